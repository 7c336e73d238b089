/*
 * Builds a fixed list of achievement tasks, feeds game events into their goals and reports each
 * task once all its goals hold. init() must run after get() and before any Call* method: it
 * creates the tasks with ids from 0, drops those GameData already marks unlocked, sorts every goal
 * into one list per event kind and replays the saved collection counts. Each static Call* method
 * passes one event to the goals of its kind, drops goals whose callBack returned true, and then
 * lets callOver() record and remove finished tasks.
 */
package hll.valritia.task;

import android.util.Log;

import hll.valritia.cocos2d.xibudashu.r.Ball;
import hll.valritia.cocos2d.xibudashu.r.GameData;
import hll.valritia.cocos2d.xibudashu.r.Prop;

import java.util.Vector;

public class TaskManage {
  private static TaskManage me;
  static String TAG = TaskManage.class.getSimpleName();
  GameData gameData;

  public interface CallBack {
    void completeTask(int id);
  }

  // 收集
  class Collect implements Task.Collect {
    final int max;
    final int type;
    int num;
    int count;
    private boolean ismin;
    private boolean canInit;

    public Collect(int type, int num, boolean canInit) {
      this.type = type;
      this.num = num;
      this.max = num;
      count = 0;
      this.canInit = canInit;
      ismin = num < 0;
      init();
    }

    @Override
    public boolean isOk() {
      if (ismin) {
        return count <= num;
      } else {
        return count >= num;
      }
    }

    @Override
    public void init() {
      // Only goals built with canInit reset here; others keep their count across init calls.
      if (canInit) {
        num = max;
        count = 0;
      }
    }

    @Override
    public boolean callBack(int type, int num) {
      if (this.type == type) {
        if (ismin) {
          // Amounts of the wrong sign are ignored, so a gain never offsets a loss goal and a loss
          // never reduces a gain goal.
          if (num > 0) {
            return false;
          }
          count += num;
          return isOk();
        } else {
          if (num < 0) {
            return false;
          }
          // With target 100, amounts 40 then 60 give a count of 100, so the second call returns
          // true and CallCollect stops feeding this goal.
          count += num;
          return isOk();
        }
      }
      return false;
    }
  }

  // 通关
  class Win implements Task.Win {
    /**
     * need is the wanted outcome, and isWin starts at its opposite, so the goal is unmet until a
     * matching result arrives: Win(false) holds only after a loss is reported.
     */
    boolean need;
    boolean isWin;

    public Win() {
      this(true);
    }

    public Win(boolean need) {
      super();
      this.need = need;
      isWin = !need;
    }

    @Override
    public boolean isOk() {
      if (need == isWin) {
        System.out.println("Win=" + isWin);
      }
      return need == isWin;
    }

    @Override
    public void init() {
      isWin = !need;
    }

    @Override
    public boolean callBack(boolean isWin) {
      // A mismatched result also overwrites isWin, but returning false keeps the goal listed, so a
      // later matching result can still satisfy it.
      this.isWin = isWin;
      return need == isWin;
    }

  }

  // 总分
  class Score implements Task.NextBall {

    /**
     * Target for the running total in GameData. The total is read live at each check rather than
     * stored, and as a NextBall goal it is rechecked after every ball.
     */
    public int num;

    public Score(int num) {
      super();
      this.num = num;
    }

    @Override
    public boolean isOk() {
      return gameData.total >= num;
    }

    @Override
    public void init() {
    }

    @Override
    public boolean callBack(int type) {
      return gameData.total >= num;
    }

  }

  // 连击数
  class Combo implements Task.Combo {
    /**
     * Holds once a single reported combo reaches needNum, for example needNum 20 with combo 25.
     * callBack then returns true and the goal leaves the combo list, so later, lower combos cannot
     * clear it.
     */
    int needNum;
    boolean isOk;

    public Combo(int needNum) {
      super();
      this.needNum = needNum;
    }

    @Override
    public boolean isOk() {
      return isOk;
    }

    @Override
    public void init() {
      isOk = false;
    }

    @Override
    public boolean callBack(int combo) {
      isOk = combo >= needNum;
      return isOk;
    }

  }

  Vector<Task.Collect> collects;
  Vector<Task.Combo> combos;
  Vector<Task.Win> wins;
  Vector<Task.NextBall> balls;

  Vector<Task> tasks;

  CallBack callBack;

  private void initTask连击(int i, int j) {
    Task task = new Task(i);
    task.addTask(new Combo(j));
    tasks.add(task);
  }

  private void initTask一步之遥(int i) {
    Task task = new Task(i);
    // 一步之遥
    task.addTask(new Task.NextBall() {
      boolean isok;

      @Override
      public boolean isOk() {
        return isok;
      }

      @Override
      public void init() {
        isok = false;
      }

      @Override
      public boolean callBack(int type) {
        isok = type == Ball.TYPE_警徽;
        return isok;
      }
    });
    task.addTask(new Win(false));
    tasks.add(task);
  }

  private void initTask总分(int i, int j) {
    Task task = new Task(i);
    task.addTask(new Score(j));
    tasks.add(task);
  }

  private void initTask百发百中(int i) {
    Task task = new Task(i);
    // Starts true in init and turns false on the first negative amount of any type. Returning true
    // then drops it from the collect list, so it stays false until the next init().
    task.addTask(new Task.Collect() {
      boolean isOk;

      @Override
      public boolean isOk() {
        return isOk;
      }

      @Override
      public void init() {
        isOk = true;
      }

      @Override
      public boolean callBack(int type, int num) {
        if (num < 0) {
          isOk = false;
          // 结束检查
          return true;
        }
        return false;
      }
    });
    task.addTask(new Win());
    tasks.add(task);
  }

  private void initTask蒙混过关(int i) {
    Task task = new Task(i);

    // Holds after the first negative amount for any of the four bandit prop types; other types and
    // positive amounts leave it unchanged.
    task.addTask(new Task.Collect() {
      boolean isOk;

      @Override
      public boolean isOk() {
        return isOk;
      }

      @Override
      public void init() {
        isOk = false;
      }

      @Override
      public boolean callBack(int type, int num) {
        if (num < 0) {
          switch (type) {
          case Prop.TYPE_盗匪:
          case Prop.TYPE_蒙面盗匪:
          case Prop.TYPE_疤面盗匪:
          case Prop.TYPE_独眼盗匪:
            isOk = true;
            return true;
          default:
            break;
          }
        }
        return false;
      }
    });
    task.addTask(new Win());
    tasks.add(task);
  }

  private void initTask收集(int i, Object... objects) {
    Task task = new Task(i);
    // Arguments are read as pairs of type and target. An odd count runs past the array end, and a
    // non-Integer argument fails the cast.
    for (int j = 0; j < objects.length;) {
      int type = (Integer) objects[j++];
      int num = (Integer) objects[j++];
      task.addTask(new Collect(type, num, true));
    }
    tasks.add(task);
  }

  private boolean _无失败并通关() {
    // True only when no rank has a recorded loss and every rank has at least one win; empty arrays
    // pass both loops.
    for (int num : gameData.loseNum) {
      if (num > 0) {
        return false;
      }
    }
    for (int num : gameData.winNum) {
      if (num <= 0) {
        return false;
      }
    }
    return true;
  }

  private void initTask无失败(int i) {
    Task task = new Task(i);
    task.addTask(new Task.Win() {
      boolean isWin;

      @Override
      public boolean isOk() {
        // Needs a reported win, and it also needs the whole GameData record to be loss-free with
        // every rank won; the record is read again at each check.
        return isWin && _无失败并通关();
      }

      @Override
      public void init() {
        isWin = false;
      }

      @Override
      public boolean callBack(boolean isWin) {
        this.isWin = isWin;
        // A win returns true, which drops the goal from the win list, so isWin stays true from
        // then on.
        return isWin;
      }
    });

    tasks.add(task);
  }

  /**
   * Calling this overload also replaces any earlier callback with null.
   */
  public static TaskManage get() {
    return get(null);
  }

  public static TaskManage get(CallBack callBack) {
    // Lazily creates the single instance that the static Call* methods reach through me.
    if (me == null) {
      me = new TaskManage();
    }
    me.setCallBack(callBack);
    return me;
  }

  private TaskManage() {
  }

  public void init() {
    collects = new Vector<Task.Collect>();
    combos = new Vector<Task.Combo>();
    wins = new Vector<Task.Win>();
    balls = new Vector<Task.NextBall>();
    tasks = new Vector<Task>();
    gameData = GameData.get();

    // Ids follow this call order, so inserting a task here shifts the id, and therefore the
    // GameData entry, of every later task.
    int i = 0;
    initTask收集(i++, Prop.TYPE_酒瓶, 100);
    initTask收集(i++, Prop.TYPE_钱袋, 100);
    initTask收集(i++, Prop.TYPE_马蹄铁, 100);
    initTask收集(i++, Prop.TYPE_枪, 100);
    initTask收集(i++, Prop.TYPE_酒瓶, 100, Prop.TYPE_钱袋, 100, Prop.TYPE_马蹄铁, 100,
        Prop.TYPE_枪, 100);
    // 无失败并通关
    initTask无失败(i++);

    initTask蒙混过关(i++);
    initTask百发百中(i++);

    initTask总分(i++, 10000);
    initTask总分(i++, 20000);
    initTask总分(i++, 50000);
    initTask总分(i++, 100000);

    initTask一步之遥(i++);
    initTask连击(i++, 20);
    initTask连击(i++, 40);
    initTask连击(i++, 60);
    initTask连击(i++, 80);
    initTask连击(i++, 100);

    // Tasks whose GameData entry is already unlocked are removed; j steps back so that the element
    // shifted into slot j is not skipped.
    for (int j = 0; j < tasks.size(); j++) {
      Task task = tasks.elementAt(j);
      if (gameData.getTM(task.getId()).isUnLock()) {
        tasks.removeElementAt(j);
        j--;
      }
    }

    // 监听所有任务
    for (Task task : tasks) {
      for (Task.TaskMsg msg : task.msgs) {
        // Each goal lands in one list only. Combo is tested first, and score goals go to the
        // next-ball list because they implement NextBall.
        if (msg instanceof Task.Combo) {
          combos.add((Task.Combo) msg);
        } else if (msg instanceof Task.NextBall) {
          balls.add((Task.NextBall) msg);
        } else if (msg instanceof Task.Win) {
          wins.add((Task.Win) msg);
        } else if (msg instanceof Task.Collect) {
          collects.add((Task.Collect) msg);
        }
      }
      task.start();
    }

    // 初始化
    for (Task.TaskMsg msg : collects) {
      msg.init();
    }
    for (Task.TaskMsg msg : combos) {
      msg.init();
    }
    for (Task.TaskMsg msg : balls) {
      msg.init();
    }
    for (Task.TaskMsg msg : wins) {
      msg.init();
    }
    // 回调数据: the saved counts go to the goals once; CallCollect adds them back to props.
    for (int j = 0; j < gameData.props.length; j++) {
      // CallCollect adds back only positive counts. A zero or negative entry is left at 0, and a
      // negative one is replayed to the goals as a loss event.
      int saved = gameData.props[j];
      gameData.props[j] = 0;
      CallCollect(j, saved);
    }
  }

  public void setCallBack(CallBack callBack) {
    this.callBack = callBack;
  }

  /**
   * Reads me's lists and gameData, so init() must already have run.
   */
  public static synchronized void CallCollect(int type, int num) {
    Log.v(TAG, "收集:" + type + "," + num);

    // Only gains are added to the stored totals, while losses reach only the goals. type indexes
    // props directly, so it must lie within the array.
    if (num > 0) {
      me.gameData.props[type] += num;
    }
    // Walks backwards so that removing a finished goal does not skip the one after it.
    for (int i = me.collects.size() - 1; i >= 0; i--) {
      Task.Collect element = me.collects.elementAt(i);
      if (element.callBack(type, num)) {
        me.collects.removeElementAt(i);
      }
    }
    me.callOver();
  }

  public static synchronized void CallCombo(int combo) {
    Log.v(TAG, "连击数:" + combo);
    for (int i = me.combos.size() - 1; i >= 0; i--) {
      Task.Combo element = me.combos.elementAt(i);
      if (element.callBack(combo)) {
        me.combos.removeElementAt(i);
      }
    }
    me.callOver();
  }

  public static synchronized void CallWin(boolean iswin) {
    Log.v(TAG, "游戏胜利:" + iswin);
    if (iswin) {
      // The tally is updated before the goals are notified, so the loss-free check run in callOver
      // already includes this result.
      me.gameData.winNum[me.gameData.rank]++;
    } else {
      me.gameData.loseNum[me.gameData.rank]++;
    }
    for (int i = me.wins.size() - 1; i >= 0; i--) {
      Task.Win element = me.wins.elementAt(i);
      if (element.callBack(iswin)) {
        me.wins.removeElementAt(i);
      }
    }
    me.callOver();
  }

  public static synchronized void CallNextBall(int type) {
    Log.v(TAG, "下个球:" + type);

    // Goals are never removed here and the return value is ignored, so each next-ball goal is
    // rechecked after every ball.
    for (int i = me.balls.size() - 1; i >= 0; i--) {
      Task.NextBall element = me.balls.elementAt(i);
      element.callBack(type);
    }
    me.callOver();
  }

  private void callOver() {
    // Each running task that is met is recorded, reported to the callback if one is set, and
    // stopped. Every stopped task is then removed, with i stepped back so the next task is not
    // skipped. Its goals remain in the per-kind lists.
    for (int i = 0; i < tasks.size(); i++) {
      Task task = tasks.elementAt(i);
      if (task.isRuning() && task.isOk()) {
        Log.v(TAG, "完成任务:" + task.getId());
        gameData.setTaskOver(task.getId());
        if (callBack != null) {
          callBack.completeTask(task.getId());
        }
        task.stop();
      }
      if (!task.isRuning()) {
        tasks.removeElementAt(i);
        i--;
      }
    }
  }

}
