/*
 * Runs the level-select screen: a wheel of level slots that turns 72 degrees per horizontal swipe,
 * a central start button, an achievements button and an animated finger hint. A turn begins in
 * onTouchEvent or next(), which set isZhuan and play the leaving slot's animation. When that
 * animation ends, draw sets isMove and commits screen = nextScreen, and logic then eases
 * currentAngle toward targetAngle. Starting a level sets isKaishi, and logic waits for the
 * xuanguan animation to finish before launching GamePlay. Slots above maxScreen, read from
 * GameData's maxRank, are shown locked and cannot be started.
 */
package hll.valritia.game.st;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.yk.YKImage;
import com.valritia.yk.YKKeyEvent;
import com.valritia.yk.YKTouchEvent;

import game.data.GD;

import hll.valritia.act.GamePlay;
import hll.valritia.cocos2d.xibudashu.r.GameData;
import hll.valritia.cocos2d.xibudashu.r.Screen;
import hll.valritia.cocos2d.xibudashu.r.SoundItem;
import hll.valritia.tool.Animation;
import hll.valritia.tool.MusicPlayer;
import hll.valritia.tool.SoundPools;
import hll.valritia.tool.Tools;

import java.util.Calendar;

public class GameChoose extends GameST {
	private int maxScreen = 1;
	private static GameChoose me;

	/**
	 * Lazily creates the shared instance and runs creat() on it once. The listener is used only on
	 * the first call; later calls return the same object whatever listener they pass.
	 */
	public synchronized static GameChoose getInstance(ChangeSTListener listener) {
		if (me == null) {
			me = new GameChoose(listener);
			me.creat();
		}
		return me;
	}

	/**
	 * px and py hold the hole offsets computed in draw, and mX and mY are the current draw origin.
	 */
	private float px, py, mX, mY;

	/**
	 * Set from outside this class. resume consumes it once by clearing it and turning the wheel
	 * one step forward.
	 */
	public static boolean isNext;

	/**
	 * screen is the slot now facing the start button, in 0 to 3. nextScreen is the slot that a
	 * turn in progress will settle on.
	 */
	private int screen, nextScreen;

	private Animation xuanguan, dankong, shouzhi;

	private float sX, sY;
	/**
	 * isZhuan is true while the leaving slot's animation plays and isMove while the wheel rotates.
	 * ting, dong and pressed sequence the finger hint, and isChenjiu shows the achievements button
	 * pressed.
	 */
	private boolean isZhuan, isMove, dong, ting, pressed,isChenjiu;

	private boolean isTouch, isKaishi;
	private long lastTime;

	/**
	 * Wheel rotation in degrees. Each turn moves targetAngle by 72, and logic steps currentAngle
	 * after it.
	 */
	private int currentAngle, targetAngle;

	Calendar c = Calendar.getInstance();

	public GameChoose(ChangeSTListener changeSTListener) {
		super(changeSTListener, 40);
		// expiry date checked before starting a level
		c.set(Calendar.YEAR, 2120);
		c.set(Calendar.MONTH, 4);
		c.set(Calendar.DAY_OF_MONTH, 9);
		addObject(new YKImage(GD.选关_1, Tools.SCREEN_WIDTH_H, Tools.SCREEN_HEIGHT_H));
		commit();
	}

	@Override
	protected void creat() {
		isChenjiu = false;
		// Minimum horizontal travel between touch down and touch up that counts as a swipe.
		maxsx = Tools.scaleSizeX(200);
		xuanguan = new Animation(GD.ANI_xuanguan);
		xuanguan.initBuffImage();
		// Type 13 is what setRoleSt(0, 2) selects, so slot 0 starts in that state.
		xuanguan.setFrameType(13);
		xuanguan.setLoop(1);

		dankong = new Animation(GD.ANI_xuanguan);
		dankong.initBuffImage();
		dankong.setFrameType(16);
		dankong.setLoop(1);

		shouzhi = new Animation(GD.ANI_手指_shouzhi);
		shouzhi.initBuffImage();
		shouzhi.setFrameType(0);
		sY = Tools.SCREEN_HEIGHT_H - Tools.scaleSizeY(150);
		sX = Tools.scaleSizeX(441);
		lastTime = 0;
		ting = false;
		pressed = false;
		dong = false;
		maxScreen = GameData.get().maxRank;
		addObject(new SoundItem(Tools.scaleSizeX(40), Tools.scaleSizeY(40),
				GD.按钮_2, GD.按钮_1, Tools.scaleSizeX(1600)));
	}
	
	@Override
	public void enter() {
		MusicPlayer.music_play(GD.Menu, true);
		SoundPools.sound_load(GD.UI);
	}

	
	@Override
	public void level() {
		super.level();
	}


	@Override
	public void onKeyEvent(YKKeyEvent event) {
		if (event.keyCode == KeyEvent.KEYCODE_BACK) {
			getChangeSTListener().change(
					GameMenu.getInstance(getChangeSTListener()));
		}
	}

	/**
	 * Performs the same turn as a right swipe: slot 3 wraps to 0, otherwise nextScreen is screen +
	 * 1. Touch input is ignored until draw finishes the animation and clears isZhuan.
	 */
	public void next() {
		targetAngle += 72;
		isZhuan = true;
		this.setRoleSt(screen, 4);
		if (screen > 2) {
			nextScreen = 0;
		} else {
			nextScreen = screen + 1;
		}
		SoundPools.sound_play(GD.UI);
	}

	private float lastX;
	float sx;
	float maxsx;

	@Override
	public void onTouchEvent(YKTouchEvent event) {
		// Input is dropped during a turn animation, so screen and nextScreen cannot change
		// mid-turn.
		if(isZhuan){
			return;
		}
		switch (event.action) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.x;
			isTouch = false;
			// The start button is a circle of radius scaleSizeX(150) around the point where
			// xuanguan is drawn. isTouch records a press that began inside it.
			if (Math.hypot(event.x - Tools.SCREEN_WIDTH_H, event.y
					- (Tools.SCREEN_HEIGHT - Tools.scaleSizeY(204))) <= Tools.scaleSizeX(150)) {
				isTouch = true;
			}
			// The achievements button is a rectangle with x from SCREEN_WIDTH - scaleSizeX(110) to
			// SCREEN_WIDTH and y from SCREEN_HEIGHT_H - scaleSizeY(240) down 130 scaled units. A
			// press inside it only changes the button's image.
			if(event.x>=Tools.SCREEN_WIDTH-Tools.scaleSizeX(110)){
				if(event.y>=Tools.SCREEN_HEIGHT_H-Tools.scaleSizeY(240)){
					if(event.x<=Tools.SCREEN_WIDTH){
						if(event.y<=(Tools.SCREEN_HEIGHT_H+Tools.scaleSizeY(130)-Tools.scaleSizeY(240))){
							isChenjiu = true;
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			sx = event.x;
			// A rightward swipe longer than maxsx turns forward and a leftward one turns back;
			// neither fires while the wheel is still rotating.
			if (sx - lastX > maxsx && !isZhuan && !isMove) {
				targetAngle += 72;
				isZhuan = true;
				this.setRoleSt(screen, 4);
				if (screen > 2) {
					nextScreen = 0;
				} else {
					nextScreen = screen + 1;
				}
				SoundPools.sound_play(GD.UI);
			} else if (sx - lastX < -maxsx && !isZhuan && !isMove) {
				targetAngle -= 72;
				isZhuan = true;
				this.setRoleSt(screen, 4);
				// Backward wrap: slot 0 goes to 3.
				if (screen >= 1) {
					nextScreen = screen - 1;
				} else {
					nextScreen = 3;
				}
				SoundPools.sound_play(GD.UI);
			}
			if (Math.hypot(event.x - Tools.SCREEN_WIDTH_H, event.y
					- (Tools.SCREEN_HEIGHT - Tools.scaleSizeY(204))) <= Tools.scaleSizeX(150)) {
				// A level starts only when both down and up fall inside the circle and the wheel
				// is still. On a locked slot above maxScreen, isTouch is cleared without starting.
				if (isTouch && !isMove && !isZhuan) {
					if(screen<=maxScreen){
						this.setRoleSt(screen, 4);
						isKaishi = true;
					}
					isTouch = false;
				}
			}
			// A release inside the achievements rectangle switches state even if the press began
			// elsewhere.
			if(event.x>=Tools.SCREEN_WIDTH-Tools.scaleSizeX(110)){
				if(event.y>=Tools.SCREEN_HEIGHT_H-Tools.scaleSizeY(240)){
					if(event.x<=Tools.SCREEN_WIDTH){
						if(event.y<=(Tools.SCREEN_HEIGHT_H+Tools.scaleSizeY(130)-Tools.scaleSizeY(240))){
							getChangeSTListener().change(GameTaskUI.getInstance(getChangeSTListener()));
						}
					}
				}
			}
			// The pressed image is cleared on every release, whether inside the rectangle or not.
			isChenjiu = false;
			break;
		}
		super.onTouchEvent(event);
	}

	@Override
	public void logic(long secondsElapsed) {
		if (isMove) {
			// The angle steps 16 degrees per tick and snaps when within 16, so a 72-degree turn
			// from 0 runs 16, 32, 48, 64, then 72; the snap keeps it from overshooting.
			if (Math.abs(currentAngle - targetAngle) <= 16) {
				isMove = false;
				currentAngle = targetAngle;
			} else if (currentAngle > targetAngle) {
				currentAngle -= 16;
			} else if (currentAngle < targetAngle) {
				currentAngle += 16;
			}
		}
		// The launch waits for the start animation set in onTouchEvent to end.
		if (isKaishi && xuanguan.isActionFinish()) {

			if (nextScreen > maxScreen) {
				this.setRoleSt(nextScreen, 3);
			} else {
				this.setRoleSt(nextScreen, 2);
			}
			isKaishi = false;
			// Past the expiry time the activity exits instead of starting the level.
			long settime = c.getTimeInMillis();
			long now = System.currentTimeMillis();
			if (settime < now) {
				getChangeSTListener().getActivity().onExit();
			} else {
				ChangeSTListener st = getChangeSTListener();
				// The launch is posted to the listener's handler rather than run inside logic.
				// GameData is initialised for the selected slot before GamePlay starts.
				st.getHandler().post(new Runnable() {
					@Override
					public void run() {
						Screen.isOver = false;
						GameData.get().init(screen);
						Intent intent = new Intent(Tools.context,
								GamePlay.class);
						Tools.context.startActivity(intent);
					}
				});	
			}
		}
		
		// Finger hint cycle: at 1500 the finger switches to frame type 1. From 2000 it slides left
		// 10 scaled units per tick until below 341, then right until past 541, then back until
		// below 441. At that point all flags and lastTime reset, so the cycle repeats.
		lastTime += secondsElapsed;
		if (lastTime >= 1500) {
			shouzhi.setFrameType(1);
			pressed = true;
			if (lastTime >= 2000 && sX >= Tools.scaleSizeX(341) && pressed
					&& !ting && !dong) {
				sX -= Tools.scaleSizeX(10);
			} else if (sX < Tools.scaleSizeX(341) && pressed && !ting && !dong) {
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
				lastTime = 0;
			}
		}
		super.logic(secondsElapsed);
	}

	/**
	 * Maps a slot st in 0 to 3 and a state num in 1 to 4 to frame type 4 * (3 - st) + num - 1, so
	 * slot 1 with num 4 gives 11. Callers use 4 for a turn or start press, 1 for arrival, 2 after
	 * a start and 3 for a locked slot. An st outside 0 to 3 changes nothing.
	 */
	private void setRoleSt(int st, int num) {
		switch (st) {
		case 0:
			xuanguan.initBuffImage();
			switch (num) {
			case 1:
				xuanguan.setFrameType(12);
				break;
			case 2:
				xuanguan.setFrameType(13);
				break;
			case 3:
				xuanguan.setFrameType(14);
				break;
			case 4:
				xuanguan.setFrameType(15);
				break;
			}
			xuanguan.setLoop(1);
			break;
		case 1:
			xuanguan.initBuffImage();
			switch (num) {
			case 1:
				xuanguan.setFrameType(8);
				break;
			case 2:
				xuanguan.setFrameType(9);
				break;
			case 3:
				xuanguan.setFrameType(10);
				break;
			case 4:
				xuanguan.setFrameType(11);
				break;
			}
			xuanguan.setLoop(1);
			break;
		case 2:
			xuanguan.initBuffImage();
			switch (num) {
			case 1:
				xuanguan.setFrameType(4);
				break;
			case 2:
				xuanguan.setFrameType(5);
				break;
			case 3:
				xuanguan.setFrameType(6);
				break;
			case 4:
				xuanguan.setFrameType(7);
				break;
			}
			xuanguan.setLoop(1);
			break;
		case 3:
			xuanguan.initBuffImage();
			switch (num) {
			case 1:
				xuanguan.setFrameType(0);
				break;
			case 2:
				xuanguan.setFrameType(1);
				break;
			case 3:
				xuanguan.setFrameType(2);
				break;
			case 4:
				xuanguan.setFrameType(3);
				break;
			}
			xuanguan.setLoop(1);
			break;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The wheel and its holes are drawn between save and restore so only they take the
		// rotation; xuanguan and the buttons below stay upright.
		canvas.save();
		mX = 0;
		mY = 0;
		Bitmap bmp = Tools.getImage(GD.选关_2);
		canvas.setDrawFilter(Tools.drawFilter);
		canvas.translate(Tools.SCREEN_WIDTH_H - Tools.scaleSizeX(349),
				Tools.SCREEN_HEIGHT - Tools.scaleSizeY(342));
		canvas.rotate(currentAngle, bmp.getWidth() >> 1, bmp.getHeight() >> 1);
		canvas.drawBitmap(Tools.getImage(GD.选关_2), 0, 0, null);
		// Five holes sit 72 degrees apart on a circle of radius scaleSizeY(204) around the local
		// point (349, 342): the top one, two at 72 degrees either side of it, and two at 144
		// degrees, reached with the 54-degree offsets below the centre.
		px = (float) Math.cos(Math.toRadians(72)) * Tools.scaleSizeY(204);
		py = (float) Math.sin(Math.toRadians(72)) * Tools.scaleSizeY(204);
		dankong.paintFrams(canvas, mX + Tools.scaleSizeX(349), mY
				+ Tools.scaleSizeY(138));
		dankong.paintFrams(canvas, mX + Tools.scaleSizeX(349) - py, mY
				+ Tools.scaleSizeY(342) - px);
		dankong.paintFrams(canvas, mX + Tools.scaleSizeX(349) + py, mY
				+ Tools.scaleSizeY(342) - px);

		px = (float) Math.cos(Math.toRadians(54)) * Tools.scaleSizeY(204);
		py = (float) Math.sin(Math.toRadians(54)) * Tools.scaleSizeY(204);

		dankong.paintFrams(canvas, mX + Tools.scaleSizeX(349) - px, mY
				+ Tools.scaleSizeY(342) + py);
		dankong.paintFrams(canvas, mX + Tools.scaleSizeX(349) + px, mY
				+ Tools.scaleSizeY(342) + py);
		canvas.restore();
		mX = Tools.SCREEN_WIDTH_H;
		mY = Tools.SCREEN_HEIGHT - Tools.scaleSizeY(204);
		if (isZhuan) {
			xuanguan.paintFrams(canvas, mX, mY);
			xuanguan.nextFrame();
			// When the leaving animation ends, the arriving slot shows as locked if it is above
			// maxScreen, otherwise in state 1, and the rotation in logic begins.
			if (xuanguan.isActionFinish()) {
				isMove = true;
				if (nextScreen > maxScreen) {
					this.setRoleSt(nextScreen, 3);
				} else {
					this.setRoleSt(nextScreen, 1);
				}
				screen = nextScreen;
				isZhuan = false;
			}
		}
		// While the wheel rotates, the slot animation is hidden unless a start is pending.
		if (!isMove && !isZhuan) {
			xuanguan.paintFrams(canvas, mX, mY);
			xuanguan.nextFrame();
		} else if (isKaishi) {
			xuanguan.paintFrams(canvas, mX, mY);
			xuanguan.nextFrame();
		}
		// The pressed image is drawn two scaled units away from the normal one on each axis.
		if(!isChenjiu){
			canvas.drawBitmap(Tools.getImage(GD.成就_成就按钮), Tools.SCREEN_WIDTH-Tools.scaleSizeX(112), Tools.SCREEN_HEIGHT_H-Tools.scaleSizeY(242), null);
		}else{
			canvas.drawBitmap(Tools.getImage(GD.成就_成就按钮按下), Tools.SCREEN_WIDTH-Tools.scaleSizeX(110), Tools.SCREEN_HEIGHT_H-Tools.scaleSizeY(240), null);
		}
		canvas.drawBitmap(Tools.getImage(GD.手指_选关帮助箭头), Tools.scaleSizeX(118),
				Tools.SCREEN_HEIGHT_H+Tools.scaleSizeY(34)-Tools.scaleSizeY(240), null);
		shouzhi.paintFrams(canvas, sX, sY);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		SoundPools.sound_load(GD.UI);
		if (isNext) {
			isNext = false;
			next();
		}
		// maxScreen is re-read on resume so that changes to maxRank made elsewhere apply here.
		maxScreen = GameData.get().maxRank;
	}

}
