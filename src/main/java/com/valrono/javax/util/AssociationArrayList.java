package com.valrono.javax.util;

import java.util.ArrayList;

/**
 * List of Association elements. The list still accepts any object through the inherited add
 * methods, and the typed accessors cast on the way out.
 */
public class AssociationArrayList extends ArrayList
implements AssociationList {

    public boolean add(final Object aKey, final Object aValue) {
        // Wraps the pair in a new BasicAssociation and adds it at the end. Returns the inherited
        // add's result.
        return add(new BasicAssociation(aKey, aValue));
    }

    public Association getAssociation(int index) {
        // Throws ClassCastException if the element at this index was added through the untyped add
        // and is not an Association.
        return (Association)super.get(index);
    }

    public Association[] toAssociationArray() {
        // The runtime type of the result is Association[]. Any element that is not an
        // Association makes toArray throw ArrayStoreException.
        return (Association[])super.
            toArray(new Association[size()]);
    }

    public AssociationIterator associationIterator() {
        // Passes the list's structural modification count as it stands when the iterator is
        // created.
        return new AssociationItr(this, modCount);
    }
    
}
