/*
 * Response that reports whether an order can still be answered, along with its base flow id.
 */
package com.selvotec.android.onecase.entity;

import com.selvotec.android.base.api.ResponseData;

public class CheckOrderCanAcceptEntity extends ResponseData {

    public Content content;

    public static class Content {

        public String baseFlowId;  //返回本身的订单流id


        public String isCanAccept; //1能继续作答。2不能再作答跳转到流程首页
    }
}
