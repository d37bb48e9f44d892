/*
 * Mirror of RightWall for the opposite side: the ball crosses when its X drops below the
 * coordinate and is sent back with a positive X speed scaled by the rate, then the inherited shake
 * starts. Drawing negates the shake offset, so this wall jitters in the opposite direction to a
 * RightWall.
 */
package com.melverio.basketball.view;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.basketball.model.BasketBall;
import com.melverio.game.model3d.Texture;
import com.melverio.game.perspective.Perspective3d;

public class LeftWall extends RightWall{

	public LeftWall(Texture texture, float coordinate, float rate) {
		super(texture, coordinate, rate);
	}

	@Override
	public void drawing(GameContext gameContext, Perspective3d gl,
			Canvas canvas) {
		canvas.save();
		canvas.translate(-_offset, -_offset);
		if (_scalex ==1 && _scaley ==1){
			canvas.translate(_x + offsetx, _y + offsety);
		}else {
			canvas.translate(_x, _y);
			canvas.scale(_scalex, _scaley);
			canvas.translate(offsetx, offsety);
		}
		canvas.drawBitmap(_texture._bitmap, 0, 0, gameContext.getPaint());
		canvas.restore();
	}
	
	@Override
	public boolean isCross(BasketBall ball) {
		return ball.getX() < getCoordinate();
	}

	@Override
	public void onTouch(GameContext gameContext, BasketBall ball) {
		playSound(gameContext);
		ball.setX(coordinate);
		float speedx = ball.getSpeedx();
		// Only motion toward this wall is reflected, e.g. speedx -10 with rate 0.5 becomes +5,
		// while -4 becomes 2, under 3, so X motion stops.
		if (speedx < 0){
			speedx =- speedx;
			speedx*=getRate();
			if (speedx < 3f)
				ball.stopX();
			else
				ball.setSpeedx(speedx);
		}
		
		shake();
	}
	
	
	/**
	 * Overridden to play nothing on contact.
	 */
	@Override
	protected void playSound(GameContext game) {
	}
}
