/*
 * Hosts the fragment for applying for QR code cards and printed material, and refreshes one of its
 * sections when a child screen returns. startActivity refuses doctors whose certification is
 * unconfirmed, showing a toast instead. onActivityResult dispatches on the result code, not the
 * request code, so a child must set 1, 2 or 3 as its result for the matching view to update.
 */
package com.selvotec.android.basic.me.servicestar;

import android.app.Activity;
import android.content.Intent;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.basic.me.servicestar.fragment.QRCodeAndMaterialApplyFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 二维码和宣传页面申请
 */
public class QRCodeAndMaterialApplyActivity extends AbsBaseActivity {
    /**
     * Result codes a child screen returns to say which application changed. They start at 1, so
     * the standard cancel result 0 matches none of them.
     */
    public static final int BUSINESS_CARD_CODE = 0X01;
    public static final int TABLE_CARD_CODE = 0X02;
    public static final int CHECKIN_SCRIP_CODE = 0X03;
    private QRCodeAndMaterialApplyFragment mFragment;

    public static void startActivity(Activity activity) {
        if (activity == null) {
            UtilLog.e("activity is null");
        } else {
            if (User.getInstance().isUnConfirmedDoctor()) {
                ToastUtil.shortShow("认证成功后才能申请");
                return;
            }
            Intent intent = new Intent(activity, QRCodeAndMaterialApplyActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_qrcode_and_material_apply;
    }

    @Override
    protected void init() {
        // Kept so onActivityResult can call the update methods. It is null if the layout has no
        // fragment with id fragment.
        mFragment = (QRCodeAndMaterialApplyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.ptt_two_dimension_code_and_material_apply_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code is ignored, including RESULT_OK, which is -1.
        switch (resultCode) {
            case BUSINESS_CARD_CODE:
                mFragment.updateApplyBusinessCardView();
                break;
            case TABLE_CARD_CODE:
                mFragment.updateApplyTableCardView();
                break;
            case CHECKIN_SCRIP_CODE:
                mFragment.updateApplyCheckinScrip();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        UmengUtil.umengClick(this, "doctor_servicestar_codepage");

        if (KeyBoardManager.isActive(this)) {
            // 隐藏软键盘
            KeyBoardManager.hide(this);
        }
    }
}
