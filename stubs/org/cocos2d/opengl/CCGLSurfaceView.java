/* Stand-in for the cocos2d engine (not the real library): only the members this game calls. */
package org.cocos2d.opengl;

import android.content.Context;
import android.view.View;

/** The view the Director is attached to: it only takes touches, nothing is rendered. */
public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}
}
