/*
 * Base activity for game screens. onCreate makes the window untitled, full-screen and kept awake,
 * creates the message handler, routes the volume keys to the music stream and reads the sound
 * preference into playSound. Subclasses override handleMessage, onGameStart and initFont as they
 * need. sendMessage posts through the handler made in onCreate, so it must not be called before
 * onCreate runs.
 */
package com.melverio.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class AbstractGameActivity extends Activity {

	protected Handler handler;
	protected SharedPreferences preferences = null;
	protected boolean playSound = false;
	protected View loading = null;
	protected boolean visiable = false;

	/**
	 * Returns false by default; subclasses override it to handle messages.
	 */
	protected boolean handleMessage(Message msg) {
		return false;
	}

	protected void initFont() {
		CustomizeFontMgr.init(this, GameSettings.fontFile);
		CustomizeFontMgr.setFont(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, so subclasses call
        // super.onCreate first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handler = new MessageHandler(this);        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Sound counts as on when the key has never been stored.
        playSound = preferences.getBoolean(GameSettings.soundKey, true);
	}

	public void onGameStart() {

	}
	
	public void sendMessage(int what, int arg1, int arg2) {
		Message msg = handler.obtainMessage(what, arg1, arg2);
        handler.sendMessage(msg);
	}
}
