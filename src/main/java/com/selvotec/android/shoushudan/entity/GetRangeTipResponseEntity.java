/*
 * Response carrying surgery scope tip text and a sample entry, both as strings under content.
 */
package com.selvotec.android.shoushudan.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 手术范围提示文字的Entity
 */
public class GetRangeTipResponseEntity extends ResponseEntity {

    public Content content;

    public static class Content {

        public String surgeryScopeContent;
        public String surgerySample;
    }
}
