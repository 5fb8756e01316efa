/*
 * List of refused prescriptions whose content and entry fields are private with getters only, so
 * they can be filled only by reflection or from inside the class.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

/**
 * 被拒绝的处方列表
 */
public class RefusedRecipeListEntity extends ResponseEntity{

    private List<RefusedRecipeEntity> content;

    /**
     * Returns the stored list itself, or null if nothing was set.
     */
    public List<RefusedRecipeEntity> getContent() {
        return content;
    }

    public static class RefusedRecipeEntity{
        private String id;
        private String patientInfo;
        private String diagnosis;
        private String auditRemark;
        private String touchUrl;

        public String getId() {
            return id;
        }

        public String getPatientInfo() {
            return patientInfo;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public String getTouchUrl() {
            return touchUrl;
        }
    }
}
