/*
 * Parsed reply of the team submission. isSuccess is a public String compared as text, and content
 * stays null until filled from outside.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 提交医生团队(doctorteam_submitDoctorTeam)返回: content.isSuccess 为 "1" 表示成功
 */
public class CommitSuccessEntity extends ResponseEntity {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        public String isSuccess;
    }
}
