/*
 * Base for button menus: subclasses fill _buttons, which are drawn in array order and driven by
 * touch events. A down event records the first button under the finger, moves keep the pressed
 * states in step, and up or cancel clears all pressed states and calls buttonClicked only if that
 * same button is still under the finger.
 */
package com.melverio.basketball.adapters;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.melverio.basketball.GameContext;
import com.melverio.basketball.view.AbstractButton;
import com.melverio.basketball.view.Button;
import com.melverio.game.IGameAdapter;
import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.model3d.Texture;

public class MenuAdapter extends IGameAdapter {
	
	public static final int BEGIN_FADEOUT = 2;
	public static final int FADEIN_FINISHED = 1;
	
	/**
	 * Must be set by the subclass before any drawing or touch handling, since both read its
	 * length.
	 */
	protected AbstractButton[] _buttons;
	/**
	 * Index of the button hit on the last ACTION_DOWN, or -1 when none was hit.
	 */
	protected int _downbutton;
	
	protected float _width;
	protected float _height;

	protected float _adsViewHeight;
	
	public MenuAdapter(GameContext context, int id, float width, float height) {
		super(context, id);
		_width = width;
		_height = height;
	}

	protected void buttonClicked(AbstractButton button){
	}

	protected Button createButton(AbstractGLTextures textures, int buttonTexture) {
		Texture aTexture = textures.getGLTexture(buttonTexture);
		return new Button(aTexture, aTexture);
	}


	protected Button createButton(AbstractGLTextures textures, int upTexture, int downTexture) {
		Texture up = textures.getGLTexture(upTexture);
		Texture down = textures.getGLTexture(downTexture);
		return new Button(up, down);
	}

	protected void drawButtons(Canvas canvas, GameContext context) {
		for (int i = 0; i < _buttons.length; ++i) {
			_buttons[i].drawing(context, null, canvas);
		}
	}

	public void onChange(float height) {
	}
	
	@Override
	public void onDrawFrameCore(Canvas canvas, GameContext context) {
		drawButtons(canvas, context);
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}
	
	@Override
	public boolean onTouch(float x, float y, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			_downbutton = updateButtonStat(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int downbutton = updateButtonStat(x, y);
			unClickAll();
			if (downbutton == _downbutton && downbutton != -1) {
				buttonClicked(_buttons[downbutton]);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			updateButtonStat(x, y);
			break;
		}
		return true;
	}

	@Override
	public void reset() {
	}
	
	protected void unClickAll() {
		int length = _buttons.length;
		for (int i = 0; i < length; i++) {
			_buttons[i].setClick(false);
		}
	}

	/**
	 * Every button under the point is marked pressed and every other one released, but only the
	 * lowest matching index is returned, or -1 if none; with buttons 1 and 3 both hit, both show
	 * pressed and 1 is returned.
	 */
	protected int updateButtonStat(float x, float y) {
		int firsttouched = -1;
		int length = _buttons.length;
		for (int i = 0; i < length; i++) {
			AbstractButton button = _buttons[i];
			if (button.isTouched(x, y)) {
				if (firsttouched == -1) {
					firsttouched = i;
				}
				button.setClick(true);
			} else {
				button.setClick(false);
			}
		}		
		return firsttouched;
	}
	
	@Override
	public void updateModel(GameContext context) {
	}
}
