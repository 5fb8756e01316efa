/*
 * Shows a dialog telling a doctor that sign-in material is incomplete, with one button to complete
 * it, one link for other questions and a close icon. The content entity travels through the
 * fragment arguments from newInstance to onCreate, and onCreateDialog then inflates the layout,
 * injects the views, fills in the texts and builds an AlertDialog that ignores outside taps. Each
 * click logs a Umeng event and then dismisses the dialog or opens another screen.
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
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.MaterialActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.PatientSigninIncompleteDialogEntity;
import com.selvotec.libs.router.Router;

public class PatientSigninIncompleteDialogFragment extends DialogFragment {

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

    private PatientSigninIncompleteDialogEntity.ContentEntity mDialogEntity;

    public static PatientSigninIncompleteDialogFragment newInstance(PatientSigninIncompleteDialogEntity.ContentEntity entity) {
        Bundle args = new Bundle();
        // A null entity leaves the bundle without the key, so the dialog shows the layout's
        // default texts.
        if (entity != null) {
            args.putParcelable(ENTITY, entity);
        }
        PatientSigninIncompleteDialogFragment fragment = new PatientSigninIncompleteDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the entity from the arguments set in newInstance; it is null when no entity was
        // given.
        mDialogEntity = (PatientSigninIncompleteDialogEntity.ContentEntity) getArguments().getParcelable(ENTITY);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.brand_dialog_signin_incomplete, null);
        // The view fields must be injected before initViewValue sets their text.
        ButterKnife.inject(this, contentView);
        initViewValue();
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(contentView)
                .create();
        // Only outside-touch cancelling is disabled, so the back key can still close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void initViewValue() {
        if (mDialogEntity != null){
            tvDesc.setText(mDialogEntity.getDesc());
            tvNotUpdateDesc.setText(mDialogEntity.getNotUpdateDesc());
            tvQuestionDesc.setText(mDialogEntity.getQuestionDesc());
            btnFirst.setText(mDialogEntity.getButtonOfFirst());
            // The entity's second button label is shown on tvOther, since this layout has no
            // second button.
            tvOther.setText(mDialogEntity.getButtonOfSecond());
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_first, R.id.tv_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                UmengUtil.umengClick(getActivity(),"doctor_registration_notenough_close");
                dismiss();
                break;
            case R.id.btn_first:
                onFirstButtonClick();
                break;
            case R.id.tv_other:
                onOtherClick();
                break;
        }
    }

    /**
     * find 去完善吧：enum = ["doctor_apply_card_notenough"]
     */
    private void onFirstButtonClick(){
        UmengUtil.umengClick(getActivity(),"doctor_apply_card_notenough");
        // Reads the stored "applyWuliaoUrl" value. When it equals the empty string, the built-in
        // material screen opens; any other value, including null, is handed to Router as a target
        // with request code -1.
        if("".equals(SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"))){
            MaterialActivity.startActivity(getActivity());
        } else {
            Router.go(getActivity(), -1, SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"));
        }
    }

    /**
     * fin 其它问题：enum = ["doctor_registration_notenough_other"]
     */
    private void onOtherClick(){
        // Logs the event and then opens the feedback screen with no prefilled content.
        UmengUtil.umengClick(getActivity(),"doctor_registration_notenough_other");
        AdviceActivity.startActivity(getActivity());
    }

}
