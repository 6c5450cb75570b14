/*
 * List whose elements are read back as Association by index, array or typed iterator.
 */
package com.valrono.javax.util;

import java.util.List;

public interface AssociationList extends List {

    public boolean add(Object aKey, Object aValue);

    public Association getAssociation(int index);

    public Association[] toAssociationArray();

    public AssociationIterator associationIterator();
    
}
