/*
 * Reply whose content is one coupon's ticket details.
 */
package com.selvotec.android.biz.pay.entity;

import com.selvotec.android.base.api.ResponseData;

public class GetPostCouponEntity extends ResponseData {

    public PostCouponInfoEntity.TicketInfo content;

}
