/*
 * Extends the base game context with the resources adapters draw and play with: a swappable sound
 * manager, an anti-aliased paint, a black paint and the texture set. The activity swaps the sound
 * manager on resume, drives the background track through playGameOver and stopGameOver, and frees
 * the textures through release.
 */
package com.melverio.basketball;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;

import com.melverio.game.SoundManager;
import com.melverio.game.model.AbstractContext;

public class GameContext extends AbstractContext {

	protected SoundManager _sound;
	protected Paint _paint;
	protected Paint _blackpaint;
	
	public GLTextures800 _gltextures;

	public GameContext(Context context, Handler handler, SoundManager sound, GLTextures800 gltextures) {
		super(context, handler);

		_sound = sound;
		_paint = new Paint();
		_paint.setAntiAlias(true);

		_blackpaint = new Paint();
		_blackpaint.setColor(Color.BLACK);
		
		_gltextures = gltextures;
	}
	
	public Paint getBlackPaint() {
		return _blackpaint;
	}

	public Paint getPaint() {
		return _paint;
	}

	public SoundManager getSound() {
		return _sound;
	}

	public void setSound(SoundManager sound) {
		_sound = sound;
	}

	/**
	 * No null check here, so a sound manager must be set before effects are played.
	 */
	public void playEffect(int effect) {
		_sound.playEffect(effect);
	}

	/**
	 * Ends any running background track before starting it, so a repeat call restarts it instead
	 * of layering it; nothing happens while no sound manager is set.
	 */
	public void playGameOver() {
		if (_sound != null) {
			_sound.endBackground();
			_sound.playBackground();
		}
	}

	public void stopGameOver() {
		if (_sound != null) {
			_sound.endBackground();
		}
	}

	public void release() {
		_gltextures.release();
	}

}
