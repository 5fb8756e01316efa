/*
 * Response type for the flowref_refuseThread request; its content holds no fields.
 */
package com.selvotec.android.doctor.activity.netcase;

import com.selvotec.android.base.api.ResponseData;

/** 拒绝病例
 *  */

public class RefusethreadEntity extends ResponseData {

    public Content content;

    public static class Content {
    }
}
