/* Stand-in for the iFlytek speech SDK's SpeechRecognizer (not served). The recognizer object is
 * made (the init listener hears SUCCESS), but there is no speech engine behind it: each
 * startListening reports ERROR_COMPONENT_NOT_INSTALLED to its listener, on the main thread, and no
 * result. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Context context;
    private final Map<String, String> parameters = new HashMap<String, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean listening;

    private SpeechRecognizer(Context context) {
        this.context = context;
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer(context);
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /**
     * Parameters are stored but never read, so settings such as VAD_EOS change nothing here,
     * whereas the SDK applies them to the listening session.
     */
    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        listening = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!listening) {
                    return;
                }
                listening = false;
                if (listener != null) {
                    listener.onError(new SpeechError(ErrorCode.ERROR_COMPONENT_NOT_INSTALLED, "没有安装语音组件"));
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    public boolean isListening() {
        return listening;
    }

    public void stopListening() {
        listening = false;
    }

    public void cancel() {
        listening = false;
    }
}
