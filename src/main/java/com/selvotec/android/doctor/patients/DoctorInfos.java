/*
 * Response holding a list of DoctorInfo entries and FollowUpPlanEntity's PageInfo.
 * DoctorsListAdapterItem binds each entry to a row.
 */
package com.selvotec.android.doctor.patients;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.posttreatment.followup.FollowUpPlanEntity;

import java.util.List;

public class DoctorInfos extends ResponseData {

    public List<DoctorInfo> content;

    public FollowUpPlanEntity.PageInfo pageInfo;

    @Override
    public String toString() {
        return "DoctorInfos{" +
                "content=" + content +
                '}';
    }

    /**
     * Non-static, so each instance is tied to an enclosing DoctorInfos. Its toString leaves out
     * isHaveShare.
     */
    public class DoctorInfo {

        public String doctorName;
        public String professionalTitle;
        public String headPortrait;
        public String hospital;
        public String section;
        public String spaceid;

        @Override
        public String toString() {
            return "QuestionnaireInfo{" +
                    "doctorName='" + doctorName + '\'' +
                    ", professionalTitle='" + professionalTitle + '\'' +
                    ", headPortrait='" + headPortrait + '\'' +
                    ", hospital='" + hospital + '\'' +
                    ", section='" + section + '\'' +
                    ", spaceid='" + spaceid + '\'' +
                    '}';
        }

        /**
         * DoctorsListAdapterItem shows its share marker only when this equals "1".
         */
        public String isHaveShare;
    }

}
