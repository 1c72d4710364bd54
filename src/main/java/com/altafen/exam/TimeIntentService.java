/*
 * Runs a second-by-second timer on the IntentService worker thread, driven by the "totalTime" int
 * extra (in minutes) of each start intent. A missing extra or -1 does nothing, 0 counts up until
 * the running flag is cleared, and a positive value counts up to that many minutes. Each tick
 * broadcasts an "update" action carrying the elapsed seconds in the "currentTime" extra, and a
 * countdown ends with a "complete" broadcast carrying 0. onStartCommand raises the running flag
 * before each intent is queued, and onDestroy lowers it so a looping handler exits.
 */
package com.altafen.exam;

import android.app.IntentService;
import android.content.Intent;

public class TimeIntentService extends IntentService {
  private int currentTime = 0;
  private int totalTime; //总时间 分钟
  private boolean isRunning; //是否正在进行计时

  public TimeIntentService() {
    super("time");
  }

  @Override public void onCreate() {
    super.onCreate();

  }

  /**
   * Sets isRunning before handing the intent to the superclass queue, so the flag is already true
   * when onHandleIntent starts looping.
   */
  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    /**
     * totalTime， 就是你在启动这个服务是传过来的常量 若为0 计时
     * 若为xx做倒计时count down
     */
    isRunning = true;
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * 每隔一秒发一次广播通知主UI更新计时时间
   * 当计时到导倒计时目标时结束发送广播
   *
   * @param intent
   */
  @Override protected void onHandleIntent(Intent intent) {
    /**
     * totalTime， 就是你在启动这个服务是传过来的常量若为0，计时
     * 若为xx做倒计时count down
     */
    try {
      // A missing extra falls back to -1, which returns at once without any broadcast; currentTime
      // restarts at 0 for every handled intent.
      totalTime = intent.getIntExtra("totalTime", -1);
      currentTime = 0;
      if (totalTime == -1) {
        return;
      } else if (totalTime == 0) { //计时
        while (isRunning) {
          currentTime++;
          Thread.sleep(1000);
          sendStatus("update", currentTime);
        }
      } else { //倒计时
        // The bound is inclusive, so totalTime 2 gives a limit of 120 and the loop still runs at
        // currentTime 120, making the last update 121 before "complete".
        while (isRunning && currentTime <= totalTime * 60) {
          currentTime++;
          Thread.sleep(1000);

          sendStatus("update", currentTime);
        }
        // Also sent when the loop ends early because isRunning was cleared.
        sendStatus("complete", 0);
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  private void sendStatus(String Action, int currentTime) {
    Intent mIntent = new Intent();
    mIntent.setAction(Action);
    mIntent.putExtra("currentTime", currentTime);
    sendBroadcast(mIntent);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // A running loop sees this only after its current one-second sleep ends.
    isRunning = false;
    totalTime = -1;
  }
}
