/*
 * Shows StudentListFragment and passes the invite tap and activity results to it. The invite
 * button starts hidden. It is shown only when something calls setInviteButtonVisible(true), and it
 * is kept in a field so that call can happen after the role is known.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 培训班成员（创始人、管理员、学员）列表。传入 "schoolId"；管理员可在标题栏右侧邀请成员。
 */
public class StudentListActivity extends AbsPreBaseActivity {
    /**
     * Used to reuse the fragment restored after recreation instead of adding another.
     */
    private static final String FRAGMENT_TAG = "StudentListFragment";

    private StudentListFragment mFragment;
    /**
     * The bar's right view. It may be null, so every access goes through setInviteButtonVisible.
     */
    private View mInviteButton;

    public static void startActivity(Activity activity, String schoolId) {
        Intent intent = new Intent(activity, StudentListActivity.class);
        intent.putExtra("schoolId", schoolId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "成员";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "邀请";
    }

    @Override
    protected void init() {
        // android.R.id.button2 holds the bar's right text "邀请".
        mInviteButton = findViewById(android.R.id.button2);
        // 角色返回之前不显示邀请
        setInviteButtonVisible(false);
        // A first start creates the fragment. After recreation the one found by tag is kept.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new StudentListFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, FRAGMENT_TAG).commit();
        }
        mFragment = (StudentListFragment) fragment;
    }

    /**
     * 只有管理员显示邀请按钮
     */
    public void setInviteButtonVisible(boolean visible) {
        // If the bar has no such view the call does nothing, so callers need no null check.
        if (mInviteButton != null) {
            mInviteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onActionBarRight(View v) {
        // Depends on init having set mFragment.
        mFragment.inviteMember();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first. The fragment then gets every request code unfiltered and must ignore
        // codes it did not start.
        super.onActivityResult(requestCode, resultCode, data);
        // 选择邀请医生的页面由本 activity 启动，结果转给列表
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
