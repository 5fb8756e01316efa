/*
 * Hosts the patient sign-in dialog fragment inside a bare FragmentActivity. onCreate first checks
 * the required permissions and finishes at once when they are missing; otherwise it sets the
 * layout and looks up the fragment and the root view. Back presses and the back key go to the
 * fragment's dialogDismiss, and permission results are passed on to PermissionUtil. onCreate,
 * onStart and onStop are each wrapped in a pair of monitoring calls, enter before the body and
 * insert after it.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.PatientSigninDialogFragment;
import com.selvotec.libs.logs.LogPage;

public class PatientSigninDialogActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    PatientSigninDialogFragment mFragment;
    private RelativeLayout mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Enter and insert calls bracket the method; the early-return path also calls insert, so
        // each enter is matched on both exits.
        MobileDispatcher.enterActivityLifeCycleMethod(this,"onCreate");
        super.onCreate(savedInstanceState);
        LogPage.activity(this);
        // When the required permissions are missing, the fragments held by the fragment manager
        // are cleared and the activity finishes without setting content, so mFragment and
        // mRootView are not assigned on that path.
        if (! PermissionCheckUtil.checkNecessaryPermissions(this)) {
            PermissionUtil.getInstance().clearFragmentManagerInsideFragments(this);
            finish();
            MobileDispatcher.insertActivityLifeCycleMethod(this,false,"onCreate");
            return;
        }
        setContentView(R.layout.brand_activity_patient_signin_dialog);
        mFragment = (PatientSigninDialogFragment) getSupportFragmentManager().findFragmentById(R.id.reward_dialog_fragment);
        mRootView = (RelativeLayout) findViewById(R.id.rl_root);
        UmengUtil.traceActivityName(this);

        MobileDispatcher.insertActivityLifeCycleMethod(this,false,"onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A keyboard still open from the previous screen is hidden on each resume.
        if (KeyBoardManager.isActive(this)) {
            KeyBoardManager.hide(this);
        }
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, PatientSigninDialogActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Makes the root layout's background the brand transparent color; it uses mRootView, which is
     * set in onCreate.
     */
    public void setBackGround(){
        mRootView.setBackgroundColor(getResources().getColor(R.color.brand_transparent));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fragment is told to dismiss its dialog after the default back handling has run.
        mFragment.dialogDismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks the fragment to dismiss its dialog. The method returns true only for
        // the menu key, so that key is consumed, and super.onKeyDown is never called for any key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mFragment.dialogDismiss();
        }
        return keyCode == KeyEvent.KEYCODE_MENU;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        UtilLog.i("onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first, and then PermissionUtil receives the grant results together with this
        // activity.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onStart() {
        MobileDispatcher.enterActivityLifeCycleMethod(this,"onStart");
        super.onStart();
        MobileDispatcher.insertActivityLifeCycleMethod(this,false,"onStart");
    }

    @Override
    public void onStop() {
        MobileDispatcher.enterActivityLifeCycleMethod(this,"onStop");
        super.onStop();
        MobileDispatcher.insertActivityLifeCycleMethod(this,false,"onStop");
    }
}
