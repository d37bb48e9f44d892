/*
 * Slides a stage-clear panel in over the adapter underneath and plays celebration frames while it
 * is shown. Layout comes from onChange and the shown numbers from setNumbers. updateModel runs the
 * base-class slide and then steps the frame counter. Next and menu clicks remember the button and
 * start the slide-out, while button id 2 leaves the panel in place.
 */
package com.melverio.basketball.adapters;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.melverio.basketball.GLTextures800;
import com.melverio.basketball.GameActivity;
import com.melverio.basketball.GameContext;
import com.melverio.basketball.view.AbstractButton;
import com.melverio.basketball.view.Button;
import com.melverio.basketball.view.LineDrawable;
import com.melverio.basketball.view.NumberDrawable;
import com.melverio.game.IGameAdapter;
import com.melverio.game.model.DrawAble;
import com.melverio.game.model.IntCounter;
import com.melverio.game.model3d.Texture;

/**
 * Stage-clear screen over `under`, showing a celebration animation, the stage number and the
 * score. Every click sends PREPARE_LEVELUP with the button id.
 */
public class GameLevelUp extends AnimtionMenu{

    private IntCounter  _animationCounter;

    private Button _next;
    private Button _menu;
    private Button _more;

    private Texture[] _celebrateTextures;
    private DrawAble _background;

    private NumberDrawable _stagenum;
    private NumberDrawable _scorenum;

    private LineDrawable _stageclear;
    private LineDrawable _scoreis;


    public GameLevelUp(GameContext context, AdapterCallBack callback,
            IGameAdapter under, float width, float height) {
        super(context, callback, under,50f, 4, width, height);

        int[] texturesID = GLTextures800.CELEBRATE_FRAMES;
        float time = 0.3333333f;
        // Frame index running from 0 to the last celebration frame, used to index
        // _celebrateTextures.
        _animationCounter = new IntCounter(0, texturesID.length-1, time);

        _celebrateTextures = new Texture[texturesID.length];
        for(int i = 0; i< texturesID.length;i++){
            // Textures are looked up once here; drawAnimationFrame loads and releases each one as
            // it is drawn.
            _celebrateTextures[i] = context._gltextures.getGLTexture(texturesID[i]);
        }
        _background = new DrawAble(context._gltextures.getGLTexture(47));

        GLTextures800 texs = context._gltextures;
        _next = createButton(texs, 60, 61);
        _next.setButtonId(8);
        _menu = createButton(texs, 53, 54);
        _menu.setButtonId(9);
        _more= createButton(texs, 56, 58);
        _more.setButtonId(2);

        _buttons = new AbstractButton[]{_next, _menu, _more};

        _stagenum = new NumberDrawable(texs.getGLTexture(38),0,10);
        _stagenum.setAline(0, -1f);
        _scorenum = new NumberDrawable(texs.getGLTexture(39),0,10);
        _scorenum.setAline(0, -1f);

        // The stage line is image, stage number, image, and the score line is image then score
        // number. The NumberDrawables are kept in fields so setNumbers can change them in place.
        DrawAble[] draws = new DrawAble[3];
        draws[0] = new DrawAble(texs.getGLTexture(42));
        draws[1] = _stagenum;
        draws[2] = new DrawAble(texs.getGLTexture(40));        
        _stageclear = new LineDrawable(draws, 10);
        _stageclear.setAline(-0.5f, -0.5f);

        draws = new DrawAble[2];
        draws[0] = new DrawAble(texs.getGLTexture(41));
        draws[1] = _scorenum;
        _scoreis = new LineDrawable(draws, 10);
        _scoreis.setAline(-0.5f, -0.5f);

    }

    @Override
    protected void buttonClicked(AbstractButton button) {
        // Button 2 keeps the panel up and clears _lastclick. The other buttons record their id and
        // start the slide-out before the message is sent.
        if(button.getButtonId() == 2){
            _lastclick = -1;
        }
        else{
            _lastclick = button.getButtonId();
            fadeOut(); 
        }
        _context.sendMessage(GameActivity.PREPARE_LEVELUP, button.getButtonId());
    }


    protected void drawCurrent(Canvas canvas, GameContext context) {

        // Opaque black fill under everything, so the adapter underneath doesn't show through the
        // panel.
        canvas.drawRect(0, 0, _width, _height, context.getBlackPaint());

        canvas.save();

        // Content is shifted up by the ad height; onTouch adds the same amount so hit tests line
        // up.
        canvas.translate(0, -_adsViewHeight);
        
        _background.drawing(context, null, canvas);

        // The frame index comes from _animationCounter, which updateModel advances.
        int value  = _animationCounter.getValue();

        drawAnimationFrame(context, _celebrateTextures[value], canvas);

        drawButtons(canvas, context);

        _stageclear.drawing(context, null, canvas);
        _scoreis.drawing(context, null, canvas);

        canvas.restore();

    }

    public void onChange(float adsViewHeight) {

        _adsViewHeight = adsViewHeight;
        // The stage line sits at 65% of the height.
        float pos0 = 0.65f * _height;
        float buttonradius = _next.getWidth();
        
        float buttonY = _height - buttonradius*0.7f;
        float intervel = buttonradius * 0.7f;
        
        // Button centres are one button width plus a 0.7-width gap apart, with the middle one
        // centred: _width 480 and width 100 give 70, 240 and 410.
        float x1 = 0.5f * _width - buttonradius - intervel;
        float x2 = x1 + (buttonradius + intervel);
        float x3 = x2 + (buttonradius + intervel);
        
        _next.setPosition(x1, buttonY);
        _next.aline(-0.5f, -1f);
        _menu.setPosition(x2, buttonY);
        _menu.aline(-0.5f, -1f);
        _more.setPosition(x3, buttonY);
        _more.aline(-0.5f, -1f);

        _stageclear.setPosition(_width*0.5f, pos0);
        // The score line sits halfway between the stage line and one button size above the button
        // row: height 800 and size 100 give pos0 520, buttonY 730 and pos1 575.
        float pos1 = (buttonY - pos0 - buttonradius)*0.5f + pos0;
        _scoreis.setPosition(_width*0.5f, pos1);
    }

    public boolean onTouch(float x, float y, MotionEvent event) {

        return super.onTouch(x, y+_adsViewHeight, event);
    }


    public void setNumbers(int stageno, int score){
        _stagenum.setNumber(stageno);
        _scorenum.setNumber(score);
        // Both lines are marked with markDrity because the numbers inside them changed.
        _stageclear.markDrity();
        _scoreis.markDrity();
    }

    @Override
    public void updateModel(GameContext context) {
        // Slide state first, then the celebration frame counter, which advances in every status.
        super.updateModel(context);
        _animationCounter.update(context.getStride());
    }
}
