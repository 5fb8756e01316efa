/*
 * Screen for setting a stop-diagnosis period: a start time, a stop time, a reason and a link to
 * contact an assistant. init binds the views, puts the commit text on the right of the action bar
 * and makes this activity the listener for the two time rows and the contact link. onClick reports
 * each click to MobileDispatcher before switching on the id. The right action first checks that
 * all required inputs are filled.
 */
package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class StopDiagnosisActivity extends AbsBaseActivity implements View.OnClickListener{

    @InjectView(R.id.rl_set_start_time)
    RelativeLayout rlSetStartTime;
    @InjectView(R.id.rl_set_stop_time)
    RelativeLayout rlSetStopTime;
    @InjectView(R.id.stop_reason_edit)
    EditText stopReasonEdit;
    @InjectView(R.id.connect_doc_assistant)
    TextView connectDocAssistant;
    @InjectView(R.id.tv_start_time)
    TextView tvStartTime;
    @InjectView(R.id.tv_stop_time)
    TextView tvStopTime;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_vip_stop_diagnosis_activity;
    }

    @Override
    protected void init() {
        // Must run before the setOnClickListener calls below, because the fields are null until
        // views are injected.
        ButterKnife.inject(this);
        setActionBarRightValue(R.string.commit_apply);

        rlSetStartTime.setOnClickListener(this);
        rlSetStopTime.setOnClickListener(this);

        connectDocAssistant.setOnClickListener(this);

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.set_stop_diagnosis_time_title);
    }

    @Override
    protected void onActionBarLeft(View view) {
        finish();
    }

    @Override
    protected void onActionBarRight(View v) {
        // Proceeds only when checkSetInfoIsComplete reports that every required input is filled.
        if(checkSetInfoIsComplete()){

        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // The clicked view is wrapped in a list and passed to MobileDispatcher together with this
        // class's path and the onClick signature, before the id switch runs.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/vipConsultation/StopDiagnosisActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()){
            case R.id.rl_set_start_time:  //设置停诊开始时间
                break;
            case R.id.rl_set_stop_time:  //设置停诊结束时间
                break;
            case R.id.connect_doc_assistant: //联系医助
                break;
        }
    }

    /**
     * 判断必填内容是否都已填写
     */
    private boolean checkSetInfoIsComplete(){
        // Both time texts and the reason must be non-empty, and the reason must contain something
        // besides whitespace. For example, a reason of "   " passes the length check (3) but trims
        // to length 0, so the result is false.
        if(tvStartTime.getText().length() != 0
                && tvStopTime.getText().length() != 0
                && stopReasonEdit.getText().length() != 0
                && stopReasonEdit.getText().toString().trim().length() != 0
                ){
            return true;
        }
        return false; 
    }

    /**
     * Starts this activity with a plain intent and no extras.
     */
    public static void startAvtivity(Activity activity){
        Intent intent = new Intent(activity,StopDiagnosisActivity.class);
        activity.startActivity(intent);
    }

}
