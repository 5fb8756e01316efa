/*
 * Tracks sync progress for the whole app in one singleton with mostly static state, and posts it
 * as a SynStateEvent through the helper's eventPost. synOnStart marks the run active with result
 * 36 and starts a background loop. While that result holds, the loop asks a handler to move the
 * shown progress one step toward the ceiling set by setProgress. Setting any other result through
 * setSynResult ends the loop.
 */
package com.selvotec.android.doctor.async;

import android.os.Message;
import android.os.SystemClock;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.app.BaseHandler;
import com.selvotec.android.base.modules.threadpool.ThreadPools;
import com.selvotec.android.doctor.app.HelperFactory;

/**
 * 同步状态
 */
public class SynState {

    // 更新进度消息
    private static final int PROGRESSBAR_SETPROGRESS = 0x02;

    private static double mProgress;
    private static double maxProgress;

    // 同步文件数量与当前位置
    private static int mSrcSize;
    private static int mSrcPostition;


    private static Threadhandler handler;


    // eventbus
    public SynStateEvent synStateEvent = new SynStateEvent(0, 0, 0);

    private static final class Instance {
        static final SynState synState = new SynState();
    }

    private SynState() {
    }

    public static SynState getInstance() {
        return Instance.synState;
    }

    public static boolean isRuning() {
        // A sync counts as running only while the event's result is 36, as set by synOnStart.
        return getInstance().synStateEvent.getSynResult() == 36;
    }

    public void setSynResult(int result_) {
        synStateEvent.setSynResult(result_);
        HelperFactory.getInstance().eventPost(synStateEvent);
    }

    /**
     * 启动同步，计算进度
     */
    public void synOnStart() {
        // The result is set without posting an event; the handler is built once and reused by
        // later runs.
        synStateEvent.setSynResult(36);
        if (handler == null) {
            handler = new Threadhandler(this);
        }
        ThreadPools.getAsyncThreadPool().execute(new ProgressRunnable(this));
    }

    public void setSrcSize(int srcSize) {
        mSrcSize = srcSize;
        synStateEvent.srcSize = srcSize;
    }

    public void setSrcPosition(int srcPosition) {
        mSrcPostition = srcPosition;
        synStateEvent.srcPostition = srcPosition;
    }

    /**
     * Sets the current value and the ceiling the animation climbs to. For example, setProgress(20,
     * 40) makes progress step 20, 21 and so on up to 40. Values set before the loop's reset runs
     * are cleared back to 0.
     */
    public void setProgress(double startProgress, double maxProgress) {
        mProgress = startProgress;
        SynState.maxProgress = maxProgress;
    }

    private void updateProgress(double progress) {
        mProgress = progress;

        synStateEvent.progress = (int) progress;
        sendEvent();
    }

    public void sendEvent(){
        HelperFactory.getInstance().eventPost(synStateEvent);
    }

    public int getSrcSize() {
        return mSrcSize;
    }

    public int getSrcPostition() {
        return mSrcPostition;
    }

    public double getProgress() {
        return mProgress;
    }

    // 进度动画
    private static class ProgressRunnable implements Runnable {
        SynState synState;

        ProgressRunnable(SynState synState) {
            this.synState = synState;
        }

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            // Resets progress and file counters at each start so a new run begins at 0. No step is
            // taken until a ceiling is set, because the handler ignores ticks while maxProgress is
            // 0.
            maxProgress = 0;
            mProgress = 0;
            synState.synStateEvent.progress = 0;
            synState.synStateEvent.srcSize = 0;
            synState.synStateEvent.srcPostition = 0;
            while (SynState.isRuning()) {

                // 当当前进度小于最大进度指定值时，增加进度值
                if (mProgress < maxProgress) {
                    handler.sendEmptyMessage(PROGRESSBAR_SETPROGRESS);
                }
                // Ticks are 100 ms apart except from 30 to 50, where they slow to 1500 ms. Going
                // from 0 to a ceiling of 40 takes about 3 s for the first 30 steps and about 15 s
                // for the last 10.
                if (mProgress >= 30 && mProgress <= 50) {
                    // 控制process的增加速度
                    ProgressMis = 1500;
                } else {
                    // 控制process的增加速度
                    ProgressMis = 100;
                }
                SystemClock.sleep(ProgressMis);
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }

    }

    private static int ProgressMis = 100;

    static class Threadhandler extends BaseHandler<SynState> {
        public Threadhandler(SynState reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(SynState reference, Message msg) {
            switch (msg.what) {

                case PROGRESSBAR_SETPROGRESS:
                    if (maxProgress != 0) {

                        // Both values are clamped to 100. The value is compared again here because
                        // several ticks can queue before one is handled, and the check keeps it
                        // from passing the ceiling.
                        if (mProgress > 100) {
                            mProgress = 100;
                        }
                        if (maxProgress > 100) {
                            maxProgress = 100;
                        }
                        if (mProgress < maxProgress) {
                            mProgress++;
                        }
                        reference.updateProgress((int) mProgress);
                    }
                    break;
            }
        }
    }
}
