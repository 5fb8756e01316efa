/*
 * Response for the telephone hotline list: content holds both pageInfo and the phoneList rows,
 * unlike other responses here that keep paging beside content. All row fields are strings.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class TelephoneHotlineEntity extends ResponseData {


    public ContentEntity content;


    public static class ContentEntity {
        public PageInfoEntity pageInfo;
        public List<PhoneListEntity> phoneList;

        public static class PageInfoEntity {
            public String pageSize;
            public String pageCount;
            /**
             * pageId is an int while the other paging fields are strings, so it reads as 0 when
             * never set.
             */
            public int pageId;
            public String recordCount;
        }

        public static class PhoneListEntity {
            public String doctorName;
            public String headImg;
            public String telTimeStr;
            public String doctorSpaceId;
            public String orderId;
            public String patientName;
            public String hospitialAndDepartMentMsg;
            public String orderStatus;

        }
    }


}
