/*
 * Adds a depth z to DrawAble and draws through a Perspective3d. The perspective's mapScale for z
 * is passed to its prepare on the saved canvas, and DrawAble's translate, scale and bitmap draw
 * then follow within that setup. getCenter and setPosition carry z along with x and y.
 */
package com.melverio.game.model;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.game.model3d.Texture;
import com.melverio.game.perspective.Perspective3d;
import com.melverio.game.perspective.Point3d;

public class Drawable3d extends DrawAble {
    protected float _z = 0;

    public Drawable3d() {
        super();
    }

    public Drawable3d(Texture texture) {
        super(texture);
    }

    public void drawing(GameContext context, Perspective3d perspective,
                        Canvas canvas) {

        float mapscale = perspective.mapScale(this._z);
        canvas.save();
        // Runs before the translate, so x, y and the offsets are applied in the coordinates that
        // the perspective sets up.
        perspective.prepare(canvas, mapscale);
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

    public void getCenter(Point3d point) {
        point.set(this._x, this._y, this._z);
    }

    /**
     * get z
     */
    public float getZ() {
        return this._z;
    }

    /**
     * base position
     */
    public void setPosition(float x, float y, float z) {
        setPosition(x, y);

        this._z = z;
    }

    /**
     * set Z
     */
    public void setZ(float z) {
        this._z = z;
    }
}
