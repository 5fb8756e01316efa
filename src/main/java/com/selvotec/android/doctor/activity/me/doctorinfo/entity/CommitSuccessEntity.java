/*
 * Parsed submission response carrying one message field under content.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class CommitSuccessEntity extends ResponseEntity {
    public Content content;

    /**
     * Inner, not static, so an instance needs an enclosing CommitSuccessEntity.
     */
    public class Content{
        /**
         * 若通过,返回空串;若未通过,提交成功,返回对应的提示信息
         */
        public String msg;
    }
}
