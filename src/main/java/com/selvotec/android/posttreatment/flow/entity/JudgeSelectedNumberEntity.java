/*
 * Reply carrying the doctor's chosen reply method as a raw bindType string inside a public,
 * possibly null content field.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

public class JudgeSelectedNumberEntity extends ResponseData {

    /**
     * 医生选择的回复方式
     */
    public static class ContentEntity implements Serializable {

        public String bindType;

    }

    public ContentEntity content;

}
