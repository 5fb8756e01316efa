/*
 * Holds one cluster's id, name, announcement text and time, relation type, member count, owner and
 * member list, and implements Serializable as its nested owner and member types do.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 医生集群model
 */
public class DoctorClusterInfoEntityContent implements Serializable {

    public String clusterId;//集群ID
    public String clusterName;//集群名称
    public String announceutime;
    public String announcement;
    public String type;//当前兵团关系
    /**
     * The count is a string from the response and is kept apart from memberList, so the two can
     * differ.
     */
    public String memberCount;
    public DoctorClusterInfoEntityOwner owner;
    public ArrayList<DoctorClusterInfoEntityMemberListItem> memberList;
}
