/*
 * Response model that groups experts by area: content is a list of areas, each with its own list
 * of AreasDoctorEntity. Every doctor field except name may be empty, so displays must handle
 * blanks.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/*********************************************
 * @说明 专家身处区域实体类
 *********************************************/
public class CoverdAreasEntity extends ResponseData {
    public List<Content> content;

    public static class Content {
        public String area;
        public List<AreasDoctorEntity> doctorInfoArr;
    }

    public static class AreasDoctorEntity {
        public String city; // 所在城市，可能为空
        public String faculty; // 科室，可能为空
        public String hospitalName; // 医院，可能为空
        public String headImgUrl; // 专家头像，可能为空
        public String province; //所在省份，可能为空
        public String name; // 专家名称
        public String position; // 专家职称，可能为空
    }
}
