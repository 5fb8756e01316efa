/*
 * Builds a bottom, full-width dialog in which a doctor answers a case question, either by typed
 * text or by voice recordings held in a RecordingListFragment. The Builder inflates the layout,
 * binds its views and wires one shared click listener. It finds the fragment in the hosting
 * AcceptOrderActivity and registers itself as that fragment's listener. Text answers go submit
 * click, dealSubmit, checkTextCanSubmit, submitParams; voice answers go from the fragment's upload
 * callbacks to onUploadSuccess, then submitParams. setReplyType must be called before Create,
 * because Create reads replyType to pick the starting mode, and every other Builder method relies
 * on the views that Create binds.
 */
package com.selvotec.android.onecase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.utils.FlyTekUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.followup.widget.ClickUtils;
import com.selvotec.android.onecase.entity.AnswerSubmitEntity;
import com.selvotec.android.onecase.entity.AnswerSubmitResponseEntity;
import com.selvotec.android.posttreatment.casefolder.course.WaitingDialog;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog itself only places its window; all content and behaviour are set up by Builder.
 */
public class AnswerDialog extends Dialog {
    /**
     * Values held by Builder.replyType; any value other than REPLY_TYPE_VOICE starts the dialog in
     * text mode.
     */
    private static final int REPLY_TYPE_TEXT = 1;
    private static final int REPLY_TYPE_VOICE = 2;

    public AnswerDialog(Context context) {

        super(context, R.style.answer_onecase_dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first show, after Builder has set the content, and sets the window width to
        // the display width so the dialog spans the screen at the bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        getWindow().setAttributes(p);  //设置生效
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Acts as the fragment's OneCaseRecordingListener, so upload results and recording count
     * changes arrive in the callbacks below.
     */
    public static class Builder implements RecordingListFragment.OneCaseRecordingListener {


        /**
         * Replaced by a new dialog on every Create call; the submit callback and the close
         * handlers dismiss whichever dialog was created last.
         */
        private AnswerDialog answerDialog;
        //标题
        TextView tv2ndTips;
        //回复类型选择
        TextView tvReplyTypeSelect;
        //回复内容列表
        LinearLayout llSuggestContent;
        //语音解答
        View layoutFragment;
        //录音列表Fragment
        private RecordingListFragment recordFragment;

        TextView tvVoiceAmount;
        /**
         * Voice is the default; setTextEnable and setVoiceEnable rewrite this field whenever the
         * mode changes.
         */
        private int replyType = REPLY_TYPE_VOICE;
        EditText etText;

        //文本提示语
        TextView tvAnswerTypeTip;
        //语音输入按钮
        ImageButton btnVoiceInput;

        //提交按钮
        LinearLayout llSubmit;
        TextView tvSubmit;
        TextView tvInsuranceTip;
        TextView tvWordsLength;

        //关闭按钮
        TextView tvClose;

        /**
         * Created once per Builder and reused; it is shown for a text submit or a voice upload and
         * dismissed in each success, failure or cancel path.
         */
        private WaitingDialog mUploadDialog;
        /**
         * Rebuilt for each submission by dealSubmit or onUploadSuccess; submitParams serialises
         * whatever it holds at that moment.
         */
        private AnswerSubmitEntity answerSubmitEntity;
        private AcceptOrderActivity acceptOrderActivity;

        /**
         * Bounds for text answers, shared by the live counter, the trimming in the watcher and
         * checkTextCanSubmit.
         */
        private int minTextLength = 5;
        private int maxTextLength = 500;//文字的最大长度

        /**
         * Calls the fragment's onPause lifecycle method directly; the back key and the close
         * button call this before dismissing. It does nothing before Create has found the
         * fragment.
         */
        public void setPauseRecord() {
            if (recordFragment != null) {
                recordFragment.onPause();
            }
        }

        /**
         * The activity must be an AcceptOrderActivity, because Create looks up the fragment in its
         * fragment manager and submitParams reads its proposalId.
         */
        public Builder(AcceptOrderActivity acceptOrderActivity) {
            this.acceptOrderActivity = acceptOrderActivity;
        }

        /**
         * 设置回复类型 默认是语音
         *
         * @param type
         * @return
         */
        public Builder setReplyType(int type) {
            replyType = type;
            return this;
        }

        public AnswerDialog Create(String tips) {
            if (mUploadDialog == null) {
                mUploadDialog = new WaitingDialog();
            }
            answerDialog = new AnswerDialog(acceptOrderActivity);
            LayoutInflater inflater = (LayoutInflater) acceptOrderActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.activity_onecase_answer, null);
            llSuggestContent = (LinearLayout) layout.findViewById(R.id.ll_text_content);
            tv2ndTips = (TextView) layout.findViewById(R.id.tv2ndTips);
            if (TextUtils.isEmpty(tips)) {
                tv2ndTips.setVisibility(View.GONE);
            } else {
                tv2ndTips.setVisibility(View.VISIBLE);
                tv2ndTips.setText(tips);
            }
            etText = (EditText) layout.findViewById(R.id.et_reply_content);
            tvAnswerTypeTip = (TextView) layout.findViewById(R.id.tv_answer_type_tip);

            tvVoiceAmount = (TextView) layout.findViewById(R.id.tvVoiceAmount);
            tvReplyTypeSelect = (TextView) layout.findViewById(R.id.tv_reply_type_select);
            tvReplyTypeSelect.setOnClickListener(onClickListener);
            tvSubmit = (TextView) layout.findViewById(R.id.tv_submit);
            llSubmit = (LinearLayout) layout.findViewById(R.id.ll_submit);
            tvSubmit.setOnClickListener(onClickListener);
            tvInsuranceTip = (TextView) layout.findViewById(R.id.tv_insurance_tip);
            tvWordsLength = (TextView) layout.findViewById(R.id.tv_words_length);
            btnVoiceInput = (ImageButton) layout.findViewById(R.id.btn_voice_input);
            btnVoiceInput.setOnClickListener(onClickListener);
            layoutFragment = layout.findViewById(R.id.layoutFragment);


            tvClose = (TextView) layout.findViewById(R.id.tv_close);
            tvClose.setOnClickListener(onClickListener);
            // The fragment is taken from the activity's fragment manager, not from the inflated
            // dialog layout.
            recordFragment = (RecordingListFragment) acceptOrderActivity.getSupportFragmentManager().findFragmentById(R.id.record_fragment);
            recordFragment.setOneCaseRecordingListener(this);

            // This must run after all views above are bound, since it toggles them and attaches
            // the text watcher.
            initWidgetStatus();

            answerDialog.setContentView(layout);
            answerDialog.setCanceledOnTouchOutside(false);
            // Handles only the first back press (repeat count 0). Returning false leaves the event
            // unconsumed, so the dialog's default back handling still runs.
            answerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && answerDialog.isShowing()) {
                        setPauseRecord();
                        answerDialog.dismiss();
                    }
                    return false;
                }
            });
            return answerDialog;
        }

        /**
         * Each Create binds a fresh EditText, so exactly one watcher is attached per dialog.
         */
        public void initWidgetStatus() {
            if (replyType == REPLY_TYPE_VOICE) {
                setVoiceEnable();
            } else {
                setTextEnable();
            }

            etText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // With min 5 and max 500, 3 characters show "3" in red, 100 show grey, and
                    // exactly 500 show red. Pasting up to 520 first shows "520" in red, then the
                    // block below trims the text.
                    if (null != s) {
                        int length = s.length();
                        tvWordsLength.setText(length + "");
                        if (length >= minTextLength && length != maxTextLength) {
                            tvWordsLength.setTextColor(Color.parseColor("#999999"));//正常
                        } else {
                            tvWordsLength.setTextColor(Color.parseColor("#ff4d52"));//错误

                        }
                        // Deleting characters 500 to 520 edits the Editable inside its own
                        // watcher, so afterTextChanged runs again with length 500 and resets the
                        // counter. The caret is then moved to the new end.
                        if (length > maxTextLength) {
                            ToastUtil.shortShow("最多输入"+maxTextLength+"字");
                            s.replace(maxTextLength, length, "");
                            etText.setSelection(maxTextLength);
                        }
                    }
                }
            });

        }

        /**
         * Text mode shows the input area and the submit bar and hides the recording container and
         * the voice counter. The switch label names the other mode.
         */
        private void setTextEnable() {
            replyType = REPLY_TYPE_TEXT;
            llSuggestContent.setVisibility(View.VISIBLE);
            tvVoiceAmount.setVisibility(View.INVISIBLE);
            layoutFragment.setVisibility(View.GONE);


            tvAnswerTypeTip.setText("文字回答患者问题");
            tvReplyTypeSelect.setText("语音回复");
            llSubmit.setVisibility(View.VISIBLE);

        }

        /**
         * Voice mode hides the submit bar, because voice answers are sent from onUploadSuccess and
         * not from the submit button.
         */
        private void setVoiceEnable() {
            replyType = REPLY_TYPE_VOICE;
            llSuggestContent.setVisibility(View.GONE);

            tvAnswerTypeTip.setText("语音回答患者问题");
            tvReplyTypeSelect.setText("文字回复");
            tvVoiceAmount.setVisibility(View.VISIBLE);

            layoutFragment.setVisibility(View.VISIBLE);

            llSubmit.setVisibility(View.GONE);

        }

        /**
         * Hides the soft keyboard and opens FlyTekUtil's dialog bound to etText. It is skipped
         * once the activity is finishing, so no window is opened on it.
         */
        private void voiceInput() {
            if (acceptOrderActivity != null && !acceptOrderActivity.isFinishing()) {
                KeyboardUtil.hideSoftInput(acceptOrderActivity);

                FlyTekUtil.showDialog(acceptOrderActivity, etText);

            }
        }


        /**
         * Whitespace-only input counts as no input.
         */
        private boolean isHaveInputText() {
            if (etText.getText() != null && etText.getText().toString().trim().length() > 0) {
                return true;
            }
            return false;
        }

        /**
         * Switches at once without asking. Leaving voice mode stops fragment playback; leaving
         * text mode keeps any typed text.
         */
        private void switchInput() {
            if (replyType == REPLY_TYPE_TEXT) {
                setVoiceEnable();
            } else {
                setTextEnable();
                recordFragment.stopPlaying();
            }
        }

        /**
         * Asks before leaving voice mode. Confirming switches to text and pauses the fragment; the
         * negative button only closes the prompt.
         */
        private void showVoiceConvertDialog() {
            final GeneralDialog dialog = new GeneralDialog(acceptOrderActivity);
            dialog.builder()
                    .setCancelableOnTouchOutside(false)
                    .setNegativeButton("再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/AnswerDialog$Builder$5",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确认切换", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/AnswerDialog$Builder$4",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            setTextEnable();
                            dialog.dismiss();
                            recordFragment.onPause();
                        }
                    })
                    .setTitle("切换回复方式后已经输入的内容将删除，确认切换吗？")
                    .show();
        }

        /**
         * Asks before leaving text mode. Confirming switches to voice and empties the text field.
         */
        private void showTextConvertDialog() {
            final GeneralDialog dialog = new GeneralDialog(acceptOrderActivity);
            dialog.builder()
                    .setCancelableOnTouchOutside(false)
                    .setNegativeButton("再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/AnswerDialog$Builder$7",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确认切换", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/AnswerDialog$Builder$6",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            setVoiceEnable();
                            clearTextContent();
                            dialog.dismiss();

                        }
                    })
                    .setTitle("切换回复方式后已经输入的内容将删除，确认切换吗？")
                    .show();
        }

        /**
         * setText("") fires the watcher, which shows the counter as 0 in red.
         */
        private void clearTextContent() {
            etText.setText("");
            etText.setHint("至少输入20字...");
        }

        /**
         * The dialog cannot be cancelled by the back key or by an outside touch. Its only button
         * finishes the activity, so the user cannot carry on answering.
         */
        public void showNoticeError(String msg) {

            GeneralDialog generalDialog = new GeneralDialog(acceptOrderActivity)
                    .builder()
                    .setTitle(msg)
                    .setMsgGravity(Gravity.CENTER)
                    .setCancelable(false)
                    .setCancelableOnTouchOutside(false)
                    .setPositiveButton(acceptOrderActivity.getResources().getString(R.string.biz_pickup_question_tip_right),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Object> list = new ArrayList<>();
                                    list.add(v);
                                    MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/AnswerDialog$Builder$8",
                                            "onClick", "onClick(Landroid/view/View;)V");
                                    acceptOrderActivity.finish();
                                }
                            });
            generalDialog.show();
        }


        /**
         * 处理提交操作
         */
        private void dealSubmit() {
            // A new entity is built for every press. The voice branch is empty because the submit
            // bar is hidden in voice mode.
            answerSubmitEntity = new AnswerSubmitEntity();
            if (replyType == REPLY_TYPE_TEXT) {
                // 提交文字回复
                if (checkTextCanSubmit()) {
                    answerSubmitEntity.attachmentId = "";
                    answerSubmitEntity.duration = "0";
                    answerSubmitEntity.type = "TEXT";
                    answerSubmitEntity.content = etText.getText().toString();
                    // The waiting dialog stays up until onSuccess or onFailed dismisses it.
                    mUploadDialog.showD();
                    submitParams();
                }
            } else if (replyType == REPLY_TYPE_VOICE) {
                // 语音在上传成功的回调中提交
            }
        }

        /**
         * 检查文字是否可以提交
         *
         * @return
         */
        private boolean checkTextCanSubmit() {
            boolean result = false;
            String content = etText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.shortShow("请输入回复内容");
            } else if (content.length() < minTextLength) {
                ToastUtil.shortShow("至少输入"+minTextLength+"字");
            } else {
                result = true;
            }
            return result;
        }


        /**
         * 上传参数，提交到后台服务器
         */
        private void submitParams() {
            // Sends the user id, the activity's proposalId and the current answerSubmitEntity as
            // JSON under contentInfos. The response is parsed into AnswerSubmitResponseEntity.
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("doctornetconsult_addOneAnswer");
            builder.clazz(AnswerSubmitResponseEntity.class);
            builder.put("userId", User.getInstance().getUserId() + "");
            builder.put("proposalId", acceptOrderActivity.proposalId);

            Gson gson = new Gson();
            builder.put("contentInfos", gson.toJson(answerSubmitEntity));
            builder.callback(new RequestCallbackV2() {
                @Override
                public void onSuccess(long requestId, BaseRequest request, ResponseEntity responseEntity) {
                    // The answer dialog and the waiting dialog are closed before the result is
                    // examined, so even a failed result shows its toast with the dialog already
                    // gone.
                    if (null != answerDialog) {
                        answerDialog.dismiss();
                    }
                    mUploadDialog.dismiss();
                    if (null == responseEntity) {
                        ToastUtil.longShow("提交失败");
                    } else {
                        final AnswerSubmitResponseEntity responseEntity1 = (AnswerSubmitResponseEntity) responseEntity;
                        if (responseEntity1.content == null) {
                            ToastUtil.longShow("提交失败");
                            return;
                        }
                        // Success means content.isSuccess equals "1", ignoring case; for any other
                        // value the server message is shown.
                        if ("1".equalsIgnoreCase(responseEntity1.content.isSuccess)) {

                            // RESULT_OK is set before the next screen is started and this activity
                            // finishes.
                            acceptOrderActivity.setResult(Activity.RESULT_OK);

                            /**
                             * 判断是否跳转到团队随访详情页
                             */
                            String isGoTeamFlow = responseEntity1.content.flowInfo.isGoTeamFlow;
                            // When isGoTeamFlow is "1", the team follow-up page opens with
                            // baseFlowId; otherwise the single follow-up detail opens with flowId
                            // and patient id and name.
                            if (!TextUtils.isEmpty(isGoTeamFlow) && "1".equals(isGoTeamFlow)) {
                                MultiOwnFlowActivity.startActivity(acceptOrderActivity, responseEntity1.content.flowInfo.baseFlowId);
                            } else {
                                //单人计划
                                FlowDetailActivity.startActivity(acceptOrderActivity, "flow", responseEntity1.content.flowInfo.flowId, responseEntity1.content.flowInfo.patientId, responseEntity1.content.flowInfo.patientName, "");
                            }

                            acceptOrderActivity.finish();
                        } else {
                            ToastUtil.longShow(responseEntity1.msg);
                        }
                    }
                }

                @Override
                public void onFailed(long requestId, BaseRequest request, ResponseEntity responseEntity) {
                    // Unlike onSuccess, this path leaves the answer dialog open. Error code
                    // 3600006 gets the blocking notice that finishes the activity; every other
                    // code gets a toast.
                    mUploadDialog.dismiss();
                    switch (responseEntity.errorCode) {
                        case 3600006:
                            showNoticeError(responseEntity.msg);
                            break;
                        default:
                            ToastUtil.longShow(responseEntity.msg);
                            break;
                    }
                }
            });
            builder.request();
        }

        /**
         * 上传开始的回调
         */
        @Override
        public void onUploadStart() {
            // Started by the fragment; the waiting dialog then stays up until a success, failure
            // or cancel callback.
            mUploadDialog.showD();
        }


        /**
         * 上传成功的回调
         *
         * @param entities
         */
        @Override
        public void onUploadSuccess(ArrayList<BaseEntity> entities) {

            // Every entity is cast to VoiceEntity. For example, server ids a1 and b2 with
            // durations 12 and 30 build "a1,b2," and "12,30,"; after trimming, they are sent as
            // "a1,b2" and "12,30". A null or empty list closes the waiting dialog and shows a
            // toast instead.
            if (entities != null && !entities.isEmpty()) {
                answerSubmitEntity = new AnswerSubmitEntity();
                StringBuffer attachIds = new StringBuffer();
                StringBuffer durations = new StringBuffer();
                for (int i = 0, len = entities.size(); i < len; i++) {
                    BaseEntity entity = entities.get(i);
                    VoiceEntity voiceEntity = (VoiceEntity) entity;
                    attachIds.append(voiceEntity.server_id).append(",");
                    durations.append(voiceEntity.duationSeconds).append(",");
                }
                // The list is non-empty here, so each buffer ends with a comma, and deleting its
                // last character removes that trailing comma.
                int attachLen = attachIds.length();
                attachIds.replace(attachLen - 1, attachLen, "");

                int durLen = durations.length();
                durations.replace(durLen - 1, durLen, "");
                answerSubmitEntity.attachmentId = attachIds.toString();
                answerSubmitEntity.duration = durations.toString();
                answerSubmitEntity.type = "VOICE";
                answerSubmitEntity.content = "";
                submitParams();
            } else {
                mUploadDialog.dismiss();
                ToastUtil.shortShow("语音上传失败");
            }
        }

        @Override
        public void onUploadFailed() {
            // Only the waiting dialog is closed; the answer dialog stays open.
            mUploadDialog.dismiss();
        }

        /**
         * 上传取消
         */
        @Override
        public void onUploadCancel() {
            mUploadDialog.dismiss();
        }

        @Override
        public void onNewRecording() {
            // Refreshes the counter from the onecase_voice_amount format string with the current
            // and maximum recording counts, for example 2 and 3.
            final int amount = recordFragment.getAmount();
            int max = recordFragment.getMaxAmount();
            final String aciton = acceptOrderActivity.getString(R.string.onecase_voice_amount, amount, max);
            tvVoiceAmount.setText(aciton);
        }

        @Override
        public void onRecordingDelete() {
            // Same refresh as onNewRecording, so the counter drops after a deletion.
            final int amount = recordFragment.getAmount();
            int max = recordFragment.getMaxAmount();
            final String aciton = acceptOrderActivity.getString(R.string.onecase_voice_amount, amount, max);
            tvVoiceAmount.setText(aciton);
        }


        //点击回复类型切换
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/AnswerDialog$Builder$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                switch (v.getId()) {
                    case R.id.tv_submit:
                        //检测是否快速点击

                        if (!ClickUtils.isFastDoubleClick()) {
                            dealSubmit();
                        }
                        break;
                    case R.id.tv_close:
                        //通知 关闭提问框
                        if (null != acceptOrderActivity && !acceptOrderActivity.isFinishing()) {
                            acceptOrderActivity.OnCloseAnswerDialog();//通知关闭的方法
                        }
                        if (null != answerDialog) {
                            setPauseRecord();
                            answerDialog.dismiss();
                        }
                        break;
                    case R.id.tv_reply_type_select:
                        switchInput();
                        break;
                    case R.id.btn_voice_input:
                        voiceInput();
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
