package com.lanvatec;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.melverio.basketball.model.BasketBall;
import com.melverio.basketball.pay.paypal.AdFree;
import com.melverio.game.GameSettings;
import com.melverio.game.model.AbstractContext;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Plays the game through myGameActivity as a player does: touches on the game view, keys on the
 * activity, frames drawn through onDrawFrame at 50 ms of game time each, the main looper run so
 * that the handler's messages arrive. The screen is 480 x 800 pixels, so touches are in virtual
 * units.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Player {

	static final int COVER = 1, GAME = 0, PAUSE = 2, LEVEL_UP = 4, GAME_OVER = 5;

	ActivityController<myGameActivity> controller;
	myGameActivity activity;
	Bitmap frame;
	Canvas canvas;

	@Before
	public void launch() {
		AbstractContext.debug = true;
		AdFree.refresh();
		controller = Start.launch();
		activity = controller.get();
		frame = Bitmap.createBitmap(GameSettings.realWidth, GameSettings.realHeight,
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(frame);
	}

	@After
	public void finish() {
		controller.pause().stop().destroy();
		AbstractContext.debug = false;
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			activity.onDrawFrame(canvas);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Draws frames until the current screen is no longer the one given. */
	void framesWhileOn(int screen) {
		for (int i = 0; i < 2000 && activity._currentAdapter._id == screen; i++) {
			frames(1);
		}
	}

	void touch(int action, long time, float x, float y) {
		long down = SystemClock.uptimeMillis();
		activity.gameView.dispatchTouchEvent(MotionEvent.obtain(down, down + time, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, 0, x, y);
		touch(MotionEvent.ACTION_UP, 0, x, y);
	}

	void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Object field(Object owner, String name) throws Exception {
		Class<?> type = owner.getClass();
		while (true) {
			try {
				Field f = type.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				type = type.getSuperclass();
			}
		}
	}

	BasketBall[] balls() throws Exception {
		return (BasketBall[]) field(field(activity._gameImpl, "_ballLayer"), "_allBalls");
	}

	/** Presses a ball, drags it 200 px up in 130 ms and lifts: a shot that hits the rim. */
	void flick(BasketBall ball) {
		float x = ball.getX();
		touch(MotionEvent.ACTION_DOWN, 0, x, 731);
		for (int k = 1; k <= 10; k++) {
			touch(MotionEvent.ACTION_MOVE, 13 * k, x, 731 - 20 * k);
		}
		touch(MotionEvent.ACTION_UP, 130, x, 531);
	}

	/** Shoots each ball that waits until the time is up, then waits for the result. */
	void playLevel() throws Exception {
		while (activity._currentAdapter._id == GAME && activity._gameImpl.getTimePass() < 44000) {
			for (BasketBall ball : balls()) {
				if (ball.isWaiting() && ball.isStop()) {
					flick(ball);
					break;
				}
			}
			frames(10);
		}
		framesWhileOn(GAME);
	}

	void startNewGame() {
		frames(1);
		tap(60, 548);
		frames(1);
	}

}
