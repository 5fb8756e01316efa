/*
 * Holds a two-level category tree: content lists top categories, each with an id, a name and its
 * subcategories, which have their own id, name and count.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class MedicalSectionEntity extends ResponseData {
    public ArrayList<ContentFir> content;

    public static class ContentFir {
        public ArrayList<CateTwo> cateTwoArr;
        public String cateOneId;
        public String cateOneName;
    }

    public static class CateTwo {
        public String cateTwoId;
        public String cateTwoName;
        /**
         * The count is a string and is not parsed here.
         */
        public String count;
    }
}
