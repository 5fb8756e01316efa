/*
 * Hosts the card confirmation fragment and sends edited data back into it. onActivityResult reads
 * the changed dto from the result and routes it by request code: taxpayer edits go to setCardInfo
 * and bank edits go to setBankInfo.
 */
package com.selvotec.android.biz.account;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.account.entity.CardInformationDto;

/**
 * 核对提现银行卡信息. CardInformationFragment reads "cardInformationDto" from this activity's intent.
 * Its edit buttons open SubmitTaxpayerActivity (request 65281) and AddBankCardActivity (request
 * 65282); their answers come back here as RESULT_OK with a changed "cardInformationDto".
 */
public class CardInformationActivity extends AbsBaseActivity {

    private static final int REQUEST_EDIT_TAXPAYER = 65281;
    private static final int REQUEST_EDIT_BANK = 65282;

    private CardInformationFragment mFragment;

    /**
     * Opens the screen with the dto to confirm, stored under the key cardInformationDto.
     */
    public static void startPayActivityForResult(Activity activity, CardInformationDto cardInformationDto) {
        Intent intent = new Intent(activity, CardInformationActivity.class);
        intent.putExtra("cardInformationDto", cardInformationDto);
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
        return "确认信息";
    }

    @Override
    protected void init() {
        mFragment = new CardInformationFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, and so are results that arrive before init has
        // created the fragment.
        if (resultCode != RESULT_OK || data == null || mFragment == null) {
            return;
        }
        // Read with the same key that startPayActivityForResult writes.
        CardInformationDto dto = data.getParcelableExtra("cardInformationDto");
        if (dto == null) {
            return;
        }
        // Request codes other than these two are ignored, even when they carry a valid dto.
        if (requestCode == REQUEST_EDIT_TAXPAYER) {
            mFragment.setCardInfo(dto);
        } else if (requestCode == REQUEST_EDIT_BANK) {
            mFragment.setBankInfo(dto);
        }
    }
}
