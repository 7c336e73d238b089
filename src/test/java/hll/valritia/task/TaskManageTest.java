/*
 * Feeds TaskManage the events of a round (collected props, combos, the next ball, wins and losses)
 * and records each task the listener reports as done. Before each test, Host.freshProcess resets
 * the process, and Tools.context is pointed at the Robolectric application. start() then sets up
 * GameData and TaskManage. Saved preferences must be written before start() to count, while fields
 * set on data after it only affect later events. The expected lists also fix the order in which
 * tasks complete.
 */
package hll.valritia.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.valritia.tool.Host;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hll.valritia.cocos2d.xibudashu.r.GameData;
import hll.valritia.tool.Tools;

/** The task kinds, each fed the events a round reports. */
@RunWith(RobolectricTestRunner.class)
public class TaskManageTest {
	/**
	 * Task indexes in the order reported; the list is not emptied by start(), only by an explicit
	 * clear().
	 */
	ArrayList<Integer> done = new ArrayList<Integer>();
	GameData data;

	@Before
	public void fresh() throws Exception {
		Host.freshProcess();
		Tools.context = RuntimeEnvironment.getApplication();
	}

	/**
	 * GameData is initialised before TaskManage.init, which is handed the listener that fills
	 * done.
	 */
	void start() {
		data = GameData.get();
		data.init(0);
		TaskManage.get(id -> done.add(id)).init();
	}

	@Test
	public void collectingCountsSavedPropsAndTheCollectorNeedsAllFour() {
		// A saved 90 for prop 0 is read at start: adding 9 reaches 99 and completes nothing, and
		// one more reaches 100 and completes task 0.
		Tools.context.getSharedPreferences("save", Context.MODE_PRIVATE).edit().putInt("prop_0", 90).commit();
		start();
		TaskManage.CallCollect(0, 9);
		assertEquals(0, done.size());
		TaskManage.CallCollect(0, 1);
		TaskManage.CallCollect(1, 100);
		TaskManage.CallCollect(2, 100);
		// Props 1 and 2 reach 100 at once, but prop 3 stops one short at 99, so only tasks 0 to 2
		// are done.
		TaskManage.CallCollect(3, 99);
		assertEquals(java.util.Arrays.asList(0, 1, 2), done);
		// Prop 3 reaching 100 completes task 3, and task 4 follows straight after it.
		TaskManage.CallCollect(3, 1);
		assertEquals(java.util.Arrays.asList(0, 1, 2, 3, 4), done);
		assertEquals(100, data.props[0]);
	}

	@Test
	public void comboAndScoreTasks() {
		start();
		// A combo of 39 completes task 13 on its own.
		TaskManage.CallCombo(39);
		assertEquals(java.util.Arrays.asList(13), done);
		// The total is set before the next-ball event, which then reports tasks 8 and 9 in that
		// order.
		data.total = 20000;
		TaskManage.CallNextBall(1);
		assertEquals(java.util.Arrays.asList(13, 8, 9), done);
	}

	@Test
	public void winsWithAndWithoutMisses() {
		start();
		// After a -1 for kind 0, a win completes nothing; after a further -1 for kind 5, a win
		// completes task 6.
		TaskManage.CallCollect(0, -1);
		TaskManage.CallWin(true);
		assertEquals(0, done.size());
		TaskManage.CallCollect(5, -1);
		TaskManage.CallWin(true);
		assertEquals(java.util.Arrays.asList(6), done);
		// A second start() begins a fresh round, so this win, with no -1 reports, completes task
		// 7.
		done.clear();
		start();
		TaskManage.CallWin(true);
		assertEquals(java.util.Arrays.asList(7), done);
	}

	@Test
	public void oneStepIsALossBeforeTheBadgeBallAndNoLossNeedsEveryRank() {
		start();
		// Reaching ball 4 and then losing completes task 12.
		TaskManage.CallNextBall(4);
		TaskManage.CallWin(false);
		assertEquals(java.util.Arrays.asList(12), done);
		// Win counts 1, 1, 1, 0 and no losses, with rank set to 3 after start(): a win then adds 5
		// and then 7, after the 12 already in done.
		data.winNum = new int[] { 1, 1, 1, 0 };
		data.loseNum = new int[4];
		start();
		data.rank = 3;
		TaskManage.CallWin(true);
		assertEquals(java.util.Arrays.asList(12, 5, 7), done);
	}
}
