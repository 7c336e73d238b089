/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.nodes;

import org.cocos2d.actions.base.Action;
import org.cocos2d.types.CCSize;

import java.util.ArrayList;

/**
 * A node of the scene tree: children in z order, a transform, and the actions run on it, which
 * Director steps every frame while the node is in the running scene.
 */
public class CocosNode {

	public interface CocosNodeRGBA {
		void setOpacity(int opacity);
	}

	public CocosNode parent;
	private final ArrayList<CocosNode> children = new ArrayList<CocosNode>();
	private final ArrayList<Action> actions = new ArrayList<Action>();
	private int zOrder, tag = -1;
	private boolean visible = true;
	private float x, y, scaleX = 1, scaleY = 1, rotation;
	protected float anchorX, anchorY, width, height;
	/** false for layers and scenes: their position is their corner, whatever the anchor. */
	protected boolean relativeAnchorPoint = true;

	/** Window-sized, scaled about its centre, positioned by its corner: layers and scenes. */
	protected void fillWindow() {
		CCSize s = Director.sharedDirector().winSize();
		setContentSize(s.width, s.height);
		anchorX = anchorY = 0.5f;
		relativeAnchorPoint = false;
	}

	public static CocosNode node() {
		return new CocosNode();
	}

	public CocosNode addChild(CocosNode child) {
		return addChild(child, child.zOrder);
	}

	public CocosNode addChild(CocosNode child, int z) {
		return addChild(child, z, child.tag);
	}

	public CocosNode addChild(CocosNode child, int z, int tag) {
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z) {
			i--;
		}
		children.add(i, child);
		return this;
	}

	public void removeChild(CocosNode child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent = null;
			if (cleanup) {
				child.cleanup();
			}
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (CocosNode c : children.toArray(new CocosNode[0])) {
			removeChild(c, cleanup);
		}
	}

	/** The live list: removing from it removes the child. */
	public ArrayList<CocosNode> getChildren() {
		return children;
	}

	/** Stops this node's actions and those of its children. */
	public void cleanup() {
		actions.clear();
		for (CocosNode c : children.toArray(new CocosNode[0])) {
			c.cleanup();
		}
	}

	public void onEnter() {
		for (CocosNode c : children.toArray(new CocosNode[0])) {
			c.onEnter();
		}
	}

	public Action runAction(Action action) {
		action.start(this);
		actions.add(action);
		return action;
	}

	public void stopAction(Action action) {
		actions.remove(action);
	}

	/** One frame: this node's actions, then its children's, each list as it was at the start. */
	void tick(float dt) {
		for (Action a : actions.toArray(new Action[0])) {
			if (actions.contains(a)) {
				a.step(dt);
				if (a.isDone()) {
					actions.remove(a);
				}
			}
		}
		for (CocosNode c : children.toArray(new CocosNode[0])) {
			if (c.parent == this) {
				c.tick(dt);
			}
		}
	}

	/** Maps a point of this node's own space into its parent's space. */
	public float[] toParent(float px, float py) {
		float ax = anchorX * width, ay = anchorY * height;
		float lx = (px - ax) * scaleX, ly = (py - ay) * scaleY;
		double r = Math.toRadians(-rotation);
		float rx = (float) (lx * Math.cos(r) - ly * Math.sin(r));
		float ry = (float) (lx * Math.sin(r) + ly * Math.cos(r));
		return relativeAnchorPoint ? new float[] { x + rx, y + ry }
				: new float[] { x + ax + rx, y + ay + ry };
	}

	/** Maps a point of this node's own space to the root of its tree. */
	public float[] toWorld(float px, float py) {
		float[] p = { px, py };
		for (CocosNode n = this; n != null; n = n.parent) {
			p = n.toParent(p[0], p[1]);
		}
		return p;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public float getRotation() {
		return rotation;
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public float getTransformAnchorX() {
		return anchorX * width;
	}

	public float getTransformAnchorY() {
		return anchorY * height;
	}

	public void setContentSize(float w, float h) {
		width = w;
		height = h;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
}
