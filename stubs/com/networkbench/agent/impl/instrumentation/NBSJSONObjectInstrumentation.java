/* Stand-in for the Tingyun (networkbench) agent's NBSJSONObjectInstrumentation (not served): passes
 * each call through to the JSONObject call it wraps. */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public final class NBSJSONObjectInstrumentation {

    private NBSJSONObjectInstrumentation() {
    }

    /** new JSONObject(json) */
    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject obj) {
        return obj.toString();
    }
}
