/*
 * Response data with two parallel blocks, review and accessary, each holding today, an array of
 * start times and default content as strings.
 */
package com.selvotec.android.pharma.activities.entity;

import com.selvotec.android.base.api.ResponseData;

public class HasSelectTimeEntity extends ResponseData {

    public ContentEntity content;

    /**
     * Inner classes nested two deep, so instances need enclosing objects; ReviewEntity and
     * AccessaryEntity have identical fields but are separate types and can't be swapped.
     */
    public class ContentEntity {
        public ReviewEntity review;
        public AccessaryEntity accessary;

        public class ReviewEntity {
            public String today;
            public String[] startTimeArr;
            public String defaultContent;
        }

        public class AccessaryEntity {
            public String today;
            public String[] startTimeArr;
            public String defaultContent;
        }
    }
}
