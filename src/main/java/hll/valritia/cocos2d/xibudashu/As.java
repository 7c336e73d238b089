/*
 * Sprite that, when handed an Animation.AtlasSpriteFrame, applies that frame's texture rectangle,
 * scale and offset itself; any other frame object goes to the normal AtlasSprite handling.
 */
package hll.valritia.cocos2d.xibudashu;

import hll.valritia.tool.Animation;

import org.cocos2d.nodes.AtlasSprite;
import org.cocos2d.nodes.AtlasSpriteManager;
import org.cocos2d.types.CCRect;

/**
 * 针对动画帧的修改而生的精灵
 */
public class As extends AtlasSprite {

	public As(CCRect rect, AtlasSpriteManager mgr) {
		super(rect, mgr);
	}

	@Override
	public void setDisplayFrame(Object frame) {
		if(frame instanceof Animation.AtlasSpriteFrame) {
			Animation.AtlasSpriteFrame asf = (Animation.AtlasSpriteFrame) frame;
			setTextureRect(asf.rect);
			setScaleX(asf.scaleX);
			setScaleY(asf.scaleY);
			setAnchorPoint(0,0);
			// The anchor is bottom-left, so subtracting the height puts the frame's top edge at
			// -positionY: positionY 10 and height 20 give y -30, with the top at -10.
			setPosition(asf.positionX, -asf.positionY-asf.rect.size.height);
		}else super.setDisplayFrame(frame);
	}
}
