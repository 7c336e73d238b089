/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.nodes;

import android.graphics.Bitmap;

import org.cocos2d.opengl.Texture2D;

/** A node showing a whole texture, anchored at its centre. */
public class Sprite extends CocosNode implements CocosNode.CocosNodeRGBA {
	protected Sprite(Texture2D texture) {
		setContentSize(texture.getWidth(), texture.getHeight());
		anchorX = anchorY = 0.5f;
	}

	public static Sprite sprite(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite sprite(Bitmap bitmap) {
		return new Sprite(new Texture2D(bitmap));
	}

	@Override
	public void setOpacity(int opacity) {
	}
}
