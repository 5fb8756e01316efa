/*
 * Group selection screen that hosts SelectUserInGroupsListFragment and drives it from the action
 * bar and the create-group label. The right "完成" label starts grey, and the fragment calls
 * changeRightState to turn it blue when something is selected. Tapping it shows a waiting dialog
 * held by the fragment and calls uploadGroupsInfo; tapping the create label opens the fragment's
 * create dialog.
 */
package com.selvotec.android.doctor.patientsignin.patientreport;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

public class SelectUserInGroupsActivity extends AbsPreBaseActivity {
    public static final int GROUPLISTRESULTCODE = 3;
    @InjectView(R.id.pre_select_groups_create_group)
    TextView mTvCreate;
    SelectUserInGroupsListFragment selectUserInGroupsListFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_in_select_groups;
    }

    @Override
    protected void init() {
        // Injection must happen before mTvCreate is used; the list fragment comes from the layout
        // set by getLayoutID.
        ButterKnife.inject(this);
        selectUserInGroupsListFragment = (SelectUserInGroupsListFragment) getSupportFragmentManager().findFragmentById(R.id.pre_in_select_groups);
    }

    /**
     * Stays null until getActionBarRightValue builds it, so changeRightState must not run before
     * the action bar is set up.
     */
    public TextView mActionBarRightView = null;

    @Override
    protected Object getActionBarRightValue() {
        mActionBarRightView = new TextView(this);
        mActionBarRightView.setTextColor(getResources().getColor(R.color.color_text_afafaf));
        mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mActionBarRightView.setText("完成");
        mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.padding_10);
        int padding_2 = getResources().getDimensionPixelOffset(R.dimen.two);
        mActionBarRightView.setPadding(padding, padding_2, 0, padding_2);
        return mActionBarRightView;
    }

    @Override
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
        // The waiting dialog is created once and kept on the fragment, so repeated taps reuse it.
        if (selectUserInGroupsListFragment.wait == null) {
            selectUserInGroupsListFragment.wait = WaitingDialog.getDialog(this).setCotnentText("提交中");
        }
        selectUserInGroupsListFragment.wait.showDialog();
        selectUserInGroupsListFragment.uploadGroupsInfo();
    }

    @OnClick({R.id.pre_select_groups_create_group})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_select_groups_create_group:
                selectUserInGroupsListFragment.showCreateDialog();
                break;
        }
    }

    /**
     * 供selectUserInGroupsListFragment调用，改变右上角的按钮状态
     */
    public void changeRightState(boolean isSelect) {
        // Blue marks a selection; grey is the idle colour the label starts with.
        if (isSelect) {
            mActionBarRightView.setTextColor(getResources().getColor(R.color.color_48aeff));
        } else {
            mActionBarRightView.setTextColor(getResources().getColor(R.color.color_text_afafaf));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back reports RESULT_CANCELED and closes the screen.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择分组";
    }

    /**
     * Opens the screen from a fragment's host activity with the patient id as the "patientId"
     * extra; plain startActivity is used, so no request code goes with the launch.
     */
    public static void startSelectUserInGroupsActivity(Fragment context, String patientId) {
        Intent intentSelectUser = new Intent(context.getActivity(), SelectUserInGroupsActivity.class);
        intentSelectUser.putExtra("patientId", patientId);
        context.getActivity().startActivity(intentSelectUser);
    }
}
