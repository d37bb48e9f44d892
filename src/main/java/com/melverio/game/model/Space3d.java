package com.melverio.game.model;

import com.melverio.game.perspective.Point3d;

/**
 * 3d space
 */
public class Space3d {

    protected float pictureW = 0;
    protected float pictureH = 0;

    protected float spaceX = 0;
    protected float spaceY = 0;
    protected float spaceZ = 0;

    protected float viewX = 0;
    protected float viewY = 0;
    protected float viewZ = 0;

    protected float scaleX = 1;
    protected float scaleY = 1;

    /**
     * @param pw         picture width size
     * @param ph         picture height size
     * @param spacew     space width size
     * @param viewh      view height size
     * @param spaceYSize space depth
     */
    public Space3d(float pw, float ph, float spacew, float viewh,
                   float spaceYSize) {
        this.pictureW = pw;
        this.pictureH = ph;

        this.spaceX = pw;

        // Ratio of picture width to space width. For example, 800 / 400 gives 2.
        float gameLen = pw / spacew;

        this.spaceY = viewh * gameLen;
        this.spaceZ = spaceYSize;

        float yLen = ph - viewh;
        // gameLen of 1 makes this a float division by zero. For example, ph 600, viewh 400 and
        // gameLen 2 give yLen 200 and zLen 200.
        float zLen = yLen / (gameLen - 1);

        this.viewX = this.spaceX / 2;
        // With those numbers, viewY = 600 - 400 = 200 and viewZ = -spaceYSize.
        this.viewY = this.pictureH - (zLen + yLen);
        this.viewZ = -zLen * spaceYSize / yLen;
    }

    /**
     * get map coordinate
     */
    public void fillViewPoint(Point3d point) {
        // x and y are scaled to the target size; z is not.
        point.set(this.viewX * this.scaleX, this.viewY * this.scaleY,
                this.viewZ);
    }

    /**
     * Deep
     */
    public float getDeepth() {
        return this.spaceZ;
    }

    /**
     * get height
     */
    public float getHeight() {
        return this.spaceY * this.scaleY;
    }

    /**
     * get width
     */
    public float getWidth() {
        return this.spaceX * this.scaleX;
    }

    /**
     * set scale
     */
    public void scale(float width, float height) {
        // Scale is relative to picture size. The width and height getters and the view point use
        // it.
        scaleX = width / this.pictureW;
        scaleY = height / this.pictureH;
    }

}
