/*
 * One message entry: sender, type, communication id, delete flag, content and time, with two
 * helpers that read the string flags.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import android.text.TextUtils;

public class MessageInfo {
    public String headImage;//回复人，头像
    public String doctorName;//回复人，姓名
    public String type;//消息类型,0：有新回复,1：被删除,2：其他，(内容为"课程不可见")
    public String communicationId;
    public String isDelete;//交流是否可见，0:可见,1：需要被删除
    public String content;//内容
    public String time;//时间

    /**
     * 消息回复或课程被删除
     */
    public boolean isReplyOrCommunicationDeleted() {
        // Any type other than exactly "0" counts, including null, "1" and "2".
        return !TextUtils.equals("0", type);
    }

    /**
     * 课程被删除
     */
    public boolean isCommunicationDeleted() {
        // Only exactly "1" gives true; null or "0" gives false.
        return TextUtils.equals("1", isDelete);
    }

}
