/*
 * A TextView that shows a countdown as prefix text, whole seconds remaining, then suffix text,
 * driven by ticks from the shared CountTimer singleton. beforeCountDown or onCreate loads the
 * configured length into time, calls onStart and shows the starting text. startCountDown then
 * passes time and this view's handler to CountTimer. Each tick reaches handleMessage carrying the
 * remaining milliseconds. A negative value makes the view call onFinish and hide itself, which
 * errorCountDown also does on demand.
 */
package com.selvotec.android.onlineprescribe.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.util.ToastUtil;

public class CountDownTimerTextView extends TextView {
	private long time;
	/**
	 * Length in milliseconds, 60 s by default. It is only copied into time by initTimer, so
	 * setLength takes effect at the next beforeCountDown or onCreate.
	 */
	private long lenght = 1000 * 60;
	private String textafter = "秒";
	private String textbefore = "阅读";
	public interface CountDownListener{
		/**
		 * 开始倒计时之前
		 */
		void onStart();
		/**
		 * 计时器结束的时候 
		 */
		void onFinish();
	}
	/**
	 * The default listener only shows toasts; replace it with setCountDownListener before the
	 * countdown starts.
	 */
	public CountDownListener countDownListener = new CountDownListener() {
		
		@Override
		public void onStart() {
			ToastUtil.longShow("onStart");
		}
		
		@Override
		public void onFinish() {
			ToastUtil.longShow("onFinish");
		}
	};
	public CountDownTimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountDownTimerTextView(Context context, AttributeSet attrs,
                                  int defStyle) {
		super(context, attrs, defStyle);
	}

	public CountDownTimerTextView(Context context) {
		super(context);
	}

	/**
	 * msg.what carries the remaining milliseconds. Integer division gives whole seconds: with a
	 * 60000 ms length the first tick sends 59000 and shows 59, and 59500 would also show 59.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			time = msg.what;
			Log.i("handleMessage=", time + "");
			// CountTimer subtracts 1000 per tick, so 60000 gives 59000 down to 0, then -1000. Zero
			// is shown once, and only the following tick finishes.
			if (time < 0) {
				countDownListener.onFinish();
				CountDownTimerTextView.this.setVisibility(View.GONE);
				cleanTimer();
			} else {
				CountDownTimerTextView.this.setText(textbefore+time/1000+textafter);
			}
		};
	};

	public void onCreate(Bundle savedInstanceState) {
		initTimer();
		// A negative length set through setLength becomes positive here; beforeCountDown does not
		// do this.
		time = Math.abs(time);
		countDownListener.onStart();
		CountDownTimerTextView.this.setText(textbefore+time/1000+textafter);

	}

	public void onDestroy(){
		cleanTimer();
	}
	public CountDownTimerTextView setCountDownListener(CountDownListener countDownListener){
		this.countDownListener = countDownListener;
		return this;
	}

	private void initTimer() {
		time = lenght;
	}
	
	public void cleanTimer(){
	}
	/**
	 * 重置倒计时时长，显示本控件并显示初始文字
	 */
	public CountDownTimerTextView beforeCountDown() {
		initTimer();
		CountDownTimerTextView.this.setVisibility(View.VISIBLE);
		countDownListener.onStart();
		CountDownTimerTextView.this.setText(textbefore+time/1000+textafter);
		return this;
	}

	public void startCountDown() {
		// startRun ignores the call while a task is still counting, but it still switches ticks to
		// this handler, so the earlier countdown keeps running and updates this view.
		CountTimer.getCountTimer().startRun(time,handler);		
	}
	
	public void startCountDownWithReset(){
		// Dropping the current task first makes startRun create a new one from this view's time.
		CountTimer.getCountTimer().reSetCount();
		CountTimer.getCountTimer().startRun(time,handler);
	}
	/**
	 * 错误事件已经出发，将已经开始倒计时的显示取消（消失）
	 */
	public void errorCountDown(){
		countDownListener.onFinish();
		CountDownTimerTextView.this.setVisibility(View.GONE);
		cleanTimer();
	}
	/**
	 * 设置时间之后的文字
	 * @param textafter
	 */
	public CountDownTimerTextView setTextAfter(String textafter) {
		this.textafter = textafter;
		return this;
	}
	/**
	 * 设置时间之前的文字
	 * @param textbefore
	 */
	public CountDownTimerTextView setTextBefore(String textbefore) {
		this.textbefore = textbefore;
		// Until the next reset or tick, the view shows only the new prefix.
		CountDownTimerTextView.this.setText(textbefore);
		return this;
	}

	/**
	 * 设置倒计时持续时间，单位 毫秒
	 * @param time
	 */
	public CountDownTimerTextView setLength(long time) {
		this.lenght = time;
		return this;
	}

}
