/*
 * Response model listing sent applications. Each entry has the recipient's name, title, faculty,
 * hospital and avatar, a read flag, the time, a status and the applicationId used to fetch
 * details.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class OwnSendInfo extends ResponseData{


    public ArrayList<OwnSend> content;

    public static class OwnSend {
        public String doctorName;//收件人
        public String isRead; //是否已读
        public String position;//收件人职称
        public String faculty;//收件人科室
        public String hospital; //收件人医院
        public String ctime; //申请时间
        public String headImgUrl;//收件人头像
        public String applicationId; //用于详情查询
        public String status;
    }
}
