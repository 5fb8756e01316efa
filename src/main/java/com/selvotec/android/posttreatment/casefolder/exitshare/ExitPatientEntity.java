/*
 * Network response that extends ResponseData with a content object carrying one string field,
 * isExitPatientCaseShare.
 */
package com.selvotec.android.posttreatment.casefolder.exitshare;

import com.selvotec.android.base.api.ResponseData;

public class ExitPatientEntity extends ResponseData {

    public Content content;

    @Override
    public String toString() {
        return "ExitPatientEntity{" +
                "content=" + content +
                '}';
    }

    /**
     * A non-static inner class, so each Content instance is tied to an enclosing
     * ExitPatientEntity.
     */
    public class Content {
        public String isExitPatientCaseShare;

        @Override
        public String toString() {
            return "Content{" +
                    "isExitPatientCaseShare=" + isExitPatientCaseShare +
                    '}';
        }
    }
}
