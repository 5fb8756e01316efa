/*
 * Hosts the region and province chooser under an action bar titled "选择大区、省". The action bar's
 * right icon opens the search results screen.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 选择大区、省
 *
 */
public class DistrictAndProvinceActivity extends AbsPreBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_district_province;
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择大区、省";
    }

    /**
     * The drawable resource id is returned as an Object, which the base activity treats as an icon
     * for the right action.
     */
    @Override
    protected Object getActionBarRightValue() {
        return R.drawable.pre_search_icon;
    }

    /**
     * The base handler runs first, then the search screen is opened on top of this one.
     */
    @Override
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
        SearchResultsActivity.startSearchResultsActivity(this);
    }

    /**
     * No extras are passed; the fragment uses only its built-in region list.
     */
    public static void startActitity(Activity activity) {
        Intent intent = new Intent(activity, DistrictAndProvinceActivity.class);
        activity.startActivity(intent);
    }
}
