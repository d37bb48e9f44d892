// Stand-in for the score-client library (its online server is not rebuilt): submitting puts the
// score into the local list; the high-score screen shows that list.
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class HighScoresHelper {

	/** The dialog id under which the activity creates the name dialog. */
	public static final int DIALOG_INPUT_NAME = 1111;

	private static int _pendingMode;
	private static int _pendingScore;
	private static OnSubmitListener _pendingListener;

	/**
	 * Without a player's name, asks for one first; then puts the score into the mode's local list
	 * under that name and tells the listener the name.
	 */
	public static void submitHighScore(Activity activity, Object adController, int mode,
			int score, OnSubmitListener listener) {
		ScoreClientManager manager = ScoreClientManagerSingleton.getInstance();
		String name = manager.getUserName();
		if (name == null) {
			_pendingMode = mode;
			_pendingScore = score;
			_pendingListener = listener;
			activity.showDialog(DIALOG_INPUT_NAME);
			return;
		}
		manager.saveScore(mode, name, score);
		listener.OnSubmit(name);
	}

	/**
	 * Shows the mode's local list, best first. Only the local list exists here, whatever local
	 * says.
	 */
	public static void showHighScores(Activity activity, Object adController, int mode,
			boolean local) {
		ScoreClientManager manager = ScoreClientManagerSingleton.getInstance();
		List<ScoreClientManager.Score> scores = manager.getLocalScores(mode);
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < scores.size(); i++) {
			ScoreClientManager.Score s = scores.get(i);
			lines.append(i + 1).append(". ").append(s.name == null ? "-" : s.name)
					.append("  ").append(s.score).append('\n');
		}
		if (scores.isEmpty()) {
			lines.append("No scores yet");
		}
		TextView list = themed(new TextView(activity), manager.getTheme());
		list.setText(lines.toString().trim());
		Dialog dialog = new Dialog(activity);
		dialog.setTitle(manager.getModeTitle(mode));
		dialog.setContentView(list);
		dialog.show();
	}

	/**
	 * The name dialog: an empty name is refused; a name is kept as the player's and the pending
	 * submit goes on.
	 */
	public static Dialog createInputNameDialog(Activity activity) {
		final ScoreClientManager manager = ScoreClientManagerSingleton.getInstance();
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle("Your name");
		final EditText name = new EditText(activity);
		name.setSingleLine(true);
		Button submit = new Button(activity);
		submit.setText("Submit");
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String typed = name.getText().toString().trim();
				if (typed.length() == 0) {
					name.setError("Please type a name");
					return;
				}
				manager.setUserName(typed);
				dialog.dismiss();
				OnSubmitListener listener = _pendingListener;
				_pendingListener = null;
				if (listener != null) {
					manager.saveScore(_pendingMode, typed, _pendingScore);
					listener.OnSubmit(typed);
				}
			}
		});
		LinearLayout content = themed(new LinearLayout(activity), manager.getTheme());
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(name);
		content.addView(submit);
		dialog.setContentView(content);
		return dialog;
	}

	private static <V extends View> V themed(V view, Theme theme) {
		view.setBackgroundColor(theme.background);
		view.setPadding(24, 24, 24, 24);
		if (view instanceof TextView) {
			((TextView) view).setTextColor(theme.text);
		}
		return view;
	}
}
