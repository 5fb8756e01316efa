/*
 * Shows a group's full member list through the fragment declared in its layout, with the action
 * bar titled "all members". The static startActivity passes the member list as the "data" extra.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaGroupAllMemberFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;

public class PhaGroupAllMemberActivity extends AbsPreBaseActivity {
    private PhaGroupAllMemberFragment mFragment;
    public static final int EDIT_GROUP_REQUEST_CODE = 1;

    public void setActionBarTitle(String value) {
        super.setActionBarTitle(value);
    }

    @Override
    protected String getActionBarTitle() {
        return "全部成员";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pha_group_all_member;
    }

    @Override
    protected void init() {
        mFragment = (PhaGroupAllMemberFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_in_pha_group_all_member);
    }

    /**
     * The ArrayList is put as a Serializable extra, so every element has to be serializable at
     * runtime or launching fails when the intent is written out.
     */
    public static void startActivity(Activity activity, ArrayList<DoctorClusterInfoEntityMemberListItem> memberList) {
        Intent intent = new Intent(activity, PhaGroupAllMemberActivity.class);
        intent.putExtra("data", memberList);
        activity.startActivity(intent);

    }


}
