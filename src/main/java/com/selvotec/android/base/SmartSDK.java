/*
 * Registers the current user with MobileDispatcher: the user id, turned to a string and hashed to
 * lower-case MD5, is the identifier, and the user name goes in a one-entry map under the key
 * cwsa_user_name.
 */
package com.selvotec.android.base;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.libs.utils.MD5;
import com.selvotec.libs.utils.Str;

import java.util.HashMap;
import java.util.Map;

public final class SmartSDK {

    public static void startTrace(){
        Map<String, String> extUserInfo = new HashMap<String, String>(1);
        extUserInfo.put("cwsa_user_name", User.getInstance().getUserName());
        String id = MD5.STRING.lowerCase(Str.toString(User.getInstance().getUserId()));
        //第一个参数传递用户id的MD5,其他的是用户信息
        MobileDispatcher.setCustomUserInfo(id, extUserInfo);
    }
}
