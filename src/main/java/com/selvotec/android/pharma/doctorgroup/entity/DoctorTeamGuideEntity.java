package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;

/**
 * ContentEntity implements Serializable, so this object can be serialized with a non-null
 * content.
 */
public class DoctorTeamGuideEntity extends ResponseData implements Serializable {
    public ContentEntity content;

    public static class ContentEntity implements Serializable {

        public String title;
        public String content;
        /**
         * 没有升级权限时的提示
         */
        public String noLevelTip;
        /**
         * 1 相对可以继续提交
         * 0 绝对被拦截不能提交，按钮禁止
         */
        public String isSuitLevel;
        /**
         * 相对可以 被拦截时候显示在按钮上
         */
        public String errMsg;
        /**
         * 1 已阅读过，可以直接升级
         * 0 未阅读,不可以升级
         */
        public String isConfirm;
        /**
         * 剩余可以创建的集群数量
         */
        public String teamCntLimit;
        /**
         * 我创建的集群数量
         */
        public String myTeamCnt;
        /**
         * 您的社交名医兵团数量（创建团队+加入团队）
         */
        public String clusterCnt;

    }

}
