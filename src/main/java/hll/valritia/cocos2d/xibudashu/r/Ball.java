/*
 * Rotating ball node whose texture is scaled to a requested on-screen radius, which also becomes
 * its collision radius. Each logic call turns it by speed × dt unless isStop is set. Balls link
 * through nextBall/afterBall, and getZoom derives a cached ratio from the distance to nextBall.
 * Props attached to the ball are removed from their parents when it is cleaned up.
 */
package hll.valritia.cocos2d.xibudashu.r;

import android.graphics.Paint;
import android.graphics.RectF;

import game.data.GD;

import hll.valritia.cocos2d.xibudashu.GameCocosNode;
import hll.valritia.tool.Tools;

import java.util.Vector;

import org.cocos2d.nodes.Sprite;

/**
 * 滚动球
 */
public class Ball extends GameCocosNode {

	/**
	 * 转弹仓
	 */
	public static final int TYPE_转弹仓 = 0;
	/**
	 * 转轮钟表
	 */
	public static final int TYPE_转轮钟表 = 1;
	/**
	 * 车轮
	 */
	public static final int TYPE_车轮 = 2;
	/**
	 * 酒桶 
	 */
	public static final int TYPE_酒桶 = 3;
	/**
	 * 警徽 
	 */
	public static final int TYPE_警徽 = 4;
	/**
	 * 类型
	 */
	public byte type;
	/**
	 * 转动速度 
	 */
	public float speed;
	/**
	 * 附着在本球上的道具，cleanup时一并移除
	 */
	public Vector<Prop> mProps;
	/**
	 * 连接着本球的下一个球 
	 */
	public Ball nextBall;
	/**
	 * 下一个球相对本球的角度 
	 */
	public float nextBallAngle;	
	/**
	 * 在本球前面的球 
	 */
	public Ball afterBall;
	/**
	 * 为true时停止转动
	 */
	public boolean isStop;
	/**
	 * 图片缩放到指定半径时的比例
	 */
	private float zoom;
	Paint paint;
	RectF rectF;
	
	/**
	 * radius is the wanted on-screen radius; speed is added to the rotation each logic step,
	 * scaled by dt.
	 */
	public Ball(float x, float y, float radius, byte type, float speed) {
		this.type = type;
		this.speed = speed;
		// Radius of the texture itself for each type; a type outside 0–4 leaves it at 0 and image
		// at 0.
		float r = 0;//它本身的半径
		short image = 0;
		switch (type) {
		case TYPE_转弹仓:
			image = GD.球_转弹仓;
			r = 133;
			break;
		case TYPE_转轮钟表:
			image = GD.球_转轮钟表;
			r = 116;
			break;
		case TYPE_车轮:
			image = GD.球_车轮;
			r = 114;
			break;
		case TYPE_酒桶:
			image = GD.球_酒桶;
			r = 113;
			break;
		case TYPE_警徽:
			image = GD.球_警徽;
			r = 112;
			break;
		}
		mProps = new Vector<Prop>();// 先创建出来，不能等在使用的时候才创建
		Sprite ball = Sprite.sprite(Tools.getTexture2D(image));
		// Example: a 车轮 ball (texture radius 114) asked for radius 57 gets zoom 0.5.
		zoom = radius / r;
		this.r = radius; 
		setPosition(x, y);
		ball.setScale(zoom);
		ball.setAnchorPoint(.5f, .5f);
		this.addChild(ball);
		isStop = false;
	}
	
	/**
	 * 转动当前球
	 */
	public void logic(float dt) {
		if(!isStop) { 
			// Example: speed 90 with dt 0.5 adds 45 to the rotation.
			setRotation(getRotation() + speed * dt);
		}
	}

	@Override
	public void cleanup() {
		for (Prop prop : mProps) {
			// Each prop is removed from its own parent, with cleanup, before the list is emptied.
			prop.parent.removeChild(prop, true);
		}
		mProps.clear();
		super.cleanup();
	}
	
	/**
	 * Needs nextBall to be non-null.
	 */
	public double getBallToBallLength() {
		return Math.hypot(getPositionX() - nextBall.getPositionX(), 
				getPositionY() - nextBall.getPositionY());
	}
	
	/**
	 * -1 marks "not yet computed"; after the first getZoom call the value stays fixed even if
	 * either ball moves.
	 */
	private float szoom = -1;

	/**
	 * 根据两个球的距离获取缓冲比例
	 */
	public float getZoom() {
		if (szoom == -1) {
			if (nextBall == null) szoom = 1;
			else szoom = (float) (650d / getBallToBallLength());
		}
		return szoom;
	}

	public boolean isOverBall() {
		return type == TYPE_警徽;
	}
}
