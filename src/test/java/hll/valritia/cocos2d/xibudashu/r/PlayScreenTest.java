/*
 * Plays a level in GamePlay as a user would. open launches GameMain through Host, answers the
 * sound question, swipes the level-select wheel slot times and taps the start circle. It then
 * builds GamePlay from the started intent and keeps its Screen and GL view. The tests tap that
 * view, step the main looper in 16 ms frames and read Screen, Role, Ball and GameData fields
 * directly to check scoring, winning, losing, the revive offer, the pause menu, help, achievements
 * and music.
 */
package hll.valritia.cocos2d.xibudashu.r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.valritia.tool.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import hll.valritia.act.GamePlay;
import hll.valritia.game.st.GameChoose;
import hll.valritia.tool.MusicPlayer;

/** A level opened from the level select's start circle, as a user plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land")
public class PlayScreenTest {
	// the pause menu's buttons and the answers of its exit dialog, in view coordinates
	static final float[] PAUSE = { 49, 436 }, CONTINUE = { 397, 108 }, SOUND = { 558, 182 },
			HELP = { 360, 257 }, EXIT = { 509, 346 }, YES = { 347, 240 }, NO = { 507, 240 };
	Host host;
	ActivityController<GamePlay> play;
	Screen s;
	View view;
	/**
	 * Set false before open to answer No and skip waiting for the title music.
	 */
	boolean sound = true;

	/** The game launched, level slot opened from the level select, with or without the tutorial. */
	void open(int slot, boolean tutorial) throws Exception {
		host = new Host().launch();
		// tishi_ is written before the level opens and decides whether it starts with GameTishi.
		prefs().edit().putBoolean("tishi_", tutorial).commit();
		Host.answer(sound ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
		if (sound) {
			Host.musicReady();
		}
		// (752, 418) is the title's start point; it opens the level select.
		Host.touch(host.view, MotionEvent.ACTION_UP, 752, 418);
		Host.step(300);
		for (int i = 0; i < slot; i++) {
			Host.swipe(host.view, 300, 600, 240);
			Host.step(1000);
		}
		// (427, 276) is the start circle; a second later GamePlay's intent has been sent.
		Host.tap(host.view, 427, 276);
		Host.step(1000);
		play = host.play();
		s = Screen.me;
		// Touches go to the GL view held in GamePlay's mGLSurfaceView field.
		view = (View) Host.get(play.get(), "mGLSurfaceView");
	}

	SharedPreferences prefs() {
		return host.main.get().getSharedPreferences("save", Context.MODE_PRIVATE);
	}

	void tap(float[] p) {
		Host.tap(view, p[0], p[1]);
	}

	/** The angle the role leaves its ball at, lead seconds from now. */
	boolean aimed(float lead, float off) {
		Role r = s.role;
		Ball b = r.ball;
		// The direction after lead seconds of turning, relative to the start angle and less off,
		// folded into 0..360: Java gives -10 % 360 = -10, and adding 360 then taking % 360 gives
		// 350.
		float a = ((r.angle + b.getRotation() + b.speed * lead - r.startAngle - off) % 360 + 360) % 360;
		float d = Math.abs(a - b.nextBallAngle);
		// The aim counts within 2 degrees either way round the circle: 359.5 and 0.5 are 1 apart,
		// not 359.
		return Math.min(d, 360 - d) < 2;
	}

	/**
	 * Taps when the role will leave toward the next ball (off 0) or elsewhere, allowing for the
	 * 0.4 s jump animation, then runs until it stands on a ball again or the round ends.
	 */
	void jump(float off) {
		// Waits at most 600 frames for the aim; the tap comes anyway if the aim is never reached.
		for (int i = 0; i < 600 && !aimed(0.4f, off); i++) {
			Host.step(16);
		}
		Ball from = s.role.ball;
		tap(new float[] { 600, 100 });
		// The jump is over when the role is back in ST_待机 on a different ball or isOver is set,
		// within at most 1000 frames.
		for (int i = 0; i < 1000 && !s.role.isOver && (s.role.st != Role.ST_待机 || s.role.ball == from); i++) {
			Host.step(16);
		}
	}

	@Test
	public void jumpsScoreAndLandOnTheNextBall() throws Exception {
		open(0, false);
		Ball first = s.role.ball, next = first.nextBall;
		jump(0);
		assertSame(next, s.role.ball);
		assertTrue(s.gameData.getScore() > 0 && s.gameData.getHitNum() > 0);
		assertEquals(s.gameData.getScore(), s.gameData.total);
		boolean allHit = true;
		for (Prop p : next.mProps) {
			allHit &= !p.canHit();
		}
		// combo counts the next ball's props only when every one of them was hit; otherwise it is
		// 0.
		assertEquals(allHit ? next.mProps.size() : 0, s.gameData.getCombo());
		assertEquals(3, s.mBalls.size());
		// 600 ms later, the ball left behind has no parent.
		Host.step(600);
		assertNull(first.parent);
	}

	@Test
	public void badgeBallWinsAndUnlocksTheNextRank() throws Exception {
		open(1, false);
		// The kill goal is met up front, so reaching the badge ball can win the round.
		s.gameData.addKillBoss(s.needKillBoss);
		jump(0);
		jump(0);
		Ball badge = s.role.ball.nextBall;
		assertTrue(badge.isOverBall());
		jump(0);
		assertSame(badge, s.role.ball);
		for (int i = 0; i < 1000 && !Screen.isOver; i++) {
			Host.step(16);
		}
		assertTrue(s.role.isWin && Screen.isOver);
		// Winning rank 1 unlocks rank 2, which is saved as rank_ and counted in win_1.
		assertEquals(2, GameData.get().maxRank);
		assertEquals(2, prefs().getInt("rank_", 0));
		assertEquals(1, prefs().getInt("win_1", 0));
		Host.step(300);
		boolean scored = false;
		for (Object c : s.getChildren()) {
			// The score layer counts as shown once it has scaled to full size.
			scored |= c instanceof GameScore && ((GameScore) c).getScaleX() == 1;
		}
		assertTrue(scored);
		tap(new float[] { 400, 200 });
		assertTrue(play.get().isFinishing());
		// GamePlay is torn down, and GameMain resumes with a new surface, so its state sees
		// maxScreen 2.
		play.pause().stop().destroy();
		host.main.resume();
		host.surface(false);
		host.surface(true);
		assertEquals(2, Host.get(host.state(), "maxScreen"));
		Host.tap(host.view, 427, 276);
		Host.step(1000);
		host.play();
		// A second play builds a new Screen with isOver cleared, and its ball turns again.
		assertTrue(Screen.me != s && !Screen.isOver);
		float turn = Screen.me.role.ball.getRotation();
		Host.step(200);
		assertTrue(turn != Screen.me.role.ball.getRotation());
	}

	@Test
	public void aLifeRewindsAFall() throws Exception {
		open(0, false);
		Ball first = s.role.ball;
		jump(180);
		// A fall spends the one life and puts the role back on the ball it left.
		assertEquals(0, s.gameData.nFuhuo);
		assertSame(first, s.role.ball);
		assertFalse(s.role.isOver);
	}

	/** With no life left, a fall stops on the revive offer. */
	void fallWithoutLives(int gold) throws Exception {
		open(0, false);
		s.gameData.nFuhuo = 0;
		s.gameData.njinbi = gold;
		for (int i = 0; i < 600 && !aimed(0.4f, 180); i++) {
			Host.step(16);
		}
		tap(new float[] { 600, 100 });
		// The revive offer pauses the screen, so the loop waits for ispause.
		for (int i = 0; i < 1000 && !s.ispause; i++) {
			Host.step(16);
		}
		Host.step(100);
	}

	@Test
	public void decliningTheReviveLetsTheFallLose() throws Exception {
		fallWithoutLives(0);
		Host.answer(AlertDialog.BUTTON_NEGATIVE);
		for (int i = 0; i < 1000 && !Screen.isOver; i++) {
			Host.step(16);
		}
		assertTrue(s.role.isFail);
		// A lost round leaves maxRank at 1 and counts lose_0.
		assertEquals(1, GameData.get().maxRank);
		assertEquals(1, prefs().getInt("lose_0", 0));
	}

	@Test
	public void goldRevivesWithFiveLives() throws Exception {
		fallWithoutLives(500);
		Host.answer(AlertDialog.BUTTON_POSITIVE);
		// 500 gold pays for the revive exactly: njinbi drops to 0 and nFuhuo becomes 5.
		assertEquals(0, s.gameData.njinbi);
		assertEquals(5, s.gameData.nFuhuo);
		for (int i = 0; i < 1000 && s.role.st != Role.ST_待机; i++) {
			Host.step(16);
		}
		assertFalse(s.role.isOver);
	}

	@Test
	public void withoutGoldTheGoldListBillsUnpaidAndOffersAgain() throws Exception {
		fallWithoutLives(0);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		Host.answer(AlertDialog.BUTTON_POSITIVE);
		AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(list != offer);
		// Picking item 1 of the gold list leaves gold at 0, and a new dialog mentioning 500
		// appears.
		shadowOf(list).clickOnItem(1);
		Host.step(100);
		assertEquals(0, s.gameData.njinbi);
		assertTrue(ShadowDialog.getLatestDialog() != list);
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()
				.contains("500"));
	}

	@Test
	public void tutorialShowsOnceAndATapEndsIt() throws Exception {
		open(0, true);
		for (int i = 0; i < 1000 && s.role.istishi != 3; i++) {
			Host.step(16);
		}
		GameTishi tishi = (GameTishi) Host.get(s, "tishi");
		// Once istishi reaches 3, the tutorial shows with the ball stopped, and one tap removes it
		// and starts ST_起跳.
		assertTrue(tishi.isVisible() && s.role.ball.isStop);
		tap(new float[] { 600, 100 });
		assertNull(tishi.parent);
		assertEquals(Role.ST_起跳, s.role.st);
		// Leaving with back stores tishi_ as false.
		Host.key(play.get(), KeyEvent.KEYCODE_BACK);
		assertFalse(prefs().getBoolean("tishi_", true));
	}

	@Test
	public void pauseMenuAnswers() throws Exception {
		open(0, false);
		tap(PAUSE);
		assertSame(s, s.pause.parent);
		float turn = s.role.ball.getRotation();
		Host.step(500);
		// While paused, the ball's rotation stays fixed for 500 ms, and pausing has saved Fuhuo_
		// as the single life.
		assertEquals(turn, s.role.ball.getRotation(), 0);
		assertEquals(1, prefs().getInt("Fuhuo_", 0));
		tap(SOUND);
		assertFalse(MusicPlayer.music_open);
		tap(SOUND);
		assertTrue(MusicPlayer.music_open);
		tap(EXIT);
		// EXIT shows the yes/no panel; NO hides it, and CONTINUE removes the pause layer so the
		// ball turns again.
		assertTrue(s.pause.yesOrNo.isVisible());
		tap(NO);
		assertFalse(s.pause.yesOrNo.isVisible());
		tap(CONTINUE);
		assertNull(s.pause.parent);
		Host.step(500);
		assertTrue(turn != s.role.ball.getRotation());
		Host.key(play.get(), KeyEvent.KEYCODE_BACK);
		// Back during play pauses too, and YES on the exit panel finishes GamePlay.
		assertTrue(s.ispause);
		tap(EXIT);
		tap(YES);
		assertTrue(play.get().isFinishing());
	}

	@Test
	public void helpShowsTheHelpText() throws Exception {
		open(0, false);
		tap(PAUSE);
		tap(HELP);
		ShadowAlertDialog help = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
		assertEquals(GameData.get().getHelp(), help.getMessage().toString());
		assertTrue(help.getMessage().toString().startsWith("点击屏幕"));
	}

	@Test
	public void achievementMetInPlayUnlocksAndPopsUp() throws Exception {
		open(0, false);
		// A total of 9999 meets achievement 8 on the next jump; its pop-up is gone within 3 s, and
		// tasklock_8 is saved by the time of the pause.
		s.gameData.total = 9999;
		jump(0);
		assertTrue(GameData.get().getTM(8).isUnLock());
		assertNotNull(s.taskmsg);
		Host.step(3000);
		assertNull(s.taskmsg);
		tap(PAUSE);
		assertTrue(prefs().getBoolean("tasklock_8", false));
	}

	@Test
	public void gameMusicLoopsAndFollowsPause() throws Exception {
		open(0, false);
		Host.musicReady(s.player);
		// The level plays track 0 on loop; pausing GamePlay stops it, and resume together with
		// regained window focus plays it again.
		assertEquals(0, Host.get(s.player, "id"));
		android.media.MediaPlayer player = (android.media.MediaPlayer) Host.get(s.player, "player");
		assertTrue(player.isPlaying() && player.isLooping());
		play.pause();
		assertFalse(player.isPlaying());
		play.resume();
		play.get().onWindowFocusChanged(true);
		assertTrue(player.isPlaying());
	}

	@Test
	public void soundTurnedOnInALevelPlaysOnlyTheLevelTrack() throws Exception {
		sound = false;
		open(0, false);
		tap(PAUSE);
		tap(SOUND);
		Host.musicReady(s.player);
		Host.musicReady();
		assertTrue(Host.playing(s.player));
		// Sound turned on inside a level starts the level's player but leaves the title music
		// silent.
		assertFalse(Host.playing(Host.titleMusic()));
	}
}
