/*
 * Configures the shared score client at startup: a single mode title, a local list of 15 scores, a
 * two-colour theme, and the hint text of the name field.
 */
package com.melverio.basketball;

import android.app.Application;
import android.graphics.Color;

import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.api.scoreclient.ui.Theme;
import com.melverio.api.scoreclient.widget.UsernameEdit;

public class GameApplication extends Application {

	public static final int MODE_CLASSIC = 0;
	public static final int MODE_TIME = 1;

	public static final String[] _modeTitles = { "Classic" };

	/**
	 * Only index 0 exists in _modeTitles, so any other value, MODE_TIME included, throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getMode(int mode) {
		return _modeTitles[mode];
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ScoreClientManager scoreClientManager = ScoreClientManagerSingleton
				.init(this);
		scoreClientManager.setModes(_modeTitles);
		scoreClientManager.setLocalScoreListSize(15);
		Theme theme = new Theme(Color.argb(0xff, 0x40, 0x40, 0x40),
				Color.argb(0xff, 0x57, 0x4C, 0xC1));
		scoreClientManager.setTheme(theme);
		UsernameEdit.setInputHint("Tap to input");
	}

}
