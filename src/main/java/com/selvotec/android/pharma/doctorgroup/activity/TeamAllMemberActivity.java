/*
 * Shows all members of a doctor team in a fragment declared in the layout, with a title giving the
 * member count. startActivity puts the member list into the "data" extra, and getActionBarTitle
 * reads that extra back to build the title.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;
import com.selvotec.android.pharma.doctorgroup.fragment.TeamAllMemberFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;

public class TeamAllMemberActivity extends AbsPreBaseActivity {

    private TeamAllMemberFragment mFragment;

    @Override
    protected String getActionBarTitle() {
        // The title depends on the "data" extra, so this screen must be started with a non-null
        // list, as startActivity does.
        ArrayList<DoctorClusterInfoEntityMemberListItem> memberList = (ArrayList<DoctorClusterInfoEntityMemberListItem>) getIntent().getSerializableExtra("data");
        // Example: a list of 12 members gives the title 全部成员(12).
        return "全部成员(" + memberList.size() + ")";
    }

    @Override
    public void setActionBarTitle(String string) {
        super.setActionBarTitle(string);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }
    @Override
    protected int getLayoutID() {
        return R.layout.activity_team_all_member;
    }

    @Override
    protected void init() {
        // The fragment is declared in the layout, so it is looked up by id rather than created
        // here.
        mFragment = (TeamAllMemberFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_in_team_all_member);
    }

    public static void startActivity(Activity activity, ArrayList<DoctorClusterInfoEntityMemberListItem> memberList) {
        Intent intent = new Intent(activity, TeamAllMemberActivity.class);
        intent.putExtra("data", memberList);
        activity.startActivity(intent);
    }
}
