package com.valritia.tool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import hll.valritia.act.GameMain;
import hll.valritia.act.GamePlay;
import hll.valritia.cocos2d.xibudashu.r.GameData;
import hll.valritia.cocos2d.xibudashu.r.Screen;
import hll.valritia.game.st.GameChoose;
import hll.valritia.game.st.GameMenu;
import hll.valritia.game.st.GameTaskUI;
import hll.valritia.task.TaskManage;
import hll.valritia.tool.MusicPlayer;
import hll.valritia.tool.SoundPools;

/**
 * Does the host's part for tests: a fresh process's statics, the launch, the surface callbacks
 * Android would send, touches, keys and time.
 */
public class Host {
	public ActivityController<GameMain> main;
	public MyRenderBase view;

	/** The game's singletons as a new process has them. */
	public static void freshProcess() throws Exception {
		set(GameMenu.class, "me", null);
		set(GameChoose.class, "me", null);
		set(GameTaskUI.class, "instance", null);
		set(GameData.class, "instance", null);
		set(TaskManage.class, "me", null);
		Screen.isOver = false;
		set(MusicPlayer.class, "music", null);
		set(MusicPlayer.class, "playid", -1);
		MusicPlayer.music_open = true;
		set(SoundPools.class, "soundPools", null);
		SoundPools.sound_open = true;
		dalvik.system.CloseGuard.setEnabled(false);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	public static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	public static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** GameMain launched, its surface created, and the first frames run. */
	public Host launch() throws Exception {
		freshProcess();
		main = Robolectric.buildActivity(GameMain.class).setup();
		view = ((KxyActivity) main.get()).getMyRenderBase();
		surface(true);
		step(300);
		return this;
	}

	public void surface(boolean created) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			if (created) {
				c.surfaceCreated(holder);
				c.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
			} else {
				c.surfaceDestroyed(holder);
			}
		}
	}

	public GameST state() {
		return view.game_st_now;
	}

	public static void step(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void tap(View v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
	}

	public static void swipe(View v, float x1, float x2, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x1, y);
		touch(v, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y);
		touch(v, MotionEvent.ACTION_MOVE, x2, y);
		touch(v, MotionEvent.ACTION_UP, x2, y);
	}

	/** Clicks a button of the dialog showing last, as a user would. */
	public static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The title screens' music player. */
	public static MusicPlayer titleMusic() throws Exception {
		Field f = MusicPlayer.class.getDeclaredField("music");
		f.setAccessible(true);
		return (MusicPlayer) f.get(null);
	}

	/** Waits for the player's thread to load its track, and runs what the player then posts. */
	public static void musicReady(MusicPlayer player) throws Exception {
		for (int i = 0; i < 200 && !(Boolean) get(player, "isPrepared"); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static void musicReady() throws Exception {
		musicReady(titleMusic());
	}

	public static boolean playing(MusicPlayer player) throws Exception {
		return ((MediaPlayer) get(player, "player")).isPlaying();
	}

	/** A key pressed and released on the activity, as the device delivers it. */
	public static void key(Activity a, int keyCode) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void key(int keyCode) {
		key(main.get(), keyCode);
	}

	/** The activity the last one started, or null. */
	public static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** GamePlay started from GameMain's last intent, GameMain paused, as Android does it. */
	public ActivityController<GamePlay> play() {
		Intent intent = started(main.get());
		main.pause();
		return Robolectric.buildActivity(GamePlay.class, intent).setup();
	}
}
