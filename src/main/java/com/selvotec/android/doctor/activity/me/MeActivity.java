/*
 * Hosts the same MeFragment as the home tab in a FrameLayout built in code, with an action bar
 * titled "我" and no layout resource.
 */
package com.selvotec.android.doctor.activity.me;

import android.widget.FrameLayout;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.basic.me.MeFragment;
import com.selvotec.android.doctor.R;

/**
 * “我”页面（从首页进入）：内容与首页“我”页卡相同，为 MeFragment
 */
public class MeActivity extends AbsBaseActivity {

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
        return "我";
    }

    @Override
    protected void init() {
        FrameLayout container = new FrameLayout(this);
        // The fixed id lets the fragment manager find a restored fragment. The null check then
        // keeps a second MeFragment from being added after recreation.
        container.setId(R.id.fragment_layout);
        setContentView(container);
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_layout) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_layout, new MeFragment())
                    .commitAllowingStateLoss();
        }
    }
}
