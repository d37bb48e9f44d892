/*
 * A wall at depth coordinate that the ball crosses once its z exceeds it. On contact it plays a
 * sound and clamps the ball's z to the wall. A positive z speed is reversed and scaled by
 * getRate().
 */
package com.melverio.basketball.view;

import com.melverio.basketball.GameContext;
import com.melverio.basketball.model.BasketBall;
import com.melverio.game.model3d.Texture;

public class BackWall extends Wall {

	public BackWall(Texture texture, float pz, float bwidth) {
		super(texture, pz, bwidth);
	}

	public boolean isCross(BasketBall basketBall) {
		return basketBall.getZ() > coordinate;
	}

	public void onTouch(GameContext context, BasketBall basketBall) {
		playSound(context);
		
		basketBall.setZ(coordinate);
		float speedz = basketBall.getSpeedz();
		if (speedz > 0) {
			basketBall.setSpeedz(-(speedz * getRate()));
		}

	}
}
