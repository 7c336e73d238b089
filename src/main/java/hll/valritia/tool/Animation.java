/*
 * Plays actions from animation data that is parsed once per resource id and shared by every
 * instance through a static cache. Two playback paths keep separate state. On the Canvas path,
 * nextFrame counts calls against each page's delay and paintFrams draws the current frame through
 * AnimationData. On the cocos path, setFrameType(As, ...) starts an action and runAction steps its
 * AtlasAnimation every 0.1 seconds, setting the sprite's display frame. isActionFinish() reports
 * the end of either path, and static isColl tests overlap of left/top/right/bottom boxes.
 */
package hll.valritia.tool;

import android.graphics.Canvas;
import android.graphics.Rect;

import hll.valritia.cocos2d.xibudashu.As;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.cocos2d.nodes.AtlasAnimation;
import org.cocos2d.types.CCRect;

public class Animation {

	public int getFrameID() {
		return getFrameID(actionID, pageID);
	}

	/**
	 * Passes left for the Canvas path; init and an action change reset it to -1, so a new action
	 * repeats until setLoop is called.
	 */
	int loop = -1;

	/**
	 * An action's row in m_actionsData holds a frame id and a delay for each page, so page n reads
	 * index 2n: page 3 gives index 6. An out-of-range action or page yields -1.
	 */
	public int getFrameID(int actionID, int pageID) {
		if (actionID < 0 || actionID >= anidata.m_FrameCountInAction.length) {
			return -1;
		}
		if (pageID < 0 || pageID >= anidata.m_FrameCountInAction[actionID]) {
			return -1;
		}
		return anidata.m_actionsData[actionID][pageID << 1];
	}

	/**
	 * lastActionID -1 makes the next setFrameType reset the state even when it names action 0.
	 */
	public void init() {
		actionID = 0;
		lastActionID = -1;
		pageID = 0;
		tempDelay = 0;
		loop = -1;
		isActionFinish = false;
	}

	/**
	 * Images live in the shared AnimationData, so loading or clearing them here affects every
	 * Animation built from the same id.
	 */
	public void initImage() {
		anidata.initImage();
	}

	public void clearImage() {
		anidata.clearImage();
	}

	public int getActionLength() {
		return anidata.m_FrameCountInAction.length;
	}

	int actionID;

	private int lastActionID = -1;

	int pageID, tempDelay;

	boolean isActionFinish;

	/**
	 * Reads the second slot of the page's pair, index 2n+1, so page 3 gives index 7. The -1
	 * returned for out-of-range input makes nextFrame advance on every call.
	 */
	public int getDelay(int actionID, int pageID) {
		if (actionID < 0 || actionID >= anidata.m_FrameCountInAction.length) {
			return -1;
		}

		if (pageID < 0 || pageID >= anidata.m_FrameCountInAction[actionID]) {
			return -1;
		}
		return anidata.m_actionsData[actionID][(pageID << 1) + 1];
	}

	public final int getFramesInAcion(int actionID) {
		return anidata.m_FrameCountInAction[actionID];
	}

	public final int getFrameLenth() {
		return anidata.m_FrameCountInAction[actionID];
	}

	/**
	 * Only pageID is compared with the page count, so page 5 of a 5-page action counts as
	 * finished; actionID must be a valid index.
	 */
	public final boolean isActionFinish(int actionID, int pageID) {
		if (pageID < anidata.m_FrameCountInAction[actionID])
			return false;
		return true;
	}

	public int getFrameType() {
		return actionID;
	}

	/**
	 * Naming the action already playing keeps its page, delay count and loop; only a different
	 * action restarts at page 0 with endless looping.
	 */
	public void setFrameType(int frameType) {
		actionID = frameType;
		if (frameType >= anidata.m_FrameCountInAction.length) {
			new Exception().printStackTrace();
		}
		if (lastActionID != frameType) {
			lastActionID = actionID;
			pageID = 0;
			tempDelay = 0;
			loop = -1;
			isActionFinish = false;
		}
	}

	/**
	 * Passes still to play after the current one: 0 stops on the last page, a negative count
	 * never ends.
	 */
	public void setLoop(int loop) {
		// Clearing the flag lets nextFrame run again: after the last page's delay it wraps to page
		// 0, or finishes again if loop is 0.
		this.loop = loop;
		isActionFinish = false;
	}

	/**
	 * The Canvas path's step, one call per frame: a page shows for its delay in calls (at least
	 * one), and the end of the action loops or finishes as runAction does on the cocos path.
	 */
	public void nextFrame() {
		// With a delay of 3, the first two calls only raise tempDelay to 1 and 2, and the third
		// reaches 3 and advances. Delays of 0 or 1 advance on every call.
		if (isActionFinish || ++tempDelay < getDelay(actionID, pageID)) {
			return;
		}
		tempDelay = 0;
		if (++pageID >= anidata.m_FrameCountInAction[actionID]) {
			// Example with loop 1 on a 4-page action: after page 3, loop drops to 0 and play
			// restarts at page 0. At the next end loop is 0, so pageID steps back to 3 and the
			// action finishes with that page showing.
			if (loop == 0) {
				pageID--;
				isActionFinish = true;
			} else {
				loop--;
				pageID = 0;
			}
		}
	}

	public void setFrameIndex(int pageID) {
		this.pageID = pageID;
	}

	/**
	 * Wraps the stored page into range: page 7 of a 5-page action reads 2. An action with no pages
	 * throws ArithmeticException. getFrameID and paintFrams use the unwrapped pageID.
	 */
	public int getFrameIndex() {
		return pageID % (anidata.m_FrameCountInAction[actionID]);
	}

	public Rect getColBox(int frameID, int x, int y, Rect hitRect) {
		return getBox(frameID, x, y, BOX_L, anidata.m_colBox, hitRect);
	}

	public void initBuffImage() {
		anidata.creatBuff();
	}

	protected byte[] getColBox(int i) {
		return anidata.m_colBox[i];
	}

	public Rect getColBox(int frameID, int x, int y) {
		return getBox(frameID, x, y, BOX_L, anidata.m_colBox, null);
	}

	private Rect getBox(int frameID, int x, int y, byte type, byte[][] box,
			Rect hitRect) {
		return null;
	}

	public Rect getColBox(int frameID, int x, int y, byte type) {
		return getBox(frameID, x, y, type, anidata.m_colBox, null);
	}

	public Rect getColBox(int frameID, int x, int y, byte type, Rect hitRect) {
		return getBox(frameID, x, y, type, anidata.m_colBox, hitRect);
	}

	protected byte[] getAttBox(int i) {
		return anidata.m_atkBox[i];
	}

	public Rect getAttBox(int frameID, int x, int y) {
		return getBox(frameID, x, y, BOX_L, anidata.m_atkBox, null);
	}

	public Rect getAttBox(int frameID, int x, int y, byte type) {
		return getBox(frameID, x, y, type, anidata.m_atkBox, null);
	}

	public Rect getAttBox(int frameID, int x, int y, byte type, Rect hitRect) {
		return getBox(frameID, x, y, type, anidata.m_atkBox, hitRect);
	}

	static final byte PER_SPRITE_SIZE = 4, PER_MODULE_SIZE = 4,
			PER_COLBOX_SIZE = 4, PER_ATTBOX_SIZE = 4, EXTEND_PER_ACTION = 2,
			EXTEND_PER_MECHMODULE = 4, EXTEND_PER_MODULE = 4,
			EXTEND_PER_COLBOX = 4, EXTEND_PER_ATTBOX = 4,
			EXTEND_PER_SPRITE = 4;

	static final byte BOX_L = 0;

	static final byte BOX_T = 1;

	static final byte BOX_R = 2;

	static final byte BOX_B = 3;

	/**
	 * A box whose left equals its right and whose top equals its bottom never collides. Edges
	 * count as overlap: [0,0,10,10] and [10,5,20,15] collide, because the first right (10) is not
	 * less than the second left (10).
	 */
	public static boolean isColl(int[] rect1, int[] rect2) {
		if ((rect1[BOX_L] == rect1[BOX_R] && rect1[BOX_T] == rect1[BOX_B])
				|| (rect2[BOX_L] == rect2[BOX_R] && rect2[BOX_T] == rect2[BOX_B]))
			return false;

		if (rect1[BOX_L] > rect2[BOX_R] || rect1[BOX_R] < rect2[BOX_L]
				|| rect1[BOX_T] > rect2[BOX_B] || rect1[BOX_B] < rect2[BOX_T])
			return false;
		return true;
	}

	public static boolean isColl(byte[] rect1, int x1, int y1, byte[] rect2,
			int x2, int y2) {
		int[] temp = new int[4], temp1 = new int[4];
		for (int i = 0; i < temp.length; i++) {
			temp[0] = (rect1[0] + x1);
			temp[1] = (rect1[1] + y1);
			temp[2] = (rect1[2] + x1);
			temp[3] = (rect1[3] + y1);

			temp1[0] = (rect2[0] + x2);
			temp1[1] = (rect2[1] + y2);
			temp1[2] = (rect2[2] + x2);
			temp1[3] = (rect2[3] + y2);
		}
		return isColl(temp, temp1);
	}

	public AtlasAnimation[] animations;

	public void paintFrams(Canvas g, float x, float y, int frameTrans,
			int frameID) {
		anidata.paint(g, x, y, frameTrans, frameID, -1);
	}

	public void paintFrams(Canvas g, float x, float y, int frameTrans,
			int frameID, int apl) {
		anidata.paint(g, x, y, frameTrans, frameID, apl);
	}

	public void paintFrams(Canvas g, float screenX, float screenY,
			int frameTrans) {
		paintFrams(g, screenX, screenY, frameTrans, getFrameID(actionID, pageID));
	}

	public void paintFrams(Canvas g, float screenX, float screenY) {
		paintFrams(g, screenX, screenY, 0, getFrameID(actionID, pageID));
	}

	private final static int getTrans(boolean isXmirror, boolean flipY) {
		int trans = 0;

		if (isXmirror)
			trans |= 2;

		if (flipY)
			trans |= 1;

		return trans;
	}

	/**
	 * Unlike the int overload, this always restarts, even for the current action, and shows the
	 * first frame at once; loop follows the same rule as setLoop.
	 */
	public void setFrameType(As sprite, int actionIndex, int loop) {
		this.actionIndex=actionIndex;
		this.actionLoop=loop;
		this.actionDelay=0;
		this.actionFrameIndex=0;
		this.actionEnd=false;
		sprite.setDisplayFrame(animations[actionIndex].frames().get(actionFrameIndex));
	}
	private int actionIndex;
	private int actionLoop;
	private float actionDelay;
	private int actionFrameIndex;
	private boolean actionEnd;
	/**
	 * True once the cocos path's action or the Canvas path's action has ended.
	 */
	public boolean isActionFinish(){
		return actionEnd || isActionFinish;
	}

	/**
	 * Advances one frame per full 0.1 seconds and catches up when a call spans several steps: 0.25
	 * s moves two frames and carries 0.05 s. The sprite is updated only when the index changed.
	 */
	public void runAction(float secondsElapsed, As sprite) {
		if(!actionEnd){
			actionDelay+=secondsElapsed;
			int lastaction=actionFrameIndex;
			while(actionDelay>=0.1f){
				actionDelay-=0.1f;
				actionFrameIndex++;
				if(actionFrameIndex>=animations[actionIndex].frames().size()){
					if(actionLoop==0){
						actionFrameIndex--;
						actionEnd=true;
						break;
					}
					actionLoop--;
					actionFrameIndex=0;
				}
			}
			if(lastaction!=actionFrameIndex){
				sprite.setDisplayFrame(animations[actionIndex].frames().get(actionFrameIndex));
			}
		}
	}

	public static final class AtlasSpriteFrame {
		public CCRect rect;
		public float positionX, positionY;
		public float scaleX, scaleY;
	}

	public AnimationData anidata;

	/**
	 * A parse exception is only printed, and the partly filled data is still cached and used.
	 */
	private void loadAnimation(Integer rId) {
		try {
			AnimationData data = ani_map.get(rId);
			if (data == null) {
				data = new AnimationData();
				InputStream in = Tools.getAnimationInputStream(rId);
				DataInputStream is = new DataInputStream(in);
				try {
					data.loadAnimation(is);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					is.close();
				}

				ani_map.put(rId, data);
			}
			anidata = data;
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	public Animation(int id) {
		loadAnimation(Integer.valueOf(id));
		isActionFinish = false;
		animations=anidata.animations;
	}

	static private Hashtable<Integer, AnimationData> ani_map;
	static {
		ani_map = new Hashtable<Integer, AnimationData>();
	}

	static byte[] getImageArray(InputStream f) {
		DataInputStream is = new DataInputStream(f);
		byte[] hand;
		try {
			int lengs = is.readInt() + 20;
			hand = new byte[lengs];
			hand[0] = (byte) 0x89;// 供PNG解码使用的“文件头”
			hand[1] = 'P';
			hand[2] = 'N';
			hand[3] = 'G';
			hand[4] = 0x0d;
			hand[5] = 0x0a;
			hand[6] = 0x1a;
			hand[7] = 0x0a;
			lengs -= 20;
			is.readFully(hand, 8, lengs);// 读入图像数据
			// Worked size: a length of 100 gives a 120-byte array, with 8 leading bytes, the
			// payload at 8..107, bytes 108..111 left zero, and the 8 trailing bytes at 112..119.
			int hp = 8 + lengs + 4;
			hand[hp++] = 'I';// IEND块
			hand[hp++] = 'E';
			hand[hp++] = 'N';
			hand[hp++] = 'D';
			hand[hp++] = (byte) 0xAE;
			hand[hp++] = 'B';
			hand[hp++] = 0x60;
			hand[hp++] = (byte) 0x82;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				f.close();
			} catch (Exception e2) {
			}
		}
		return hand;

	}

}
