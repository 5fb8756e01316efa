/*
 * Response model whose public content field carries an articleId and a list of Signature records,
 * each pairing a paragraph id and an attachment id with a signature string.
 */
package com.selvotec.android.patienteducation.video.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

/**
 * 创建视频文章属性
 */
public class CreateVideoArticleEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public ArrayList<Signature> signatureList;
        public String articleId;

    }

    public static class Signature {
        public String articleParagraphId;
        public String attachmentId;
        public String signature;
    }
}
