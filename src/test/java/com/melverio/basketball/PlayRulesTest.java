/*
 * Checks the basketball rules under Robolectric: LevelManager's table of levels, how a GameLevel
 * hands out the hoop's moves over time, the rim's rebound and each boundary's onTouch. The ball
 * helper builds a ball at a given point with a given launch speed. steadyContext builds the
 * GameContext that the wall test here and EngineRulesTest pass to onTouch and update.
 */
package com.melverio.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.melverio.basketball.level.Action;
import com.melverio.basketball.level.GameLevel;
import com.melverio.basketball.level.LevelManager;
import com.melverio.basketball.model.BasketBall;
import com.melverio.basketball.model.Basketry;
import com.melverio.basketball.view.BackWall;
import com.melverio.basketball.view.Ceiling;
import com.melverio.basketball.view.Floor;
import com.melverio.basketball.view.FrontWall;
import com.melverio.basketball.view.LeftWall;
import com.melverio.basketball.view.RightWall;
import com.melverio.game.MockSoundManager;
import com.melverio.game.model.AbstractContext;
import com.melverio.game.model3d.Texture;
import com.melverio.game.perspective.Vector3d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The rules of play: the levels, the hoop's moves, the rim's rebound and the walls' bounces.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {

	@Test
	public void levelsAddUpTheirTargetsAndShortenTheTime() {
		LevelManager levels = new LevelManager();
		// Each pair is a level's target score and its time: targets rise from 30 to 210 while
		// times fall from 45 to 20.
		int[][] expected = { { 30, 45 }, { 55, 35 }, { 80, 30 }, { 100, 20 }, { 155, 20 },
				{ 210, 20 } };
		for (int level = 0; level < expected.length; level++) {
			GameLevel gameLevel = levels.gotoLevel(level);
			assertEquals(expected[level][0], gameLevel.getTargetScore());
			assertEquals(expected[level][1], gameLevel.getTime());
			assertEquals(level, gameLevel.getIndex());
		}
		// A negative index gives null, and level 0 has no move at time 0.
		assertNull(levels.gotoLevel(-1));
		assertNull("the first level's hoop stays", levels.gotoLevel(0).getAction(0));
	}

	@Test
	public void theHoopsMovesComeInTurnAndAReloadStartsAgain() throws Exception {
		LevelManager levels = new LevelManager();
		GameLevel level = levels.gotoLevel(1);
		// Level 1's first move runs from 10000 to 14800 and takes the hoop from 0.5 to 0;
		// getAction returns it both at 0, before its start, and at 14000.
		Action first = level.getAction(0);
		assertEquals(0, first.getIndex());
		assertEquals(10000, first.getStart());
		assertEquals(14800, first.getEnding());
		assertEquals(0.5f, first.getFrom(), 0);
		assertEquals(0f, first.getTo(), 0);
		assertEquals(first, level.getAction(14000));
		// Only after finish does the lookup move on; the next move starts at 0, where the first
		// one ended.
		first.finish();
		Action second = level.getAction(15000);
		assertEquals(1, second.getIndex());
		assertEquals(0f, second.getFrom(), 0);

		// A fresh gotoLevel starts again at move 0; finishing each move and asking 100 past its
		// end walks indices 0 to 3, and past the last move the lookup keeps returning 3.
		level = levels.gotoLevel(1);
		long now = 0;
		for (int index = 0; index < 4; index++) {
			Action action = level.getAction(now);
			assertEquals(index, action.getIndex());
			action.finish();
			now = action.getEnding() + 100;
		}
		assertEquals(3, level.getAction(now).getIndex());

		level = levels.gotoLevel(1);
		// gotoAction jumps straight to move 2; finishing it leads on to move 3.
		level.gotoAction(2, 0, 20000);
		assertEquals(2, level.currentAction().getIndex());
		level.currentAction().finish();
		assertEquals(3, level.getAction(25000).getIndex());

		// A new variable is needed because the lambda can only capture an effectively final one.
		// The lookup runs on a daemon thread with a 10 second limit, so if getAction never
		// returned, the test fails on the timeout instead of hanging, and the stuck thread does
		// not keep the JVM alive.
		GameLevel late = levels.gotoLevel(1);
		late.getAction(0).finish();
		FutureTask<Action> lookup = new FutureTask<Action>(() -> late.getAction(20000));
		Thread thread = new Thread(lookup);
		thread.setDaemon(true);
		thread.start();
		assertEquals("a move that ended unseen is passed by", 2,
				lookup.get(10, TimeUnit.SECONDS).getIndex());
	}

	@Test
	public void theRimReflectsTheBallAlongItsNormalAndDamps() {
		Vector3d out = new Vector3d();
		// The speed (0, 10, 0) meets the normal (0, -57, 0), whose squared length 57² = 3249 is
		// passed in. Since v·n = -570, v - 2(v·n)/|n|² n = (0, 10, 0) - (0, 20, 0) = (0, -10, 0),
		// and the damping 0.55 makes -5.5.
		Basketry.rebound(new Vector3d(0, 10, 0), new Vector3d(0, -57, 0), 57 * 57,
				new Vector3d(), out, 0.55);
		assertEquals(-5.5, out.y, 1e-9);
		// With (10, 10, 0) only the part along the normal flips: x stays 10 and y goes to -10, and
		// both are damped to 5.5 and -5.5.
		Basketry.rebound(new Vector3d(10, 10, 0), new Vector3d(0, -57, 0), 57 * 57,
				new Vector3d(), out, 0.55);
		assertEquals(5.5, out.x, 1e-9);
		assertEquals(-5.5, out.y, 1e-9);

		// A still ball at (320, 270, 500) beside the rim at (240, 300, 500) is pushed off with a
		// speed of length 4, since (120² + 80²) / 1300 = 16.
		Basketry rim = new Basketry(100, null);
		rim.setPosition(240, 300, 500);
		BasketBall ball = ball(320, 270, 500, 0, 0, 0);
		rim.doRebonse(ball, 1);
		assertTrue(ball.isInBasketryArea());
		assertEquals("inside the rim it rolls inward", -120 / Math.sqrt(1300), ball.getSpeedx(), 1e-4);
		assertEquals(80 / Math.sqrt(1300), ball.getSpeedy(), 1e-4);
	}

	/**
	 * Builds a ball at (x, y, z) and gives it the launch speed through prepareShooting, so each
	 * wall check starts from a known position and speed.
	 */
	BasketBall ball(float x, float y, float z, float sx, float sy, float sz) {
		BasketBall ball = new BasketBall(new Texture[] { new Texture("ball", 114, 114) }, 4.5f, 0);
		ball.setPosition(x, y, z);
		ball.prepareShooting(sx, sy, sz);
		return ball;
	}

	/** A silent game context whose frames step by a stride of 1. */
	public static GameContext steadyContext() {
		// The debug flag is on only while the context is built and takes its first frame, and it
		// is set back off before returning.
		AbstractContext.debug = true;
		GameContext context = new GameContext(RuntimeEnvironment.getApplication(),
				new Handler(Looper.getMainLooper()),
				new MockSoundManager(RuntimeEnvironment.getApplication()), null);
		context.updateFrame();
		AbstractContext.debug = false;
		return context;
	}

	@Test
	public void wallsAndFloorPutTheBallBackAndBounceItDamped() {
		GameContext context = steadyContext();
		Texture wall = new Texture("wall", 105, 700);

		// Each boundary puts the ball back on its plane and reverses the crossing speed times its
		// damping: 20 × 0.35 = 7 at the back wall, 10 × 0.9 = 9 at the side walls and 10 × 0.6 = 6
		// at the ceiling.
		BasketBall ball = ball(240, 300, 650, 0, 0, 20);
		BackWall back = new BackWall(wall, 633, 0.35f);
		assertTrue(back.isCross(ball));
		back.onTouch(context, ball);
		assertEquals(633, ball.getZ(), 0);
		assertEquals(-7, ball.getSpeedz(), 1e-5);

		ball = ball(430, 300, 300, 10, 0, 0);
		RightWall right = new RightWall(wall, 423, 0.9f);
		assertTrue(right.isCross(ball));
		right.onTouch(context, ball);
		assertEquals(423, ball.getX(), 0);
		assertEquals(-9, ball.getSpeedx(), 1e-5);
		// A hit sets the right wall shaking.
		assertEquals(RightWall.STAT_SHAKE, right._state);
		// 3 × 0.9 = 2.7 is under 3, so the ball stops along x instead of bouncing.
		ball = ball(430, 300, 300, 3, 0, 0);
		right.onTouch(context, ball);
		assertTrue("a rebound under 3 stops", ball.isStopX());

		ball = ball(50, 300, 300, -10, 0, 0);
		LeftWall left = new LeftWall(wall, 57, 0.9f);
		assertTrue(left.isCross(ball));
		left.onTouch(context, ball);
		assertEquals(57, ball.getX(), 0);
		assertEquals(9, ball.getSpeedx(), 1e-5);

		ball = ball(240, -10, 300, 0, -10, 0);
		Ceiling ceiling = new Ceiling(0, 0.6f);
		assertTrue(ceiling.isCross(ball));
		ceiling.onTouch(context, ball);
		assertEquals(0, ball.getY(), 0);
		assertEquals(6, ball.getSpeedy(), 1e-5);

		// The floor uses the speed at the moment of crossing. The snapshot has speed 10 at y 600
		// and the frame ends with 20 at 610, so the floor at 607 is 0.7 of the way: 10 + 0.7 × 10
		// = 17, damped to 17 × 0.6 = 10.2 upward.
		Floor floor = new Floor(607, 0.6f);
		ball = ball(240, 600, 300, 0, 10, 0);
		ball.takeSnap();
		ball.setY(610);
		ball.setSpeedy(20);
		assertTrue(floor.isCross(ball));
		floor.onTouch(context, ball);
		assertEquals(607, ball.getY(), 0);
		assertEquals("the speed when crossing, damped", -10.2f, ball.getSpeedy(), 1e-4);
		// Speeds of 5 and 6 make a landing too slow to bounce.
		ball = ball(240, 600, 300, 0, 5, 0);
		ball.takeSnap();
		ball.setY(610);
		ball.setSpeedy(6);
		floor.onTouch(context, ball);
		assertTrue("a slow landing stays on the floor", ball.isStopY());
		// With speeds of 14 and 15 the mean (14 + 15) / 2 = 14.5 is used, giving 14.5 × 0.6 = 8.7.
		ball = ball(240, 600, 300, 0, 14, 0);
		ball.takeSnap();
		ball.setY(610);
		ball.setSpeedy(15);
		floor.onTouch(context, ball);
		assertEquals("a nearly even speed bounces at its mean, damped", -8.7f, ball.getSpeedy(), 1e-4);
		// A ball marked stopped and then started again settles on the floor rather than bouncing
		// at speed 8.
		ball.setStop(true);
		ball.startAll();
		ball.setSpeedy(8);
		floor.onTouch(context, ball);
		assertFalse("a stopped ball settles", ball.isMoving());

		// The front wall has damping 0: the ball is put at z 28.5 and stops along x and z and as a
		// whole.
		ball = ball(240, 600, 20, 5, 0, -8);
		FrontWall front = new FrontWall(28.5f, 0);
		assertTrue(front.isCross(ball));
		front.onTouch(context, ball);
		assertEquals(28.5f, ball.getZ(), 0);
		assertTrue(ball.isStop() && ball.isStopX() && ball.isStopZ());
	}
}
