/*
 * Response to adding or editing a surgery site; content returns the site id and a string isSuccess
 * flag.
 */
package com.selvotec.android.shoushudan.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 手术室-新增或修改手术地点调用接口返回的Entity
 */
public class SurgeryAddEditSubmitEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public String hospitalSiteId;
        public String isSuccess;
    }

}
