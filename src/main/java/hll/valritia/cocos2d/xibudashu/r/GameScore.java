/*
 * Builds the end-of-round result panel from a GameData: a background, a win or lose banner, and
 * five YKNumber readouts for score, play time, total score, bosses killed and best combo. All five
 * readouts share one AtlasSpriteManager and one glyph table.
 */
package hll.valritia.cocos2d.xibudashu.r;

import game.data.GD;

import hll.valritia.tool.Tools;
import hll.valritia.tool.YKNumber;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.AtlasSpriteManager;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCRect;

/**
 * 结算界面
 */
public class GameScore extends Layer {
	
	public GameScore(boolean isWin, GameData gad) {
		int time = (int) gad.playtime;
		// Play time is truncated to whole seconds; 3725 s becomes 01:02:05.
		int s = time % 60;
		time /= 60;
		int m = time % 60;
		time /= 60;
		int h = time;
		String 时间 = String.format("%02d:%02d:%02d", h, m, s);
		String 分数 = "" + gad.getScore();
		// Integer arithmetic: score 200, 30 hits and 60 s give 200 + 6000 / 60 = 300. Play time
		// under one second casts to 0, and the division throws ArithmeticException.
		String 总分 = "" + (gad.getScore() + (gad.getScore() * gad.getHitNum() / (int) gad.playtime));
		String 土匪 = "" + gad.getKillboss();
		String 连击 = "" + gad.getMaxCombo();
		Sprite s_bg = Sprite.sprite(Tools.getTexture2D(GD.UI_分数框));
		addChild(s_bg);
		s_bg = Sprite.sprite(Tools.getTexture2D(isWin ? GD.UI_胜利 : GD.UI_失败));
		s_bg.setPosition(-142, 89);
		addChild(s_bg);
		
		CCRect[] rs = new CCRect[12];
		for (int i = 0; i < 12; ++i) rs[i] = CCRect.make(i * 49, 0, 49, 54);
		// Index 11 already starts at 11 × 49 = 539; only its width narrows to 23.
		rs[11].origin.x = 539;
		rs[11].origin.y = 0;
		rs[11].size.width = 23;
		rs[11].size.height = 54;
		AtlasSpriteManager mgr = new AtlasSpriteManager(Tools.getTexture2D(0));
		addChild(mgr, 5);
		// Character i of this string is drawn with rs[i], so ':' uses the narrow rectangle.
		YKNumber.Message msg = new YKNumber.Message(mgr, rs, "0123456789x:");
		YKNumber yk = new YKNumber(msg, 10);
		yk.setAnchorPoint(0, .5f);
		yk.setString(分数);
		yk.setScale(.3f);
		yk.setPosition(20, 23);
		addChild(yk);
		yk = new YKNumber(msg, 10);
		yk.setAnchorPoint(0, .5f);
		yk.setString(时间);
		yk.setScale(.3f);
		yk.setPosition(24, -7);
		addChild(yk);
		yk = new YKNumber(msg, 10);
		yk.setAnchorPoint(0, .5f);
		yk.setString(总分);
		yk.setScale(.3f);
		yk.setPosition(43, -42);
		addChild(yk);
		yk = new YKNumber(msg, 10);
		yk.setAnchorPoint(0, .5f);
		yk.setString(土匪);
		yk.setScale(.3f);
		yk.setPosition(-2, -80);
		addChild(yk);
		yk = new YKNumber(msg, 10);
		yk.setAnchorPoint(0, .5f);
		yk.setString(连击);
		yk.setScale(.3f);
		yk.setPosition(87, -79);
		addChild(yk);
	}

}
