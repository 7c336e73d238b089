/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.nodes;

import java.util.ArrayList;

/** Each frame, every child added with an offset is placed at that offset. */
public class ParallaxNode extends CocosNode {

	public static class CCPointObject {
		public float offsetX_, offsetY_;
		final CocosNode child;

		CCPointObject(CocosNode child, float offsetX, float offsetY) {
			this.child = child;
			offsetX_ = offsetX;
			offsetY_ = offsetY;
		}
	}

	private final ArrayList<CCPointObject> points = new ArrayList<CCPointObject>();

	public void addChild(CocosNode child, int z, float ratioX, float ratioY, float offsetX,
			float offsetY) {
		addChild(child, z);
		points.add(new CCPointObject(child, offsetX, offsetY));
	}

	public CCPointObject getPointObject(CocosNode child) {
		for (CCPointObject p : points) {
			if (p.child == child) {
				return p;
			}
		}
		return null;
	}

	@Override
	public void removeChild(CocosNode child, boolean cleanup) {
		points.remove(getPointObject(child));
		super.removeChild(child, cleanup);
	}

	@Override
	void tick(float dt) {
		super.tick(dt);
		for (CCPointObject p : points) {
			p.child.setPosition(p.offsetX_, p.offsetY_);
		}
	}
}
