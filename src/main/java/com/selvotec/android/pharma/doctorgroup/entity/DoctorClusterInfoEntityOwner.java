/*
 * Holds the cluster creator's space id, name, hospital, department, avatar URL and title, all as
 * strings.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import java.io.Serializable;

/**
 * 集群创建者
 */
public class DoctorClusterInfoEntityOwner implements Serializable {
    public String spaceId;
    public String doctorName;
    public String hospitalName;
    public String headImgUrl;
    public String hospitalFacultyName;
    public String grade;//医生的职称
}
