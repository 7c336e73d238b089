/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.nodes;

public class Scene extends CocosNode {
	protected Scene() {
		fillWindow();
	}

	public static Scene node() {
		return new Scene();
	}
}
