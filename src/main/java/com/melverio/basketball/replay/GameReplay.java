/*
 * Serializable snapshot of a game: one BallSnap per BallLayer.BALLS slot plus the hoop's left
 * position; the constructor fills every slot, so no ball entry starts null.
 */
package com.melverio.basketball.replay;

import com.melverio.basketball.view.BallLayer;

import java.io.Serializable;

/**
 * A saved game: its balls and the hoop's position.
 */
public class GameReplay implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean avaiable = true;
	public BallSnap[] balls = new BallSnap[BallLayer.BALLS];
	public float basketryLeft;

	public GameReplay() {
		for (int i = 0; i < balls.length; i++) {
			balls[i] = new BallSnap();
		}
	}
}
