/*
 * Plain holder for quit and dirty flags; isAvaible returns false whatever either flag holds.
 */
package com.melverio.basketball;

public class GameStatus {

	public boolean quit = false;
	public boolean dirty = false;

	public boolean isAvaible() {
		return false;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isQuit() {
		return quit;
	}

	public void setQuit(boolean quit) {
		this.quit = quit;
	}

}
