/*
 * Activity that runs a cocos2d scene on a GL surface view. The shared Director is attached to the
 * view in portrait, without the FPS display, and starts a scene whose only child is a Screen.
 * Lifecycle calls are passed on to that screen's player and to the Director, and the back key goes
 * to Screen.keyBack().
 */
package hll.valritia.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.cmgame.billing.api.GameInterface;

import hll.valritia.cocos2d.xibudashu.r.PSGN_PURCHASE_ITEM_LIST;
import hll.valritia.cocos2d.xibudashu.r.Screen;

import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.CCGLSurfaceView;

public class GamePlay extends Activity{
	private Scene scene;
	private Screen screen;
	private CCGLSurfaceView mGLSurfaceView;
	private FrameLayout frameLayout;
	private LinearLayout.LayoutParams mLayoutParams;
	private LinearLayout mmlayout;
	private LinearLayout layout;
	public static GamePlay me;
/**
 * One purchase list shared by every instance, created when the class loads.
 */
public static PSGN_PURCHASE_ITEM_LIST Shop_list = new PSGN_PURCHASE_ITEM_LIST();
@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mGLSurfaceView = new CCGLSurfaceView(this);
		
		
		me = this;
		GameInterface.initializeApp(this);
		
		layout = new LinearLayout(this);
		mmlayout = new LinearLayout(this);
		frameLayout = new FrameLayout(this);
		frameLayout.addView(mGLSurfaceView);
		mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		setContentView(frameLayout);
		mmlayout.setGravity(Gravity.BOTTOM);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(mmlayout, mLayoutParams);
		frameLayout.addView(layout);
		Director.sharedDirector().attachInView(mGLSurfaceView);
		Director.sharedDirector().setLandscape(false);
		Director.sharedDirector().setDisplayFPS(false);
		// 1/60 s, about 16.7 ms per frame, asks for 60 frames per second.
		Director.sharedDirector().setAnimationInterval(1.0f / 60);
		scene = Scene.node();

		scene.addChild(screen = new Screen());

		Director.sharedDirector().runWithScene(scene);

	}

	@Override
	public void onPause()
	{
		super.onPause();

		if (screen!=null) {
			// The player is paused before the Director, and onResume() resumes only the Director;
			// music comes back through onWindowFocusChanged().
			screen.player.Pause();
		}
			
		Director.sharedDirector().pause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		Director.sharedDirector().resume();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
	    super.onWindowFocusChanged(hasFocus);
	    if(hasFocus  &&  screen!=null&& screen.player!=null)
	    {
	    	screen.music_Resume();
	    }
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (screen!=null) {
			screen.player.stop();
		}
		// Textures are freed from the shared texture manager, and the screen's children removed,
		// after the player is stopped.
		TextureManager.sharedTextureManager().removeAllTextures();
		screen.removeAllChildren(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
		  if (screen!=null) {
			screen.keyBack();	
		  }
		}
		// super.onKeyDown() is never called, and false is returned for every key.
		return false; 
		
	}	

}
