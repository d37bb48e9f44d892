/*
 * Builds and lays out the game-over menu: a cup backdrop, a title, retry, share and more buttons,
 * a submit hotpoint with a name label, and a final-score line. onChange stores the ad bar height
 * and then positions everything for either the normal or the small-screen layout, and enableSubmit
 * shows the hotpoint and lays everything out again. Drawing shifts the whole menu up by the ad
 * height and onTouch adds that height back to y, so hit tests line up with what is drawn.
 */
package com.melverio.basketball.adapters;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.melverio.basketball.GLTextures800;
import com.melverio.basketball.GameActivity;
import com.melverio.basketball.GameContext;
import com.melverio.basketball.view.AbstractButton;
import com.melverio.basketball.view.Button;
import com.melverio.basketball.view.HotpointButton;
import com.melverio.basketball.view.LineDrawable;
import com.melverio.basketball.view.NumberDrawable;
import com.melverio.game.GameSettings;
import com.melverio.game.IGameAdapter;
import com.melverio.game.model.DrawAble;

public class GameoverAdapter extends AnimtionMenu {

	private DrawAble _bgCup;

	private DrawAble _gameover;
	private HotpointButton _hotsubmit;
	private DrawAble _yourname;

	private Button _retry;
	private Button _more;
	private Button _share;
	
	private DrawAble _hotbg;
	private NumberDrawable _scorenum;
	private LineDrawable _finalscore;

	public GameoverAdapter(GameContext context, IGameAdapter.AdapterCallBack callback, IGameAdapter inner, float width, float height) {
		super(context, callback, inner, 50.0f, 5, width, height);
		_bgCup = new DrawAble(context._gltextures.getGLTexture(48));
		GLTextures800 textures = context._gltextures;

		_retry = createButton(textures, 65, 66);
		_retry.setButtonId(6);

		_share = createButton(textures, 69, 71);
		_share.setButtonId(3);
		
		_more = createButton(textures, 56, 58);
		_more.setButtonId(2);

		_gameover = new DrawAble(textures.getGLTexture(46));
		_gameover.aline(-0.5f, -0.5f);
		
		_hotbg = new DrawAble(textures.getGLTexture(67));
		_hotbg.setOffset(-69f, -33f);
		_hotsubmit = new HotpointButton(56, 56, _hotbg);
		_hotsubmit.setButtonId(7);
		_hotsubmit.aline(-0.5f, -0.5f);
		
		_yourname = new DrawAble(textures.getGLTexture(84));
		_yourname.aline(0, -1.0f);
		_scorenum = new NumberDrawable(textures.getGLTexture(50),-4.5f, 10);
		_scorenum.setAline(0, -1.0f);
		DrawAble scoreword = new DrawAble(textures.getGLTexture(49));

		DrawAble[] scores = new DrawAble[] { scoreword, _scorenum };
		_finalscore = new LineDrawable(scores, 0);
		_finalscore.setAline(0, -1.0f);

		// Order matters for touch handling: when buttons overlap, the lowest index is the one that
		// gets the click.
		_buttons = new AbstractButton[] { _retry, _hotsubmit, _more, _share};
	}

	/**
	 * Small-screen layout: the title sits midway between the ad height and 181 (height 50 gives y
	 * 115.5), the cup is not repositioned, and the buttons and hotpoint sit closer to the bottom
	 * than in onChange.
	 */
	private void onChangeSmall(float height){
		_gameover.setPosition(GameSettings.screenWidth * 0.5f, (181 - height) * 0.5f + height);
		
		float buttonStep = 0.7f * _retry.getWidth();
		float buttonTop = _height - _retry.getWidth() * 0.5f;

		float firstButton = _width * 0.5f - (_retry.getWidth() + buttonStep);
		_retry.setPosition(firstButton, buttonTop);
		_retry.aline(-0.5f, -1.0f);

		float secondButton = firstButton + (_retry.getWidth() + buttonStep);
		_share.setPosition(secondButton, buttonTop);
		_share.aline(-0.5f, -1.0f);

		_more.setPosition(secondButton + _retry.getWidth() + buttonStep, buttonTop);
		_more.aline(-0.5f, -1.0f);


		_hotsubmit.setPosition(_ballMarginLeft, buttonTop - (_retry.getWidth() + _ballButtonMargin-15));
		_hotbg.setPosition(_hotsubmit.getX(), _hotsubmit.getY());

		_yourname.setPosition(_hotsubmit.getX() + _nameMargin, _hotsubmit.getY() - 28 + _yourname.getHeight());
		_finalscore.setPosition(_hotsubmit.getX() + _nameMargin, _yourname.getY() + _nameOffsetY);
		
	}
	
	@Override
	protected void buttonClicked(AbstractButton button) {
		switch (button.getButtonId()) {
		// Only retry records the click and fades the menu out. Every id is still forwarded as
		// PREPARE_GAMEOVER below.
		case 6:
			_lastclick = button.getButtonId();
			fadeOut();
			break;

		case 2:
		case 7:
		case 3:
			_lastclick = -1;
			break;
		}
		_context.sendMessage(GameActivity.PREPARE_GAMEOVER, button.getButtonId());
	}

	public void disableSubmit() {
		_hotsubmit.invisiable();
	}

	@Override
	protected void drawCurrent(Canvas canvas, GameContext context) {
		// The black fill is drawn before the translate so it covers the full area; everything
		// after it is drawn ad height higher until restore.
		canvas.drawRect(0, 0, _width, _height, context.getBlackPaint());
		canvas.save();
		canvas.translate(0, -_adsViewHeight);
		_bgCup.drawing(context, null, canvas);
		_gameover.drawing(context, null, canvas);
		drawButtons(canvas, context);
		_yourname.drawing(context, null, canvas);
		_finalscore.drawing(context, null, canvas);
		canvas.restore();
	}

	public void enableSubmit(float height) {
		_hotsubmit.visiable();
		onChange(height);
	}

	public float getUserNameHeight() {
		return _yourname.getHeight();
	}
	public float getUserNameTop() {
		// Subtracts the ad height to match the upward shift applied in drawCurrent.
		return _yourname.getY()-_yourname.getHeight() - _adsViewHeight;
	}

	private float _ballMarginLeft = 90;
	private float _nameMargin = 40;
	private float _nameOffsetY = 47f;
	private float _ballButtonMargin = 120f;
	@Override
	public void onChange(float height) {
		_adsViewHeight =  height;
		if(GameSettings.smallScreen){
			onChangeSmall(height);
			return;
		}
		// The three buttons are spaced w + 0.7w apart with share centred: with w 100 and _width
		// 480, retry is at 70, share at 240 and more at 410, each centred on its x by aline.
		float buttonStep = 0.7f * _retry.getWidth();
		float buttonTop = _height - _retry.getWidth() * 0.7f;

		
		// cupTop is half the space left above the hotpoint row after the ad height and half the
		// cup; _height 800, w 100, ad height 0 and cup height 200 give buttonTop 730, cupTop
		// (730-220-100)/2 = 205, cup y 525 and title y 205.
		float cupTop = (buttonTop - height - (_retry.getWidth() + _ballButtonMargin) - _bgCup.getHeight() * 0.5f) * 0.5f;
		_bgCup.setY(buttonTop - cupTop);
		_bgCup.aline(0f, -1f);
		_gameover.setPosition(GameSettings.screenWidth * 0.5f, cupTop + height);

		float firstButton = _width * 0.5f - (_retry.getWidth() + buttonStep);
		_retry.setPosition(firstButton, buttonTop);
		_retry.aline(-0.5f, -1.0f);

		float secondButton = firstButton + (_retry.getWidth() + buttonStep);
		_share.setPosition(secondButton, buttonTop);
		_share.aline(-0.5f, -1.0f);

		_more.setPosition(secondButton + _retry.getWidth() + buttonStep, buttonTop);
		_more.aline(-0.5f, -1.0f);


		// The hotpoint sits _ballMarginLeft from the left and one button width plus
		// _ballButtonMargin above the button row; its background, name label and score line are
		// placed relative to it, so they move with it.
		_hotsubmit.setPosition(_ballMarginLeft, buttonTop - (_retry.getWidth() + _ballButtonMargin));
		_hotbg.setPosition(_hotsubmit.getX(), _hotsubmit.getY());

		_yourname.setPosition(_hotsubmit.getX() + _nameMargin, _hotsubmit.getY() - 28 + _yourname.getHeight());
		_finalscore.setPosition(_hotsubmit.getX() + _nameMargin, _yourname.getY() + _nameOffsetY);
	}
	
	@Override
	public boolean onTouch(float x, float y, MotionEvent event) {
		// Undoes the upward draw shift so touches map onto layout coordinates.
		return super.onTouch(x, y + _adsViewHeight, event);
	}

	public void setFinalScore(int score) {
		_scorenum.setNumber(score);
		_finalscore.markDrity();
	}
}
