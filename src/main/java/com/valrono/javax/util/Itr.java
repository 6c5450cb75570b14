package com.valrono.javax.util;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Plain iterator over a list, in index order.
 */
public class Itr implements Iterator {

    protected List list;
    protected int cursor = 0;

    public Itr(List list, int modificationCount) {
        // The count is not kept: a List gives no way to read it again, so changes made to the
        // list while iterating are not detected.
        this.list = list;
    }

    public boolean hasNext() {
        return cursor < list.size();
    }

    public Object next() {
        if (!hasNext())
            throw new NoSuchElementException();
        return list.get(cursor++);
    }

}
