package com.valritia.tool;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hll.valritia.act.GameMain;

/**
 * Starts the game in its host, as Android would: GameMain is launched, its render view gets the
 * surface callbacks, and the main looper runs for three seconds. It prints the screen showing
 *. Run with: mvn test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land")
public class GameLauncher {

	@Test
	public void launch() {
		KxyActivity game = Robolectric.buildActivity(GameMain.class).setup().get();
		MyRenderBase view = game.getMyRenderBase();
		SurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("Showing: " + view.game_st_now.getClass().getSimpleName()
				+ (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
						? ", with the dialog \"打开声音?\"" : ""));
	}
}
