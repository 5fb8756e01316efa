/*
 * Shows a progress dialog while a case record is shared, then switches it to a success state and
 * closes itself and the caller. show inflates the layout over the top activity from HelperFactory,
 * binds the three views and starts in STATUS_WAIT. A later setStatus(STATUS_OK) shows the check
 * mark and, two seconds on, dismisses the dialog, calls ICloseActivity.close and posts the string
 * "CLOSE_ACTIVITY" on the default EventBus. setStatus uses the views bound in show, so show must
 * run first.
 */
package com.selvotec.android.posttreatment.casefolder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import de.greenrobot.event.EventBus;

public class EnjoyPatientStatusDialog {
    /**
     * Status codes accepted by setStatus; any other value leaves the dialog unchanged.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_WAIT = 1;
    public String TAG = "DialogHorizontalButton";
    public TextView dialogContent;
    public ImageView enjoyOk;
    public ProgressBar progressBar;
    private Dialog mDialogShareContent;
    private ICloseActivity listener;

    public void show(ICloseActivity listener) {
        this.listener = listener;
        View mViewPop = View.inflate(HelperFactory.getInstance().getTopActivity(), R.layout.ptt_enjoy_patient_case_dialog, null);
        dialogContent = (TextView) mViewPop.findViewById(R.id.tv_enjoy_patient_case_dialog);
        enjoyOk = (ImageView) mViewPop.findViewById(R.id.iv_enjoy_patient_case_ok);
        progressBar = (ProgressBar) mViewPop.findViewById(R.id.pb_enjoy_patient_case_ok);
        mDialogShareContent = new Dialog(HelperFactory.getInstance().getTopActivity(), R.style.NewBaseDialog);
        mDialogShareContent.setCanceledOnTouchOutside(false);
        mDialogShareContent.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Every back key event is consumed, so the user cannot leave while it is
                    // submitting or before the timed close.
                    return true;
                }
                return false;
            }
        });
        mDialogShareContent.setContentView(mViewPop);
        mDialogShareContent.show();
        setStatus(STATUS_WAIT);
    }

    public void setStatus(int status) {
        switch (status) {
            case STATUS_WAIT:
                // "正在提交" reads "submitting"; the spinner takes the place of the check mark.
                dialogContent.setText("正在提交");
                progressBar.setVisibility(View.VISIBLE);
                enjoyOk.setVisibility(View.GONE);
                break;
            case STATUS_OK:
                dialogContent.setText("病历已共享");
                enjoyOk.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // The delayed close is scheduled only if the dialog is showing when STATUS_OK
                // arrives; otherwise neither close nor the event happens.
                if (mDialogShareContent.isShowing()) {
                    // The no-argument Handler attaches to the calling thread's Looper, so this
                    // must be called on a thread that has one, normally the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MobileDispatcher.CloudwiseThreadStart();
                            mDialogShareContent.dismiss();
                            listener.close();
                            EventBus.getDefault().post("CLOSE_ACTIVITY");
                            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                        }
                    }, 2000);
                }
                break;
        }
    }

    public void dismiss() {
        if (mDialogShareContent != null) {
            mDialogShareContent.dismiss();
        }
    }

    public interface ICloseActivity {
        void close();
    }
}
