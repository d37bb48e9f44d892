/*
 * Stands in as an adapter that draws nothing and always reports itself paused, holding another
 * adapter in _inner that callers can read or swap. Its only action is to call the callback's
 * onFirstShow with its id on the first frame drawn after construction or reset().
 */
package com.melverio.basketball.adapters;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.game.IGameAdapter;

public class AdapterWrapper extends IGameAdapter {

    protected IGameAdapter _inner;
    protected IGameAdapter.AdapterCallBack _callback;
    /**
     * Marked volatile so a reset made on one thread is seen by the thread that draws.
     */
    protected volatile boolean _firstRun;

    public AdapterWrapper(GameContext context, int adapterid,
            IGameAdapter inner, IGameAdapter.AdapterCallBack callback) {
        super(context, adapterid);

        _inner = inner;
        _callback = callback;
        // Sets the first-run flag so the first draw after construction reports onFirstShow.
        reset();
    }

    public IGameAdapter getInner() {
        return _inner;
    }

    public boolean isFirstRun() {
        return _firstRun;
    }

    @Override
    public boolean isPaused() {
        return true;
    }

    @Override
    public void onDrawFrame(Canvas canvas, GameContext context) {
        if (_firstRun) {
            _firstRun = false;
            _callback.onFirstShow(_id);
        }
    }

    @Override
    public void onDrawFrameCore(Canvas canvas, GameContext context) {
        // Same check as in onDrawFrame, so the callback fires once whichever of the two draw
        // methods runs first.
        if (_firstRun) {
            _firstRun = false;
            _callback.onFirstShow(_id);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void reset() {
        _firstRun = true;
    }

    public void setInner(IGameAdapter inner) {

        _inner = inner;
    }

    @Override
    public void updateModel(GameContext context) {
    }

}
