/*
 * Dims the screen with black at alpha 100 of 255 and loops the finger animation centred on the
 * layer.
 */
package hll.valritia.cocos2d.xibudashu.r;

import game.data.GD;

import hll.valritia.cocos2d.xibudashu.As;
import hll.valritia.tool.Animation;
import hll.valritia.tool.Tools;

import org.cocos2d.actions.base.Action;
import org.cocos2d.layers.ColorLayer;
import org.cocos2d.nodes.AtlasSpriteManager;
import org.cocos2d.types.CCColor4B;
import org.cocos2d.types.CCRect;

/**
 * 提示界面
 */
public class GameTishi extends ColorLayer {

	Animation animation;
	As sprite;
	
	protected GameTishi() {
		super(new CCColor4B(0, 0, 0, 100));
		animation = new Animation(GD.ANI_手指_shouzhi);
		AtlasSpriteManager mgr = new AtlasSpriteManager(Tools.getTexture2D(
				animation.anidata.m_imageName[0]));
		addChild(mgr);
		sprite = new As(CCRect.make(0, 0, 0, 0), mgr);
		mgr.addChild(sprite);
		animation.setFrameType(sprite, 2, -1);
		// isDone never returns true, so the animation advances every frame for as long as the
		// layer runs.
		this.runAction(new Action() {
			public void step(float dt) {
				animation.runAction(dt, sprite);
			}
			public boolean isDone() {
				return false;
			}
		});
		// The sprite is a child of the manager, so centring the manager centres the animation.
		mgr.setPosition(getWidth() / 2f, getHeight() / 2f);
	}
}
