/*
 * Tests Animation's frame stepping, both for a limited number of passes and for a looping frame
 * type, and its rectangle collision checks in the int-array and byte-box forms. Tools.context must
 * be set before an Animation is built.
 */
package hll.valritia.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {

	@Test
	public void nextFramePlaysThePassesLeftThenStopsOnTheLastPage() {
		Tools.context = RuntimeEnvironment.getApplication();
		Animation a = new Animation(0);
		a.setFrameType(15); // three pages of one call each
		a.setLoop(1);
		// With setLoop(1) it takes six calls, two passes over the three pages, to finish: calls 1
		// to 5 leave it running and the sixth ends it on page 2.
		for (int i = 0; i < 5; i++) {
			a.nextFrame();
			assertFalse(a.isActionFinish());
		}
		a.nextFrame();
		assertTrue(a.isActionFinish());
		assertEquals(2, a.pageID);
		// Calls after the end leave pageID on the last page.
		a.nextFrame();
		assertEquals(2, a.pageID);
		a.setFrameType(12); // two pages of two calls each, looping for ever
		a.nextFrame();
		assertEquals(0, a.pageID);
		a.nextFrame();
		assertEquals(1, a.pageID);
		// Forty more calls under this frame type still leave it unfinished.
		for (int i = 0; i < 40; i++) {
			a.nextFrame();
		}
		assertFalse(a.isActionFinish());
	}

	@Test
	public void rectanglesCollideWhenTheyOverlapOrTouch() {
		// Boxes that share only a corner collide, and a one-unit gap does not. A box whose four
		// numbers are equal is not reported as colliding, even with a box around it.
		assertTrue(Animation.isColl(new int[] { 0, 0, 10, 10 }, new int[] { 10, 10, 20, 20 }));
		assertFalse(Animation.isColl(new int[] { 0, 0, 10, 10 }, new int[] { 11, 0, 20, 10 }));
		assertFalse(Animation.isColl(new int[] { 5, 5, 5, 5 }, new int[] { 0, 0, 10, 10 }));
		byte[] box = { 0, 0, 10, 10 };
		// The byte box is offset by the given x and y: shifted 10 across it touches, and shifted
		// 11 down it does not.
		assertTrue(Animation.isColl(box, 0, 0, box, 10, 0));
		assertFalse(Animation.isColl(box, 0, 0, box, 0, 11));
	}
}
