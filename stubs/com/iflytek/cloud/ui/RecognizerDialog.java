/* Stand-in for the iFlytek speech SDK's RecognizerDialog (not served). There is no speech engine to
 * listen with, so show() opens nothing: the listener gets ERROR_COMPONENT_NOT_INSTALLED, on the main
 * thread, and no result. */
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

import java.util.HashMap;
import java.util.Map;

public class RecognizerDialog {

    private final Context context;
    private final Map<String, String> parameters = new HashMap<String, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        this.context = context;
        if (initListener != null) {
            final InitListener l = initListener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    /**
     * The parameters are kept but never read, so they change nothing here, unlike the SDK, which
     * applies them to the dialog's session.
     */
    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RecognizerDialogListener l = listener;
        if (l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onError(new SpeechError(ErrorCode.ERROR_COMPONENT_NOT_INSTALLED, "没有安装语音组件"));
            }
        });
    }

    /** Never showing: the stand-in has no dialog to show. */
    public boolean isShowing() {
        return false;
    }

    public void dismiss() {
    }
}
