/*
 * Hosts the step where the user chooses a city and hospital. A search icon on the right of the
 * action bar opens SearchResultsActivity. The screen is opened through startActitity with the
 * chosen province in its extras, and init does nothing, so this class never reads that value
 * itself.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 选择城市，和医院
 */
public class CityAndHospitalActivity extends AbsPreBaseActivity{
    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_city_hospital;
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
        return "选择城市、医院";
    }

    @Override
    protected Object getActionBarRightValue() {
        return R.drawable.pre_search_icon;
    }

    @Override
    protected void onActionBarRight(View v) {
        // The base handler runs first, then the search screen opens without receiving the
        // province.
        super.onActionBarRight(v);
        SearchResultsActivity.startSearchResultsActivity(this);
    }

    /**
     * The province is stored under the key "province" in a Bundle that is attached to the intent
     * as extras.
     */
    public static void startActitity(Activity activity,String province) {
        Intent intent = new Intent(activity, CityAndHospitalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("province",province);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
