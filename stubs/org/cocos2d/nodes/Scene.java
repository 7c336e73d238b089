/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.nodes;

import org.cocos2d.types.CCSize;

public class Scene extends CocosNode {
	protected Scene() {
		CCSize s = Director.sharedDirector().winSize();
		setContentSize(s.width, s.height);
		anchorX = anchorY = 0.5f;
		relativeAnchorPoint = false;
	}

	public static Scene node_2() {
		return new Scene();
	}
}
