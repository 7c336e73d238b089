package hll.valritia.cocos2d.xibudashu.r;

/**
 * 设置游戏的一些全局信息
 */
public class GameConfig {
	
	/**
	 * 图片中各数值的裁剪矩形 {x, y, 宽, 高}
	 */
	public static short[][] CLIPSHUZHI1 = new short[][] {
		/* 0 */ new short[] {0, 1, 19, 25},
		/* 1 */ new short[] {19, 1, 13, 25},
		/* 2 */ new short[] {32, 1, 19, 25},
		/* 3 */ new short[] {51, 0, 18, 26},
		/* 4 */ new short[] {69, 0, 20, 26},
		/* 5 */ new short[] {89, 0, 18, 26},
		/* 6 */ new short[] {107, 0, 18, 26},
		/* 7 */ new short[] {125, 0, 21, 26},
		/* 8 */ new short[] {146, 0, 19, 26},
		/* 9 */ new short[] {165, 0, 18, 26}
	};
	
}
