/*
 * Shows a team's details under an action bar that starts with an empty title and a hidden
 * right-hand edit label. init first calls Router.inject to fill mTeamId from the "teamId" extra,
 * which startActivity sets, then looks up the state text and footer views. setActionBarByNet lets
 * other code set the title later. The edit label opens EditDoctorTeamActivity for the same team
 * id.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.libs.router.Router;

public class ExpertDoctorDetailActivity extends AbsPreBaseActivity {
    public String mTeamId;

    public TextView mActionBarRightView;

    public LinearLayout expertDoctorFooterView;
    public TextView expertDoctorState;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_export_docto_detail;
    }

    @Override
    protected void init() {
        Router.inject(this);
        expertDoctorState = (TextView) findViewById(R.id.expert_doctor_state);
        expertDoctorFooterView = (LinearLayout) findViewById(R.id.expert_doctor_footer_view);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected Object getActionBarRightValue() {
        // The label is created GONE and kept in a public field, so it stays hidden until other
        // code changes its visibility; padding is padding_10 on the left, the two dimension top
        // and bottom, and none on the right.
        mActionBarRightView = new TextView(this);
        mActionBarRightView.setVisibility(View.GONE);
        mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
        mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        mActionBarRightView.setText("编辑");
        mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
        int padding_10 = getResources().getDimensionPixelOffset(R.dimen.padding_10);
        int two     = getResources().getDimensionPixelOffset(R.dimen.two);
        mActionBarRightView.setPadding(padding_10, two, 0, two);

        return mActionBarRightView;
    }

    @Override
    protected void onActionBarRight(View view) {
        UmengUtil.umengClick(this, "mydoctorteam_setup");
        // Reads the team id from the intent extra rather than mTeamId; both hold the same value
        // because inject copies that extra.
        EditDoctorTeamActivity.startActivity(this, getIntent().getStringExtra("teamId"));
    }

    public static void startActivity(Activity activity, String teamId) {
        Intent intent = new Intent(activity, ExpertDoctorDetailActivity.class);
        intent.putExtra("teamId", teamId);
        activity.startActivity(intent);
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    public void setActionBarByNet(String barName) {
        setActionBarTitle(barName);
    }

    @Override
    protected void onActionBarLeft(View view) {
        this.onBackPressed();
    }

    /**
     * Finishes directly, so both the system back key and the left action-bar button close the
     * screen here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
