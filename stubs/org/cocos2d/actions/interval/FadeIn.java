/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CocosNode;

/** Opacity from 0 to 255; its reverse goes from 255 to 0. */
public class FadeIn extends IntervalAction {
	private final boolean in;

	protected FadeIn(float d, boolean in) {
		super(d);
		this.in = in;
	}

	public static FadeIn action(float d) {
		return new FadeIn(d, true);
	}

	@Override
	public void update(float t) {
		((CocosNode.CocosNodeRGBA) target).setOpacity((int) (255 * (in ? t : 1 - t)));
	}

	@Override
	public IntervalAction reverse() {
		return new FadeIn(duration, !in);
	}
}
