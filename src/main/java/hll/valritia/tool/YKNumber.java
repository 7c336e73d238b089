/*
 * A cocos2d node that draws a string as a row of atlas sprites, one per character, with Message
 * mapping each character to a texture rect. The constructor creates maxMedian hidden sprites as
 * children of the message's AtlasSpriteManager, not of this node. upNMsg places them from this
 * node's position, so every setter for position, anchor, scale and spacing runs a new layout.
 */
package hll.valritia.tool;

import hll.valritia.cocos2d.xibudashu.As;

import org.cocos2d.nodes.AtlasSpriteManager;
import org.cocos2d.nodes.CocosNode;
import org.cocos2d.types.CCColor3B;
import org.cocos2d.types.CCRect;

public class YKNumber extends CocosNode {

	private CCColor3B color;
	private As[] msgs;
	private float mSpace;
	private String str;
	private int mCount;
	private Message mMessage;

	public YKNumber(Message m, int maxMedian) {
		color = new CCColor3B(255, 255, 255);
		mMessage = m;
		// maxMedian caps the string length; a longer string makes setMsg index past this array and
		// throw.
		msgs = new As[maxMedian];
		CCRect rect = CCRect.make(0, 0, 0, 0);
		for (int i = 0; i < msgs.length; i++) {
			msgs[i] = new As(rect, m.manager);
			msgs[i].setAnchorPoint(0f, 0.5F);
			m.manager.addChild(msgs[i]);
			msgs[i].setVisible(false);
		}
		init();
	}

	public void init() {
		str = "";
		mCount = 0;
	}

	public void setString(String str) {
		this.str = str;
		upNMsg();
	}

	private void upNMsg() {
		int i;
		// Sprites from the previous string are hidden first; an empty string only hides them and
		// keeps the old content size.
		for (i = 0; i < mCount; i++) {
			msgs[i].setVisible(false);
		}
		if (str.length() >= 1) {
			mCount = 0;
			setMsg(str);
			upColor();
			int len = 0;
			int h = 0;
			for (i = 0; i < mCount; i++) {
				len += msgs[i].getWidth() * getScaleX();
				h = Math.max(h, (int) (msgs[i].getHeight() * getScaleY()));
			}
			// Width is the sum of scaled glyph widths plus mSpace between neighbours, e.g. three
			// glyphs 10 wide at scale 1 with mSpace 2 give 30 + 2 * 2 = 34.
			setContentSize((int) (len + (mCount - 1) * mSpace), h);

			int px = 0;
			int py = h >> 1;
			// The origin is the node's position shifted back by the scaled transform anchor.
			final float x = getPositionX() + (-getTransformAnchorX() * getScaleX());
			final float y = getPositionY() + (-getTransformAnchorY() * getScaleY());
			for (i = 0; i < mCount; i++) {
				float tx = px;
				// py is half the tallest glyph's height, and each shorter glyph is raised by half
				// of its height difference.
				float ty = py + (h - msgs[i].getHeight() * getScaleY()) / 2f;
				tx += x;
				ty += y;
				msgs[i].setPosition(tx, ty);
				// The advance is truncated to an int before mSpace is added, e.g. px 0 and width
				// 10.6 give 10 + 2 = 12.
				px = (int) ((int) (px + msgs[i].getWidth() * getScaleX()) + mSpace);
			}
		}
	}

	private void setMsg(String str) {
		char[] num = str.toCharArray();
		for (int i = 0; i < num.length; i++) {
			// A character missing from Message.cs gets a null rect from getRect, which is passed
			// on unchanged.
			msgs[mCount].setTextureRect(mMessage.getRect(num[i]));
			msgs[mCount].setVisible(true);
			mCount++;
		}
	}

	public void setmSpace(float mSpace) {
		// An unchanged value skips the layout.
		if (mSpace != this.mSpace) {
			this.mSpace = mSpace;
			upNMsg();
		}
	}

	@Override
	public void setAnchorPoint(float x, float y) {
		super.setAnchorPoint(x, y);
		upNMsg();
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		upNMsg();
	}

	private void upColor() {
		for (int i = 0; i < mCount; i++) {
			msgs[i].setColor(color);
		}
	}

	public void setColor(CCColor3B color) {
		this.color = color;
		upColor();
	}

	@Override
	public void setScale(float s) {
		super.setScale(s);
		// Every sprite is scaled, hidden ones included, so sprites shown later match.
		for (int i = 0; i < msgs.length; i++) {
			msgs[i].scale(s);
		}
		upNMsg();
	};

	public static class Message {
		public char[] cs;
		private final CCRect[] sizes;
		public AtlasSpriteManager manager;

		public Message(AtlasSpriteManager manager, CCRect[] sizes, String cs) {
			this.manager = manager;
			this.sizes = sizes;
			this.cs = cs.toCharArray();
		}

		/**
		 * A linear search over cs, with sizes as a parallel array; for a duplicate character the
		 * first match wins.
		 */
		public CCRect getRect(char c) {
			for (int i = 0; i < cs.length; i++) {
				if (cs[i] == c) {
					return sizes[i];
				}
			}
			return null;
		}
	}
}
