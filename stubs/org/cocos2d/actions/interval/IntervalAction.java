/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.Action;
import org.cocos2d.nodes.CocosNode;

/** Lasts duration seconds; update(t) gets the share done, 0 to 1. */
public class IntervalAction extends Action {
	protected float duration;
	private float elapsed;

	protected IntervalAction(float d) {
		duration = d;
	}

	@Override
	public void start(CocosNode aTarget) {
		super.start(aTarget);
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	public void update(float t) {
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	public IntervalAction reverse() {
		return new IntervalAction(duration);
	}
}
