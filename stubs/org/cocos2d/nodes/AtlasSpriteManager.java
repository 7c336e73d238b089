/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.nodes;

import org.cocos2d.opengl.Texture2D;

/** Parent of the AtlasSprites that show parts of one texture. */
public class AtlasSpriteManager extends CocosNode {
	public AtlasSpriteManager(Texture2D texture) {
	}
}
