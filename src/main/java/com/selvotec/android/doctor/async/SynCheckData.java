/*
 * Models the server's update-check reply: a content block holding server id strings and an integer
 * needUpdate flag.
 */
package com.selvotec.android.doctor.async;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

/**
 * 类描述：检查是否需要更新时服务器返回的json结构
 */
public class SynCheckData extends ResponseData {

    public Content content;

    public class Content {
        public ArrayList<String> serverIds;
        public int needUpdate;
    }

}
