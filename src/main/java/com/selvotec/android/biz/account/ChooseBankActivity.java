/*
 * Relays a bank chosen on the search screen back to its own caller, passing the result intent
 * straight through.
 */
package com.selvotec.android.biz.account;

import android.content.Intent;

import com.selvotec.android.base.activity.AbsBaseActivity;

/**
 * 选择开户银行. ChooseBankFragment answers the chosen bank with result code 65281; a bank found in
 * SearchBankActivity comes back here with the same code and is passed on unchanged.
 */
public class ChooseBankActivity extends AbsBaseActivity {

    private static final int RESULT_CHOOSE_BANK = 65281;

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
        return "选择银行";
    }

    @Override
    protected void init() {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ChooseBankFragment()).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code leave this screen open, so the user can keep browsing the
        // list.
        if (resultCode == RESULT_CHOOSE_BANK && data != null) {
            // Forwards the received intent and code as this screen's own result.
            setResult(RESULT_CHOOSE_BANK, data);
            finish();
        }
    }
}
