/*
 * Iterator over a list whose nextAssociation returns each element cast to Association.
 */
package com.valrono.javax.util;

import java.util.List;

/**
 * Typed iterator implementation.
 */
public class AssociationItr extends Itr
implements AssociationIterator {

    public AssociationItr(List list, int modificationCount) {
        super(list, modificationCount);
    }

    public Association nextAssociation() {
        // The cast makes a non-Association element throw ClassCastException.
        return (Association)super.next();
    }

}
