/*
 * A dialog fragment built from a server-supplied content entity, which newInstance stores in the
 * arguments and onCreate reads back. Keeping the entity in the arguments means it comes back when
 * the fragment is recreated. onCreateDialog inflates the layout, binds the views with ButterKnife
 * and fills them from the entity. It then returns an AlertDialog that ignores taps outside it.
 * Each click first logs a Umeng event and then closes the dialog or opens the guide or advice
 * screen. The view bindings are released in onDestroyView.
 */
package com.selvotec.android.doctor.patientsignin.dialog;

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
import com.selvotec.android.doctor.patientsignin.entity.NoPatientSigninDialogEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.PatientSigninGuideActivity;

/**
 * 一直没有患者报到时的提示框：提示语、未更新说明和问题；第一个按钮看报到指引（jumpUrl），
 * 第二个按钮带着服务建议去反馈，“其它问题”直接去反馈
 */
public class NoPatientSigninDialogFragment extends DialogFragment {

    /**
     * Key under which the content entity is stored in the arguments.
     */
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

    /**
     * This is null when newInstance got null. In that case the views keep their layout text and
     * the buttons pass "" to the screens they open.
     */
    private NoPatientSigninDialogEntity.ContentEntity mDialogEntity;

    public static NoPatientSigninDialogFragment newInstance(NoPatientSigninDialogEntity.ContentEntity dialogEntity) {
        Bundle args = new Bundle();
        // A null entity is simply left out, so getParcelable later returns null instead of
        // failing.
        if (dialogEntity != null) {
            args.putParcelable(ENTITY, dialogEntity);
        }
        NoPatientSigninDialogFragment fragment = new NoPatientSigninDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is never null here because newInstance always sets a Bundle; creating the
        // fragment any other way would break this line.
        mDialogEntity = (NoPatientSigninDialogEntity.ContentEntity) getArguments().getParcelable(ENTITY);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.brand_dialog_signin_inactive, null);
        // Binding must happen before initViewValue, which writes to the injected TextViews.
        ButterKnife.inject(this, contentView);
        initViewValue();
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(contentView)
                .create();
        // Touching outside does not close the dialog; only the close icon, or the back key if the
        // dialog stays cancelable, removes it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void initViewValue() {
        if (mDialogEntity != null) {
            tvDesc.setText(mDialogEntity.getDesc());
            tvNotUpdateDesc.setText(mDialogEntity.getNotUpdateDesc());
            tvQuestionDesc.setText(mDialogEntity.getQuestionDesc());
            btnFirst.setText(mDialogEntity.getButtonOfFirst());
            btnSecond.setText(mDialogEntity.getButtonOfSecond());
            // The third button text goes to tvOther, and btnSecond shows buttonOfSecond.
            tvOther.setText(mDialogEntity.getButtonOfThird());
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_first, R.id.btn_second, R.id.tv_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                UmengUtil.umengClick(getActivity(), "doctor_registration_notactive_close");
                // Only the close icon dismisses the dialog. The other buttons open a screen and
                // leave the dialog showing underneath.
                dismiss();
                break;
            case R.id.btn_first:
                UmengUtil.umengClick(getActivity(), "doctor_registration_notactive_how");
                PatientSigninGuideActivity.startActivity(getActivity(),
                        mDialogEntity == null ? "" : mDialogEntity.getJumpUrl());
                break;
            case R.id.btn_second:
                UmengUtil.umengClick(getActivity(), "doctor_registration_notactive_notget");
                // Opens the advice screen prefilled with the entity's suggestion text, while
                // tvOther below opens it empty.
                AdviceActivity.startActivityWithContent(getActivity(),
                        mDialogEntity == null ? "" : mDialogEntity.getSuggestionDesc());
                break;
            case R.id.tv_other:
                UmengUtil.umengClick(getActivity(), "doctor_registration_notactive_other");
                AdviceActivity.startActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references bound in onCreateDialog so the destroyed views are not kept
        // alive by the fragment.
        ButterKnife.reset(this);
    }
}
