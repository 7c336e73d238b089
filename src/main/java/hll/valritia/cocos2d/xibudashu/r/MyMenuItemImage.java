package hll.valritia.cocos2d.xibudashu.r;

import hll.valritia.tool.Tools;

import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Sprite;

/**
 * A button of two images (normal, pressed) that calls back when it is activated.
 */
public class MyMenuItemImage extends MenuItemImage {

	public interface CallBack {
		void activate();
	}

	private final CallBack back;

	protected MyMenuItemImage(Sprite normal, Sprite selected, CallBack back) {
		super(normal, selected);
		this.back = back;
	}

	/**
	 * target is the node the button belongs to; a null back makes a button that does nothing.
	 */
	public static MyMenuItemImage creat(short normal, short selected, CocosNode target,
			CallBack back) {
		return new MyMenuItemImage(Sprite.sprite(Tools.getTexture2D(normal)),
				Sprite.sprite(Tools.getTexture2D(selected)), back);
	}

	@Override
	public void activate() {
		if (back != null) {
			back.activate();
		}
	}
}
