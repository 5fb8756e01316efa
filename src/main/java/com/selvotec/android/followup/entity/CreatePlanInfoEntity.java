/*
 * Holds the reply with the limits on how many task groups and child tasks a plan may have, plus
 * the list of base-time options a user can pick from. Field names match the JSON keys in the
 * sample comment.
 */
package com.selvotec.android.followup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class CreatePlanInfoEntity extends ResponseData{

    /**
     * content : {"maxGroupTaskCount":"3","maxChildTaskCount":"5","followBaseTimes":[{"baseTimeName":"术后","baseTimeShort":"1","hasInput":"1","inputHintStr":"如：术后第3天"},{"baseTimeName":"某年某月某日","baseTimeShort":"2","hasInput":"0","inputHintStr":""}]}
     */

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * maxGroupTaskCount : 3
         * maxChildTaskCount : 5
         * followBaseTimes : [{"baseTimeName":"术后","baseTimeShort":"1","hasInput":"1","inputHintStr":"如：术后第3天"},{"baseTimeName":"某年某月某日","baseTimeShort":"2","hasInput":"0","inputHintStr":""}]
         */

        private String maxGroupTaskCount;
        /**
         * Both limits are kept as strings ("3" and "5" in the sample) and must be parsed before
         * they are compared with actual counts.
         */
        private String maxChildTaskCount;
        /**
         * In the sample, 术后 has hasInput "1" with a hint, while the date option has "0" and an
         * empty hint.
         */
        private List<FollowBaseTimesBean> followBaseTimes;

        public String getMaxGroupTaskCount() {
            return maxGroupTaskCount;
        }

        public void setMaxGroupTaskCount(String maxGroupTaskCount) {
            this.maxGroupTaskCount = maxGroupTaskCount;
        }

        public String getMaxChildTaskCount() {
            return maxChildTaskCount;
        }

        public void setMaxChildTaskCount(String maxChildTaskCount) {
            this.maxChildTaskCount = maxChildTaskCount;
        }

        public List<FollowBaseTimesBean> getFollowBaseTimes() {
            return followBaseTimes;
        }

        public void setFollowBaseTimes(List<FollowBaseTimesBean> followBaseTimes) {
            this.followBaseTimes = followBaseTimes;
        }

    }
}
