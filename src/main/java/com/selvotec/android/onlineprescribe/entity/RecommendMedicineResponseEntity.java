/*
 * Response holder for recommended drugs: content holds a list of entries, each with drug name,
 * common name, id, description and specification as text.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class RecommendMedicineResponseEntity extends ResponseData {

    public ContentEntity content;

    public static class ContentEntity {
        public List<DrugsRecommendListEntity> drugsRecommendList;

        public static class DrugsRecommendListEntity {
            public String drugName;
            public String commonName;
            public String drugId;
            public String describe;
            public String specification;

        }
    }
}
