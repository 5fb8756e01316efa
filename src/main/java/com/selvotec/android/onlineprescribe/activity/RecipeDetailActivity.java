/*
 * Shows one prescription's details in a screen whose layout and action bar title come from the
 * base activity's hooks. Callers open it through the static starters, which pass the detail page
 * address as the "url" extra and optionally an "isHiddenModify" flag. The screen closes itself in
 * three cases: a screen it launched returns RESULT_OK for CODE_ALTER, the back key is pressed, or
 * a broadcast with the signature action arrives. The receiver is registered in onResume and
 * unregistered in onDestroy.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

/**
 * @Description: 处方详情
 */

public class RecipeDetailActivity extends AbsBaseActivity {

    /**
     * Request code for the modify flow; onActivityResult closes this screen when a result for this
     * code comes back OK.
     */
    public static final int CODE_ALTER = 16;

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    /**
     * Opens the detail with modification left visible, since isHiddenModify is passed as false.
     */
    public static void startActivity(Activity activity, String showRecipe) {
        startActivityWithEditable(activity, showRecipe, false);
    }

    public static void startActivityWithEditable(Activity activity, String showRecipe, boolean isHiddenModify) {
        Intent intent = new Intent(activity, RecipeDetailActivity.class);
        intent.putExtra("url", showRecipe);
        intent.putExtra("isHiddenModify", isHiddenModify);
        activity.startActivity(intent);
    }

    /**
     * Starts for a result with only the url extra, so the fragment's getBooleanExtra falls back to
     * false for isHiddenModify.
     */
    public static void startActivity(Activity activity, String showRecipe, int requestCode) {
        Intent intent = new Intent(activity, RecipeDetailActivity.class);
        intent.putExtra("url", showRecipe);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected String getActionBarTitle() {
        return "处方详情";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.biz_a_recipe_detail;
    }

    @Override
    protected void init() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and RESULT_OK must match, so a cancelled modify leaves the detail
        // open.
        if (CODE_ALTER == requestCode && Activity.RESULT_OK == resultCode) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any broadcast matching the filter registered in onResume closes the screen, whatever extras
     * it carries.
     */
    private BroadcastReceiver mMyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //收到签名广播后关闭页面
            finish();

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // 将代码中定义的广播接收器添加到系统中
        IntentFilter intentFilter = new IntentFilter("com.selvotec.android.onlineprescribe.activity.SignatureFragment");
        registerReceiver(mMyBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播接收器
        unregisterReceiver(mMyBroadcastReceiver);
    }
}
