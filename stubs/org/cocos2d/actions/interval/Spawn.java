/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CocosNode;

/** Runs its actions together; it lasts as long as the longest. */
public class Spawn extends IntervalAction {
	private final IntervalAction[] actions;

	protected Spawn(IntervalAction... actions) {
		super(0);
		for (IntervalAction a : actions) {
			duration = Math.max(duration, a.duration);
		}
		this.actions = actions;
	}

	public static Spawn actions(IntervalAction... actions) {
		return new Spawn(actions);
	}

	@Override
	public void start(CocosNode aTarget) {
		super.start(aTarget);
		for (IntervalAction a : actions) {
			a.start(aTarget);
		}
	}

	@Override
	public void update(float t) {
		for (IntervalAction a : actions) {
			a.update(a.duration <= 0 ? 1 : Math.min(1, t * duration / a.duration));
		}
	}
}
