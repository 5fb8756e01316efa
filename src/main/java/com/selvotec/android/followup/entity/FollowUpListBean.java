/*
 * One entry of a follow-up plan list keyed by followUpMouldId, with a name, a source title and a
 * usage count. All four values are plain strings; useCount is "5" in the sample and is not parsed
 * here.
 */
package com.selvotec.android.followup.entity;

public class FollowUpListBean {

    /**
     * followUpName : 卵巢肿瘤日常随访计划
     * followUpMouldId : 225
     * useCount : 5
     */

    private String followUpName;
    private String followUpMouldId;
    /**
     * Has no sample value and stays null when the reply omits it.
     */
    private String sourceTitle;
    private String useCount;

    public String getFollowUpName() {
        return followUpName;
    }

    public void setFollowUpName(String followUpName) {
        this.followUpName = followUpName;
    }

    public String getFollowUpMouldId() {
        return followUpMouldId;
    }

    public void setFollowUpMouldId(String followUpMouldId) {
        this.followUpMouldId = followUpMouldId;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getUseCount() {
        return useCount;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }
}
