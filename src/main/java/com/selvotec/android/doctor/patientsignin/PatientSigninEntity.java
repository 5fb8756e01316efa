/*
 * Response model for a page of the patient sign-in list. Content carries the rows in infos along
 * with counts, a hasMore flag and popup and activity settings, and pageInfo carries paging values
 * as strings. Each MyPatientInfo is one row, bound by PatientSigninDetailAdapteritem.
 */
package com.selvotec.android.doctor.patientsignin;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PatientSigninEntity extends ResponseData {
    public Content content;
    public PageInfo pageInfo;

    public class FdPopupInfo {
        public String popupUrl;
        public String switchSpaceAudioPopup;
    }

    public class SpaceAudioInfo {
        public String popupUrl;
        public String switchSpaceAudioPopup;
        public String switchTopSlogan;
    }

    public class Content {
        public int responseTime;
        public String signinCnt;
        public int hasMore;
        /**
         * Each element is rendered by PatientSigninDetailAdapteritem.bindData.
         */
        public List<MyPatientInfo> infos;
        public ActivityInfo activityInfo;
        public int relativePage;
        public FdPopupInfo fdPopupInfo;
        public SpaceAudioInfo spaceAudioInfo;
    }

    public class ActivityInfo {
        public String activityUrl;
        public String totalCount;
        public String totalMoney;
        public String isShow;//是否显示
        public String joinId;
    }

    public class PageInfo {
        public String pageId;
        public String pageSize;
        public String pageCount;
        public String recordCount;
    }

    public class MyPatientInfo {
        public String patientid;
        public String patientsigninid;
        public String name;//患者姓名
        public String flowId;//病例flowId
        public String sex;//性别
        public String age;//年龄
        public String content;//患者症状描述
        /**
         * The row adapter treats 0 as reporting in and every other value as reported.
         */
        public int status;//签到状态  0：报到中 其他：报到成功
        /**
         * "0" makes the row adapter hide the status and arrow; null or empty leaves their
         * visibility unchanged.
         */
        public String type;//签到类型
        public int isDeleted; //是否被删除过，0-没删除过，1已删除
        public String dataType;
        public String cellContent;
        public String cellCnt;
        public Boolean isLocalPatient;//本地的患者信息
        /**
         * Starts as true, so a row keeps its divider unless this is set to false.
         */
        public boolean isDisplayLine = true;//是否需要分隔线默认需要
    }
}
