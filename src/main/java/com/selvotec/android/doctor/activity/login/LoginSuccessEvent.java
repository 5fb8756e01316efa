/*
 * Carries the doctor info from a successful login over the EventBus, as posted by
 * GetDoctorInfoForLoginAPI; building one also writes an info log line.
 */
package com.selvotec.android.doctor.activity.login;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.entity.DoctorInfo;

public class LoginSuccessEvent {

    DoctorInfo doctorInfo;

    public LoginSuccessEvent(DoctorInfo doctorInfo){
        UtilLog.i("nyy", "===============================success login");
        this.doctorInfo = doctorInfo;
    }

    public DoctorInfo getDoctorInfo() {
        return doctorInfo;
    }
}
