/*
 * Invisible, silent upper boundary: a ball above the ceiling's y coordinate is put back on it, and
 * upward speed is turned downward and damped by the rate.
 */
package com.melverio.basketball.view;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.basketball.model.BasketBall;
import com.melverio.game.perspective.Perspective3d;

public class Ceiling extends Wall {

	public Ceiling(float coordinate, float rate) {
		super(coordinate, rate);
	
	}


	@Override
	public void drawing(GameContext context, Perspective3d perspective3d, Canvas canvas) {
	}

	@Override
	public boolean isCross(BasketBall ball) {
		// y grows downward, so a smaller y means the ball is above the ceiling.
		return ball.getY() < getCoordinate();
	}

	@Override
	public void onTouch(GameContext context, BasketBall ball) {
		playSound(context);
		ball.setY(coordinate);
		float speedy = ball.getSpeedy();
		// Only upward speed is flipped; with a rate of 0.6, a speed of -10 becomes 6, while a ball
		// already moving down keeps its speed.
		if (speedy < 0) {
			ball.setSpeedy(-getRate() * speedy);
		}
	}

	@Override
	protected void playSound(GameContext context) {
	}

}
