/*
 * Holds the response to a query for one doctor in a cluster, with the doctor's ids, hospital,
 * department, grade, avatar URL, description and relation status as strings in a nested content
 * object.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;

/**
 * 查看医生集群
 */
public class ClusterDoctorInfoEntity extends ResponseData implements Serializable {
    public ClusterDoctorInfoEntityContent content;


    /**
     * Implementing Serializable here lets the outer entity be serialized while content is not
     * null.
     */
    public static class ClusterDoctorInfoEntityContent implements Serializable{
        public String doctorId;//医生ID
        public String spaceId;//医生空间ID
        public String hospitalName;//所在医院
        public String doctorName;//医生姓名
        public String hospitalFacultyName;//科室
        public String doctorGrade;//医生级别
        public String headImgUrl;
        public String description;//描述
        /**
         * 医生关系状态
         */
        public String relationStatus;

    }
}
