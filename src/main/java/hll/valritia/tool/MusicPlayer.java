package hll.valritia.tool;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;

import java.io.File;

/**
 * 
 * 音乐播放器
 * 
*/
public final class MusicPlayer implements
		MediaPlayer.OnCompletionListener, Runnable, OnPreparedListener {

	private Context context;
	private MediaPlayer player;
	/** The player a load thread has taken. */
	private MediaPlayer loading;
	private int id;
	private boolean isLoop;
	private boolean isPrepared;
	private boolean isPaused;
	private OnCompletionListener alllistener;
	private ResourceManage manage;
	
	public static boolean music_open = true;

	public void setAlllistener(OnCompletionListener alllistener) {
		this.alllistener = alllistener;
	}

	public MusicPlayer(Context context, ResourceManage manage) {
		this.context = context;
		this.manage = manage;
		init();
	}

	public void init() {
		id = -1;
		isPrepared = false;
		isPaused = false;
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);
	}

	@Override
	public void onPrepared(MediaPlayer arg0) {
		// Playback starts only here, once the data source has been prepared, unless the track was
		// paused or stopped while it loaded.
		isPrepared = true;
		if (!isPaused)
			player.start();
	}

	@Override
	public void run() {
		// Runs on the thread started by Play. The network resource loads "e<id>.ogg" from its
		// cache and assets load "data/e<id>.ogg". It works on the player and id that are current
		// when it starts, so a later Play cannot change them under it; a thread that finds that
		// player already taken by another load leaves it.
		Thread.yield();
		MediaPlayer player;
		int id;
		synchronized (this) {
			if (this.player == loading)
				return;
			loading = player = this.player;
			id = this.id;
		}
		try {
			if(manage instanceof IntNetResource){
				File f = ((IntNetResource)manage).getCacheDir();
				((IntNetResource)manage).downLoadFile("e" + id + ".ogg");
				File f1 = new File(f, "e" + id + ".ogg");
				player.setDataSource(f1.toString());
				player.prepare();
				// Return so the asset branch does not set a second data source.
				return;
			}
			AssetFileDescriptor descriptor = context.getAssets().openFd("data/e" + id + ".ogg");
			player.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(),
					descriptor.getLength()
			);
			// The player keeps its own copy of the descriptor.
			descriptor.close();
			player.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		if (alllistener != null) {
			alllistener.onCompletion(arg0);
		}
	}

	public void Play(int id) {
		Play(id, false);
	}

	public void Play(int id, boolean isLoop) {
		// Negative ids are ignored, including the -1 left by stop(), so rePlay after stop does
		// nothing.
		if (id < 0)
			return;
		synchronized (this) {
			// The same id resumes the current player instead of reloading it (once it is prepared),
			// and the isLoop argument is ignored.
			if (this.id == id) {
				Resume();
			} else {
				// Each new track gets a fresh MediaPlayer, and the old one is released.
				FreePlayer();
				init();
				this.id = id;
				this.isLoop = isLoop;
				player.reset();
				player.setLooping(isLoop);
				isPrepared = false;
				new Thread(this).start();
			}
		}
	}

	public void Pause() {
		isPaused = true;
		if (player.isPlaying()) {
			player.pause();
		}
	}

	public void Resume() {
		isPaused = false;
		if (isPrepared && !player.isPlaying()) {
			player.start();
		}
	}

	public void stop() {
		// Clearing id makes the next Play of this id reload it rather than resume.
		id = -1;
		isPaused = true;
		if (player.isPlaying()) {
			player.stop();
			player.reset();
		}
	}

	public void rePlay() {
		Play(id, isLoop);
	}

	public void FreePlayer() {
		if (player.isPlaying()) {
			player.stop();
			player.reset();
		}
		player.release();
		player = null;
	}

	
/**
 * 例子
 * */
		private static MusicPlayer music;
		private static int playid = -1;
		private static boolean playloop = false;
		public static final void music_init(Context context,ResourceManage manage) {
			if (music == null) {
				music = new MusicPlayer(context, manage);
			}
			// Applies the stored "music" preference, which defaults to on.
			music_open(Tools.context.getSharedPreferences("data", Context.MODE_PRIVATE).
					getBoolean("music",true));
		}

		public static final void music_play(int resId, boolean loop) {
			playid = resId;
			playloop = loop;
			if (music_open) {
				music.Play(resId, loop);
			}
			// The listener is cleared after every music_play, so set it afterwards with
			// music_setOnCompletionListener.
			music.setAlllistener(null);
		}
		
		public static final void music_setOnCompletionListener(OnCompletionListener l){
			music.setAlllistener(l);
		}
		
		public static final void music_pause() {
			music.Pause();
		}

		public static void music_stop() {
			music.stop();
		}

		public static final void music_resume() {
			if (music_open) {
				music.Play(playid, playloop);
			}
		}

		public static final void music_open(final boolean isopen) {
			// The preference is written on a background thread, while the in-memory flag changes
			// at once.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Tools.context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().
						putBoolean("music",isopen).commit();
				}
			}).start();
			// Only a real change plays or pauses.
			if (music_open != isopen) {
				music_open = isopen;
				if (music_open)
					music.Play(playid, playloop);
				else
					music.Pause();
			}
		}
}
