/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.types.CCSize;

import java.util.ArrayList;

/**
 * Runs one scene: a frame loop on the main looper steps every action in it with the elapsed
 * seconds, and the attached view's touches go, in cocos coordinates (y up), first to the items
 * of visible touch-enabled menus and then to touch-enabled layers, topmost first.
 */
public class Director {
	private static Director shared;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - last) / 1000f;
			last = now;
			if (running != null) {
				running.tick(dt);
			}
			handler.postDelayed(this, (long) (interval * 1000));
		}
	};
	private View view;
	private Scene running;
	private double interval = 1 / 60.0;
	private long last;
	private boolean paused;
	private MenuItemImage pressed;

	public static Director sharedDirector() {
		if (shared == null) {
			shared = new Director();
		}
		return shared;
	}

	public void attachInView(View view) {
		this.view = view;
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touch(event);
				return true;
			}
		});
	}

	public void setLandscape(boolean landscape) {
	}

	public void setDisplayFPS(boolean display) {
	}

	public void setAnimationInterval(double interval) {
		this.interval = interval;
	}

	/** Enters the scene and starts the frame loop; a scene running before is dropped. */
	public void runWithScene(Scene scene) {
		running = scene;
		scene.onEnter();
		paused = false;
		startLoop();
	}

	private void startLoop() {
		handler.removeCallbacks(frame);
		last = SystemClock.uptimeMillis();
		handler.postDelayed(frame, (long) (interval * 1000));
	}

	public void pause() {
		paused = true;
		handler.removeCallbacks(frame);
	}

	public void resume() {
		if (paused) {
			paused = false;
			startLoop();
		}
	}

	/** The view's size, or the display's until the view is laid out. */
	public CCSize winSize() {
		if (view.getWidth() > 0) {
			return new CCSize(view.getWidth(), view.getHeight());
		}
		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		return new CCSize(dm.widthPixels, dm.heightPixels);
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	private void touch(MotionEvent event) {
		if (running == null) {
			return;
		}
		float x = event.getX(), y = winSize().height - event.getY();
		ArrayList<CocosNode> nodes = new ArrayList<CocosNode>();
		collect(running, nodes);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			pressed = null;
			for (int i = nodes.size() - 1; i >= 0; i--) {
				if (nodes.get(i) instanceof Menu) {
					pressed = ((Menu) nodes.get(i)).itemForTouch(x, y);
					if (pressed != null) {
						return;
					}
				}
			}
			for (int i = nodes.size() - 1; i >= 0; i--) {
				CocosNode n = nodes.get(i);
				if (n instanceof Layer && !(n instanceof Menu) && ((Layer) n).ccTouchesBegan(event)) {
					return;
				}
			}
		} else if (action == MotionEvent.ACTION_UP && pressed != null) {
			MenuItemImage item = pressed;
			pressed = null;
			if (nodes.contains(item.parent) && ((Menu) item.parent).itemForTouch(x, y) == item) {
				item.activate();
			}
		}
	}

	/** Visible touch-enabled layers in drawing order, below-first. */
	private static void collect(CocosNode node, ArrayList<CocosNode> out) {
		if (!node.isVisible()) {
			return;
		}
		if (node instanceof Layer && ((Layer) node).isTouchEnabled()) {
			out.add(node);
		}
		for (CocosNode c : node.getChildren()) {
			collect(c, out);
		}
	}
}
