/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.AtlasAnimation;
import org.cocos2d.nodes.AtlasSprite;

/** Shows an animation's frames on an AtlasSprite once through. */
public class Animate extends IntervalAction {
	private final AtlasAnimation animation;

	protected Animate(AtlasAnimation animation) {
		super(animation.frames().size() * animation.delay());
		this.animation = animation;
	}

	public static Animate action(AtlasAnimation animation) {
		return new Animate(animation);
	}

	@Override
	public void update(float t) {
		int n = animation.frames().size();
		((AtlasSprite) target).setDisplayFrame(animation.frames().get(Math.min(n - 1, (int) (t * n))));
	}
}
