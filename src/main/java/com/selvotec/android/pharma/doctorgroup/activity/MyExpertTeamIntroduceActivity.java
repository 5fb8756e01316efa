/*
 * Hosts the expert-team introduction screen, whose content lives in MyExpertTeamIntroduceFragment.
 * startActivity passes a goBackToHome flag, which init reads (true when the extra is absent)
 * before finding the fragment. When a request made with EDIT_TEAM_REQUEST_CODE returns OK with a
 * non-empty doctor list, that list is forwarded to CreateDoctorTeamActivity. The action-bar back
 * button and system back both end in finish.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.fragment.MyExpertTeamIntroduceFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

import java.util.ArrayList;

/**
 * Function: 我的专家团队
 */
public class MyExpertTeamIntroduceActivity extends AbsPreBaseActivity {


    /**
     * onActivityResult only acts on results whose request code equals this value.
     */
    public static final int EDIT_TEAM_REQUEST_CODE = 1;

    private boolean goBackToHome;

    private MyExpertTeamIntroduceFragment mFragment;

    /**
     * Holds the doctor list from the latest OK edit result; it stays null until one arrives.
     */
    public ArrayList<CooperationDoctorEntity.DoctorListEntity> list;

    @Override
    protected String getActionBarTitle() {
        return "我的专家团队";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_expert_team_introduce;
    }

    @Override
    protected void init() {
        goBackToHome = getIntent().getBooleanExtra("goBackToHome", true);
        mFragment = (MyExpertTeamIntroduceFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_in_my_expert_team_introduce);
    }

    public static void startActivity(Activity context, boolean goBackToHome) {
        Intent intent = new Intent(context, MyExpertTeamIntroduceActivity.class);
        intent.putExtra("goBackToHome", goBackToHome);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == EDIT_TEAM_REQUEST_CODE) {
                    list = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra("select_dr_list");
                    // A missing or empty list does nothing, and the user stays on this screen.
                    if (list != null && list.size() > 0) {
                        CreateDoctorTeamActivity.startActivity(this, list, null, null);
                    }
                }
        }
    }

    @Override
    protected void onActionBarLeft(View view) {
        // Routes through onBackPressed so both back paths share the same finish behaviour.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
