/*
 * One attachment as received from the server. All fields are strings, and which id field is
 * present depends on the source page. OrderAttachmentAdapter switches on type, using thumbnailUrl
 * or handWriterUrl for the icon and reportTitle for the caption.
 */
package com.selvotec.android.onecase.entity;

public class AttachmentInfo {
    public String attachmentId;     //二次回复有本字段
    public String patientAttachmentId;  //作出决策和订单详情有本字段
    public String attachmentType;
    public String thumbnailUrl;    //显示图片的url
    public String url;
    public String fileName;
    public String size;            //文件大小
    public String handWriterUrl;
    public String innerHtml;


    public String mUrl;

    public String type;

    //穿透埋点
    public String id;
    public String nodeObjId;
    public String reportTitle; //手写版图片标题

}
