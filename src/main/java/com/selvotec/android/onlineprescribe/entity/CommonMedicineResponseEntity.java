/*
 * Holds a doctor's common drugs, each with usage, frequency, timing, days, dose and drug identity
 * as strings.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

public class CommonMedicineResponseEntity extends ResponseData {

    public ContentEntity content;

    public static class ContentEntity {
        /**
         * 个人常用处方装该字段
         */
        public List<CommonDrugListEntity> commonDrugList;

        /**
         * Only the drug item is Serializable; the response and ContentEntity are not, so an item
         * can be serialized on its own but the whole reply cannot.
         */
        public static class CommonDrugListEntity implements Serializable {
            public String useage;
            public String frequency;
            public String useTime;
            public String describe;
            public String takeDays;
            public String drugId;
            public String drugName;
            public String specification;
            public String dosage;
            public String useageNum;
        }
    }
}
