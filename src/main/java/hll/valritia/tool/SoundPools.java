/*
 * Wraps a SoundPool keyed by game sound ids. It loads "e<id>.ogg" from the IntNetResource cache,
 * or "data/e<id>.ogg" from assets, and plays at the music stream's current volume. soundPoolMap
 * maps game ids to pool sample ids; Play and stop ignore ids that are not mapped. The static
 * helpers share one instance, which sound_init must create before any other sound_ call.
 * sound_open stores an on/off flag that gates only sound_play.
 */
package hll.valritia.tool;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * SoundPool的封装
 * 
*/
public final class SoundPools {

	private SoundPool pool;
	/**
	 * Maps a game sound id to the sample id from SoundPool.load; only LoadRes adds entries, and an
	 * id already present is not loaded again.
	 */
	private HashMap<Integer, Integer> soundPoolMap;
	private int streamVolume;
	private Context context;
	private int curSoundId;
	private ResourceManage manage;
	private AudioManager mgr;

	public SoundPools(Context context,ResourceManage manage) {
		this.context = context;
		this.manage = manage;
		Init();
	}

	private void Init() {
		// Allows up to 16 streams at once on the music stream.
		pool = new SoundPool(16, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public void LoadRes(int resId) {
		synchronized (this) {
			curSoundId=resId;
			if (!soundPoolMap.containsKey(curSoundId)) {
				try {
					if(manage instanceof IntNetResource){
						File f = ((IntNetResource)manage).getCacheDir();
						((IntNetResource)manage).downLoadFile("e" + resId + ".ogg");
						// The path is rebuilt from the cache folder and name, so it matches the
						// file downLoadFile writes.
						File f1 = new File(f, "e" + resId + ".ogg");
						soundPoolMap.put(curSoundId, pool.load(f1.toString(), 1));
					}else{
						// An IOException is only logged; the id stays unmapped and Play ignores
						// it. The pool keeps its own copy of the descriptor, so it is closed here.
						AssetFileDescriptor fd = context.getAssets().openFd("data/e" + resId + ".ogg");
						soundPoolMap.put(curSoundId, pool.load(fd, 1));
						fd.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void unload(int resId) {
		// remove returns null for an unknown id, so unloading twice, or unloading an id never
		// loaded, does nothing.
		Integer soundId = soundPoolMap.remove(resId);
		if (soundId != null) {
			pool.unload(soundId);
		}
	}

	/**
	 * The map is cleared before the pool is released, so no id points into the old pool; Init then
	 * builds a fresh pool and fetches the AudioManager again.
	 */
	public void removeAllSound() {
		soundPoolMap.clear();
		ReleasePool();
		Init();
	}

	private void ReleasePool() {
		pool.release();
		pool = null;
	}

	/**
	 * uLoop is the SoundPool loop count: 0 plays once, -1 loops forever, and n repeats n more
	 * times.
	 */
	public void Play(int resId, int uLoop) {
		if (soundPoolMap.containsKey(resId)) {
			int soundId = soundPoolMap.get(resId);
			streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			// play returns 0 until the sample is ready, and always for a sample that failed to
			// load. This retries every 50 ms and blocks the calling thread until playback starts,
			// for at most a second or until the thread is interrupted.
			int tries = 20;
			// Trace: tries starts at 20, and each failed play decrements it before a sleep, so
			// there are at most 20 play calls and 19 sleeps, about 950 ms.
			while (pool.play(soundId, streamVolume, streamVolume, 1, uLoop, 1) == 0 && --tries > 0) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			}
		}
	}
	
	public void stop(int resId) {
		if (soundPoolMap.containsKey(resId)) {
			int soundId = soundPoolMap.get(resId);
			pool.stop(soundId);
		}
	}

	public void Play(int resId) {
		Play(resId, 0);
	}

	
	/**
	 * 例子
	 * */	
	private static SoundPools soundPools;
	public static boolean sound_open = true;

	/**
	 * The instance is created only once; later calls only reapply the stored flag, which defaults
	 * to on.
	 */
	public static final void sound_init(Context context, ResourceManage manage) {
		if (soundPools == null) {
			soundPools = new SoundPools(context, manage);
		}
		sound_open(context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("sound", true));
	}

	public static final void sound_load(int resId) {
		soundPools.LoadRes(resId);
	}

	public static final void sound_unload(int resId) {
		soundPools.unload(resId);
	}

	public static final void sound_unloadAll() {
		soundPools.removeAllSound();
		System.gc();
	}

	public static final void sound_play(int resId) {
		if (sound_open)
			soundPools.Play(resId);
	}
	
	public static final void sound_play(int resId,int loop) {
		if (sound_open)
			soundPools.Play(resId,loop);
	}

	
	public static final void sound_stop(int resId) {
		soundPools.stop(resId);
	}

	/**
	 * The preference is written on a background thread while the flag changes at once; turning it
	 * off leaves sounds that are already playing alone.
	 */
	public static final void sound_open(final boolean isopen) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Tools.context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("sound", isopen).commit();
			}
		}).start();
		if (sound_open != isopen) {
			sound_open = isopen;
		}
	}

}
