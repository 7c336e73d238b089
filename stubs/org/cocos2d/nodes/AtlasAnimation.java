/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.nodes;

import java.util.ArrayList;

/** A named list of frames shown one after another, delay seconds each. */
public class AtlasAnimation {
	private final float delay;
	private final ArrayList<Object> frames = new ArrayList<Object>();

	public AtlasAnimation(String name, float delay) {
		this.delay = delay;
	}

	public void addFrame(Object frame) {
		frames.add(frame);
	}

	public ArrayList<Object> frames() {
		return frames;
	}

	public float delay() {
		return delay;
	}
}
