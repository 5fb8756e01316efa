/*
 * Wraps a ResponseEntity result whose content object holds a single check item ID string.
 */
package com.selvotec.android.internethospital.checklist.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 添加 单个检验项目
 */
public class AddCheckItemEntity extends ResponseEntity {
    public static class Content{
        //检验项目ID
        public String checkItemId;
    }
    public Content content;
}
