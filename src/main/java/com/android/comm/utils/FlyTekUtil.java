/*
 * Wraps speech recognition setup. showDialog asks for microphone permission and only then opens
 * IFlyTekDialog, which listens and writes into the given EditText. createUtility initialises the
 * speech SDK with the app id from resources and a fixed server address. createRecognizer and
 * createRecognizerDialog build recognizers with the same Mandarin settings; only the dialog also
 * sets the cloud engine type.
 */
package com.android.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;

public class FlyTekUtil {
    /**
     * 弹出语音的dialog
     *
     * @param activity
     * @param editText
     */
    public static void showDialog(final Activity activity, final EditText editText) {
        // This overload drops a call when Utils.isFastClick reports a fast repeat; the
        // three-argument overload does no such check.
        if (!Utils.isFastClick()) {
            showDialog(activity, editText, null);

        }
    }

    public static void showDialog(final Activity activity, final EditText editText, final IFlyTekDialog.IFlyTekListenFinish finish) {
        // The dialog is built only after the grant. Denial does nothing and shows nothing to the
        // user.
        PermissionUtil.getInstance().requestMicroPhone(activity, new OnPermissionListener() {
            @Override
            public void onGranted() {
                IFlyTekDialog mDialog;
                mDialog = new IFlyTekDialog(activity, editText);
                if (finish != null) {
                    // The finish callback is optional; with null the dialog runs without one.
                    mDialog.setListenFinish(finish);
                }
                mDialog.beginListen();
            }

            @Override
            public void onDenied() {
            }
        });
    }


    /**
     * 创建SpeechUtility
     *
     * @param context
     */
    public static void createUtility(Context context) {
        // The parameter string joins the app id from resources and the server address into one
        // comma-separated setting.
        SpeechUtility.createUtility(context, "appid="
                + context.getResources().getString(R.string.iflytek_app_id)
                + ",server_url = " + "http://dz-healthcare.xf-yun.com/msp.do");
    }

    /**
     * 创建SpeechRecognizer
     *
     * @param context
     */

    public static SpeechRecognizer createRecognizer(Context context) {
        // Built with no init listener, so initialisation errors are not reported here. vad_eos,
        // keep_alive and domain match the dialog's settings.
        SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(context, null);
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "mandarin");
        recognizer.setParameter("vad_eos", "5000");
        recognizer.setParameter("keep_alive", "1");
        recognizer.setParameter("domain", "jdsearch");
        return recognizer;
    }

    /**
     * 创建RecognizerDialog
     *
     * @param context
     * @return
     */
    public static RecognizerDialog createRecognizerDialog(Context context) {
        RecognizerDialog dialog;
        dialog = new RecognizerDialog(context, null);
        //设置语音后端点检测超时时间
        dialog.setParameter("vad_eos", "5000");
        // 设置语音输入语言
        dialog.setParameter("language", "zh_cn");
        dialog.setParameter("keep_alive", "1");
        dialog.setParameter("domain", "jdsearch");
        // Only the dialog sets the engine type, choosing cloud recognition.
        dialog.setParameter("engine_type", "cloud");
        return dialog;
    }
}
