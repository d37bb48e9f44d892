/*
 * Base for the ball's collision planes: each holds a position along one axis and a rate that
 * scales the ball's speed on contact. Subclasses implement isCross to report when the ball has
 * passed the plane and onTouch to respond to it. reset and playSound are empty hooks that
 * subclasses may override.
 */
package com.melverio.basketball.view;

import com.melverio.basketball.GameContext;
import com.melverio.basketball.model.BasketBall;
import com.melverio.game.model.DrawAble;
import com.melverio.game.model3d.Texture;

public abstract class Wall extends DrawAble {
	/**
	 * Position of the plane along the axis that the subclass checks in isCross.
	 */
	protected float coordinate;
	/**
	 * Multiplier on the ball's speed when it bounces, e.g. 0.5 halves it.
	 */
	protected float rate;
	
	protected int offsetLeft = 0, offsetTop = 0, offsetRight = 0, offsetBottom = 0;
	protected int direction;

	/**
	 * Untextured form, for planes that draw nothing.
	 */
	public Wall(float coordinate, float rate) {
		super();
		this.coordinate = coordinate;
		this.rate = rate;
	}
	
	public Wall(Texture texture, float coordinate, float rate) {
		super(texture);
		this.coordinate = coordinate;
		this.rate = rate;
	}

	public float getCoordinate() {
		return coordinate;
	}

	public float getRate() {
		return rate;
	}

	/**
	 * The fraction is stored as the bounce rate.
	 */
	public void initCoordinate(float coordinate, float fraction) {
		this.setCoordinate(coordinate);
		this.setRate(fraction);
	}

	public abstract boolean isCross(BasketBall ball);
	public abstract void onTouch(GameContext gameContext, BasketBall ball);

	public void setCoordinate(float coordinate) {
		this.coordinate = coordinate;
	}
	public void setOffset(int offsetLeft, int offsetTop, int offsetRight, int offsetBottom) {
		this.offsetLeft = offsetLeft;
		this.offsetTop = offsetTop;
		this.offsetRight = offsetRight;
		this.offsetBottom = offsetBottom;
	}
	
	public void setRate(float rate) {
		this.rate = rate;
	}
	
	public void reset(){
		
	}
	protected void playSound(GameContext game){};
	
}
