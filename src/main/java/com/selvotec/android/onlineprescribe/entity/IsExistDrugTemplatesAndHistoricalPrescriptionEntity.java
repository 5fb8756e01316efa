/*
 * Holds two flags telling whether drug templates and historical prescriptions exist.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class IsExistDrugTemplatesAndHistoricalPrescriptionEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        /**
         * isExistDrugTemplates : 1,0
         * isExistHistoricalPrescription : 1,0
         */

        public String isExistDrugTemplates;
        /**
         * Both flags stay strings; this class does not compare them to "1" or "0".
         */
        public String isExistHistoricalPrescription;
    }
}
