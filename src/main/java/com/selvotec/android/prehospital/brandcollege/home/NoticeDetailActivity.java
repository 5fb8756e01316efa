/*
 * Hosts NoticeDetailFragment under a fixed tag and forwards the title bar's right tap to it. The
 * activity hides the delete text at start and exposes it in a public field, so the fragment can
 * show it later.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 公告详情。传入 "schoolId" 和 "noticeId"；管理员可在标题栏右侧删除公告（由 NoticeDetailFragment 控制显示）。
 */
public class NoticeDetailActivity extends AbsPreBaseActivity {
    /**
     * The tag lets init find a fragment already restored after recreation, so a second copy is not
     * added.
     */
    private static final String FRAGMENT_TAG = "NoticeDetailFragment";

    /**
     * 标题栏右侧的“删除”，先隐藏，NoticeDetailFragment 按 isAdmin 决定是否显示
     */
    public TextView mTvTitleRight;
    private NoticeDetailFragment mFragment;

    public static void startActivity(Activity activity, String schoolId, String noticeId) {
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("noticeId", noticeId);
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
        return "公告详情";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "删除";
    }

    @Override
    protected void init() {
        // The title bar's right text is looked up as android.R.id.button2. If the lookup fails,
        // the field stays null and nothing is hidden.
        mTvTitleRight = (TextView) findViewById(android.R.id.button2);
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.GONE);
        }
        // Only a first start creates the fragment. After recreation the restored one is reused. It
        // is placed straight into android.R.id.content, since no layout is set.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new NoticeDetailFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, FRAGMENT_TAG).commit();
        }
        mFragment = (NoticeDetailFragment) fragment;
    }

    @Override
    protected void onActionBarRight(View v) {
        // mFragment is only set in init, so this relies on init having run before the bar is
        // tapped.
        mFragment.showDeleteDialog();
    }
}
