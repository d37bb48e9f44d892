/*
 * Drives myGameActivity through whole games with the Player helpers and checks screens, scores,
 * sounds, saved scores and drawn frames. Each test starts from a fresh launch on the cover.
 * startNewGame taps play, frames and framesWhileOn advance simulated time, and field reads the
 * game's internal state by reflection. Expected scores build on the test shot that opens a game
 * and scores 3.
 */
package com.lanvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.azfrgame.toulangsa.R;
import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.basketball.model.BasketBall;
import com.melverio.basketball.model.Basketry;
import com.melverio.basketball.view.BallLayer;
import com.melverio.basketball.view.NumberDrawable;
import com.melverio.game.perspective.Perspective3d;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The jobs of play, from the cover through the levels to game over, pause and back.
 */
public class GameFlowTest extends Player {

	/**
	 * Samples every 8th pixel in both directions of the last drawn frame. The frame counts as
	 * drawn only when more than three distinct colours appear, so a cleared or single-fill bitmap
	 * fails.
	 */
	boolean isNotBlank() {
		Set<Integer> colours = new HashSet<Integer>();
		for (int y = 0; y < frame.getHeight(); y += 8) {
			for (int x = 0; x < frame.getWidth(); x += 8) {
				colours.add(frame.getPixel(x, y));
			}
		}
		return colours.size() > 3;
	}

	@Test
	public void startsOnTheCoverWithTheScoreClientSetUp() {
		assertEquals(COVER, activity._currentAdapter._id);
		ScoreClientManager scores = ScoreClientManagerSingleton.getInstance();
		assertEquals("Classic", scores.getModeTitle(0));
		assertEquals("Tap to input", activity.userNameText.getHint().toString());
	}

	@Test
	public void theStartButtonBeginsLevelOneAndTheTestShotFlies() throws Exception {
		startNewGame();
		assertEquals(GAME, activity._currentAdapter._id);
		assertEquals(0, activity._currentLevel);
		assertEquals(0, activity._gameImpl.getScore());
		// Level one: 45000 ms on the clock and a target of 30 points.
		assertEquals(45000L, field(activity._gameImpl, "_gameTime"));
		assertEquals(30, field(activity._gameImpl, "_targetScore"));
		assertEquals(BasketBall.STAT_FLYING, balls()[0].getStat());
		// Forty frames at 50 ms are two seconds of game time, enough for the opening shot to land.
		frames(40);
		assertEquals("the test shot is a swish", 3, activity._gameImpl.getScore());
	}

	@Test
	public void aFlickThrowsTheBallOffTheRimThroughTheHoopForTwo() throws Exception {
		startNewGame();
		// Sixty frames let the opening shot finish, and clearing the played list afterwards leaves
		// only this throw's sounds for the checks below.
		frames(60);
		SoundPool sounds = (SoundPool) field(activity._context.getSound(), "soundPool");
		shadowOf(sounds).clearPlayed();
		BasketBall ball = balls()[1];
		flick(ball);
		assertEquals(BasketBall.STAT_FLYING, ball.getStat());
		frames(80);
		// 3 from the opening swish plus 2 for the shot off the rim.
		assertEquals(3 + 2, activity._gameImpl.getScore());
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.shoot));
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.bounce_floor));

		BallLayer layer = (BallLayer) field(activity._gameImpl, "_ballLayer");
		// Press and move with no ACTION_UP, so the ball stays held and findPickUp can return it.
		touch(MotionEvent.ACTION_DOWN, 0, balls()[2].getX(), 731);
		touch(MotionEvent.ACTION_MOVE, 13, 200, 700);
		ball = layer.findPickUp();
		float depth = (Float) field(layer, "_waitingBallCenter");
		assertEquals("a dragged ball moves on the waiting plane", depth, ball.getZ(), 0);
		Perspective3d view = (Perspective3d) field(layer, "perspective3d");
		// Projecting the ball's x at the waiting depth back to the screen must give the finger's x
		// of 200, within 0.01.
		assertEquals("under the finger", 200, view.mapX(ball.getX(), depth), 0.01);
	}

	@Test
	public void theCountdownEndsInGameOverBelowTheTarget() throws Exception {
		startNewGame();
		// framesWhileOn stops after 2000 frames, 100000 ms of game time, which is well past the
		// 45000 ms countdown.
		framesWhileOn(GAME);
		assertEquals(GAME_OVER, activity._currentAdapter._id);
		assertTrue(activity._gameImpl.getTimePass() >= 45000);
		for (BasketBall ball : balls()) {
			assertTrue(ball.isStop() && ball.isStopY());
		}
	}

	@Test
	public void levelUpShowsStageAndScoreAndNextMovesTheHoop() throws Exception {
		startNewGame();
		playLevel();
		assertEquals(LEVEL_UP, activity._currentAdapter._id);
		int score = activity._gameImpl.getScore();
		assertTrue(score >= 30);
		// Level index 0 is shown as stage 1.
		assertEquals(1, ((NumberDrawable) field(activity._levelupImpl, "_stagenum")).previous);
		assertEquals(score, ((NumberDrawable) field(activity._levelupImpl, "_scorenum")).previous);

		// Sixty frames let the level-up screen settle before (87, 615) presses next.
		frames(60);
		tap(87, 615);
		framesWhileOn(LEVEL_UP);
		assertEquals(GAME, activity._currentAdapter._id);
		// Level two: the target rises to 55 and the clock falls to 35000 ms.
		assertEquals(55, field(activity._gameImpl, "_targetScore"));
		assertEquals(35000L, field(activity._gameImpl, "_gameTime"));
		Basketry hoop = (Basketry) field(field(activity._gameImpl, "_ballLayer"), "_basketry");
		float centre = hoop.getX();
		frames(240);
		// After 240 frames, twelve seconds, the hoop must be more than one unit from where it
		// started.
		assertNotEquals(centre, hoop.getX(), 1f);

		framesWhileOn(GAME);
		// No shots are taken here, so reaching level-up shows the level-one score already counts
		// toward 55.
		assertEquals("the score carried over reaches 55", LEVEL_UP, activity._currentAdapter._id);
		frames(60);
		tap(240, 615);
		framesWhileOn(LEVEL_UP);
		assertEquals(COVER, activity._currentAdapter._id);
	}

	@Test
	public void gameOverShowsTheScoreAndItsButtonsDoWhatGameoverClickSays() throws Exception {
		startNewGame();
		framesWhileOn(GAME);
		frames(60);
		// Only the opening shot scored, so the final score shown is 3.
		assertEquals(3, ((NumberDrawable) field(activity._gameoverImpl, "_scorenum")).previous);

		// The bottom row of buttons lies at y 615, with x at 87, 240 and 393, 153 apart.
		tap(240, 615);
		assertNull("share (3) asks for more games: none here", shadowOf(activity)
				.getNextStartedActivity());
		tap(90, 452);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("the submit point (7) shares the score", "3",
				send.getStringExtra(Intent.EXTRA_TEXT));
		tap(393, 615);
		assertEquals("more (2) restarts the game under the screen", 0,
				activity._gameImpl.getScore());
		assertEquals(GAME_OVER, activity._currentAdapter._id);

		// Retry starts over at level 0 with a zero score.
		tap(87, 615);
		framesWhileOn(GAME_OVER);
		assertEquals(GAME, activity._currentAdapter._id);
		assertEquals(0, activity._currentLevel);
		assertEquals(0, activity._gameImpl.getScore());
	}

	@Test
	public void theNameTypedAtGameOverNamesTheSavedScore() throws Exception {
		startNewGame();
		framesWhileOn(GAME);
		// The name field stays hidden on the frame that switches to game over and appears once the
		// screen has drawn for a while.
		assertEquals(View.GONE, activity.userNameText.getVisibility());
		frames(60);
		assertEquals(View.VISIBLE, activity.userNameText.getVisibility());
		int[] at = new int[2];
		activity.userNameText.getLocationOnScreen(at);
		int width = activity.userNameText.getWidth();
		float hint = activity.userNameText.getPaint().measureText("Tap to input");
		// Right of the "Your name" label (x 130, 140 wide), inside the screen, hint whole.
		assertTrue(at[0] >= 270 && at[0] + width <= 480);
		// The hint text plus left and right padding must fit inside the field's width.
		assertTrue(hint + activity.userNameText.getPaddingLeft()
				+ activity.userNameText.getPaddingRight() <= width);
		List<ScoreClientManager.Score> scores = ScoreClientManagerSingleton.getInstance()
				.getLocalScores(0);
		// The score is saved at game over before any name is typed, so its name is null.
		assertEquals(1, scores.size());
		assertEquals(3, scores.get(0).score);
		assertNull(scores.get(0).name);

		activity.userNameText.setText("Ann");
		// The done action commits the typed name to the score already saved.
		activity.userNameText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		tap(87, 615);
		framesWhileOn(GAME_OVER);
		assertEquals(View.GONE, activity.userNameText.getVisibility());

		controller.pause().stop().destroy();
		// A fresh launch reloads the local scores, showing that the name was stored and not just
		// kept in memory.
		controller = Start.launch();
		scores = ScoreClientManagerSingleton.getInstance().getLocalScores(0);
		assertEquals("Ann", scores.get(0).name);
		assertEquals(3, scores.get(0).score);
	}

	@Test
	public void backPausesWithAToastAndBackAgainGoesToTheCover() {
		startNewGame();
		// The first back pauses the game and shows a toast; a tap at the screen centre resumes.
		back();
		assertEquals(PAUSE, activity._currentAdapter._id);
		assertEquals("Press Back once more to quit", ShadowToast.getTextOfLatestToast());
		frames(1);
		tap(240, 400);
		assertEquals(GAME, activity._currentAdapter._id);
		assertFalse(activity._gameImpl.isPaused());

		back();
		frames(1);
		// Back twice in a row, with one frame drawn between the presses, leaves the game for the
		// cover.
		back();
		assertEquals(COVER, activity._currentAdapter._id);

		startNewGame();
		// Pausing the activity stops the view handler; resuming restarts it but lands on the pause
		// screen, not the running game.
		controller.pause();
		assertFalse(activity._viewhandler.isRunning());
		controller.resume();
		assertEquals(PAUSE, activity._currentAdapter._id);
		assertTrue(activity._viewhandler.isRunning());
	}

	@Test
	public void eachScreenDrawsAFrame() throws Exception {
		frames(1);
		assertTrue("cover", isNotBlank());
		startNewGame();
		frames(5);
		assertTrue("game", isNotBlank());
		back();
		// Erasing the bitmap first means the pause check sees only the newly drawn frame, not
		// pixels left from the game screen.
		frame.eraseColor(0);
		frames(1);
		assertTrue("pause", isNotBlank());
		tap(240, 400);
		playLevel();
		frames(60);
		assertEquals(LEVEL_UP, activity._currentAdapter._id);
		assertTrue("level-up", isNotBlank());
		tap(240, 615);
		framesWhileOn(LEVEL_UP);
		startNewGame();
		framesWhileOn(GAME);
		// Cleared again so the game-over check cannot pass on the last game frame.
		frame.eraseColor(0);
		frames(60);
		assertEquals(GAME_OVER, activity._currentAdapter._id);
		assertTrue("game over", isNotBlank());
	}
}
