/*
 * Response model listing doctors; FacultyInfo reuses DoctorInfoEntity for its doctor list. When
 * isAllowInvitation disallows an invite, text holds the hint to show.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class DoctorInfo extends ResponseData{
    public List<DoctorInfoEntity> content;

    public static class DoctorInfoEntity{
        public String doctorId; //医生id
        public String name; //医生名
        public String hospitalName; //医院名
        public String position; // 医生职位
        public String isAllowInvitation; // 是否允许邀请
        public String headImgUrl; // 头像地址
        public String text; //不允许邀请时的提示
    }
}
