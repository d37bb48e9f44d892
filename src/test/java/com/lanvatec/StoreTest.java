/*
 * Checks the game's three stores through the activity and helpers inherited from Player. The first
 * is a replay written to GameActivity.REPLAY_PATH and loaded back into a restarted game. The
 * second is the all-time and today records that ScoreHelper keeps in highscore.db. The third is
 * the score-client's local list, filled at game over. Each test first asserts that it starts
 * empty, and the replay test deletes the file and any folders it made so that this check holds on
 * the next run.
 */
package com.lanvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.basketball.GameActivity;
import com.melverio.basketball.model.BasketBall;
import com.melverio.basketball.model.Basketry;
import com.melverio.basketball.replay.GameReplay;
import com.melverio.game.ScoreHelper;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The stores the game keeps: the replay file, the best scores and the local score list.
 */
public class StoreTest extends Player {

	@Test
	public void theReplayFileCarriesTheBallsAndTheHoop() throws Exception {
		File file = new File(GameActivity.REPLAY_PATH);
		assertFalse(file.exists());
		assertFalse("no file gives an unavailable replay", activity.gameReplay.avaiable);

		// Collects each missing parent folder, innermost first, so the finally block can delete
		// them in that order; File.delete removes only an empty folder, so each child must go
		// before its parent.
		List<File> made = new ArrayList<File>();
		for (File dir = file.getParentFile(); !dir.exists(); dir = dir.getParentFile()) {
			made.add(dir);
		}
		try {
			activity.startNewGame();
			// After ten frames the first ball is in flight, so the replay captures it mid-flight;
			// it is then stored and read back through myGameActivity.
			frames(10);
			GameReplay replay = new GameReplay();
			activity._gameImpl.saveReplay(replay);
			myGameActivity.save(replay);
			float flyingY = balls()[0].getY();

			// The restart must move the ball by more than 1 unit, or the exact match after loading
			// would pass without the load doing anything.
			activity.restartGame();
			assertNotEquals(flyingY, balls()[0].getY(), 1f);
			activity._gameImpl.loadReplay(myGameActivity.load());
			assertEquals(flyingY, balls()[0].getY(), 0f);
			assertEquals(BasketBall.STAT_FLYING, balls()[0].getStat());
			// The hoop is reached through the game's _ballLayer field; its x must equal the
			// basketryLeft the replay recorded.
			Basketry hoop = (Basketry) field(field(activity._gameImpl, "_ballLayer"), "_basketry");
			assertEquals(replay.basketryLeft, hoop.getX(), 0f);
		} finally {
			file.delete();
			for (File dir : made) {
				dir.delete();
			}
		}
	}

	@Test
	public void theBestScoresKeepTodayAndAllTimeAndDropYesterday() {
		// listAll gives the all-time record in slot 0 and today's in slot 1; with no records, slot
		// 0 is null.
		ScoreHelper.Score[] best = ScoreHelper.listAll(activity);
		assertNull(best[0]);
		ScoreHelper.saveRecord(activity, 40);
		ScoreHelper.saveDaysRecord(activity, 25);
		best = ScoreHelper.listAll(activity);
		assertEquals(40, best[0].score);
		assertEquals(25, best[1].score);

		// Opens the same highscore.db that ScoreHelper uses and moves today's row back 24 × 3600 ×
		// 1000 = 86,400,000 ms, one day, so listAll must drop it from slot 1 while keeping the
		// all-time 40.
		SQLiteDatabase db = activity.openOrCreateDatabase("highscore.db", 0, null);
		ContentValues values = new ContentValues();
		values.put(ScoreHelper.C_TIMESTMP, System.currentTimeMillis() - 24L * 3600 * 1000);
		db.update(ScoreHelper.TABLE_SCORE, values, ScoreHelper.C_TYPE + " = ?",
				new String[] { String.valueOf(ScoreHelper.C_TYPE_TODAY) });
		best = ScoreHelper.listAll(activity);
		assertEquals(40, best[0].score);
		assertNull(best[1]);
	}

	@Test
	public void theLocalListKeepsTheBestFifteenOnceAGameOverAndRefusesEmptyNames()
			throws Exception {
		ScoreClientManager scores = ScoreClientManagerSingleton.getInstance();
		// The first game over leaves one local entry and the second adds another, so the counts
		// read 1 then 2.
		activity.showGameOver();
		frames(20);
		activity.showUserName();
		assertEquals(1, scores.getLocalScores(0).size());
		Thread.sleep(2);
		activity.showGameOver();
		frames(20);
		assertEquals(2, scores.getLocalScores(0).size());

		// A blank name is refused: no user name is stored, the top entry keeps a null name and the
		// submit control stays visible for another try.
		activity.OnSubmit(" ");
		assertFalse(activity.userNameText.changeUserName(""));
		assertNull(scores.getUserName());
		assertNull(scores.getLocalScores(0).get(0).name);
		assertTrue("submit stays enabled",
				(Boolean) field(field(activity._gameoverImpl, "_hotsubmit"), "_visiable"));

		// 1 + (i × 7) % 16 gives each score from 1 to 16 once, as 7 and 16 share no factor (1, 8,
		// 15, 6, …); the list keeps 15, so only 16 down to 2 remain, and score 1 and the two
		// game-over entries fall off.
		for (int i = 0; i < 16; i++) {
			activity.userNameText.saveScore(1 + (i * 7) % 16, 0);
		}
		List<ScoreClientManager.Score> list = scores.getLocalScores(0);
		assertEquals(15, list.size());
		for (int i = 0; i < 15; i++) {
			assertEquals(16 - i, list.get(i).score);
		}
	}
}
