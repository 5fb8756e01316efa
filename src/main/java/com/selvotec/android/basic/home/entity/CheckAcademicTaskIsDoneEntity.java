/*
 * Response for a task check: public string fields plus a list of refusal reasons, none converted
 * or defaulted.
 */
package com.selvotec.android.basic.home.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

public class CheckAcademicTaskIsDoneEntity extends ResponseEntity {


    public Content content;

    public static class Content {


        public String isShowTip;
        public String tipStr;
        public String showType;
        public List<String> refuseReasons;
    }
}
