/*
 * Permission name strings kept as constants in a nested permission class, so code can refer to a
 * field instead of repeating the literal text.
 */
package com.selvotec.android.doctor;

public final class Manifest {
    public static final class permission {
        public static final String doctor = "getui.permission.GetuiService.com.selvotec.android.doctor";
        public static final String synservice = "selvotec.service.synservice";
        public static final String uploadimge = "selvotec.casereply.uploadimge";
        public static final String MIPUSH_RECEIVE = "com.selvotec.android.doctor.permission.MIPUSH_RECEIVE";
        public static final String PNSService = "com.selvotec.android.doctor.PNSService";
    }
}
