/*
 * Models the consultation flow response: inherited ResponseData plus one public content block with
 * the patient, case record, doctor, template, schedule fields, supplementary records and the
 * message thread. Communication holds the posts. Each post may carry text, one Sound, image
 * attachments, a Note and DICOM entries. All fields are public and read or assigned directly, with
 * no accessors or checks. String constants on the outer class and on Posts give the values that
 * type, template and ownerType are compared against. Two boolean isPlay flags, absent from the
 * sample JSON, sit beside the data fields.
 */
package com.selvotec.android.consultationonline.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class ConsultationFlowEntity extends ResponseData {


    /**
     * "advisoryId":"3",
     * "patientInfo":{
     * "name":"患者姓名",
     * "sex":"1",
     * "age":"10/1"
     * },
     * "bingLiInfo":{
     * "diagnose":"20字",
     * "aim":"20字",
     * "summary":"20字",
     * "attachmentUrls":[
     * {
     * "attachmentId":"1",
     * "turl":"",
     * "murl":"",
     * "url":"",
     * "size":""
     * }
     * ]
     * },
     * "template":"communication/done/unConfirm",
     * "assistantTel":"",
     * "communication":{
     * "lastPostId":"15",
     * "posts":[
     * {
     * "ownerType":"assistant",
     * "ownerId":"1",
     * "postId":"1",
     * "dateTime":"2017-03-15 11:29",
     * "type":"1",
     * "content":"15字",
     * "sound":{
     * "url":"",
     * "duration":"10"
     * },
     * "note":{
     * "title":"15",
     * "noteContent":""
     * },
     * "imageArray":[
     * {
     * "attachmentId":"1",
     * "turl":"",
     * "murl":"",
     * "url":"",
     * "size":""
     * }
     * ]
     * }
     * ],
     * "end":true
     * }
     */
    public static final String PHOTO_TYPE = "1";
    /**
     * With PHOTO_TYPE above and VIDIEO_TYPE below, these are advisory type codes. They differ from
     * the post codes noted on Posts.type, where "2" means voice, not telephone, so keep the two
     * sets apart.
     */
    public static final String TEL_TYPE = "2";
    public static final String VIDIEO_TYPE = "3";
    /**
     * These names match the parts of the sample template value communication/done/unConfirm.
     * Compare content.template against them with equals, since a null template matches none.
     */
    public static final String TEMPLATE_UNCONFIRM = "unConfirm";
    public static final String TEMPLATE_DONE = "done";
    public static final String TEMPLATE_COMMUNICATION = "communication";
    /**
     * Public and not initialised, so it stays null until assigned; check it before reading any
     * nested field.
     */
    public ConsultationFlowEntity.Content content;

    public static class Content {

        @Override
        public String toString() {
            // Joins the listed fields and calls the nested toString methods in turn; null parts
            // print as null.
            return "Content{" +
                    "advisoryId='" + advisoryId + '\'' +
                    ", patientInfo=" + patientInfo +
                    ", bingLiInfo=" + bingLiInfo +
                    ", countryDoctorInfo=" + countryDoctorInfo +
                    ", template='" + template + '\'' +
                    ", assistantTel='" + assistantTel + '\'' +
                    ", communication=" + communication +
                    ", desc='" + desc + '\'' +
                    ", isShowBasic='" + isShowBasic + '\'' +
                    ", dueTime='" + dueTime + '\'' +
                    ", note='" + note + '\'' +
                    ", advisoryType='" + advisoryType + '\'' +
                    ", isShowTel='" + isShowTel + '\'' +
                    ", supplyBingLi=" + supplyBingLi +
                    ", isShowTag=" + isShowTag +
                    ", executionTaskDesc=" + executionTaskDesc +
                    ", dueTime4Str=" + dueTime4Str +
                    ", isTaskDone=" + isTaskDone +
                    ", defaultTime4Str" + defaultTime4Str +
                    '}';
        }

        public String advisoryId;
        public PatientInfo patientInfo;
        public BingLiInfo bingLiInfo;
        public CountryDoctorInfo countryDoctorInfo;
        public String template;
        public String assistantTel;
        public Communication communication;
        //配图的guideText 设置颜色
        public String desc;
        //是否显示病历信息的icon 1 显示 0  不显示
        public String isShowBasic;
        //结束时间
        public String dueTime;
        public String note;
        public String advisoryType;
        public String isShowTel;
        /**
         * Supplementary record entries. Each may hold text, a list of sound clips, images and
         * DICOM entries.
         */
        public List<SupplyBingLi> supplyBingLi;
        // 1 是国医，2为 究极国医，3为 国医哥
        public String isShowTag;
        public String executionTaskDesc;
        public String dueTime4Str;
        /**
         * Like isVideoExecutionDone, baseFlowId and isShowBaseFlow, this field is left out of
         * toString, so logged text of this object will not show it.
         */
        public String roomNum;

        public String isVideoExecutionDone;
        //是否将 原有跳转改为调用视频按钮 1  0
        public String isTaskDone;
        // Default Time
        public String defaultTime4Str;
        /**
         * 基础执行流程ID
         */
        public String baseFlowId;
        /**
         * 是否显示基础执行流程
         */
        public String isShowBaseFlow;
    }

    public static class SupplyBingLi {
        //0-补充资料 1-补充资料后
        public List<PatientDicomInfos> supplyDicomInfos;

        @Override
        public String toString() {
            // Leaves out supplyDicomInfos, so DICOM entries never appear in this text.
            return "SupplyBingLi{" +
                    "supplyText='" + supplyText + '\'' +
                    ", supplySound=" + supplySound +
                    ", supplyImage=" + supplyImage +
                    '}';
        }

        public String supplyText;
        public List<Sound> supplySound;
        public List<ConsulationAttachmentUrls> supplyImage;

    }

    public static class PatientInfo {
        public String name;
        public String sex;
        public String age;

        @Override
        public String toString() {
            return "PatientInfo{" +
                    "name='" + name + '\'' +
                    ", sex='" + sex + '\'' +
                    ", age='" + age + '\'' +
                    '}';
        }
    }

    /**
     * Case record in which diagnose, aim and summary each pair a text with a list of Sound clips.
     * It also holds two image lists and the DICOM entries.
     */
    public static class BingLiInfo {
        public List<PatientDicomInfos> patientDicomInfos;
        public String diagnose;
        public List<Sound> diagnoseSound;
        public String aim;
        public List<Sound> aimSound;
        public String summary;
        public List<Sound> summarySound;
        public List<ConsulationAttachmentUrls> attachmentUrls;
        public List<ConsulationAttachmentUrls> filmImageUrls;


        @Override
        public String toString() {
            return "BingLiInfo{" +
                    "diagnose='" + diagnose + '\'' +
                    ", diagnoseSound=" + diagnoseSound +
                    ", aim='" + aim + '\'' +
                    ", aimSound=" + aimSound +
                    ", summary='" + summary + '\'' +
                    ", summarySound=" + summarySound +
                    ", attachmentUrls=" + attachmentUrls +
                    ", filmImageUrls=" + filmImageUrls +
                    '}';
        }
    }

    public static class CountryDoctorInfo {
        public String name;
        public String price;
        public String hospital;
        public String grade;
        public String hospitalFaculty;
        public String headImage;
        /**
         * Left out of the toString below, unlike headImage.
         */
        public String largeHeadImgUrl;

        @Override
        public String toString() {
            return "CountryDoctorInfo{" +
                    "name='" + name + '\'' +
                    ", price='" + price + '\'' +
                    ", hospital='" + hospital + '\'' +
                    ", grade='" + grade + '\'' +
                    ", hospitalFaculty='" + hospitalFaculty + '\'' +
                    ", headImage='" + headImage + '\'' +
                    '}';
        }
    }

    public static class Communication {
        public String lastPostId;
        public List<Posts> posts;
        /**
         * Kept as a String although the sample shows a bare true, so compare it as text; a null
         * value fits neither state.
         */
        public String end;
    }

    public static class Posts {
        /**
         * A mutable flag that is not in the sample JSON or in toString; it starts false on each
         * new Posts object.
         */
        public boolean isPlay;

        @Override
        public String toString() {
            return "Posts{" +
                    "postId='" + postId + '\'' +
                    ", dateTime='" + dateTime + '\'' +
                    ", type='" + type + '\'' +
                    ", name='" + name + '\'' +
                    ", headImage='" + headImage + '\'' +
                    ", content='" + content + '\'' +
                    ", sound=" + sound +
                    ", imageArray=" + imageArray +
                    '}';
        }

        /**
         * Compare ownerType to this with equals to tell assistant posts from others. It is static,
         * so it adds no data to each post.
         */
        public static final String OWNERTYPE_ASSISTANT = "assistant";

        public String postId;
        public String dateTime;
        //1是图片 2 是语音 3 是文字
        public String type;
        public String name;
        public String headImage;
        public String content;
        /**
         * A post holds at most one Sound, while images and DICOM entries come as lists that may be
         * empty or null.
         */
        public Sound sound;
        public List<ConsulationAttachmentUrls> imageArray;
        public Note note;
        public String ownerType;
        //dicom信息
        public List<ConsulationDicoms> patientDicomArray;
    }

    /**
     * Sound clip with a URL and a duration string. Its isPlay flag starts false and is left out of
     * toString.
     */
    public static class Sound {

        public String url;
        public String duration;
        //标记是否已经播放
        public boolean isPlay;

        @Override
        public String toString() {
            return "Sound{" +
                    "url='" + url + '\'' +
                    ", duration='" + duration + '\'' +
                    '}';
        }
    }

    public static class Note {
        public String title;
        public String noteContent;
    }

    @Override
    public String toString() {
        // Delegates to Content.toString and prints null when content is unset.
        return "ConsultationFlowEntity{" +
                "content=" + content +
                '}';
    }
}
