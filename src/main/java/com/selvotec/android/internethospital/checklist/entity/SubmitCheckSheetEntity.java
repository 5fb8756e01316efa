package com.selvotec.android.internethospital.checklist.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * Response to submitting a sheet; content holds the new sheet's ID as a string on top of
 * ResponseEntity.
 */
public class SubmitCheckSheetEntity extends ResponseEntity {
    public static class Content{
        //生成的检验单ID
        public String checkSheetId;
    }

    public Content content;
}
