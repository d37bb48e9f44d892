/*
 * A plane at a fixed Z that the ball crosses when its Z drops below the coordinate; on contact the
 * ball is flagged stopped, pinned to the plane, and its Z, X and rolling motion are cleared, with
 * nothing drawn.
 */
package com.melverio.basketball.view;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.basketball.model.BasketBall;
import com.melverio.game.perspective.Perspective3d;

public class FrontWall extends Wall {

	public FrontWall(float coordinate, float rate) {
		super(coordinate, rate);
	}

	@Override
	public void drawing(GameContext gameContext, Perspective3d gl,
			Canvas canvas) {

	}

	@Override
	public boolean isCross(BasketBall ball) {
		return ball.getZ() < getCoordinate();
	}

	@Override
	public void onTouch(
			GameContext gameContext, 
			BasketBall ball) {
		// This stop flag is what Floor.onTouch checks to settle the ball onto the floor rather
		// than bounce it.
		ball.setStop(true);
		ball.setZ(coordinate);
		ball.stopZ();
		ball.stopX();
		ball.stopRolling();
		
	}

}
