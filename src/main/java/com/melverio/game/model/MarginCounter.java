/*
 * An IntCounter that stops instead of wrapping: update clamps the float at max when counting up,
 * or at min when counting down, and sets a finished flag. After that, updates do nothing until
 * restart or setFinish(false).
 */
package com.melverio.game.model;

public class MarginCounter extends IntCounter {

    protected boolean _finish;

    public MarginCounter(int range, int num, float speed) {
        // range and num are passed on as IntCounter's start and range bounds.
        super(range, num, speed);
    }

    /**
     * is finished
     */
    public boolean isFinish() {
        return _finish;
    }

    /**
     * start and reset status
     */
    public void restart(float ms) {
        setValue(ms);
        _finish = false;
    }

    /**
     * set finish status
     */
    public void setFinish(boolean finish) {
        _finish = finish;
    }

    /**
     * update
     */
    public void update(float stride) {

        if (_finish)
            return;

        this._fvalue += this._speed * stride;

        if (this._fvalue >= this._max && this._speed > 0) {
            this._fvalue = this._max;
            this._finish = true;
        }

        if (this._fvalue <= this._min && this._speed < 0) {
            this._fvalue = this._min;
            this._finish = true;
        }

        this._fvalue = this._fvalue % this._range;

        mapping(this._fvalue);
    }
}
