/*
 * Response data for an activity's questionnaire list: the activity title and scale entries with
 * title, quote count, detail URL, scale id and space id.
 */
package com.selvotec.android.pharma.activities.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 药企调查表列表
 *
 */
public class PhaQuestionnaireEntity extends ResponseData{


    public ContentEntity content;

    public static class ContentEntity{
        public String activityTitle;
        public List<ScaleListEntity> scaleList;
    }

    public static class ScaleListEntity{
        public String title;
        public String quoteCnt;
        /**
         * PhaQuestionnaireFragment passes this value unchanged as the "webViewUrl" extra when the
         * row is tapped.
         */
        public String detailUrl;   //调查表详情地址
        public String scaleId;
        public String spaceId;
    }
}
