/*
 * Lets the user pick one or more patient groups and returns the choice to the fragment that asked
 * for it. startSelectInGroupsActivity sends the current group ids under "groupsIds" and uses
 * GROUPLISTRESULTCODE as the request code. The embedded SelectInGroupsListFragment holds the
 * selection; tapping the create-group text opens its dialog, and the "完成" action-bar view commits
 * the choice. On commit the chosen ids and names go back with RESULT_OK under "groupListReturn"
 * and "groupNameListReturn"; going back sets RESULT_CANCELED.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectInGroupsActivity extends AbsPreBaseActivity implements View.OnClickListener {

    /**
     * Looked up from the layout by id in init; every selection read and the create-group dialog go
     * through this instance.
     */
    SelectInGroupsListFragment selectInGroupsListFragment;
    /**
     * 创建分组
     */
    public TextView mTvCreateGroup;

    /**
     * Created only when the base class calls getActionBarRightValue, so changeRightState needs
     * that call to have happened first.
     */
    private TextView mActionBarRightView = null;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_select_groups;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        // The fragment is declared in the layout, so it exists after the content view is set and
        // can be found by id instead of being added here.
        selectInGroupsListFragment = (SelectInGroupsListFragment) getSupportFragmentManager().findFragmentById(R.id.pre_select_groups);

        mTvCreateGroup = (TextView) findViewById(R.id.tv_create_group);
        mTvCreateGroup.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected Object getActionBarRightValue() {
        mActionBarRightView = new TextView(this);
        mActionBarRightView.setTextColor(getResources().getColor(R.color.color_text_afafaf));
        mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mActionBarRightView.setText("完成");
        mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
        int padding10 = getResources().getDimensionPixelOffset(R.dimen.padding_10);
        int padding2 = getResources().getDimensionPixelOffset(R.dimen.two);
        mActionBarRightView.setPadding(padding10, padding2, 0, padding2);
        return mActionBarRightView;
    }

    @Override
    protected void onActionBarRight(View v) {
        super.onActionBarRight(v);

        // Both the id list and the name list must be non-empty; if either is empty, a toast
        // explains and the screen stays open with no result set.
        if (selectInGroupsListFragment.getGroupsIds().size() == 0 || selectInGroupsListFragment.getGroupsNames().size() == 0) {
            ToastUtil.longShow(R.string.toast_select_group_tips1);
            return;
        }
        Intent reslut = new Intent();
        reslut.putStringArrayListExtra("groupListReturn", selectInGroupsListFragment.getGroupsIds());
        reslut.putStringArrayListExtra("groupNameListReturn", selectInGroupsListFragment.getGroupsNames());
        setResult(RESULT_OK, reslut);
        finish();
    }


    /**
     * Only recolors the "完成" view: blue when status is true, grey otherwise. The completion check
     * in onActionBarRight runs regardless of this color.
     */
    public void changeRightState(boolean status) {
        if (status) {
            mActionBarRightView.setTextColor(getResources().getColor(R.color.color_48aeff));
        } else {
            mActionBarRightView.setTextColor(getResources().getColor(R.color.color_text_afafaf));
        }
    }

    /**
     * 获取ActionBar的标题内容
     */
    @Override
    protected String getActionBarTitle() {
        return "选择分组";
    }

    /**
     * Request code for this screen; the caller matches it in its result handling to find the
     * returned group lists.
     */
    public final static int GROUPLISTRESULTCODE = 3;

    public static void startSelectInGroupsActivity(Fragment pFragment, ArrayList<String> groupIds) {
        Intent intent = new Intent(pFragment.getActivity(), SelectInGroupsActivity.class);
        intent.putStringArrayListExtra("groupsIds", groupIds);
        // Started through the hosting activity with the fragment as sender, so the result comes
        // back to pFragment's own result callback.
        pFragment.getActivity().startActivityFromFragment(pFragment, intent, GROUPLISTRESULTCODE);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/drgroupnew/onlinepatientcase/SelectInGroupsActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        // Only the create-group view is handled; clicks from any other id are reported to the
        // dispatcher and then ignored.
        switch (v.getId()) {
            case R.id.tv_create_group:
                selectInGroupsListFragment.showCreateGroupDialog();
                break;
        }
    }
}
