/*
 * Response to a follow action whose content holds an int isSuccess code, unlike the String flag
 * other responses here use.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 名医风采关注
 */

public class CollegeFocusEntity extends ResponseData {

    public Content content;


    public static class Content {
        public int isSuccess;
    }
}
