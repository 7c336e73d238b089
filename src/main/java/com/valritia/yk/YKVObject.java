/*
 * A child object that passes itself to the callback given at construction when onDie() runs.
 */
package com.valritia.yk;

public class YKVObject extends YKObject {
	private final CallBack<YKObject> back;

	public YKVObject(CallBack<YKObject> back) {
		this.back = back;
	}

	public interface CallBack<E> {
		public void remove(E obj);
	}

	@Override
	protected void onDie() {
		back.remove(this);
	}
}
