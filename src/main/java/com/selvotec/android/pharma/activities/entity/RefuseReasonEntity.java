/*
 * Response holder whose content lists refuse reasons, reusing the RefuseReason type nested in
 * FamilyDoctorOrderDetailEntity instead of declaring its own.
 */
package com.selvotec.android.pharma.activities.entity;

import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorOrderDetailEntity;

import java.util.List;

public class RefuseReasonEntity extends ResponseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public class ContentBean {

        private List<FamilyDoctorOrderDetailEntity.ContentBean.RefuseReason> refuseReason;

        /**
         * Returns the field as stored, not a copy, so callers share the same list object.
         */
        public List<FamilyDoctorOrderDetailEntity.ContentBean.RefuseReason> getRefuseReason() {
            return refuseReason;
        }
    }
}
