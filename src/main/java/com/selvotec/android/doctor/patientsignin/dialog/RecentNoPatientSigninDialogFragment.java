/*
 * Works the same way as the no-sign-in dialog but with a different layout and only two actions.
 * newInstance puts the entity in the arguments, onCreate reads it, and onCreateDialog binds and
 * fills the views before building an AlertDialog that ignores outside taps. The first button opens
 * either a remote material-application address saved in SharedPreferences or the local material
 * screen. The other button opens the advice screen, and the close icon dismisses the dialog. Each
 * click logs its own Umeng event first.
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
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.patientsignin.entity.RecentNoPatientSigninDialogEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.MaterialActivity;
import com.selvotec.libs.router.Router;

/**
 * 近期没有患者报到时的提示框：提示语、未更新说明和问题；第一个按钮去完善物料（报到卡等），
 * “其它问题”（文字为 buttonOfSecond）去反馈
 */
public class RecentNoPatientSigninDialogFragment extends DialogFragment {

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
    @InjectView(R.id.tv_other)
    TextView tvOther;

    /**
     * This is null when newInstance got null, in which case initViewValue leaves the layout's own
     * text in place.
     */
    private RecentNoPatientSigninDialogEntity.ContentEntity mDialogEntity;

    public static RecentNoPatientSigninDialogFragment newInstance(RecentNoPatientSigninDialogEntity.ContentEntity entity) {
        Bundle args = new Bundle();
        if (entity != null) {
            args.putParcelable(ENTITY, entity);
        }
        RecentNoPatientSigninDialogFragment fragment = new RecentNoPatientSigninDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the entity from the arguments lets it survive the fragment being recreated.
        mDialogEntity = (RecentNoPatientSigninDialogEntity.ContentEntity) getArguments().getParcelable(ENTITY);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.brand_dialog_signin_incomplete, null);
        // Binding must happen before initViewValue writes to the injected views.
        ButterKnife.inject(this, contentView);
        initViewValue();
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(contentView)
                .create();
        // Outside taps are ignored, so the user leaves through one of the buttons or the close
        // icon.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void initViewValue() {
        if (mDialogEntity != null) {
            tvDesc.setText(mDialogEntity.getDesc());
            tvNotUpdateDesc.setText(mDialogEntity.getNotUpdateDesc());
            tvQuestionDesc.setText(mDialogEntity.getQuestionDesc());
            btnFirst.setText(mDialogEntity.getButtonOfFirst());
            // This layout has no second button, so buttonOfSecond labels the tvOther link.
            tvOther.setText(mDialogEntity.getButtonOfSecond());
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_first, R.id.tv_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                UmengUtil.umengClick(getActivity(), "doctor_registration_notenough_close");
                dismiss();
                break;
            case R.id.btn_first:
                UmengUtil.umengClick(getActivity(), "doctor_apply_card_notenough");
                // 没有物料申请地址时打开本地的物料页面
                if ("".equals(SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"))) {
                    MaterialActivity.startActivity(getActivity());
                } else {
                    // The -1 is passed through to Router.go unchanged.
                    Router.go(getActivity(), -1, SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"));
                }
                break;
            case R.id.tv_other:
                UmengUtil.umengClick(getActivity(), "doctor_registration_notenough_other");
                // Opens the advice screen with no prefilled text; the dialog is not dismissed.
                AdviceActivity.startActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateDialog.
        ButterKnife.reset(this);
    }
}
