/*
 * Shows a full-width popup for recording a voice clip over an activity, with the shared
 * SelvotecAudioRecorder driving the record button. Every touch in the dialog window is handed to
 * the recorder, and a finished recording is posted on the default EventBus as a VoiceCallBack. The
 * dialog then closes itself. show() builds the view, the recorder hookup and the Dialog, and
 * stores them in fields that dismiss() and the touch hook later read. The dismiss callback can be
 * registered with onDismiss(...) before or after show.
 */
package com.selvotec.android.posttreatment.talkshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.audiorecoder.SelvotecAudioRecorder;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.recording.location.VoiceCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecordDialog {

    public TextView mClose;
    public LinearLayout rcChat_popup;
    public RelativeLayout btn_rcd, record_dialog_bg;
    public SelvotecAudioRecorder record;
    private Dialog mDialogShareContent;
    /**
     * Set through onDismiss(...) and read both by the Dialog's own dismiss listener and by
     * dismiss(); while null, closing runs no callback.
     */
    MyOnDismissListener listener;

    /**
     * Each call inflates a new view and creates a new Dialog, overwriting the fields. Any earlier
     * dialog is then no longer reachable through this object.
     */
    public void show(Activity activity) {
        View mViewPop = View.inflate(activity,
                R.layout.ptt_record_dialog, null);
        mClose = (TextView) mViewPop.findViewById(R.id.tv_delete_img_create_case);
        rcChat_popup = (LinearLayout) mViewPop.findViewById(R.id.rcChat_popup);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Each click is first reported to MobileDispatcher.monitorListener with the
                // clicked view and this listener's class and method descriptors, then the popup is
                // closed.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/talkshow/RecordDialog$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                RecordDialog.this.dismiss();
            }
        });
        btn_rcd = (RelativeLayout) mViewPop.findViewById(R.id.btn_rcd_create_case);
        record_dialog_bg = (RelativeLayout) mViewPop.findViewById(R.id.record_dialog_bg);
        record_dialog_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/talkshow/RecordDialog$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                RecordDialog.this.dismiss();
            }
        });
        // SelvotecAudioRecorder is a singleton, so the listener set here replaces whatever listener
        // the previous show installed.
        record = SelvotecAudioRecorder.getInstance()
                .setContext(activity)
                .init(btn_rcd).setListener(new SelvotecAudioRecorder.RecordListener() {
                    @Override
                    public boolean isFirstUse() {
                        // Always false, so the recorder is never told this is a first use.
                        return false;
                    }

                    @Override
                    public void onFinish(String audio, int duration) {
                        ArrayList<VoiceEntity> voiceEntities = new ArrayList<>();
                        VoiceEntity voiceEntity = new VoiceEntity();
                        voiceEntity.time = duration + "";
                        voiceEntity.url = audio;
                        voiceEntities.add(voiceEntity);
                        EventBus.getDefault().post(new VoiceCallBack(voiceEntities));
                        RecordDialog.this.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        mDialogShareContent = new Dialog(activity, R.style.NewBaseDialog) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {

                int[] location = new int[2];
                btn_rcd.getLocationInWindow(location);

                record.ontuch(ev);

                return super.dispatchTouchEvent(ev);
            }
        };
        mDialogShareContent.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        mDialogShareContent.setCanceledOnTouchOutside(false);
        mDialogShareContent.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                boolean state = false;
                // The back key is consumed and closes the popup; other keys return false and keep
                // their default handling.
                if (i == KeyEvent.KEYCODE_BACK) {
                    state = true;
                    mDialogShareContent.dismiss();
                }
                return state;
            }
        });
        mDialogShareContent.setContentView(mViewPop);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialogShareContent.getWindow().getAttributes();
        // Width is the default display's width in pixels.
        lp.width = display.getWidth();
        mDialogShareContent.show();
    }

    /**
     * Does nothing until show() has created the Dialog; after closing it, it calls the registered
     * callback directly.
     */
    public void dismiss() {
        if (mDialogShareContent != null) {
            mDialogShareContent.dismiss();
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    public void onDismiss(MyOnDismissListener listener) {
        this.listener = listener;
    }

    public interface MyOnDismissListener {
        void onDismiss();
    }

}
