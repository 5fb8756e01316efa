/*
 * Answer-page response content: the help text and a safe message with its URL, all strings.
 */
package com.selvotec.android.onecase.entity;

import com.selvotec.android.base.api.ResponseData;

public class AnswerPageResponseEntity extends ResponseData {

    public Content content;

    public static class Content {
        public String hopeHelp;
        public String safeMsg;
        public String safeUrl;
    }
}
