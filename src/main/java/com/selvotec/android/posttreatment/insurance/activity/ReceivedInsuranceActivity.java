/*
 * Hosts the policy list fragment in a container built in code. Its action-bar button gets its
 * target address later, through setInsuranceDetailUrl; pressed before that, it does only what the
 * base class does.
 */
package com.selvotec.android.posttreatment.insurance.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.basic.home.SelvotecWebActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.insurance.fragment.ReceivedInsuranceListFragment;

/**
 * 已领取的保险: hosts the list of the doctor's insurance policies. The "保单详情" button in the
 * action bar opens the policy details page once the list has reported its address.
 */
public class ReceivedInsuranceActivity extends AbsBaseActivity {

    private String mInsuranceDetailUrl;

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
        return "我的保险";
    }

    @Override
    protected Object getActionBarRightValue() {
        return getString(R.string.insurance_detail);
    }

    @Override
    protected void init() {
        FrameLayout container = new FrameLayout(this);
        // The container needs a fixed id so the fragment transaction can target it and the
        // fragment manager can find the fragment again after the activity is recreated.
        container.setId(R.id.fl_container);
        setContentView(container);
        // After recreation the fragment manager has already restored the list fragment, so adding
        // one only when none is found avoids a second copy on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new ReceivedInsuranceListFragment()).commit();
        }
    }

    /**
     * Called by the list with the address of the policy details page.
     */
    public void setInsuranceDetailUrl(String insuranceDetailUrl) {
        mInsuranceDetailUrl = insuranceDetailUrl;
    }

    @Override
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
        // A null or empty address leaves the button without effect, so the address must be set
        // before the button does anything.
        if (!TextUtils.isEmpty(mInsuranceDetailUrl)) {
            SelvotecWebActivity.startActivity(this, mInsuranceDetailUrl, getString(R.string.insurance_detail));
        }
    }
}
