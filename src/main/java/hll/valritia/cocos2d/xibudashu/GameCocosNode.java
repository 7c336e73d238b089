/*
 * Node carrying a collision radius r; two nodes hit when the distance between their positions is
 * below the sum of both radii.
 */
package hll.valritia.cocos2d.xibudashu;

import org.cocos2d.nodes.CocosNode;

/**
 * 具有碰撞检测功能的cocosnode
 */
public class GameCocosNode extends CocosNode {

	public float r;
	
	/**
	 * 判断与另一个物体是否碰撞
	 */
	public boolean isHit(GameCocosNode node) {
		// 获取两点之间的距离
		double len = Math.hypot(getPositionX() - node.getPositionX() , 
								getPositionY() - node.getPositionY());
		// Strict comparison, so circles that only touch (distance equal to r + node.r) do not
		// count as a hit.
		return len < r + node.r;
	}

}
