/*
 * Describes the doctoruser_unBind4ReLogin server call. The request side gives the API name and one
 * deviceType parameter, and the response side tells the base API to parse the reply into the
 * nested User type. Both are abstract, so callers subclass them and hand the instances to the
 * ReLoginAPI constructor.
 */
package com.selvotec.android.doctor.activity.login;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.consts.Consts;

import java.util.HashMap;
import java.util.Map;

public class ReLoginAPI extends BaseAPI
{
    public ReLoginAPI(AbsAPIRequest request,
            AbsAPIResponse response)
    {
        super(request,
                response);
    }

    /**
     * This nested User is not the app's doctor entity User; it only models the reply body, whose
     * content holds the userId.
     */
    public static class User extends ResponseData
    {
        public ContentUser content;
        public static class ContentUser
        {
            public long userId;
        }
    }

    public static abstract class ReLoginResponse extends AbsAPIResponse<User>
    {

        /**
         * getClazz is the only member supplied here, so subclasses still provide the reply
         * handling.
         */
        @Override
        public Class<User> getClazz()
        {
            return User.class;
        }
    }

    public static abstract class ReLoginRequest extends AbsAPIRequest{

        @Override
        public String getApi()
        {
            return "doctoruser_unBind4ReLogin";
        }

        @Override
        public Map<String, String> getParams()
        {
            // A new map on every call; only deviceType is sent, with no user name or token.
            Map<String, String> map = new HashMap<String, String>();
            map.put("deviceType", Consts.DEVICE_OS);
            return map;
        }
    }

}
