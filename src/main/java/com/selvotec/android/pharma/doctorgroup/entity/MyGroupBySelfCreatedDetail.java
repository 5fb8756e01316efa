/*
 * Holds the clusters the user created, each with an id, a name, an owner, a hospital, a department
 * and a member count, plus a selection flag.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 等价于OneselfCreateDoctorGroupFragment详情页
 */
public class MyGroupBySelfCreatedDetail extends ResponseData implements Serializable{
    public ContentEntity content;

    public static class ContentEntity {
        /**
         * May be null when the response has no cluster list.
         */
        public List<DoctorClusterListEntity> doctorClusterList;

        public static class DoctorClusterListEntity implements Serializable {
            public String clusterId;//集群ID
            public String clusterName;//集群名称
            public String owner;//集群负责人
            public String hospital;//所在医院
            public String faculty;//所在科室
            public String memberCnt;//集合人数
            /**
             * Client-side selection state that starts false and is never filled from the response.
             */
            public boolean isSelected = false;
        }
    }
}
