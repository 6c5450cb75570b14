/*
 * Iterator that also returns each element typed as an Association.
 */
package com.valrono.javax.util;

import java.util.Iterator;

public interface AssociationIterator extends Iterator {

    public Association nextAssociation();
    
}
