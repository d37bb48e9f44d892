package com.melverio.game.model;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.game.perspective.Perspective3d;

/**
 * Base for canvas drawables: position, an offset added at draw time, and scale.
 */
public abstract class AbstractDrawable {
	protected float _x = 0, _y = 0;
	protected float offsetx = 0, offsety = 0;
	protected float width = 0, height = 0;
	protected float _scalex = 1, _scaley = 1;

	/**
	 * align balance (center is 0.5f)
	 * 
	 * 왼쪽정렬할경우에는 0을, 중간 정렬은 0.5f, 따라서 오른쪽은 당연 1.0f 위쪽을 0으로 잡을머 아래쪽이 1
	 * 
	 * @param ax
	 *            [0, 1.0f]
	 * @param ay
	 *            [0, 1.0f]
	 */
	public void aline(float ax, float ay) {
		// The offset comes from the current size, so set width and height first. For example,
		// width 100 with ax 0.5 gives offsetx 50.
		this.offsetx = this.width * ax;
		this.offsety = this.height * ay;
	}

	/**
	 * draw to canvas
	 */
	public abstract void drawing(GameContext context,
			Perspective3d perspective, Canvas canvas);

	public float getHeight() {
		return this.height;
	}

	/**
	 * get object's width
	 */
	public float getWidth() {
		return this.width;
	}

	/**
	 * get x
	 */
	public float getX() {
		return this._x;
	}

	/**
	 * get y
	 */
	public float getY() {
		return this._y;
	}

	/**
	 * set height
	 */
	public void setHeight(float h) {
		this.height = h;
	}

	/**
	 * set offset
	 */
	public void setOffset(float x, float y) {
		this.offsetx = x;
		this.offsety = y;
	}

	/**
	 * set position
	 */
	public void setPosition(float x, float y) {
		this._x = x;
		this._y = y;
	}

	/**
	 * set scale of x and y
	 */
	public void setScale(float sx, float sy) {
		this._scalex = sx;
		this._scaley = sy;
	}

	/**
	 * set width
	 */
	public void setWidth(float w) {
		this.width = w;
	}

	/**
	 * set x
	 */
	public void setX(float x) {
		this._x = x;
	}

	/**
	 * set y
	 */
	public void setY(float y) {
		this._y = y;
	}

	/**
	 * No per-frame update by default.
	 */
	public void update(GameContext context) {
	}
}
