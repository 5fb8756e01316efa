/*
 * Puts a parsed init-info answer into the global helper, so a test can start with a confirmed
 * doctor without going through the home screen.
 */
package com.selvotec.android.doctor.app;

import com.google.gson.Gson;
import com.selvotec.android.basic.home.entity.InitInfoResponse;

/** Doctor states that the home screen stores from its init-info answer (HomeServiceFragment). */
public final class Doctor {
    /**
     * Holds only static setters, so no instances are made.
     */
    private Doctor() {
    }

    /** A confirmed doctor (userRole 4, isConfirmed 1), as the home screen stores one. */
    public static void confirmed() {
        // Every field in the JSON is a string, including the numeric ids and flags, and Gson maps
        // them into InitInfoResponse.
        InitInfoResponse info = new Gson().fromJson("{\"errorCode\":0,\"content\":{\"isUpdate\":\"1\",\"doctorInfo\":{"
                + "\"doctorId\":\"2001\",\"isConfirmed\":\"1\",\"userName\":\"doctor\",\"doctorName\":\"张医生\","
                + "\"spaceId\":\"3001\",\"doctorLevel\":\"4\",\"userRole\":\"4\",\"hospitalName\":\"北京协和医院\","
                + "\"hospitalFacultyName\":\"心内科\"}}}", InitInfoResponse.class);
        // Later reads through the global helper see this doctor until something else replaces the
        // stored answer.
        HelperFactory.getInstance().getGlobalHelper().putInitInfoResponse(info);
    }
}
