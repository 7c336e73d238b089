/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.layers;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.types.CCColor4B;

public class ColorLayer extends Layer implements CocosNode.CocosNodeRGBA {
	protected ColorLayer(CCColor4B color) {
	}

	@Override
	public void setOpacity(int opacity) {
	}
}
