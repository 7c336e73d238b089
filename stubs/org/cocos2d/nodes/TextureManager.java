/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.nodes;

import org.cocos2d.opengl.Texture2D;

import java.util.HashMap;

/** Texture cache shared by the whole game, keyed by name. */
public class TextureManager {
	private static TextureManager shared;
	private final HashMap<String, Texture2D> textures = new HashMap<String, Texture2D>();

	public static TextureManager sharedTextureManager() {
		if (shared == null) {
			shared = new TextureManager();
		}
		return shared;
	}

	public Texture2D getTexture(String key) {
		return textures.get(key);
	}

	public void addTexture(String key, Texture2D texture) {
		textures.put(key, texture);
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
