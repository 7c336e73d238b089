package com.valritia.tool;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.valritia.yk.YKKeyEvent;

import hll.valritia.tool.AssetsResource;
import hll.valritia.tool.MusicPlayer;
import hll.valritia.tool.SoundPools;
import hll.valritia.tool.Tools;

/**
 * Base of the Canvas game's activity: sets up the screen, sounds and music before the subclass's
 * onCreate body, pauses and resumes the music with the activity, and hands key presses to its
 * render view.
 */
public abstract class KxyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tools.context = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Tools.setScreen(dm.widthPixels, dm.heightPixels);
		AssetsResource resource = new AssetsResource(this);
		SoundPools.sound_init(this, resource);
		MusicPlayer.music_init(this, resource);
	}

	/** The title music stops while the activity is in the background. */
	@Override
	protected void onPause() {
		super.onPause();
		MusicPlayer.music_pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MusicPlayer.music_resume();
	}

	protected abstract MyRenderBase getMyRenderBase();

	/** The states use the back key only; every other key goes on to Android. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		getMyRenderBase().onKeyEvent(new YKKeyEvent(keyCode));
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/** Ends the game. */
	public void onExit() {
		MusicPlayer.music_stop();
		finish();
	}
}
