/*
 * Response type for a flow detail page: content bundles the case info, top-right items,
 * workstation buttons, notices, state cards, floating buttons, item templates and a paging block.
 * Yes/no values arrive as strings, and the helper methods turn them into booleans by testing for
 * exactly "1", so null or any other value reads as false. Content.isOwn adds a null check on
 * caseInfo before delegating to the same test.
 */
package com.selvotec.android.flow.entity;

import android.text.TextUtils;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class FlowDetailV2Entity extends ResponseEntity {
    public Content content;

    public static class Content {
        public CaseInfo caseInfo;
        public ArrayList<TopRightDataEntity> topRightData;
        public ArrayList<ServiceDeskEntity> workStation;
        public ArrayList<NoticeEntity> noticeData;
        public ArrayList<StateDataEntity> stateData;
        public ArrayList<FloatDataEntity> floatData;
        public ArrayList<TempletEntity> itemData;
        /**
         * Three levels of nested lists of state cards; the shape is taken as delivered and is not
         * checked here.
         */
        public List<List<List<StateDataEntity>>> workStationStandard;
        public PageInfo pageOffset;

        /**
         * Returns false instead of throwing when caseInfo is absent; otherwise it gives the same
         * answer as caseInfo.isOwn().
         */
        public boolean isOwn() {
            return caseInfo == null ? false : TextUtils.equals("1", caseInfo.isOwner);
        }

    }

    public static class PageInfo {
        public String offset;
        public String pageSize;
        public String hasMore;
    }

    /**
     * 案例信息
     */
    public static class CaseInfo {
        public String title;
        public String baseFlowId;
        public String oldFlowId;
        public String nextBaseFlowId;
        public String patientId;
        public String patientName;
        public String patientSex;
        public String patientAge;
        public String patientProvince;
        public String patientCity;
        public String isTreated;
        public String isPrivate;
        public String isOwner;
        /**
         * isShowEndCureBtn and isShowWorkStation have no boolean helper, so callers compare their
         * raw strings themselves.
         */
        public String isShowEndCureBtn;
        public String isShowPatientInfo;
        public String isShowMedicalRecords;
        public String isShowPatientFile;
        public String isShowTreatRecords;
        public String isShowPrescriptionRecords;
        public String isShowWorkStation;
        public String acceptorId;
        public String replyStatus;
        public String providerId;
        public String providerType;
        public String doctorPatientRefId;
        public String userId;
        public String minPeakValue;
        public String memberCnt;
        public String workStationNavigation;
        public String acceptorType;

        public boolean isOwn() {
            return TextUtils.equals("1", isOwner);
        }

        /**
         * Each show helper reads one flag, e.g. isShowPatientFile of "0" and of null both give
         * false.
         */
        public boolean isShowPatientInfo() {
            return TextUtils.equals("1", isShowPatientInfo);
        }

        public boolean isShowMedicalRecords() {
            return TextUtils.equals("1", isShowMedicalRecords);
        }

        public boolean isShowPatientFile() {
            return TextUtils.equals("1", isShowPatientFile);
        }

        public boolean isShowTreatRecords() {
            return TextUtils.equals("1", isShowTreatRecords);
        }

        public boolean isShowPrescriptionRecords() {
            return TextUtils.equals("1", isShowPrescriptionRecords);
        }
    }

}
