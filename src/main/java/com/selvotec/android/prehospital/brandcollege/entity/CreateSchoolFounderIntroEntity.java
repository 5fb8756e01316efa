/*
 * Response whose content carries a single intro string; MeEntityInfo is an inner class, so it
 * needs an enclosing instance.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * @Description 创始人简介
 */
public class CreateSchoolFounderIntroEntity extends ResponseData {
    public MeEntityInfo content;//创始人简介

    /**
     * 创始人简介
     */
    public class MeEntityInfo {
        public String intro;
    }
}
