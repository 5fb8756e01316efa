/*
 * Join status response: isJoin, isApply and isApplyIn24Hour flags, kept as raw strings with no
 * helpers to read them.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * @Description 是否加入 返回
 */
public class JoinStatusEntity extends ResponseEntity {
    public JoinStatus content;//标识

    /**
     * 标识
     */
    public class JoinStatus {
        public String isJoin;
        public String isApply;
        public String isApplyIn24Hour;
    }
}
