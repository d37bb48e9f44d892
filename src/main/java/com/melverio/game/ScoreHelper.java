/*
 * Keeps two high scores in a SQLite table, an all-time record and a record for the current day,
 * told apart by the type column. ensureInit opens the database once into a shared static handle
 * and creates the table only when the database file did not exist before. listAll reads both
 * records, saveRecord replaces both and saveDaysRecord replaces only the day's row. The delete and
 * save helpers use the static handle directly, so ensureInit must have succeeded before they run.
 */
package com.melverio.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Calendar;

public class ScoreHelper {

	public static final String DATABASE_CREATE = "create table if not exists "
		+ ScoreHelper.TABLE_SCORE
		+ " (_id integer primary key autoincrement, type integer,score integer,timestmp timestamp)";
	public static final String C_SCORE = "score";
	public static final String C_TIMESTMP = "timestmp";
	public static final String C_TYPE = "type";
	public static final String TABLE_SCORE = "score";
	private static final String DATABASE_NAME = "highscore.db";
	public static final int HIGH_SCORE_COUNT = 5;
	public static final int TOTOAL_LEVEL = 6;
	public static final int C_TYPE_TODAY = 0;
	public static final int C_TYPE_ALLTIME = 1;
	/**
	 * Shared by every method; null until ensureInit succeeds, and set back to null when it fails.
	 */
	private static SQLiteDatabase _db;

	public static class Score {
		public int score;
		public long time;
		public int type;

		public Score(int type, int score, long time) {
			this.type = type;
			this.score = score;
			this.time = time;
		}
	}

	private static void deleteAll(Context context){
	    _db.delete(TABLE_SCORE, null, null);
	}

	/**
	 * Deletes every row of the given type; since the type is an int, it is appended straight into
	 * the where clause, giving for example type=0.
	 */
	private static void deleteInternal(Context context, int type) {
	    
		StringBuilder where = new StringBuilder();
		where.append(C_TYPE).append("=").append(type);
		_db.delete(TABLE_SCORE, where.toString(), null);
	}

	public static void ensureInit(Context context) {
        try {
            // The file check has to come before openOrCreateDatabase, because opening creates the
            // file and would hide that the table is missing.
            boolean createTables = false;
            File databasePath = context.getDatabasePath(DATABASE_NAME);
            if(!databasePath.exists()){
                createTables = true;
            }
            
            if (_db == null) {
                _db = context
                .openOrCreateDatabase(DATABASE_NAME, 0, null);
            }
            if(createTables){
                _db.execSQL(DATABASE_CREATE);
            }
        } catch (Throwable e) {
            // Any failure is printed and leaves _db null instead of propagating.
            e.printStackTrace();
            _db = null;
        }

	}

	public static Score[] listAll(Context context){
	    // Index 0 holds the all-time score and index 1 today's; a slot stays null when no row of
	    // that type exists.
	    Score[] scores = new Score[2];
		Cursor c = null;
		ensureInit(context);
		try{
		    c = _db.query(TABLE_SCORE, null, null, null, null, null, null);
	        if(c != null) {
	            while(c.moveToNext()){
	                int type = c.getInt(c.getColumnIndex(C_TYPE));
	                int score = c.getInt(c.getColumnIndex(C_SCORE));
	                long timestmp = c.getLong(c.getColumnIndex(C_TIMESTMP));
	                // If several rows share a type, the last one the cursor returns wins.
	                switch(type){
	                case C_TYPE_TODAY:
	                    scores[1] = new Score(type, score, timestmp);
	                    break;
	                case C_TYPE_ALLTIME:
	                    scores[0] = new Score(type, score, timestmp);
	                    break;
	                }
	            }
	        }
		}finally{
		    if(c != null) {
		        c.close();
		    }
		}
		
		if(scores[1] != null) {
		    // start of the current day
	        Calendar today = Calendar.getInstance();
	        today.set(Calendar.HOUR_OF_DAY, 0);
	        today.set(Calendar.MINUTE, 0);
	        today.set(Calendar.SECOND, 0);
	        today.set(Calendar.MILLISECOND, 0);
	        long todayms = today.getTimeInMillis();
            // A day record saved before local midnight is dropped: saved yesterday at 23:00 and
            // read today at 08:00, its time is below todayms, so scores[1] becomes null.
            if(scores[1].time < todayms){
                scores[1] = null;
                return scores;
            }
		}
		
		return scores;

	}

	public static void saveDaysRecord(Context context, int newScore) {
		// Only the day rows are removed, so the all-time row survives.
		deleteInternal(context, C_TYPE_TODAY);
		Score record = new Score(C_TYPE_TODAY, newScore, System.currentTimeMillis());
		saveInternal(context, record);
	}
	
	private static void saveInternal(Context context, Score record){
	    ContentValues values = new ContentValues();
	    values.put(C_TIMESTMP, record.time);
	    values.put(C_TYPE, record.type);
	    values.put(C_SCORE, record.score);
	    _db.insert(TABLE_SCORE, null, values);
	}

	public static void saveRecord(Context context, int newScore) {
		// Clears both rows, then writes the same score and time twice: first as the all-time row,
		// then as today's row by switching the type on the same Score object.
		deleteAll(context);
		Score record = new Score(C_TYPE_ALLTIME, newScore, System.currentTimeMillis());
		saveInternal(context, record);
		record.type = C_TYPE_TODAY;
		saveInternal(context, record);
	}

}
