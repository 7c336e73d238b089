/*
 * Transparent layer holding a yes and a no menu button, placed scaled 80 units left and right of
 * the origin. Each button forwards its activation to the CallBack passed in. Showing or hiding the
 * layer also switches the menu's touch handling.
 */
package hll.valritia.cocos2d.xibudashu.r;

import game.data.GD;

import hll.valritia.tool.Tools;

import org.cocos2d.layers.ColorLayer;
import org.cocos2d.menus.Menu;
import org.cocos2d.types.CCColor4B;

public class YesOrNo extends ColorLayer {
	
	private MyMenuItemImage item1,item2;
	private CallBack back;
	Menu menu;
	public YesOrNo(CallBack back) {
		// Zero alpha leaves the layer fully transparent.
		super(new CCColor4B(0,0,0,0));
		this.back = back;
		isTouchEnabled_ = true;
		item1 = MyMenuItemImage.creat(GD.UI_是1, GD.UI_是2, this, new MyMenuItemImage.CallBack() {
			public void activate() {
				YesOrNo.this.back.yes();
			}
		});
		item2 = MyMenuItemImage.creat(GD.UI_否1, GD.UI_否2, this, new MyMenuItemImage.CallBack() {
			public void activate() {
				YesOrNo.this.back.no();
			}
		});

		item1.setPosition(Tools.scaleSizeX(-80),0);
		item2.setPosition(Tools.scaleSizeX(80),0);
		
		menu = Menu.menu(item1,item2);
		
		addChild(menu);
	}
	
	public static interface CallBack{
		public void yes();
		public void no();
	}

	

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		
		// Keeps a hidden dialog's buttons from taking touches.
		menu.setIsTouchEnabled(visible);
	}

	

	
}
