/*
 * Tests GameData, the round's score layer and a Role's slow-down. Each test gets a fresh process's
 * statics, a plain activity as Tools.context, and a cocos2d Director attached to a GL view. Saving
 * is checked through the "save" preferences file, which a new GameData reads back.
 */
package hll.valritia.cocos2d.xibudashu.r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.valritia.tool.Host;

import java.util.ArrayList;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Director;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hll.valritia.tool.Tools;
import hll.valritia.tool.YKNumber;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
	SharedPreferences save;

	@Before
	public void fresh() throws Exception {
		Host.freshProcess();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Tools.context = activity;
		Director.sharedDirector().attachInView(new CCGLSurfaceView(activity));
		save = activity.getSharedPreferences("save", Context.MODE_PRIVATE);
	}

	@Test
	public void saveKeepsWhatChangedAndReadRestoresItWithUnlockedTasksFirst() {
		// total_ is only read: a new GameData gets 70 from it, and setting total to 0 before
		// save() still leaves 70 there.
		save.edit().putInt("total_", 70).commit();
		GameData d = new GameData();
		assertEquals(1, d.maxRank);
		assertEquals(1, d.nFuhuo);
		assertTrue(d.isTiShi);
		d.total = 0;
		d.maxRank = 3;
		d.isTiShi = false;
		d.props[2] = 4;
		d.setTaskOver(5);
		// Each newly finished task goes to the front: after 5 and then 2, the list begins 2, 5,
		// then 0.
		d.setTaskOver(2);
		assertEquals(2, d.tasks[0].getId());
		assertEquals(5, d.tasks[1].getId());
		assertEquals(0, d.tasks[2].getId());
		assertTrue(d.taskIsUnLock(1) && !d.taskIsUnLock(2));
		// taskImage(1) is the image of the task at position 1, which is id 5 here.
		assertEquals(GameData.cjImages[5], d.taskImage(1));
		d.save();
		GameData back = new GameData();
		assertEquals(70, back.total);
		assertEquals(3, back.maxRank);
		assertFalse(back.isTiShi);
		assertEquals(4, back.props[2]);
		assertTrue(back.getTM(5).isUnLock() && back.getTM(2).isUnLock() && !back.getTM(0).isUnLock());
		assertEquals(2, back.tasks[0].getId());
	}

	@Test
	public void roundCountersKeepTheBestCombo() {
		GameData d = new GameData();
		d.addScore(30);
		d.addCombo(5);
		// Resetting the combo keeps the best, 5, over the later 2.
		d.setCombo(0);
		d.addCombo(2);
		assertEquals(5, d.getMaxCombo());
		// init(2) clears the round's counters and sets rank 2.
		d.init(2);
		assertEquals(0, d.getScore() + d.getMaxCombo() + d.getCombo());
		assertEquals(2, d.getRank());
	}

	@Test
	public void scoreLayerShowsTheRoundsFigures() throws Exception {
		GameData d = new GameData();
		d.init(0);
		d.addScore(100);
		d.addHitNum(30);
		d.addKillBoss(3);
		d.addCombo(5);
		// 3725.5 seconds shows as 01:02:05: one hour, two minutes and five seconds, with the half
		// second dropped.
		d.playtime = 3725.5f;
		ArrayList<Object> shown = new ArrayList<Object>();
		for (CocosNode c : new GameScore(true, d).getChildren()) {
			if (c instanceof YKNumber) {
				shown.add(Host.get(c, "str"));
			}
		}
		assertEquals(java.util.Arrays.asList("100", "01:02:05", "100", "3", "5"), shown);
	}

	@Test
	public void hittingABossSlowsTheRoundForHalfASecond() {
		Role role = new Role(new org.cocos2d.nodes.ParallaxNode(), 1, 23, 0, 0);
		role.st = Role.ST_飞行;
		// A 酒瓶 prop returns false but still puts the role in ST_撞击, and the step stays whole.
		assertFalse(role.toHitProp(Prop.TYPE_酒瓶));
		assertEquals(Role.ST_撞击, role.st);
		assertEquals(0.1f, role.getStep(0.1f), 0);
		assertTrue(role.toHitProp(Prop.TYPE_独眼盗匪));
		// A hit that returns true scales the step to a tenth, from 0.1 to 0.01; six slowed calls
		// later the full step is back.
		assertEquals(0.01f, role.getStep(0.1f), 1e-6);
		for (int i = 0; i < 5; i++) {
			role.getStep(0.1f);
		}
		assertEquals(0.1f, role.getStep(0.1f), 0);
	}
}
