/*
 * Draws an on-screen button from one of two textures: the pressed texture while _click is set,
 * otherwise the normal one, and nothing while _visiable is false.
 */
package com.melverio.basketball.view;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.game.model3d.Texture;
import com.melverio.game.perspective.Perspective3d;

public class Button extends AbstractButton {

	protected Texture _normalt, _clickt;

	public Button(Texture texture) {
		// A single texture serves as both the normal and the pressed look.
		this(texture, texture);
	}

	public Button(Texture normal, Texture click) {
		// The button's size is taken from the normal texture, so the pressed texture should have
		// the same size.
		super(normal.getWidth(), normal.getHeight());
		_normalt = normal;
		_clickt = click;

		_visiable = true;
	}

	private void drawing(GameContext context, Texture texture, Canvas canvas) {
		canvas.save();

		// Unscaled buttons fold the offset into one translation; when scaled, the offset is
		// applied after the scale, so with a scale of 2 an offset of -10 moves the bitmap 20
		// pixels.
		if (_scalex == 1f && _scaley == 1f) {
			canvas.translate(_x + offsetx, _y + offsety);
		} else {
			canvas.translate(_x, _y);
			canvas.scale(_scalex, _scaley);
			canvas.translate(offsetx, offsety);
		}
		canvas.drawBitmap(texture._bitmap, 0f, 0f, context.getPaint());

		canvas.restore();
	}

	@Override
	public void drawing(GameContext context, Perspective3d perspective3d, Canvas canvas) {
		if (_visiable) {
			if (_click) {
				drawing(context, _clickt, canvas);
			} else {
				drawing(context, _normalt, canvas);
			}
		}

	}

}
