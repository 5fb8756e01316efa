/*
 * Response model for a paged DICOM list: content wraps the DicomListEntity rows, and pageInfo
 * carries the paging figures.
 */
package com.selvotec.android.medicalimage.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class DicomListResponseEntity extends ResponseEntity{

    public ContentEntity content;
    public PageInfoEntity pageInfo;

    public static class ContentEntity {
        public ArrayList<DicomListEntity> dicomList;
    }

    public static class PageInfoEntity {

        /**
         * Paging figures arrive as strings and must be parsed before any arithmetic.
         */
        public String pageCount;
        public String pageSize;
        public String pageId;
        public String recordCount;
    }
}
