/*
 * Keeps elements in an ArrayList sorted by a supplied ICompair, and finds or places them by
 * recursive binary search. insert puts each new element before any element that compares equal to
 * it. find relies on that order and locates the exact instance by reference within a run of equal
 * elements. getSubList uses find to split the list after a given instance. The search and removal
 * methods hold one private lock, which find and insert take again on each recursive call.
 */
package com.melverio.game.cache;

import java.util.ArrayList;

public class BinsearchList<E> extends ArrayList<E> {
	private static final long serialVersionUID = -5795499390416580577L;

	/**
	 * Returns a negative number, zero or a positive number as element1 sorts before, equal to or
	 * after element2; find and insert use only the sign.
	 */
	public interface ICompair<E> {
        public int compair(E element1, E element2);
	}

	private Object lock = new Object();
	private ICompair<E> compair = null;
	
	public BinsearchList(int size, ICompair<E> compair){
		super(size);
		this.compair = compair;
	}

	/**
	 * Returns the index in [s, e) of the element that is the same instance as target, or -1;
	 * elements that compare equal but are other instances are passed over. Ranges under 4 are
	 * scanned, and longer ones are halved.
	 */
	public int find(int s, int e, E target) {
		synchronized (lock) {
            if (e - s < 4) {
                for (; s < e; s++) {
                    E element = get(s);
                    if (compair.compair(target, element) == 0) {
                        if (element == target) {
                            return s;
                        }
                    }
                }
                return -1;
            }
            int mid = (s + e) / 2;
            E element = get(mid);
            // Equal elements may lie on both sides of mid, so mid stays in the left half and an
            // equal target not found there is looked for after it. For example, s=0, e=8 gives
            // mid=4 and the search continues in [0, 5), then in [5, 8).
            int compare = compair.compair(target, element);
            int pos = compare <= 0 ? find(s, mid + 1, target) : -1;
            return pos == -1 && compare >= 0 ? find(mid + 1, e, target) : pos;
		}
	}

    /**
     * employ compair interface
     *
     * @param e1 E
     * @return int
     */
    public int find(E e1) {
        return find(0, size(), e1);
    }

	/**
	 * Cuts off every element after e's position and returns them, leaving e as the new last
	 * element; returns null when e is null, not found or already last.
	 */
	public ArrayList<E> getSubList(E e){
		if(null == e){
			return null;
		}
		
		synchronized (lock) {
			int size = size();
			int pos = find(0, size(), e);
			if(pos == -1){//not find
				return null;
			}else if(pos == size -1){//last element
				return null;
			}else{
				ArrayList<E> subList = new ArrayList<E>(size - pos);
				// Taking from the end keeps the lower indices valid, and adding each at 0 restores
				// order. For example, size 5 and pos 1 removes indices 4, 3 and 2 and returns
				// those elements in their old order.
				for(int i = size - 1; i > pos; i--){
					subList.add(0, remove(i));
				}
				return subList;
			}
		}
	}

	/**
	 * Inserts target into the sorted range [s, e) and returns its index. The first and last
	 * elements are compared before halving, so prepending or appending stops after at most two
	 * compares.
	 */
	public int insert(int s, int e, E target) {
		synchronized (lock) {
			int len = e - s;
			if (len == 0) {// empty
				add(s, target);
				return s;
			}

			E firstE = get(s);
			if (compair.compair(target, firstE) <= 0) {
				add(s, target);
				return s;
			}
			E lastE = get(e - 1);
			if (compair.compair(target, lastE) > 0) {// add to lastE
				add(e, target);
				return e;
			}
			if (len < 3) {
				for (; s < e; s++) {
					E exist = get(s);
                    // An instance already in the list is caught only in this scan: its index is
                    // returned and nothing is added.
                    if (exist == target) {
                        return s;
                    }
					if (compair.compair(target, exist) <= 0) {// find position
                        add(s, target);
                        return s;
					}
				}
				add(e, target);
				return e;
			}
			int mid = (s + e) / 2;
			E element = get(mid);

			if (compair.compair(target, element) <= 0) {
				return insert(s, mid + 1, target);
			} else {
				return insert(mid + 1, e, target);
			}
		}
	}
	
	public int insert(E e1){
		return insert(0, size(), e1);
	}

    public E pop() {
        return pop(0);
    }
	
	public E pop(int index) {
        synchronized (lock) {
            if (size() > index) {
                return remove(index);
            }
            return null;
        }
    }

	public ArrayList<E> remove(int s, int e){
		synchronized (lock) {
			ArrayList<E> list = new ArrayList<E>();
			list.addAll(subList(s, e));
			removeRange(s, e);
			return list;
		}
	}
}
