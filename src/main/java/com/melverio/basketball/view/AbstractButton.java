/*
 * Base for clickable on-screen drawables. It holds an id, a click flag and a visibility flag. A
 * touch counts only while the button is visible and the point falls inside its width and height
 * once position and scale are undone.
 */
package com.melverio.basketball.view;

import com.melverio.game.model.AbstractDrawable;

public abstract class AbstractButton extends AbstractDrawable{

	protected int _buttonId;
	protected boolean _click = false;
	protected boolean _visiable;

	public AbstractButton() {
		super();
	}

	public AbstractButton(float width, float height) {
		super();
		this.width = width;
		this.height = height;
	}

	public int getButtonId() {
		return _buttonId;
	}

	public void invisiable() {
		this._visiable = false;
	}

	public boolean isClick() {
		return _click;
	}

	public boolean isTouched(float x, float y) {
		if (!_visiable) {
			return false;
		}
		// Example: x=130, _x=100, _scalex=2 and offsetx=5 give px=10. Edges count as inside.
		float px = (x - _x) / _scalex;
		float py = (y - _y) / _scaley;
		px -= offsetx;
		if (px < 0)
			return false;
		if (px > width)
			return false;
		py -= offsety;
		if (py < 0)
			return false;
		if (py > height)
			return false;

		return true;
	}

	public void setButtonId(int id) {
		this._buttonId = id;
	}

	public void setClick(boolean click) {
		this._click = click;
	}

	public void visiable() {
		this._visiable = true;
	}

}
