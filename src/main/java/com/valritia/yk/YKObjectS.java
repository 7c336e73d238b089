/*
 * A node that owns up to a fixed number of child objects and passes logic, drawing, sorting and
 * input on to them in array order. New children are only staged by addObject(); commit(), which
 * logic() calls first on every call, moves them into the live array and re-sorts it by layer.
 * Removal is deferred too: removeObject() and removeAll() only set mDie, and the next logic() pass
 * calls onDie(), detaches the child and compacts the array.
 */
package com.valritia.yk;

import android.graphics.Canvas;

/**
 * 对象类
 */
public class YKObjectS extends YKObject {
	public static final int DEFAULT_MAXCHILD = 10;
	/**
	 * Live children sit in slots 0 to mChildsCount-1, in ascending layer order after each sort(),
	 * while mNewChilds holds the staged ones.
	 */
	private YKObject mChilds[];
	private YKObject mNewChilds[];
	private int mMaxChildNum;
	private int mChildsCount;
	private int mNewChildsCount;

	public YKObjectS() {
		this(DEFAULT_MAXCHILD);
	}

	public YKObjectS(int maxchild) {
		mMaxChildNum = maxchild;
		doInit();
	}

	@Override
	protected void doInit() {
		super.doInit();
		mChilds = new YKObject[mMaxChildNum];
		mNewChilds = new YKObject[mMaxChildNum];
		mChildsCount = 0;
		mNewChildsCount = 0;
	}

	/**
	 * 获取父节点
	 */
	@Override
	public YKObject getParent() {
		return mParent;
	}

	@Override
	public synchronized YKObject addObject(YKObject object) {

		// The object is marked live and reparented even when it turns out to be a duplicate or
		// there is no room, and then it is not stored. commit() and removeAll() hold the same lock,
		// so the staged list is not changed mid-move.
		object.mDie = false;
		object.mParent = this;
		for (int t = 0; t < mChildsCount; t++) {
			if (mChilds[t] == object) {
				return object;
			}
		}
		for (int t = 0; t < mNewChildsCount; t++) {
			if (mNewChilds[t] == object) {
				return object;
			}
		}

		// Capacity counts live and staged children together, so commit() can never overflow
		// mChilds; with the default 10, 7 live and 3 staged, an eleventh add is dropped.
		if (mChildsCount + mNewChildsCount < mMaxChildNum) {
			mNewChilds[mNewChildsCount++] = object;
		}
		return object;
	}

	@Override
	public void removeObject(int index) {
		// Only flags the child, and the index is not checked against mChildsCount.
		mChilds[index].mDie = true;
	}

	/**
	 * 提交添加任务
	 */
	@Override
	public synchronized void commit() {
		if (mNewChildsCount > 0) {
			for (int t = 0; t < mNewChildsCount; t++) {
				mNewChilds[t].mParent = this;
				mChilds[mChildsCount++] = mNewChilds[t];
				mNewChilds[t].OnAdd();
			}
			mNewChildsCount = 0;
			sort();
		}
	}

	/**
	 * 删除所有子对象
	 */
	public synchronized void removeAll() {
		for (int t = 0; t < mChildsCount; t++) {
			mChilds[t].mDie = true;
		}
		// Staged children are dropped without OnAdd(), while live ones leave on the next logic()
		// pass.
		mNewChildsCount = 0;
	}

	@Override
	public void draw(Canvas canvas) {

		for (int t = 0; t < mChildsCount; t++) {
			mChilds[t].draw(canvas);
		}
	}

	@Override
	public void logic(long secondsElapsed) {
		commit();
		for (int t = 0; t < mChildsCount; t++) {

			if (mChilds[t].mDie) {
				mChilds[t].onDie();
				mChilds[t].mDie = false;
				mChilds[t].mParent = null;
				mChildsCount--;
				for (int c = t; c < mChildsCount; c++) {
					mChilds[c] = mChilds[c + 1];
				}
				mChilds[mChildsCount] = null;
				// After the shift, slot t holds the next child, so stepping back makes the loop
				// examine it.
				t--;
			} else {
				mChilds[t].logic(secondsElapsed);
			}

		}
	}

	@Override
	protected void onDie() {
	}

	@Override
	public void sort() {
		for (int t = 0; t < mChildsCount; t++) {
			mChilds[t].sort();
		}
		int t;
		// 按层插入排序
		for (t = 1; t < mChildsCount; t++) {
			if (mChilds[t].layer < mChilds[t - 1].layer) {
				YKObject temp = mChilds[t];
				int c = t - 1;
				for (;;) {
					mChilds[c + 1] = mChilds[c];
					if (--c < 0) {
						break;
					}
					if (temp.layer >= mChilds[c].layer) {
						break;
					}
				}
				mChilds[c + 1] = temp;
			}
		}
	}

	@Override
	public void onTouchEvent(YKTouchEvent event) {
		for (int t = 0; t < mChildsCount; t++) {
			mChilds[t].onTouchEvent(event);
		}

	}

	@Override
	public void onKeyEvent(YKKeyEvent event) {
		for (int t = 0; t < mChildsCount; t++) {
			mChilds[t].onKeyEvent(event);
		}
	}

	@Override
	public void clean() {
		for (int t = 0; t < mChildsCount; t++) {
			mChilds[t].clean();
		}
		for (int t = 0; t < mChildsCount; t++) {
			mChilds[t].remove();
		}
		remove();
	}
}
