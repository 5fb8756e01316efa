/*
 * Holds the reply for the add-clinic-station page: ResponseData plus one content object with a
 * notice text and a phone number. It has getters only, and nothing in the class sets the fields.
 */
package com.selvotec.android.posttreatment.flyknife.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 添加出诊点页的说明与客服电话
 */
public class AddClinicStationNoticeEntity extends ResponseData {

    public static class ContentEntity implements Serializable {

        private String notice;
        private String tel;

        public String getNotice() {
            return notice;
        }

        public String getTel() {
            return tel;
        }
    }

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }
}
