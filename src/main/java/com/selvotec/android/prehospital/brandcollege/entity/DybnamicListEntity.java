/*
 * Pairs a list of HomeEntity.Dynamic items with its own string-typed paging record, which is a
 * separate type from the other page-info classes in this package.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * @pdm 我关注的
 * @desc 动态列表实体
 */
public class DybnamicListEntity extends ResponseData {

    public List<HomeEntity.Dynamic> content;//列表内容
    public PageInfoEntity pageInfo;//分页

    public static class PageInfoEntity {
        public String pageId;
        public String pageSize;
        public String recordCount;
        public String pageCount;
    }
}
