/*
 * Response model whose content lists hospitals, each an id and a name as strings.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class HospitalInfo extends ResponseData{
    public List<HospitalInfoEntity> content;

    public static class HospitalInfoEntity{
        public String hospitalId; //医院id
        public String hospitalName; //医院名
    }
}
