/*
 * Shows a full-width dialog that holds a press-to-record control and passes each finished
 * recording to the rest of the app as an event. show inflates the layout and wires the close label
 * and the background to dismiss. It then sets up the shared SelvotecAudioRecorder around the
 * record button and builds a Dialog whose touch dispatch feeds every event to that recorder. A
 * finished recording is posted on the default EventBus as a one-item VoiceCallBack list, and the
 * dialog closes. The optional MyOnDismissListener is called from both dismiss and the dialog's own
 * dismiss callback; dismiss does nothing until show has run.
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

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.record.SelvotecAudioRecorder;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.recording.location.VoiceCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RecorDialog {
	private Dialog mDialogShareContent;
	public TextView mClose;
	public LinearLayout rcChat_popup;
	public RelativeLayout btn_rcd;
	public SelvotecAudioRecorder record;
    /**
     * Set through onDismiss(MyOnDismissListener) and may stay null, which both dismiss paths check
     * before calling it.
     */
    MyOnDismissListener listener;
    /** 录音layout */
    public RelativeLayout record_dialog_bg;
	
	public void show(Activity activity){
        View mViewPop = View.inflate(activity, R.layout.ptt_record_dialog, null);
        mClose = (TextView) mViewPop.findViewById(R.id.tv_delete_img_create_case);
        rcChat_popup = (LinearLayout) mViewPop.findViewById(R.id.rcChat_popup);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dismiss();
            }
        });
        btn_rcd = (RelativeLayout) mViewPop.findViewById(R.id.btn_rcd_create_case);
        /** 找控件: 录音Layout */
        record_dialog_bg = (RelativeLayout) mViewPop.findViewById(R.id.record_dialog_bg);
		record_dialog_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The recorder is fetched through getInstance and bound again to the current activity and
		// btn_rcd each time show runs.
		record = SelvotecAudioRecorder.getInstance()
				.setContext(activity)
				.init(btn_rcd)
				.setListener(new SelvotecAudioRecorder.RecordListener() {
					@Override
					public void onFinish(String url, int length) {
						// Wraps the single result in a list; length becomes the entity's time as a
						// decimal string, so 12 gives "12".
						ArrayList<VoiceEntity> list = new ArrayList<VoiceEntity>();
						VoiceEntity entity = new VoiceEntity();
						entity.time = length+"";
						entity.url = url;
						list.add(entity);
						EventBus.getDefault().post(new VoiceCallBack(list));
						dismiss();
					}

					@Override
					public void onCancel() {

					}

					@Override
					public boolean isFirstUse() {

						return false;
					}
				});
        mDialogShareContent = new Dialog(activity, R.style.NewBaseDialog){
			// Every touch on the dialog window, not only those on btn_rcd, goes to the recorder
			// before normal dispatch, so it still gets move and up events after the finger leaves
			// the button.
			public boolean dispatchTouchEvent(MotionEvent event) {
				int[] location = new int[2];
				btn_rcd.getLocationInWindow(location);
				// 把触摸事件交给录音控件处理
				record.ontuch(event);
				return super.dispatchTouchEvent(event);
			};
		};
        mDialogShareContent.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(listener!=null){
                    listener.onDismiss();
                }
            }
        });
        // Outside touches do not close the dialog; within this class it closes from the close
        // label, the background view, the back key or a finished recording.
        mDialogShareContent.setCanceledOnTouchOutside(false);
        mDialogShareContent.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Back is consumed and closes the dialog directly; other keys fall through to
                // default handling.
                if (i == KeyEvent.KEYCODE_BACK) {
                    mDialogShareContent.dismiss();
                    return true;
                }
                return false;
            }
        });
        mDialogShareContent.setContentView(mViewPop);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialogShareContent.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        mDialogShareContent.show();
    }

    public static interface MyOnDismissListener{
        public void onDismiss();
    }
    /**
     * Does nothing until show has created the dialog.
     */
    public void dismiss(){
        if(mDialogShareContent != null){
        	mDialogShareContent.dismiss();
            if(listener != null){
                listener.onDismiss();
            }
        }
    }

    public void onDismiss(MyOnDismissListener listener) {
        this.listener = listener;
    }
}
