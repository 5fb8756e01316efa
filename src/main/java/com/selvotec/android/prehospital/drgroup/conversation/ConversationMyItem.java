/*
 * Response model for the current user's conversation view: one Content holding the invite state
 * plus lists of patients, posts and collaboration spaces. ConversationPop takes a PatientArr from
 * here to build its header text and its link to the patient's other records.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class ConversationMyItem extends ResponseData {
    public Content content;

    /**
     * Content, ImgUrlArr, SoundUrlArr and SpaceArr are inner, non-static classes, so code that
     * creates them directly needs a ConversationMyItem instance, as in item.new Content();
     * PatientArr and PostArr are static and need none.
     */
    public class Content {
        public String inviteBtnStatus; //邀请按钮状态,200：邀请按钮（可点击状态）；201：邀请按钮（不可点击状态，显示"已邀请"）；202：邀请按钮（不可点击状态，显示"已加入"）；203：邀请按钮（不可点击状态，显示"已拒绝"）
        public String refuseReason; //不邀请理由,两个邀请按钮都置灰后有值，其他状态为空
        public String status;   //状态,1：等待邀请；2：已邀请待确认；3：已确认；4：已拒绝
        public ArrayList<PatientArr> patientArr;//患者信息列表
        public ArrayList<PostArr> postArr;
        public ArrayList<SpaceArr> spaceArr;
    }

    public static class PatientArr {
        public String headImgUrl;
        public String name; //用户姓名
        public String age;
        public String sex;  //0为女，1为男
        public String province;
        public String city;
        public String patientId;    //患者ID
        public String mobile;
        /**
         * ConversationPop parses this with Integer.parseInt, so it must hold a decimal integer.
         */
        public String flowCnt;//流程个数

    }

    public static class PostArr {
        public String diseaseName;  //病例摘要
        public String content;  //求助内容
        public ArrayList<ImgUrlArr> imgUrlArr;
        public SoundUrlArr soundUrlArr;
        public String postId;
        public String postType; //消息类型
        public String roleId;
        public String roleType; //角色类型,1 协作空间，201 用户
        public String ctime;    //当前时间秒为单位

    }

    public class ImgUrlArr {
        public String smallUrl; //小图地址
        public String bigUrl; //大图地址
        public String attachmentId; //图片ID
    }

    public class SoundUrlArr {
        public String soundUrl; //语音链接地址
        public String soundTime; //语音播放时间，单位毫秒
        public String attachmentId; //语音ID
    }

    /**
     * A collaboration space tied to the conversation, with its hospital, faculty and avatar.
     */
    public class SpaceArr {
        public String spaceId;
        public String hospitalName;
        public String name;
        public String faculty;
        public String headImgUrl;
    }
}
