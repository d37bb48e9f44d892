// Stand-in for the score-client library (its online server is not rebuilt): the modes, the
// theme, the player's name and each mode's local score list, kept in SQLite.
package com.melverio.api.scoreclient.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ScoreClientManager {

	/** One entry of a local score list. */
	public static class Score {
		public final String name;
		public final int score;

		public Score(String name, int score) {
			this.name = name;
			this.score = score;
		}
	}

	private static final String KEY_USER_NAME = "user_name";

	private final SharedPreferences _preferences;
	private final SQLiteOpenHelper _store;
	private String[] _modes = new String[0];
	private int _localScoreListSize = 10;
	private Theme _theme = new Theme(0xff000000, 0xffffffff);

	ScoreClientManager(Context context) {
		_preferences = context.getSharedPreferences("scoreclient", Context.MODE_PRIVATE);
		_store = new SQLiteOpenHelper(context, "scoreclient.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table local_score (_id integer primary key autoincrement,"
						+ " mode integer, name text, score integer)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void setModes(String[] modes) {
		_modes = modes;
	}

	public String getModeTitle(int mode) {
		return mode < _modes.length ? _modes[mode] : String.valueOf(mode);
	}

	public void setLocalScoreListSize(int size) {
		_localScoreListSize = size;
	}

	public void setTheme(Theme theme) {
		_theme = theme;
	}

	public Theme getTheme() {
		return _theme;
	}

	/** The player's name, or null before one is given. */
	public String getUserName() {
		return _preferences.getString(KEY_USER_NAME, null);
	}

	public void setUserName(String name) {
		_preferences.edit().putString(KEY_USER_NAME, name).commit();
	}

	/**
	 * Puts a score into the mode's local list, which keeps only its best entries. Returns the
	 * entry's id, or -1 when the score did not make the list.
	 */
	public long saveScore(int mode, String name, int score) {
		SQLiteDatabase db = _store.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("mode", mode);
		values.put("name", name);
		values.put("score", score);
		long id = db.insert("local_score", null, values);
		String m = String.valueOf(mode);
		db.delete("local_score", "mode = ? and _id not in (select _id from local_score"
				+ " where mode = ? order by score desc, _id limit ?)",
				new String[] { m, m, String.valueOf(_localScoreListSize) });
		Cursor c = db.query("local_score", new String[] { "_id" }, "_id = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		try {
			return c.moveToFirst() ? id : -1;
		} finally {
			c.close();
		}
	}

	public void renameScore(long id, String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		_store.getWritableDatabase().update("local_score", values, "_id = ?",
				new String[] { String.valueOf(id) });
	}

	/** The mode's local list, best first. */
	public List<Score> getLocalScores(int mode) {
		List<Score> scores = new ArrayList<Score>();
		Cursor c = _store.getReadableDatabase().query("local_score",
				new String[] { "name", "score" }, "mode = ?",
				new String[] { String.valueOf(mode) }, null, null, "score desc, _id");
		try {
			while (c.moveToNext()) {
				scores.add(new Score(c.getString(0), c.getInt(1)));
			}
		} finally {
			c.close();
		}
		return scores;
	}
}
