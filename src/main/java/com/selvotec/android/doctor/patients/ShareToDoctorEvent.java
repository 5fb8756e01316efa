/*
 * Plain holder for a share to another doctor: the target's user id and name, and the share time.
 */
package com.selvotec.android.doctor.patients;

public class ShareToDoctorEvent {
    /**
     * 目标医生userid
     */
    public String shareUserId;
    /**
     * 目标医生名字
     */
    public String shareUserName;
    /**
     * 分享时间
     */
    public Long shareTime;
}
