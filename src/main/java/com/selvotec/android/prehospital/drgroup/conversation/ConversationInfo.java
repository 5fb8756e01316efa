/*
 * Response model for a single help-request post. It holds the requester's identity and role, the
 * patient details, the request text with its images and one voice clip, and the invite and confirm
 * state. Every value is a string, including numeric codes such as sex, status and inviteBtnStatus,
 * so callers compare them as text, for example status "3" rather than 3.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class ConversationInfo extends ResponseData {

    public String roleId;   //求助者ID
    public String roleType; //角色类型,1协作空间对应spaceId,201名称对应“医生名称”;2协作空间对应spaceId,202名称对应“协作空间名称”;
    public String name;   //求助者名称
    public String hospitalName; //名称对应“医院”,角色为202时为空
    public String faculty;  //  科室
    public String headImgUrl;
    public String age;  //年龄
    public String sex;  // 0是女，1是男
    public String province; //省
    public String city; //市
    public String mobile;
    public String patientId;    //患者id
    public String diseaseName;  //病例摘要
    public String content;  //求助内容
    public ArrayList<ImgUrlArr> imgUrlArr;//图片列表
    /**
     * A single voice entry per post, unlike the image list above it.
     */
    public SoundUrlArr soundUrlArr; //语音列表
    public String postId;   //消息id
    public String postType; //消息类型
    public String ctime;    //发送时间
    public String status;   //状态,1：等待邀请；2：已邀请待确认；3：已确认 ；4：被拒绝待求助方确认
    public String refuseReason; //拒绝理由
    public String inviteBtnStatus; //200：邀请按钮（可点击状态）；201：邀请按钮（不可点击状态，显示"已邀请"）；202：邀请按钮（不可点击状态，显示"已加入"）；203：邀请按钮（不可点击状态，显示"已拒绝"）
    public String spaceId;  //协作空间id


    /**
     * One image, with large and small URLs sharing a single attachment ID.
     */
    public static class ImgUrlArr {
        public String attachmentId;
        public String bigUrl;
        public String smallUrl;
    }

    /**
     * Voice clip, with its length in soundTime kept as a string.
     */
    public static class SoundUrlArr {
        public String attachmentId;
        public String soundTime;
        public String soundUrl;
    }
}
