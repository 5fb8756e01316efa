/*
 * Parses a reply listing consultation locations. Each place carries an id and name, province, city
 * and district strings, and a business flag.
 */
package com.selvotec.android.biz.vipConsultation.business.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;

public class ConsultationLocationListEntity extends ResponseData{
    public Content content ;

    /**
     * Content is a non-static inner class, so each instance belongs to an enclosing entity object.
     */
    public class Content{
        public ArrayList<DiagnosisPlace> locationList;
    }
    /**
     * DiagnosisPlace is static and Serializable, so it can be built on its own and written through
     * Java serialization.
     */
    public static class DiagnosisPlace implements Serializable {
        public String locationId ;//对应 省/市/县 id
        public String locationName;//对应 省/市/县 name
        public String province;
        public String city;
        public String district;
        public String isBusiness;

        public DiagnosisPlace() {
        }

        /**
         * Fills only id, name and flag; province, city and district stay null.
         */
        public DiagnosisPlace(String locationId, String locationName, String isBusiness) {
            this.locationId = locationId;
            this.locationName = locationName;
            this.isBusiness = isBusiness;
        }
    }
}
