/*
 * Plain holder for one drawing command's type, layer, color, geometry, angles, bitmap, text and
 * paint style.
 */
package hll.valritia.tool;

import android.graphics.Bitmap;
import android.graphics.Paint;

final class DrawData {
	float weight;
	int color,  layer;
	byte type;
	float x1, y1;
	float weepangle;
	float sangle;
	float x2, y2;
	float w, h;
	int mod, anchor;
	Bitmap img;
	
	String str;
	float textSize;
	
	Paint.Style style;
}
