/*
 * Response data carrying a task title in its content; Content is an inner class tied to the outer
 * instance.
 */
package com.selvotec.android.pharma.activities.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 获取任务名称
 *
 */
public class DocTaskNameEntity extends ResponseData {

    public Content content;

    public class Content {
        public String title;//任务名称
    }
}
