/*
 * Response for a referral application, where content holds the returned pid and an isSuccess flag
 * as text.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import com.selvotec.android.base.api.ResponseData;

public class SendApplication4ReferralEntity extends ResponseData
{
    public Content content;
    public static class Content
    {
        public Long pid;
        public String isSuccess;
    }
}
