/*
 * Holds the response that drives one team consultation flow. The content covers the reception id,
 * team name, advisory type, description, template and alert switch, a note, the assistant's phone,
 * member avatars, a communication block, tips, a forced bottom overlay, patient info, case-record
 * entries and a due time. Four string constants for template and attachment type values sit next
 * to the fields.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;

import java.util.List;

public class ExportDoctorTeamFlowEntity extends ResponseData {
    /**
     * These constants hold text values for template and for attachment type; the class does not
     * compare against them itself.
     */
    public static final String TEMPLATE_COMMUNICATION = "communication";
    public static final String TEMPLATE_DONE = "done";//待评价
    public static final String PHOTO_TYPE_REPORT = "writereport";
    public static final String PHOTO_TYPE_IMAGE = "image";

    public Content content;

    public static class Content {
        public String teamReceptionId;
        public String teamName;
        public String advisoryType;
        public String desc;
        public String template;
        public String isAlert;
        public String note;
        public String assistantTel;
        public String doctorMemberCnt;
        public List<DoctorMemberInfos> doctorMemberInfos;
        /**
         * The communication block reuses ConsultationFlowEntity's type, so both flows parse it the
         * same way.
         */
        public ConsultationFlowEntity.Communication communication;
        public String tips;
        public String isShowBasic;
        /**
         * The overlay carries its own show switch, tips text and button type, all as strings.
         */
        public BottomShade forceBottomShade;
        public PatientInfo patientInfo;
        /**
         * Each entry has free text and two lists of the same attachment type, one for images and
         * one for handwritten attachments.
         */
        public List<BingLiInfo> bingLiInfo;
        public String dueTime;
    }

    public static class BottomShade {
        public String isShow;
        public String tips;
        public String buttonType;
    }

    public static class PatientInfo {
        public String age;
        public String sex;
        public String name;
        public String istreated;
    }

    public static class BingLiInfo {
        public String text;
        public List<ImageAttachments> imageAttachments;
        public List<ImageAttachments> handWriterAttachments;
    }

    /**
     * Each attachment carries three URL fields, an HTML fragment, an id and a size, all as
     * strings.
     */
    public static class ImageAttachments {
        public String type;
        public String innerHtml;
        public String turl;
        public String url;
        public String murl;
        public String attachmentId;
        public String size;
    }

    /**
     * One entry per member doctor, with an avatar, a space id and a name; doctorMemberCnt is a
     * separate string.
     */
    public static class DoctorMemberInfos {
        public String headImage;
        public String spaceId;
        public String name;
    }
}
