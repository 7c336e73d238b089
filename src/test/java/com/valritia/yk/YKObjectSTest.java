/*
 * Tests the object container without Android. A static log records the OnAdd, logic and onDie
 * calls of Item children, so the tests can check when staged children go live, the order they run
 * in, and when removed ones leave. Pooled checks that a YKVeactor drops a dead child from its list
 * and hands it out again.
 */
package com.valritia.yk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;

import org.junit.Test;

public class YKObjectSTest {
	/**
	 * Static and shared; the tests that read it clear it first.
	 */
	static final ArrayList<String> log = new ArrayList<String>();

	static class Item extends YKObject {
		final String name;

		Item(String name, int layer) {
			this.name = name;
			this.layer = layer;
		}

		@Override
		public void OnAdd() {
			log.add("add " + name);
		}

		@Override
		public void logic(long ms) {
			log.add("logic " + name);
		}

		@Override
		protected void onDie() {
			log.add("die " + name);
		}
	}

	public static class Pooled extends YKVObject {
		public Pooled(CallBack<YKObject> back) {
			super(back);
		}
	}

	@Test
	public void childrenAreStagedUntilCommitAndSortedByLayer() {
		log.clear();
		YKObjectS box = new YKObjectS(3);
		Item a = new Item("a", 2), b = new Item("b", 1), c = new Item("c", 2), d = new Item("d", 0);
		box.addObject(a);
		box.addObject(b);
		// Adding a again before logic() does not add it twice: only two add entries appear.
		box.addObject(a);
		assertSame(box, a.getParent());
		box.logic(10);
		// Layer 1 runs before layer 2, so b's logic precedes a's although a was added first.
		assertEquals(java.util.Arrays.asList("add a", "add b", "logic b", "logic a"), log);
		box.addObject(c);
		// The box holds 3, so d, added fourth, never goes live or gets OnAdd.
		box.addObject(d);
		log.clear();
		box.logic(10);
		assertEquals(java.util.Arrays.asList("add c", "logic b", "logic a", "logic c"), log);
		log.clear();
		// Index 0 is b, the lowest layer after sorting; it leaves at the next logic() with onDie
		// and a null parent.
		box.removeObject(0);
		box.logic(10);
		assertEquals(java.util.Arrays.asList("die b", "logic a", "logic c"), log);
		assertNull(b.getParent());
	}

	@Test
	public void aDefaultContainerHoldsTenChildren() {
		log.clear();
		YKObjectS box = new YKObjectS();
		for (int i = 0; i < 11; i++) {
			box.addObject(new Item("i" + i, 0));
		}
		box.logic(10);
		// Ten add and ten logic entries: the eleventh child, beyond the default ten, is dropped.
		assertEquals(20, log.size());
		assertEquals("logic i9", log.get(19));
	}

	@Test
	public void poolReusesWhatDiedInOrder() {
		YKVeactor<Pooled> pool = new YKVeactor<Pooled>(Pooled.class, 4);
		YKObjectS box = new YKObjectS(4);
		Pooled a = pool.creat(), b = pool.creat(), c = pool.creat();
		box.addObject(a);
		box.addObject(b);
		box.addObject(c);
		box.commit();
		a.remove();
		box.logic(10);
		assertEquals(2, pool.size());
		assertArrayEquals(new Object[] { b, c }, new Object[] { pool.elementAt(0), pool.elementAt(1) });
		assertSame(a, pool.creat());
		assertEquals(3, pool.size());
	}
}
