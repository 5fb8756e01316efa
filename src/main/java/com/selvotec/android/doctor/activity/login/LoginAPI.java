/*
 * Builds the login call used by AccountHelper. A caller subclasses LoginAPIRequest to supply the
 * name and password, subclasses LoginAPIResponse to receive the parsed UserInfo, and passes both
 * to BaseAPI.
 */
package com.selvotec.android.doctor.activity.login;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class LoginAPI extends BaseAPI {

    private static final String USER_NAME_OR_MOBILE = "userNameOrMobile";
    private static final String PASSWORD = "password";


    public LoginAPI(LoginAPIRequest request, LoginAPIResponse response) {
        super(request, response);
    }


    public static abstract class LoginAPIRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            // The same sign-in by name and password as the login screen's.
            return "doctoruser_loginbynameandpwd";
        }

        /**
         * Calls the abstract getters on each invocation, so the values are whatever the subclass
         * returns at that moment; a fresh map is built every time.
         */
        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<String, String>();
            map.put(USER_NAME_OR_MOBILE, getUserNameOrMobile());
            map.put(PASSWORD, getPassword());
            return map;
        }

        public abstract String getUserNameOrMobile();

        public abstract String getPassword();
    }

    public static abstract class LoginAPIResponse extends AbsAPIResponse<UserInfo> {

        /**
         * Tells the base response which type to parse the reply into.
         */
        @Override
        public Class<UserInfo> getClazz() {
            return UserInfo.class;
        }
    }
}
