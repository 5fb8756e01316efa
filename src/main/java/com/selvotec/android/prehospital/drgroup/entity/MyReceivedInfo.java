/*
 * Plain data holder for one received invitation. The fields are public and also have getters and
 * setters, so both routes read the same value. The read flag and the status are strings, so
 * callers compare them with "1" and with "0" to "3", not with numbers.
 */
package com.selvotec.android.prehospital.drgroup.entity;

/**
 * 我收到的一条邀请：邀请人信息、时间、是否已读（"1" 已读）和状态
 * （"0" 未处理，"1" 已同意，"2" 已拒绝，"3" 已完成）；invitationId 用于详情查询
 */
public class MyReceivedInfo {
    public String doctorName;
    public String isRead;
    public String position;
    public String faculty;
    public String hospital;
    public String ctime;
    public String headImgUrl;
    public String invitationId;
    public String status;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    /**
     * The accessor names keep the lowercase p, so callers must use getposition and setposition
     * exactly as spelled.
     */
    public String getposition() {
        return position;
    }

    public void setposition(String position) {
        this.position = position;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
