/*
 * Walks a ListBuffer by index, reading its size on each hasNext so the bound follows the current
 * length. reset lets one instance be reused from any start index.
 */
package com.melverio.game.cache;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The reusable iterator of a ListBuffer. remove deletes the element that next returned last.
 */
public class BufferIterator<E> implements Iterator<E> {

	private final ListBuffer<E> _buffer;
	private int _next;
	private int _last = -1;

	public BufferIterator(ListBuffer<E> buffer) {
		_buffer = buffer;
	}

	public void reset() {
		reset(0);
	}

	public void reset(int location) {
		_next = location;
		_last = -1;
	}

	@Override
	public boolean hasNext() {
		return _next < _buffer.size();
	}

	@Override
	public E next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		_last = _next++;
		return _buffer.get(_last);
	}

	@Override
	public void remove() {
		// remove needs a preceding next and cannot repeat: _last is -1 after reset and after each
		// remove.
		if (_last < 0) {
			throw new IllegalStateException();
		}
		_buffer.remove(_last);
		// _next steps back to the removed index, so the element that now sits there is not
		// skipped.
		_next = _last;
		_last = -1;
	}
}
