/*
 * Launch activity that initialises the billing interface, mutes sound and music, and asks in a
 * dialog whether to turn both on. It shows a frame holding the render view with a layout laid over
 * it. Its nested view class starts the game at the menu state and pauses or resumes the current
 * state as the drawing surface goes away or comes back. The private helpers keep a paycode and a
 * product count in the "data" preferences.
 */
package hll.valritia.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.cmgame.billing.api.GameInterface;

import com.valritia.tool.KxyActivity;
import com.valritia.tool.MyRenderBase;

import hll.valritia.game.st.GameMenu;
import hll.valritia.tool.MusicPlayer;
import hll.valritia.tool.SoundPools;

public class GameMain extends KxyActivity {
	/**
	 * Static handle to the latest created instance; each onCreate() overwrites it.
	 */
	public static GameMain me;
	private LinearLayout.LayoutParams mLayoutParams;
	private LinearLayout mmlayout;
	private LinearLayout layout;
	private FrameLayout frameLayout;
	MyRenderBase renderBase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
		GameInterface.initializeApp(this);
		// Both are muted first because show() does not block: onCreate() carries on while the
		// dialog is up, and the choice only applies when a button is tapped.
		SoundPools.sound_open(false);
		MusicPlayer.music_open(false);
		new AlertDialog.Builder(this)
				.setMessage("打开声音?")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						SoundPools.sound_open(true);
						MusicPlayer.music_open(true);
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						SoundPools.sound_open(false);
						MusicPlayer.music_open(false);
					}
				}).show();

		renderBase = new MyView(this);

		layout = new LinearLayout(this);

		mmlayout = new LinearLayout(this);
		frameLayout = new FrameLayout(this);
		// The render view is added first, so the layout added at the end lies on top of it.
		frameLayout.addView(renderBase);
		mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		setContentView(frameLayout);
		mmlayout.setGravity(Gravity.BOTTOM);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		// mmlayout fills the height and aligns its children to the bottom, and layout centres it
		// horizontally, so anything put into mmlayout sits at the bottom centre.
		layout.addView(mmlayout, mLayoutParams);
		
		frameLayout.addView(layout);

	}

	private final static String APPID = "YOUR_APP_ID";
	private final static String APPKEY = "YOUR_APP_KEY";
	private final static String PAYCODE = "YOUR_PAYCODE";
	private final static String LEASE_PAYCODE = "30000803057001";

	// 付费项相关信息
	private int mProductNum = 1;
	public String mPaycode;
	private static final int PRODUCT_NUM = 1;
	private static final String PRODUCTNUM = "1";

	private String readPaycode() {
		SharedPreferences sharedata = getSharedPreferences("data",
				Context.MODE_PRIVATE);
		// LEASE_PAYCODE is both key and default, so the stored value comes back, or the code
		// itself if none was saved.
		String paycode = sharedata.getString(LEASE_PAYCODE, LEASE_PAYCODE);
		return paycode;
	}

	private void saveProductNUM(int num) {
		SharedPreferences sharedata = getSharedPreferences("data",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedata.edit();
		// Stored under the key "1"; readProductNUM() falls back to 1 when nothing is saved.
		editor.putInt(PRODUCTNUM, num);
		editor.commit();
	}

	private int readProductNUM() {
		SharedPreferences sharedata = getSharedPreferences("data",
				Context.MODE_PRIVATE);
		int num = sharedata.getInt(PRODUCTNUM, PRODUCT_NUM);
		return num;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	public static class MyView extends MyRenderBase {

		public MyView(KxyActivity context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public MyView(KxyActivity context, AttributeSet attrs) {
			super(context, attrs);
		}

		public MyView(KxyActivity context) {
			super(context);
		}
		
		@Override
		protected void start() {
			super.start();
			
			// Opens on the GameMenu state, passing this view to its getInstance().
			this.change(GameMenu.getInstance(this));
			
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			
			super.surfaceChanged(holder, format, width, height);
			

		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		
			// Null when no state has been set yet; the current state is resumed before the base
			// class's own surfaceCreated() runs.
			if (game_st_now!=null) {
				game_st_now.resume();

			}
			
			super.surfaceCreated(holder);

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (game_st_now!=null) {
				game_st_now.pause();

			}
			super.surfaceDestroyed(holder);

		}

	}

	@Override
	protected MyRenderBase getMyRenderBase() {
	
		return renderBase;
	}

}
