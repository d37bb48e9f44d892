package com.melverio.game;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers the game's messages on the main thread to the activity's handleMessage.
 */
public class MessageHandler extends Handler {

	private final AbstractGameActivity _activity;

	public MessageHandler(AbstractGameActivity activity) {
		super(activity.getMainLooper());
		_activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		_activity.handleMessage(msg);
	}
}
