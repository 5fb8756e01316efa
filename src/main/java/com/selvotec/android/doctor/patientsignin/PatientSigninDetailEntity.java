/*
 * Response model for one sign-in detail. content carries the patient fields, flowId, messages,
 * image arrays and isDelete. The detail screen shows a deleted dialog when isDelete is "1" and
 * treats flowId "0" as no conversation.
 */
package com.selvotec.android.doctor.patientsignin;

import com.selvotec.android.base.api.ResponseData;

public class PatientSigninDetailEntity extends ResponseData {
    public PatientSigninDetailEntity.Content content;

    public class Content {
        public String bingLiNo;// 患者病例号
        public String diseaseContent;// 患者疾病描述
        public String patientName;
        public String sex;
        public String age;
        public String disease;
        public String city;
        public String flowId;//有无来源会话
        public String[] message;//留言
        public imgUrl imgUrl;
        public String phoneNumber;
        public String isDelete; //为1时已删除
    }
    /**
     * The screen reads the two arrays by the same index, so entry i of each describes one image.
     */
    public class imgUrl{
        public String[] originalImgUrl;//图片原大小
        public String[] thumbnailImgUrl;//缩略图
    }
}
