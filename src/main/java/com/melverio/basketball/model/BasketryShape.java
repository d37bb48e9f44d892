/*
 * Draws a texture pinned to a Basketry: each frame the basketry's x and y are projected at the
 * fixed depth _slotz, and getDepth reports its z plus a settable offset.
 */
package com.melverio.basketball.model;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.game.model.DrawAble;
import com.melverio.game.model3d.Texture;
import com.melverio.game.perspective.Perspective3d;

public class BasketryShape extends DrawAble{

	public float deepthOffset;
	public float _slotz;
	public Basketry _basketry;
	public BasketryShape(Texture texture, Basketry basketry, float slotz) {
		super(texture);
		_basketry = basketry;
		_slotz = slotz;
	}

	@Override
	public void drawing(GameContext context, Perspective3d prs, Canvas canvas) {
		// Projected coordinates are truncated to whole pixels.
		_x = (int)prs.mapX(_basketry.getX(), _slotz);
		_y = (int)prs.mapY(_basketry.getY(), _slotz);
		super.drawing(context, prs, canvas);
	}
	
	public float getDepth() {
		return _basketry.getZ() + deepthOffset;
	}
	
	public void setDepOffset(float offset){
		deepthOffset = offset;
	}
	
	
}
