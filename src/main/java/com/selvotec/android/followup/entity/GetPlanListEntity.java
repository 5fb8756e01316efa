/*
 * Holds a list of follow-up plans, each with an ID, a title and a person count as strings; in the
 * sample, "肠患随访计划" has personNumber "837". Content and FollowUpListEntity are inner classes, so
 * building them by hand requires an enclosing instance.
 */
package com.selvotec.android.followup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class GetPlanListEntity extends ResponseData {

    /**
     * followUpList : [{"followUpPlanId":"175559","title":"VC图","personNumber":"69"},{"followUpPlanId":"172792","title":"安康","personNumber":"0"},{"followUpPlanId":"171281","title":"妇女病","personNumber":"3"},{"followUpPlanId":"162004","title":"肠患随访计划S","personNumber":"757"},{"followUpPlanId":"162003","title":"肠患随访计划","personNumber":"837"}]
     */

    public Content content;

    public class Content {
        /**
         * followUpPlanId : 175559
         * title : VC图
         * personNumber : 69
         */

        private List<FollowUpListEntity> followUpList;

        public void setFollowUpList(List<FollowUpListEntity> followUpList) {
            this.followUpList = followUpList;
        }

        public List<FollowUpListEntity> getFollowUpList() {
            return followUpList;
        }

        /**
         * personNumber stays a string, so parse it before any arithmetic or sorting; as text, "10"
         * sorts before "9".
         */
        public class FollowUpListEntity {
            private String followUpPlanId;
            private String title;
            private String personNumber;

            public void setFollowUpPlanId(String followUpPlanId) {
                this.followUpPlanId = followUpPlanId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setPersonNumber(String personNumber) {
                this.personNumber = personNumber;
            }

            public String getFollowUpPlanId() {
                return followUpPlanId;
            }

            public String getTitle() {
                return title;
            }

            public String getPersonNumber() {
                return personNumber;
            }
        }
    }
}
