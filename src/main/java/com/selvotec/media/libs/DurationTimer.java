/*
 * Drives a recording clock that shows elapsed time as mm:ss in a TextView and as progress on a
 * SeekBar, and reports when a maximum is passed. While running, a TimerHandler on the main looper
 * ticks every 100 ms. Each tick computes elapsed time from mBaseStartTime and pushes it to
 * updateView, which never moves the display backwards. Time from earlier segments enters only
 * through mRealDuration, which updateDuration sums from media files, so it should be refreshed
 * before start. bindView must come before start, pause or clean, since they use the TextView.
 */
package com.selvotec.media.libs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.media.R;

import java.util.ArrayList;
import java.util.List;

public class DurationTimer {
    public interface Callback
    {
        /**
         * Called on the main thread on every tick once the computed duration exceeds the maximum,
         * so it repeats until pause stops the ticks.
         */
        void onTimeOver();
    }

    private static final String TAG = DurationTimer.class.getSimpleName();

    /**
     * Subtracted from each ticked duration: start puts mBaseStartTime 500 ms later, so a tick
     * reads 500 ms less than the wall time elapsed plus mRealDuration.
     */
    private static final int OFFSET = 500;

    private TextView mTextView = null;
    private SeekBar mSeekBar = null;
    private TimerHandler mHandler = null;
    private long mStartTime;
    private long mPauseTime;
    private long mBaseStartTime = 0;
    /**
     * Limit in milliseconds, also used as the SeekBar maximum.
     */
    private long mMaxDuration = 0;
    /**
     * Total length in milliseconds of previously recorded files, added on top of the current
     * segment.
     */
    private long mRealDuration = 0;
    private boolean mIsRunning = false;
    private Callback mCallback = null;
    /**
     * Largest duration shown so far; updateView ignores smaller values, and clean resets it to 0.
     */
    private long mDisplayTime = 0;

    public DurationTimer(long maxDuration)
    {
        mHandler = new TimerHandler(this);
        mMaxDuration = maxDuration;
    }

    public void bindView(TextView tv, SeekBar seekBar)
    {
        this.mTextView = tv;
        this.mSeekBar = seekBar;

        // The seek bar only shows progress and swallows user touches
        this.mSeekBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/media/libs/DurationTimer$1", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                return true;
            }
        });
        // Progress is set in milliseconds, so the maximum is kept in the same unit.
        this.mSeekBar.setMax((int)mMaxDuration);
    }

    public void setCallback(Callback callback)
    {
        this.mCallback = callback;
    }

    /**
     * Returns wall time since the last start plus mRealDuration, without OFFSET, and freezes at
     * mPauseTime once paused; e.g. mRealDuration 4000, started 2500 ms ago, gives 6500.
     */
    public long getCurrentDuration()
    {
        long curent = 0;

        if (mIsRunning)
        {
            curent = System.currentTimeMillis();
            curent = (curent - mStartTime) + mRealDuration;
        }
        else
            curent = (mPauseTime - mStartTime) + mRealDuration;

        return curent;
    }

    /**
     * Resets the clock and both views to zero; mMaxDuration and the callback are kept.
     */
    public void clean()
    {
        this.mIsRunning = false;
        this.mStartTime = 0;
        this.mPauseTime = 0;
        this.mRealDuration = 0;
        this.mBaseStartTime = 0;
        this.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        this.mTextView.setText("00:00");
        this.mSeekBar.setProgress(0);
        this.mDisplayTime = 0;
    }

    public void start()
    {
        mIsRunning = true;
        // Example: mRealDuration 3000 and a start at wall time T give a base of T-2500, so one
        // second later a tick shows 1000+3000-500 = 3500 ms.
        this.mBaseStartTime = (System.currentTimeMillis() - mRealDuration) + OFFSET;
        this.mStartTime = System.currentTimeMillis();
        // The first tick runs as soon as the main looper handles it; later ticks reschedule
        // themselves.
        this.mHandler.start();

        this.mTextView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.media_shape_oval_b_ff0007, 0, 0, 0);
    }

    public void pause()
    {
        this.mIsRunning = false;
        this.mPauseTime = System.currentTimeMillis();
        this.mHandler.stop();

        this.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Sums the durations of the given files; files whose duration can't be read (-1) are skipped,
     * and a null or empty list resets the total to 0.
     */
    public void updateDuration(ArrayList<String> list)
    {
        if (list == null || list.isEmpty())
        {
            this.mRealDuration = 0;
            return ;
        }

        this.mRealDuration = 0;

        for (String filePath : list)
        {
            long duration = MediaUtils.getMediaDurationFromMetadata(filePath);
            if (duration != -1)
                this.mRealDuration += duration;
        }
    }

    private void updateView(long duration)
    {
        // Right after a restart, ticks can fall below the last shown value because of OFFSET;
        // dropping them keeps the clock from stepping back.
        if (duration < mDisplayTime)
            return ;

        // Example: 125500 ms gives second 5 and minute 2, shown as 02:05; minutes are not capped,
        // so 100 minutes shows as 100:00.
        long second = duration / 1000 % 60;
        long minute = duration / 1000 / 60;
        long mills = duration % 1000;

        mTextView.setText(
                (minute < 10 ? "0" + minute: minute)
                + ":"
                + (second < 10 ? "0" + second: second));

        if (mSeekBar != null)
            mSeekBar.setProgress((int)duration);

        this.mDisplayTime = duration;
    }

    /**
     * Bound to the main looper so updateView runs on the UI thread; every message uses what 0,
     * which stop removes.
     */
    private static class TimerHandler extends Handler
    {
        private DurationTimer mTimer = null;

        public TimerHandler(DurationTimer timer)
        {
            super(Looper.getMainLooper());
            this.mTimer = timer;
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            long now = System.currentTimeMillis();
            long duration = now - this.mTimer.mBaseStartTime;

            this.mTimer.updateView(duration);
            // Rescheduled before the limit check, so ticks go on past the maximum until pause is
            // called.
            this.sendEmptyMessageDelayed(0, 100);

            if (duration > mTimer.mMaxDuration && mTimer.mCallback != null)
                mTimer.mCallback.onTimeOver();
        }

        private void start()
        {
            this.sendEmptyMessage(0);
        }

        private void stop()
        {
            this.removeMessages(0);
        }
    }
}
