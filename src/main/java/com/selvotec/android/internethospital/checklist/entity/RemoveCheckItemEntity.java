package com.selvotec.android.internethospital.checklist.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * Response to removing a check item; its content field reuses AddCheckItemEntity.Content and so
 * holds one item ID.
 */
public class RemoveCheckItemEntity extends ResponseEntity {
    public static class Content {
        //检验项目ID
        public String checkItemId;
    }

    public AddCheckItemEntity.Content content;
}
