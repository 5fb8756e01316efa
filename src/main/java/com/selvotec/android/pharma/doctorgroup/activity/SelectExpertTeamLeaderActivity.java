/*
 * Shows the leading-expert picker layout under a titled action bar with a cancel label on the
 * left. startActivityForResult passes the team's member list to it under the "DoctorList" extra
 * and starts it for a result using the caller's request code.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.EditDoctorTeamResponse;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;

public class SelectExpertTeamLeaderActivity extends AbsPreBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_leader_doclist;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择领衔专家";
    }

    @Override
    protected String getActionBarLeftTitle() {
        return "取消";
    }

    public static void startActivityForResult(Activity context, ArrayList<EditDoctorTeamResponse.MemberBean> doctorList,
                                              int RequestCode) {
        Intent intent = new Intent(context, SelectExpertTeamLeaderActivity.class);
        // The list goes in whole under the "DoctorList" key, so the started screen must read that
        // exact key.
        intent.putExtra("DoctorList", doctorList);
        context.startActivityForResult(intent, RequestCode);
    }
}
