/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CocosNode;

public class MoveBy extends IntervalAction {
	private final float dx, dy;
	private float startX, startY;

	protected MoveBy(float d, float dx, float dy) {
		super(d);
		this.dx = dx;
		this.dy = dy;
	}

	public static MoveBy action(float d, float dx, float dy) {
		return new MoveBy(d, dx, dy);
	}

	@Override
	public void start(CocosNode aTarget) {
		super.start(aTarget);
		startX = aTarget.getPositionX();
		startY = aTarget.getPositionY();
	}

	@Override
	public void update(float t) {
		target.setPosition(startX + dx * t, startY + dy * t);
	}

	@Override
	public IntervalAction reverse() {
		return new MoveBy(duration, -dx, -dy);
	}
}
