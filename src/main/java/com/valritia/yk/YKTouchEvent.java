/*
 * A touch action and position, a flag that remove() clears, and a circular hit test.
 */
package com.valritia.yk;

public class YKTouchEvent implements YKEvent {
	public int action;
	public float x;
	public float y;
	private boolean isdis;

	public YKTouchEvent(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
		this.isdis = true;
	}

	public final boolean isNotRemove() {
		return isdis;
	}

	public final void remove() {
		isdis = false;
	}

	public boolean isHit(float X, float Y, float l) {
		float tx = X - x;
		float ty = Y - y;
		// l is compared with the squared distance, so a radius of 10 needs l = 100.
		return tx * tx + ty * ty < l;
	}
}
