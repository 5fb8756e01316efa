/*
 * Response data whose content carries one string field, isSuccess, holding the request's outcome.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation.fragment;

import com.selvotec.android.base.api.ResponseData;

public class SendInviteBean extends ResponseData {

    public ContentEntity content;

    public class ContentEntity {
        public String isSuccess;

    }
}
