/*
 * Pause overlay wrapped around another adapter. Each frame draws the inner adapter, then a faint
 * grey tint and a centred resume button on a canvas scaled by GameSettings.scale, and finally the
 * wrapper's own drawing, so the paused game stays visible beneath the overlay.
 */
package com.melverio.basketball.adapters;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.melverio.basketball.GameActivity;
import com.melverio.basketball.GameContext;
import com.melverio.basketball.view.Button;
import com.melverio.game.GameSettings;
import com.melverio.game.IGameAdapter;
import com.melverio.game.model3d.Texture;

public class PauseGame extends AdapterWrapper {

	private Button _resumebutton;
	/**
	 * Grey with alpha 0x33, about 20% opaque.
	 */
	private int _bgcolor = Color.argb(0x33, 0x33, 0x33, 0x33);

	public PauseGame(GameContext context, IGameAdapter inner, IGameAdapter.AdapterCallBack callback) {
		super(context, 2, inner, callback);
		Texture button = context._gltextures.getGLTexture(64);
		_resumebutton = new Button(button, button);
		_resumebutton.setPosition(GameSettings.screenWidth * 0.5f,
				GameSettings.screenHeight * 0.5f);
		_resumebutton.aline(-0.5f, -0.5f);
	}

	@Override
	public void onDrawFrame(Canvas canvas, GameContext context) {
		// The inner game is drawn first so the tint and button land on top of it; save and restore
		// keep the scale from leaking into the wrapper's drawing.
		_inner.onDrawFrame(canvas, context);
		canvas.save();
		canvas.scale(GameSettings.scale, GameSettings.scale);
		onDrawFrameCore(canvas, context);
		canvas.restore();
		super.onDrawFrame(canvas, context);
	}

	@Override
	public void onDrawFrameCore(Canvas canvas, GameContext context) {
		canvas.drawColor(_bgcolor);
		_resumebutton.drawing(context, null, canvas);
	}

	@Override
	public boolean onTouch(float x, float y, MotionEvent event) {

		// Only a touch on the resume button sends GAME_RESUME_CLICK. Every touch is consumed, so the inner
		// game never receives any.
		if (_resumebutton.isTouched(x, y)) {
			_context.sendMessage(GameActivity.GAME_RESUME_CLICK);
		}
		return true;
	}

	@Override
	public void updateModel(GameContext context) {
		
	}
}
