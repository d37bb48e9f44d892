/*
 * Wraps an ArrayList with a fixed capacity; any add that would exceed it is dropped, with only a
 * debug log. Each iterator call resets and returns the one BufferIterator made in the constructor,
 * so nested loops over a buffer share one position.
 */
package com.melverio.game.cache;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ListBuffer<E> implements IBuffer<E> {

    protected BufferIterator<E> it = null;
    protected ArrayList<E> innerlist = null;
    protected int capacity = 0;

    /**
     * Passes each element of cache to queue.add and then calls remove on cache's iterator;
     * elements that queue has no room for are dropped by its add.
     */
    public static <T> void release(ListBuffer<T> cache, ListBuffer<T> queue) {
        Iterator<T> it = cache.iterator();
        T t;
        while (it.hasNext()) {
            t = it.next();
            queue.add(t);
            it.remove();
        }
    }

    public ListBuffer(int c) {
        capacity = c;
        innerlist = new ArrayList<E>(c);
        it = new BufferIterator<E>(this);
    }

    public void add(int location, E object) {
        // Both the position and the size are checked against capacity. For example, capacity 8
        // accepts locations 0 to 7 while fewer than 8 elements are held.
        if (location > capacity - 1 || innerlist.size() > capacity - 1) {
            Log.d("ICacheableQueue.append", "memory leak[" + object + "]");
            return;
        }
        innerlist.add(location, object);
    }

    public void add(E object) {
        // For example, capacity 8 refuses the add once 8 elements are held.
        if (innerlist.size() > capacity - 1) {
            Log.d("ICacheableQueue.append", "memory leak[" + object + "]");
            return;
        }
        innerlist.add(object);
    }

    public void clear() {
        innerlist.clear();
    }

    public E get(int location) {
        return innerlist.get(location);
    }

    public Iterator<E> iterator() {
        it.reset();
        return it;
    }

    public Iterator<E> iterator(int location) {
        it.reset(location);
        return it;
    }

    public E remove(int i) {
        // Returns null for an empty buffer rather than throwing; an out-of-range index on a
        // non-empty buffer still throws from ArrayList.
        return innerlist.size() == 0 ? null : innerlist.remove(i);
    }

    public int size() {
        return innerlist.size();
    }

    public void swap(int position1, int position2) {
        Collections.swap(innerlist, position1, position2);
    }

    public E removeLast() {
        return innerlist.size() == 0 ? null : innerlist.remove(innerlist
                .size() - 1);
    }

    public E[] toArray(E[] array) {
        return innerlist.toArray(array);
    }

}
