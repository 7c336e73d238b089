package com.valritia.yk;

import android.graphics.Canvas;

/**
 * 对象类: a leaf of the object tree. YKObjectS holds children; a leaf adds none of its own.
 */
public class YKObject {
	/** Set when the object is to leave its parent at the parent's next logic(). */
	public boolean mDie;
	public YKObject mParent;
	/** Drawing order among siblings: lower layers first. */
	public int layer;

	protected void doInit() {
		mDie = false;
	}

	public YKObject getParent() {
		return mParent;
	}

	public YKObject addObject(YKObject object) {
		return object;
	}

	public void removeObject(int index) {
	}

	public void commit() {
	}

	public void draw(Canvas canvas) {
	}

	public void logic(long secondsElapsed) {
	}

	/** Called by the parent when it drops this dead object. */
	protected void onDie() {
	}

	public void sort() {
	}

	public void onTouchEvent(YKTouchEvent event) {
	}

	public void onKeyEvent(YKKeyEvent event) {
	}

	public void clean() {
	}

	/** Flags this object to leave its parent. */
	public void remove() {
		mDie = true;
	}

	/** Called when a commit() makes this object a live child. */
	public void OnAdd() {
	}
}
