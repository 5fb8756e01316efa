/*
 * A process-wide singleton that counts down with a java.util.Timer. It ticks once per second,
 * starting immediately, and posts the remaining milliseconds to whichever handler startRun
 * received last. A new task starts only when none exists or the previous one has finished, marked
 * by time of -1. Each run subtracts 1000 and sends the result. Going negative cancels the task and
 * timer so a later startRun can restart.
 */
package com.selvotec.android.onlineprescribe.view;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器 每秒发送一次消息
 * 
 */
public class CountTimer {
	private CountTimer() {
	}

	private static final CountTimer countTimer = new CountTimer();

	public static CountTimer getCountTimer() {
		return countTimer;
	}

	private Timer timer;
	private InnerTimerTask innerTimerTask;
	private Handler handler;

	
	public long getTime(){
		// Returns 0 when no task exists.
		return innerTimerTask!=null ? innerTimerTask.time : 0 ;
	}
	public void startRun(long time, Handler handler) {
		this.handler = handler;
		// A task whose time is -1 has finished or failed to schedule, so it is replaced rather
		// than resumed.
		if (innerTimerTask == null || innerTimerTask.time == -1) {
			innerTimerTask = new InnerTimerTask();
			innerTimerTask.time = time;
			timer = new Timer();
			try {
				// Zero delay means the first run happens at once, so the first message is time
				// minus 1000.
				timer.schedule(innerTimerTask, 0, 1000);
			} catch (Exception e) {
				// Marking the failed task as finished lets the next startRun try again.
				innerTimerTask.time = -1;
			}
		}
	}

	/**
	 * 注意！：调用此方法之后必须使用 startRun()方法重新开始
	 */
	public void reSetCount() {
		if (innerTimerTask != null) {
			innerTimerTask.cancel();
			innerTimerTask = null;
		}
	}

	public class InnerTimerTask extends TimerTask {
		private long time = -1;

		@Override
		public void run() {
			time -= 1000;
			// Runs on the Timer thread; the Handler delivers the message on its own looper thread.
			// msg.what is an int, hence the cast.
			handler.sendEmptyMessage((int) time);
			if (time < 0) {
				// Clearing the outer references lets the next startRun build a fresh Timer and
				// task.
				if (innerTimerTask != null) {
					innerTimerTask.cancel();
					innerTimerTask = null;
				}
				if (timer != null) {
					timer.cancel();
					timer.purge();
					timer = null;
				}
				time = -1;
			}
		}
	}
}
