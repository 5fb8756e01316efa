/*
 * Holds a list of common prescription titles as plain strings inside content.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class GetComRecipeTitleListEntity extends ResponseData {

    public Content content;

    public static class Content {
        public ArrayList<String> titleList;
    }
}
