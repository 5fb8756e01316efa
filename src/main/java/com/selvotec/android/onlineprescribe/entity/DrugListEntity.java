/*
 * Holds drug search results: a recommended list and a main list of DrugEntity, plus page info.
 * DrugEntity is also used by CommonListEntity. Flags such as hasStock and isInCommonDrug stay raw
 * strings for callers to read.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

public class DrugListEntity extends ResponseData {
    public Content content;
    public PageIno pageInfo;

    /**
     * Content is a non-static inner class, unlike DrugEntity and PageIno, which are static nested.
     */
    public class Content {
        public List<DrugEntity> drugsRecommendList;
        public List<DrugEntity> drugInfos;
    }

    /**
     * Serializable with only String fields, so one item can be serialized by itself.
     */
    public static class DrugEntity implements Serializable{
        public String isInCommonDrug;
        public String channel;
        public String drugId;
        public String factoryName;
        public String describe;
        public String commonNameId;
        public String drugSearchType;
        public String specification;
        public String imgUrl;
        public String drugName;
        public String drugPackingNum;
        public String hasStock;//是否有库存
        public String term;//给数据库的存储的key
        public String drugCatalogueId;
        public String isSpecialTerm;
        public String unit;
        public String commonDrugId;
        public String doctorNum;
        public String drugInsUrl;
        public String commonName;
    }

    /**
     * A different type from CommonListEntity.PageInfo, with only count, id and size strings.
     */
    public static class PageIno {
        public String recordCount;
        public String pageCount;
        public String pageId;
        public String pageSize;

    }
}
