/*
 * Draws an integer from a sprite-sheet texture split into equal glyph cells, where value n comes
 * from cell n in row-major order. setNumber fills the digits buffer through DigitUtil, keeps the
 * first used slot in start, and updates the width and alignment. drawing then blits
 * digits[start..maxchars) left to right, stepping by glyph width plus margin.
 */
package com.melverio.basketball.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melverio.basketball.GameContext;
import com.melverio.game.model.DrawAble;
import com.melverio.game.model3d.Texture;
import com.melverio.game.perspective.Perspective3d;
import com.melverio.game.utils.DigitUtil;

public class NumberDrawable extends DrawAble {

	/**
	 * Top-left pixel (x, y) of each cell, two ints per cell, e.g. with 5 columns of width 20 cell
	 * 6 sits at indices 12 and 13 as (20, charheight).
	 */
	public int[] _numberPos;

	public float margin;
	public int maxchars = 0;
	public int[] digits;

	protected int start;
	public int previous = Integer.MIN_VALUE;

	protected Rect _rect;
	protected RectF _destrect;
	
	private int charwidth;
	private int charheight;
	
	protected float percentx = 0,percenty=0;
	
	public NumberDrawable(Texture texture, float margin, int maxchars) {
		super(texture);

		this.maxchars = maxchars;

		this.margin = margin;
		digits = new int[maxchars];
		// With start equal to maxchars, no digits are drawn until setNumber runs.
		start = maxchars;
		_rect = new Rect();
		_destrect = new RectF();

		// The cast applies to width before the integer division, so any leftover pixels are
		// dropped.
		charwidth = (int) width / texture.col;
		charheight = (int) height / texture.row;
		
		int row = texture.row;
		int col = texture.col;

		_numberPos = new int[row * col * 2];
		
		int index = 0;
		int tmpy = 0;
		int tmpx = 0;
		for (int i = 0; i < row; i++) {
			tmpx = 0;
			for (int j = 0; j < col; j++) {
				_numberPos[index] = tmpx;
				index++;
				_numberPos[index] = tmpy;
				index++;
				tmpx += charwidth;
			}
			tmpy += charheight;
		}
	}

	@Override
	public void drawing(GameContext gameContext, Perspective3d gl,
			Canvas canvas) {
		canvas.save();
		if (_scalex ==1 && _scaley ==1){
			canvas.translate(_x + offsetx, _y + offsety);
		}else {
			canvas.translate(_x, _y);
			canvas.scale(_scalex, _scaley);
			canvas.translate(offsetx, offsety);
		}
		float marginx = margin + charwidth;

		int index = 0;
		_destrect.set(0, 0, charwidth, charheight);
		for (int i = start; i < maxchars; i++) {
			// The digit value picks the sprite cell, so every value stored in digits must be below
			// row*col.
			index = digits[i] * 2;
			_rect.set(_numberPos[index], _numberPos[index + 1],
					_numberPos[index] + charwidth, _numberPos[index + 1]
							+ charheight);
			canvas.drawBitmap(_texture._bitmap, _rect, _destrect, gameContext
					.getPaint());
			canvas.translate(marginx, 0);
		}
		canvas.restore();
	}
	
	public float getWidth(int digitcount){
		// Glyph widths plus the gaps between them, e.g. charwidth 20, margin 2 and 3 digits give
		// 22*3 - 2 = 64.
		return (charwidth + margin) * digitcount - margin;
	}
	
    /**
     * Only stores the fractions; they are applied on the next setNumber that changes the value.
     */
    public void setAline(float percentx, float percenty) {
    	this.percentx = percentx;
    	this.percenty = percenty;
	}

	public void setNumber(int num) {
		// previous starts at Integer.MIN_VALUE, so the first call always fills the buffer.
		if (num == previous)
			return;
		previous = num;
		start = DigitUtil.intToDigits(num, digits, maxchars);

		// Width is updated before aline so the alignment uses the new digit count.
		super.width =  getWidth(maxchars - start);
		this.aline(percentx, percenty);
	}

}
