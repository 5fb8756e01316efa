/*
 * Shows a dialog that explains why a patient sign-in is inactive and offers three follow-up
 * actions plus a close icon. newInstance puts an optional content entity into the arguments,
 * onCreate reads it back, and onCreateDialog inflates the layout, binds views through the
 * injector, fills in the texts and wraps the result in an AlertDialog. Every click arrives at
 * onClick, which logs a Umeng event and then either dismisses the dialog or opens a guide or
 * feedback screen.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.PatientSigninGuideActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.PatientSigninInactiveDialogEntity;

public class PatientSigninInactiveDialogFragment extends DialogFragment {

    private static final String ENTITY = "entity";

    @InjectView(R.id.tv_desc)
    TextView tvDesc;
    @InjectView(R.id.tv_not_update_desc)
    TextView tvNotUpdateDesc;
    @InjectView(R.id.tv_question_desc)
    TextView tvQuestionDesc;
    @InjectView(R.id.btn_first)
    TextView btnFirst;
    @InjectView(R.id.btn_second)
    TextView btnSecond;
    @InjectView(R.id.tv_other)
    TextView tvOther;

    private PatientSigninInactiveDialogEntity.ContentEntity mDialogEntity;

    /**
     * When the entity is null the arguments bundle is still set but has no entity key, so onCreate
     * reads null and the layout keeps its own default texts.
     */
    public static PatientSigninInactiveDialogFragment newInstance(PatientSigninInactiveDialogEntity.ContentEntity dialogEntity) {
        final Bundle args = new Bundle();
        if (dialogEntity != null){
            args.putParcelable(ENTITY, dialogEntity);
        }
        final PatientSigninInactiveDialogFragment fragment = new PatientSigninInactiveDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This depends on the arguments that newInstance sets; the entity is read here so it is in
        // place before onCreateDialog fills in the views.
        mDialogEntity = (PatientSigninInactiveDialogEntity.ContentEntity) getArguments().getParcelable(ENTITY);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.brand_dialog_signin_inactive, null);
        // Injection has to come before initViewValue, because the text fields are null until the
        // injector assigns them.
        ButterKnife.inject(this, contentView);
        initViewValue();
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(contentView)
                .create();
        // Taps outside the dialog are ignored, but the back key can still cancel it, because only
        // outside-touch cancelling is turned off.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void initViewValue() {
        if (mDialogEntity != null){
            tvDesc.setText(mDialogEntity.getDesc());
            tvNotUpdateDesc.setText(mDialogEntity.getNotUpdateDesc());
            tvQuestionDesc.setText(mDialogEntity.getQuestionDesc());
            btnFirst.setText(mDialogEntity.getButtonOfFirst());
            btnSecond.setText(mDialogEntity.getButtonOfSecond());
            // The entity's third button label goes on tvOther, which acts as the third action.
            tvOther.setText(mDialogEntity.getButtonOfThird());

        }
    }

    /**
     * The ids listed here are the ones the injector wires to this method, and the switch handles
     * each of them.
     */
    @OnClick({R.id.iv_close, R.id.btn_first, R.id.btn_second, R.id.tv_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                UmengUtil.umengClick(getActivity(),"doctor_registration_notactive_close");
                dismiss();
                break;
            case R.id.btn_first:
                onFirstButtonClick();
                break;
            case R.id.btn_second:
                onSecondButtonClick();
                break;
            case R.id.tv_other:
                onOtherClick();
                break;
        }
    }

    private void onFirstButtonClick(){
        UmengUtil.umengClick(getActivity(),"doctor_registration_notactive_how");
        // Opens the sign-in guide with the jump URL that came from the entity.
        PatientSigninGuideActivity.startActivity(getActivity(), mDialogEntity.getJumpUrl());
    }

    /**
     * fin 我要反馈：enum = ["doctor_registration_notactive_notget"]
     */
    private void onSecondButtonClick(){
        UmengUtil.umengClick(getActivity(),"doctor_registration_notactive_notget");
        // Opens the feedback screen with the entity's suggestion text passed in as its content.
        AdviceActivity.startActivityWithContent(getActivity(), mDialogEntity.getSuggestionDesc());
    }

    /**
     * find 其它问题：enum = ["doctor_registration_notactive_other"]
     */
    private void onOtherClick(){
        UmengUtil.umengClick(getActivity(),"doctor_registration_notactive_other");
        // Opens the feedback screen with no content passed in, unlike the second button.
        AdviceActivity.startActivity(getActivity());
    }

}
