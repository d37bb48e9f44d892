/*
 * Lays out and draws the title screen. Positions are set only in onChange, which takes the ad
 * view's height and top margin. It places the icon at the top, the ad button above the ad area,
 * and two centred rows of buttons (three, then two) in the space between, squeezing them when room
 * is short. Drawing and touch handling both shift by _adsViewHeight, so hit tests match what is
 * shown.
 */
package com.melverio.basketball.adapters;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.melverio.basketball.GLTextures800;
import com.melverio.basketball.GameActivity;
import com.melverio.basketball.GameContext;
import com.melverio.basketball.view.AbstractButton;
import com.melverio.basketball.view.Button;
import com.melverio.game.GameSettings;
import com.melverio.game.model.DrawAble;

/**
 * Title screen with five menu buttons and an ad button, laid out above the ads view. Every click
 * sends COVER_BUTTON_CLICK with the button id, 0 to 5.
 */
public class CoverAdapter extends MenuAdapter {

    private Button _start;
    private Button _option;
    private Button _more;
    private Button _share;
    private Button _highscore;
    private DrawAble _icon;

    private int _bgcolor = 0xff000000;
    
    private Button _adsMyYearBook;
    
    public CoverAdapter(GameContext context, float width, float height) {
        super(context, 1, width, height);
        GLTextures800 texs = context._gltextures;
        _start = createButton(texs, 72, 73);
        _start.setButtonId(0);
        _option = createButton(texs, 62, 63);
        _option.setButtonId(1);
        _more = createButton(texs, 55, 57);
        _more.setButtonId(2);
        
        _share = createButton(texs, 68, 70);
        _highscore = createButton(texs, 51, 52);
        _share.setButtonId(3);
        _highscore.setButtonId(4);
        
        _icon = new DrawAble(texs.getGLTexture(43));
        
        _adsMyYearBook = new Button(texs.getGLTexture(59));
        _adsMyYearBook.setButtonId(5);
        _adsMyYearBook.setScale(GameSettings.adsScale, GameSettings.adsScale);

        _buttons = new AbstractButton[] { _start,_option, _more, _share,_highscore,_adsMyYearBook};
    }

    @Override
    protected void buttonClicked(AbstractButton button) {
        _context.sendMessage(GameActivity.COVER_BUTTON_CLICK,
                button.getButtonId());
    }

    public void onChange(float adsViewHeight, float adsViewTopMargin) {

        _adsViewHeight = adsViewHeight;
        // Height left for the game once the ad view is taken off.
        float gameheight = _height - adsViewHeight; 

        _icon.setPosition(0, 0);
        
        _adsMyYearBook.setPosition(0.5f*_width, gameheight- adsViewTopMargin);
        _adsMyYearBook.aline(-0.5f, -1f);
        

        float coverheight = _icon.getHeight(); 
        // The ad button is drawn scaled, so its layout height is its texture height times
        // adsScale.
        float adsheight = GameSettings.adsScale*_adsMyYearBook.getHeight();
        // Free height between the icon's bottom and the top of the ad button plus its margin.
        float remained = gameheight - coverheight- adsheight - adsViewTopMargin;

        float buttonSize = _start.getWidth();
        float btnY = 0;
        float buttonIntervel = 0;

        // Two rows need 2.5 button sizes: two buttons, a 0.2 gap and 0.3 spare. With less room the
        // rows are pinned to the bottom, and the icon may move up.
        if(remained < buttonSize* 2.5f){

            btnY = gameheight- adsheight - adsViewTopMargin - buttonSize*2.5f;
            // The icon would overlap the first row by 20 units. It is moved only when that means
            // moving it up; it is never pushed down.
            float iconY = btnY + 20 - _icon.getHeight();

            if(iconY<0){
                _icon.setPosition(0, iconY); 
            }
            
            buttonIntervel = buttonSize * 0.2f;

        }
        else{
            // With room to spare, the height beyond two buttons is split 20% above the first row,
            // 30% between the rows and 50% below. Example: remained 500 and buttonSize 100 give
            // distance 300, a first row 60 below the icon and a gap of 90.
            float distance = remained - buttonSize * 2f;
            btnY = coverheight + distance * 0.2f;
            buttonIntervel = distance * 0.3f;
        }

        // Three centres two button sizes apart around the middle: with _width 480 and size 80 they
        // are 80, 240 and 400.
        float x1 = 0.5f * _width - buttonSize - buttonSize;
        float x2 = x1 + (buttonSize + buttonSize);
        float x3 = x2 + (buttonSize + buttonSize);
        
        
        _start.setPosition(x1, btnY);
        _start.aline(-0.5f, 0);
        _option.setPosition(x2, btnY);
        _option.aline(-0.5f, 0);
        _more.setPosition(x3, btnY);
        _more.aline(-0.5f, 0);
        
        float btny2 = buttonIntervel + buttonSize + btnY;
        // Second row of two, with centres one button size either side of the middle: 160 and 320
        // for the same numbers.
        x1 = 0.5f * (_width - buttonSize - buttonSize);
        x2 = x1 + (buttonSize + buttonSize);
        _share.setPosition(x1, btny2);
        _share.aline(-0.5f, 0);
        _highscore.setPosition(x2, btny2);
        _highscore.aline(-0.5f, 0);
    }

    @Override
    public void onDrawFrameCore(Canvas canvas, GameContext context) {

        canvas.save();
        
        canvas.translate(0, _adsViewHeight);                        //To keep game above ads view.

        // drawColor fills the whole clip regardless of the translate, which clears the previous
        // frame.
        canvas.drawColor(_bgcolor);
        
        drawButtons(canvas, context);

        // Drawn after the buttons, so the icon covers the first row where the compact layout makes
        // them overlap.
        _icon.drawing(context, null, canvas);          

        canvas.restore();
        
    }

    public boolean onTouch(float x, float y, MotionEvent event) {

        // Removes the draw translation so touch coordinates match the shifted buttons.
        return super.onTouch(x, y - _adsViewHeight, event);
    }

    @Override
    public void updateModel(GameContext context) {
    }

}
