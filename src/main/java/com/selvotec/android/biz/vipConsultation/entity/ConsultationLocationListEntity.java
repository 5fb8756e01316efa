/*
 * Holds the consultation locations from the server, each a Serializable DiagnosisPlace with id,
 * name, province, city, district and a business flag.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;

public class ConsultationLocationListEntity extends ResponseData {
    public Content content;
    public static class DiagnosisPlace implements Serializable{
        public String isBusiness;
        public String locationId;
        public String locationName;
        public String province;
        public String city;
        public String district;

        public DiagnosisPlace() {
            super();
        }

        /**
         * Sets only the id, name and business flag; province, city and district stay null.
         */
        public DiagnosisPlace(String locationId, String locationName, String isBusiness) {
            super();
            this.locationId = locationId;
            this.locationName = locationName;
            this.isBusiness = isBusiness;
        }

    }
    public class Content{
        public ArrayList<DiagnosisPlace> locationList;
    }
}
