/*
 * Puts a TelOrderDetailFragment into the window's content area at init and keeps a reference to it
 * so onResume can call its refresh.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetailParam;

/**
 * 电话咨询订单详情(可看图的订单). 内容由 TelOrderDetailFragment 显示, 它从 "TelOrderDetailParam" extra
 * 读取订单; 每次回到本页(打电话、写建议之后)都重新加载订单.
 */
public class TelOrderDetailActivity extends AbsBaseActivity {

    private TelOrderDetailFragment mFragment;

    public static void startActivity(Activity activity, TelOrderDetailParam telOrderDetailParam) {
        Intent intent = new Intent(activity, TelOrderDetailActivity.class);
        intent.putExtra("TelOrderDetailParam", telOrderDetailParam);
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
        return "订单详情";
    }

    @Override
    protected void init() {
        mFragment = new TelOrderDetailFragment();
        // replace on android.R.id.content needs no layout. commitAllowingStateLoss lets the commit
        // go through even after state has been saved, though that change may then be lost on
        // restore.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the refresh while the fragment is not attached to this activity.
        if (mFragment != null && mFragment.isAdded()) {
            mFragment.refresh();
        }
    }
}
