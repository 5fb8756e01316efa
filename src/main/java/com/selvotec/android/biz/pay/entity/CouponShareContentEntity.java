/*
 * Reply shape for share data: content holds orderDetail, which carries the show flag and the share
 * link, titles and text.
 */
package com.selvotec.android.biz.pay.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 加载含有优惠券相关分享内容的分享界面的数据
 */
public class CouponShareContentEntity extends ResponseData {
    public ShareDetail content;

    public class ShareDetail{
        public ShareContentEntity orderDetail;
    }

    public static class ShareContentEntity{
        public String isShowYouHuiQuanShare;
        public ShareContent youHuiQuanShare;

        public boolean isShowShareYouHuiQuan() {
            // Only "1", in any letter case, gives true; null or any other value gives false.
            return "1".equalsIgnoreCase(isShowYouHuiQuanShare);
        }
    }

    public static class ShareContent{
        public String url;
        public String title;
        public String youHuiQuanTitle;
        public String content;
    }
}
