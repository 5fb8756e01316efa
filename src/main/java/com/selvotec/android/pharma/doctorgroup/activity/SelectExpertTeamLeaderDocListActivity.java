/*
 * Shows the leading-expert picker for a list of cooperation doctors, under a titled action bar
 * with a cancel label on the left. startActivityForResult passes the list under "DoctorList" and,
 * when one is given, the doctor already chosen under "selectedDoctor", then starts the screen for
 * a result with the caller's request code.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

import java.util.ArrayList;

public class SelectExpertTeamLeaderDocListActivity extends AbsPreBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_leaderdoclist;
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

    public static void startActivityForResult(Activity context,
                                              ArrayList<CooperationDoctorEntity.DoctorListEntity> mDoctorList,
                                              CooperationDoctorEntity.DoctorListEntity selectedDoctor,
                                              int RequestCode) {
        Intent intent = new Intent(context, SelectExpertTeamLeaderDocListActivity.class);
        intent.putExtra("DoctorList", mDoctorList);
        // A null selection adds no "selectedDoctor" extra, so the started screen has to treat a
        // missing extra as no current choice.
        if (selectedDoctor != null) {
            intent.putExtra("selectedDoctor", selectedDoctor);
        }
        context.startActivityForResult(intent, RequestCode);
    }
}
