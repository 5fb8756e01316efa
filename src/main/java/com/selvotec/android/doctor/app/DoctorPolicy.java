/*
 * Supplies the app's helper services: a lazily created sync helper, pass-through calls to the
 * application for the home activity, the top-activity check and exit-to-home, and a restart that
 * reopens the login screen.
 */
package com.selvotec.android.doctor.app;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.android.comm.applications.BaseApplication;
import com.selvotec.android.base.app.BasePolicy;
import com.selvotec.android.doctor.activity.login.LoginActivity;
import com.selvotec.android.doctor.async.SynHelper;

public class DoctorPolicy extends BasePolicy implements IDoctorHelper {

    private SynHelper mSynHelper;

    public DoctorPolicy(BaseApplication application) {
        super(application);
    }

    @Override
    protected void doMain() {
        super.doMain();
    }

    @Override
    public SynHelper getSynHelper() {
        // The first call builds the sync helper and starts binding it to the sync service through
        // asyncInit; later calls return the same instance.
        if (mSynHelper == null) {
            mSynHelper = new SynHelper(getContext());
            mSynHelper.asyncInit();
        }
        return mSynHelper;
    }

    @Override
    public FragmentActivity getHomeActivity() {
        return mApplication.getHomeActivity();
    }

    @Override
    public boolean equalsTopActivity(String topActivity) {
        return mApplication.equalsTopActivity(topActivity);
    }

    @Override
    public void exitToHome() {
        mApplication.exitToHome();
    }

    @Override
    public void reStart() {
        // Restarts by launching the login screen with is_restart set to true. CLEAR_TOP drops
        // activities above an existing login instance, and NEW_TASK lets startActivity run from a
        // context that is not an Activity.
        Intent intent = new Intent();
        intent.setClass(getContext(), LoginActivity.class);
        intent.putExtra("is_restart", true);
        // 清除栈顶所有Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 与FLAG_ACTIVITY_CLEAR_TOP联用
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
