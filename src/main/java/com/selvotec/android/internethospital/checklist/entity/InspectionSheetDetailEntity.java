/*
 * Models the detail of one sheet: patient and ordering data as strings, a numeric sheet type, a
 * list of title and content lines, and attachments grouped by time. Each attachment group holds
 * photos with original and thumbnail URLs and a numeric ID.
 */
package com.selvotec.android.internethospital.checklist.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 检查详情实体
 */
public class InspectionSheetDetailEntity extends ResponseData {

    public ContentEntity content;

    public static class ContentEntity {
        //患者姓名
        public String patientName;
        //患者性别
        public String patientSex;
        //患者年龄
        public String patientAge;
        //开单日期
        public String createDate;
        //开单医生
        public String createDoctor;
        //检验单类别
        public String primaryItem;
        //患者所在省份
        public String patientProvince;
        //患者所在市
        public String patientCity;
        //医院等级
        public String hospitalLevel;
        //该检验单是否被撤销
        public String isCancel;

        //检查单类型
        public int checkSheetType;

        //详情
        public List<Info> infoList;

        //检查单附件信息
        public List<Attachment> attachmentList;

    }

    //详情对象
    public static class Info {
        /**
         * Both fields start as empty strings rather than null, unlike every other string field in
         * this file.
         */
        public String title = "";
        public String content = "";
    }

    //附件信息对象
    public static class Attachment {
        //时间
        public String time;
        //时间下的图片列表
        public List<Photo> photoArray;
    }

    //照片对象
    public static class Photo {
        //原图url
        public String originalPhotoUrl;
        //缩略图url
        public String thumbnailUrl;
        //照片编号
        public long photoId;
    }
}
