/*
 * Holds a static main that takes a doctor helper and does nothing.
 */
package com.selvotec.android.base.test;

import com.selvotec.android.doctor.app.IDoctorHelper;

public class Test {
    public static final String TAG = "Test";

    public static void main(IDoctorHelper helperFactory) {
    }



}
