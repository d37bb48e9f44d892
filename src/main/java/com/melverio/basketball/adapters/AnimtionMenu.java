/*
 * Base for menus that slide in sideways over another adapter (_under), take touches, then slide
 * out again. A FloatCounter running from 0 to _width drives _drawOffsetx. updateModel advances
 * that counter and moves _status from FADEIN to ONTOUCH, then from FADEOUT to FINISH, and
 * onDrawFrame chooses what to draw from the same status. Subclasses supply drawCurrent and call
 * fadeOut to start leaving. onStart rewinds the counter so the slide-in plays again. The callback
 * hears when each slide ends.
 */
package com.melverio.basketball.adapters;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.melverio.basketball.GameContext;
import com.melverio.game.GameSettings;
import com.melverio.game.IGameAdapter;
import com.melverio.game.model.FloatCounter;
import com.melverio.game.model3d.Texture;

public abstract class AnimtionMenu extends MenuAdapter {

    /**
     * Status values; STATE_ONTOUCH and STATE_FADEOUT are also passed to the callback as event
     * codes.
     */
    protected static final int STATE_FADEIN = 0;
    protected static final int STATE_ONTOUCH = 1;
    protected static final int STATE_FADEOUT = 2;
    protected static final int STATE_FINISH = 3;

    private AdapterCallBack _callback;
    private FloatCounter _senceCounter;
    /**
     * Sideways shift of the menu in unscaled menu units: _width is fully off to the right, 0 is in
     * place.
     */
    protected float _drawOffsetx;

    protected IGameAdapter _under;
    protected int _status = STATE_FADEIN;

    /**
     * Id of the button that started the slide-out, or -1 when there is none; subclasses set it.
     */
    protected int _lastclick = -1;

    public AnimtionMenu(GameContext context, AdapterCallBack callback,
            IGameAdapter under,float time, int adapterid, float width,
            float height) {
        super(context, adapterid, width, height);

        _under = under;
        _callback = callback;

        _senceCounter = new FloatCounter(0, _width, time, true);

    }

    /**
     * Loads the texture only for this one draw: any loaded copy is released first, the bitmap is
     * drawn at the canvas origin with the context paint, and the texture is released again right
     * after.
     */
    public static void drawAnimationFrame(GameContext context, Texture texture, Canvas canvas) {
        canvas.save();
        context._gltextures.releaseTexture(texture);
        context._gltextures.loadedTexutre(texture);
        canvas.drawBitmap(texture._bitmap, 0, 0, context.getPaint());
        context._gltextures.releaseTexture(texture);
        canvas.restore();
    }

    protected abstract void drawCurrent(Canvas canvas, GameContext context);

    protected void fadeOut() {

        // Rewinds the counter so the slide-out starts from the in-place position; the callback
        // receives STATE_FADEOUT as its event code.
        _senceCounter.setValue(0);

        _senceCounter.restart();
        _status = STATE_FADEOUT;
        _callback.onEvent(_id, STATE_FADEOUT);
    }

    public int getLastClick() {
        return _lastclick;
    }

    @Override
    public void onDrawFrame(Canvas canvas, GameContext context) {
        switch (_status) {
        case STATE_FADEIN:
        case STATE_FADEOUT: {
            // While sliding, the adapter underneath is drawn first and the menu on top. The
            // translate comes after the scale, so _drawOffsetx is in the same unscaled units as
            // _width.
            _under.onDrawFrame(canvas, context);
            canvas.save();
            canvas.scale(GameSettings.scale, GameSettings.scale);
            
            canvas.translate(_drawOffsetx, 0);

            drawCurrent(canvas, context);
            canvas.restore();
            break;
        }
        case STATE_ONTOUCH:{
            // Once settled, the menu is drawn alone with no offset and _under is not drawn.
            canvas.save();           

            canvas.scale(GameSettings.scale, GameSettings.scale);

            drawCurrent(canvas, context);
            canvas.restore();
        }break;
            
        case STATE_FINISH:
            // After the slide-out only the adapter underneath is visible.
            _under.onDrawFrame(canvas, context);
            break;

        }
    }

    @Override
    public void onStart() {
        _senceCounter.setValue(0);

        _senceCounter.restart();
        _status = STATE_FADEIN;

        _lastclick = -1;
    }

    @Override
    public boolean onTouch(float x, float y, MotionEvent event) {

        // Touches during a slide or after the finish are reported as handled and go no further, so
        // buttons can't be hit while the menu moves.
        if(_status != STATE_ONTOUCH){
            return true;
        }
        return super.onTouch(x, y, event);
    }

    public void setUnderAdapter(IGameAdapter under){
        _under = under;
    }
    
    @Override
    public void updateModel(GameContext context) {
        switch (_status) {
        case STATE_FADEIN:
            _senceCounter.update(context.getStride());
            if (_senceCounter.isFinished()) {
                // The callback is told before the status changes. On slide-out end the event is
                // EVENT_FINISH.
                _callback.onEvent(_id, STATE_ONTOUCH);
                _status = STATE_ONTOUCH;
                _drawOffsetx = 0;
            } else {
                // Slides in from the right: with _width 480 and a counter value of 120, the menu
                // is drawn 360 units to the right.
                _drawOffsetx = _width - _senceCounter.getValue();
            }
            break;
        case STATE_FADEOUT:
            _senceCounter.update(context.getStride());
            if (_senceCounter.isFinished()) {
                _status = STATE_FINISH;
                // Pinned to _width so the finished menu sits fully off to the right.
                _drawOffsetx = _width;
                _callback.onEvent(_id, EVENT_FINISH);
            } else {
                // Slides out to the right as the offset grows from 0 to _width.
                _drawOffsetx = _senceCounter.getValue();
            }
            break;
        }
    }
}
