/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CocosNode;

public class ScaleTo extends IntervalAction {
	private final float endScale;
	protected float startScaleX, deltaX;

	protected ScaleTo(float t, float s) {
		super(t);
		endScale = s;
	}

	public static ScaleTo action(float t, float s) {
		return new ScaleTo(t, s);
	}

	@Override
	public void start(CocosNode aTarget) {
		super.start(aTarget);
		startScaleX = aTarget.getScaleX();
		deltaX = endScale - startScaleX;
	}

	@Override
	public void update(float t) {
		target.setScale(startScaleX + deltaX * t);
	}
}
