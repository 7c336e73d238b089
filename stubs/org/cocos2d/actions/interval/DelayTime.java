/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.actions.interval;

public class DelayTime extends IntervalAction {
	protected DelayTime(float d) {
		super(d);
	}

	public static DelayTime action(float d) {
		return new DelayTime(d);
	}
}
