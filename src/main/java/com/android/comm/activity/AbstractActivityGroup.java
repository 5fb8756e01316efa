/*
 * Base ActivityGroup for pages that host child activities. onCreate checks the required
 * permissions; when any is missing, it finishes the page, sets mIsFinishing and returns. Otherwise
 * it calls the abstract onUpperActivityargs, so the subclass reads incoming arguments before
 * building its screen. Unlike AbstractActivity, it does no keyboard tracking and does not clear
 * fragments.
 */
package com.android.comm.activity;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.comm.utils.permissions.PermissionCheckUtil;

/**
 * 容纳多个子 Activity 的页面模板：子类实现界面搭建的各个步骤
 */
@SuppressWarnings("deprecation")
public abstract class AbstractActivityGroup extends ActivityGroup {

    protected final String TAG = getClass().getName();

    /** 缺少必要权限时本页在 onCreate 中即结束，子类据此跳过界面搭建 */
    protected boolean mIsFinishing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PermissionCheckUtil.checkNecessaryPermissions(this)) {
            finish();
            // Subclasses test this after super.onCreate to skip building the screen.
            mIsFinishing = true;
            return;
        }
        onUpperActivityargs();
    }

    /**
     * 读取上一个页面传来的参数，在 onCreate 中、设置界面之前调用
     */
    protected abstract void onUpperActivityargs();

    protected abstract void onInitialize();

    protected abstract void onFindViews();

    protected abstract void onRequest();

    protected abstract String onTitle();

    protected abstract void onRightBtn(TextView rightText);

    protected abstract void setChildContentView(int layoutResID);

    protected abstract void setChildContentView(View view);

    public abstract void showProgress();

    protected abstract void removeProgress();
}
