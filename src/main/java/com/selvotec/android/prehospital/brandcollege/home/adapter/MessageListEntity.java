/*
 * Response model for a message list: a list of Content entries plus paging data, with every field
 * held as a string.
 */
package com.selvotec.android.prehospital.brandcollege.home.adapter;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

public class MessageListEntity extends ResponseEntity {
    public List<Content> content;
    public PageInfo pageInfo;

    /**
     * Counts such as pageCount and recordCount are strings, so callers must parse them before
     * comparing pages.
     */
    public class PageInfo {
        public String pageInfo;            //分页信息
        public String pageId;            // 页标
        public String pageSize;            // 每页记录数，页容量
        public String recordCount;            // 总记录数
        public String pageCount;            // 总页数
    }

    public class Content {
        public String title;            //标题
        public String senderDepartment;            //发送者科室
        public String senderName;            //发送者名字

        public String time;            //创建时间

        /**
         * 来源类型，如 UpVoteInfo 表示点赞
         */
        public String sourceType;
        public String sourceContent;

        public String typeId;
        public String type;

        public String deleteType;




    }
}
