/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Sprite;

/** A button showing its normal image; activate() is what a release on it does. */
public class MenuItemImage extends CocosNode {
	protected MenuItemImage(Sprite normalImage, Sprite selectedImage) {
		anchorX = anchorY = 0.5f;
		setNormalImage(normalImage);
		setSelectedImage(selectedImage);
	}

	public void setNormalImage(Sprite image) {
		setContentSize(image.getWidth(), image.getHeight());
	}

	public void setSelectedImage(Sprite image) {
	}

	public void activate() {
	}

	boolean holds(float x, float y) {
		float[] a = toWorld(0, 0), b = toWorld(getWidth(), getHeight());
		return x >= Math.min(a[0], b[0]) && x <= Math.max(a[0], b[0])
				&& y >= Math.min(a[1], b[1]) && y <= Math.max(a[1], b[1]);
	}
}
