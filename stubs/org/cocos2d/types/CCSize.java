/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.types;

public class CCSize {
	public float width, height;

	public CCSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
