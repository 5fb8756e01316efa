/*
 * Sends the push client id ("cid") kept in the "config" preferences, together with a user id and
 * the saved "sendOs" value, to the doctoruser_setDeviceToken API. The login overloads link the
 * device to a given user id or to the current User's id, and the logout overloads send user id "0"
 * instead. Each call builds a RequestAPI, queues it through the API helper from HelperFactory, and
 * pairs it with a ResponseAPI that ignores the reply. No request is queued when the cid is empty.
 */
package com.selvotec.android.doctor.activity.me;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

public class PushCid2Server {

    public static void pushCid2Server(Context context, String userId){
        //userId为空时不上传
        if(userId == null || userId.length() == 0) return;
        // A null or empty userId returns before preferences are read; an empty cid returns before
        // any request is queued.
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", "");
        String sendOs = context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("sendOs", "");
        //没有cid,就不推数据
        if (cid.length() == 0) return;
        HelperFactory.getInstance().getAPIHelper().putAPI(new RequestAPI(cid, userId, sendOs),new ResponseAPI());
    }

    public static void pushCid2Server(Context context){
        // A current user id of 0 means nothing is sent; this RequestAPI constructor reads the id
        // again itself.
        if (User.getInstance().getUserId() != 0) {
            SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            String cid = sp.getString("cid", "");
            String sendOs = context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("sendOs", "");

            if (cid.length() != 0) {
                HelperFactory.getInstance().getAPIHelper().putAPI(new RequestAPI(cid, sendOs),new ResponseAPI());
            }
        }
    }

    public static void logoutPush2Server(Context context) {
        //先取出cid
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", "");
        String sendOs = context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("sendOs", "");
        //没有cid,就不推数据
        if (cid.length() == 0) return;

        // User id "0" marks the device as logged out, and getParams then also adds cid "0".
        HelperFactory.getInstance().getAPIHelper().putAPI(new RequestAPI(cid, "0", sendOs),new ResponseAPI());
    }

    public static void logoutPush2Server(String cid) {
        //没有cid,就不推数据
        if (cid.length() == 0) return;
        // Here the cid comes from the caller and must be non-null; sendOs is sent empty.
        HelperFactory.getInstance().getAPIHelper().putAPI(new RequestAPI(cid, "0", ""),new ResponseAPI());
    }

    public static class RequestAPI extends AbsAPIRequest{
        private String mCid;
        private String mUserId;
        private String mSendOs;
        public RequestAPI(String cid, String sendOs) {
            this.mCid = cid;
            // The current user's id is captured as text when the request is built, e.g. 42 becomes
            // "42".
            this.mUserId = User.getInstance().getUserId()+"";
            this.mSendOs = sendOs;
        }

        public RequestAPI(String cid, String userId, String sendOs) {
            this.mCid = cid;
            this.mUserId = userId;
            this.mSendOs = sendOs;
        }

        @Override
        public String getApi() {
            return "doctoruser_setDeviceToken";
        }

        @Override
        public Map<String, String> getParams() {
            // Every request carries the token, the user id, the platform, the device type, the
            // current user's certificateToken and sendOs.
            Map<String,String>params = new HashMap<String,String>();
            params.put("deviceToken", mCid);
            params.put("userId", mUserId);

            // Only logout requests, whose user id is "0", add cid "0".
            if ("0".equals(mUserId)) {
                params.put("cid", "0");
            }

            params.put("platform", "android_doctor");
            params.put("deviceType", Consts.DEVICE_OS);
            params.put("certificateToken", User.getInstance().getCertificateToken()+"");
            params.put("sendOs", mSendOs);
            return params;
        }
    }

    public static class ResponseAPI extends AbsAPIResponse<PushCid2ServerEntity> {

        /**
         * Both outcomes are ignored, so a failed upload is not retried here.
         */
        @Override
        public void onSuccess(PushCid2ServerEntity response) {
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
        }

        @Override
        public Class getClazz() {
            // Returns the entity class named as this response's type parameter.
            return PushCid2ServerEntity.class;
        }
    }
}
