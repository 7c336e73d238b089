/*
 * Groups goal objects under a numeric id: a task counts as met only when every goal it holds
 * reports success, and a running flag marks it active or finished. The nested interfaces are the
 * goal kinds, each taking its own kind of game event through callBack.
 */
package hll.valritia.task;

import java.util.Vector;

public class Task {
  private int id;
  private boolean isRun;
  public Vector<TaskMsg> msgs;

  public Task(int id) {
    this.id = id;
    msgs = new Vector<TaskMsg>();
  }

  public void addTask(TaskMsg msg) {
    synchronized (msgs) {
      // Duplicates are judged by equals, so adding the same goal twice keeps one copy.
      if (msgs.indexOf(msg) == -1) {
        msgs.add(msg);
      }
    }
  }

  public boolean isRuning() {
    return isRun;
  }

  public void start() {
    isRun = true;
  }

  public void stop() {
    isRun = false;
  }

  public boolean isOk() {
    for (TaskMsg msg : msgs) {
      if (!msg.isOk()) {
        return false;
      }
    }
    return true;
  }

  public int getId() {
    return id;
  }

  public interface TaskMsg {
    void init();

    boolean isOk();
  }

  /**
   * 收集
   */
  public interface Collect extends TaskMsg {
    boolean callBack(int type, int num);
  }

  /**
   * 通关
   */
  public interface Win extends TaskMsg {
    boolean callBack(boolean isWin);
  }

  /**
   * 下一个球
   * 
   * @example：一步之遥:type=4
   * 
   */
  public interface NextBall extends TaskMsg {
    boolean callBack(int type);
  }

  /**
   * 连击数
   */
  public interface Combo extends TaskMsg {
    boolean callBack(int numCombo);
  }

}
