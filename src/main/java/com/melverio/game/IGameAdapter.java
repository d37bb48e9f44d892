/*
 * Base for a game screen that draws onto a canvas and works with a GameContext. preUpdate advances
 * the context's frame, while updateModel and onDrawFrameCore are left to subclasses. onDrawFrame
 * applies the global scale around the subclass drawing. Pause and resume set a local flag and
 * forward the call to the context. AdapterCallBack lets an owner learn when an adapter first shows
 * or raises an event such as EVENT_FINISH.
 */
package com.melverio.game;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.melverio.basketball.GameContext;

public abstract class IGameAdapter {
    
    /**
     * Identifies the adapter in AdapterCallBack calls; it is -1 until the constructor assigns it.
     */
    public int _id = -1;
    
    protected AdapterCallBack _callback;
    
    protected GameContext _context = null;
    
    public static final int EVENT_FINISH = 0;

    protected boolean _drawSmall = false;

    protected boolean _ispaused;
    
    public IGameAdapter(GameContext context,int id){
        _id = id;
        _context = context;
        _drawSmall = false;
    }
    
    public abstract void updateModel(GameContext context);
    
    public abstract void onStart();

    public abstract void onStop();
    
    public abstract void reset();
    
    /**
     * Saving before the scale and restoring after it keeps GameSettings.scale from building up on
     * the canvas across frames or leaking into later drawing.
     */
    public void onDrawFrame(Canvas canvas,GameContext context) {
        
        canvas.save();
        canvas.scale(GameSettings.scale, GameSettings.scale);
        onDrawFrameCore(canvas, context);
        canvas.restore();
    }
    
    public abstract void onDrawFrameCore(Canvas canvas,GameContext context);

    public void preUpdate(GameContext context){
        context.updateFrame();
    }

    public boolean isMenu(){
        return false;
    }

    /**
     * Returns true by default, reporting the touch as consumed.
     */
    public boolean onTouch(float x, float y, MotionEvent event){

        return true;

    }

    public boolean isPaused() {
        return _ispaused;
    }

    public void onPause(){
        _ispaused = true;
        this._context.pause();

    }

    public void onResume(){
        _ispaused = false;
        this._context.resume();

    }


    public static interface AdapterCallBack{

        public void onFirstShow(int adapterId);

        public void onEvent(int adapterId, int event);
    }

    
}
