/*
 * Moves a float between two bounds by speed times stride on each update. It either wraps around
 * the span or, with checkFinish, stops at the bound it crosses and flags itself finished. The
 * value is kept as min plus an offset in [0, range); setValue and start take that offset rather
 * than an absolute value, and setRange keeps the offset while changing the bounds.
 */
package com.melverio.game.model;

public class FloatCounter {
    protected float _fvalue;

    protected float _speed;

    protected float _max;
    protected float _min;
    protected float _range;

    protected boolean _checkFinish;
    protected boolean _isFinish;

    public FloatCounter(float from, float to, float speed, boolean checkFinish) {
        // Descending bounds are stored in order, with speed negated and the value starting at max,
        // so update counts down.
        if (from > to) {
            this._min = to;
            this._max = from;
            speed = -speed;
            this._fvalue = this._max;
        } else {
            this._min = from;
            this._max = to;
        }
        this._speed = speed;

        // Always positive. For example, from 10 to 0 gives _range 10.
        this._range = this._max - this._min;

        this._checkFinish = checkFinish;
    }

    /**
     * get speed
     */
    public float getSpeed() {
        return this._speed;
    }

    /**
     * get current value
     */
    public float getValue() {
        return this._fvalue;
    }

    /**
     * is finished
     */
    public boolean isFinished() {
        return this._isFinish;
    }

    /**
     * restart
     */
    public void restart() {
        // Clears only the flag; the value stays at the bound where it stopped.
        this._isFinish = false;
    }

    /**
     * set range
     */
    public void setRange(int minv, int maxv) {
        // The offset from min is kept, and _range follows the new bounds.
        float offset = this._fvalue - this._min;
        if (minv > maxv) {
            this._min = maxv;
            this._max = minv;
        } else {
            this._min = minv;
            this._max = maxv;
        }
        this._range = this._max - this._min;

        // mapping
        setValue(offset);
    }

    /**
     * set speed
     */
    public void setSpeed(float speed) {
        this._speed = speed;
    }

    /**
     * Wraps an offset from min into the span. For example, with min 2 and range 10, 13 gives
     * offset 3 and value 5, and -1 gives offset 9 and value 11.
     */
    public void setValue(float fvalue) {
        // mapping
        if (this._range == 0) {
            this._fvalue = this._min;
        } else {
            fvalue = fvalue % this._range;
            float value = fvalue < 0 ? fvalue + this._range : fvalue;
            this._fvalue = value + this._min;
        }
    }

    /**
     * start
     */
    public void start(float ms) {
        setValue(ms);
    }

    /**
     * update
     */
    public void update(float stride) {
        if (this._checkFinish && this._isFinish) {
            return;
        }

        // A zero span has a single value, so min is kept and a checked counter finishes at once.
        if (this._range == 0) {
            this._fvalue = this._min;
            if (this._checkFinish) {
                this._isFinish = true;
            }
        } else {
            // For example, min 0, max 10, value 9, speed 3 and stride 1 give 12, which stops at 10
            // with checkFinish and wraps to 2 without it.
            float fvalue = this._fvalue - this._min + this._speed * stride;

            if (this._checkFinish) {
                // These checks test the offset from min plus the step against 0 and _range.
                if (fvalue < 0) {
                    this._isFinish = true;
                    this._fvalue = this._min;
                    return;
                } else if (fvalue >= this._range) {
                    this._isFinish = true;
                    this._fvalue = this._max;
                    return;
                }
            }

            float value = fvalue % this._range;

            value = value < 0 ? value + this._range : value;
            this._fvalue = value + this._min;
        }
    }
}
