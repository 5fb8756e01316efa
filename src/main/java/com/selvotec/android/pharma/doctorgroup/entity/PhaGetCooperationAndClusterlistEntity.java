/*
 * Response entity whose content carries two lists side by side, cooperationList and clusterList;
 * the outer class and its content class both implement Serializable, and each list may be read
 * independently of the other.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description：集团详情-我的运营-口袋医生/集团活动列表接口 实体
 */
public class PhaGetCooperationAndClusterlistEntity extends ResponseData implements Serializable{
    public PhaGetCooperationAndClusterlistEntityContent content;

    public static class PhaGetCooperationAndClusterlistEntityContent implements Serializable{
        public ArrayList<PhaCooperationListItemEntity> cooperationList;
        public ArrayList<PhaClusterListItemEntity> clusterList;
    }
}
