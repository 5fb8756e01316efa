/*
 * Shows a confirmation screen and hands control back to the caller with RESULT_OK when the user
 * leaves. A caller opens it through startActivityForResult, which sets the "source" extra from the
 * request code and passes "pager_from" through unchanged; init reads both back and also tints the
 * status bar. The action bar's left button and the hardware back key both go through onBackClick,
 * so the caller gets RESULT_OK whichever of them closes the screen.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class OnlineSetSuccessActivity extends AbsDoctorActivity {

    private String source;
    private String mPagerFrom;

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.online_declare_success);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_online_setsuccess;
    }

    @Override
    protected void init() {
        // The translucent status bar needs API 19 (KitKat). Older devices skip that step but still
        // get the tint manager below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.color_bg_47b0ff);
        // Either value is null if the activity was started without the static helper.
        source = getIntent().getStringExtra("source");
        mPagerFrom = getIntent().getStringExtra("pager_from");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns null when the launching intent carried no "pager_from" extra.
     */
    public String getPagerFrom() {
        return mPagerFrom;
    }

    @Override
    protected void onActionBarLeft(View view) {
        onBackClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isEventHandled;
        // Back is consumed here, so the default back path never finishes the screen without the
        // RESULT_OK set in onBackClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            isEventHandled = true;
        } else {
            isEventHandled = super.onKeyDown(keyCode, event);
        }
        return isEventHandled;
    }

    private void onBackClick() {
        // The result is set before finish so that it reaches the caller's onActivityResult.
        setResult(RESULT_OK);
        finish();
    }

    public static void startActivityForResult(Activity activity, int requestCode, String pager_from) {
        Intent intent = new Intent(activity, OnlineSetSuccessActivity.class);
        // Request code 1 sends "first". Every other code, including 0 or a negative one, sends
        // "modify".
        if (1 == requestCode) {
            intent.putExtra("source", "first");
        } else {
            intent.putExtra("source", "modify");
        }
        intent.putExtra("pager_from", pager_from);
        activity.startActivityForResult(intent, requestCode);
    }
}
