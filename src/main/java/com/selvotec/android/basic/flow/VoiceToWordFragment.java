/*
 * Runs a dictation screen: recognised speech is inserted into an EditText at the cursor, and the
 * text can be saved as a draft keyed by case id. init reads the launching intent, fills the
 * editor, wires listeners and creates the recognizer. After one second it either opens the
 * speaking panel and starts listening, or shows the idle speak panel when there is no network. The
 * isVoiceToWord flag is the shared state: speak controls set it and start listening, while
 * touching the editor, tapping the speaking panel, pausing or an error clear it. Recognition
 * results are inserted only while it is set, and handlers switch among the three panels rl_speak,
 * rl_speaking and rl_voice_bottom.
 */
package com.selvotec.android.basic.flow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.Eutils;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.google.gson.Gson;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.home.RecogniseVoice;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.libs.logs.LogUploader;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * The host activity must be a VoiceToWordActivity: init casts getActivity() to it, and later code
 * calls changeActionBarRightValue and finish on it.
 */
public class VoiceToWordFragment extends AbsBaseFragment {

    @Override
    public void setFragmentType(int fragmentType) {

    }

    /**
     * Assigned by VoiceToWordFragment$$ViewInjector.inject during init and set back to null by its
     * reset.
     */
    @InjectView(R.id.rl_speak)
    public RelativeLayout rl_speak;
    @InjectView(R.id.rl_speaking)
    public RelativeLayout rl_speaking;
    @InjectView(R.id.et_content)
    public EditText et_content;
    @InjectView(R.id.rl_voice_bottom)
    public RelativeLayout rl_voice_bottom;
    ;
    /**
     * Initial text from the intent extra "replyContent", which may hold HTML; setEditText renders
     * it with Html.fromHtml.
     */
    private String replyContent;

    private String patientId;
    /**
     * caseId is the SharedPreferences key under which replyDraftSave stores the draft.
     */
    private String caseId;
    private String caseType;

    /**
     * Starts true because init begins listening at once when online. onResult inserts text only
     * while it is true, and the restart after a final result also depends on it, so clearing it
     * ends the dictation loop.
     */
    private boolean isVoiceToWord = true;
    private Boolean isRepeatClick = false;
    private SpeechRecognizer speechRecognizer;
    /**
     * A nonzero init code creates a fresh recognizer with this same listener and replaces
     * speechRecognizer. Init is therefore retried until it reports 0.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {

            UtilLog.d("TAG", "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                UtilLog.i("TAG", code + "===================================");
                speechRecognizer = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
            }
        }
    };
    private VoiceToWordActivity voiceToWordActivity;

    @Override
    protected int getContentLayout() {
        return R.layout.bas_flow_fragment_voice_to_word;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // Loading state holds until one of the delayed runnables below switches to success after
        // 1000 ms.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        // Must run before anything below, since every later step reads the rl_* fields and
        // et_content.
        ButterKnife.inject(this, view);
        voiceToWordActivity = (VoiceToWordActivity) getActivity();
        handleIntnet();
        setEditText(replyContent);
        // 设置editText文本为null时，ActionBar的按钮不可点功能
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            voiceToWordActivity.changeActionBarRightValue(true);
        }
        // The watcher is added after setEditText, so filling in the initial text does not pass
        // through it; the emptiness check above covers that case instead.
        setTextChangedListener();
        setOnClickListener();
        setOnTouchListener();
        setOnLongClickListener();

        // startSpeaking relies on this being non-null by the time the delayed runnable or a click
        // calls it.
        speechRecognizer = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);

        // isNetConnectTip also shows the no-network toast, so the offline branch needs no message
        // of its own.
        if (!isNetConnectTip()) {
            // 延迟显示rl_speaking并开始听写
            rl_speaking.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl_speaking.setVisibility(View.VISIBLE);
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    startSpeaking();
                }
            }, 1000);

        } else {
            // Offline, only the idle panel appears and isVoiceToWord stays true although nothing
            // is listening. A speak tap sets it again before starting.
            rl_speak.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl_speak.setVisibility(View.VISIBLE);
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                }
            }, 1000);
        }


    }

    /**
     * 设置EditText高度
     */
    public void setEditHeight() {
        /*获取EditText左上角位置*/
        int[] et_content_location = new int[2];
        // getLocationInWindow fills [x, y]; only y, the editor's top edge, is used below.
        et_content.getLocationInWindow(et_content_location);
        /*获取屏幕高度*/
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();

        /*设置EditText的高度=屏幕高度-bottom高度-EditText上面的控件的高度*/
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) et_content.getLayoutParams();
        int bottom_height = getBottomHeight(height);
        // The cast requires et_content's parent to be a RelativeLayout. For example, a 1920-pixel
        // display gives bottom 660, and a top at y = 300 gives 1920 - 660 - 300 - 10 = 950.
        layoutParams.height = height - bottom_height - et_content_location[1] - 10;
        et_content.setLayoutParams(layoutParams);
    }

    private int getBottomHeight(int height) {
        // 获取bottom控件的高度
        int bottom_height;
        // A single threshold: a height of 1280 yields 440, and a height of 1300 or more yields
        // 660.
        if (height < 1300) {
            bottom_height = 440;
        } else {
            bottom_height = 660;
        }
        return bottom_height;
    }


    /**
     * Every extra may be absent. An absent replyContent shows empty text, and an absent caseId
     * makes replyDraftSave skip the write.
     */
    private void handleIntnet() {
        // Extras come from the intent that started the host activity.
        Intent intent = getActivity().getIntent();
        replyContent = intent.getStringExtra("replyContent");
        patientId = intent.getStringExtra("patientId");
        caseId = intent.getStringExtra("caseId");
        caseType = intent.getStringExtra("caseType");
    }

    private void setEditText(String replyContent) {
        // Null becomes "" so that Html.fromHtml always gets a string, and trim runs on the raw
        // markup before parsing.
        et_content.setText(Html.fromHtml(replyContent == null ? "" : replyContent.trim()));
        // The cursor is placed at the end, so the first dictated result is appended after the
        // existing text.
        et_content.setSelection(et_content.length());
    }

    @Override
    public void onPause() {
        // Acts only while dictating. With the flag cleared, later results are ignored and no
        // restart follows, and a user who was typing keeps the editing layout.
        if (isVoiceToWord) {
            isVoiceToWord = false;
            rl_voice_bottom.setVisibility(View.GONE);
            rl_speaking.setVisibility(View.GONE);
            rl_speak.setVisibility(View.VISIBLE);
        }
        super.onPause();
    }

    /**
     * Three groups of ids. Idle speak controls start dictation after a network check.
     * Speaking-panel controls clear the flag and return to idle without stopping the session, so
     * its remaining results are dropped. The voice icon hides the soft keyboard and starts
     * dictation.
     */
    @OnClick({R.id.tv_speak, R.id.rl_speak, R.id.ll_speak_inner, R.id.tv_speaking, R.id.rl_speaking, R.id.fl_speaking, R.id.progress_speaking, R.id.tv_tip_speaking, R.id.tv_voice_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_speak:
            case R.id.ll_speak_inner:
            case R.id.tv_speak:
                // Offline, nothing changes except the toast that isNetConnectTip shows.
                if (!isNetConnectTip()) {
                    isVoiceToWord = true;
                    rl_speak.setVisibility(View.GONE);
                    rl_voice_bottom.setVisibility(View.GONE);
                    rl_speaking.setVisibility(View.VISIBLE);
                    startSpeaking();
                }
                break;
            case R.id.rl_speaking:
            case R.id.fl_speaking:
            case R.id.progress_speaking:
            case R.id.tv_speaking:
            case R.id.tv_tip_speaking:
                isVoiceToWord = false;
                rl_speaking.setVisibility(View.GONE);
                rl_voice_bottom.setVisibility(View.GONE);
                rl_speak.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_voice_icon:
                isVoiceToWord = true;
                KeyBoardManager.hide(getActivity());
                rl_voice_bottom.setVisibility(View.GONE);
                rl_speak.setVisibility(View.GONE);
                // The speaking panel appears 100 ms later, while listening starts immediately
                // below.
                rl_speaking.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_speaking.setVisibility(View.VISIBLE);
                    }
                }, 100);
                // This path has no network check before starting, so an offline state is handled
                // later in the recognizer callbacks.
                startSpeaking();
                break;
        }
    }

    /**
     * Ends the current listening session but leaves isVoiceToWord unchanged. A final result
     * arriving afterwards can still insert text and restart listening.
     */
    public void stopSpeaking() {
        if (null != speechRecognizer) {
            speechRecognizer.stopListening();
        }
    }

    private void startSpeaking() {
        // Listening starts only after the microphone permission is granted, and denial finishes
        // the whole activity. Each call registers a new RecognizerListener, so every restart on
        // isLast gets fresh callbacks.
        PermissionUtil.getInstance().requestMicroPhone(voiceToWordActivity, new OnPermissionListener() {
            @Override
            public void onGranted() {
                speechRecognizer.startListening(new RecognizerListener() {
                    @Override
                    public void onVolumeChanged(int i, byte[] bytes) {
                        //未用到
                    }

                    @Override
                    public void onBeginOfSpeech() {
                        //未用到
                    }

                    @Override
                    public void onEndOfSpeech() {
                        //未用到
                    }

                    @Override
                    public void onResult(RecognizerResult recognizerResult, boolean isLast) {

                        // Losing the network only swaps the panels. isVoiceToWord stays true, so
                        // this result is still inserted below.
                        if (isNetConnectTip()) {
                            rl_speaking.setVisibility(View.GONE);
                            rl_speak.setVisibility(View.VISIBLE);
                        }
                        try {
                            if (isVoiceToWord) {
                                // Every w of every cw entry in every ws entry is concatenated in
                                // order. For example, ws [[cw "a"], [cw "b", "c"]] gives "abc".
                                RecogniseVoice words = new Gson().fromJson(recognizerResult.getResultString(), RecogniseVoice.class);
                                StringBuffer stringBuffer = new StringBuffer();
                                for (RecogniseVoice.RecogniseWords recogniseWords : words.ws) {
                                    for (RecogniseVoice.RecogniseWords.CreateWord word : recogniseWords.cw) {
                                        stringBuffer.append(word.w);
                                    }
                                }
                                // A selection start inside the text inserts there, while -1 or a
                                // cursor at the end appends. For example, "hello" with the cursor
                                // at 2 plus "XY" gives "heXYllo".
                                int index = et_content.getSelectionStart();
                                String string = et_content.getText().toString();
                                Editable edit = et_content.getEditableText();
                                //光标所在位置插入文字
                                if (index < 0 || index >= string.length()) {
                                    edit.append(stringBuffer.toString());
                                } else {
                                    edit.insert(index, stringBuffer.toString());
                                }
                                // Listening restarts after each final result so dictation keeps
                                // going until isVoiceToWord turns false.
                                if (isLast) {
                                    startSpeaking();
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or inserting ends dictation, restores the
                            // idle panel and reports the exception, and no restart happens.
                            ToastUtil.longShow("            语音转文字出错\n请尝试在设置中开启好大夫录音权限");
                            isVoiceToWord = false;
                            rl_speaking.setVisibility(View.GONE);
                            rl_speak.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                            LogUploader.uploadException(e, null);
                        }
                    }

                    @Override
                    public void onError(SpeechError speechError) {
                        // When offline, the flag is cleared first, so the block below is skipped
                        // and only the no-network toast appears.
                        if (isNetConnectTip()) {
                            isVoiceToWord = false;
                            rl_speaking.setVisibility(View.GONE);
                            rl_speak.setVisibility(View.VISIBLE);
                        }
                        // Only errors during active dictation are reported: 20006 opens the
                        // dialog, 10118 passes without a message, and any other code shows the
                        // toast.
                        if (isVoiceToWord) {
                            UtilLog.i("SpeechError", speechError.getErrorCode() + "");
                            isVoiceToWord = false;
                            rl_speaking.setVisibility(View.GONE);
                            rl_speak.setVisibility(View.VISIBLE);
                            if (speechError.getErrorCode() == 20006) {
                                //权限不足
                                showNoticeOpenPermissonDialog();
                            } else if (speechError.getErrorCode() != 10118) {
                                ToastUtil.longShow("            语音转文字出错\n请尝试在设置中开启好大夫录音权限");
                            }
                        }
                    }

                    @Override
                    public void onEvent(int i, int i1, int i2, Bundle bundle) {
                        //未用到
                    }

                });
            }

            @Override
            public void onDenied() {
                voiceToWordActivity.finish();
            }
        });

    }

    private void showNoticeOpenPermissonDialog() {
        // Touching outside does not cancel the dialog, and the button's own handler does nothing.
        GeneralDialog generalDialog = new GeneralDialog(getActivity()).builder().setCancelableOnTouchOutside(false)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        // API levels above 22 (Android 6.0 and later) get the audio_is_used message, and older
        // ones get the permission-request message.
        if (Build.VERSION.SDK_INT > 22) {
            generalDialog.setMsg(getString(R.string.audio_is_used));
        } else {
            generalDialog.setMsg(getString(R.string.ptt_request_audio_permission));
        }
        generalDialog.show();

    }

    @Override
    protected int getFragmentStatus() {
        return super.getFragmentStatus();
    }

    /**
     * Converts the text to HTML, strips paragraph, underline, "amp;" and "&nbsp" fragments, then
     * passes the result through Eutils.UnicodeToGBK2 before it is stored as a draft.
     */
    private String getReplyContent() {
        // The replaceAll patterns contain no regex metacharacters, so each one removes literal
        // text. For example, "a&amp;b" becomes "a&b" after "amp;" is stripped.
        String replyContent = Eutils.UnicodeToGBK2(Html.toHtml(et_content.getText()).
                replaceAll("<p>", "").replaceAll("</p>", "").
                replaceAll("amp;", "").replace("<p dir=\"ltr\">", "").
                replace("<u>", "").replace("</u>", "").replaceAll("&nbsp", ""));
        return replyContent;
    }

    /**
     * 当前网络没有连接时，提示没有网络
     *
     * @return 没有网络时为true
     */
    public Boolean isNetConnectTip() {
        // Connectivity is checked on every call, so each caller that tests this also shows the
        // user the toast.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(getString(R.string.net_break));
            return true;
        }
        return false;
    }


    /**
     * 设置editText文本变化监听
     */
    private void setTextChangedListener() {
        // beforeTextChanged sees the text before the edit and onTextChanged sees it after, so the
        // state left after each edit follows the new text.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Boolean isEnable = false;
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    isEnable = true;
                }
                voiceToWordActivity.changeActionBarRightValue(isEnable);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 设置editText文本为null时，ActionBar的按钮不可点功能
                Boolean isEnable = false;
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    isEnable = true;
                }
                voiceToWordActivity.changeActionBarRightValue(isEnable);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void setOnClickListener() {
        // Switches to typing mode: dictation results stop being inserted and the bottom bar shows.
        et_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVoiceToWord = false;
                rl_voice_bottom.setVisibility(View.VISIBLE);
                rl_speaking.setVisibility(View.GONE);
                rl_speak.setVisibility(View.GONE);
            }
        });

    }

    private void setOnTouchListener() {
        // Touch fires from ACTION_DOWN on, so typing mode starts before the click or long-click
        // listeners repeat the same changes. v is always et_content, because this listener is set
        // only on it.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_content) {
                    isVoiceToWord = false;
                    rl_voice_bottom.setVisibility(View.VISIBLE);
                    rl_speaking.setVisibility(View.GONE);
                    rl_speak.setVisibility(View.GONE);
                }
                // Returning false leaves the touch to the EditText for cursor placement and the
                // keyboard.
                return false;
            }
        });
    }

    private void setOnLongClickListener() {
        et_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isVoiceToWord = false;
                rl_voice_bottom.setVisibility(View.VISIBLE);
                rl_speaking.setVisibility(View.GONE);
                rl_speak.setVisibility(View.GONE);
                // Returning false does not consume the long press, so the EditText still handles
                // it, for example for text selection.
                return false;
            }
        });
    }

    protected void replyDraftSave() {
        // et_content is null before injection and after the injector's reset, and saving then does
        // nothing.
        if (et_content!= null) {
            String content = getReplyContent();

            // The preferences file is "Draft" in mode 0 (MODE_PRIVATE), where each case's draft is
            // its own key.
            SharedPreferences sp = getActivity().getSharedPreferences("Draft", 0);
            SharedPreferences.Editor editor = sp.edit();
            if (!TextUtils.isEmpty(caseId)) {
                editor.putString(caseId, content);
            }
            // commit writes synchronously. The clear call after it is never committed, so drafts
            // stored for other case ids remain.
            editor.commit();
            editor.clear();
        }
    }
}
