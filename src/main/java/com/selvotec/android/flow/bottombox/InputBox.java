/*
 * Builds and drives a chat-style bottom input bar that switches between a text editor and a
 * hold-to-record voice button. It hands finished text or recordings to a SendPostPresenter
 * supplied by the host. The visibility of btnVoice is the one record of the current mode, and the
 * mode switch, the text watcher, the keyboard callbacks and saveInputMode all read it. In text
 * mode either a Send button or an end-conversation button is shown, chosen from isShowEndBtn, the
 * trimmed text and the keyboard state. The host must call setActivity and setmSendPostPresenter
 * after construction, because dictation, recording checks and ending the talk go through them.
 */
package com.selvotec.android.flow.bottombox;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.FlyTekUtil;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.BaseFlowActivity;
import com.selvotec.android.flow.dialog.ResendDialogUtil;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.templet.sound.StopSoundEvent;
import com.selvotec.android.flow.util.FlowAudioPlayDialog;
import com.selvotec.android.flow.util.FlowAudioRecorder;
import com.selvotec.android.flow.util.LocalMessageManagerV2;
import com.selvotec.android.pharma.doctorgroup.view.AtEditText;
import com.selvotec.android.pharma.doctorgroup.view.FinishTeamReceptionDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InputBox implements View.OnClickListener, TextWatcher {

    /**
     * Prefix passed to addAtSpan when a mention is inserted by dealAtOther.
     */
    private final static String AT_STR = "@";
    /**
     * Values stored under the "inputMode" preference key by saveInputMode and read back in
     * initView.
     */
    private static final int INPUT_MODE_TEXT = 0;
    private static final int INPUT_MODE_VOICE = 1;
    private View mContentView;
    private View layoutEdit;
    private AtEditText edtInput;
    private View btnVoice;
    private View btnSend;
    private View btnNormal;
    private ImageButton ibtnTextVoiceSwitch;
    private ImageButton ibtnVoice2Text;
    private Activity mContext;
    private BaseFlowActivity mActivity;
    private SendPostPresenter mSendPostPresenter;
    private long mSendRequestId;
    private boolean isShowEndBtn;
    /**
     * Set by keyBoardVisible and cleared by keyBoardGone; while true, afterTextChanged keeps Send
     * showing even when the text is empty.
     */
    private boolean isKeyBoardShow = false;
    /**
     * When true the box opens in voice mode whatever the saved preference says.
     */
    private boolean lastSendVoice;

    public String getText() {
        return edtInput.getText().toString();
    }

    public InputBox(Activity context, String isShowEndBtn, boolean lastSendVoice) {
        mContext = context;
        // Only the exact string "1" enables the end button, so null or any other value leaves it
        // off. Both flags must be set before initView runs, because it reads them.
        this.isShowEndBtn = "1".equals(isShowEndBtn);
        this.lastSendVoice = lastSendVoice;
        initView(context);
        initRecorder();
    }

    private void initView(Context context) {
        mContentView = View.inflate(context, R.layout.layout_flow_input_box, null);
        layoutEdit = mContentView.findViewById(R.id.layoutEdit);
        edtInput = (AtEditText) mContentView.findViewById(R.id.edtInput);
        edtInput.addTextChangedListener(this);
        edtInput.setFocusable(true);
        edtInput.setFocusableInTouchMode(true);
        edtInput.requestFocus();
        ibtnVoice2Text = (ImageButton) mContentView.findViewById(R.id.ibtnVoice2Text);
        ibtnVoice2Text.setOnClickListener(this);
        ibtnTextVoiceSwitch = (ImageButton) mContentView.findViewById(R.id.ibtnTextVoiceSwitch);
        ibtnTextVoiceSwitch.setOnClickListener(this);
        btnVoice = mContentView.findViewById(R.id.btnVoice);
        // Touches on the voice button go to VoiceThreadTouchListener, which feeds them to the
        // recorder; it has no click listener.
        btnVoice.setOnTouchListener(new VoiceThreadTouchListener());
        btnNormal = mContentView.findViewById(R.id.btnNormal);
        btnNormal.setOnClickListener(this);
        btnSend = mContentView.findViewById(com.suirui.zhumu.R.id.btnSend);
        btnSend.setOnClickListener(this);
        // Sets the first button row; the showTextInput or showVoiceInput call below settles it
        // again for the chosen mode.
        if (isShowEndBtn) {
            btnNormal.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        } else {
            btnNormal.setVisibility(View.GONE);
            showInputAndToggleClick();
        }
        // A voice message sent last time forces voice mode. Otherwise the mode saved by
        // saveInputMode is restored, and it defaults to text when nothing is stored.
        if (lastSendVoice){
            showVoiceInput();
        }else {
            int inputMode = SharedPreferencesHelper.getInstace().getIntValue("inputMode", INPUT_MODE_TEXT);
            if (inputMode == INPUT_MODE_TEXT) {
                showTextInput();
            } else {
                showVoiceInput();
            }
        }
    }

    public void setActivity(BaseFlowActivity activity) {
        mActivity = activity;
    }

    public void setText(CharSequence text) {
        edtInput.setText(text);
    }

    public void addText(CharSequence text) {
        // Appends at the end whatever the current cursor position, then moves the cursor after the
        // new text.
        edtInput.getText().append(text);
        edtInput.setSelection(edtInput.getText().length());
    }

    private void voiceInput() {
        // Does nothing until setActivity has been called. Otherwise it hides the soft keyboard
        // before opening the dictation dialog bound to edtInput.
        if (mActivity != null) {
            KeyboardUtil.hideSoftInput(mActivity);
            FlyTekUtil.showDialog(mActivity, edtInput);
        }
    }

    public View getContentView() {
        return mContentView;
    }

    protected FlowAudioRecorder mRecorder ;

    private void initRecorder() {
        // The recorder comes from getInstance and is wired to btnVoice here; the listener below
        // receives each finished recording.
        mRecorder = FlowAudioRecorder.getInstance();
        mRecorder.setNeedCheckFirstUse(true);
        mRecorder.setContext(mContext).init(btnVoice).setListener(new FlowAudioRecorder.RecordListener() {

            @Override
            public boolean isFirstUse() {
                return false;
            }

            @Override
            public void onFinish(final String filePath, final int time, final double maxAmp) {
                // Without a network connection the recording is not offered for sending and only a
                // toast is shown.
                if (NetWorkUtil.isNetworkConnected()) {
                    FlowAudioPlayDialog dialog = new FlowAudioPlayDialog();
                    dialog.show(mActivity, new FlowAudioPlayDialog.VoiceShowFragmentListener() {
                        @Override
                        public void canSend(String s) {
                            // Before sending, checks whether a local message for this flow is
                            // still pending. State 3 opens the resend dialog, any other state
                            // shows the uploading toast, and only when nothing is pending does the
                            // presenter get the file with its duration and peak amplitude.
                            TempletEntity localMessage = LocalMessageManagerV2.getInstance().containsLocalMessage(mActivity.getRequestFlowId());
                            if(localMessage!=null) {
                                if (localMessage.state == 3) {
                                    ResendDialogUtil.showReSendDialog(localMessage, mActivity);
                                } else {
                                    ToastUtil.longShow(mContext.getString(R.string.ptt_uploading));
                                }
                            } else if (mSendPostPresenter != null) {
                                mSendPostPresenter.sendVoice(s, time, maxAmp);
                            }
                        }
                    }, filePath);
                    // Runs after show, so the dialog's upload state is set from the recording's
                    // peak amplitude.
                    checkAmpValue(dialog, maxAmp);
                } else {
                    ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
                }
            }

            @Override
            public void onCancel() {

            }


        });
        mRecorder.setBtnBgNormal(R.drawable.shape_black6e);
        mRecorder.setBtnBgPress(R.drawable.shape_black6f);
    }

    private void checkAmpValue(FlowAudioPlayDialog dialog, double maxAmp) {
        // The host activity decides from maxAmp whether the recording may be uploaded; mActivity
        // must be set before a recording finishes.
        if (mActivity.canUploadAudio(maxAmp)){
            dialog.setUpload();
        }else {
            dialog.setUnUpload();
        }
    }

    /**
     * Forwards every touch on the voice button to the shared recorder after converting the touch
     * coordinates.
     */
    class VoiceThreadTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            List<Object> list = new ArrayList<>();
            list.add(view);
            list.add(event);
            MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/bottombox/InputBox$VoiceThreadTouchListener",
                    "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
            int btn_rc_Y = 0;
            int btn_rc_X = 0;
            int[] location = new int[2];
            // Shifts the event from view-local to window coordinates by adding the view's window
            // position. For example, a touch at (20, 30) on a button located at (100, 1500)
            // becomes (120, 1530). The event object itself is changed.
            view.getLocationInWindow(location);
            btn_rc_Y = location[1];
            btn_rc_X = location[0];
            event.setLocation(btn_rc_X + event.getX(), btn_rc_Y + event.getY());
            //判断麦克风权限
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                PermissionUtil.getInstance().requestMicroPhone(mActivity, new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        mRecorder.setCanParse(true);
                    }

                    @Override
                    public void onDenied() {
                        mRecorder.setCanParse(false);
                    }
                });
            }
            if (mRecorder != null) {
                // For every touch event, any playing audio is stopped and a StopSoundEvent is
                // posted before the event reaches the recorder.
                AudioPlayUtil.getInstance().stopPlay();
                EventBus.getDefault().post(new StopSoundEvent());
                mRecorder.ontuch(event);
            }
            // Returning true consumes the event, so the following MOVE and UP events of the
            // gesture keep arriving here.
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        // Reports the click to the monitoring dispatcher before it is handled.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/bottombox/InputBox", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.ibtnVoice2Text://语音输入
                voiceInput();
                break;
            case R.id.ibtnTextVoiceSwitch:
                textVoiceSwitch();
                break;
            case com.suirui.zhumu.R.id.btnSend:
                // The editor is cleared only when sendText returns true, so a refused send keeps
                // the typed text and its mentions.
                if (isInputOk() && mSendPostPresenter != null) {
                    List<String> atSpaceIds = getAtSpaceIds();
                    final boolean result = mSendPostPresenter.sendText(
                            edtInput.getText().toString(), atSpaceIds);
                    if (result) {
                        edtInput.getText().clear();
                    }
                }
                break;
            case R.id.btnNormal:
                showEndDialog();
                break;
            default:
                break;
        }
    }

    private void textVoiceSwitch() {
        // Uses the voice button's visibility as the mode flag and flips to the other mode.
        if (btnVoice.getVisibility() == View.VISIBLE) {
            showTextInput();
        } else {
            showVoiceInput();
        }
    }

    public void showTextInput() {
        layoutEdit.setVisibility(View.VISIBLE);
        btnVoice.setVisibility(View.GONE);
        ibtnTextVoiceSwitch.setImageResource(R.drawable.flow_icon_voice);
        // With an end button configured, Send replaces it only while the trimmed text is
        // non-empty; for example, text of "  " keeps the end button.
        if (isShowEndBtn) {
            if(edtInput.getText().toString().trim().length() > 0) {
                btnNormal.setVisibility(View.GONE);
                showInputAndToggleClick();
            }else {
                btnNormal.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.GONE);
            }
        } else {
            btnNormal.setVisibility(View.GONE);
            showInputAndToggleClick();
        }
    }

    public void showVoiceInput() {
        layoutEdit.setVisibility(View.GONE);
        btnVoice.setVisibility(View.VISIBLE);
        ibtnTextVoiceSwitch.setImageResource(R.drawable.group_flow_keyboard);
        // Voice mode never shows Send; the end button appears only when it is configured.
        if (isShowEndBtn) {
            btnNormal.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        } else {
            btnNormal.setVisibility(View.GONE);
            btnSend.setVisibility(View.GONE);
        }
    }

    private boolean isInputOk() {
        // Counts raw characters, so whitespace-only text passes this check.
        return edtInput.getText().length() > 0;
    }

    public void dealAtOther(String atDoctorName,String atSpaceId) {
        // Inserts a mention span carrying the name and id; getAtSpaceIds later reads the id back
        // from that span.
        edtInput.addAtSpan(AT_STR, atDoctorName, atSpaceId);
    }

    /**
     * Shows Send and styles it from the trimmed text. With content it is clickable with the blue
     * selector; when empty or whitespace-only it is unclickable with the light blue shape. The
     * click listener is attached again each time it becomes clickable.
     */
    private void showInputAndToggleClick() {
        btnSend.setVisibility(View.VISIBLE);
        if (edtInput.getText().toString().trim().length() > 0) {
            btnSend.setBackground(mContext.getResources().getDrawable(R.drawable.selector_blue));
            btnSend.setClickable(true);
            btnSend.setOnClickListener(this);
        } else {
            btnSend.setBackground(mContext.getResources().getDrawable(R.drawable.shape_light_blue));
            btnSend.setClickable(false);
        }
    }

    /**
     * 获取输入at字段的数据
     */
    private List<String> getAtSpaceIds() {
        List<String> atSpaceIds = new ArrayList<>();
        // Scans the whole text for mention spans and keeps the user id of each span whose delete
        // tag is false, in the order getSpans returns them. The list is empty when there are no
        // such spans.
        AtEditText.TextSpan[] spans = edtInput.getText().getSpans(0, edtInput.getText().length(), AtEditText.TextSpan.class);
        if (spans != null) {
            for (AtEditText.TextSpan span : spans) {
                if (!span.getDeleteTag()) {
                    atSpaceIds.add(span.getUserId());
                }
            }
        }
        return atSpaceIds;
    }

    /**
     * Implemented by the host to perform text and voice sends and to end the conversation.
     */
    public interface SendPostPresenter {
        /**
         * 发送文字
         */
        boolean sendText(String content, List<String> atSpaceIds);

        /**
         * 发送语音
         */
        void sendVoice(String filePath,int time,double maxAmp);

        /**
         * 结束会话
         */
        void endTalk();
    }

    public void setmSendPostPresenter(SendPostPresenter sendPostPresenter) {
        this.mSendPostPresenter = sendPostPresenter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Acts only in text mode. Send is kept when there is non-blank text, the keyboard is up,
        // or no end button is configured; otherwise the end button takes its place.
        if (btnVoice.getVisibility() != View.VISIBLE) {
            if (edtInput.getText().toString().trim().length() > 0 || isKeyBoardShow || !isShowEndBtn) {
                btnNormal.setVisibility(View.GONE);
                showInputAndToggleClick();
            } else {
                btnSend.setVisibility(View.GONE);
                btnNormal.setVisibility(View.VISIBLE);
            }
        }
    }

    public void saveInputMode() {
        // Persists the current mode, so the next InputBox created without lastSendVoice opens in
        // that mode.
        if (btnVoice.getVisibility() == View.VISIBLE) {
            SharedPreferencesHelper.getInstace().putIntValue("inputMode", INPUT_MODE_VOICE);
        } else {
            SharedPreferencesHelper.getInstace().putIntValue("inputMode", INPUT_MODE_TEXT);
        }
    }

    public void keyBoardVisible() {
        // Hides the end button at once and shows Send 20 ms later through the view's message
        // queue.
        isKeyBoardShow = true;
        btnNormal.setVisibility(View.GONE);
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The start and end calls bracket the runnable for the monitoring dispatcher.
                MobileDispatcher.CloudwiseThreadStart();
                showInputAndToggleClick();
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }, 20);
    }

    public void keyBoardGone() {
        isKeyBoardShow = false;
        if (btnVoice.getVisibility() != View.VISIBLE) {
            // Works like afterTextChanged without the keyboard condition. Send stays for non-blank
            // text or when no end button is configured; otherwise Send hides now and the end
            // button appears 20 ms later.
            if (edtInput.getText().toString().trim().length() > 0 || !isShowEndBtn) {
                btnNormal.setVisibility(View.GONE);
                showInputAndToggleClick();
            } else {
                btnSend.setVisibility(View.GONE);
                mContentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        btnNormal.setVisibility(View.VISIBLE);
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                }, 20);
            }
        }
    }

    private void showEndDialog() {
        FinishTeamReceptionDialog finishTeamReceptionDialog = new FinishTeamReceptionDialog(mActivity);
        // Only a click on finish_yes ends the talk through the presenter; any other id does
        // nothing here, and mSendPostPresenter must be set by then.
        finishTeamReceptionDialog.showDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/bottombox/InputBox$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                switch (v.getId()) {
                    case R.id.finish_yes:
                        mSendPostPresenter.endTalk();
                        break;
                }
            }
        });
    }

    public void lockVoiceRecord(){
        // Blocks new recordings until releaseVoiceRecord enables the button again.
        btnVoice.setEnabled(false);
    }

    public void releaseVoiceRecord(){
        btnVoice.setEnabled(true);
    }
}
