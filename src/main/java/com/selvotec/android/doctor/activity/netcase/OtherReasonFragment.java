package com.selvotec.android.doctor.activity.netcase;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.FlyTekUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.dialog.CustomDialog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.home.RecogniseVoice;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.entity.ResultEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.List;

public class OtherReasonFragment extends AbsPreBaseFragment implements View.OnClickListener {

    private RecognizerDialog mIatDialog;
    private EditText mOtherReasonContent;
    private ImageView mIvVoice;
    private TextView mTvSubmit;
    private CustomDialog dialog;
    private String sourceType;

    /**
     * Every message, whatever its what value, finishes the host activity (if still attached) with
     * RESULT_OK and the slide-down transition; it is used for the delayed close after the success dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
        }
    };

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The fragment status is set back to this value after every request reply, and switched to
        // 65281 while the refusal is being sent.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        mOtherReasonContent = (EditText) contentView.findViewById(R.id.et_other_reason);
        mIvVoice = (ImageView) contentView.findViewById(R.id.voice_icon);
        mTvSubmit = (TextView) contentView.findViewById(R.id.pre_tv_submit);
        mIvVoice.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        sourceType = getActivity().getIntent().getStringExtra("sourceType");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_other_reason;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/netcase/OtherReasonFragment",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.voice_icon:
                PermissionUtil.getInstance().requestMicroPhone(getActivity(), new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        //判断是否其他应用占用录音设备
                        if (AudioPlayUtil.judgeIsRecorderUsed()) {
                            String toastContent;
                            // From API 23 on, a busy recorder is reported as in use by another
                            // app; on older versions the permission prompt text is shown instead.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                toastContent = getString(R.string.audio_is_used);
                            } else {
                                toastContent = getString(R.string.ptt_request_audio_permission);
                            }
                            ToastUtil.longShow(toastContent);
                        } else {
                            showIflytekDialog();
                        }

                    }

                    @Override
                    public void onDenied() {

                    }
                });
                break;
            case R.id.pre_tv_submit:
                dealSubmitInfo();
                break;
        }
    }

    public void showIflytekDialog() {

        // A second tap while recognition is already showing is ignored, so no second dialog gets
        // stacked.
        if (mIatDialog != null && mIatDialog.isShowing()) {
            return;
        }

        if (NetWorkUtil.isNetworkConnected()) {
            RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
                @Override
                public void onResult(RecognizerResult recognizerResult, boolean b) {
                    UtilLog.i("recognizerResult---->" + recognizerResult.getResultString());
                    mOtherReasonContent.requestFocus();
                    RecogniseVoice recogniseVoice = new Gson().fromJson(recognizerResult.getResultString(), RecogniseVoice.class);
                    // Each result chunk holds word groups (ws), each with candidate words (cw);
                    // every candidate is inserted in order, so a group with several candidates
                    // adds all of them, not just the first.
                    for (RecogniseVoice.RecogniseWords words : recogniseVoice.ws) {
                        for (RecogniseVoice.RecogniseWords.CreateWord createWord : words.cw) {
                            int index = mOtherReasonContent.getSelectionStart();
                            String str = mOtherReasonContent.getText().toString();
                            Editable editable = mOtherReasonContent.getEditableText();
                            // The selection start is an insertion point only when it lies strictly
                            // inside the text; at the end, or when it is -1 with no selection, the
                            // word is appended, which gives the same result at the end of the
                            // text.
                            if (index >= 0 && index < str.length()) {
                                editable.insert(index, createWord.w);
                            } else {
                                editable.append(createWord.w);
                            }
                        }
                    }
                    // The keyboard is raised only once the recognizer dialog has closed, so it
                    // does not pop up behind a dialog that is still listening.
                    if (!mIatDialog.isShowing()) {
                        KeyBoardManager.show(mOtherReasonContent);
                    }
                }

                @Override
                public void onError(SpeechError speechError) {
                    UtilLog.i("Iflytek init error---->" + speechError.getErrorCode());
                    if (!mIatDialog.isShowing()) {
                        mOtherReasonContent.requestFocus();
                        KeyBoardManager.show(mOtherReasonContent);
                    }
                }

            };

            mIatDialog = FlyTekUtil.createRecognizerDialog(getActivity());
            mIatDialog.setListener(recognizerDialogListener);
            mIatDialog.show();
        } else {
            ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
        }

    }

    /**
     * An empty or whitespace-only reason does not submit straight away; the user must confirm in
     * showDialog first, and the confirmed submit then sends the empty text.
     */
    private void dealSubmitInfo() {
        if (TextUtils.isEmpty(mOtherReasonContent.getText().toString().trim())) {
            showDialog();
        } else {
            // Team sources go to the group endpoints; any other value, including a missing extra
            // (null), goes to the single-thread refusal.
            if ("TeamReceptionOrder".equals(sourceType)
                    || "TEAMCASE".equals(sourceType)) {
                submitRefuseForGroup();
            } else {
                submitRefusethread();
            }
        }
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new CustomDialog(getActivity());
        }
        // Texts and listener are set again on every call, so the reused dialog always points at
        // the current sourceType.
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
                // This must stay in step with the routing in dealSubmitInfo so a confirmed empty
                // reason reaches the same endpoint a typed one would.
                if ("TeamReceptionOrder".equals(sourceType)
                        || "TEAMCASE".equals(sourceType)) {
                    submitRefuseForGroup();
                } else {
                    submitRefusethread();
                }

            }
        });
        dialog.showDialog();
    }

    private void showSuccessDialog() {
        View view = View.inflate(getActivity(), R.layout.pre_dialog_submit_success, null);
        BaseDialog baseDialog = new BaseDialog(getActivity(), R.style.popWindowStyle);
        baseDialog.setContentView(view);
        Window window = baseDialog.getWindow();
        WindowManager.LayoutParams ll = window.getAttributes();
        // A dim amount of 0 keeps the screen behind the success dialog undimmed.
        ll.dimAmount = 0f;
        window.setAttributes(ll);
        baseDialog.show();
    }


    private void submitRefusethread() {
        // Marks the fragment as busy until onSuccess or onError sets the status back to 65283.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        String threadId = getActivity().getIntent().getStringExtra("threadId");
        // The reason is always "OTHER" and the detail is the trimmed text, which may be empty
        // after the confirmation dialog.
        RefusethreadRequest refusethreadRequest = new RefusethreadRequest(this, threadId, "OTHER", mOtherReasonContent.getText().toString().trim());
        HelperFactory.getInstance().getAPIHelper().putNewAPI(refusethreadRequest);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The raw text is saved without trimming, so any spaces the user typed are kept.
        outState.putString("content", mOtherReasonContent.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores the saved text only when there is saved state; on a first start the field is
        // left as it is.
        if (savedInstanceState != null) {
            String content = savedInstanceState.getString("content");
            mOtherReasonContent.setText(content);
        }
    }

    private class RefusethreadRequest extends AbsAPIRequestNew<OtherReasonFragment, RefusethreadEntity> {
        public RefusethreadRequest(OtherReasonFragment reference, String threadId, String releaseReason, String reasonDetail) {
            super(reference);
            putParams("spaceId", String.valueOf(User.getInstance().getUserId()));
            putParams("threadId", threadId);
            putParams("releaseReason", releaseReason);
            putParams("reasonDetail", reasonDetail);
            // Always sent as an empty string.
            putParams("recommend", "");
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
        public void onSuccess(OtherReasonFragment otherReasonFragment, RefusethreadEntity refusethreadEntity) {

            OtherReasonFragment.this.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            // A non-empty reason shows the success dialog and finishes 1500 ms later through
            // mHandler; an empty reason, which is reachable after confirming in showDialog,
            // finishes at once without the dialog.
            if (!TextUtils.isEmpty(mOtherReasonContent.getText().toString().trim())) {
                showSuccessDialog();
                mHandler.sendEmptyMessageDelayed(0, 1500);
            } else {
                OtherReasonFragment.this.getActivity().setResult(Activity.RESULT_OK);
                OtherReasonFragment.this.getActivity().finish();
                OtherReasonFragment.this.getActivity().overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
            }

        }

        @Override
        public void onError(OtherReasonFragment otherReasonFragment, int errorType, String errorMsg) {
            OtherReasonFragment.this.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            // These two codes end with a dialog that closes the activity with RESULT_OK; every
            // other error only shows a toast and leaves the screen open.
            if (errorType == 3401 || errorType == 3600006) {
                showNoticeError(errorMsg);
            } else {
                ToastUtil.longShow(errorMsg);
            }

        }
    }

    public void showNoticeError(String noticeContent) {
        final GeneralDialog mGeneralDialog = new GeneralDialog(getActivity()).builder().setTitle(noticeContent).setMsgGravity(Gravity.CENTER)
                .setCancelableOnTouchOutside(false).setPositiveButton(getResources().getString(R.string.biz_pickup_question_tip_right), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/netcase/OtherReasonFragment$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
            }
        });
        mGeneralDialog.show();
    }

    private void submitRefuseForGroup() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        // TEAMCASE also sends proposalId; both team endpoints get the same threadId extra as
        // teamReceptionId.
        if ("TEAMCASE".equals(sourceType)) {
            builder.api("doctornetconsult_refuseTeamCase");
            builder.put("proposalId", getActivity().getIntent().getStringExtra("threadId"));
        } else {
            builder.api("doctorteamreception_refuseTeamReception");
        }
        builder.clazz(ResultEntity.class);
        builder.put("teamReceptionId", getActivity().getIntent().getStringExtra("threadId"));
        // The group endpoints get the fixed text "其他原因" when the typed reason is blank, while the
        // single-thread request sends the blank text as it is.
        String reason = TextUtils.isEmpty(mOtherReasonContent.getText().toString().trim()) ? "其他原因" : mOtherReasonContent.getText().toString().trim();
        builder.put("releaseReason", "OTHER");
        builder.put("reasonDetail", reason);
        builder.request(new RequestCallbackV2<ResultEntity>() {
            @Override
            public void onSuccess(long i, BaseRequest baseRequest, ResultEntity resultEntity) {
                // Same rule as the single-thread path: a non-empty reason shows the success dialog
                // and a delayed finish, while an empty reason finishes immediately.
                if (!TextUtils.isEmpty(mOtherReasonContent.getText().toString().trim())) {
                    showSuccessDialog();
                    mHandler.sendEmptyMessageDelayed(0, 1500);
                } else {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
                }
            }

            @Override
            public void onFailed(long i, BaseRequest baseRequest, ResultEntity resultEntity) {

                // For these two codes the dialog cannot be cancelled or dismissed by touching
                // outside, so the only way out is the button, which finishes the activity with
                // RESULT_OK.
                if (3500013 == resultEntity.errorCode || 3600006 == resultEntity.errorCode) {
                    Dialog dialog = DialogUtils.get1BtnDialogWithOutTitle(getActivity(), resultEntity.msg, "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/netcase/OtherReasonFragment$6$1", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastUtil.longShow(resultEntity.msg);
                }

            }
        });
    }

}
