/*
 * Lazily builds one DoctorPolicy for the application and hands it out as the app-wide helper;
 * synchronized so that concurrent first calls create only one.
 */
package com.selvotec.android.doctor.app;

import com.selvotec.android.doctor.SelvotecApplication;

public class HelperFactory {

    private static DoctorPolicy mDoctorPolicy;

    public static synchronized IDoctorHelper getInstance() {
        if (mDoctorPolicy == null) {
            mDoctorPolicy = new DoctorPolicy(SelvotecApplication.getInstance());
        }
        return mDoctorPolicy;
    }

}
