/*
 * Checks that a Messenger drops a GoodJob once its time is up or after clear(), and that newObject
 * hands the same pooled instance back, reset for its new content.
 */
package com.dalnenor.pj004.item.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessengerTest {
	@Test
	public void finishedMessagesLeaveAndAreReused() {
		Messenger m = new Messenger();
		GoodJob point = m.newObject(GoodJob.Content.Point);
		point.initPoint(1, 2, 30);
		// After 1.0 s the point message is still listed; 0.5 s more, 1.5 s in all, removes it.
		m.update(1.0f);
		assertEquals(1, m.goodJobList.size());
		m.update(0.5f);
		assertTrue(m.goodJobList.isEmpty());

		// The pooled object comes back re-initialised.
		GoodJob win = m.newObject(GoodJob.Content.Player2);
		assertSame(point, win);
		assertEquals(GoodJob.State.Displaying, win.state);
		assertEquals(1.0f, win.stateTime, 0);
		assertEquals(180f, win.angle, 0);
		assertEquals(0f, win.velocity.y, 0);
		assertEquals(4f, win.position.x, 0);
		assertEquals(7.45f, win.position.y, 0);
		assertNull(win.contentString);

		// clear() marks; the next update removes.
		m.clear();
		assertEquals(1, m.goodJobList.size());
		m.update(0);
		assertTrue(m.goodJobList.isEmpty());
		// Win content starts at a stateTime of 5.0 and an angle of 0, unlike Player2's 1.0 and
		// 180.
		assertSame(point, m.newObject(GoodJob.Content.Win));
		assertEquals(5.0f, point.stateTime, 0);
		assertEquals(0f, point.angle, 0);
	}
}
