/*
 * One pre-rendered frame: its bitmap, drawing offset and matching cocos sprite.
 */
package hll.valritia.tool;

import android.graphics.Bitmap;

import org.cocos2d.nodes.Sprite;

class AniFrameImageData {
	Bitmap bitmap;
	float x, y;
	Sprite sprite;
}
