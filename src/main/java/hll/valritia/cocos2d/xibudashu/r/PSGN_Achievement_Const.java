/*
 * Maps achievement positions to numeric achievement IDs. The _i_ indices follow the same order as
 * GameData.cjImages, so a TM id can be passed straight to getAchievement. It switches over the
 * indices and returns the matching PSGN constant, or 0 for any other input.
 */
package hll.valritia.cocos2d.xibudashu.r;

/**
 * 具体成就ID常量
 */
public class PSGN_Achievement_Const {

	/**
	 * These IDs do not follow index order; for example, 神枪手100 is 0x302 while 神枪手20 is 0x303.
	 */
	public static final int PSGN_Achievement_quick_suc_蒙混过关_ = 0x300;
	public static final int PSGN_Achievement_you_are_ad_你沉迷了_ = 0x301;
	public static final int PSGN_Achievement_high_score_得分过万_ = 0x2FD;
	public static final int PSGN_Achievement_crack_shot_百发百中_ = 0x2FB;
	public static final int PSGN_Achievement_immortal_不死之身_ = 0x2FC;
	public static final int PSGN_Achievement_Impartial_铁面执法_ = 0x312;
	public static final int PSGN_Achievement_persist_坚持到底_ = 0x2FE;
	public static final int PSGN_Achievement_Play_again_再来一次_ = 0x315;
	public static final int PSGN_Achievement_coollector_收藏家_ = 0x307;
	public static final int PSGN_Achievement_horseshop_蹄铁专家_ = 0x308;
	public static final int PSGN_Achievement_Bottle_ter_酒瓶终结者 = 0x2FF;
	public static final int PSGN_Achievement_one_step_一步之遥_ = 0x313;
	public static final int PSGN_Achievement_sharpshoot_神枪手20_ = 0x303;
	public static final int PSGN_Achievement_sharpshoot_神枪手40_ = 0x304;
	public static final int PSGN_Achievement_sharpshoot_神枪手60_ = 0x305;
	public static final int PSGN_Achievement_sharpshoot_神枪手80_ = 0x306;
	public static final int PSGN_Achievement_sharpshoot_神枪手100 = 0x302;
	public static final int PSGN_Achievement_banquier_银行家_ = 0x314;

	/*########################取成就索引###############################*/
	static final int _i_成就_酒瓶终结者 = 0;
	static final int _i_成就_银行家 = 1;
	static final int _i_成就_蹄铁专家 = 2;
	static final int _i_成就_铁面执法 = 3;
	static final int _i_成就_收藏家 = 4;
	static final int _i_成就_不死之身 = 5;
	static final int _i_成就_蒙混过关 = 6;
	static final int _i_成就_百发百中 = 7;
	static final int _i_成就_得分过万 = 8;
	static final int _i_成就_再来一次 = 9;
	static final int _i_成就_坚持到底 = 10;
	static final int _i_成就_你沉迷了 = 11;
	static final int _i_成就_一步之遥 = 12;
	static final int _i_成就_神枪手20 = 13;
	static final int _i_成就_神枪手40 = 14;
	static final int _i_成就_神枪手60 = 15;
	static final int _i_成就_神枪手80 = 16;
	static final int _i_成就_神枪手100 = 17;

	/**
	 * nImageID is compared against the _i_ indices 0–17, so it takes an achievement position such
	 * as a TM id.
	 */
	public static int getAchievement(int nImageID) {
		// 0 is returned for unmatched input and is distinct from every constant, since the lowest
		// is 0x2FB.
		int nAchievementID = 0;
		switch (nImageID) {
		case _i_成就_酒瓶终结者: {
			// Example: getAchievement(0) returns 0x2FF.
			nAchievementID = PSGN_Achievement_Bottle_ter_酒瓶终结者;
			break;
		}
		case _i_成就_银行家: {
			// Example: index 1 returns 0x314, so neighbouring indices need not have neighbouring
			// IDs.
			nAchievementID = PSGN_Achievement_banquier_银行家_;
			break;
		}
		case _i_成就_蹄铁专家: {
			nAchievementID = PSGN_Achievement_horseshop_蹄铁专家_;
			break;
		}
		case _i_成就_铁面执法: {
			nAchievementID = PSGN_Achievement_Impartial_铁面执法_;
			break;
		}
		case _i_成就_收藏家: {
			nAchievementID = PSGN_Achievement_coollector_收藏家_;
			break;
		}
		case _i_成就_不死之身: {
			nAchievementID = PSGN_Achievement_immortal_不死之身_;
			break;
		}
		case _i_成就_蒙混过关: {
			nAchievementID = PSGN_Achievement_quick_suc_蒙混过关_;
			break;
		}
		case _i_成就_百发百中: {
			nAchievementID = PSGN_Achievement_crack_shot_百发百中_;
			break;
		}
		case _i_成就_得分过万: {
			nAchievementID = PSGN_Achievement_high_score_得分过万_;
			break;
		}
		case _i_成就_再来一次: {
			nAchievementID = PSGN_Achievement_Play_again_再来一次_;
			break;
		}
		case _i_成就_坚持到底: {
			nAchievementID = PSGN_Achievement_persist_坚持到底_;
			break;
		}
		case _i_成就_你沉迷了: {
			nAchievementID = PSGN_Achievement_you_are_ad_你沉迷了_;
			break;
		}
		case _i_成就_一步之遥: {
			nAchievementID = PSGN_Achievement_one_step_一步之遥_;
			break;
		}
		case _i_成就_神枪手20: {
			// Example: index 13 returns 0x303; indices 14–16 continue upward to 0x306.
			nAchievementID = PSGN_Achievement_sharpshoot_神枪手20_;
			break;
		}
		case _i_成就_神枪手40: {
			nAchievementID = PSGN_Achievement_sharpshoot_神枪手40_;
			break;
		}
		case _i_成就_神枪手60: {
			nAchievementID = PSGN_Achievement_sharpshoot_神枪手60_;
			break;
		}
		case _i_成就_神枪手80: {
			nAchievementID = PSGN_Achievement_sharpshoot_神枪手80_;
			break;
		}
		case _i_成就_神枪手100: {
			// Index 17 maps back down to 0x302, below the other 神枪手 IDs.
			nAchievementID = PSGN_Achievement_sharpshoot_神枪手100;
			break;
		}
		}
		return nAchievementID;
	}
}
