/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CocosNode;

/** A window-sized node that may take touches. */
public class Layer extends CocosNode {
	protected boolean isTouchEnabled_;

	protected Layer() {
		fillWindow();
	}

	public static Layer node() {
		return new Layer();
	}

	public void setIsTouchEnabled(boolean enabled) {
		isTouchEnabled_ = enabled;
	}

	public boolean isTouchEnabled() {
		return isTouchEnabled_;
	}

	/** Returns true when the touch is handled, so no layer below gets it. */
	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}
}
