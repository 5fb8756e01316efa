/*
 * Hosts BookingOrderTabFragment in its layout and exposes the running instance through a static
 * field, so BookingOrderOpenServicesRegisterActivity can finish it after an edit is submitted.
 * Title clicks either close the screen or open the register screen in edit mode.
 */
package com.selvotec.android.doctor.activity.bookingorder;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class BookingOrderTabActivity extends AbsBaseActivity
{


    @Override
    protected int getLayoutID()
    {
        return R.layout.activity_booking_order_1;
    }

    /**
     * Set in init and cleared in onDestroy, so null means no instance is alive.
     */
    public static BookingOrderTabActivity bookingOrderTabActivity ;
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        bookingOrderTabActivity = null;
    }

    @Override
    protected void init()
    {
        getWindow().setBackgroundDrawable(null);
        // Injection binds the two title clicks to onMyClick before the fragment is added.
        ButterKnife.inject(this);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = new BookingOrderTabFragment();
        fm.beginTransaction().replace(R.id.booking_order_tab_fragment, fragment).commit();
        bookingOrderTabActivity = this;
    }

    @OnClick({R.id.btn_title_left,
            R.id.tilte_layout_setting_right})
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tilte_layout_setting_right:
                Intent intent = new Intent(this, BookingOrderOpenServicesRegisterActivity.class);
                // state 0 opens the register screen in edit mode.
                intent.putExtra("state", 0);
                startActivity(intent);
                break;
        }
    }

}
