/*
 * Questionnaire-choosing screen opened for a result with a patient's id and name. init binds the
 * header view and then copies the two extras into public fields. setView sets the header's
 * visibility from an IExchange state and returns the activity for chaining. The activity finishes
 * itself when a child result with request code 512 returns OK.
 */
package com.selvotec.android.posttreatment.table;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;

public class QuestionnaireListActivity extends AbsDoctorActivity {
    @InjectView(R.id.ll_header)
    LinearLayout mLlHeader;
    public   String patientName;
    public String  patientId;

    /**
     * The extra keys must match the ones handleIntent reads.
     */
    public static void startQuestionnaireListActivityForResult(Activity activity,
                                                               int requestCode,
                                                               String patientId,
                                                               String patientName) {
        Intent intent = new Intent(activity, QuestionnaireListActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientName", patientName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_questionnaire_form;
    }

    @Override
    protected void init() {
        // Binding must happen before setView touches mLlHeader.
        ButterKnife.inject(this);
        handleIntent();

    }


    private void handleIntent() {
        Intent intent = getIntent();
        patientName = intent.getStringExtra("patientName");
        patientId = intent.getStringExtra("patientId");
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择调查表";
    }

    @Override
    protected void onActionBarRight(View v) {
        super.onActionBarRight(v);
    }

    @Override
    protected Object getActionBarRightValue() {
        return R.drawable.ptt_icon_help;
    }

    public QuestionnaireListActivity setView(IExchange mIExchange){
        // State 768 hides the header; any other value shows it.
        if(mIExchange.getState()== 768) {
            mLlHeader.setVisibility(View.GONE);
        }else{
            mLlHeader.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or results other than OK, leave the screen open.
        if (requestCode == 512 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
