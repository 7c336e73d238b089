/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.opengl;

import android.graphics.Bitmap;

/** Holds the bitmap a texture would be made from; nothing is uploaded. */
public class Texture2D {
	private final Bitmap bitmap;

	public Texture2D(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public float getWidth() {
		return bitmap.getWidth();
	}

	public float getHeight() {
		return bitmap.getHeight();
	}
}
