/*
 * Controls a character that waits on a rotating Ball, jumps off when tapped, flies along a
 * projectile arc inside the ParallaxNode and lands on another ball through toStop. The state field
 * st selects the animation frames and the per-tick work in logic. In flight, fly moves the
 * character's parallax offset and pans the parallax node to follow it. toStop must run before the
 * first setSt(ST_待机), because that state reads ball to zoom and pan the view. The static v is
 * shared by every instance.
 */
package hll.valritia.cocos2d.xibudashu.r;

import android.graphics.RectF;

import game.data.GD;

import hll.valritia.cocos2d.xibudashu.As;
import hll.valritia.cocos2d.xibudashu.GameCocosNode;
import hll.valritia.task.TaskManage;
import hll.valritia.tool.Animation;
import hll.valritia.tool.SoundPools;
import hll.valritia.tool.Tools;

import org.cocos2d.actions.base.Action;
import org.cocos2d.nodes.AtlasSpriteManager;
import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.ParallaxNode;
import org.cocos2d.types.CCRect;
import org.cocos2d.types.CCSize;

public class Role extends GameCocosNode {

	/**
	 * Used in fly's vertical term g*t*t/2, where t grows 15 units per second of frame time.
	 */
	public static final float g = 6.8f;// 重力加速度

	/**
	 * Launch speed used by fly for both axes; static, so changing it affects every Role.
	 */
	public static float v = 60;

	As sprite;

	public static final int ST_待机 = 0;
	public static final int ST_起跳 = 1;
	public static final int ST_飞行 = 2;
	public static final int ST_撞击 = 3;
	public static final int ST_撞击持续 = 4;
	public static final int ST_WIN = 5;

	/**
	 * Starts at -1 so the first setSt(ST_待机) passes the change check, and toFly's default branch
	 * accepts it.
	 */
	public int st = -1;
	public float mWinWaitTime;
	GameData gameData = GameData.get();
	public float sx;
	public float sy;
	/**
	 * angle is the character's position angle around the ball in degrees; angleOff is a per-state
	 * offset added to the drawn rotation.
	 */
	public float angle, angleDraw, angleOff;
	public float r;
	public float radians;
	public Ball ball;
	/**
	 * Distance from the ball centre to the character centre, ball.r + r, set in toStop.
	 */
	public float leng;
	Action action1;
	Action action_move;
	ParallaxNode parallaxNode;
	public float _px, _py;
	float time = 0;// 飞行过程的总时间
	private float lastX, lastY;
	float px, py;
	float startAngle;
	public float t; // 飞行时间

	public boolean isdead = false;

	public boolean isApi = false;
	public boolean isOver;
	public boolean isFail;

	public RectF rectF;
	public boolean canJump;
	public boolean isWaitOver;
	/**
	 * While 1, taps are ignored until the ball turns to nextBallAngle; logic then sets it to 2.
	 */
	public int istishi;
	public boolean isWin;

	Animation animation;

	public Role(ParallaxNode parallaxNode, int id, float rr, float sx, float sy) {
		super();
		this.parallaxNode = parallaxNode;
		r = rr;

		// Square of half-size r around the node origin.
		rectF = new RectF(-r, -r, r, r);

		animation = new Animation(id);

		// 创建普通精灵
		AtlasSpriteManager spriteManager = new AtlasSpriteManager(
				Tools.getTexture2D(animation.anidata.m_imageName[0]));

		addChild(spriteManager);

		// Starts with an empty rect; animation.setFrameType supplies the real frames.
		sprite = new As(CCRect.make(0, 0, 0, 0), spriteManager);
		spriteManager.addChild(sprite);
		setAnchorPoint(0, 0);

		isOver = false;
		isFail = false;

		canJump = true;
		isWaitOver = false;
		isWin = false;

	}

	public void setAniSt(int type) {

	}

	public int getSt() {
		return st;
	}

	/**
	 * Starts the jump from ST_待机 or from any unlisted state, including -1 and ST_WIN; taps during
	 * jump, flight or hit states are ignored.
	 */
	public void toFly() {
		switch (st) {
		case ST_待机:
			setSt(ST_起跳);
			SoundPools.sound_play(GD.jump);
			break;
		case ST_起跳:
			break;
		case ST_飞行:
			break;
		case ST_撞击:
			break;
		case ST_撞击持续:
			break;
		default:
			setSt(ST_起跳);
			SoundPools.sound_play(GD.jump);
			break;

		}
	}

	/**
	 * Repeating the current state does nothing, so a running one-shot animation is not restarted.
	 */
	private void setSt(int type) {

		if (type != st) {
			st = type;

			switch (st) {
			case ST_待机: {

				_px = 0;
				_py = 0;
				animation.setFrameType(sprite, 0, -1);
				angleOff = 90;
				setRotation(angle + angleOff - startAngle % 360);

				// Pans and zooms the parallax node over 0.4 s. Example without a win: ball at
				// (500,300), r=60, scale 1 moves the node to (-390,-60), so the ball centre shows
				// at (110,240). When winning, the ball is centred on screen instead.
				float scale = ball.getZoom();
				MoveAndScaleAction action;
				if (isWin) {
					CCSize size = Director.sharedDirector().winSize();
					float cx = size.width / 2;
					float cy = size.height / 2;
					float originX = (-ball.getPositionX()) * scale + cx;
					float originY = (-ball.getPositionY() ) * scale +cy;
					action = new MoveAndScaleAction(0.4f, originX, originY,
							scale);
				} else {
				
					float originX = (-ball.getPositionX()+ball.r+50) * scale;
					float originY = (-ball.getPositionY()) * scale + 240;
					action = new MoveAndScaleAction(0.4f, originX, originY, scale);
				}

				action_move = action;

				parallaxNode.runAction(action);

			}
				break;
			case ST_起跳:
				angleOff = 90;
				animation.setFrameType(sprite, 1, 1);
				break;
			case ST_飞行:
				animation.setFrameType(sprite, 2, -1);
				angleOff = 45;
				break;
			case ST_撞击:
				animation.setFrameType(sprite, 3, 1);
				angleOff = 30;
				break;
			case ST_撞击持续:
				animation.setFrameType(sprite, 4, -1);
				angleOff = 30;
				break;
			case ST_WIN:
				ball.isStop = true;
				animation.setFrameType(sprite, 5, -1);
				// logic subtracts gameData.playtime from this each tick and ends the game once it
				// goes below zero.
				mWinWaitTime = 1000;
				TaskManage.CallWin(true);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void stopAction(Action action) {
		super.stopAction(action);

	}

	public void click() {
		switch (istishi) {
		case 1:
			break;
		default:

			if (canJump) {
				toFly();
			}
			break;
		}

	}

	/**
	 * f is the frame delta; it adds to the total play time before the state-specific step.
	 */
	public void logic(float f) {
		gameData.playtime += f;

		animation.runAction(f, sprite);

		switch (st) {
		case ST_待机:

			time = 0;
			isdead = false;

			if (isWaitOver) {

				// a is the character's current angle on the turning ball. When it is within 5
				// degrees of 270, the ball's rotation is snapped so a equals 270 exactly.
				float a = (angle + ball.getRotation() - startAngle) % 360;
				if (Math.abs(a - 270) < 5) {
					// 修正
					ball.setRotation(ball.getRotation() - a + 270);
					setSt(ST_WIN);
				}

			} else if (istishi == 1) {
				float a = (angle + ball.getRotation() - startAngle) % 360;
				if (Math.abs(a - ball.nextBallAngle) < 5) {
					ball.isStop = true;
					// Value 2 unblocks click, which only ignores taps while istishi is 1.
					istishi = 2;
				}
			}
			break;
		case ST_起跳:
			if (animation.isActionFinish()) {

				setSt(ST_飞行);
				// 计算初始的投放角度
				angle += ball.getRotation() - startAngle;

				radians = (float) Math.toRadians(angle);

				// Launch point in parallax coordinates, leng away from the ball centre along the
				// launch angle.
				sx = (float) (ball.getPositionX() + Math.cos(radians)
						* leng);
				sy = (float) (ball.getPositionY() - Math.sin(radians)
						* leng);

				lastX = sx;
				lastY = sy;

				t = 0f;

				setPosition(sx, sy);
				// Moves from the ball into the parallax node so the flight no longer follows the
				// ball's rotation.
				parent.removeChild(this, false);
				parallaxNode.addChild(this, 1, 1, 1, sx, sy);

				time += f;

				fly(f);
			}

			break;
		case ST_飞行:

			if (!isdead) {
				time += f;
				fly(f);

			} else {
				// Rewinds along the arc. Example: time 0.03 and f 0.016 steps back 0.016. Next
				// tick 0.014 < 0.016 steps back exactly 0.014, then time becomes 0.05.
				if (time > f) {
					time -= f;
					fly(-f);
				} else {
					fly(-time);
					time = 0.05f;
				}

			}
			break;
		case ST_撞击:

			// The one-shot hit animation gives way to the looping hit state while flight
			// continues.
			if (animation.isActionFinish()) {
				setSt(ST_撞击持续);
			}
			if (!isdead) {
				time += f;
				fly(f);

			} else {
				if (time > f) {
					time -= f;
					fly(-f);
				} else {
					fly(-time);
					time = 0.05f;
				}

			}
			break;
		case ST_撞击持续:

			if (!isdead) {
				time += f;
				fly(f);
			} else {
				if (time > f) {
					time -= f;
					fly(-f);
				} else {
					fly(-time);
					time = 0.05f;
				}

			}
			break;

		case ST_WIN:

			mWinWaitTime -= gameData.playtime;
			if (mWinWaitTime < 0) {
				isOver = true;
			}
			break;
		}

	}

	float slowtime;
	float slowlevel;

	/**
	 * While slowtime is positive, scales the delta by slowlevel. After a bandit hit (0.5, 0.1),
	 * f=0.016 returns 0.0016 for about 32 calls.
	 */
	public float getStep(float f) {
		if (slowtime > 0) {
			slowtime -= f;
			f *= slowlevel;
		}
		return f;
	}

	/**
	 * f may be negative to move backwards along the arc; the current position is the character's
	 * offset inside the parallax node.
	 */
	private synchronized void fly(float f) {
		if (isOver) {
			return;
		}

		ParallaxNode.CCPointObject point = parallaxNode.getPointObject(this);

		if (!isdead && st != ST_待机 && point.offsetY_ < 15) {
			isApi = true;
		}

		// Falling below -200 fails the level; isOver blocks all further fly calls.
		if (point.offsetY_ < -200) {
			isOver = true;
			isFail = true;
			SoundPools.sound_play(GD.Fail, 0);
			// 中断
			TaskManage.CallWin(false);

		} else {

			t += f * 15;

			lastX = point.offsetX_;
			lastY = point.offsetY_;

			// (vxx*t, vyy*t+gt*t/2)

			px = (float) (v * Math.cos(radians) * t);
			py = (float) ((v * Math.sin(radians))
					* t + g * t * t / 2);

			float parallaxNodeX = parallaxNode.getPositionX();
			float parallaxNodeY = parallaxNode.getPositionY();

			// The view shifts opposite the motion: half the horizontal movement and all the
			// vertical movement.
			parallaxNodeX += (lastX - (sx + px)) * 0.5f;
			parallaxNodeY += (lastY - (sy - py));

			point.offsetX_ = sx + px;
			point.offsetY_ = sy - py;

			// The drawn rotation is angleOff minus the heading from the previous to the new
			// position.
			angleDraw = angleOff - Tools.getDegrees(lastX, lastY,
					point.offsetX_, point.offsetY_);

			setRotation(angleDraw);

			parallaxNode.setPosition(parallaxNodeX, parallaxNodeY);

		}

	}

	/**
	 * Attaches the character to ball b. When b differs from the current ball, it first collects
	 * b's hittable props and removes b.afterBall after 0.5 s.
	 */
	public synchronized void toStop(Ball b) {
		int nextballtype = -1;
		if (b.nextBall != null) {
			nextballtype = b.nextBall.type;
		}
		TaskManage.CallNextBall(nextballtype);
		parent.removeChild(this, false);
		if (b != ball && b.afterBall != null) {

			for (Prop prop : b.mProps) {
				if (prop.canHit()) {
					TaskManage.CallCollect(prop.type, -1);
				}
			}

			runAction(new RemoveAction(0.5f, b.afterBall));
			b.afterBall = null;
		}

		ball = b;
		ball.addChild(this);
		angle = Tools.getDegrees(ball.getPositionX(), ball.getPositionY(),
				getPositionX(), getPositionY());

		 angle *= -1;
		// Saves the ball's rotation so logic can measure how far the ball has turned since
		// landing.
		startAngle = ball.getRotation();
		radians = (float) Math.toRadians(angle - startAngle);

		leng = ball.r + r;

		sx = (float) (Math.cos(radians) * leng);
		sy = (float) (-Math.sin(radians) * leng);

		setPosition(sx, sy);

		if (ball.isOverBall()) {
			canJump = false;
			isWaitOver = true;
			isWin = true;
			if (isWin) {
				// 重新确定旋转方向
				angle += 360;
				angle %= 360;

				if (angle > 270) {
					ball.speed = -72;
				} else {
					ball.speed = 72;
				}
			}
		}

		// Runs last because the waiting state reads ball, angle and startAngle.
		setSt(ST_待机);

	}

	@Override
	public boolean isHit(GameCocosNode b) {
		ParallaxNode.CCPointObject point = parallaxNode.getPointObject(this);

		double leng = Math.hypot(point.offsetX_ - b.getPositionX(),
				point.offsetY_ - b.getPositionY());

		// Circle overlap test; centres exactly r + b.r apart do not count.
		if (leng < r + b.r) {
			// 有碰撞
			return true;
		}

		return false;
	}

	/**
	 * 
	 * @param type
	 * @return 是否还可以碰撞
	 */
	public boolean toHitProp(int type) {
		// Only a hit during flight changes the state; bandit types also start a 0.5 slow-motion at
		// 0.1 speed through getStep.
		if (st == ST_飞行) {
			setSt(ST_撞击);
		}
		boolean isall = false;
		switch (type) {
		case Prop.TYPE_盗匪:
		case Prop.TYPE_蒙面盗匪:
		case Prop.TYPE_疤面盗匪:
		case Prop.TYPE_独眼盗匪:

			slowtime = 0.5f;
			slowlevel = 0.1f;
			isall = true;
			break;
		}
		return isall;
	}

	/**
	 * Linear move and scale of the target over time seconds. Example: from x=0 to 100 over 0.4 s
	 * gives x=25 after 0.1 s.
	 */
	class MoveAndScaleAction extends Action {

		float x, y, px, py;
		float scale, pscale;
		float time;
		float delay;

		boolean isDone;

		public MoveAndScaleAction(float time, float x, float y, float scale) {
			this.time = time;
			this.x = x;
			this.y = y;
			this.scale = scale;
		}

		@Override
		public void start(CocosNode aTarget) {
			super.start(aTarget);

			// From here on, x, y and scale hold the start values and px, py, pscale the totals to
			// add.
			px = x - target.getPositionX();
			py = y - target.getPositionY();

			x = target.getPositionX();
			y = target.getPositionY();

			pscale = scale - target.getScaleX();
			scale = target.getScaleX();

			delay = 0;
		}

		@Override
		public void step(float dt) {
			delay += dt;
			// Clamps at the end so the last step lands exactly on the target.
			if (delay >= time) {
				isDone = true;
				delay = time;
			}

			float b = delay / time;
			target.setPosition(x + b * px, y + b * py);

			target.setScale(scale + pscale * b);

		}

		@Override
		public boolean isDone() {
			return isDone;
		}

	}

	/**
	 * Counts time down and removes the node from its parent once the count drops below zero; the
	 * isDone check stops a second removal.
	 */
	public static final class RemoveAction extends Action {
		float time;
		CocosNode node;
		boolean isDone;

		protected RemoveAction(float time, CocosNode node) {
			this.time = time;
			this.node = node;

		};

		@Override
		public void step(float dt) {
			if (!isDone) {
				time -= dt;
				if (time < 0) {
					isDone = true;
					node.parent.removeChild(node, true);
				}
			}

		}

		@Override
		public boolean isDone() {
			return isDone;
		}

	}

}
