/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CocosNode;

/** Stepped every frame with the elapsed seconds until isDone(). */
public abstract class Action {
	protected CocosNode target;

	public void start(CocosNode aTarget) {
		target = aTarget;
	}

	public abstract void step(float dt);

	public abstract boolean isDone();
}
