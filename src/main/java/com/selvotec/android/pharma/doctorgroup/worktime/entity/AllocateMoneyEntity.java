/*
 * Response shape whose content holds the two result flags as Strings, not booleans.
 */
package com.selvotec.android.pharma.doctorgroup.worktime.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 咨询币调整实体
 */

public class AllocateMoneyEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public String isSuccess;
        public String modifySuccess;
    }
}
