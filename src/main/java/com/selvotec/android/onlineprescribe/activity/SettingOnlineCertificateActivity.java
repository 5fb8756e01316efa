/*
 * Hosts an identity-verification fragment, looked up by id, and carries two launch extras:
 * pager_from, which getPagerFrom exposes, and source. startActivityForResult sets source to first
 * for request code 1 and to modify for any other code. Whatever result comes back from an activity
 * it started, it closes itself, reporting RESULT_OK only for request code 1.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.comm.consts.Config;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 身份验证Activity
 *
 */
public class SettingOnlineCertificateActivity extends AbsBaseActivity {

    private SettingOnlineCertificateFragment settingOnlineCertificateFragment;
    private String source;
    private String mPagerFrom;

    /**
     * 启动界面
     *
     * @param activity
     */
    public static void startActivity(Activity activity) {
        // This plain start sets no extras, so init reads null for both source and pager_from.
        Intent intent = new Intent(activity, SettingOnlineCertificateActivity.class);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String pagerFrom) {
        Intent intent = new Intent(activity, SettingOnlineCertificateActivity.class);
        intent.putExtra("pager_from", pagerFrom);
        activity.startActivity(intent);
    }

    private View mActionBarRightView;

    @Override
    protected int getLayoutID() {
        return R.layout.recipe_a_onlinecertificate;
    }
    
    @Override
    protected boolean isOpenActionBar() {
        return true;
    }
    
    @Override
    protected String getActionBarTitle() {
        return "身份验证";
    }
    
    @Override
    protected void init() {
        // The analytics visit event is sent only when Config.RELEASE is set.
        if (Config.RELEASE) {
            MobclickAgent.onEvent(SettingOnlineCertificateActivity.this, "certificatesetting_closed_visit");
        }
        settingOnlineCertificateFragment = (SettingOnlineCertificateFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_onlineCertificate);
        source = getIntent().getStringExtra("source");
        mPagerFrom = getIntent().getStringExtra("pager_from");
    }

    public String getPagerFrom() {
        return mPagerFrom;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is also the one startActivityForResult marks as first, so only that flow
        // reports RESULT_OK to the caller. The activity finishes for every request code and
        // result, including cancellation.
        if (1 == requestCode) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    public static void startActivityForResult(Activity activity, int requestCode, String pageFrom) {
        Intent intent = new Intent(activity, SettingOnlineCertificateActivity.class);
        if (1 == requestCode) {
            intent.putExtra("source", "first");
        } else {
            intent.putExtra("source", "modify");
        }
        intent.putExtra("pager_from", pageFrom);
        activity.startActivityForResult(intent, requestCode);
    }
}
