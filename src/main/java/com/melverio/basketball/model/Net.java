/*
 * Animates the net while a ball falls through it. updateFalling slows the ball and keeps it inside
 * a cone that narrows below the rim, then moves the net frame forward as the ball drops further.
 * Frames only move forward until resetSkin returns to frame 0, and the method returns true once
 * the ball is below the last threshold.
 */
package com.melverio.basketball.model;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.game.model3d.Texture;
import com.melverio.game.perspective.Perspective3d;

public class Net extends BasketryShape{

	public Net(Texture[] textures, Basketry basketry, float slotz) {
		super(textures[0], basketry, slotz);
		this._textures = textures;
		
		// mapping holds ascending drop distances below the rim, and index holds the frame for
		// each, rising to 7 and back to 1, so at least eight textures are needed.
		index = new int[13];
		index[0] = 1;
		index[1] = 2;
		index[2] = 3;
		index[3] = 4;
		index[4] = 5;
		index[5] = 6;
		index[6] = 7;
		index[7] = 6;
		index[8] = 5;
		index[9] = 4;
		index[10] = 3;
		index[11] = 2;
		index[12] = 1;
		
		mapping = new float[13];
		mapping[0] = 54;
		mapping[1] = 63;
		mapping[2] = 84;
		mapping[3] = 105;
		mapping[4] = 111;
		mapping[5] = 126;
		mapping[6] = 138;
		mapping[7] = 150;
		mapping[8] = 172.5f;
		mapping[9] = 177;
		mapping[10] = 183;
		mapping[11] = 187.5f;
		mapping[12] = 192;
		
		// 13 / 2 = 6, so the split value is 138 and a search covers indices 6 to 12 or 0 to 5.
		midIdx = index.length / 2;
		midMap = mapping[midIdx];
	}

	private float[] mapping = null;
	private int[] index = null;
	private int midIdx = 0;
	private float midMap = 0;
	protected int _index;
	protected Texture[] _textures;


	@Override
	public void drawing(GameContext context, Perspective3d prs, Canvas canvas) {
		_texture = _textures[_index];
		
		super.drawing(context, prs, canvas);
	}

	public void resetSkin(){
		_index = 0;
	}
	
	public boolean updateFalling(BasketBall ball, float dt) {

		formatBallTrace(ball, dt);

		return mapNexFrame(ball);
	}

	private void formatBallTrace(BasketBall ball, float dt) {
		float y = ball.getY() - _basketry.getY();
		float maximalSpeedy = 30f;
		float maximalDest = 70;
		float k=-1.5f;//accelerate
		// Downward speed above 30 drops by 1.5 per unit of dt but never below 30.
		if (ball.getSpeedy() > maximalSpeedy) {
			float speedy = ball.getSpeedy();
			
			speedy += k * dt;
			if(speedy > maximalSpeedy){
				ball.setSpeedy(speedy);
			}
			else{
				ball.setSpeedy(maximalSpeedy);
			}
		}

		float destGap = maximalDest - y;

		if (destGap <= 0) {
			return;
		}
		
		float maximalWidth = 32.f;
		float xOffset = ball.getX() - _basketry.getX();
		// The allowed half width shrinks from 32 at the rim to 0 at 70 below it. A ball 35 below
		// gets ±16, and past that its x is clamped and its x speed cut to 30%.
		float currWidth = maximalWidth * destGap / maximalDest;
		
		if(xOffset > currWidth){
			ball.setSpeedx(ball.getSpeedx() * 0.3f);
			ball.setX(currWidth + _basketry.getX());
		}
		else if(xOffset < -currWidth){
			ball.setSpeedx(ball.getSpeedx() * 0.3f);
			ball.setX(-currWidth + _basketry.getX());
		}
	}

	/***
	 * 
	 * @param ball
	 * @return is the road over
	 */
	private boolean mapNexFrame(BasketBall ball) {
		float y = ball.getY() - _basketry.getY();
		if(y < mapping[0]){
			return false;
		}
		if(y > mapping[mapping.length - 1]){
			return true;
		}
		int begin=0;
		int end=mapping.length;
		if(y >= midMap){
			begin = midIdx;
		}
		else{
			end = midIdx;
		}
		// Finds the highest threshold not above y and only lets the frame grow. At y = 160 the
		// match is 150, frame 6, so a net already on frame 7 stays there.
		for (int i = end - 1; i >= begin; i--) {
			if (y >= mapping[i]) {
				if(index[i] > _index){
					_index = index[i];
				}
				break;
			}
		}
		
		return false;
	}
	
}
