/*
 * Holds one cluster member's ids, name, hospital, department and avatar URL, plus an isSelect flag
 * for selection in the UI.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import java.io.Serializable;

/**
 * 医生集群详情memberListitem
 */
public class DoctorClusterInfoEntityMemberListItem implements Serializable{
    public String spaceId;
    public String doctorId;//成员医生ID
    public String doctorName;
    public String hospitalName;
    public String headImgUrl;//头像
    public String hospitalFacultyName;
    /**
     * This flag is client-side state; it stays false unless the response or the UI sets it.
     */
    public boolean isSelect;//是否被选中
}
