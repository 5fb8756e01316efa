/* Stand-in for the Huawei HMS agent (not served). There is no HMS service to connect to or register
 * with, so the connect and push calls do nothing and their handlers are not called. */
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    private HMSAgent() {
    }

    public static void connect(Activity activity, ConnectHandler callback) {
    }

    public static final class Push {

        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
        }

        public static void getPushState() {
        }
    }
}
