package com.selvotec.android.internethospital.checklist.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * Response to updating a check item; content carries that item's ID string, the same shape used
 * when adding one.
 */
public class UpdateCheckItemEntity extends ResponseEntity {
    public static class Content{
        //检验项目ID
        public String checkItemId;
    }

    public Content content;
}
