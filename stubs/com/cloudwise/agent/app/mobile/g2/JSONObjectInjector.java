/* Stand-in for the CloudWise monitoring agent's JSONObjectInjector (not served): each call stands
 * for a JSONObject constructor and passes through to it; the trailing class and method names only
 * label the call for the agent. */
package com.cloudwise.agent.app.mobile.g2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class JSONObjectInjector {

    private JSONObjectInjector() {
    }

    /** new JSONObject() */
    public static JSONObject JSONObjectInjector(String className, String methodName) {
        return new JSONObject();
    }

    /** new JSONObject(json) */
    public static JSONObject JSONObjectInjector(String json, String className, String methodName)
            throws JSONException {
        return new JSONObject(json);
    }

    /** new JSONObject(map) */
    public static JSONObject JSONObjectInjector(Map map, String className, String methodName) {
        return new JSONObject(map);
    }
}
