/*
 * Checks that a MusicPlayer paused or stopped while its track is still loading stays silent once
 * Host.musicReady marks the load done, and that a later Play on the paused one does start it.
 */
package hll.valritia.tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valritia.tool.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player's rule for a track that is still loading on its thread. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
	@Test
	public void aTrackPausedOrStoppedWhileLoadingStaysSilent() throws Exception {
		Host.freshProcess();
		Context c = RuntimeEnvironment.getApplication();
		MusicPlayer paused = new MusicPlayer(c, new AssetsResource(c));
		MusicPlayer stopped = new MusicPlayer(c, new AssetsResource(c));
		paused.Play(10, true);
		paused.Pause();
		stopped.Play(0, true);
		stopped.stop();
		// Both loads finish only after Pause and stop were called, so silence shows each request
		// was kept until ready.
		Host.musicReady(paused);
		Host.musicReady(stopped);
		assertFalse(Host.playing(paused) || Host.playing(stopped));
		paused.Play(10, true);
		assertTrue(Host.playing(paused));
	}
}
