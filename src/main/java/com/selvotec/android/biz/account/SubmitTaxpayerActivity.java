/*
 * Shows the taxpayer form as one fragment over the whole content area, with an action bar title
 * and no layout file of its own.
 */
package com.selvotec.android.biz.account;

import com.selvotec.android.base.activity.AbsBaseActivity;

/**
 * 填写纳税人证件信息. SubmitTaxpayerFragment reads "isEdit" and the certificate extras from this
 * activity's intent and either returns them (edit) or goes on to AddBankCardActivity.
 */
public class SubmitTaxpayerActivity extends AbsBaseActivity {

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
        return "纳税人信息";
    }

    @Override
    protected void init() {
        // A new fragment is added on each init call and replaces whatever held the content area.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SubmitTaxpayerFragment()).commitAllowingStateLoss();
    }
}
