/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.nodes;

import org.cocos2d.types.CCColor3B;
import org.cocos2d.types.CCRect;

/** Shows one rectangle of its manager's texture; its size is that rectangle's. */
public class AtlasSprite extends CocosNode {
	public AtlasSprite(CCRect rect, AtlasSpriteManager manager) {
		anchorX = anchorY = 0.5f;
		setTextureRect(rect);
	}

	public static AtlasSprite sprite(CCRect rect, AtlasSpriteManager manager) {
		return new AtlasSprite(rect, manager);
	}

	public void setTextureRect(CCRect rect) {
		setContentSize(rect.size.width, rect.size.height);
	}

	/** A frame decides what is shown; the stand-in shows nothing. */
	public void setDisplayFrame(Object frame) {
	}

	public void setColor(CCColor3B color) {
	}

	public void scale(float s) {
		setScale(s);
	}
}
