/*
 * Holds player progress stored in the "save" SharedPreferences plus per-round counters. get()
 * creates one shared instance whose constructor calls read() to load totals, coins, unlocked rank,
 * revive count, per-index win/loss counts, collected props and achievement flags; save() writes
 * them back. init(rank) resets the round counters before a round starts. Achievements are TM
 * entries kept sorted with unlocked ones first, so a position in tasks and a TM id can differ.
 */
package hll.valritia.cocos2d.xibudashu.r;

import android.content.Context;
import android.content.SharedPreferences;

import game.data.GD;

import hll.valritia.tool.Tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 游戏当前数据
 */
public final class GameData {

	/**
	 * Indexed values append their index to these prefixes, e.g. "win_0" or "tasklock_3".
	 */
	private static final String ATT_道具收集 = "prop_";
	private static final String ATT_成就 = "tasklock_";
	private static final String ATT_总分 = "total_";
	private static final String ATT_提示 = "tishi_";
	private static final String ATT_关卡 = "rank_";
	private static final String ATT_失败 = "lose_";
	private static final String ATT_胜利 = "win_";
	//复活次数
	private static final String ATT_复活 = "Fuhuo_";

	public boolean isTiShi;
	public int total;
	public int njinbi;
	public int num_广告次数;
	public int maxRank;
	public int nFuhuo;
	public int[] winNum;
	public int[] loseNum;
	public int[] props;
	public TM[] tasks;
	
	public int rank;
	private int score;
	private int hitNum;
	private int killboss;
	private int maxCombo;
	private int combo;
	
	/**
	 * Position in this array is the achievement id: TM i gets cjImages[i].
	 */
	public static short[] cjImages = new short[] {
		GD.成就_酒瓶终结者, GD.成就_银行家, GD.成就_蹄铁专家, GD.成就_铁面执法, GD.成就_收藏家,
		GD.成就_不死之身, GD.成就_蒙混过关, GD.成就_百发百中, GD.成就_得分过万, GD.成就_再来一次,
		GD.成就_坚持到底, GD.成就_你沉迷了, GD.成就_一步之遥, GD.成就_神枪手20, GD.成就_神枪手40,
		GD.成就_神枪手60, GD.成就_神枪手80, GD.成就_神枪手100
	};

	private static GameData instance;
	
	/**
	 * Sorts unlocked entries before locked ones, then by ascending id; ids 3 (unlocked), 1
	 * (locked), 0 (unlocked) order as 0, 3, 1.
	 */
	public static final class TM implements Comparable<TM> {
		int image;
		int id;
		boolean isUnLock;
		@Override
		public int compareTo(TM t) {
			if (t.isUnLock != isUnLock) return isUnLock ? -1 : 1;
			return id - t.id;
		}
		public final boolean isUnLock() {
			return isUnLock;
		}
		public final int getImage() {
			return image;
		}
		public final int getId() {
			return id;
		}
	}
	
	public GameData(){
		read();
	}
	
	private String help;
	
	public String getHelp() {
		// Read once and cached; if an IOException occurs, help stays null and the next call reads
		// again.
		if (help == null) {
			InputStream in = null;
			ByteArrayOutputStream out = null;
			try {
				out = new ByteArrayOutputStream();
				in = Tools.getDataInputStream(GD.DAT_help);
				byte[] buff = new byte[8192];
				for (int n = 0;;) {
					n = in.read(buff);
					if (n == -1) break;
					out.write(buff, 0, n);
				}
				out.flush();
				// The collected bytes are decoded as UTF-8 only after the whole stream has been
				// read.
				help = new String(out.toByteArray(), "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				if (out != null) {
					try {out.close();}catch (IOException e) {}
				}
				if (in != null) {
					try{in.close();}catch (IOException e) {}
				}
			}
		}
		return help;
	}
	
	private void read () {
		if (winNum == null) winNum = new int[4];
		if (loseNum == null) loseNum = new int[4];
		if (props == null) props = new int[10];
		if (tasks == null) {
			tasks = new TM[cjImages.length];
			for (int i = 0; i < tasks.length; ++i) tasks[i] = new TM();
		}
		//读取已保存的游戏数据
		SharedPreferences p = Tools.context.getSharedPreferences("save", Context.MODE_PRIVATE);
		//总分
		total = p.getInt(ATT_总分, 0);
		//是否需要提示
		isTiShi = p.getBoolean(ATT_提示, true);
		//已解开的最高有效关卡
		maxRank = p.getInt(ATT_关卡, 1);
		
		// Defaults when nothing is stored: one revive, no coins, five ad uses.
		nFuhuo = p.getInt(ATT_复活, 1);
		njinbi = p.getInt("jinbi", 0);
		num_广告次数 = p.getInt("num_广告次数", 5);
		
		for (int i = 0; i < winNum.length; ++i) {
			winNum[i] = p.getInt(ATT_胜利 + i, 0);
		}
		for (int i = 0; i < loseNum.length; ++i) {
			loseNum[i] = p.getInt(ATT_失败 + i, 0);
		}
		for (int i = 0; i < props.length; ++i) {
			props[i] = p.getInt(ATT_道具收集 + i, 0);
		}
		// Ids and images come from the index i, and the sort below then reorders the entries by
		// unlock state.
		for (int i = 0; i < tasks.length; ++i) {
			TM t = tasks[i];
			t.image = cjImages[i];
			t.id = i;
			t.isUnLock = p.getBoolean(ATT_成就 + i, false);
		}
		//已解锁的成就在前
		Arrays.sort(tasks);
	}

	public void save() {
		SharedPreferences p = Tools.context.getSharedPreferences("save", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		// Values still at their default (total 0, hint on, rank 1, zero counts, locked
		// achievements) are not written, so those keys keep whatever was stored before.
		if (total > 0) e.putInt(ATT_总分, total);
		if (!isTiShi) e.putBoolean(ATT_提示, isTiShi);
		if (maxRank > 1) e.putInt(ATT_关卡, maxRank);
		e.putInt(ATT_复活, nFuhuo);
		e.putInt("jinbi", njinbi);
		for (int i = 0; i < winNum.length; ++i) {
			if (winNum[i] > 0) e.putInt(ATT_胜利 + i, winNum[i]);
		}
		for (int i = 0; i < loseNum.length; ++i) {
			if (loseNum[i] > 0) e.putInt(ATT_失败 + i, loseNum[i]);
		}
		for (int i = 0; i < props.length; ++i) {
			if (props[i] > 0) e.putInt(ATT_道具收集 + i, props[i]);
		}
		for (int i = 0; i < tasks.length; ++i) {
			if (tasks[i].isUnLock)
			e.putBoolean(ATT_成就 + tasks[i].id, tasks[i].isUnLock);
		}
		e.putInt("num_广告次数", num_广告次数);
		e.commit();
	}
	
	public static GameData get() {
		if(instance==null)
			instance =  new GameData();
		return instance;
	}

	/**
	 * Linear search by TM id; returns null when no entry matches.
	 */
	public TM getTM(int id) {
		for(TM t : tasks) if (t.id == id) return t;
		return null;
	}
	
	/**
	 * 返回指定编号的任务时候已经完成
	 */
	public boolean taskIsUnLock(int id) {
		// Here id is a position in the sorted array, not a TM id; the same holds for taskImage.
		return tasks[id].isUnLock;
	}
	
	/**
	 * 返回任务的长度 
	 */
	public int taskLen() {
		return tasks.length;
	}
	
	public int taskImage(int id) {
		return tasks[id].image;
	}
	
	/**
	 * Resets only the per-round counters; saved progress fields are left untouched.
	 */
	public void init(int rank) {
		maxCombo = 0;
		killboss = 0;
		combo = 0;
		hitNum = 0;
		score = 0;
		playtime = 0;
		this.rank = rank;
	}
	
	/**
	 * 已经玩的时间 
	 */
	public float playtime;

	public final int getRank() {
		return rank;
	}

	public final int getScore() {
		return score;
	}

	public void addScore(int i) {
		score += i;
	}

	public final int getHitNum() {
		return hitNum;
	}

	public void addHitNum(int i) {
		hitNum += i;
	}

	public final int getKillboss() {
		return killboss;
	}

	public void addKillBoss(int i) {
		killboss += i;
	}

	public final int getMaxCombo() {
		return maxCombo;
	}

	public final int getCombo() {
		return combo;
	}

	public final void setCombo(int combo) {
		// maxCombo only grows: combo 5 then 0 leaves maxCombo at 5.
		if (combo > maxCombo) maxCombo = combo;
		this.combo = combo;	
	}

	public final void addCombo(int i) {
		setCombo(combo + i);
	}

	public void setTaskOver(int id) {
		// An id with no matching TM makes getTM return null, and this line throws
		// NullPointerException.
		getTM(id).isUnLock = true;
		// Re-sorting moves the newly unlocked entry ahead of the locked ones.
		Arrays.sort(tasks);
	}
}
