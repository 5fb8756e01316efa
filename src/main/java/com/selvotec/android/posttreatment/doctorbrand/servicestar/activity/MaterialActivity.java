/*
 * Hosts MaterialFragment and passes results back to it. startActivity opens the screen only for a
 * non-null Activity and a user who is not an unconfirmed doctor. In the other cases it logs an
 * error or shows a toast. onActivityResult branches on the result code and asks the fragment to
 * refresh its table card view or its check-in view. Each onResume records an event and hides the
 * soft keyboard when it is open.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.activity;

import android.app.Activity;
import android.content.Intent;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.MaterialFragment;

public class MaterialActivity extends AbsBaseActivity {

    /**
     * Result codes compared in onActivityResult. BUSINESS_CARD_CODE has no case there and falls to
     * default.
     */
    public static final int BUSINESS_CARD_CODE = 1;
    public static final int TABLE_CARD_CODE = 2;
    public static final int CHECKIN_SCRIP_CODE = 3;

    private  MaterialFragment mFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.brand_activity_material;
    }

    @Override
    protected void init() {
        getWindow().setBackgroundDrawable(null);
        // Found by id in the layout. onActivityResult calls it with no null check, so the layout
        // must contain this fragment.
        mFragment = (MaterialFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.brand_material_title);
    }

    public static void startActivity(Activity activity) {
        if (activity == null) {
            UtilLog.e("activity is null");
        } else if (User.getInstance().isUnConfirmedDoctor()) {
            ToastUtil.longShow(R.string.brand_material_toast_authentication);
        } else {
            Intent intent = new Intent(activity, MaterialActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch reads resultCode. A returning screen that finishes with result 2 refreshes
        // the table card view, and one that finishes with 3 refreshes the check-in view. Any other
        // value, including 1, changes nothing.
        switch (resultCode) {
            case TABLE_CARD_CODE:
                mFragment.updateApplyTableCardView();
                break;
            case CHECKIN_SCRIP_CODE:
                mFragment.updateApplyCheckinScrip();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.umengClick(this, "doctor_servicestar_codepage");
        // The keyboard is hidden only when KeyBoardManager reports it active for this activity.
        if(KeyBoardManager.isActive(this)){
            KeyBoardManager.hide(this);
        }

    }

}
