/*
 * Sends a payment order to the server and hands the reply to a handler chosen by pay type. pay()
 * turns offline transfer away with a toast. For other types it pairs a PayRequest, built from the
 * SelectPayEntity, with a PayResponse from the factory and passes both to the API helper. The
 * balance handler reports the server's payResult. The WeChat handler builds a PayReq for the
 * WeChat client. The Alipay handler runs PayTask off the main thread and reads its result. Every
 * handler reports by casting its context to IPayResultOperator, so the Activity given must
 * implement that interface.
 */
package com.selvotec.android.biz.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.annotations.SerializedName;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.pay.entity.PayResult;
import com.selvotec.android.biz.pay.entity.SelectPayEntity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommonPayLogic implements IPayLogic {

    /**
     * Static, so it holds the last WeChat deposit order id across all instances; in this file it
     * is only written, by toWechatPay, just before the request goes to WeChat.
     */
    public static String orderId;
    protected Activity mActivity;
    /**
     * Maps a pay type to its response handler; subclasses may assign a different factory.
     */
    protected PayResponseFactory mPRFactory;

    public CommonPayLogic(Activity act) {
        mActivity = act;
        mPRFactory = new DefaultPayResponseFactory();
    }

    @Override
    public void pay(SelectPayEntity data) {
        int payType = data.getPayType();
        // Offline transfer (3) only shows a toast: no request is sent and no IPayResultOperator
        // callback happens.
        if (payType == PAY_TYPE_OFFLINE) {
            ToastUtil.longShow("暂不支持线下转账");
        }else {
            PayRequest request = new PayRequest(data);
            // The default factory returns null for any type other than 0, 1 or 2, and that value
            // is passed on unchanged.
            PayResponse response = mPRFactory.create(payType, mActivity);
            HelperFactory.getInstance().getAPIHelper().putAPI(request, response);
        }
    }

    /**
     * Carries the order and payment choices of a SelectPayEntity as string form parameters under a
     * single API name.
     */
    public static class PayRequest extends AbsAPIRequest {

        private static final String API = "doctorpaycommon_payordercommon";

        private SelectPayEntity bean;

        public PayRequest(SelectPayEntity entity) {
            bean = entity;
        }

        @Override
        public String getApi() {
            return API;
        }

        @Override
        public Map<String, String> getParams() {

            Map<String, String> params = new HashMap<String, String>();
            // Concatenating with an empty string turns the numeric user id into text.
            params.put("userId", "" + User.getInstance().getUserId());
            params.put("orderId", bean.getOrderId());
            params.put("orderType", bean.getOrderType());
            params.put("orderHaoDou", String.valueOf(bean.getOrderHaoDou()));
            params.put("couponId", bean.getYouHuiQuanId());
            // Balance is always sent with two decimals, e.g. 12.5 becomes "12.50", with a point
            // whatever the locale.
            params.put("balance", String.format(Locale.US, "%.2f", Double.valueOf(bean.getBalance())));
            // The pay type goes as its decimal text, e.g. WeChat 2 becomes "2".
            params.put("payType", "" + bean.getPayType());
            params.put("cash", String.valueOf(bean.getCash()));
            params.put("className", bean.getRemoteClassName());

            return params;
        }
    }

    /**
     * Base handler: dismisses the loading dialog and reports errors. Subclasses must call
     * super.onSuccess first, because that call sets isTimeOut, which they check before doing their
     * own work.
     */
    public static abstract class PayResponse<T extends ResponseData> extends AbsAPIResponse<T> {

        protected static final String COMMON_ERROR = "支付失败，请稍后再试";
        protected Context mContext = null;
        /**
         * Becomes true only when a success reply carries error code 310014. The failure is then
         * already reported, so subclasses skip their own handling.
         */
        protected boolean isTimeOut = false;

        public PayResponse(Context ctx) {
            mContext = ctx;
        }

        @Override
        public void onSuccess(T responseData) {
            if (mContext != null) {
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
            }
            // 业务超时
            if (responseData.errorCode == 310014) {
                isTimeOut = true;
                // The cast requires mContext to implement IPayResultOperator; the null check only
                // covers a null context, and any other type throws ClassCastException.
                IPayResultOperator operator = (IPayResultOperator) mContext;
                if (operator != null) {
                    operator.onPayFailed(responseData.errorCode, "");
                }
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            if (mContext != null) {
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
            }
            // Every error is passed straight to the operator with the helper's code and message.
            IPayResultOperator operator = (IPayResultOperator) mContext;
            if (operator != null) {
                operator.onPayFailed(errorCode, msg);
            }
        }

        /**
         * 通过全局广播发送支付结果
         *
         * @param type
         * @param result
         */
        protected void sendBroadcast(int type, int result) {
            // Sends the pay type and integer result as extras under the shared pay-result action;
            // mContext must be non-null here.
            Intent intent = new Intent(BROADCAST_ACTION_PAY_RESULT);
            intent.putExtra(BROADCAST_EXTRA_PAY_TYPE, type);
            intent.putExtra(BROADCAST_EXTRA_INT_RESULT, result);
            mContext.sendBroadcast(intent);
        }

    }

    /**
     * Balance payment: the server's payResult decides success. It is gated on isTimeOut, so a
     * timeout is reported only once, by the base class.
     */
    private static class InternalResponse extends PayResponse<InternalResponseData> {
        public InternalResponse(Context ctx) {
            super(ctx);
        }

        @Override
        public void onSuccess(InternalResponseData responseData) {
            super.onSuccess(responseData);

            IPayResultOperator operator = (IPayResultOperator) mContext;
            if (operator != null && !isTimeOut) {
                // Only payResult 1 (PAY_INT_RESULT_SUCCESS) counts as paid. Anything else, for
                // example 0 (confirming), is reported as a failure with the reply's errorCode and
                // msg.
                if (responseData.content.payParam.payResult == PAY_INT_RESULT_SUCCESS) {
                    operator.onPaySuccess();
                }else {
                    operator.onPayFailed(responseData.errorCode, responseData.msg);
                }
            }
        }

        @Override
        public Class<InternalResponseData> getClazz() {
            return InternalResponseData.class;
        }
    }

    private static class InternalResponseData extends ResponseData implements Serializable {
        public Content content;

        public static class Content implements Serializable {
            public PayParams payParam;
            public int payType;

            public static class PayParams implements Serializable {
                public int payResult;
            }
        }

    }

    private static class WechatResponse extends PayResponse<WechatResponseData> {
        /**
         * Assigned inside isInstallWeixin, so that check must run before toWechatPay uses it.
         */
        private IWXAPI iwxapi;

        public WechatResponse(Context ctx) {
            super(ctx);
        }

        @Override
        public void onSuccess(WechatResponseData responseData) {
            super.onSuccess(responseData);

            if (!isTimeOut) {
                // A reply without outParams cannot start WeChat pay and is reported as failure
                // code -999 with an empty message.
                if (responseData.content.payParam.outParams == null) {

                    IPayResultOperator operator = (IPayResultOperator) mContext;
                    if (operator != null) {
                        operator.onPayFailed(-999, "");
                    }

                } else {
                    if (isInstallWeixin()) {
                        toWechatPay(responseData);
                    } else {
                        // An old or missing WeChat client only gets a toast; the operator is not
                        // called.
                        ToastUtil.longShow("您安装的微信版本过低或未安装微信客户端，请先更新微信客户端至最新版本");
                    }
                }
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            super.onError(errorCode, msg);

            IPayResultOperator operator = (IPayResultOperator) mContext;
            if (operator != null) {
                operator.onPayFailed(errorCode, msg);
            }
        }

        @Override
        public Class<WechatResponseData> getClazz() {
            return WechatResponseData.class;
        }

        private void toWechatPay(WechatResponseData responseData) {
            iwxapi.registerApp(CommonPayActivity.WX_APP_ID);

            // The deposit order id is stored before the request is sent.
            orderId = responseData.content.depositeOrderId;

            PayReq req = new PayReq();
            // Each PayReq field is copied one to one from the server's outParams; packageValue
            // comes from the JSON key "package".
            req.appId = responseData.content.payParam.outParams.appid;
            req.partnerId = responseData.content.payParam.outParams.partnerid;
            req.prepayId = responseData.content.payParam.outParams.prepayid;
            req.nonceStr = responseData.content.payParam.outParams.noncestr;
            req.timeStamp = responseData.content.payParam.outParams.timestamp;
            req.packageValue = responseData.content.payParam.outParams.wxpackage;
            req.sign = responseData.content.payParam.outParams.sign;
            req.extData = "app data"; // optional
            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
            iwxapi.sendReq(req);
        }

        private boolean isInstallWeixin() {
            // Creates the API object, keeps it in iwxapi as a side effect, and returns true only
            // when the reported supported API level is at least 0x22000001.
            return (iwxapi = WXAPIFactory.createWXAPI(mContext, CommonPayActivity.WX_APP_ID))
                    .getWXAppSupportAPI() >= 0x22000001;
        }
    }

    private static class WechatResponseData extends ResponseData implements Serializable {

        public Content content;

        public static class Content implements Serializable {
            public int payType;
            public String depositeOrderId;
            public PayParams payParam;

            public static class PayParams implements Serializable {
                public String depositeOrderId;
                public OutParams outParams;

                public static class OutParams implements Serializable {
                    public String appid;
                    public String noncestr;
                    /**
                     * "package" is a Java keyword, so the JSON key is mapped onto wxpackage.
                     */
                    @SerializedName("package")
                    public String wxpackage;
                    public String partnerid;
                    public String prepayid;
                    public String sign;
                    public String timestamp;
                    public String retcode;
                    public String retmsg;

                }
            }
        }
    }

    private static class AlipayResponse extends PayResponse<AlipayResponseData> {

        public AlipayResponse(Context ctx) {
            super(ctx);
        }

        @Override
        public void onSuccess(AlipayResponseData responseData) {
            super.onSuccess(responseData);

            if (!isTimeOut) {
                if (responseData.content.payParam == null) {

                    IPayResultOperator operator = (IPayResultOperator) mContext;
                    if (operator != null) {
                        operator.onPayFailed(-999, "");
                    }

                } else {
                    // PayTask.pay blocks until the Alipay flow ends, so it runs in doInBackground;
                    // the result is then handled in onPostExecute on the main thread.
                    new AsyncTask<String, Object, String>() {

                        @Override
                        protected String doInBackground(String... params) {
                            MobileDispatcher.CloudwiseThreadStart();
                            // PayTask needs an Activity, so mContext must be one here.
                            PayTask alipay = new PayTask((Activity) mContext);
                            String resultString = alipay.pay(params[0]);
                            MobileDispatcher.CloudwiseThreadEnd("android.os.AsyncTask", "doInBackground");
                            return resultString;
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            // A null or empty result produces no callback at all. A result that is
                            // not successful is reported as cancelled (6001, the user left the
                            // payment) or as failed.
                            if (result != null && !result.equals("")) {
                                PayResult payResult = new PayResult(result);
                                if (payResult.isSuccess()) {
                                    // A successful status with checkSign() equal to 1 is still
                                    // reported as PAY_INT_RESULT_ILLEGAL; any other return value
                                    // counts as paid.
                                    if (payResult.checkSign() == 1) {

                                        IPayResultOperator operator = (IPayResultOperator) mContext;
                                        if (operator != null) {
                                            operator.onPayFailed(PAY_INT_RESULT_ILLEGAL, "");
                                        }

                                    } else {

                                        IPayResultOperator operator = (IPayResultOperator) mContext;
                                        if (operator != null) {
                                            operator.onPaySuccess();
                                        }
                                    }
                                } else {
                                    IPayResultOperator operator = (IPayResultOperator) mContext;
                                    if (operator != null) {
                                        operator.onPayFailed("6001".equals(payResult.getResultStatus())
                                                ? PAY_INT_RESULT_CANCEL : PAY_INT_RESULT_ILLEGAL, COMMON_ERROR);
                                    }
                                }
                            }
                        }
                    }.execute(responseData.content.payParam.aliPayString);
                }
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            super.onError(errorCode, msg);

            IPayResultOperator operator = (IPayResultOperator) mContext;
            if (operator != null) {
                operator.onPayFailed(errorCode, msg);
            }
        }

        @Override
        public Class<AlipayResponseData> getClazz() {
            return AlipayResponseData.class;
        }

    }

    private static class AlipayResponseData extends ResponseData implements Serializable {

        public Content content;

        public static class Content implements Serializable {

            /**
             * Starts at 1, the same value as PAY_TYPE_ALIPAY.
             */
            public int payType = 1;
            public String depositeOrderId;
            public Params payParam;

            public static class Params implements Serializable {
                /**
                 * APP支付 订单参数
                 */
                public String aliPayString;
                /**
                 * WEB支付 订单参数
                 */
                public String aliWapPayUrl;
                public String aliWapPaySellerUrl;
                public String aliWapPayReturnUrl;
            }
        }
    }

    /**
     * Lets pay() get a response handler without knowing the concrete classes.
     */
    public interface PayResponseFactory {
        PayResponse create(int payType, Context context);
    }

    public static class DefaultPayResponseFactory implements PayResponseFactory {

        @Override
        public PayResponse create(int payType, Context context) {
            PayResponse response = null;
            // There is no default branch: offline (3) and unknown types leave response null.
            switch (payType) {
                case PAY_TYPE_INTERNAL:
                    response = new InternalResponse(context);
                    break;
                case PAY_TYPE_WECHAT:
                    response = new WechatResponse(context);
                    break;
                case PAY_TYPE_ALIPAY:
                    response = new AlipayResponse(context);
                    break;
            }
            return response;
        }
    }
}
