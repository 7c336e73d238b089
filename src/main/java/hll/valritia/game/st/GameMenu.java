/*
 * Runs the title menu: a background, a static picture, an owl animation advanced on every tick,
 * and a start animation limited to one frame per 100 units of elapsed time. Releasing a touch on
 * the start animation switches to the GameChoose singleton. The back key opens an exit
 * confirmation whose confirm path closes the activity.
 */
package hll.valritia.game.st;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.yk.YKImage;
import com.valritia.yk.YKKeyEvent;
import com.valritia.yk.YKTouchEvent;

import game.data.GD;

import hll.valritia.act.GameMain;
import hll.valritia.cocos2d.xibudashu.r.SoundItem;
import hll.valritia.tool.Animation;
import hll.valritia.tool.MusicPlayer;
import hll.valritia.tool.Tools;

public class GameMenu extends GameST {
	private static GameMenu me;
	private Animation kaishi;

	protected GameMenu(ChangeSTListener changeSTListener) {
		super(changeSTListener, 10);
		addObject(new YKImage(GD.UI_开机底图, Tools.SCREEN_WIDTH_H, Tools.SCREEN_HEIGHT_H));
		commit();
	}

	/**
	 * Lazily creates the single instance and runs creat() on it once. Unlike GameChoose's, this
	 * method is not synchronized, and the listener is used only on the first call.
	 */
	public static GameMenu getInstance(ChangeSTListener changeSTListener) {
		if (me == null) {
			me = new GameMenu(changeSTListener);
			me.creat();
		}
		return me;
	}

	private Animation maotouying;

	@Override
	protected void creat() {
		maotouying = new Animation(GD.ANI_猫头鹰);
		maotouying.initBuffImage();
		kaishi = new Animation(GD.ANI_开始);
		kaishi.initBuffImage();
		addObject(new SoundItem(Tools.scaleSizeX(40), Tools.scaleSizeY(40),
				GD.按钮_2, GD.按钮_1, Tools.scaleSizeX(1600)));
	}

	@Override
	public void onKeyEvent(YKKeyEvent event) {
		if (event.keyCode == KeyEvent.KEYCODE_BACK) {
			// showTips is posted to the listener's handler instead of being called directly from
			// the key event.
			getChangeSTListener().getHandler().post(new Runnable() {
				@Override
				public void run() {
					showTips();
				}
			});

		}
	}

	public void showTips() {
		// Confirming exit calls the activity's onExit; cancelling leaves the menu as it is.
		GameInterface.exit(GameMain.me, new GameInterface.GameExitCallback() {

			@Override
			public void onConfirmExit() {
				getChangeSTListener().getActivity().onExit();
			}

			@Override
			public void onCancelExit() {

			}
		});
	}

	private long mFrameDelay;

	@Override
	public void logic(long secondsElapsed) {
		super.logic(secondsElapsed);
		// The owl advances one frame per logic call, regardless of elapsed time.
		maotouying.nextFrame();
		mFrameDelay += secondsElapsed;
		// kaishi advances one frame per 100 ms of accumulated time, and the remainder carries over.
		// For example, 250 advances two frames and keeps 50.
		while (mFrameDelay > 100) {
			mFrameDelay -= 100;
			kaishi.nextFrame();
		}

	}

	@Override
	public void enter() {
		MusicPlayer.music_play(GD.Menu, true);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.drawBitmap(Tools.getImage(GD.UI_大头探长), Tools.SCREEN_WIDTH_H
				- Tools.scaleSizeX(225),
				Tools.SCREEN_HEIGHT_H - Tools.scaleSizeY(231), null);
		maotouying.paintFrams(canvas, Tools.SCREEN_WIDTH_H
				- Tools.scaleSizeX(306), Tools.SCREEN_HEIGHT_H
				+ Tools.scaleSizeY(80));
		kaishi.paintFrams(canvas, Tools.SCREEN_WIDTH_H
				+ Tools.scaleSizeX(325), Tools.SCREEN_HEIGHT_H
				+ Tools.scaleSizeY(178));
	}

	@Override
	public void onTouchEvent(YKTouchEvent event) {
		if (event.action == MotionEvent.ACTION_UP) {
			// The hit point is the same point where draw paints kaishi, so both must change
			// together if the button moves.
			if (event.isHit(
					Tools.SCREEN_WIDTH_H + Tools.scaleSizeX(325),
					Tools.SCREEN_HEIGHT_H + Tools.scaleSizeY(178),
					3600.0F)) {
				getChangeSTListener().change(
						GameChoose.getInstance(getChangeSTListener()));
			}
		}
		super.onTouchEvent(event);
	}
}
