/*
 * Runs a two-step login. doLogin queues a name-and-password request, and when that returns exactly
 * one entity the same credentials go to the auth API; a zero-error entity reply from it calls the
 * listener's success. One shared callback serves both requests, clears the progress shown on each
 * send, and reports errors as a tip plus failed(). The instance is a singleton, but the activity
 * and credentials are static and are replaced on every getInstance call.
 */
package com.selvotec.android.doctor.activity.login;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.entity.PageEntity;
import com.android.comm.platform.RequestCallBack;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Login {

    private static Login instance;
    private static ProfileLogicActivity mActivity;
    /**
     * APILoginRequest reads these statics in getParams rather than at construction, so it sends
     * whatever getInstance stored last.
     */
    private static String uname;
    private static String mPwd;
    /**
     * getInstance does not reset this, so a listener set earlier stays until setLoginListener
     * replaces it.
     */
    private LoginListener mListener;
    private RequestCallBack callBack = new RequestCallBack() {

        @Override
        public void onErrorCallBack(String actionName, int errorCode, String msg) {
            // A zero code still calls failed() but shows no tip.
            if (errorCode != 0) {
                mActivity.showTip(msg);
            }
            mActivity.removeProgress();
            if (mListener != null) {
                mListener.failed();
            }
        }

        @Override
        public void onEntityListCallback(String actionName, int errorCode, String errMsg,
                List<Map<String, Object>> entitys, PageEntity page) {
            mActivity.removeProgress();

            if (entitys != null) {
                // Any other count, or a null list, only clears the progress and leaves the
                // listener uncalled.
                if (entitys.size() == 1) {
                    doAuther(uname, mPwd);
                }
            }

        }

        @Override
        public void onEntityCallback(String actionName, int errorCode, String errMsg,
                Map<String, Object> entity) {
            // The auth request answers with one entity; a zero error code means the login worked.
            if ("doctoruser_doctorAuthUser".equals(actionName) && errorCode == 0) {
                mActivity.removeProgress();
                if (mListener != null) {
                    mListener.success();
                }
            }
        }

        @Override
        public void onActionCallBack(String actionName, int errorCode, String msg) {
        }
    };

    public static Login getInstance(ProfileLogicActivity activity, String name, String pwd) {
        mActivity = activity;
        uname = name;
        mPwd = pwd;
        if (instance == null) {
            instance = new Login();
        }
        return instance;
    }

    /**
     * Returns the static singleton rather than this; the two are the same when the object came
     * from getInstance.
     */
    public Login setLoginListener(LoginListener listener) {
        mListener = listener;
        return instance;
    }

    public void doLogin() {
        BaseAPIForOld api = new BaseAPIForOld(callBack, new APILoginRequest(),
                new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        // Progress is shown after queuing, and the callback removes it on an error or a reply.
        mActivity.showProgress();
    }

    /**
     * Called only from the list callback, with the statics as they stood at that moment.
     */
    private void doAuther(String uname, String pwd) {
        BaseAPIForOld api = new BaseAPIForOld(callBack, new APIAutherRequest(uname, pwd),
                new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        mActivity.showProgress();
    }

    private class APILoginRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "doctoruser_loginbynameandpwd";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("userNameOrMobile", uname);
            map.put("password", mPwd);
            return map;
        }

    }

    private class APIAutherRequest extends AbsAPIRequest {
        private String name;
        private String pwd;

        /**
         * Unlike APILoginRequest, this copies the credentials at construction.
         */
        public APIAutherRequest(String name, String pwd) {
            this.name = name;
            this.pwd = pwd;
        }

        @Override
        public String getApi() {
            return "doctoruser_doctorAuthUser";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("userName", name);
            map.put("password", pwd);
            return map;
        }

    }

    public interface LoginListener {
        public void success();

        public void failed();
    }

}
