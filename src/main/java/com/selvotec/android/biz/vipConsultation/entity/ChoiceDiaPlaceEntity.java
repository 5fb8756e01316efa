/*
 * Carries a price and a list of hospitals, each with an id, a name, a province and city, and an
 * isDiagnosis flag string.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class ChoiceDiaPlaceEntity extends ResponseData{

    public Content content;
    public class Content{
        public String price;
        public List<DiagnosisPlaceList> diagnosisPlaceList;
    }
    public class DiagnosisPlaceList{
        public String hospitalId;
        public String hospitalName;
        public String isDiagnosis;
        public String province;
        public String city;
    }
}
