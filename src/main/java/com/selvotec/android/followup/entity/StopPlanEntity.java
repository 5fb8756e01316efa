/*
 * Response type whose nested Content has no fields, so only inherited members carry data.
 */
package com.selvotec.android.followup.entity;

import com.selvotec.android.base.api.ResponseData;

public class StopPlanEntity extends ResponseData
{
    public Content content;

    public static class Content
    {
    }
}
