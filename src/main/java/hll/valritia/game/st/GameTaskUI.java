/*
 * Shows task images in pages of six, with the neighbouring pages drawn one screen width to the
 * left and right so a horizontal drag slides all three pages together. onTouchEvent adds the drag
 * distance to offx; past a threshold it flags a page change. logic() then animates that change
 * through px in fixed 50 ms steps and moves select by six, modulo 18. A drag released short of the
 * threshold is eased back to rest. A finger hint animation plays once, and releasing over a
 * top-right region or pressing back switches to GameChoose.
 */
package hll.valritia.game.st;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.yk.YKKeyEvent;
import com.valritia.yk.YKTouchEvent;

import game.data.GD;

import hll.valritia.cocos2d.xibudashu.r.GameData;
import hll.valritia.tool.Animation;
import hll.valritia.tool.Tools;

public class GameTaskUI extends GameST {
	private static GameTaskUI instance;
	private boolean canMove;
	private boolean isUp;
	private long lastTime;
	private boolean isMove;
	private boolean isNext;
	private boolean isAfter;
	/**
	 * offx is the drag distance the finger has built up; px is the animated extra shift logic adds
	 * on top of it. Every page is drawn at offx + px from its rest position.
	 */
	private float of, offx, px, mX, mY;
	/**
	 * Six (x, y) slot origins in two rows of three. Slot i uses index i*2 for x and i*2+1 for y.
	 */
	private float[] myZhuobiao = {
			Tools.scaleSizeX(42), Tools.scaleSizeY(95.0f),
			Tools.scaleSizeX(305), Tools.scaleSizeY(95.0f),
			Tools.scaleSizeX(566), Tools.scaleSizeY(95.0f),
			Tools.scaleSizeX(42), Tools.scaleSizeY(283.0f),
			Tools.scaleSizeX(305), Tools.scaleSizeY(283.0f),
			Tools.scaleSizeX(566), Tools.scaleSizeY(283.0f)
	};
	private int[] gameGD;
	private int select;
	private GameData gData;

	/**
	 * creat runs only when the instance is first built, so later calls keep the current page and
	 * the hint's finished state.
	 */
	public static synchronized GameTaskUI getInstance(ChangeSTListener listener) {
		if (instance == null) {
			instance = new GameTaskUI(listener);
			instance.creat();
		}
		return instance;
	}

	protected GameTaskUI(ChangeSTListener changeSTListener) {
		super(changeSTListener);
	}

	@Override
	protected void creat() {
		isXianshi = true;
		px = 0;
		isUp = false;
		lastTime = 0;
		isMove = false;
		isNext = false;
		canMove = true;
		of = 0;
		offx = 0;
		mX = 0;
		gameGD = new int[18];
		mY = Tools.SCREEN_HEIGHT_H - Tools.scaleSizeY(240);
		select = 0;
		gData = GameData.get();
		getGD();
		shouzhi = new Animation(GD.ANI_手指_shouzhi);
		shouzhi.initBuffImage();
		shouzhi.setFrameType(0);
		sY = Tools.SCREEN_HEIGHT - Tools.scaleSizeY(200.0f);
		sX = Tools.scaleSizeX(441);
		lastTime = 0;
		ting = false;
		pressed = false;
		dong = false;
	}

	/**
	 * Copies one image id per task. gameGD has 18 entries, one for each of the three pages of six.
	 */
	private void getGD() {
		for (int i = 0; i < gData.taskLen(); i++) {
			gameGD[i] = gData.taskImage(i);
		}
	}

	@Override
	public void onTouchEvent(YKTouchEvent event) {
		switch (event.action) {
		case MotionEvent.ACTION_DOWN:
			of = event.x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (canMove) {
				offx += event.x - of;
				of = event.x;
				// A rightward drag past the threshold asks for the previous page; clearing canMove
				// ignores further moves until ACTION_UP.
				if (offx >= Tools.scaleSizeX(250)) {// 上一个
					canMove = false;
					isMove = true;
					isAfter = true;
				}
				if (offx <= -Tools.scaleSizeX(250)) {// 下一个
					isNext = true;
					canMove = false;
					isMove = true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Hit test on release: x from scaled 763 past mX up to the screen width, y across the
			// scaled 92-pixel band starting at mY.
			if (event.x >= Tools.scaleSizeX(763) + mX
					&& event.x <= Tools.SCREEN_WIDTH && event.y >= mY
					&& event.y <= Tools.scaleSizeY(92) + mY) {
				getChangeSTListener().change(
						GameChoose.getInstance(getChangeSTListener()));
			}
			// Set on every release, even one that started a page change. The snap-back in logic
			// also needs isMove to be false, so it waits until that animation ends.
			isUp = true;
			canMove = true;
			break;
		}
	}

	/**
	 * select only takes the values 0, 6 or 12. From 12, 12 + 6 = 18 % 18 = 0 wraps to the first
	 * page.
	 */
	private void next() {
		select += 6;
		select %= gameGD.length;
	}

	private void after() {
		// Adding 12 before the modulo steps back one page without going negative: from 0, 0 + 12 =
		// 12.
		select += gameGD.length - 6;
		select %= gameGD.length;
	}

	@Override
	public void logic(long secondsElapsed) {
		lastTime += secondsElapsed;
		// Works in whole 50 ms steps and keeps the remainder, so the animation speed does not
		// depend on the frame rate.
		while (lastTime >= 50) {
			lastTime -= 50;
			if (isMove) {
				if (isNext) {
					// Slides left by a fifth of the remaining distance each step until the pages
					// have moved one full screen width. For example, with width 800 and offx -260,
					// px goes -108 per step and reaches -540 after five steps, when the sum hits 0
					// and next() commits.
					if (offx + Tools.SCREEN_WIDTH + px > 0) {
						px += -(offx + Tools.SCREEN_WIDTH) / 5;
					} else {
						next();
						isNext = false;
						isMove = false;
						offx = 0;
						px = 0;
					}
				}

				if (isAfter) {
					// Mirror of the case above: px grows until offx + px has moved one screen
					// width to the right, then after() commits.
					if (offx - Tools.SCREEN_WIDTH + px < 0) {
						px += -(offx - Tools.SCREEN_WIDTH) / 5;
					} else {
						after();
						isAfter = false;
						isMove = false;
						offx = 0;
						px = 0;
					}
				}
			}

			// Snap-back after a short drag: px moves toward -offx by a fifth of offx per step. For
			// offx 100 that is -20 per step, five steps.
			if (!isMove && isUp && canMove) {
				if (offx + px != 0) {
					px += -offx / 5;
					// Clamping px stops an overshoot, so offx + px can reach exactly 0 and the
					// loop can end.
					if (Math.abs(px) > Math.abs(offx)) {
						px = -offx;
					}
				} else {
					offx = 0;
					px = 0;
					isUp = false;
				}
			}
		}
		// This hint advances once per logic call, not per 50 ms step. It turns on at 1500 ms and
		// starts moving at 2000 ms. It goes left below scaled 341 (ting), then right past 541
		// (dong), then back below 441, then hides for good.
		if (isXianshi) {
			lastTime1 += secondsElapsed;
			if (lastTime1 >= 1500) {
				shouzhi.setFrameType(1);
				pressed = true;
				if (lastTime1 >= 2000 && sX >= Tools.scaleSizeX(341)
						&& pressed && !ting && !dong) {
					sX -= Tools.scaleSizeX(10);
				} else if (sX < Tools.scaleSizeX(341) && pressed && !ting
						&& !dong) {
					ting = true;
				}
				if (sX <= Tools.scaleSizeX(541) && !dong && ting) {
					sX += Tools.scaleSizeX(10);
				} else if (sX > Tools.scaleSizeX(541) && !dong && ting) {
					dong = true;
				}
				if (sX >= Tools.scaleSizeX(441) && dong) {
					sX -= Tools.scaleSizeX(10);
				} else if (sX < Tools.scaleSizeX(441) && dong) {
					dong = false;
					ting = false;
					pressed = false;
					shouzhi.setFrameType(0);
					lastTime1 = 0;
					// isXianshi stays false for the rest of the instance's life, so the hint never
					// plays again.
					isXianshi = false;
				}
			}
		}
	}

	@Override
	public void onKeyEvent(YKKeyEvent event) {
		if (event.keyCode == KeyEvent.KEYCODE_BACK) {
			getChangeSTListener().change(
					GameChoose.getInstance(getChangeSTListener()));
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// 画主界面
		mY = Tools.SCREEN_HEIGHT_H - Tools.scaleSizeY(240);
		canvas.drawBitmap(Tools.getImage(GD.成就_背景), mX, mY, null);
		canvas.drawBitmap(Tools.getImage(GD.成就_左), mX + Tools.scaleSizeX(10), mY
				+ Tools.scaleSizeY(244), null);
		canvas.drawBitmap(Tools.getImage(GD.成就_右), mX + Tools.scaleSizeX(819), mY
				+ Tools.scaleSizeY(244), null);
		// 画主界面上的图
		for (int i = 0; i < 6; i++) {
			// The current page is drawn at offx + px, the previous one at -SCREEN_WIDTH and the
			// next one at +SCREEN_WIDTH. For select 0, the left page is tasks 12–17 and the right
			// page is 6–11, which matches what next() and after() bring into view.
			if (select == 0) {
				canvas.drawBitmap(Tools.getImage(gameGD[i]), offx + px
						+ myZhuobiao[i * 2] + mX, myZhuobiao[i * 2 + 1] + mY, null);
				if (gData.taskIsUnLock(i)) {
					// An unlocked task gets its mark at scaled (182, 97) inside the slot; a locked
					// one gets its overlay at the slot origin.
					canvas.drawBitmap(Tools.getImage(GD.成就_成就完成), offx + px
							+ myZhuobiao[i * 2] + mX + Tools.scaleSizeX(182),
							myZhuobiao[i * 2 + 1] + mY + Tools.scaleSizeY(97),
							null);
				} else {
					canvas.drawBitmap(Tools.getImage(GD.成就_锁), offx + px
							+ myZhuobiao[i * 2] + mX, myZhuobiao[i * 2 + 1] + mY,
							null);
				}
				canvas.drawBitmap(Tools.getImage(gameGD[i + 12]),
						-Tools.SCREEN_WIDTH + offx + px + myZhuobiao[i * 2]
						+ mX, myZhuobiao[i * 2 + 1] + mY, null);
				if (gData.taskIsUnLock(i + 12)) {
					canvas.drawBitmap(
							Tools.getImage(GD.成就_成就完成),
									-Tools.SCREEN_WIDTH
									+ offx
									+ px
									+ myZhuobiao[i * 2]
									+ mX
									+ Tools.scaleSizeX(182),
							myZhuobiao[i * 2 + 1] + mY
									+ Tools.scaleSizeY(97), null);
				} else {
					canvas.drawBitmap(Tools.getImage(GD.成就_锁), -Tools.SCREEN_WIDTH
							+ offx + px + myZhuobiao[i * 2] + mX, myZhuobiao[i
							* 2 + 1]
							+ mY, null);
				}
				canvas.drawBitmap(Tools.getImage(gameGD[i + 6]),
						Tools.SCREEN_WIDTH + offx + px + myZhuobiao[i * 2]
						+ mX, myZhuobiao[i * 2 + 1] + mY, null);
				if (gData.taskIsUnLock(i + 6)) {
					canvas.drawBitmap(
							Tools.getImage(GD.成就_成就完成),
									Tools.SCREEN_WIDTH
									+ offx
									+ px
									+ myZhuobiao[i * 2]
									+ mX
									+ Tools.scaleSizeX(182),
							myZhuobiao[i * 2 + 1] + mY
									+ Tools.scaleSizeY(97), null);
				} else {
					canvas.drawBitmap(Tools.getImage(GD.成就_锁), Tools.SCREEN_WIDTH
							+ offx + px + myZhuobiao[i * 2] + mX, myZhuobiao[i
							* 2 + 1]
							+ mY, null);
				}
			} else if (select == 6) {
				canvas.drawBitmap(Tools.getImage(gameGD[i + 6]), offx + px
						+ myZhuobiao[i * 2] + mX, myZhuobiao[i * 2 + 1] + mY, null);
				// select + i equals i + 6 here, the same task as the image above it.
				if (gData.taskIsUnLock(select + i)) {
					canvas.drawBitmap(Tools.getImage(GD.成就_成就完成), offx + px
							+ myZhuobiao[i * 2] + mX + Tools.scaleSizeX(182),
							myZhuobiao[i * 2 + 1] + mY + Tools.scaleSizeY(97),
							null);
				} else {
					canvas.drawBitmap(Tools.getImage(GD.成就_锁), offx + px
							+ myZhuobiao[i * 2] + mX, myZhuobiao[i * 2 + 1] + mY,
							null);
				}
				canvas.drawBitmap(Tools.getImage(gameGD[i]),
						-Tools.SCREEN_WIDTH + offx + px + myZhuobiao[i * 2]
						+ mX, myZhuobiao[i * 2 + 1] + mY, null);
				if (gData.taskIsUnLock(i)) {
					canvas.drawBitmap(
							Tools.getImage(GD.成就_成就完成),
									-Tools.SCREEN_WIDTH
									+ offx
									+ px
									+ myZhuobiao[i * 2]
									+ mX
									+ Tools.scaleSizeX(182),
							myZhuobiao[i * 2 + 1] + mY
									+ Tools.scaleSizeY(97), null);
				} else {
					canvas.drawBitmap(Tools.getImage(GD.成就_锁), -Tools.SCREEN_WIDTH
							+ offx + px + myZhuobiao[i * 2] + mX, myZhuobiao[i
							* 2 + 1]
							+ mY, null);
				}
				canvas.drawBitmap(Tools.getImage(gameGD[i + 12]),
						Tools.SCREEN_WIDTH + offx + px + myZhuobiao[i * 2]
						+ mX, myZhuobiao[i * 2 + 1] + mY, null);
				if (gData.taskIsUnLock(i + 12)) {
					canvas.drawBitmap(
							Tools.getImage(GD.成就_成就完成),
									Tools.SCREEN_WIDTH
									+ offx
									+ px
									+ myZhuobiao[i * 2]
									+ mX
									+ Tools.scaleSizeX(182),
							myZhuobiao[i * 2 + 1] + mY
									+ Tools.scaleSizeY(97), null);
				} else {
					canvas.drawBitmap(Tools.getImage(GD.成就_锁), Tools.SCREEN_WIDTH
							+ offx + px + myZhuobiao[i * 2] + mX, myZhuobiao[i
							* 2 + 1]
							+ mY, null);
				}
			} else if (select == 12) {
				canvas.drawBitmap(Tools.getImage(gameGD[i + 12]), offx + px
						+ myZhuobiao[i * 2] + mX, myZhuobiao[i * 2 + 1] + mY, null);
				if (gData.taskIsUnLock(i + 12)) {
					canvas.drawBitmap(Tools.getImage(GD.成就_成就完成), offx + px
							+ myZhuobiao[i * 2] + mX + Tools.scaleSizeX(182),
							myZhuobiao[i * 2 + 1] + mY + Tools.scaleSizeY(97),
							null);
				} else {
					canvas.drawBitmap(Tools.getImage(GD.成就_锁), offx + px
							+ myZhuobiao[i * 2] + mX, myZhuobiao[i * 2 + 1] + mY,
							null);
				}
				canvas.drawBitmap(Tools.getImage(gameGD[i + 6]),
						-Tools.SCREEN_WIDTH + offx + px + myZhuobiao[i * 2]
						+ mX, myZhuobiao[i * 2 + 1] + mY, null);
				if (gData.taskIsUnLock(i + 6)) {
					canvas.drawBitmap(
							Tools.getImage(GD.成就_成就完成),
									-Tools.SCREEN_WIDTH
									+ offx
									+ px
									+ myZhuobiao[i * 2]
									+ mX
									+ Tools.scaleSizeX(182),
							myZhuobiao[i * 2 + 1] + mY
									+ Tools.scaleSizeY(97), null);
				} else {
					canvas.drawBitmap(Tools.getImage(GD.成就_锁), -Tools.SCREEN_WIDTH
							+ offx + px + myZhuobiao[i * 2] + mX, myZhuobiao[i
							* 2 + 1]
							+ mY, null);
				}
				canvas.drawBitmap(Tools.getImage(gameGD[i]),
						Tools.SCREEN_WIDTH + offx + px + myZhuobiao[i * 2]
						+ mX, myZhuobiao[i * 2 + 1] + mY, null);
				if (gData.taskIsUnLock(i)) {
					canvas.drawBitmap(
							Tools.getImage(GD.成就_成就完成),
									Tools.SCREEN_WIDTH
									+ offx
									+ px
									+ myZhuobiao[i * 2]
									+ mX
									+ Tools.scaleSizeX(182),
							myZhuobiao[i * 2 + 1] + mY
									+ Tools.scaleSizeY(97), null);
				} else {
					canvas.drawBitmap(Tools.getImage(GD.成就_锁), Tools.SCREEN_WIDTH
							+ offx + px + myZhuobiao[i * 2] + mX, myZhuobiao[i
							* 2 + 1]
							+ mY, null);
				}
			}
		}

		// Drawn last, so the hint sits above every page.
		if (isXianshi) {
			shouzhi.paintFrams(canvas, sX, sY);
		}
	}

	/**
	 * The hint's animation and position state; sX runs between the scaled 341 and 541 bounds in
	 * logic.
	 */
	private Animation shouzhi;
	/**
	 * Milliseconds the hint has been shown; it is reset to 0 when the hint finishes.
	 */
	private long lastTime1;
	private boolean isXianshi;

	private float sX;
	private float sY;
	private boolean pressed;
	private boolean dong;
	private boolean ting;
}
