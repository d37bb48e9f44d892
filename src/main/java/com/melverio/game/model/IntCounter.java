/*
 * Advances a float by speed times stride and maps it to an int in the inclusive span from min to
 * max, wrapping around. _range is the count of ints in that span, and mapping rounds the float,
 * wraps it modulo that count and adds min.
 */
package com.melverio.game.model;

public class IntCounter {

    protected float _fvalue;
    protected int _value;

    protected float _speed;

    protected int _max;
    protected int _min;

    protected int _range;

    public IntCounter(int start, int range, float speed) {
        // start and range act as the two bounds; if start is larger they are swapped, speed is
        // negated and the float starts at max.
        if (start > range) {
            this._min = range;
            this._max = start;
            speed = -speed;

            this._fvalue = this._max;
        } else {
            this._min = start;
            this._max = range;
        }
        this._speed = speed;

        this._range = this._max - this._min + 1;

        mapping(this._fvalue);
    }

    /**
     * get speed
     */
    public float getSpeed() {
        return _speed;
    }

    /**
     * get current value
     */
    public int getValue() {
        return _value;
    }

    /**
     * mapping to step
     */
    protected void mapping(float value) {
        if (this._range == 1) {
            this._value = this._min;
        } else {
            // Java's % keeps the sign, so a negative result is raised by the count. For example,
            // with min 2 and count 4, 5 gives 1 and value 3, while -1.4 rounds to -1 and gives
            // value 5.
            int ivalue = Math.round(value) % this._range;
            this._value = ivalue + (ivalue < 0 ? this._range : 0) + this._min;
        }
    }

    /**
     * set range
     */
    public void setRange(int minv, int maxv) {
        if (minv > maxv) {
            this._min = maxv;
            this._max = minv;
        } else {
            this._min = minv;
            this._max = maxv;
        }
        this._range = this._max - this._min + 1;

        mapping(this._fvalue);
    }

    /**
     * set speed
     */
    public void setSpeed(float speed) {
        this._speed = speed;
    }

    /**
     * set value
     */
    public void setValue(float value) {
        this._fvalue = value;
        mapping(value);
    }

    /**
     * start
     */
    public void start(float ms) {
        this._fvalue = ms % this._range;

        mapping(this._fvalue);
    }

    /**
     * update
     */
    public void update(float stride) {
        this._fvalue += this._speed * stride;

        this._fvalue = this._fvalue % this._range;

        mapping(this._fvalue);
    }
}
