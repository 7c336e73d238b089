/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.actions.interval;

/** Runs its actions one after another, each started when the one before it ends. */
public class Sequence extends IntervalAction {
	private final IntervalAction[] actions;
	private int current, started = -1;
	private float begin;

	protected Sequence(IntervalAction... actions) {
		super(0);
		for (IntervalAction a : actions) {
			duration += a.duration;
		}
		this.actions = actions;
	}

	public static Sequence actions(IntervalAction... actions) {
		return new Sequence(actions);
	}

	@Override
	public void update(float t) {
		float at = t * duration;
		while (current < actions.length) {
			IntervalAction a = actions[current];
			if (started < current) {
				started = current;
				a.start(target);
			}
			float local = a.duration <= 0 ? 1 : Math.min(1, (at - begin) / a.duration);
			a.update(Math.max(0, local));
			if (local < 1) {
				break;
			}
			begin += a.duration;
			current++;
		}
	}
}
