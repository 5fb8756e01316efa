/*
 * Models the response of the follow-up plan request on top of ResponseData. content carries the
 * entries and the two ids that the list fragment turns into the next page's lastid. pageInfo holds
 * the paging counts as strings. The inner classes are non-static, so each instance belongs to an
 * outer entity.
 */
package com.selvotec.android.posttreatment.followup;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class FollowUpPlanEntity extends ResponseData{

    public Content content;
    public PageInfo pageInfo;

    public class IdInfo{
        public String ScaleIssue;
        public String FollowupTask;
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("FollowupTask:").append(FollowupTask).append(",ScaleIssue:").append(ScaleIssue);
            return sb.toString();
        }
    }
    public class PageInfo{
        public String recordCount;
        public String pageCount;
        public String pageId;
        public String pageSize;
    }

    public class Content {
        public IdInfo lastid;
        /**
         * The list fragment divides this by 86400 to compare days, so it is treated as seconds.
         */
        public int responseTime;
        public List<FollowUpPlanEntity.MyFollowUpInfo> infos;
    }


    public class MyFollowUpInfo {
        public String formattime;
        public String status;
        public String item;
        public String id;
        public String type;
        public String time;
    }
}
