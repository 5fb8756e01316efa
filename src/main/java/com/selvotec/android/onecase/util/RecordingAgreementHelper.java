/*
 * Gates an action behind the recording notice: showRecordingNoticeWindow either calls agree at
 * once or shows RecordingNoticeDialog and calls agree from its agree click. agree reads
 * onAgreedCallback at that moment, so the callback must be set before the user agrees.
 */
package com.selvotec.android.onecase.util;

import com.selvotec.android.onecase.RecordPlayActivity;
import com.selvotec.android.onecase.RecordingNoticeDialog;

/**
 * 播放录音前的“录音须知”确认：本页已确认过则直接放行，否则弹出录音须知，用户同意后关闭弹窗并回调。
 */
public class RecordingAgreementHelper {

    private RecordPlayActivity activity;
    private OnAgreedCallback onAgreedCallback;

    public RecordingAgreementHelper(RecordPlayActivity activity) {
        this.activity = activity;
    }

    public interface OnAgreedCallback {
        void onAgree();
    }

    public void setOnAgreedCallback(OnAgreedCallback onAgreedCallback) {
        this.onAgreedCallback = onAgreedCallback;
    }

    /**
     * @param isHaveShowed 本页是否已经确认过录音须知
     * @param notice       须知内容，为空时使用布局中的默认文字
     */
    public void showRecordingNoticeWindow(boolean isHaveShowed, String notice) {
        if (isHaveShowed) {
            agree();
            return;
        }
        // A one-element array lets the listener, created in the same expression, reach the dialog
        // it has to close.
        final RecordingNoticeDialog[] dialog = new RecordingNoticeDialog[1];
        dialog[0] = new RecordingNoticeDialog(activity, notice, new RecordingNoticeDialog.OnAgreeRecordingNoticeListener() {
            @Override
            public void onAgreeRecordingNoticeClick() {
                // 弹窗不会自己关闭，同意后由这里关闭
                dialog[0].dismiss();
                agree();
            }
        });
        dialog[0].show();
    }

    private void agree() {
        // With no callback set, agreeing only closes the dialog.
        if (onAgreedCallback != null) {
            onAgreedCallback.onAgree();
        }
    }
}
