/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.types;

public class CCPoint {
	public float x, y;

	public CCPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
