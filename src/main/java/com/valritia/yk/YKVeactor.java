/*
 * Pools YKVObject subclasses: slots below count are live, creat() reuses or reflectively builds
 * the object at slot count, and a dying object's callback calls remove() then onRemove().
 */
package com.valritia.yk;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;

public class YKVeactor<E extends YKVObject> {
	E[] es;
	int count;
	YKVObject.CallBack<E> back;
	Constructor<E> constructor;

	@SuppressWarnings("unchecked")
	public YKVeactor(Class<E> e, int num) {
		es = (E[]) Array.newInstance(e, num);
		count = 0;
		back = new YKVObject.CallBack<E>() {
			@Override
			public void remove(E obj) {
				YKVeactor.this.remove(obj);
				onRemove(obj);
			}
		};
		try {
			// Needs a public constructor taking a CallBack; otherwise the error is printed and
			// constructor stays null.
			constructor = e.getConstructor(YKVObject.CallBack.class);
		} catch (Exception ev) {
			ev.printStackTrace();
		}
	}

	public void onRemove(E obj) {

	}

	public E creat() {
		if (es[count] == null) {
			try {
				es[count] = constructor.newInstance(back);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return es[count++];
	}

	public void remove(E e) {
		synchronized (this) {
			for (int t = 0; t < count; t++) {
				if (es[t] == e) {
					E temp = es[t];
					count--;
					for (int i = t; i < count; i++) {
						es[i] = es[i + 1];
					}
					// The removed object moves just past the live range, where the next creat()
					// hands it out again.
					es[count] = temp;
					break;
				}
			}
		}
	}

	public int size() {
		return count;
	}

	public E elementAt(int i) {
		return es[i];
	}

}
