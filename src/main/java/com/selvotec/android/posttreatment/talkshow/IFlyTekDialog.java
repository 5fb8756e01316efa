/*
 * Runs a speech-to-text session that types recognised words into a given EditText. beginListen
 * checks the network and the microphone, then starts the recognizer and shows a listening dialog
 * whose microphone image follows the volume. Pressing OK dismisses that dialog, which stops the
 * recognizer if it is still listening, and shows a recognising dialog until the result flagged b
 * arrives. Each result is parsed from JSON and inserted at the cursor, and IFlyTekListenFinish is
 * told after each word group and when the session finishes. A second, shared status dialog also
 * shows the no-network and timeout messages, which close themselves after one second.
 */
package com.selvotec.android.posttreatment.talkshow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.FlyTekUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.home.RecogniseVoice;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class IFlyTekDialog implements View.OnClickListener {
    private Context context;
    /**
     * Listening dialog, built once in initDialog. Its dismiss listener stops the recognizer and
     * reports isFinish true.
     */
    private Dialog mIFlyTekDialog;
    private View dialogView;

    ImageView iv_voice;
    private TextView cancel;
    private TextView finish;
    /**
     * Status dialog, created lazily and reused for the no-network, timeout and recognising states.
     * It is closed by postCloseDialog, by dismissAllDialog and by the result flagged b.
     */
    Dialog dialog;
    private SpeechRecognizer mIat;// 语音识别器
    private EditText inputContent;
    private IFlyTekListenFinish listenFinish;
    private RecognizerListener mRecoListener;
    /**
     * Single background thread that runs the delayed close of the status dialog.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Modes for showVoiceDialog: 0 and 1 show a warning that closes itself, 2 a progress view that
     * stays up.
     */
    private final int DIALOG_NO_NETWORK = 0;
    private final int DIALOG_OVER_TIME = 1;
    private final int DIALOG_RECOGNIZE = 2;

    public IFlyTekDialog(Context context, EditText inputContent) {
        super();
        // The order matters here: setListener needs the buttons from initView and the dialog from
        // initDialog. The recognizer listener only touches iv_voice once beginListen starts a
        // session, which is after initView has run.
        initParams(context, inputContent);
        mIat = FlyTekUtil.createRecognizer(context);
        initRecognizerListener();
        initView();
        initDialog();
        setListener();
    }

    private void initParams(Context context, EditText inputContent) {
        this.context = context;
        this.inputContent = inputContent;
    }

    public void setListenFinish(IFlyTekListenFinish listenFinish) {
        this.listenFinish = listenFinish;
    }

    private void initRecognizerListener() {
        // mRecoListener is only built when there is no recognizer or it is idle; otherwise it
        // stays null.
        if (mIat == null || !mIat.isListening()) {
            mRecoListener = new RecognizerListener() {
                @Override
                public void onVolumeChanged(int i, byte[] bytes) {
                    // Each volume report swaps the microphone image through updateVoice.
                    updateVoice(i);
                }

                @Override
                public void onBeginOfSpeech() {
                    UtilLog.i("Iflytek ----> begin speech");
                }

                @Override
                public void onEndOfSpeech() {
                    // Closing the listening dialog here also runs its dismiss listener, which
                    // reports isFinish true.
                    if (mIFlyTekDialog != null && mIFlyTekDialog.isShowing()) {
                        mIFlyTekDialog.dismiss();
                    }
                }

                @Override
                public void onResult(RecognizerResult recognizerResult, boolean b) {
                    UtilLog.i("recognizerResult---->" + recognizerResult.getResultString());
                    inputContent.requestFocus();
                    // The result string is parsed as JSON into RecogniseVoice. ws holds the word
                    // groups, each group's cw holds words, and each word's w text is inserted.
                    RecogniseVoice words = new Gson().fromJson(recognizerResult.getResultString(), RecogniseVoice.class);
                    if (words != null && words.ws != null && !words.ws.isEmpty()) {
                        for (RecogniseVoice.RecogniseWords wses : words.ws) {
                            for (RecogniseVoice.RecogniseWords.CreateWord engine : wses.cw) {
                                int index = inputContent.getSelectionStart();
                                String content = inputContent.getText().toString();
                                Editable eb = inputContent.getEditableText();
                                // Text goes in at the cursor when the cursor lies inside the text.
                                // At the end (index equal to length), or with no selection (-1),
                                // it is appended. For "abc" with the cursor at 1, "x" gives
                                // "axbc"; with the cursor at 3 it gives "abcx".
                                if (index >= 0 && index < content.length()) {
                                    eb.insert(index, engine.w);
                                } else {
                                    eb.append(engine.w);
                                }
                            }
                            // Called once per word group with isFinish false and the field's
                            // cursor at that point.
                            if (listenFinish != null) {
                                listenFinish.listenFinish(false, inputContent.getSelectionStart());
                            }
                        }
                    }
                    // When b is true and the status dialog is showing, the dialog is closed and
                    // the caller gets isFinish true. In the OK-button flow this ends the
                    // recognising state.
                    if (b && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (listenFinish != null) {
                            listenFinish.listenFinish(true, inputContent.getSelectionStart());
                        }
                    }
                    // The keyboard is brought back after every result, even one that contained no
                    // words.
                    KeyboardUtil.showSoftInputDelay(null, inputContent);
                }


                @Override
                public void onError(SpeechError error) {
                    // Code 20006 closes both dialogs and shows the microphone notice. 20002 closes
                    // them and shows the timeout message. Any other code just closes them.
                    if (error.getErrorCode() == 20006) {
                        dismissAllDialog();
                        showNoAuthorizeView();
                    } else {
                        if (error.getErrorCode() == 20002) {
                            dismissAllDialog();
                            showVoiceDialog(DIALOG_OVER_TIME);
                        } else {
                            dismissAllDialog();
                        }

                        UtilLog.i("Iflytek init error---->" + error.getErrorCode());
                        // The 20006 branch skips this. Otherwise, once the recognizer is idle,
                        // focus and the keyboard return to the field.
                        if (!mIat.isListening()) {
                            inputContent.requestFocus();
                            KeyBoardManager.show(inputContent);
                        }
                    }
                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {
                }
            };
        }
    }

    /**
     * Closes whichever of the listening and status dialogs is showing. Closing the listening one
     * also runs its dismiss listener.
     */
    private void dismissAllDialog() {
        if (this.mIFlyTekDialog != null && this.mIFlyTekDialog.isShowing()) {
            this.mIFlyTekDialog.dismiss();
        }

        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    private void updateVoice(int volume) {
        // Uses steps of 6: 0–5 shows voice0, 6–11 voice1, 12–17 voice2, 18–23 voice3, and 24 and
        // up voice4. A volume of 13 therefore selects voice2.
        if (volume < 6) {
            iv_voice.setImageResource(R.drawable.voice0);
        } else if (volume < 12) {
            iv_voice.setImageResource(R.drawable.voice1);
        } else if (volume < 18) {
            iv_voice.setImageResource(R.drawable.voice2);
        } else if (volume < 24) {
            iv_voice.setImageResource(R.drawable.voice3);
        } else {
            iv_voice.setImageResource(R.drawable.voice4);
        }
    }

    private void initView() {
        dialogView = View.inflate(context, R.layout.ptt_talk_dialog, null);
        finish = (TextView) dialogView.findViewById(R.id.btn_ok);
        // The cancel button's id comes from the other R class, and onClick matches on that same
        // constant.
        cancel = (TextView) dialogView.findViewById(com.suirui.zhumu.R.id.btn_cancel);
        iv_voice = (ImageView) dialogView.findViewById(R.id.iv_voice);
    }

    private void showNoticeDialog() {
        final SimpleDialog dialog = SimpleDialog.getDialog(context);
        // Above API 22 one message is shown; on older systems a longer one is used.
        if (Build.VERSION.SDK_INT > 22) {
            dialog.setCotnentText("麦克风被占用");
        } else {
            dialog.setCotnentText("APP需要访问您的麦克风.请启用麦克风-设置/隐私/麦克风");
        }
        // The notice cannot be cancelled, and both of its buttons only close it.
        dialog.setButton1Text("确定").setCancelable(false)
                .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton1Click() {
                        dialog.dismissDialog();
                    }

                    @Override
                    public void onButton2Click() {
                        dialog.dismissDialog();
                    }
                });
        dialog.showDialog();
    }

    private void showNoAuthorizeView() {
        // dismiss stops the recognizer and closes the listening dialog before the notice appears.
        dismiss();
        showNoticeDialog();
    }

    private void initDialog() {
        mIFlyTekDialog = new Dialog(context, R.style.VoiceDialogStyle);
        mIFlyTekDialog.setContentView(dialogView);
        mIFlyTekDialog.setCanceledOnTouchOutside(false);
    }

    private void showVoiceDialog(int type) {
        // Created once and reused, so later calls only change which views are visible and the tip
        // text.
        if (dialog == null) {
            View contentView = View.inflate(context, R.layout.ptt_voice_progress, null);
            dialog = new Dialog(context, R.style.TANCStyle);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
        }
        // The views are looked up again on every call, because the dialog is built without keeping
        // references to them.
        ProgressBar pb = (ProgressBar) dialog.findViewById(R.id.pb_recognize);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_plaint);
        TextView tvTips = (TextView) dialog.findViewById(R.id.tv_voice_tips);

        if (type == DIALOG_NO_NETWORK) {
            pb.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            tvTips.setText("没有网络");
            dialog.show();
            postCloseDialog();
        } else if (type == DIALOG_OVER_TIME) {
            pb.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            tvTips.setText("网络连接超时");
            dialog.show();
            postCloseDialog();
        } else if (type == DIALOG_RECOGNIZE) {
            pb.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            tvTips.setText("正在识别");
            dialog.show();
        }
    }

    private void postCloseDialog() {
        if (dialog != null) {
            Runnable runner = new Runnable() {
                @Override
                public void run() {
                    MobileDispatcher.CloudwiseThreadStart();
                    dialog.dismiss();
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            };
            // The close runs one second later on the executor's thread, wrapped between the
            // MobileDispatcher start and end calls.
            executor.schedule(runner, 1000, TimeUnit.MILLISECONDS);
        }
    }

    public void beginListen() {
        // The checks run in order. No network shows the status message, a recorder in use shows
        // the microphone notice, and only otherwise does recognition start and the listening
        // dialog appear.
        if (!NetWorkUtil.isNetworkConnected()) {
            showVoiceDialog(DIALOG_NO_NETWORK);
        } else if (AudioPlayUtil.judgeIsRecorderUsed()) {
            showNoAuthorizeView();
        } else {
            mIat.startListening(mRecoListener);
            mIFlyTekDialog.show();
        }
    }

    private void setListener() {
        finish.setOnClickListener(this);
        cancel.setOnClickListener(this);

        mIFlyTekDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                // Every dismissal of the listening dialog reaches here, whether from OK, end of
                // speech, cancel or an error. So a set listener always gets isFinish true when
                // this dialog closes.
                if (null != mIat && mIat.isListening()) {
                    mIat.stopListening();
                }
                if (listenFinish != null) {
                    listenFinish.listenFinish(true, inputContent.getSelectionStart());
                }
            }
        });

        mIFlyTekDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Runs only when the dialog is cancelled, for example by the back key, and calls
                // cancel on the recognizer rather than stopListening.
                if (null != mIat && mIat.isListening()) {
                    mIat.cancel();
                }
            }
        });
    }

    private void dismiss() {
        // The recognizer is stopped first, then the dismiss listener reports isFinish true.
        mIat.stopListening();
        mIFlyTekDialog.dismiss();
    }

    private void cancel() {
        // The recognizer is cancelled before the dialog closes; the dismiss listener still reports
        // isFinish true.
        mIat.cancel();
        mIFlyTekDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/talkshow/IFlyTekDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.btn_ok:
                // Dismissing runs the dismiss listener, which stops listening. The recognising
                // dialog shown next stays up until the result flagged b closes it.
                mIFlyTekDialog.dismiss();
                showVoiceDialog(DIALOG_RECOGNIZE);
                break;
            case com.suirui.zhumu.R.id.btn_cancel:
                cancel();
                break;
            default:
                break;
        }
    }

    /**
     * isFinish is false after each inserted word group, and true when the listening dialog closes
     * or the result flagged b closes the status dialog. position is the field's cursor at that
     * moment.
     */
    public interface IFlyTekListenFinish {
        // 听写成功回调方法，若isFinish回调true则语音识别完成
        void listenFinish(boolean isFinish, int position);
    }
}
