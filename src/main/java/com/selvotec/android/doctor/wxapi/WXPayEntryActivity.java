/*
 * Receives WeChat Pay results. onCreate builds the SDK handle with the pay app id and hands the
 * launching intent to handleIntent, which calls back onReq or onResp; onNewIntent repeats this
 * when the instance is reused. onResp branches on errCode: it shows toasts for cancel, denied or
 * unknown codes, reopens WeChat on a general error, and on success asks the server to confirm the
 * order. In every case the activity then finishes. Confirmation reads the order id from a static
 * CommonPayLogic field and reports to the static CommonPayActivity.Instance.
 */
package com.selvotec.android.doctor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.biz.pay.CommonPayActivity;
import com.selvotec.android.biz.pay.CommonPayLogic;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private static final String ACTION_NAME = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";

    /**
     * Assigned in onCreate. onNewIntent depends on it already being set.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call between MobileDispatcher enter and insert
        // calls. onCreate, onStart and onStop all follow this shape.
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");

        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, CommonPayActivity.WX_APP_ID);
        api.handleIntent(getIntent(), this);

        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent. handleIntent then
        // dispatches it to the callbacks below.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        UtilLog.d(TAG, "wx resp errorCode:" + resp.errCode + ", errorMsg:" + resp.errStr);

        // For example, ERR_USER_CANCEL shows the cancel toast and finishes without contacting the
        // server. Only ERR_OK leads to verifyResult.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_COMM:
                UtilLog.e(TAG, " errcode BaseResp.ErrCode.ERR_COMM  = -1");
                api.openWXApp();
                break;
            case BaseResp.ErrCode.ERR_OK:
                verifyResult();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.longShow("取消支付");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                UtilLog.e(TAG, " errcode BaseResp.ErrCode.ERR_AUTH_DENIED  = -4");
                ToastUtil.longShow("验签失败");
                break;
            default:
                ToastUtil.longShow("未知错误");
                UtilLog.e(TAG, " resp.errCode=====" + resp.errCode);
                break;
        }
        // This runs right after verifyResult starts its request. The server's answer is therefore
        // delivered through CommonPayActivity.Instance, not through this activity.
        finish();
    }

    private void verifyResult() {
        HelperFactory.getInstance().getAPIHelper().putAPI(new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "doctorpaycommon_getWeiXinPayResult";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The order id comes from a static field in CommonPayLogic and is read when the
                // params are built. userIp is sent as an empty string.
                params.put("orderId", CommonPayLogic.orderId);
                params.put("userIp", "");
                return params;
            }
        }, new AbsAPIResponse<WxPayResult>() {
            @Override
            public void onSuccess(WxPayResult resp) {
                // If the pay activity is gone or the reply lacks content, nothing is reported and
                // the pay screen is not told the outcome.
                if (CommonPayActivity.Instance != null && resp != null && resp.content != null) {
                    // The flag is compared as text. Only "1" counts as paid; any other value,
                    // including null, reports failure with code -2 and a retry message.
                    if ("1".equals(resp.content.isSuccess)) {
                        CommonPayActivity.Instance.onPaySuccess();
                    } else {
                        CommonPayActivity.Instance.onPayFailed(-2, "支付失败，请稍后再试");
                    }

                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // A request error shows the signature-failure toast only and does not notify the
                // pay activity.
                ToastUtil.longShow("验签失败");
            }

            @Override
            public Class<WxPayResult> getClazz() {
                return WxPayResult.class;
            }
        });
    }

    @Override
    public void onStart() {
        MobileDispatcher.enterActivityLifeCycleMethod(this,"onStart");
        super.onStart();
        MobileDispatcher.insertActivityLifeCycleMethod(this,false,"onStart");
    }

    @Override
    public void onStop() {
        MobileDispatcher.enterActivityLifeCycleMethod(this,"onStop");
        super.onStop();
        MobileDispatcher.insertActivityLifeCycleMethod(this,false,"onStop");
    }

    /**
     * Minimal reply shape that holds just the isSuccess flag read by verifyResult.
     */
    protected final static class WxPayResult extends ResponseData {
        Content content;

        private final static class Content {
            String isSuccess;
        }
    }
}
