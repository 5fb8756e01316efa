/*
 * Response model whose content holds success, msg and articleId, all as Strings.
 */
package com.selvotec.android.patienteducation.knowledge.entity;

import com.selvotec.android.base.api.ResponseData;

public class CreateAskArticleEntity extends ResponseData {
    public Content content;

    public class Content{
        public String success;
        public String msg;
        public String articleId;
    }
}
