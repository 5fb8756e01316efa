/*
 * Backs the VIP consultation introduction page and titles its action bar from the global open
 * status: status 1 or 2 shows the opened title, and any other value shows the apply title.
 * startActivity puts the caller's flag into the "source" extra, the key that IntroduceFragment
 * reads from its activity's intent.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

public class IntroduceActivity extends AbsBaseActivity {

    private int vipStatus;

    /**
     * Values for the source flag; IntroduceFragment compares the extra against these to choose
     * where to go and which flag to save.
     */
    public static final String SOURCE_INDEX = "index";
    public static final String SOURCE_VIP = "vip";


    @Override
    protected int getLayoutID() {
        return R.layout.biz_business_a_introduce;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        vipStatus = HelperFactory.getInstance().getGlobalHelper().getIsOpenVipConsultation();

        if (isOpenVip()) {
            setActionBarTitle(getString(R.string.biz_business_opened));
        } else {
            setActionBarTitle(getString(R.string.biz_business_apply));
        }
    }

    private boolean isOpenVip() {
        return vipStatus == 1 || vipStatus == 2;
    }

    /**
     * 打开介绍页面，sourceFlag 为来源标记
     */
    public static void startActivity(Activity activity, String sourceFlag) {
        Intent intent = new Intent(activity, IntroduceActivity.class);
        intent.putExtra("source", sourceFlag);
        activity.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page, and the key is still passed on to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
