/*
 * Draws a Texture's bitmap on a Canvas at the drawable's position, offset and scale, saving and
 * restoring the canvas around it.
 */
package com.melverio.game.model;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.game.model3d.Texture;
import com.melverio.game.perspective.Perspective3d;

public class DrawAble extends AbstractDrawable {
    protected Texture _texture = null;

    /**
     * Leaves width and height at 0; _texture must be set before drawing runs, since drawing reads
     * its bitmap.
     */
    public DrawAble() {
        this._texture = null;
    }

    public DrawAble(Texture texture) {
        this._texture = texture;
        this.width = texture.getWidth();
        this.height = texture.getHeight();
    }

    @Override
    public void drawing(GameContext context, Perspective3d perspective,
                        Canvas canvas) {
        canvas.save();
        if (_scalex == 1 && _scaley == 1) {
            canvas.translate(_x + offsetx, _y + offsety);
        } else {
            canvas.translate(_x, _y);
            canvas.scale(_scalex, _scaley);
            canvas.translate(offsetx, offsety);
        }

        canvas.drawBitmap(_texture._bitmap, 0, 0, context.getPaint());
        canvas.restore();
    }

}
