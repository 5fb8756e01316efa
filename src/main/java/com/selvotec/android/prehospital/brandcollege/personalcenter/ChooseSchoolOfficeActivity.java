/*
 * Starts the first step of creating or editing a class. It adds the edit flag to the caller's
 * extras, hosts ChooseSchoolOfficeFragment, and turns the bar's "下一步" tap into a call to the
 * fragment's next().
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 创建/编辑培训班第一步：选择科室。点“下一步”进入 CreateSchoolActivity。
 * 编辑时 bundle 里带 schoolId、schoolImg、schoolLogo、facultyId（逗号分隔的已选科室）。
 */
public class ChooseSchoolOfficeActivity extends AbsPreBaseActivity {
    private static final String FRAGMENT_TAG = "ChooseSchoolOfficeFragment";

    private ChooseSchoolOfficeFragment mFragment;

    /**
     * The bundle's contents become the intent extras the fragment reads.
     */
    public static void startActivity(Activity activity, Bundle bundle, boolean isEditStatus) {
        Intent intent = new Intent(activity, ChooseSchoolOfficeActivity.class);
        // A null bundle is replaced with an empty one so the flag can always be added. A passed-in
        // bundle is changed in place.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Written after the caller's data, so it overrides any isEditStatus the caller's bundle
        // already held.
        bundle.putBoolean("isEditStatus", isEditStatus);
        intent.putExtras(bundle);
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
        return "选择科室";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "下一步";
    }

    @Override
    protected void init() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ChooseSchoolOfficeFragment();
            // Only a first start adds the fragment. After recreation the restored fragment is
            // reused through its tag.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, FRAGMENT_TAG).commit();
        }
        mFragment = (ChooseSchoolOfficeFragment) fragment;
    }

    @Override
    protected void onActionBarRight(View v) {
        // A second tap that arrives too soon is ignored, so next() is not run twice for one
        // intent.
        if (!isFastDoubleClick()) {
            mFragment.next();
        }
    }
}
