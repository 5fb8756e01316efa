/*
 * Response payload holding questionnaire entries and the paging info. The entry type is a
 * non-static inner class, so each entry needs an enclosing QuestionnaireInfos instance. toString
 * prints only the content list.
 */
package com.selvotec.android.posttreatment.table;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.posttreatment.followup.FollowUpPlanEntity;

import java.util.List;

public class QuestionnaireInfos extends ResponseData {
    public List<QuestionnaireInfo> content;
    public FollowUpPlanEntity.PageInfo pageInfo;

    public class QuestionnaireInfo {
        public String id;
        public String title;
        public String describe;
        public String time;

        @Override
        public String toString() {
            return "QuestionnaireInfo{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", describe='" + describe + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "QuestionnaireInfos{" +
                "content=" + content +
                '}';
    }
}
