/*
 * Screen fragment where the user fills in a doctor field and a reason field, by typing or by
 * dictating through a speech recognizer dialog, and then submits them. The submit button is
 * enabled only while the doctor field holds non-blank text. Submitting sends both trimmed fields,
 * with the hosting activity's threadId extra, as one network request. If both fields are blank, a
 * confirmation dialog must be accepted before the request is sent. On success, the activity either
 * finishes at once or shows a success dialog and is finished 1.5 s later by the handler.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.utils.FlyTekUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.dialog.CustomDialog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.home.RecogniseVoice;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:推荐病友
 **/
public class RecommendDoctorFacultyFragment extends AbsPreBaseFragment implements View.OnClickListener {

    private EditText mDocContent;
    private EditText mReasonContent;
    private ImageView mIvDoctorVoice;
    private ImageView mIvReasonVoice;
    private TextView mTvSubmit;
    private TextView mTvTip;
    /**
     * Created anew on each dictation start; null until the first one, and checked before opening
     * another so dialogs do not stack.
     */
    private RecognizerDialog mIatDialog;
    /**
     * Created lazily on the first confirmation and reused on every later call.
     */
    private CustomDialog dialog;
    /**
     * Finishes the host activity with RESULT_OK once the success dialog has been visible for a
     * while; the message contents are ignored, and only the delayed send in onSuccess posts here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Activity activity = getActivity();
            // The fragment may have been detached during the delay, so a null activity means there
            // is nothing left to finish.
            if (activity == null) {
                return;
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            activity.overridePendingTransition(R.anim.in_from_up,R.anim.out_to_down);
        }
    };

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        mDocContent = (EditText) contentView.findViewById(R.id.et_doctor_data);
        mReasonContent = (EditText) contentView.findViewById(R.id.et_recommend_reason);
        mIvDoctorVoice = (ImageView) contentView.findViewById(R.id.doctor_voice_icon);
        mIvReasonVoice = (ImageView) contentView.findViewById(R.id.reason_voice_icon);
        mTvSubmit = (TextView) contentView.findViewById(R.id.pre_tv_submit);
        mTvTip = (TextView) contentView.findViewById(R.id.pre_tip);
        mIvDoctorVoice.setOnClickListener(this);
        mIvReasonVoice.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mTvSubmit.setEnabled(false);
        SpannableString spanText = new SpannableString(getResources().getString(R.string.pre_tip));
        // Colors only the first three characters of the tip string, so that string must be at
        // least three characters long or setSpan throws.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_ff8c28)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTip.setText(spanText);

        mDocContent.addTextChangedListener(new TextWatcher() {
            // Holds the latest text seen in onTextChanged, which always runs before
            // afterTextChanged, so that callback reads the current content.
            String text = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    text = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty: "   " trims to length 0 and disables
                // submit, while " a" enables it; the reason field has no watcher, so it never
                // affects the button.
                if (text.trim().length() > 0) {
                    mTvSubmit.setEnabled(true);
                } else {
                    mTvSubmit.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_recommend_doctorfaculty;
    }

    /**
     * 显示讯飞语音识别对话框
     */
    public void showIflytekDialog(final int source) {
        // A new dialog opens only when none exists yet or the previous one has closed, so repeated
        // taps while dictating are ignored.
        if (mIatDialog == null || !mIatDialog.isShowing()) {
            if (NetWorkUtil.isNetworkConnected()) {
                RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {

                    @Override
                    public void onResult(RecognizerResult recognizerResult, boolean b) {
                        UtilLog.i("recognizerResult---->" + recognizerResult.getResultString());
                        // A source of 0 targets the doctor field and any other value targets the
                        // reason field; focusing first makes the selection read below belong to
                        // that field.
                        if (source == 0) {
                            mDocContent.requestFocus();
                        } else {
                            mReasonContent.requestFocus();
                        }
                        // The result string is JSON; every candidate word of every segment is
                        // written in order into the target field.
                        RecogniseVoice ret = (new Gson()).fromJson(recognizerResult.getResultString(), RecogniseVoice.class);
                        for (RecogniseVoice.RecogniseWords recogniseWords : ret.ws) {
                            for (RecogniseVoice.RecogniseWords.CreateWord createWord : recogniseWords.cw) {
                                int currPosition;
                                String textstr;
                                Editable editable;
                                if (source == 0) {
                                    currPosition = mDocContent.getSelectionStart();
                                    textstr = mDocContent.getText().toString();
                                    editable = mDocContent.getEditableText();
                                } else {
                                    currPosition = mReasonContent.getSelectionStart();
                                    textstr = mReasonContent.getText().toString();
                                    editable = mReasonContent.getEditableText();
                                }
                                // Each word goes in at the cursor, or is appended when the cursor
                                // is unset or at the end; with "abc", cursor 1 and word "x" the
                                // field becomes "axbc", and with cursor 3 it becomes "abcx".
                                if (currPosition < 0 || currPosition >= textstr.length()) {
                                    editable.append(createWord.w);
                                } else {
                                    editable.insert(currPosition, createWord.w);
                                }
                            }
                        }
                        // The keyboard is raised only after the recognizer dialog has closed, so
                        // it does not pop up behind an active dictation.
                        if (!mIatDialog.isShowing()) {
                            if (source == 0) {
                                KeyBoardManager.show(mDocContent);
                            } else {
                                KeyBoardManager.show(mReasonContent);
                            }
                        }
                    }

                    @Override
                    public void onError(SpeechError speechError) {
                        UtilLog.i("Iflytek init error---->" + speechError.getErrorCode());
                        // While the dialog is still visible the error is left to it; otherwise
                        // focus and the keyboard return to the target field so the user can type
                        // instead.
                        if (mIatDialog.isShowing() || mIatDialog.isShowing()) {
                            return;
                        }
                        if (source == 0) {
                            mDocContent.requestFocus();
                            KeyBoardManager.show(mDocContent);
                        }else{
                            mReasonContent.requestFocus();
                            KeyBoardManager.show(mReasonContent);
                        }
                    }
                };
                // The listener captures source, which is why a fresh dialog is built for each
                // start rather than reusing one bound to the other field.
                mIatDialog = FlyTekUtil.createRecognizerDialog(getActivity());
                mIatDialog.setListener(recognizerDialogListener);
                mIatDialog.show();
            } else {
                ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
            }
        }
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        // Hands the clicked view to the monitoring dispatcher before the click is handled.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/doctor/activity/netcase/RecommendDoctorFacultyFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.pre_tv_submit://提交
                dealSubmitInfo();
                break;
            case R.id.doctor_voice_icon://病友语音
                // Dictation needs microphone permission; the dialog opens only from the grant
                // callback, and a denial leaves the screen unchanged.
                PermissionUtil.getInstance().requestMicroPhone(getActivity(), new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        showIflytekDialog(0);
                    }

                    @Override
                    public void onDenied() {

                    }
                });

                break;
            case R.id.reason_voice_icon://理由语音
                PermissionUtil.getInstance().requestMicroPhone(getActivity(), new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        showIflytekDialog(1);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
                break;
        }
    }

    /**
     * 提交推荐病友信息
     */
    private void dealSubmitInfo() {
        // Both fields blank triggers the confirmation dialog; any other combination submits
        // directly.
        if (TextUtils.isEmpty(mDocContent.getText().toString().trim()) && TextUtils.isEmpty(mReasonContent.getText().toString().trim())) {
            showDialog();
        } else {
            submitRefusethread();
        }
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new CustomDialog(getActivity());
        }
        // Texts and listener are reset on every call because the dialog instance is shared; the
        // left button only dismisses, while the right one dismisses and then submits anyway.
        dialog.setLeftAndRightButtonText("取消", "确定");
        dialog.setTitleAndMsg("提示", "我们会根据您的选择改进工作，感谢您的指导！确定不回答该问题吗？");
        dialog.setButtonClickListenter(new CustomDialog.ICustomDialogClickListenter() {
            @Override
            public void cuctomDialogLeftClick(View v) {
                dialog.dismissDialog();
            }

            @Override
            public void cuctomDialogRightClick(View v) {
                dialog.dismissDialog();
                submitRefusethread();
            }
        });
        dialog.showDialog();
    }

    private void submitRefusethread() {
        // 加载中请求网络
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        String threadId = getActivity().getIntent().getStringExtra("threadId");
        // Argument order maps the fixed release reason to releaseReason, the reason field to
        // reasonDetail and the doctor field to recommend; threadId is null if the activity intent
        // lacks that extra.
        RefusethreadRequest refusethreadRequest = new RefusethreadRequest(this, threadId, "RECOMMEND_DOC", mReasonContent.getText().toString().trim(),mDocContent.getText().toString().trim());
        HelperFactory.getInstance().getAPIHelper().putNewAPI(refusethreadRequest);
    }

    private class RefusethreadRequest extends AbsAPIRequestNew<RecommendDoctorFacultyFragment, RefusethreadEntity> {

        public RefusethreadRequest(RecommendDoctorFacultyFragment reference, String threadId,
                                   String releaseReason, String reasonDetail, String recommend) {
            super(reference);
            // spaceId is filled with the current user's id.
            putParams("spaceId", String.valueOf(User.getInstance().getUserId()));
            putParams("threadId", threadId);
            putParams("releaseReason", releaseReason);
            putParams("reasonDetail", reasonDetail);
            putParams("recommend", recommend);
        }

        @Override
        public Class<RefusethreadEntity> getClazz() {
            return RefusethreadEntity.class;
        }

        @Override
        public String getApi() {
            return "flowref_refuseThread";
        }

        @Override
        public void onSuccess(RecommendDoctorFacultyFragment recommendDoctorFacultyFragment, RefusethreadEntity refusethreadEntity) {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);//加载完成
            // 如果医生推荐内容与推荐原因为空，直接返回
            if (TextUtils.isEmpty(mDocContent.getText().toString().trim()) && TextUtils.isEmpty(mReasonContent.getText().toString().trim())) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.in_from_up,R.anim.out_to_down);
            }else{
                showSuccessDialog();
                // Gives the success dialog 1500 ms on screen before the handler finishes the
                // activity.
                mHandler.sendEmptyMessageDelayed(0, 1500);
            }
        }

        @Override
        public void onError(RecommendDoctorFacultyFragment recommendDoctorFacultyFragment, int errorCode, String msg) {
            // Clears the loading state and shows the server message; the fields keep their text so
            // the user can retry.
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);//加载完成
            ToastUtil.longShow(msg);

        }
    }

    private void showSuccessDialog() {
        View diaView = View.inflate(getActivity(), R.layout.pre_dialog_submit_success, null);
        BaseDialog diaSuccess = new BaseDialog(getActivity(),R.style.popWindowStyle);
        diaSuccess.setContentView(diaView);
        Window mWindow = diaSuccess.getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        // A dim amount of 0 keeps the screen behind the dialog from darkening.
        mLayoutParams.dimAmount = 0f; //背景透明
        mWindow.setAttributes(mLayoutParams);
        diaSuccess.show();
    }
}
