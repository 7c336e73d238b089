/*
 * Runs one level of a cocos2d jumping game: it builds the parallax world, the chain of moving
 * balls with collectible props on their arcs, the digit HUD and the pause and shop buttons, then
 * drives everything from a never-ending action that calls logic each frame. Each frame logic
 * advances the balls and the role, checks whether the role has landed on a ball or touched a prop,
 * updates combo, score and boss counters in GameData, and handles the screen shake. When the role
 * lands, a new ball is chained onto the last one through addNextBall, so the queue stays ahead of
 * the player. Death first spends a stored revive; otherwise main-thread dialogs offer buying gold
 * through the billing library and trading 500 gold for five revives. The level ends once Role
 * reports isOver, which saves progress and shows GameScore.
 */
package hll.valritia.cocos2d.xibudashu.r;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import game.data.GD;

import hll.valritia.act.GamePlay;
import hll.valritia.task.TaskManage;
import hll.valritia.tool.AssetsResource;
import hll.valritia.tool.MusicPlayer;
import hll.valritia.tool.SoundPools;
import hll.valritia.tool.Tools;
import hll.valritia.tool.YKNumber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.cocos2d.actions.base.Action;
import org.cocos2d.actions.interval.DelayTime;
import org.cocos2d.actions.interval.FadeIn;
import org.cocos2d.actions.interval.IntervalAction;
import org.cocos2d.actions.interval.MoveBy;
import org.cocos2d.actions.interval.ScaleTo;
import org.cocos2d.actions.interval.Sequence;
import org.cocos2d.actions.interval.Spawn;
import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.nodes.AtlasSprite;
import org.cocos2d.nodes.AtlasSpriteManager;
import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.ParallaxNode;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.opengl.Texture2D;
import org.cocos2d.types.CCColor3B;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCRect;
import org.cocos2d.types.CCSize;

public class Screen extends Layer implements TaskManage.CallBack {
	/**
	 * Set by the constructor so the revive dialogs and other code can reach the running level.
	 */
	public static Screen me;// 唯一实例
	int kTagNode = 11;// 背景视差节点tag
	/**
	 * Scrolling world layer: balls, props and the role are its children, and its setPosition also
	 * drives the background parallax.
	 */
	MyParallaxNode node;
	int rank;// 当前关卡
	/**
	 * Holds one AtlasSpriteManager per background tile added by logicBg; it scrolls at a tenth of
	 * the world's offset.
	 */
	CocosNode bg1;// 当前背景
	Layer ui;// 菜单总父容器
	Menu menuPause;// 菜单
	Texture2D bgTexture2d;
	CCRect bgsize;// 当前背景的图片大小（实际像素大小）
	/**
	 * X where the next background tile is placed; logicBg advances it by the tile width, so tiles
	 * are laid edge to edge.
	 */
	int bg1x;// 背景x方位初始位置
	public Role role;// 人物
	/**
	 * Balls in creation order: index 0 is the oldest, lastElement is the newest, the one new balls
	 * are chained from.
	 */
	Vector<Ball> mBalls;// 球队列
	AtlasSpriteManager shuziManager;// 专门池管理其中的数字精灵，确保高效合渲染
	float sx, sy;// 起始点x,y
	float zoom;// 球缩放
	float angle = 0;
	private float speed;// 球移动速度
	/**
	 * Static, so it outlives this layer; in the shown code only toOver sets it, and once true any
	 * touch closes the activity.
	 */
	public static boolean isOver = false;// 结束
	public int prop_normal;// 普通小球的类型
	public int prop_bossid;// boss球的类型
	private MyMenuItemImage shopMenuItemImage;// 商店按钮
	private boolean isMirror;
	public byte ball_type;// 球的类型
	MyMenuItemImage myMenuItemImage;//暂停
	public YKNumber combo;// 连击数
	public YKNumber score;// 总分数
	public YKNumber boss;// boss剩余数
	public YKNumber jinbi;//金币
	public YKNumber FuHuo;//护盾复活
	public int needKillBoss;// 需要击杀的boss数量
	public GameData gameData;// 存档数据
	public Prop daofei;// 倒飞
	public Prop qiandai;// 钱袋
	boolean isActBack;
	/**
	 * Seconds of screen shake left; logicProp sets it to 0.5 and logic counts it down.
	 */
	float mShockTime;// 震屏时间
	public MusicPlayer player;
	private GameTishi tishi;
	/**
	 * True while a death has already been handled, so the revive flow runs once per death; runRole
	 * clears it when the role is idle or jumping.
	 */
	boolean isshowApi;
	PauseNode pause;
	CCPoint previousLocation;

	public Screen() {
		isTouchEnabled_ = true;
		isshowApi = false;
		me = this;
	}

	/**
	 * Everything is built here rather than in the constructor, and super.onEnter is called last,
	 * after all children and the logic action exist.
	 */
	public void onEnter() {
		gameData = GameData.get();// 获取存档数据
		TaskManage.get(this).init();
		Activity context = Director.sharedDirector().getActivity();

		AssetsResource ar = new AssetsResource(context);
		player = new MusicPlayer(context, ar);
		music_Resume();
		Tools.getTexture2D(GD.球_警徽);
		rank = gameData.getRank();
		// Per-level setup: ranks 2 and 3 turn on mirroring, which lets some balls spin the other
		// way, and each rank raises the boss target by 10 (10, 20, 30, 40).
		switch (rank) {// 根据关卡选择不同的配置
		case 0:// 关卡一
			prop_normal = Prop.TYPE_酒瓶;
			prop_bossid = Prop.TYPE_盗匪;
			ball_type = Ball.TYPE_酒桶;
			needKillBoss = 10;
			bgTexture2d = Tools.getTexture2D(GD.场景_1);
			bgsize = CCRect.make(2, 2, 1280, 720);
			this.speed = 50;
			break;
		case 1:// 关卡二
			prop_normal = Prop.TYPE_钱袋;
			prop_bossid = Prop.TYPE_蒙面盗匪;
			ball_type = Ball.TYPE_转轮钟表;
			needKillBoss = 20;
			bgTexture2d = Tools.getTexture2D(GD.场景_2);
			bgsize = CCRect.make(2, 2, 1280, 720);
			this.speed = 60;
			break;
		case 2:// 关卡三，镜像
			prop_normal = Prop.TYPE_马蹄铁;
			prop_bossid = Prop.TYPE_独眼盗匪;
			ball_type = Ball.TYPE_转弹仓;
			needKillBoss = 30;
			bgTexture2d = Tools.getTexture2D(GD.场景_3);
			bgsize = CCRect.make(2, 2, 1280, 720);
			isMirror = true;
			this.speed = 70;
			break;
		case 3:// 关卡四，镜像
			prop_normal = Prop.TYPE_枪;
			prop_bossid = Prop.TYPE_疤面盗匪;
			ball_type = Ball.TYPE_车轮;
			needKillBoss = 40;
			bgTexture2d = Tools.getTexture2D(GD.场景_4);
			bgsize = CCRect.make(2, 2, 1280, 720);
			isMirror = true;
			this.speed = 80;
			break;
		}
		bg1x = 0;
		
		CCSize size = Director.sharedDirector().winSize();
		Tools.setScreen((int) size.width, (int) size.height);// 设置屏幕大小
		node = new MyParallaxNode();
		mBalls = new Vector<Ball>();
		pause = new PauseNode(this);//暂停
		
		ui = node();
		bg1 = CocosNode.node();
		bg1.setScale(Tools.scalex);
		isScore = false;
		isTouchEnabled_ = true;
		/* 初始化第一个球 */
		Ball b = new Ball(100, Tools.SCREEN_HEIGHT_H * 3, 140, ball_type, 72);

		// The role starts 25 units outside the first ball's rim at -45 degrees: with r 140, cos
		// and sin give offsets of 165 × 0.707 ≈ 117, so it sits about 117 right of and 117 above
		// the centre.
		float angle = (float) (-45.0 * Math.PI / 180.0);
		role = new Role(node, GD.ANI_主角, 23, (float) (b.getPositionX() + Math.cos(angle)* (b.r + 25)), (float) (b.getPositionY() - Math.sin(angle)* (b.r + 25)));
		addRole(role);
		addBall(b);

		/* 创建两个小球到队列 */
		for (int i = 0; i < 2; i++) {
			b = creatBall(b);
		}

		Ball firstBall = mBalls.elementAt(0);// 第一个小球
		
		zoom = firstBall.getZoom();
		role.toStop(firstBall);// 推向第一个球
		// esx and esy keep the starting point; sx, sy and zoom come from the first ball.
		sx = esx = firstBall.getPositionX() - firstBall.r;
		sy = esy = firstBall.getPositionY();
		/* 根据窗口大小填充背景图片 */
		for (int i = 0; i < 1; i++) {
			logicBg((size.width * i));
		}
		addChild(bg1, -4);// 背景层
		addChild(node, 0, kTagNode);
		/* 精灵渲染准备 */
		CCRect[] shuziRects = new CCRect[11];
		for (int i = 0; i < shuziRects.length; i++) {
			shuziRects[i] = CCRect.make(i * 49, 0, 49, 54);
		}
		shuziManager = new AtlasSpriteManager(Tools
				.getTexture2D(0));
		addChild(shuziManager, 5);
		YKNumber.Message m = new YKNumber.Message(shuziManager, shuziRects, "0123456789x");
		// 分数
		score = new YKNumber(m, 10);
		score.setAnchorPoint(0, 0.5f);
		score.setPosition(Tools.scaleSizeX(66), Tools.scaleSizeY(438));
		score.setString("x0");
		score.setScale(Tools.scaleSizeX(0.5f));
		addChild(score);
		// 连击数
		combo = new YKNumber(m, 10);
		combo.setAnchorPoint(1, 1);
		combo.setPosition(size.width - Tools.scaleSizeX(30), size.height
				- Tools.scaleSizeY(30));
		combo.setString("0");
		combo.setScale(Tools.scaleSizeX(0.5f));
		combo.setColor(new CCColor3B(255, 0, 0));
		addChild(combo);
		// boss数量
		boss = new YKNumber(m, 10);
		boss.setAnchorPoint(0, 0.5f);
		boss.setPosition(Tools.scaleSizeX(66), Tools.scaleSizeY(400));
		boss.setString("x" + needKillBoss);
		boss.setScale(Tools.scaleSizeX(0.5f));
		addChild(boss);
		//金币
		jinbi = new YKNumber(m, 10);
		jinbi.setAnchorPoint(1, 1);
		jinbi.setPosition(Tools.scaleSizeX(690), Tools.scaleSizeY(30));
		jinbi.setString("x" + gameData.njinbi);
		jinbi.setScale(Tools.scaleSizeX(0.5f));
		addChild(jinbi);
		//护盾
		FuHuo = new YKNumber(m, 10);
		FuHuo.setAnchorPoint(1, 1);
		FuHuo.setPosition(Tools.scaleSizeX(810), Tools.scaleSizeY(30));
		FuHuo.setString("x" + gameData.nFuhuo);
		FuHuo.setScale(Tools.scaleSizeX(0.5f));
		addChild(FuHuo);

		/* 创建界面按钮 */
		shopMenuItemImage = MyMenuItemImage.creat(GD.选关_FuHuo, GD.选关_FuHuo,this, null);
		shopMenuItemImage.setPosition(320, -206);
		ui.addChild(Menu.menu(shopMenuItemImage));

		myMenuItemImage = MyMenuItemImage.creat(GD.UI_暂停1, GD.UI_暂停2,this,
				new MyMenuItemImage.CallBack() {
					public void activate() {
						onPause();
					}
				});
		menuPause = Menu.menu(myMenuItemImage);
		myMenuItemImage.setPosition(-378, -196);
		ui.addChild(menuPause);// 加入菜单
		addChild(ui);
		ui.setScale(Tools.scalex);
		//倒飞移除
		daofei = Prop.Creat(prop_bossid, 0);
		daofei.setPosition(Tools.scaleSizeX(38), Tools.scaleSizeY(400));
		daofei.setScale(Tools.scalex * 0.7f);
		addChild(daofei);

		qiandai = Prop.Creat(Prop.TYPE_显示钱袋, 0);// 钱袋
		qiandai.setPosition(Tools.scaleSizeX(38), Tools.scaleSizeY(440));
		qiandai.setScale(Tools.scalex * 0.7f);
		addChild(qiandai);
		
		// Endless action (isDone is always false) that forwards each frame's delta to logic;
		// runAction here is what starts the game loop.
		Action action = new Action() {
			public void step(float dt) {
				logic(dt);
			}

			public boolean isDone() {
				return false;
			}
		};
		/* 设置逻辑 */
		runAction(action);
		// Tutorial run: istishi 1 makes addNextBall use slow balls, and the hint node stays hidden
		// until logic sees istishi reach 2.
		if(gameData.isTiShi){
			role.istishi = 1;
			addChild(tishi = new GameTishi(),111111);
			tishi.setVisible(false);
		}
		SoundPools.sound_load(GD.land);
		SoundPools.sound_load(GD.point);
		SoundPools.sound_load(GD.Fail);
		SoundPools.sound_load(GD.GunShot);
		SoundPools.sound_load(GD.jump);
		super.onEnter();
	}

	/**
	 * Saves first, then sets ispause so logic stops, and fades the pause overlay from 0 to opacity
	 * 200 over 0.3 s; touches on the layer and on the pause button are disabled until onResume.
	 */
	public void onPause() {
		gameData.save();
		ispause = true;
		addChild(pause, 100);
		pause.setOpacity(0);
		pause.runAction(new Action() {
			boolean isDone;
			float t;
			float time = 0.3f;
			// Opacity per second: 200 / 0.3 ≈ 667, so at t = 0.15 the overlay is at 100; t is
			// clamped so it ends at exactly 200.
			float color = 200 / time;

			public void step(float dt) {
				t += dt;
				if (t >= time) {
					t = time;
					isDone = true;
				}
				CocosNodeRGBA c = (CocosNodeRGBA) target;
				c.setOpacity((int) (color * t));
			}

			public boolean isDone() {
				return isDone;
			}
		});
		setIsTouchEnabled(false);
		menuPause.setIsTouchEnabled(false);
	}

	/**
	 * If the overlay's confirm box is open, only that box closes and the game stays paused; a
	 * second call then unpauses and detaches the overlay.
	 */
	public void onResume() {
		if (pause.yesOrNo.isVisible()) {
			pause.yesOrNo.setVisible(false);
			pause.menuVisible(true);
		} else {
			ispause = false;
			setIsTouchEnabled(true);
			menuPause.setIsTouchEnabled(true);
			removeChild(pause, false);
		}
	}

	/**
	 * 背景逻辑
	 * 
	 * @param sx
	 *            屏幕横向大小
	 */
	private void logicBg(float sx) {
		// Adds a tile only when the requested right edge sx has reached bg1x; e.g. at start bg1x
		// is 0, so logicBg(0) adds a tile and moves bg1x to 1280.
		if (sx < bg1x)
			return;
		AtlasSpriteManager m = new AtlasSpriteManager(bgTexture2d);
		bg1.addChild(m);
		AtlasSprite sprite = AtlasSprite.sprite(bgsize, m);
		sprite.setAnchorPoint(0, 0);
		sprite.setPosition(bg1x, 0);
		m.addChild(sprite);
		bg1x += bgsize.size.width;
	}

	/**
	 * Scales uniformly using only the X delta, so any separate Y scale is overwritten by the X
	 * value.
	 */
	class MyScaleTo extends ScaleTo {

		protected MyScaleTo(float t, float s) {
			super(t, s);
		}

		public void update(float t) {
			target.setScale(startScaleX + deltaX * t);
		}
	}

	/**
	 * Random launch angle in [15, 55) degrees, passed as negative; flight time rises with it from
	 * 8 to just under 12 (e.g. 35° gives 8 + 20 × 0.1 = 10), and the new radius is in [100, 130).
	 */
	private Ball creatBall(Ball b) {
		float angle = (float) (Math.random() * 40 + 15);
		return addNextBall(b, -angle, 8f + (angle - 15) * 0.10f,
				(float) (100 + Math.random() * 30));
	}

	/**
	 * 增加人物
	 * 
	 * @param b
	 */
	private void addRole(Role b) {
		node.addChild(b, 2, 1, 1, b.getPositionX(), b.getPositionY());
	}

	/**
	 * 增加球到舞台
	 * 
	 * @param b
	 */
	protected void addBall(Ball b) {
		mBalls.add(b);
		node.addChild(b, 1, 1, 1, b.getPositionX(), b.getPositionY());
	}

	/**
	 * Horizontal travel after the given time at Role.v along the angle.
	 */
	private double getPx(double angle, double time) {
		return Role.v * Math.cos(angle) * time;
	}

	/**
	 * Vertical travel with Role.g added as g·t²/2; callers subtract it from y, so screen Y and the
	 * angle sign are flipped.
	 */
	private double getPy(double angle, double time) {
		return Role.v * Math.sin(angle) * time + Role.g * time * time
				/ 2.0;
	}

	/**
	 * 准备下一个球（主要是弹射轨迹的算法）
	 * 
	 * @param b
	 *            当前球
	 * @param angle
	 *            发射角度
	 * @param time
	 *            飞行时间
	 * @param r
	 *            小球半径
	 * @return 下一个球
	 */
	public Ball addNextBall(Ball b, float angle, float time, float r) {
		// Returns null and adds nothing once the current ball is the final, level-ending one.
		if (b.isOverBall())
			return null;
		b.nextBallAngle = angle;
		// Stores the angle in [0, 360): for example -35 becomes 325.
		b.nextBallAngle = (b.nextBallAngle + 360) % 360;
		double anglePI = Math.toRadians(angle);
		// Launch point on the current ball's rim along the angle; with a negative angle the -sin
		// term moves it up.
		double x = b.getPositionX() + Math.cos(anglePI) * b.r;
		double y = b.getPositionY() - Math.sin(anglePI) * b.r;
		double px = x + getPx(anglePI, time * 1);
		double py = y - getPy(anglePI, time * 1);
		// The point one time unit before landing gives the flight direction at landing; atan2 of
		// that step is used to push the new centre a further r along it, so the landing point lies
		// on the new ball's rim.
		double lastpx = x + getPx(anglePI, time * 1 - 1);// 前一秒的坐标
		double lastpy = y - getPy(anglePI, time * 1 - 1);
		// Math.random() is below 1, so the remainder is the value mod 0.3: startTime falls in
		// [0.2, 0.5) and endTime in [0.6, 0.82), as fractions of the flight time.
		double startTime = Math.random() % 0.3 + 0.2;
		double endTime = Math.random() % 0.22 + 0.6;
		double deltaTime = 0.13;
		double radian = -1 * Math.atan2((py - lastpy), (px - lastpx));
		px += r * Math.cos(radian);// 下一个球的圆心
		py -= r * Math.sin(radian);
		/* 获得当前屏幕boss球的量 */
		int bossNum = 0;
		// Walks back through afterBall links from the current ball, counting boss props still held
		// by balls in the chain.
		Ball bb = b;
		while (bb != null) {
			Vector<Prop> mProps = bb.mProps;
			Iterator<Prop> i = mProps.iterator();
			while (i.hasNext()) {
				Prop p = i.next();
				if (p.getType() == prop_bossid)
					bossNum++;
			}
			bb = bb.afterBall;
		}
		boolean b_isOverBall;
		// Once kills reach the target, the new ball is the final badge ball; it is never mirrored,
		// and addNextBall stops at it next time.
		if (gameData.getKillboss() >= needKillBoss) {
			b_isOverBall = true;
		} else {
			b_isOverBall = false;
		}
		// 球速
		float speed = (float) (72 + Math.random() * 30);
		// 教学
		if (role.istishi == 1) {
			speed = 40;
		}
		/* 镜像速度 */
		if (!b_isOverBall && isMirror && Math.random() >= 0.7f) {
			speed *= -1;
		}
		Ball nb = new Ball((float) px, (float) py, r,
				b_isOverBall ? Ball.TYPE_警徽 : ball_type, speed);
		// Links both ways: afterBall points to the older ball, nextBall to the newer one.
		nb.afterBall = b;
		b.nextBall = nb;
		addBall(nb);// 添加nb到场景
		// Seed point one time unit before the first prop, so the first prop's rotation follows the
		// arc too.
		double xx = x + getPx(anglePI, time * startTime - 1);// 当前球第一个道具坐标
		double yy = y - getPy(anglePI, time * startTime - 1);
		float rotation;
		// Places props along the arc, each turned to face along the arc; the gap starts at 0.13
		// and shrinks by 0.01 each time. With start 0.2 and end 0.7: 0.2, 0.33, 0.45, 0.56, 0.66,
		// then 0.75 stops the loop, giving 5 props.
		while (startTime <= endTime) {// 查找小球上的道具坐标
			px = x + getPx(anglePI, time * startTime);
			py = y - getPy(anglePI, time * startTime);
			rotation = Tools.getDegrees(xx, yy, px, py) * -1;
			xx = px;
			yy = py;
			Prop p = Prop.Creat(prop_normal, rotation);
			p.setPosition((float) px, (float) py);
			nb.mProps.add(p);
			addProp(p);
			startTime += deltaTime;
			deltaTime -= 0.01;
		}
		// Adds one boss prop at 85% of the flight with a 60% chance, only while kills plus bosses
		// still in the chain are below the target.
		if (gameData.getKillboss() + bossNum < needKillBoss) {// 如果boss数量还不够
			if (Math.random() > 0.4f) {// 随机生成一个boss道具到下一个小球
				px = x + getPx(anglePI, time * 0.85f);
				py = y - getPy(anglePI, time * 0.85f);
				rotation = Tools.getDegrees(xx, yy, px, py) * -1;
				Prop p = Prop.Creat(prop_bossid, rotation);
				p.setPosition((float) px, (float) py);
				nb.mProps.add(p);
				addProp(p);
			}
		}
		return nb;
	}

	/**
	 * 新增道具到场景
	 * 
	 * @param p
	 */
	private void addProp(Prop p) {
		node.addChild(p, 1, 1, 1, p.getPositionX(), p.getPositionY());
	}
	public void buygold(int num){
		gameData.njinbi +=num;
		gameData.save();
	}
	/**
	 * Costs 500 gold for 5 revives, resumes the game and sets the role flags the same way a stored
	 * revive does in logic; with under 500 gold it opens the gold shop instead.
	 */
	public void checkfuhuo(){//复活判断
		if(gameData.njinbi>=500){
			gameData.njinbi -=500;
			gameData.save();
			jinbi.setString("x" + gameData.njinbi);
			me.onResume();
			me.role.isApi = false;
			me.role.isdead = true;
			me.gameData.nFuhuo =me.gameData.nFuhuo +5;
			me.gameData.save();
			me.FuHuo.setString("x" + me.gameData.nFuhuo);
		}else{
			goldwindow();
		}
	}
	/**
	 * Resumes with the role left in its dead state; isshowApi stays true, so logic does not prompt
	 * again for this death.
	 */
	public void cancelfuhuo(){//取消复活
		onResume();
		role.isApi = true;
		role.isdead = false;
	}
	/**
	 * Each item's index selects the same index in cmccpay (billing code) and getjinbi (gold
	 * amount). Result code 1 credits the gold before reopening the revive prompt; codes 2 and 3
	 * reopen it without gold; other codes do nothing.
	 */
	public void goldwindow(){
		new AlertDialog.Builder(GamePlay.me).setTitle("购买金币")
		.setItems(new String[] { "花费0.1元购买4金币", "花费1元购买50金币",
				"花费2元购买110金币", "花费3元购买170金币", "花费4元购买240金币",
				"花费5元购买310金币", "花费6元购买400金币", "花费8元购买570金币",
				"花费10元购买770金币", "花费12元购买1000金币", "花费15元购买1360金币",
				"花费20元购买2500金币", "花费30元购买5000金币" },
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, final int which) {
				GameInterface.doBilling(GamePlay.me, 2, 2, cmccpay[which], null, new GameInterface.IPayCallback() {

					public void onResult(int resultCode, String billingIndex, Object obj) {
						switch (resultCode) {
						case 1:
							buygold(Integer.parseInt(getjinbi[which]));
							fuhuowindow();
							break;
						case 2:
							fuhuowindow();
							break;
						case 3:
							fuhuowindow();
							break;
						default:
							break;
						}
					}
				});
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				cancelfuhuo();
			}
		}).show();
	}
	/**
	 * Gold amounts matching the dialog items in order; parsed with Integer.parseInt when a
	 * purchase succeeds.
	 */
	private final static String[] getjinbi = {"4","50","110","170","240","310","400","570","770","1000","1360","2500","5000"};
	private final static String[] cmccpay = {"001","002","003","004","005","006","007","008","009","010","011","012","013"};
	/**
	 * Posted to the main looper because callers run on the game loop or billing callbacks; the
	 * prompt shows the current gold, and Yes posts checkfuhuo to the main looper again.
	 */
	public void fuhuowindow(){
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog alertdlg = new AlertDialog.Builder(GamePlay.me)
			            .setMessage("想要花费500金币复活并获得五次额外生命吗?现有金币:"+gameData.njinbi)
			            .setPositiveButton("是", new DialogInterface.OnClickListener()
			            {
			 
			                public void onClick(DialogInterface arg0, int arg1) {
			                	new Handler(Looper.getMainLooper()).post(new Runnable() {
									
									@Override
									public void run() {
			                	checkfuhuo();
									}
								});
			                }
			            })
			            .setNegativeButton("否", new DialogInterface.OnClickListener()
			            {
			 
			                public void onClick(DialogInterface arg0, int arg1) {
			                	cancelfuhuo();
			                }
			            }).create();
			            alertdlg.show();
					}
				});
	}
	float endzoom;
	float esx;
	float esy;

	/**
	 * 游戏动态逻辑
	 */
	public void logic(float secondsElapsed) {
		if(ispause)return;
		// isScore makes toOver run only once even though role.isOver stays true.
		if (!isScore && role.isOver) {
			isScore = true;
			toOver();
		}
		// Death handling: pause, then spend a stored revive and resume at once, or with none left
		// post the 500-gold revive prompt to the main thread.
		if(role.isApi&&!role.isdead&&!isshowApi){// 人物死亡，尝试复活
			onPause();
			isshowApi=true;
				if(gameData.nFuhuo>0){
					onResume();
					role.isApi = false;
					role.isdead = true;
					gameData.nFuhuo =gameData.nFuhuo -1;
					gameData.save();
					FuHuo.setString("x" + gameData.nFuhuo);
				}else{
					Log.e("relive","relive");

			new Handler(Looper.getMainLooper()).post(new Runnable() {
					
					@Override
					public void run() {
						fuhuowindow();					
					}
				});
			}
		}
		// Role.getStep converts the frame delta into the step used for both balls and role.
		float st = role.getStep(secondsElapsed);
		for (Ball temp : mBalls) {
			temp.logic(st);
		}
		runRole(st);
		// Tutorial stage 2 shows the hint once and moves on to 3, where the next touch dismisses
		// it.
		if(role.istishi==2){
			tishi.setVisible(true);
			role.istishi = 3;
		}
		if (mShockTime > 0) {
			mShockTime -= secondsElapsed;
			float x, y;
			// Random offset in [-15, 15) on each axis, truncated to whole units, jitters the
			// layer; once the time is used up the layer snaps back to 0,0.
			x = (float) (-15 + Math.random() * 30);
			y = (float) (-15 + Math.random() * 30);
			setPosition((int) x, (int) y);
		}else{
			setPosition(0, 0);
		}
	}

	private void runRole(float secondsElapsed) {
		role.logic(secondsElapsed);// 人物逻辑
		// Collisions are checked only while the role is flying or hitting; idle and jump-start
		// just clear isshowApi so a later death can be handled again.
		switch (role.getSt()) {
		case Role.ST_待机:
			isshowApi = false;
			break;
		case Role.ST_起跳:
			isshowApi = false;
			break;
		case Role.ST_飞行:
		case Role.ST_撞击:
		case Role.ST_撞击持续:
			// Goes from newest to oldest; the first ball the role hits ends the scan, and the
			// newer balls before it have already had their props checked.
			for (int i = mBalls.size() - 1; i >= 0; i--) {
				Ball bb = mBalls.elementAt(i);
				if (role.isHit(bb)) {
					SoundPools.sound_play(GD.land, 0);
					SoundPools.sound_play(GD.point, 0);
					logicCombo(bb);
					// A landing always adds one ball after the newest and drops the landed ball's
					// predecessor from mBalls, so the queue length stays steady.
					Ball creatB = mBalls.lastElement();
					if (creatB != null)
						creatBall(creatB);
					if (bb.afterBall != null)
						mBalls.remove(bb.afterBall);
					role.toStop(bb);
					// lastNum caches the displayed score, so the money-bag animation and the text
					// update happen only when the score changed.
					if (lastNum != gameData.getScore()) {
						lastNum = gameData.getScore();
						qiandai.moveToStop();
						score.setString("x" + gameData.getScore());
					}

					break;
				} else {
					logicProp(bb);
				}
			}
			break;
		}
	}

	int lastNum = 0;

	private void toOver() {
		// A win needs both the boss target reached and role.isWin; a win on the highest unlocked
		// rank unlocks one more, up to rank 3.
		boolean isWin = (needKillBoss <= gameData.getKillboss()) ? role.isWin
				: false;
		isOver = true;
		if (isWin && rank >= gameData.maxRank && rank < 3) {// 通关
			gameData.maxRank++;
		}
		gameData.save();// 保存结果
		menuPause.setIsTouchEnabled(false);
		ui.removeChild(menuPause, true);// 移除菜单
		Tools.getTexture2D(GD.UI_返回1);// 缓存结束图片
		Tools.getTexture2D(GD.UI_返回2);// 缓存结束图片
		isActBack = false;
		// Removes the in-play HUD nodes; the boss, gold and revive counters are not removed here.
		removeChild(this.score, true);
		removeChild(combo, true);
		removeChild(qiandai, true);
		removeChild(daofei, true);
		removeChild(shuziManager, true);
		CCSize size = Director.sharedDirector().winSize();
		GameScore s = new GameScore(isWin, gameData);
		s.setPosition(size.width / 2, size.height / 2);
		s.setAnchorPoint(0.5f, 0.5f);
		// The result panel grows from scale 0 to 1 over 0.2 s.
		s.setScale(0);
		s.runAction(ScaleTo.action(0.2f, 1));
		addChild(s);
	}

	boolean isScore;

	/**
	 * 计算连击数，以及增分
	 * 
	 * @param bb
	 */
	private void logicCombo(Ball bb) {
		// Combo grows by the number of props on the ball only if every one was collected (isOver);
		// any missed prop resets it to 0. A ball with no props counts as complete and adds 0.
		boolean isAdd = true;
		for (int j = 0; j < bb.mProps.size(); j++) {
			Prop ppp = bb.mProps.elementAt(j);
			if (!ppp.isOver) {
				isAdd = false;
				break;
			}
		}
		if (isAdd) {
			gameData.addCombo(bb.mProps.size());
			combo.setString("" + gameData.getCombo());
			TaskManage.CallCombo(gameData.getCombo());
		} else {
			gameData.setCombo(0);
			combo.setString("" + gameData.getCombo());
		}
	}

	/**
	 * 逻辑道具
	 * 
	 * @param bb
	 */
	private void logicProp(Ball bb) {
		// Only the first hittable prop the role touches is handled per ball per frame; break stops
		// the scan after it.
		for (Prop ppp : bb.mProps) {
			if (ppp.canHit() && role.isHit(ppp)) {// 道具碰到了
				TaskManage.CallCollect(ppp.type, 1);
				gameData.total += ppp.getScore();// 累加总分数
				ppp.toOver();
				SoundPools.sound_play(GD.GunShot, 0);
				gameData.addScore(ppp.getScore());// 加分
				gameData.addHitNum(1);// 加命中
				if (ppp.getType() == prop_bossid) {// boss
					gameData.addKillBoss(1);// 打死boss数量递加
					// Remaining bosses shown, floored at 0 so extra kills past the target never go
					// negative.
					int showOverBoss = needKillBoss - gameData.getKillboss();
					if (showOverBoss < 0) {
						showOverBoss = 0;
					}
					boss.setString("x" + showOverBoss);
				}
				if (role.toHitProp(ppp.type)) {// 撞到了
					mShockTime = 0.5F;// 震屏幕
				}
				// 道具只能碰撞一次
				break;
			}
		}
	}

	/**
	 * Returns true so the touch is consumed. Tutorial states 1 and 2 ignore taps; state 3 removes
	 * the hint, clears the saved flag, and passes the tap on, moving to state 4.
	 */
	public boolean ccTouchesBegan(MotionEvent event) {
		if (isOver) {
			Director.sharedDirector().getActivity().finish();
		}
		switch(role.istishi){
		case 1:
		case 2:
			break;
		case 3:
			removeChild(tishi, true);
	        gameData.isTiShi = false;
			role.click();
			role.istishi=4;
			break;
		default:
			role.click();
			break;
		}
		return true;
	}

	class MyParallaxNode extends ParallaxNode {
		@Override
		public void setPosition(float x2, float y2) {
			float x = (int) x2;
			float y = (int) y2;
			if (x > 0) {
				x = 0;
			}
			if (y > 0) {
				y = 0;
			}
			if (y < -2400 * 1F) {
				y = -2400 * 1F;
			}
			super.setPosition(x, y);
			/* 视差 */
			ArrayList<CocosNode> children = bg1.getChildren();
			if (children != null && children.size() > 0) {
				// Background offset is a tenth of the world offset, divided by scale: world x
				// -5000 at scale 1 moves tiles to -500. This scaled x is then also used for the
				// removal and fill edges.
				x = x * 0.1f * 1f / node.getScaleX();
				float bgy = y * 0.1f * 1f / node.getScaleY();
				bg1.setPosition((int) x, (int) bgy);
				removeChilds(children, -1500 * Tools.scalex - x);
			}

			// Requests tiles up to 1500 × scalex past the left edge; in the example above
			// logicBg(2000) adds a tile while bg1x ≤ 2000.
			logicBg(1500 * Tools.scalex - x);
		}

		/**
		 * 从场景移除背景
		 * 
		 * @param children
		 *            所有背景列表
		 * @param sx
		 *            具体某个背景的移除距离
		 */
		private void removeChilds(ArrayList<CocosNode> children, float sx) {
			// Each child is a manager whose first child is its tile sprite; tiles whose x is left
			// of the cut line are dropped from the list, iterating backwards so removals do not
			// skip entries.
			for (int i = children.size() - 1; i >= 0; i--) {
				CocosNode c = children.get(i);
				c = c.getChildren().get(0);
				if (c.getPositionX() - sx < 0) {
					children.remove(i);
				}
			}
		}
	}

	/**
	 * Banner that starts above the top centre, fades in while moving 165 down over 0.3 s, holds 2
	 * s, reverses, then runs over to remove itself.
	 */
	class TaskSprit extends Sprite {
		protected TaskSprit(Texture2D tex) {
			super(tex);
			setPosition(Tools.SCREEN_WIDTH_H, Tools.SCREEN_HEIGHT);
			setAnchorPoint(0.5f, 0);
			IntervalAction m2 = FadeIn.action(0.3f);
			IntervalAction m3 = MoveBy.action(0.3f, 0, -165);
			IntervalAction m4 = DelayTime.action(2);
			IntervalAction m2r = m2.reverse();
			IntervalAction m3r = m3.reverse();
			Action act = Sequence.actions(Spawn.actions(m2, m3), m4, Spawn
					.actions(m2r, m3r), new over(1));
			runAction(act);
		}

		/**
		 * Ending step whose first update detaches the banner and clears taskmsg, so completeTask
		 * can show the next one.
		 */
		class over extends IntervalAction {
			boolean isDone = false;

			protected over(float d) {
				super(d);
			}

			public void step(float dt) {
			}

			public void update(float t) {
				if (!isDone) {
					isDone = true;
					Screen.this.removeChild(taskmsg, false);
					taskmsg = null;
				}
			}

			public boolean isDone() {
				return isDone;
			}

			public IntervalAction reverse() {
				return new over(duration);
			}
		}
	}

	public TaskSprit taskmsg;

	/**
	 * Shows one banner at a time: a task completed while a banner is still up gets no banner.
	 */
	public void completeTask(int type) {
		if (taskmsg == null) {
			taskmsg = new TaskSprit(Tools.getTexture2D(gameData.getTM(type).image));
			addChild(taskmsg, 10000);
			int achievement = PSGN_Achievement_Const.getAchievement(type);
			Log.e("asdf",String.format("getAchievement = %d,id = %d",achievement,type));
		}
	}

	/**
	 * Back key toggles pause, so with the confirm box open it closes only that box (see onResume).
	 */
	public void keyBack() {
		if(ispause){
			onResume();
		}else{
			onPause();
		}
		
	}
	boolean ispause;
	/**
	 * Loops the level music only if music is switched on in MusicPlayer.
	 */
	public void music_Resume(){
		if(MusicPlayer.music_open)player.Play(GD.BGM, true);
	}
}
