/*
 * Response body for creating a group: the inherited response fields carry the result code and
 * message, and content holds the new group's ID and name, both as strings.
 */
package com.selvotec.android.prehospital.managepatients.entity;

import com.selvotec.android.base.api.ResponseData;

//{
        //	"content":{
        //	"gid":"分组ID",
        //			"gname":"分组名称"
        //},
        //	"errorCode":0,    //请求处理结果：0成功，非0失败
        //	"msg":"成功"
        //}
public class BatchCreateGroupEntity  extends ResponseData {

    public Content content;
    public static class Content{
        public String gid;
        public String gname;
    }
}
