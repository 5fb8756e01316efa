/*
 * Response type extending ResponseData whose content holds an upload result string and a
 * duplication indicator string.
 */
package com.selvotec.android.prehospital.questionnaire;

import com.selvotec.android.base.api.ResponseData;

public class UploadEntit extends ResponseData {

    public Result content;

    public static class Result {
        String result;
        String isDuplication;
    }

}
