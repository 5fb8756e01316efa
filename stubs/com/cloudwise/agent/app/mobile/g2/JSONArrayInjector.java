/* Stand-in for the CloudWise monitoring agent's JSONArrayInjector (not served): each call stands
 * for a JSONArray constructor and passes through to it. */
package com.cloudwise.agent.app.mobile.g2;

import org.json.JSONArray;

public final class JSONArrayInjector {

    private JSONArrayInjector() {
    }

    /** new JSONArray() */
    public static JSONArray JSONArrayInjector(String className, String methodName) {
        return new JSONArray();
    }
}
