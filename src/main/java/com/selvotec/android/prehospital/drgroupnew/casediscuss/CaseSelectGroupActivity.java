/*
 * Shows the case-selection screen. Tapping its search header opens CaseKeySearchActivity with
 * entry type 65302, the same value CaseSearchResultsFragment switches on. A case picked there
 * returns as a RESULT_OK result for request 3. This activity then passes the same intent on to its
 * own caller and finishes, so the choice travels back up two levels.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CaseSelectGroupActivity extends AbsPreBaseActivity
        implements View.OnClickListener {

    private LinearLayout mLlSearchCase;
    /**
     * Patient id from the launching intent, or 0 when it is absent; CaseSelectGroupFragment reads
     * it during its init.
     */
    public Long patientId;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_discuss_case_select;
    }

    @Override
    protected void init() {

        patientId = getIntent().getLongExtra("patientId",0);

        ButterKnife.inject(this);

        mLlSearchCase = (LinearLayout) findViewById(R.id.pre_ll_header_case_select);
        mLlSearchCase.setOnClickListener(this);
    }

    @Override
    protected String getActionBarTitle() {
        return "选择病历";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Reports the click to the monitoring agent before handling it.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/drgroupnew/casediscuss/CaseSelectGroupActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.pre_ll_header_case_select: // 搜索
                intent.setClass(this, CaseKeySearchActivity.class);
                intent.putExtra("entry_type",65302);
                startActivityForResult(intent,3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves this screen open so that another case or group can be chosen.
        if (resultCode == RESULT_CANCELED) {
        } else if(resultCode == RESULT_OK && requestCode == 3){
            setResult(RESULT_OK,data);
            finish();
        }
    }

}
