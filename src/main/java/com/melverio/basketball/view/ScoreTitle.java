/*
 * Draws the heads-up bar: a background, score and time numbers, and a tip panel that alternates
 * between a stage label and a target label, each with its number. update drives a four-state cycle
 * in which each show state waits _tipwaiting and each transition runs _offsetCounter up to the
 * panel height, scrolling one label out and the other in inside a clip rectangle. showTip2 and
 * showTip3 start a countdown during which a tip image replaces the panel and the cycle pauses. A
 * single _number drawable is re-set before each use, so the order of set and draw calls matters.
 */
package com.melverio.basketball.view;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.melverio.basketball.GLTextures800;
import com.melverio.basketball.GameContext;
import com.melverio.basketball.level.GameLevel;
import com.melverio.game.GameSettings;
import com.melverio.game.model.DrawAble;
import com.melverio.game.model.FloatCounter;
import com.melverio.game.perspective.Perspective3d;

public class ScoreTitle {

	private static final int SHOW_STAGE = 0;
	private static final int TRANS_STAGE = 1;
	private static final int SHOW_TARGET = 2;
	private static final int TRANS_TARGET = 3;
	
	private int _status = SHOW_STAGE;
	private int _tipwidth;
	private int _tipheight;
	private float _scorex;
	private float _scorey;
	private float _timex;
	private float _tipx;
	private float _tipy;
	private float _transspeed;

	private DrawAble _labelstage;
	private DrawAble _labeltarget;
	private NumberDrawable _number;
	private NumberDrawable _scoreDrawable;
	private NumberDrawable _timeDrawable;
	private DrawAble _background;
	
	private FloatCounter _offsetCounter;
	private Rect _drawPath;
	private float _countdown;
	
	private int _stage;
	
	private  DrawAble _tip2;
	private  DrawAble _tip3;
	private DrawAble _currentTip;
	private float _tipwaiting;
	private float _scoreshowing;
	private float _countdownScore;
	private int _target;
	
	public ScoreTitle(GLTextures800 textures) {
		_background = new DrawAble(textures.getGLTexture(44));
		
		// Pixel positions, panel size and scroll speed for each screen layout.
		if (GameSettings.smallScreen){
			
			_scorex = 104;
			_timex = 304;
			_scorey = 24;
			
			_tipx = 116;
			_tipy = 9;
			
			_tipheight = 45;
			_tipwidth = 88;
			_transspeed = 2.64f;
		}else{
			_scorex = 150;
			_timex = 452;
			_scorey = 58;
			
			_tipx = 174;
			_tipy = 31;
			
			_tipheight = 77;
			_tipwidth = 132;
			_transspeed = 4f;
		}
		
		// Alignment fractions are stored here and applied whenever the shown number changes.
		_scoreDrawable = new NumberDrawable(textures.getGLTexture(75), 2, 10);
		_scoreDrawable.setAline(-1, 0);
		_scoreDrawable.setPosition(_scorex, _scorey);
		
		_timeDrawable = new NumberDrawable(textures.getGLTexture(78), 2, 10);
		_timeDrawable.setAline(-1, 0);
		_timeDrawable.setPosition(_timex, _scorey);
		
		_tipwaiting = 20;
		_scoreshowing = 12;

		// Counts from 0 to the panel height at _transspeed per stride, so a transition ends after
		// scrolling exactly one panel.
		_offsetCounter = new FloatCounter(0, _tipheight, _transspeed, true);
		_labelstage = new DrawAble(textures.getGLTexture(76));
		_labelstage.aline(-0.5f, -0.5f);

		_labeltarget = new DrawAble(textures.getGLTexture(77));
		_labeltarget.aline(-0.5f, -0.5f);

		_number = new NumberDrawable(textures.getGLTexture(74), 0, 10);
		_number.setAline(-0.5f, -0.5f);
		
		// Label at 30% and number at 70% of the panel height, both centred, in panel-local
		// coordinates because drawing translates to (_tipx, _tipy) first.
		_labelstage.setPosition(_tipwidth * 0.5f, _tipheight * 0.3f);
		_labeltarget.setPosition(_tipwidth * 0.5f, _tipheight * 0.3f);
		_number.setPosition(_tipwidth * 0.5f, _tipheight * 0.7f);

		_tip2 = new DrawAble(textures.getGLTexture(80));
		// Tip images use absolute coordinates at the panel centre, since they are drawn without
		// that translation.
		_tip2.setPosition(_tipx+ _tipwidth * 0.5f, _tipy + _tipheight * 0.5f);
		_tip2.aline(-0.5f, -0.5f);

		_tip3 = new DrawAble(textures.getGLTexture(79));
		_tip3.setPosition(_tipx + _tipwidth * 0.5f, _tipy + _tipheight * 0.5f);
		_tip3.aline(-0.5f, -0.5f);
		
		_currentTip = _tip2;

		// Panel-sized clip in panel-local coordinates.
		_drawPath= new Rect(0, 0, _tipwidth, _tipheight);
	}
	
	
	public void bindLevel(GameLevel level){
		// Stage numbers shown to the player start at 1.
		_stage = level.getIndex() + 1;
		_target = level.getTargetScore();
	}
	
	public void drawing(GameContext gameContext, Perspective3d gl,
			Canvas canvas) {
		_background.drawing(gameContext, gl, canvas);
		_scoreDrawable.drawing(gameContext, gl, canvas);
		_timeDrawable.drawing(gameContext, gl, canvas);
		// While a tip countdown is running, the tip image replaces the whole panel.
		if (_countdownScore > 0){
			_currentTip.drawing(gameContext, gl, canvas);
		}else{
			switch(_status){
			case SHOW_STAGE:
				canvas.save();
				canvas.translate(_tipx, _tipy);
				_labelstage.drawing(gameContext, gl, canvas);
				_number.setNumber(_stage);
				_number.drawing(gameContext, gl, canvas);
				canvas.restore();
				break;
			case TRANS_STAGE:
				canvas.save();
				canvas.translate(_tipx, _tipy);
				// Clipping before scrolling hides content outside the panel; the outgoing label
				// moves up by the offset and the incoming one is drawn one panel lower, e.g. on
				// the small layout an offset of 20 leaves the incoming label 25 px below the top.
				canvas.clipRect(_drawPath);
				canvas.translate(0, -_offsetCounter.getValue());

				_labelstage.drawing(gameContext, gl, canvas);
				// The shared number is set before each draw; during a transition it alternates
				// between two values, so setNumber rebuilds its digits twice per frame.
				_number.setNumber(_stage);
				_number.drawing(gameContext, gl, canvas);
				
				canvas.translate(0, _tipheight);
				_labeltarget.drawing(gameContext, gl, canvas);
				_number.setNumber(_target);
				_number.drawing(gameContext, gl, canvas);
				canvas.restore();
				break;
			case SHOW_TARGET:
				canvas.save();
				canvas.translate(_tipx, _tipy);
				_labeltarget.drawing(gameContext, gl, canvas);
				_number.setNumber(_target);
				_number.drawing(gameContext, gl, canvas);
				canvas.restore();
				break;
			case TRANS_TARGET:
				canvas.save();
				canvas.translate(_tipx, _tipy);
				canvas.clipRect(_drawPath);
				canvas.translate(0, -_offsetCounter.getValue());

				_labeltarget.drawing(gameContext, gl, canvas);
				_number.setNumber(_target);
				_number.drawing(gameContext, gl, canvas);
				
				canvas.translate(0, _tipheight);
				_labelstage.drawing(gameContext, gl, canvas);
				_number.setNumber(_stage);
				_number.drawing(gameContext, gl, canvas);
				canvas.restore();
				break;
			}
		}
	}
	
	public void reset(GameLevel level){
		// After reset the target is shown first for a full wait, and any tip countdown is cleared.
		_status = SHOW_TARGET;
		_countdown = _tipwaiting;
		_countdownScore = 0;
		_stage = level.getIndex() + 1;
		_target = level.getTargetScore();
		_number.setNumber(_stage);
	}
	
	public void showScoreAndTime(int score, int time){
		_scoreDrawable.setNumber(score);
		// Negative times are shown as 0.
		_timeDrawable.setNumber(time<0?0:time);
	}
	
	public void showTip2(){
		_countdownScore = _scoreshowing;
		_currentTip = _tip2;
	}
	
	public void showTip3(){
		// Tip 3 stays for a fixed 20, longer than tip 2's _scoreshowing of 12.
		_countdownScore = 20;
		_currentTip = _tip3;
	}
	
	public void update(GameContext gameContext){
		float stride = gameContext.getStride();
		if (_countdownScore > 0){
			_countdownScore -= stride;
			// Returning before the switch freezes the cycle, so it resumes in the same state once
			// the tip ends.
			return;
		}
		
		switch(_status){
		case SHOW_STAGE:
			_countdown -= stride;
			if (_countdown <= 0){
				// The counter is rewound to 0 before each transition so the scroll starts with the
				// outgoing label fully visible.
				_offsetCounter.setValue(0);
				_offsetCounter.restart();
				_status = TRANS_STAGE;
			}
			break;
		case TRANS_STAGE:
			_offsetCounter.update(stride);
			if (_offsetCounter.isFinished()) {
				// The next show state gets a fresh full wait.
				_countdown = _tipwaiting;
				_status = SHOW_TARGET;
			}
			break;
		case SHOW_TARGET:
			_countdown -= stride;
			if (_countdown <= 0) {
				_offsetCounter.setValue(0);
				_offsetCounter.restart();
				_status = TRANS_TARGET;
			}
			break;
		case TRANS_TARGET:
			_offsetCounter.update(stride);
			if (_offsetCounter.isFinished()) {
				_countdown = _tipwaiting;
				_status = SHOW_STAGE;
			}
			break;
		}
	}
}
