package com.selvotec.android.doctor.patientsignin;

public class TimeLineContentEntity {

    /**
     * feedbackType : 反馈类型  1谢谢大夫  2我知道啦 3恢复得不错 4状态不太好（状态不太好的情况下显示 feedbackContent）
     * statusColor : 0是橙色 其他是蓝色
     */

    public String content;
    /**
     * Values 1 to 4 map to fixed feedback texts in TimeLineContentAdapter; anything else hides the
     * feedback.
     */
    public int feedbackType;
    public int isClick;
    public int statusColor;
    public String statusMes;
    public String title;
    public int type;
    public String url;
    public String feedbackContent;

}
