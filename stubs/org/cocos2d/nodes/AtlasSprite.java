/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.nodes;

import org.cocos2d.types.CCColor3B;
import org.cocos2d.types.CCRect;

/** Shows one rectangle of its manager's texture; its size is that rectangle's. */
public class AtlasSprite extends CocosNode {
	protected final AtlasSpriteManager manager;
	private CCRect rect;
	private Object displayFrame;
	private CCColor3B color;

	public AtlasSprite(CCRect rect, AtlasSpriteManager manager) {
		this.manager = manager;
		anchorX = anchorY = 0.5f;
		setTextureRect(rect);
	}

	public static AtlasSprite sprite(CCRect rect, AtlasSpriteManager manager) {
		return new AtlasSprite(rect, manager);
	}

	public void setTextureRect(CCRect rect) {
		this.rect = rect;
		setContentSize(rect.size.width, rect.size.height);
	}

	public void setDisplayFrame(Object frame) {
		displayFrame = frame;
	}

	public void setColor(CCColor3B color) {
		this.color = color;
	}

	public void scale(float s) {
		setScale(s);
	}
}
