/*
 * Models the phone-info response as a version string plus named groups of phone numbers. There are
 * no setters, so values come only from parsing the response. Every level implements Serializable
 * so the whole tree can be serialized together.
 */
package com.selvotec.android.basic.home.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 站点电话信息：phoneVersion高于本地保存的版本时，WritePhoneService把各组号码写入通讯录
 */
public class HDFPhoneEntity extends ResponseEntity implements Serializable {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity implements Serializable {
        /**
         * Held as a string; any comparison with a saved version is done by the reader.
         */
        private String phoneVersion;
        private List<SelvotecPhoneInfoEntity> selvotecPhoneInfo;

        public String getPhoneVersion() {
            return phoneVersion;
        }

        public List<SelvotecPhoneInfoEntity> getSelvotecPhoneInfo() {
            return selvotecPhoneInfo;
        }

        public static class SelvotecPhoneInfoEntity implements Serializable {
            private String phoneName;
            /**
             * One group's numbers, each as a string. This is null if parsing never set it.
             */
            private List<String> phoneList;

            public String getPhoneName() {
                return phoneName;
            }

            public List<String> getPhoneList() {
                return phoneList;
            }
        }
    }
}
