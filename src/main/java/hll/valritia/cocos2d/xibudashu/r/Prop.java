/*
 * A scene node that shows one item or bandit as a single sprite drawn from a texture atlas, with
 * its frames and point score picked by type. Each type maps to a pair of animations. The first
 * frame of the resting one is shown by stop, and the moving one is played by move, toOver or
 * moveToStop. toOver marks the node as finished once, after which canHit reports false.
 */
package hll.valritia.cocos2d.xibudashu.r;

import game.data.GD;

import hll.valritia.cocos2d.xibudashu.As;
import hll.valritia.cocos2d.xibudashu.GameCocosNode;
import hll.valritia.tool.Animation;
import hll.valritia.tool.Tools;

import org.cocos2d.actions.base.Action;
import org.cocos2d.actions.interval.Animate;
import org.cocos2d.nodes.AtlasSpriteManager;
import org.cocos2d.types.CCRect;

public class Prop extends GameCocosNode {

    public static final int TYPE_酒瓶 = 0;
    public static final int TYPE_钱袋 = 1;
    public static final int TYPE_马蹄铁 = 2;
    public static final int TYPE_枪 = 3;

    public static final int TYPE_盗匪 = 4;
    public static final int TYPE_蒙面盗匪 = 5;
    public static final int TYPE_疤面盗匪 = 6;
    public static final int TYPE_独眼盗匪 = 7;
    public static final int TYPE_显示钱袋 = 8;
    int frameStop;
    int frameMove;
    boolean isOver = false;

    int score;
    int type;

    /**
     * Advances the custom Animation one step per tick on the sprite until it reports finished,
     * then shows the resting frame and tells the action system it is done.
     */
    class MyFiniteTimeAction extends Action {
        boolean isDone;

        @Override
        public void step(float dt) {
            if (animation.isActionFinish()) {
                Prop.this.stop();
                isDone = true;
            } else {
                animation.runAction(dt, sprite);
            }
        }

        @Override
        public boolean isDone() {
            return isDone;
        }
    }

    public AtlasSpriteManager manager;
    As sprite;
    Animation animation;

    @Override
    public void cleanup() {
        // Detaches the sprite from its atlas manager before the usual node cleanup.
        manager.removeChild(sprite, true);
        super.cleanup();
    }

    private Prop(int type, float rotation) {
        manager = new AtlasSpriteManager(
                Tools.getTexture2D(GD.普通道具));
        // The initial rect is overwritten by the display frame that stop sets at the end of the
        // constructor.
        sprite = new As(CCRect.make(0, 0, 1, 1), manager);
        this.addChild(manager);
        manager.addChild(sprite);

        animation = new Animation(GD.ANI_普通道具);
        setType(type, rotation);
        setAnchorPoint(0, 0);
        // For a type outside the switch, frameStop keeps its default 0, so the first frame of
        // animation 0 is shown and the score is 0.
        stop();
    }

    /**
     * The bottle type turns 30 less, so a rotation of 90 becomes 60. An unknown type keeps the
     * previous frames and score.
     */
    public void setType(int type, float rotation) {
        this.type = type;
        // r is reset to 40 for every type.
        r = 40;
        // Every known type uses an even resting animation index and the next index for moving,
        // e.g. the gun uses 4 and 5; scores are 10 or 20.
        switch (type) {
            case TYPE_酒瓶:
                frameStop = 6;
                frameMove = 7;
                rotation -= 60 / 2f;
                score = 10;
                break;
            case TYPE_钱袋:
                frameStop = 2;
                frameMove = 3;
                score = 10;
                break;
            case TYPE_马蹄铁:
                frameStop = 0;
                frameMove = 1;
                score = 10;
                break;
            case TYPE_枪:
                frameStop = 4;
                frameMove = 5;
                score = 10;
                break;
            case TYPE_显示钱袋:
                frameStop = 16;
                frameMove = 17;
                score = 20;
                break;
            case TYPE_盗匪:
                frameStop = 8;
                frameMove = 9;
                score = 10;
                break;
            case TYPE_独眼盗匪:
                frameStop = 12;
                frameMove = 13;
                score = 20;
                break;
            case TYPE_疤面盗匪:
                frameStop = 14;
                frameMove = 15;
                score = 20;
                break;
            case TYPE_蒙面盗匪:
                frameStop = 10;
                frameMove = 11;
                score = 20;
                break;
        }
        setRotation(rotation);
    }

    public static Prop Creat(int type, float rotation) {
        return new Prop(type, rotation);
    }

    public void toOver() {
        // Guarded so that a second call neither restarts the animation nor changes state.
        if (!isOver) {
            isOver = true;
            sprite.setTextureRect(CCRect.make(0, 0, 0, 0));
            sprite.runAction(Animate.action(animation.animations[frameMove]));
        }
    }

    public void stop() {
        sprite.setDisplayFrame(animation.animations[frameStop].frames().get(0));
    }

    public void move() {
        sprite.runAction(Animate.action(animation.animations[frameMove]));
    }

    public void moveToStop() {
        // Sets the custom Animation to the moving index with argument 1; MyFiniteTimeAction then
        // plays it to the end and returns to the resting frame.
        animation.setFrameType(sprite, frameMove, 1);
        sprite.runAction(new MyFiniteTimeAction());
    }

    /**
     * False once toOver has run.
     */
    public final boolean canHit() {
        return !isOver;
    }

    public int getScore() {
        return score;
    }

    public int getType() {
        return type;
    }
}
