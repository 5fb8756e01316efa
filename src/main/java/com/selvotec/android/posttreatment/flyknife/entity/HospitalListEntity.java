/*
 * Models the station list reply: ResponseData wrapping a list of entries, each with an id, a name
 * and two visit counts.
 */
package com.selvotec.android.posttreatment.flyknife.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 出诊点列表
 */
public class HospitalListEntity extends ResponseData {

    /**
     * 一个出诊点和待就诊/已就诊的人数
     */
    public static class ContentBean implements Serializable {

        private String hospitalId;
        private String hospitalName;
        /**
         * Both counts are strings, so callers must parse them before any arithmetic; an omitted
         * value stays null.
         */
        private String waitConsultCnt;
        private String completeCnt;

        public String getHospitalId() {
            return hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getWaitConsultCnt() {
            return waitConsultCnt;
        }

        public String getCompleteCnt() {
            return completeCnt;
        }
    }

    /**
     * Stays null when the reply has no list, so check it before iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }
}
