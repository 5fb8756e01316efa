/*
 * Hosts the greeting fragment that is declared in its layout and shows or hides a loading dialog
 * when the fragment asks. On a back press in the action bar, and on every key event, it posts a
 * ReflashTopSlogan event that carries the fragment's hasAudio() result.
 */
package com.selvotec.android.doctor.patientsignin;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;

import de.greenrobot.event.EventBus;

public class ReportGreetingActivity extends AbsBaseActivity {
    ReportGreetingFragment mReportGreetingFragment;
    private AwaitingDialog mLoadingDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_report_greeting;
    }

    @Override
    protected void init() {
        mLoadingDialog = new AwaitingDialog();
        // The fragment is declared in the layout, so it is looked up by id rather than added here,
        // and it must be present for the hasAudio() calls below to work.
        mReportGreetingFragment = (ReportGreetingFragment) getSupportFragmentManager().findFragmentById(R.id
                .report_greeting);
    }

    public static void startActivity(Activity act) {
        Intent intent = new Intent();
        intent.setClass(act, ReportGreetingActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected String getActionBarTitle() {
        return "报到欢迎词";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onActionBarLeft(View v) {
        // The event is posted before the base handler runs, so subscribers receive the audio state
        // as it is when the back button is pressed.
        EventBus.getDefault().post(new ReflashTopSlogan(mReportGreetingFragment.hasAudio()));
        super.onActionBarLeft(v);
    }

    public void showLoadingDialog() {
        // Skips showing the dialog once the activity is finishing, for example when an upload
        // callback arrives late.
        if (!isFinishing()) {
            mLoadingDialog.show(this, null);
        }
    }

    public void hideLoading() {
        if (!isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // dispatchKeyEvent sees both the down and the up action, so one hardware back press posts
        // this event at least twice.
        EventBus.getDefault().post(new ReflashTopSlogan(mReportGreetingFragment.hasAudio()));
        return super.dispatchKeyEvent(event);
    }
}
