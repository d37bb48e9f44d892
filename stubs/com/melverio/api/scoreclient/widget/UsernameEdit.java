// Stand-in for the score-client library (its online server is not rebuilt): the name field that
// saves a score into the local list and names it with what the player types.
package com.melverio.api.scoreclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;

public class UsernameEdit extends EditText {

	private static String _inputHint;

	private long _savedScoreId = -1;

	public UsernameEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setImeOptions(EditorInfo.IME_ACTION_DONE);
		setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					changeUserName(getText().toString());
				}
				return false;
			}
		});
	}

	public static void setInputHint(String hint) {
		_inputHint = hint;
	}

	public void showHint(boolean show) {
		setHint(show ? _inputHint : null);
	}

	/**
	 * Puts the score into the mode's local list under the player's name, none before one is
	 * typed, and remembers the entry for changeUserName.
	 */
	public void saveScore(int score, int mode) {
		ScoreClientManager manager = ScoreClientManagerSingleton.getInstance();
		String name = manager.getUserName();
		_savedScoreId = manager.saveScore(mode, name, score);
		setText(name == null ? "" : name);
	}

	/**
	 * Refuses an empty name; else keeps it as the player's and gives it to the entry saved last.
	 */
	public boolean changeUserName(String name) {
		String trimmed = name == null ? "" : name.trim();
		if (trimmed.length() == 0) {
			return false;
		}
		ScoreClientManager manager = ScoreClientManagerSingleton.getInstance();
		manager.setUserName(trimmed);
		if (_savedScoreId != -1) {
			manager.renameScore(_savedScoreId, trimmed);
		}
		return true;
	}
}
