/*
 * Shared contract for payment: broadcast action and extra names, pay-type and result codes, a pay
 * entry point, and the callback interface that reports the outcome.
 */
package com.selvotec.android.biz.pay;

import com.selvotec.android.biz.pay.entity.SelectPayEntity;

public interface IPayLogic {

    String BROADCAST_ACTION_PAY_RESULT = "com.selvotec.ACTION.PAY_RESULT";
    String BROADCAST_ACTION_WECHAT_PAY_RESULT = "com.hadof.action.COMMON_PAY_WECHAT_PAY_RESULT";

    String BROADCAST_EXTRA_OBJECT_RESULT = "OBJECT_RESULT";
    String BROADCAST_EXTRA_PAY_TYPE = "PAY_TYPE";
    String BROADCAST_EXTRA_INT_RESULT = "INT_RESULT";
    String BROADCAST_EXTRA_STRING_RESULT = "STRING_RESULT";

    /**
     * 支付类型: 内部余额 支付宝 微信 线下转账
     */
    int PAY_TYPE_INTERNAL = 0;
    /**
     * These values are the keys that DefaultPayResponseFactory switches on: 0 balance, 1 Alipay, 2
     * WeChat, and 3 offline, for which it has no handler.
     */
    int PAY_TYPE_ALIPAY = 1;
    int PAY_TYPE_WECHAT = 2;
    int PAY_TYPE_OFFLINE = 3;

    /**
     * 支付结果
     */
    int PAY_INT_RESULT_CANCEL = -1;
    /**
     * CommonPayLogic reports Alipay status "6001" as -1 (cancel) and other failures or a
     * sign-check result of 1 as -2; the balance reply counts only 1 as success.
     */
    int PAY_INT_RESULT_ILLEGAL = -2;
    int PAY_INT_RESULT_TIME_OUT = -3;
    int PAY_INT_RESULT_CONFIRMING = 0;
    int PAY_INT_RESULT_SUCCESS = 1;
    int PAY_INT_RESULT_COUPON_ILLEGAL = -40000;

    /**
     * Takes the user's chosen payment and starts it; the outcome arrives later through
     * IPayResultOperator.
     */
    void pay(SelectPayEntity data);

    /**
     * CommonPayLogic's handlers obtain this by casting their context, so the hosting Activity
     * implements it.
     */
    interface IPayResultOperator {

        void onPayFailed(int code, String msg);

        void onPaySuccess();

    }

}
