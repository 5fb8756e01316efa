/*
 * Hosts SettingGroupFragment full screen, and the "保存" button forwards to the fragment's
 * actionBarRight. init also looks up the action bar's right view and keeps it in a public field,
 * so code outside this class can change it.
 */
package com.selvotec.android.prehospital.drgroupnew.managegroup;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 分组的自动随访设置（关怀提醒、文章、量表、随访计划）。传入分组的服务器 id "groupId"；
 * 标题栏右侧“保存”在内容完整时为蓝色（SettingGroupFragment.checkCanSave 控制）。
 */
public class SettingGroupActivity extends AbsPreBaseActivity {
    private static final String FRAGMENT_TAG = "SettingGroupFragment";

    /** 标题栏右侧的“保存” */
    public TextView mActionBarRightView;
    private SettingGroupFragment mFragment;

    public static void startActivity(Activity activity, String groupId) {
        Intent intent = new Intent(activity, SettingGroupActivity.class);
        intent.putExtra("groupId", groupId);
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
        return "分组设置";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "保存";
    }

    @Override
    protected void init() {
        // Looked up by android.R.id.button2 before the fragment is added. The cast assumes that
        // view is a TextView.
        mActionBarRightView = (TextView) findViewById(android.R.id.button2);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new SettingGroupFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, FRAGMENT_TAG).commit();
        }
        mFragment = (SettingGroupFragment) fragment;
    }

    @Override
    protected void onActionBarRight(View v) {
        // All checking and saving happens in the fragment; nothing here tests whether saving is
        // allowed.
        mFragment.actionBarRight();
    }
}
