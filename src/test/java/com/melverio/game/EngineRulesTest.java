/*
 * Checks the engine's small parts under Robolectric, each on its own: the float, int and margin
 * counters, the perspective map, the capacity-bounded ListBuffer, BinsearchList, RandomInt, and
 * the digit layout of NumberDrawable and TimeDrawable. The last test also drives a FramesDrawable
 * with the context from PlayRulesTest.steadyContext and checks its frame index inside update.
 */
package com.melverio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melverio.basketball.GameContext;
import com.melverio.basketball.PlayRulesTest;
import com.melverio.basketball.view.NumberDrawable;
import com.melverio.basketball.view.TimeDrawable;
import com.melverio.game.cache.BinsearchList;
import com.melverio.game.cache.ListBuffer;
import com.melverio.game.cache.RandomInt;
import com.melverio.game.model.FloatCounter;
import com.melverio.game.model.FramesDrawable;
import com.melverio.game.model.IntCounter;
import com.melverio.game.model.MarginCounter;
import com.melverio.game.model3d.Texture;
import com.melverio.game.perspective.Perspective3d;
import com.melverio.game.perspective.Point3d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Iterator;

/**
 * The engine's rules: counters, the perspective, the bounded buffer and the digit drawables.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

	@Test
	public void floatCounterStopsAtItsEndOrWraps() {
		// From 0 to 100 at 10 per unit, 5 units give 50; 6 more would pass 100, so the counter
		// stops there, reports finished and ignores further updates.
		FloatCounter slide = new FloatCounter(0, 100, 10, true);
		slide.update(5);
		assertEquals(50, slide.getValue(), 0);
		assertFalse(slide.isFinished());
		slide.update(6);
		assertTrue(slide.isFinished());
		assertEquals(100, slide.getValue(), 0);
		slide.update(1);
		assertEquals(100, slide.getValue(), 0);

		// Without the stop flag, 12 units give 120, which wraps over the span of 100 to 20.
		FloatCounter loop = new FloatCounter(0, 100, 10, false);
		loop.update(12);
		assertEquals(20, loop.getValue(), 0.001);

		// The expected values fit min + (count mod span), with span 10 at 1 per unit. From 0, 2
		// units give 5 + 2 = 7, and 9 more give 11, which wraps to 1 and reads 6. Widening to
		// 5..25 keeps the 1 and reads 6, and 12 more give 13, read as 18.
		FloatCounter raised = new FloatCounter(5, 15, 1, false);
		raised.setValue(0);
		raised.update(2);
		assertEquals("a nonzero min is counted once", 7, raised.getValue(), 0.001);
		raised.update(9);
		assertEquals(6, raised.getValue(), 0.001);
		raised.setRange(5, 25);
		assertEquals("a new range keeps the offset", 6, raised.getValue(), 0.001);
		raised.update(12);
		assertEquals("and wraps over its own span", 18, raised.getValue(), 0.001);

		// With the max given first the counter runs downward: 15 - 4 = 11, and 7 more would pass
		// 5, so it stops there.
		FloatCounter down = new FloatCounter(15, 5, 1, true);
		down.update(4);
		assertEquals("a descending counter counts down from its max", 11, down.getValue(), 0.001);
		assertFalse(down.isFinished());
		down.update(7);
		assertTrue(down.isFinished());
		assertEquals("and stops at its min", 5, down.getValue(), 0);
	}

	@Test
	public void intCounterWrapsAndMarginCounterClamps() {
		// Counts over the four values 0 to 3, wrapping from 3 to 0; a negative value such as -1.2
		// wraps to the top and reads 3.
		IntCounter frames = new IntCounter(0, 3, 1f);
		int[] seen = new int[5];
		for (int i = 0; i < 5; i++) {
			frames.update(1);
			seen[i] = frames.getValue();
		}
		assertEquals("[1, 2, 3, 0, 1]", Arrays.toString(seen));
		frames.setValue(-1.2f);
		assertEquals(3, frames.getValue());
		// After widening to six values, 4 stays 4 instead of wrapping over the old four.
		frames.setRange(0, 5);
		frames.setValue(4);
		assertEquals("a new range wraps over its own count", 4, frames.getValue());

		IntCounter countdown = new IntCounter(3, 0, 1f);
		assertEquals("a descending counter starts at its max", 3, countdown.getValue());
		countdown.update(1);
		assertEquals(2, countdown.getValue());

		// The margin counter clamps at 7 and only then reports finished, where an IntCounter would
		// wrap.
		MarginCounter shake = new MarginCounter(0, 7, 1f);
		shake.restart(0);
		for (int i = 0; i < 6; i++) {
			shake.update(1);
		}
		assertEquals(6, shake.getValue());
		assertFalse(shake.isFinish());
		shake.update(1);
		shake.update(1);
		assertTrue(shake.isFinish());
		assertEquals(7, shake.getValue());
	}

	@Test
	public void perspectiveMapsTowardTheViewAndBack() {
		// With the eye at z -1000 the scale fits 1000 / (z + 1000): 1 at z 0 and 0.5 at z 1000.
		// Points shrink toward (240, 200): 240 + (440 - 240) × 0.5 = 340 and 200 + (600 - 200) ×
		// 0.5 = 400. rMapX and rMapY undo the map, and normSquared is the squared distance from
		// the eye: 100² + 200² + 1000².
		Perspective3d view = new Perspective3d(new Point3d(240, 200, -1000));
		assertEquals(1, view.mapScale(0), 0);
		assertEquals(0.5, view.mapScale(1000), 1e-6);
		assertEquals(340, view.mapX(440, 1000), 1e-9);
		assertEquals(400, view.mapY(600, 1000), 1e-9);
		assertEquals(240, view.mapX(240, 500), 1e-9);
		assertEquals(440, view.rMapX(view.mapX(440, 1000), 1000), 1e-9);
		assertEquals(600, view.rMapY(view.mapY(600, 1000), 1000), 1e-9);
		assertEquals(100 * 100 + 200 * 200 + 1000 * 1000, view.normSquared(340, 400, 0), 1);
	}

	@Test
	public void listBufferDropsPastCapacityAndItsIteratorRemoves() {
		// A third add past capacity 2 is dropped, so the buffer keeps a and b.
		ListBuffer<String> cache = new ListBuffer<String>(2);
		cache.add("a");
		cache.add("b");
		cache.add("c");
		assertEquals(2, cache.size());

		// iterator(0) hands back the same object as iterator(), so two iterations over one buffer
		// would share one position.
		Iterator<String> it = cache.iterator();
		assertEquals("a", it.next());
		it.remove();
		assertEquals("b", it.next());
		assertFalse(it.hasNext());
		assertSame(it, cache.iterator(0));

		// release moves the elements into the queue as far as its capacity of 1 allows: a arrives
		// there, and b is gone from both.
		cache.add(0, "a");
		ListBuffer<String> queue = new ListBuffer<String>(1);
		ListBuffer.release(cache, queue);
		assertEquals(0, cache.size());
		assertEquals(1, queue.size());
		assertEquals("a", queue.get(0));
	}

	@Test
	public void sortedListFindsEachEqualInstanceAndRandomIntReturnsItsPick() {
		// Comparing by length makes all eight of w0 to w7 equal, so find has to pick out the exact
		// instance; it finds index 6, and getSubList from there gives only the element at 7.
		BinsearchList<String> words = new BinsearchList<String>(8,
				new BinsearchList.ICompair<String>() {
					public int compair(String element1, String element2) {
						return element1.length() - element2.length();
					}
				});
		for (int i = 0; i < 8; i++) {
			words.insert("w" + i);
		}
		String late = words.get(6);
		String last = words.get(7);
		assertEquals("an equal instance past the middle is found", 6, words.find(late));
		assertEquals(Arrays.asList(last), words.getSubList(late));

		int[] entries = { 1, 2, 3, 4, 5, 6 };
		// After each call the pick sits at entries[0], so moving it to the front and returning it
		// agree over all 40 rounds.
		RandomInt random = new RandomInt(entries, 4);
		for (int i = 0; i < 40; i++) {
			int pick = random.nextElement();
			assertEquals("the pick moves to the front and is returned", entries[0], pick);
		}
	}

	@Test
	public void numberAndTimeDrawablesLayOutTheirDigits() {
		// A 240-wide strip of 10 cells gives digits 24 wide with a gap of 2. 305 fills the last
		// three of the 10 slots and is (24 + 2) × 3 - 2 = 76 wide, while 0 still shows one digit,
		// 24 wide.
		NumberDrawable score = new NumberDrawable(new Texture("n", 240, 40, 1, 10), 2, 10);
		score.setAline(-1, 0);
		score.setNumber(305);
		assertEquals("[3, 0, 5]", Arrays.toString(Arrays.copyOfRange(score.digits, 7, 10)));
		assertEquals((24 + 2) * 3 - 2, score.getWidth(), 0);
		score.setNumber(0);
		assertEquals(0, score.digits[9]);
		assertEquals(24, score.getWidth(), 0);

		// An 11-cell strip where cell 10 sits between the minutes and the seconds: 125 is shown as
		// 2 and 05, and 45 as 0 and 45.
		TimeDrawable time = new TimeDrawable(new Texture("t", 264, 40, 1, 11), 0, 10);
		time.setNumber(125);
		assertEquals("[2, 10, 0, 5]", Arrays.toString(Arrays.copyOfRange(time.digits, 6, 10)));
		time.setNumber(45);
		assertEquals("[0, 10, 4, 5]", Arrays.toString(Arrays.copyOfRange(time.digits, 6, 10)));

		// A 120 × 80 sheet of 2 rows of 5 gives 24 × 40 cells; digit 7 is in row 1, column 2, at
		// (2 × 24, 40), stored at 14 and 15 as an x, y pair.
		NumberDrawable rows = new NumberDrawable(new Texture("r", 120, 80, 2, 5), 0, 2);
		assertEquals("digit 7 is the second row's third cell", "[48, 40]",
				Arrays.toString(Arrays.copyOfRange(rows._numberPos, 14, 16)));

		GameContext context = PlayRulesTest.steadyContext();
		// Three frames are stepped 20 times at ±0.3 per update; the override checks the index
		// after each step, so a negative speed must wrap below 0 back to 2.
		for (final float speed : new float[] { 0.3f, -0.3f }) {
			FramesDrawable frames = new FramesDrawable() {
				{
					_textures = new Texture[3];
					_indexspeed = speed;
				}

				@Override
				public void update(GameContext context) {
					super.update(context);
					assertTrue("frame " + _index + " of 3", _index >= 0 && _index < 3);
				}
			};
			for (int i = 0; i < 20; i++) {
				frames.update(context);
			}
		}
	}
}
