/*
 * Node holding a menu item reference, with an empty onPause hook.
 */
package hll.valritia.cocos2d.xibudashu.r;

import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.CocosNode;

public class GameUI extends CocosNode {

	MenuItemImage item;

	public void onPause() {
	}

}
