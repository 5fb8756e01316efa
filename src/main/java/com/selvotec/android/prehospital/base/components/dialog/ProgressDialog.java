/*
 * Shows a non-cancelable upload progress dialog whose percentage label creeps toward the latest
 * reported value. showDialog() installs a fresh view and starts a worker thread. While the
 * isShowing flag holds, that thread posts a label update through the handler every 200 ms, and
 * each update advances the value one step via getmNowProgress(). setmProgress() supplies targets
 * from the caller, and the dialog's dismiss listener clears the flag so the thread exits.
 */
package com.selvotec.android.prehospital.base.components.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

/**
 * 上传进度条
 *
 */
public class ProgressDialog {
    public static final int SLEEP_TIME = 200;
    private BaseDialog dialog;
    private boolean isShowing;
    private int mProgress;
    private int mOldProgress;
    TextView msg_tv;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * that thread must have one, and label updates run there.
     */
    private Handler handler = new Handler();
    private int mNowProgress;
    /**
     * Percentage points added per tick; a larger step catches up to the target faster.
     */
    private int stepLong = 1;

    /**
     * Reuses the dialog across calls but always inflates a fresh view and sets it as the dialog's
     * content, so tv and msg_tv are the labels on screen.
     */
    public BaseDialog showDialog(Context context) {
        View v = View.inflate(context, R.layout.pre_intention_upload_progress, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_progress);
        msg_tv =  (TextView) v.findViewById(R.id.tv_title);
        mOldProgress = 0;
        mProgress = 0;
        if (dialog == null) {
            dialog = new BaseDialog(context);
            dialog.setPauseClose(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.setContentView(v);
        dialog.show();
        // Clearing the flag here is what ends the polling loop in startProgressTextThread().
        dialog.setOnDismissListener(new BaseDialog.MyOnDismissListener() {
            @Override
            public void onDismiss() {
                isShowing = false;
            }
        });
        isShowing = true;
        startProgressTextThread(tv);
        return dialog;
    }

    public void setContentMsg(String msg){
        msg_tv.setText(msg);
    }
    private void startProgressTextThread(final TextView tvPercent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                // The flag is checked once per 200 ms cycle, so one more update may still be
                // posted after dismissal.
                while (isShowing) {
                    try {
                        Thread.sleep(SLEEP_TIME);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MobileDispatcher.CloudwiseThreadStart();
                                tvPercent.setText(getmNowProgress() + "%");
                                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }).start();
    }

    public void setmProgress(int mProgress) {
        // The previous target becomes a floor that getmNowProgress() jumps up to.
        this.mOldProgress = this.mProgress;
        this.mProgress = mProgress;
    }

    public int getmNowProgress() {
        // With stepLong 1, targets 10 then 30 show 1 through 10 and then 11 up to 30, one value
        // per 200 ms tick. If targets 10 and 40 arrive while 2 is shown, 10 becomes the floor and
        // the next tick shows 10.
        if (mNowProgress < mOldProgress) {
            mNowProgress = mOldProgress;
        } else if (mNowProgress < mProgress) {
            mNowProgress += stepLong;
        } else {
            // Once caught up, the target itself is returned, so overshooting by a large step never
            // displays above it.
            return mProgress;
        }
        return mNowProgress;
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    public void setStepLong(int step) {
        this.stepLong = step;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
