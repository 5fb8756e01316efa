package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 申请资质返回的api
 */
public class IsSuccessEntity extends ResponseData {

    /**
     * Null when the response has no content; isOff equal to "1" means "coming soon".
     */
    public Content content; //返回的内容

    /**
     * 返回的内容 public String isApply; //是否申请
     * public String isSuccess; //是否成功
     * public String isOff;//敬请期待 1：敬请期待
     */
    public static class Content {
        public String isApply;
        public String isSuccess;
        public String isOff;//敬请期待 1：敬请期待
    }
}
