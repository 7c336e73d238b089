/*
 * Draws a cached image from Tools with its centre at (x, y).
 */
package com.valritia.yk;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import hll.valritia.tool.Tools;

/**
 * An image drawn centred on (x, y).
 */
public class YKImage extends YKObject {
	int image;
	float x, y;

	public YKImage(int image, float x, float y) {
		this.image = image;
		this.x = x;
		this.y = y;
	}

	@Override
	public void draw(Canvas canvas) {
		Bitmap bitmap = Tools.getImage(image);
		// Integer halving: a bitmap 5 pixels wide is drawn from x - 2.
		canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, null);
	}
}
