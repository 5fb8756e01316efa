/*
 * Holds a cluster detail response whose data is one DoctorClusterInfoEntityContent.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;

/**
 * 医生集群详情model
 */
public class DoctorClusterInfoEntity extends ResponseData implements Serializable{
    public DoctorClusterInfoEntityContent content;
}
