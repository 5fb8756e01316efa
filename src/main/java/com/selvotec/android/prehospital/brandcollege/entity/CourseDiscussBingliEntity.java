/*
 * Models a medical-record attachment response: Content carries the patient fields and a list of
 * Bingli entries, each with its own attachments. Attachment converts itself to ImageBaseEntity for
 * use wherever that shared type is expected.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import android.text.TextUtils;

import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.utils.image.ImageBaseEntity;

import java.util.ArrayList;

public class CourseDiscussBingliEntity extends ResponseEntity {

    public Content content;

    public static class Content {

        public String attachmentId;

        public String patientAge; //患者年龄
        public String patientDiagnose; //患者病例主要诊断
        public String patientName; //患者姓名
        public String patientRemark; //患者病例备注
        public String patientSex; //患者性别

        public ArrayList<Bingli> remark; //患者病例相关时间节点信息

        public String attachmentType;

        /**
         * True only when attachmentType is exactly "9"; null or any other value gives false.
         */
        public boolean isPostData() {
            return TextUtils.equals("9", attachmentType);
        }
    }

    public static class Bingli {
        public String content;
        public String occurDate;
        public String category;
        public ArrayList<Attachment> attachmentList;//针对单一病程的图片处方单列表

    }

    public static class Attachment {
        public String attachmentId;
        public String name;
        public String size;
        public String url;
        public String thumbnaiImg;
        public String attachmentType;
        public String compressUrl;

        /**
         * Builds a new ImageBaseEntity on each call, copying attachmentId, name and url, and
         * copying thumbnaiImg into thumbnailUrl; size, attachmentType and compressUrl are not
         * carried over.
         */
        public ImageBaseEntity getImageBaseEntity() {
            ImageBaseEntity imageBaseEntity = new ImageBaseEntity();
            imageBaseEntity.id = this.attachmentId;
            imageBaseEntity.name = this.name;
            imageBaseEntity.thumbnailUrl = this.thumbnaiImg;
            imageBaseEntity.url = this.url;
            return imageBaseEntity;
        }
    }
}
