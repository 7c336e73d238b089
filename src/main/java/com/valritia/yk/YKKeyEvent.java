/*
 * Wraps a pressed key's Android code for the render view's current state.
 */
package com.valritia.yk;

public class YKKeyEvent implements YKEvent {
	public int keyCode;

	public YKKeyEvent(int keyCode) {
		this.keyCode = keyCode;
	}
}
