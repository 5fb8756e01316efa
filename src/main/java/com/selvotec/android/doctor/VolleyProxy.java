/*
 * Builds and queues a signed API request for callers that only hold a RequestCallBack. Callers set
 * the service name, add string or int parameters, then call commit. commit signs the parameters
 * and passes the request to the shared API helper. The raw response is parsed into a
 * ResponseEntity and routed to one of the callback's methods according to its type.
 */
package com.selvotec.android.doctor;

import android.support.v4.app.Fragment;

import com.android.comm.entity.ResponseEntity;
import com.android.comm.platform.CryptVerify;
import com.android.comm.platform.RequestCallBack;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class VolleyProxy {
    Api api;

    public VolleyProxy(RequestCallBack callBack) {
        api = new Api(null, callBack);
    }

    public void setServiceName(String serviceName) {
        api.setApi(serviceName);
    }

    public void setPostParams(String key, String value) {
        api.putParam(key, value);
    }

    public void setPostParams(String key, int value) {
        api.putParam(key, "" + value);
    }

    /**
     * GET and POST setters all write into the same parameter map; only the method names differ.
     * Int values are stored as decimal strings.
     */
    public void setGetParam(String key, String value) {
        api.putParam(key, value);
    }

    public void setGetParam(String key, int value) {
        api.putParam(key, "" + value);
    }


    /**
     * Call this last. The _s signature is computed from a copy of the parameters taken at this
     * point, so parameters added later are not covered by it. If encoding fails, the request is
     * still queued, just without _s.
     */
    public void commit() {
        Map<String, String> param = api.getParams();
        HashMap<String, Object> lParam = new HashMap<String, Object>(param.size());
        lParam.putAll(param);
        try {
            // The two empty maps fill the other argument slots of cryptParams. Only the collected
            // parameters and the service name go into the signature.
            String cryptParams = CryptVerify.cryptParams(api.netMethod, new HashMap<String, Object>(0), lParam, new HashMap<String, Object>(0));
            api.putParam("_s", cryptParams);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HelperFactory.getInstance().getAPIHelper().putNewAPIFromProxy(api);
    }

    class Api extends AbsAPIRequestNew<Fragment, MyData> {
        RequestCallBack callBack;
        String netMethod;

        /**
         * VolleyProxy passes a null Fragment, and isNeedReference returns false, so no UI
         * reference is needed for responses.
         */
        public Api(Fragment reference, RequestCallBack callBack) {
            super(reference);
            this.callBack = callBack;
        }

        public void putParam(String key, String value) {
            putParams(key, value);
        }

        @Override
        public Class getClazz() {
            return MyData.class;
        }

        public void setApi(String serviceName) {
            netMethod = serviceName;
        }

        @Override
        public String getApi() {
            return netMethod;
        }

        @Override
        public void onResponse(String response) {
            ResponseEntity responseEntity = ResponseEntity.parse(response);
            // Type 1 carries a single entity, type 2 only a result code and message, and type 3 a
            // list plus page data. Any other type is reported as an error with code -1.
            if (responseEntity.getType() == 1) {
                callBack.onEntityCallback(netMethod, responseEntity.getErrorCode(), responseEntity.getErrMsg(), responseEntity.getEntity());
            } else if (responseEntity.getType() == 2) {
                callBack.onActionCallBack(netMethod, responseEntity.getErrorCode(), responseEntity.getErrMsg());
            } else if (responseEntity.getType() == 3) {
                callBack.onEntityListCallback(netMethod, responseEntity.getErrorCode(), responseEntity.getErrMsg(), responseEntity.getEntitys(), responseEntity.getPage());
            } else {
                callBack.onErrorCallBack(netMethod, -1, "数据错误了");
            }
        }

        @Override
        public void onSuccess(Fragment reference, MyData result) {

        }

        @Override
        public void onError(Fragment reference, int errCode, final String errDesc) {
            // A toast appears only for error code -1. The callback always receives -1 and the same
            // fixed message, whatever errCode was.
            if (-1 == errCode) {
                ToastUtil.longShow(errDesc);
            }
            callBack.onErrorCallBack(netMethod, -1, "数据错误了");
        }

        @Override
        public boolean isNeedReference() {
            return false;
        }
    }

    class MyData extends ResponseData {
        public String content;

        public String pageInfo;
    }
}
