/*
 * Response model whose content carries only an isSuccess value as a String.
 */
package com.selvotec.android.patienteducation.knowledge.entity;

import com.selvotec.android.base.api.ResponseData;

public class CancelAskLockEntity extends ResponseData{

    public Content content;

    public class Content{
        public String isSuccess;
    }
}
