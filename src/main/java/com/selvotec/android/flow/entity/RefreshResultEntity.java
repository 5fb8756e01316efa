/*
 * Response type that nests the update flag as content.updateInfos.isUpdate; readers must
 * null-check each level before comparing the string.
 */
package com.selvotec.android.flow.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 下拉刷新时检查流程是否有更新：updateInfos.isUpdate为"1"时重新加载
 */
public class RefreshResultEntity extends ResponseEntity {
    public Content content;

    public static class Content {
        public UpdateInfos updateInfos;
    }

    public static class UpdateInfos {
        public String isUpdate;
    }
}
