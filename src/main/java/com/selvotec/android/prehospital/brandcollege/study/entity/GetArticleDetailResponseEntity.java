/*
 * Holds the parsed article detail response: the body, title, category and share URL, plus the file
 * name, size, URL and readable size of an attached PDF.
 */
package com.selvotec.android.prehospital.brandcollege.study.entity;

import com.selvotec.android.base.api.ResponseData;

public class GetArticleDetailResponseEntity extends ResponseData
{

    public ContentEntity content;

    public class PdfInfoEntity
    {

        public String file;

        public long   size;

        public String url;

        public String readable_size;

    }

    public static class ContentEntity
    {

        public String content;

        public String title;

        public String category;

        public String shareurl;

        public PdfInfoEntity pdfInfoEntity;

    }
}
