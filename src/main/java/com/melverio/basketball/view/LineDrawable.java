/*
 * Lays several drawables out in one horizontal row separated by a fixed margin and draws them as a
 * unit. The total size and alignment offsets are cached, and realine recomputes them only when the
 * dirty flag is set by the constructor, markDrity or setAline. drawing calls realine first, so a
 * marked change takes effect on the next frame.
 */
package com.melverio.basketball.view;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.game.model.AbstractDrawable;
import com.melverio.game.model.DrawAble;
import com.melverio.game.perspective.Perspective3d;

public class LineDrawable extends AbstractDrawable {
	private float _marginx;
	private DrawAble[] _drawables;
	
	public LineDrawable(DrawAble[] drawables,float margin){

		_drawables = drawables;
		int size = _drawables.length;
		// Every child sits at the origin with the same alignment, because the row places children
		// by translating the canvas rather than through their own positions.
		for (int i = 0; i < size; i++) {
			_drawables[i].setPosition(0, 0);
			_drawables[i].aline(0, -1);
		}

		_marginx = margin;
		_drity =true;
		realine();
	}
	
	@Override
	public void drawing(GameContext gameContext, Perspective3d gl,
			Canvas canvas) {
		realine();
		canvas.save();
		if (_scalex ==1 && _scaley ==1){
			canvas.translate(_x + offsetx, _y + offsety);
		}else {
			canvas.translate(_x, _y);
			canvas.scale(_scalex, _scaley);
			canvas.translate(offsetx, offsety);
		}
		int size = _drawables.length;
		for (int i = 0; i < size; i++) {
			_drawables[i].drawing(gameContext, gl, canvas);
			// Moves right by this child's width plus the margin, so children of different widths
			// still get equal gaps.
			canvas.translate(_drawables[i].getWidth()+ _marginx , 0);
		}
		canvas.restore();
	}

	/**
	 * Needed after a child changes size, since realine otherwise keeps the cached width and
	 * height.
	 */
	public void markDrity(){
		_drity = true;
	}

	private float _alinex,_aliney;
	private boolean _drity;
	public void realine(){
		if (!_drity)return;
		int size = _drawables.length;
		// Starts at minus the margin so n children add only n-1 gaps, e.g. widths 10 and 20 with
		// margin 5 give -5 + 15 + 25 = 35.
		float w = -_marginx;
		float h = 0;
		for (int i = 0; i < size; i++) {
			w+=_drawables[i].getWidth() + _marginx;
			float temph = _drawables[i].getHeight();
			if (temph > h){
				h = temph;
			}
		}
		_drity = false;
		width = w;
		height = h;
		// Offsets scale with the alignment fractions, e.g. alinex -0.5 on width 35 gives offsetx
		// -17.5, centring the row on its x.
		offsetx = w* _alinex;
		offsety = h*( 1+_aliney);
	}
	
    public void setAline(float percentx, float percenty) {
    	_alinex = percentx;
    	_aliney = percenty;
    	_drity = true;
    	realine();
	}
}
