/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.types;

public class CCRect {
	public final CCPoint origin;
	public final CCSize size;

	private CCRect(float x, float y, float w, float h) {
		origin = new CCPoint(x, y);
		size = new CCSize(w, h);
	}

	public static CCRect make(float x, float y, float w, float h) {
		return new CCRect(x, y, w, h);
	}
}
