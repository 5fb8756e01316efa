/*
 * Response carrying a list of plans, each holding an id and title; FollowUpPlan is Serializable,
 * so instances can be put into Intent extras.
 */
package com.selvotec.android.followup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;

public class SendPlanListEntity extends ResponseData
{
    public Content content;

    public class Content
    {
        public ArrayList<FollowUpPlan> followUpList;

    }

    public static class FollowUpPlan implements Serializable
    {
        public String followUpPlanId;
        public String title;
    }
}
