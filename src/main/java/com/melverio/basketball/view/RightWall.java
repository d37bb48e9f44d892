/*
 * A vertical, textured plane at a fixed X that the ball crosses when its X exceeds the coordinate;
 * onTouch pins the ball to the plane, reflects outward X speed scaled by the rate and starts a
 * shake. While shaking, update steps a MarginCounter through a fixed table of pixel offsets, and
 * drawing shifts the bitmap by the current offset on both axes. reset puts the wall back at rest.
 */
package com.melverio.basketball.view;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.basketball.model.BasketBall;
import com.melverio.game.model.MarginCounter;
import com.melverio.game.model3d.Texture;
import com.melverio.game.perspective.Perspective3d;

public class RightWall extends Wall {

	public static final int STAT_SHAKE = 0;
	public static final int STAT_NORMAL = 1;
	
	protected MarginCounter _shakeCounter;

	/**
	 * Offsets played in order during a shake.
	 */
	protected static int[] _shakeOffset = {-2, 2, 2, -2, -1, 1, 1, -1};
	
	public int _state = STAT_NORMAL;
	protected float _offset = 0;
	
	public RightWall(Texture texture, float coordinate, float rate) {
		super(texture, coordinate, rate);
		// The counter's bounds are the table's first and last indices, so its value can index
		// _shakeOffset directly.
		_shakeCounter = new MarginCounter(0, _shakeOffset.length - 1, 1f);
	}

	@Override
	public void drawing(GameContext gameContext, Perspective3d gl,
			Canvas canvas) {
		canvas.save();
		// The offset is applied before position and scale, so it moves the image in unscaled
		// canvas units.
		canvas.translate(_offset, _offset);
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
		return ball.getX() > getCoordinate();
	}

	@Override
	public void onTouch(GameContext gameContext, BasketBall ball) {
		playSound(gameContext);
		ball.setX(coordinate);
		float speedx = ball.getSpeedx();
		// Only motion toward this wall is reflected, e.g. speedx 8 with rate 0.5 becomes -4, while
		// 5 becomes 2.5, under 3, so X motion stops.
		if (speedx > 0){
			speedx*=getRate();
			if (speedx < 3f)
				ball.stopX();
			else
				ball.setSpeedx(-speedx);
		}
		
		shake();
	}
	

	@Override
	protected void playSound(GameContext game) {
	}

	@Override
	public void update(GameContext gameContext) {
		if (_state == STAT_SHAKE) {
			_shakeCounter.update(gameContext.getStride());
			_offset = _shakeOffset[_shakeCounter.getValue()];
			// After the counter finishes, the next update zeroes the offset through the normal
			// branch.
			if (_shakeCounter.isFinish()) {
				_state = STAT_NORMAL;
			}
		}else{
			_offset = 0;
		}
	}

	public void shake() {
		_state = STAT_SHAKE;
		// Restarting from 0 replays the full sequence even if a shake is already running.
		_shakeCounter.restart(0);
		_offset = 0;
	}
	
	@Override
	public void reset(){
		_offset = 0;
		_state = STAT_NORMAL;
	}
}
