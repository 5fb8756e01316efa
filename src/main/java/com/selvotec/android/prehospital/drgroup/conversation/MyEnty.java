/*
 * Response payload that adds an integer type field to ResponseData.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import com.selvotec.android.base.api.ResponseData;

public class MyEnty extends ResponseData {
    public int type;
}
