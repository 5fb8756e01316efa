/*
 * Extends the base helper contract with the sync helper, home-activity access, a top-activity name
 * check, exit-to-home and app restart.
 */
package com.selvotec.android.doctor.app;

import android.support.v4.app.FragmentActivity;

import com.selvotec.android.base.app.IHelper;
import com.selvotec.android.doctor.async.SynHelper;

public interface IDoctorHelper extends IHelper {

    SynHelper getSynHelper();

    FragmentActivity getHomeActivity();

    boolean equalsTopActivity(String name);

    void exitToHome();

    void reStart();

}
