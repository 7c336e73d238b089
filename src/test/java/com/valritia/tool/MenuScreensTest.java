/*
 * Drives the title and level-select screens as a user would, with each test starting from a fresh
 * GameMain launch made by Host. Touches, swipes and keys go to the render view, and stepping the
 * main looper runs frames and animations. The checks read the shared sound flags, the saved
 * preferences and, by reflection, private fields of the current state and of the title music
 * player.
 */
package com.valritia.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import hll.valritia.act.GamePlay;
import hll.valritia.cocos2d.xibudashu.r.GameData;
import hll.valritia.game.st.GameChoose;
import hll.valritia.game.st.GameMenu;
import hll.valritia.game.st.GameTaskUI;
import hll.valritia.tool.MusicPlayer;
import hll.valritia.tool.SoundPools;

/** The Canvas screens, each from GameMain's launch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land")
public class MenuScreensTest {
	// the 854x480 layout's points, as GameMenu and GameChoose place them
	static final float START_X = 427 + 325, START_Y = 240 + 178, WHEEL_X = 427, WHEEL_Y = 480 - 204;
	Host host;

	@Before
	public void launch() throws Exception {
		host = new Host().launch();
	}

	@Test
	public void launchAsksForSoundAndRunsTheTitle() throws Exception {
		assertTrue(host.state() instanceof GameMenu);
		// The flag is off at launch until the sound question is answered, even though freshProcess
		// set it true.
		assertFalse(MusicPlayer.music_open);
		Host.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(SoundPools.sound_open && MusicPlayer.music_open);
		// Yes opens title track 10 on loop.
		assertEquals(10, Host.get(Host.titleMusic(), "id"));
		assertEquals(true, Host.get(Host.titleMusic(), "isLoop"));
		Object owl = Host.get(host.state(), "maotouying");
		int page = (Integer) Host.get(owl, "pageID");
		// 200 ms of frames must move the maotouying object to another pageID.
		Host.step(200);
		assertTrue(page != (Integer) Host.get(owl, "pageID"));
	}

	@Test
	public void answeringNoKeepsTheGameSilent() {
		Host.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(SoundPools.sound_open || MusicPlayer.music_open);
	}

	@Test
	public void soundOnAfterNoPlaysTheTitleTrackOnceLoaded() throws Exception {
		Host.answer(AlertDialog.BUTTON_NEGATIVE);
		// An up event at (40, 40) on the title is the sound switch.
		Host.touch(host.view, MotionEvent.ACTION_UP, 40, 40);
		assertTrue(MusicPlayer.music_open && SoundPools.sound_open);
		// The track loads on the player's own thread, so playing is checked only once musicReady
		// sees it prepared.
		Host.musicReady();
		assertTrue(Host.playing(Host.titleMusic()));
	}

	@Test
	public void soundToggleFlipsAndIsKept() throws Exception {
		Host.answer(AlertDialog.BUTTON_POSITIVE);
		Host.musicReady();
		// (100, 100) misses the switch and must leave music on.
		Host.touch(host.view, MotionEvent.ACTION_UP, 100, 100);
		assertTrue(MusicPlayer.music_open);
		Host.touch(host.view, MotionEvent.ACTION_UP, 40, 40);
		assertFalse(MusicPlayer.music_open || SoundPools.sound_open);
		SharedPreferences p = host.main.get().getSharedPreferences("data", Context.MODE_PRIVATE);
		// The saved flags may trail the touch, so this polls up to 100 times, 20 ms apart.
		for (int i = 0; i < 100 && (p.getBoolean("music", true) || p.getBoolean("sound", true)); i++) {
			Thread.sleep(20);
		}
		assertFalse(p.getBoolean("music", true) || p.getBoolean("sound", true));
	}

	@Test
	public void startAnimationOpensLevelSelect() {
		Host.touch(host.view, MotionEvent.ACTION_UP, START_X, START_Y);
		assertTrue(host.state() instanceof GameChoose);
	}

	@Test
	public void backKeyAsksToExit() {
		// The launch's sound question is dismissed so that the back key's dialog is the latest
		// one.
		ShadowDialog.getLatestDialog().dismiss();
		host.key(KeyEvent.KEYCODE_BACK);
		Host.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(host.main.get().isFinishing());
		assertTrue(host.state() instanceof GameMenu);
		host.key(KeyEvent.KEYCODE_BACK);
		Host.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.main.get().isFinishing());
	}

	@Test
	public void volumeKeysGoOnToAndroid() {
		KeyEvent volumeUp = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		// false means nothing consumed the volume key, because onKeyDown keeps only back.
		assertFalse(host.main.get().dispatchKeyEvent(volumeUp));
	}

	@Test
	public void titleMusicStopsWhileGameMainIsPaused() throws Exception {
		Host.answer(AlertDialog.BUTTON_POSITIVE);
		Host.musicReady();
		levelSelect();
		start();
		// Starting GamePlay pauses GameMain, which must stop the title music; resuming GameMain
		// restarts it on the level select.
		ActivityController<GamePlay> play = host.play();
		assertFalse(Host.playing(Host.titleMusic()));
		play.pause();
		host.main.resume();
		assertTrue(Host.playing(Host.titleMusic()));
		assertTrue(host.state() instanceof GameChoose);
	}

	GameChoose levelSelect() {
		Host.touch(host.view, MotionEvent.ACTION_UP, START_X, START_Y);
		Host.step(300);
		return (GameChoose) host.state();
	}

	/** Press and release in the start circle, then the start animation's time. */
	Intent start() {
		// (427, 276) is the wheel's centre; null comes back when no activity was started.
		Host.tap(host.view, WHEEL_X, WHEEL_Y);
		Host.step(1000);
		return Host.started(host.main.get());
	}

	@Test
	public void wheelTurnsBothWaysAndLockedSlotsDoNotStart() throws Exception {
		GameChoose choose = levelSelect();
		// A 300-point leftward drag turns the wheel to screen 3, whose slot is locked and starts
		// nothing.
		Host.swipe(host.view, 600, 300, 240);
		Host.step(1000);
		assertEquals(3, Host.get(choose, "screen"));
		assertNull(start());
		Host.swipe(host.view, 300, 600, 240);
		Host.step(1000);
		Host.swipe(host.view, 300, 600, 240);
		Host.step(1000);
		assertEquals(1, Host.get(choose, "screen"));
		// A 150-point drag leaves the wheel on screen 1.
		Host.swipe(host.view, 300, 450, 240);
		Host.step(1000);
		assertEquals(1, Host.get(choose, "screen"));
	}

	@Test
	public void startCircleOpensTheChosenLevel() throws Exception {
		levelSelect();
		Host.swipe(host.view, 300, 600, 240);
		Host.step(1000);
		Intent intent = start();
		assertEquals(GamePlay.class.getName(), intent.getComponent().getClassName());
		// GameData.get() must hold the chosen rank 1.
		assertEquals(1, GameData.get().getRank());
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.state() instanceof GameMenu);
	}

	@Test
	public void achievementsPageAndReturn() throws Exception {
		levelSelect();
		// (804, 65) opens the achievements page.
		Host.tap(host.view, 804, 65);
		GameTaskUI tasks = (GameTaskUI) host.state();
		Host.swipe(host.view, 600, 300, 240);
		Host.step(1000);
		assertEquals(6, Host.get(tasks, "select"));
		Host.swipe(host.view, 200, 500, 240);
		Host.step(1000);
		Host.swipe(host.view, 200, 500, 240);
		Host.step(1000);
		// select is 6 after one leftward drag, then 12 after two rightward ones.
		assertEquals(12, Host.get(tasks, "select"));
		// (820, 40) closes the page; back does the same.
		Host.tap(host.view, 820, 40);
		assertTrue(host.state() instanceof GameChoose);
		Host.tap(host.view, 804, 65);
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.state() instanceof GameChoose);
	}
}
