/*
 * Plain holder pairing an attachment ID with a voice length in milliseconds, both kept as strings.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

public class AttachmentInfos {
    public String attachmentId;   //附件ID
    public String soundMilliSecond;  //语音毫秒数
}
