/*
 * Parses a binary animation description into modules, frames and actions. Modules are rectangles
 * in sheet bitmaps. Frames are ordered lists of placed modules, each frame with a collision box
 * and an attack box. Actions are pages of frame id and delay, and one cocos AtlasAnimation is
 * built per action. Frames are drawn on a Canvas in one of two modes chosen by isUseBuff: piece by
 * piece from the sheets, or from one bitmap per frame pre-rendered by creatBuff. initImage and
 * clearImage load and release whatever the current mode needs, after loadAnimation has run.
 */
package hll.valritia.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.DataInputStream;
import java.io.IOException;

import org.cocos2d.nodes.AtlasAnimation;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCRect;

public final class AnimationData {

		/**
		 * Copied into isUseBuff at load time, so a change affects only data loaded afterwards.
		 */
		public static boolean USE_BUFF = false;

		public boolean isUseBuff;
		/**
		 * Four shorts per module, in the order x, y, width and height in its sheet; module m
		 * starts at index m*4.
		 */
		public short[] m_modulesData;
		public byte[] m_imageIndex;

		public byte[][] m_frames;

		/**
		 * Per frame, the pieces drawn in order; each names a module and carries a position and a
		 * 2x2 transform in bs.
		 */
		public ScriptData[][] m_framesData;

		public byte[][] m_colBox, m_atkBox;

		/** 每个动作的帧的数量 (对应帧的顺序) **/
		public byte[] m_FrameCountInAction;
		/** 每个动作的数据 **/
		public short[][] m_actionsData;

		public short[] m_imageName;

		public Bitmap[] imgs;
		public AniFrameImageData[] frameImage;

		/**
		 * A copy of the shared paint, so setAlpha here leaves Tools.paint unchanged.
		 */
		Paint paint = new Paint(Tools.paint);

		/**
		 * Stream layout: one ignored byte, then a u16 module count with four shorts per module.
		 * Next comes a u16 frame count; each frame is a u8 piece count, that many ScriptData
		 * records, and four bytes each for the collision and attack boxes. Then a u16 action
		 * count, each action a u8 page count and two shorts per page. Last come one sheet index
		 * byte per module and a u8 count of sheet-name shorts.
		 */
		void loadAnimation(DataInputStream is) throws IOException,
				Exception {
			isUseBuff=	USE_BUFF;
			is.readByte();// 暂时还不明其作用
			int pp = is.readUnsignedShort();
			int j, i;
			this.m_modulesData = new short[pp * 4];
			m_imageIndex = new byte[pp];
			// 获取所有分割小图位置数据
			for (i = 0; i < pp; i++) {
				for (j = 0; j < 4; j++) {
					this.m_modulesData[i * 4 + j] = is.readShort();

				}
			}
			int ss = is.readUnsignedShort();
			m_framesData = new ScriptData[ss][];
			m_colBox = new byte[ss][4];
			m_atkBox = new byte[ss][4];
			for (i = 0; i < m_framesData.length; i++) {
				j = is.readUnsignedByte();
				m_framesData[i] = new ScriptData[j];
				for (j = 0; j < m_framesData[i].length; j++) {
					m_framesData[i][j] = new ScriptData(is);
				}
				is.read(m_colBox[i]);
				is.read(m_atkBox[i]);
			}

			ss = is.readUnsignedShort();
			m_FrameCountInAction = new byte[ss];
			m_actionsData = new short[ss][];
			for (i = 0; i < ss; i++) {
				pp = is.readUnsignedByte();
				m_FrameCountInAction[i] =(byte)pp;
				m_actionsData[i] = new short[pp * 2];
				for (j = 0; j < pp*2; j++) {
					m_actionsData[i][j] = is.readShort();
				}
			}
			// Any failure while reading this trailer is swallowed.
			try {
				is.read(m_imageIndex);
				m_imageName = new short[is.readUnsignedByte()];
				for (i = 0; i < m_imageName.length; i++) {
					m_imageName[i] = is.readShort();
				}
			} catch (Exception e) {
			}
			animations=new AtlasAnimation[m_actionsData.length];
			for(i=0;i<animations.length;i++){
				animations[i]=getAction(i);
			}

		}
		public AtlasAnimation[] animations;
		
		/**
		 * Each page lasts 0.1 seconds, matching the step of Animation.runAction.
		 */
		public	AtlasAnimation getAction(int id){
			AtlasAnimation action=new AtlasAnimation(String.valueOf(id),0.1f);
			for (int n = 0; n < m_actionsData[id].length / 2; n++) {
				int frameId = getFrameID(id, n);
				action.addFrame(getFrame(frameId));
			}
			return action;
		}
		
		public int getFrameID(int actionID, int pageID) {
			if (actionID < 0 || actionID >= m_FrameCountInAction.length) {
				return -1;
			}
			if (pageID < 0 || pageID >= m_FrameCountInAction[actionID]) {
				return -1;
			}
			return m_actionsData[actionID][pageID << 1];
		}
		
		/**
		 * Only the frame's first piece is used; bs[0] and bs[3] are its scale entries.
		 */
		public Animation.AtlasSpriteFrame getFrame(int frameId) {
			Animation.AtlasSpriteFrame frame = new Animation.AtlasSpriteFrame();
			int pd = m_framesData[frameId][0].m_id << 2;
			frame.rect=CCRect.make(m_modulesData[pd++], m_modulesData[pd++],
					m_modulesData[pd++], m_modulesData[pd++]);
			frame.positionX = m_framesData[frameId][0].x;
			frame.positionY = m_framesData[frameId][0].y;
			frame.scaleX = m_framesData[frameId][0].bs[0];
			frame.scaleY = m_framesData[frameId][0].bs[3];

			return frame;
		}

		/**
		 * Scratch values shared by every instance, so painting must stay on one thread at a time.
		 */
		static final float[] flag = new float[9];

		static Rect src = new Rect(), dst = new Rect();

		static Matrix matrix = new Matrix(), temp = new Matrix();

		/**
		 * The base matrix scales by Tools.scalex and Tools.scaley, negating x when trans is 2,
		 * moves by x and y, and then applies the canvas's own matrix. Each piece's matrix puts
		 * bs[0], bs[2], bs[1] and bs[3] into the scale and skew slots and its x, y into the
		 * translation, then applies the base.
		 */
		private void _paint(Canvas g, float x, float y,
				int trans,  ScriptData[] s, Paint paint) {
			final Matrix old=g.getMatrix();
			flag[0] = trans == 2 ? -Tools.scalex : Tools.scalex;
			flag[1] =   0;
			flag[2] =  x;
			flag[3] = 0;
			flag[4] =   Tools.scaley;
			flag[5] = y;
			flag[6] = 0;
			flag[7] = 0;
			flag[8] = 1;
			temp.setValues(flag);
			temp.postConcat(old);
			for (int i = 0; i < s.length; i++) {
				g.save();
				int modID = s[i].m_id << 2;
				int modX = m_modulesData[modID++], modY = m_modulesData[modID++], modW = m_modulesData[modID++], modH = m_modulesData[modID
						++];
				flag[0] =( s[i].bs[0] );
				flag[4] =( s[i].bs[3] );
				flag[1] =( s[i].bs[2] );
				flag[3] = (s[i].bs[1] );

				flag[2] =   s[i].x;
				flag[5] =( s[i].y  );
				matrix.setValues(flag);
				
				matrix.postConcat(temp);
				g.setMatrix(matrix);
				src.set(modX, modY, modX + modW, modY + modH);
				dst.top  =( 0 );
				dst.left =( 0 );
				dst.right=( modW );
				dst.bottom =(modH  );

				g.drawBitmap(imgs[m_imageIndex[s[i].m_id]],
						src, dst, paint);
				 g.restore();
			}

		}
		public void paint(Canvas g, float screenX,
				float screenY, int frameTrans, int frameID ,int apl) {
			
			g.save();
			g.translate(screenX, screenY);

			if ((frameTrans & 2)!=0)
				g.scale(-1, 1);
			if ((frameTrans & 1)!=0)
				g.scale(1, -1);
			// A buffered frame is moved by its stored corner because creatBuff rendered it with
			// that corner at the bitmap origin.
			if (isUseBuff) {
				g.translate(frameImage[frameID].x, frameImage[frameID].y);
				paint.setAlpha(apl);
				g.drawBitmap(frameImage[frameID].bitmap, 0, 0, paint);
			} else {

				paint.setAlpha(apl);
				_paint(g, 0, 0, 0, m_framesData[frameID], paint);

			}

			g.restore();

		}

		/**
		 * Only missing or recycled sheets are loaded, so repeated calls reuse what is there.
		 */
		public void _initImage() {
			if (imgs == null) {
				imgs=new Bitmap[m_imageName.length];
			}
			for (int i = 0; i < imgs.length; i++) {
				if (imgs[i] == null||(imgs[i].isRecycled())) {
					imgs[i] = Tools.getImage(m_imageName[i],false);
				}
			}
		}

		public void _clearImage() {
			if (imgs != null) {
				for (int i = 0; i < imgs.length; i++) {
					
					if (imgs[i] != null&&(!imgs[i].isRecycled())) {
						imgs[i].recycle();
						imgs[i]=null;
					}
				}
				imgs = null;
			}
		}

		public void initImage() {
			if (isUseBuff) {
				creatBuff();
			} else
				_initImage();
		}

		public void clearImage() {
			if (isUseBuff)
				cleanBuff();
			else
				_clearImage();
		}

		/**
		 * Returns to piece drawing; the next initImage loads the sheets again.
		 */
		public void cleanBuff() {
			if (frameImage != null) {
				for (int i = 0; i < frameImage.length; i++) {
					frameImage[i].bitmap.recycle();
					frameImage[i].bitmap = null;
					frameImage[i] = null;
				}
				frameImage = null;
				isUseBuff = false;
			}
		}

		/**
		 * Runs once until cleanBuff: it renders every frame into its own bitmap and then frees the
		 * sheets.
		 */
		protected void creatBuff() {
			if (frameImage == null) {
				
			isUseBuff = true;
			frameImage = new AniFrameImageData[m_framesData.length];
			_initImage();
			int idx = 0;
			Canvas canvas = new Canvas();
			
			int minx, miny, maxx, maxy;
			int i = 0, ii = 0, tempx = 0, tempy = 0, modID = 0;
			ScriptData sprite;
			for (ScriptData[] sprite_v : m_framesData) {
				minx = Integer.MAX_VALUE;
				miny = Integer.MAX_VALUE;
				maxx = 0;
				maxy = 0;
				// 计算该帧所有小图的包围盒
				for (ii = 0; ii < sprite_v.length; ii++) {
					sprite=sprite_v[ii];
					tempx = sprite.x;
					tempy = sprite.y;
					modID = (sprite.m_id << 2);
					idx = m_modulesData[modID + 2];
					// Example: a mirrored piece at x 10 with width 20 covers -10..10, so its left
					// is 10 - 20 = -10 and its right is -10 + 20 = 10.
					if(sprite.bs[0]==-1){
						tempx-=idx;
					}
					if(sprite.bs[3]==-1){
						tempy-=m_modulesData[modID + 3];
					}
					miny = Math.min(tempy, miny);
					minx = Math.min(tempx, minx);
					maxx = Math.max(maxx, tempx+ idx);
					maxy = Math.max(maxy, tempy + m_modulesData[modID + 3]);
				}

				// One extra pixel absorbs rounding of the scaled size.
				Bitmap bitmap = Bitmap.createBitmap(
						Math.round(Tools.scaleSizeX(maxx - minx)) + 1,
						Math.round(Tools.scaleSizeY(maxy - miny)) + 1,
						Bitmap.Config.ARGB_8888);
				frameImage[i] = new AniFrameImageData();
				frameImage[i].x = Math.round(Tools.scaleSizeX(minx));
				frameImage[i].y = Math.round(Tools.scaleSizeY(miny));

				canvas.setBitmap(bitmap);
				canvas.setDrawFilter(Tools.drawFilter);

				// Drawing shifted by minus the corner puts the frame's top-left at the bitmap
				// origin.
				_paint(canvas, -frameImage[i].x, -frameImage[i].y, 0, sprite_v,
						paint);
				frameImage[i].bitmap = bitmap;
				frameImage[i].sprite=Sprite.sprite(bitmap);
				frameImage[i].sprite.setAnchorPoint(frameImage[i].x, frameImage[i].y);
				i++;
			}
			_clearImage();
			System.gc();
			 }

		}

	}
