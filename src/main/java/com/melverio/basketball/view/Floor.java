/*
 * Treats a horizontal plane at a fixed Y as a collision surface for the ball and draws nothing.
 * isCross reports the ball past the plane when its Y exceeds the coordinate. onTouch clamps the
 * ball to the plane, reflects its vertical speed scaled by the rate and lowers its Z speed, then
 * derives the rolling speed from that Z speed. keeTouch runs the same Z slowdown and rolling
 * update without the bounce logic.
 */
package com.melverio.basketball.view;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.basketball.model.BasketBall;
import com.melverio.game.SoundAdapter;
import com.melverio.game.perspective.Perspective3d;

public class Floor extends Wall{


	public Floor(float coordinate, float rate) {
		super(coordinate, rate);
	}

	@Override
	public void drawing(GameContext gameContext, Perspective3d gl,
			Canvas canvas) {

	}

	@Override
	public boolean isCross(BasketBall ball) {
		return ball.getY() > getCoordinate();
	}
	
	public void keeTouch(BasketBall ball, GameContext gameContext){
		this.updateRolling(ball, gameContext);
		this.updateBallFrames(ball);
	}

	@Override
	public void onTouch(GameContext gameContext, BasketBall ball) {
		float speedy = ball.getSpeedy();
		// Only a ball moving toward the floor (positive speedy) is handled; a ball already moving
		// away keeps its motion, so one contact is not bounced twice.
		if (speedy <=0){
			return;
		}
		
		if (speedy > 20.0f){ // speedy > 20
			this.playSound(gameContext);
		}
		if (ball.isStop()){
			ball.stopAll();
			ball.setY(coordinate);
			ball.stopRolling();
			
		}else{
			float y = ball.getLasty();
			float y1 = ball.getY();
			float speed = ball.getLastspeedy();
			//cal speed
			float speedN;
			// Estimates the speed at the moment of contact. A change under 2 is averaged;
			// otherwise it is interpolated by how far along last frame's path the plane lies, e.g.
			// lastY 90, Y 110, coordinate 100, last speed 10, speed 30 gives 10 + 20*0.5 = 20.
			if (speedy - speed < 2){
				speedN = (speedy + speed)/2;
			}else{
				speedN = speed + (speedy - speed) * ((coordinate -y)/(y1-y));
			}
			
			ball.setY(coordinate);
			speedN*=rate;
			// After scaling by rate, bounces slower than 5 end vertical motion instead of
			// producing tiny hops.
			if (speedN < 5f) {
				ball.stopY();
				updateRolling(ball, gameContext);
			}else{
				updateRolling(ball, gameContext);
				ball.setSpeedy(-speedN);
			}
			updateBallFrames(ball);
		}
	}

	private void updateBallFrames(BasketBall ball) {
		ball.setRollingSpeed(ball.getSpeedz() * 0.04467507f);
	}

	private void updateRolling(BasketBall ball, GameContext gameContext) {
		// Z speed drops by 10 per stride and is floored at -20, e.g. speedz 5 with stride 1
		// becomes -5, and -15 becomes -25, clamped to -20.
		float fz = ball.getSpeedz() - 10f * gameContext.getStride();
		ball.setSpeedz(fz< - 20f?-20f:fz);
	}
	
	@Override
	protected void playSound(GameContext game) {
		game.playEffect(SoundAdapter.BOUNCE_FLOOR);
	}
}
