/*
 * Draws one of two drawables depending on the click flag inherited from AbstractButton, and draws
 * nothing while hidden; the single-drawable constructor passes the same image for both states, so
 * pressing shows no visual change.
 */
package com.melverio.basketball.view;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.game.model.DrawAble;
import com.melverio.game.perspective.Perspective3d;

public class  HotpointButton extends AbstractButton {
	protected DrawAble _normalt;
	protected DrawAble _clickt;

	public HotpointButton(float x, float y, DrawAble normal) {
		this(x, y,normal,normal);
	}
	
	public HotpointButton(float x, float y, DrawAble normal,DrawAble click) {
		super(x, y);
		_normalt = normal;
		_clickt = click;
		// Buttons are visible from construction.
		_visiable = true;
	}

	@Override
	 public void drawing(GameContext gameContext, Perspective3d gl,Canvas canvas){
		if (!_visiable){
			return;
		}
		if (_click){
			_clickt.drawing(gameContext, gl, canvas);
		}else{
			_normalt.drawing(gameContext, gl, canvas);
		}
	}
}
