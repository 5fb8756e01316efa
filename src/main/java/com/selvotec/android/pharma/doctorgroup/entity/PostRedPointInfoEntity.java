/*
 * Response entity whose content holds a single isSuccess value, kept as a String rather than a
 * boolean.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;

/**
 * 类描述：发帖详情好医友红点
 */
public class PostRedPointInfoEntity extends ResponseData implements Serializable {
    public ContentEntity content;
    public static class ContentEntity{
        public String isSuccess;
    }
}
