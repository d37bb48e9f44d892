package com.melverio.game.model;

/**
 * Measures game time from a context: time while the context is paused does not count.
 */
public class Timer {

	private final AbstractContext _context;
	private long _startNano;

	public Timer(AbstractContext context) {
		_context = context;
		recount();
	}

	public void recount() {
		_startNano = _context.getGameNanoTime();
	}

	/**
	 * Milliseconds of game time since the last recount.
	 */
	public long getTimePass() {
		return (_context.getGameNanoTime() - _startNano) / 1000000L;
	}
}
