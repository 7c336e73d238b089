/*
 * Holds process-wide screen metrics and loads the game's assets through the static context, which
 * must be set before any asset is opened (KxyActivity.onCreate sets it). setScreen derives half
 * sizes and scale factors against the 854x480 design. getImage decodes asset bitmaps and caches
 * them by id, and getTexture2D wraps those cached bitmaps in cocos2d textures registered under the
 * id's string. The stream getters open raw animation and data assets.
 */
package hll.valritia.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;

/**
 * Screen size and scale, and the game's resources: images, animations and data under assets
 * data/ as i<id>, a<id> and d<id>.
 */
public final class Tools {
	public static Context context;
	/** The layout's coordinates are for an 854x480 screen. */
	public static final int DESIGN_WIDTH = 854, DESIGN_HEIGHT = 480;
	public static int SCREEN_WIDTH, SCREEN_HEIGHT, SCREEN_WIDTH_H, SCREEN_HEIGHT_H;
	public static float scalex = 1, scaley = 1;
	public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	public static final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private static final HashMap<Integer, Bitmap> images = new HashMap<Integer, Bitmap>();

	public static void setScreen(int width, int height) {
		SCREEN_WIDTH = width;
		SCREEN_HEIGHT = height;
		SCREEN_WIDTH_H = width / 2;
		SCREEN_HEIGHT_H = height / 2;
		// On a 1708x960 screen both scales are 2.0; the float cast keeps the ratio from truncating
		// to a whole number.
		scalex = width / (float) DESIGN_WIDTH;
		scaley = height / (float) DESIGN_HEIGHT;
	}

	public static float scaleSizeX(float x) {
		return x * scalex;
	}

	public static float scaleSizeY(float y) {
		return y * scaley;
	}

	public static Bitmap getImage(int id) {
		return getImage(id, true);
	}

	/**
	 * An uncached image is the caller's own, to recycle when done.
	 */
	public static Bitmap getImage(int id, boolean cache) {
		Bitmap bitmap = images.get(id);
		// A cached hit returns the shared bitmap; with cache false the image is always decoded
		// anew and the map is left untouched.
		if (bitmap == null || !cache) {
			try {
				byte[] png = Animation.getImageArray(open("data/i" + id));
				bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
			} catch (IOException e) {
				// A missing or unreadable asset becomes an unchecked exception naming the id.
				throw new IllegalStateException("image " + id, e);
			}
			if (cache) {
				images.put(id, bitmap);
			}
		}
		return bitmap;
	}

	public static Texture2D getTexture2D(int id) {
		TextureManager manager = TextureManager.sharedTextureManager();
		String key = String.valueOf(id);
		Texture2D texture = manager.getTexture(key);
		// The cocos2d manager is asked first, so each id is turned into a texture only once.
		if (texture == null) {
			texture = new Texture2D(getImage(id));
			manager.addTexture(key, texture);
		}
		return texture;
	}

	public static InputStream getAnimationInputStream(int id) throws IOException {
		return open("data/a" + id);
	}

	public static InputStream getDataInputStream(int id) throws IOException {
		return open("data/d" + id);
	}

	private static InputStream open(String path) throws IOException {
		return context.getAssets().open(path);
	}

	/**
	 * The direction from (x1, y1) to (x2, y2) in degrees, -180 to 180.
	 */
	public static float getDegrees(double x1, double y1, double x2, double y2) {
		// atan2 takes y first: from (0, 0) to (0, 1) gives 90, and to (-1, 0) gives 180.
		return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}
}
