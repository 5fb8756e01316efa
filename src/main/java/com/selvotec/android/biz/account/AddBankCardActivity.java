/*
 * Hosts the add-card form as a single fragment that fills the content area, and routes the bank
 * picked on a later screen into it. Only the result code is checked, not the request code, so any
 * screen that answers with that code is taken as a bank choice.
 */
package com.selvotec.android.biz.account;

import android.content.Intent;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.account.entity.BankListEntity;

/**
 * 添加/修改提现银行卡. The extras ("certificate", or "isEdit" with the card fields) are read by
 * AddBankCardFragment from this activity's intent. The bank chosen in ChooseBankActivity or
 * SearchBankActivity comes back with result code 65281 and is handed to the fragment.
 */
public class AddBankCardActivity extends AbsBaseActivity {

    /** ChooseBankFragment and SearchBankFragment answer a chosen bank with this result code */
    private static final int RESULT_CHOOSE_BANK = 65281;

    private AddBankCardFragment mFragment;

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
        return "添加银行卡";
    }

    @Override
    protected void init() {
        mFragment = new AddBankCardFragment();
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // was saved, at the cost of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CHOOSE_BANK && data != null && mFragment != null) {
            // Builds a new Bank from three extras; for example, an intent with only belongToBank
            // set gives a Bank whose two icon fields are null.
            BankListEntity.Bank bank = new BankListEntity.Bank();
            bank.bankName = data.getStringExtra("belongToBank");
            bank.isDefaultIcon = data.getStringExtra("isDefaultIcon");
            bank.bankSmallImgUrl = data.getStringExtra("belongToBankLogo");
            mFragment.setBank(bank);
        }
    }
}
