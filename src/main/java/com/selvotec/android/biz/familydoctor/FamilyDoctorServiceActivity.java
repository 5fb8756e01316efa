/*
 * Hosts FamilyDoctorServiceFragment under an action bar titled "服务设置", with no layout of its own.
 * init places the fragment straight into android.R.id.content. commitAllowingStateLoss lets the
 * transaction run even after state has been saved, but the change may then be lost on restore.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.base.activity.AbsBaseActivity;

/**
 * 会员服务设置入口: 服务记录、电话服务和分成说明, 内容见 FamilyDoctorServiceFragment
 */
public class FamilyDoctorServiceActivity extends AbsBaseActivity {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FamilyDoctorServiceActivity.class));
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
        return "服务设置";
    }

    @Override
    protected void init() {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new FamilyDoctorServiceFragment()).commitAllowingStateLoss();
    }
}
