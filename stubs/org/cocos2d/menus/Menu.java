/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.menus;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.CocosNode;

/** A touch-enabled layer whose origin is the window's centre; its items are its children. */
public class Menu extends Layer {

	protected Menu(MenuItemImage... items) {
		isTouchEnabled_ = true;
		setPosition(getWidth() / 2, getHeight() / 2);
		for (MenuItemImage item : items) {
			addChild(item);
		}
	}

	public static Menu menu(MenuItemImage... items) {
		return new Menu(items);
	}

	/** The shown item whose box holds the window point. */
	public MenuItemImage itemForTouch(float x, float y) {
		for (CocosNode c : getChildren()) {
			if (c.isVisible() && ((MenuItemImage) c).holds(x, y)) {
				return (MenuItemImage) c;
			}
		}
		return null;
	}
}
