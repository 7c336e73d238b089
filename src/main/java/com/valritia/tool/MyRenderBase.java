package com.valritia.tool;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valritia.yk.YKKeyEvent;
import com.valritia.yk.YKTouchEvent;

/**
 * Shows one GameST at a time. While the surface exists, a loop on the main thread calls the
 * state's logic(elapsed ms) and draw(canvas) every frame; touches and keys go to the state.
 */
public class MyRenderBase extends SurfaceView implements SurfaceHolder.Callback,
		ChangeSTListener {
	static final int FRAME_MS = 30;
	protected GameST game_st_now;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;
	private long lastTime;
	/** Drawn on, to no pixels, when the surface gives no canvas: states advance while drawing. */
	private final Canvas noSurface = new Canvas();
	private final Runnable loop = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			GameST st = game_st_now;
			if (st != null) {
				st.logic(now - lastTime);
				drawFrame(st);
			}
			lastTime = now;
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public MyRenderBase(KxyActivity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getHolder().addCallback(this);
	}

	public MyRenderBase(KxyActivity context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyRenderBase(KxyActivity context) {
		this(context, null);
	}

	/** Called once, when the surface first exists. */
	protected void start() {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!started) {
			started = true;
			start();
		}
		handler.removeCallbacks(loop);
		lastTime = SystemClock.uptimeMillis();
		handler.post(loop);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		handler.removeCallbacks(loop);
	}

	private void drawFrame(GameST st) {
		SurfaceHolder holder = getHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			try {
				st.draw(canvas);
			} finally {
				holder.unlockCanvasAndPost(canvas);
			}
			return;
		}
		st.draw(noSurface);
	}

	@Override
	public void change(GameST st) {
		if (game_st_now != null) {
			game_st_now.level();
		}
		game_st_now = st;
		st.enter();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (game_st_now != null) {
			game_st_now.onTouchEvent(new YKTouchEvent(event.getAction(), event.getX(),
					event.getY()));
		}
		return true;
	}

	public void onKeyEvent(YKKeyEvent event) {
		if (game_st_now != null) {
			game_st_now.onKeyEvent(event);
		}
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public KxyActivity getActivity() {
		return (KxyActivity) getContext();
	}
}
