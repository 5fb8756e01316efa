/*
 * Response of the consultation-content request: a content object holding one page of
 * ZiXunCaseEntity rows and its paging info. The paging values are strings, and the fragment parses
 * nowpage and pages as integers.
 */
package com.selvotec.android.prehospital.drgroupnew.drgroupexpand;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class ZiXunEntity extends ResponseData{

    public ContentEntity content;

    public class ContentEntity {

        public PageInfo pageInfo;
        public List<ZiXunCaseEntity> ziXunList;

        public class PageInfo{
            /**
             * nowpage : 1
             * pages : 2
             * pagesize : 10
             * total : 19
             */

            public String nowpage;
            public String pages;
            public String pagesize;
            public String total;
        }
    }
}
