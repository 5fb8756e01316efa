/* Stand-in for the CloudWise monitoring agent's MobileDispatcher (not served): the agent's trace,
 * thread, lifecycle and event hooks that the woven calls report to. No agent runs here, so every
 * hook does nothing. */
package com.cloudwise.agent.app.mobile.events;

import java.util.List;
import java.util.Map;

public final class MobileDispatcher {

    private MobileDispatcher() {
    }

    /** Starts the agent for the application. */
    public static void CloudwiseInit(Object application) {
    }

    /** Attaches the user's id and details to what the agent reports. */
    public static void setCustomUserInfo(String userId, Map<String, String> userInfo) {
    }

    /** A listener method (onClick, onItemClick, ...) was entered with these arguments. */
    public static void monitorListener(List<?> args, String className, String methodName, String methodDesc) {
    }

    /** A Runnable, Thread or AsyncTask body starts. */
    public static void CloudwiseThreadStart() {
    }

    /** A Runnable, Thread or AsyncTask body of the given object starts. */
    public static void CloudwiseThreadStart(Object owner) {
    }

    /** A Runnable, Thread or AsyncTask body ends. */
    public static void CloudwiseThreadEnd(String className, String methodName) {
    }

    /** An activity or fragment enters one of its lifecycle methods. */
    public static void enterActivityLifeCycleMethod(Object owner, String methodName) {
    }

    /** An activity or fragment leaves one of its lifecycle methods. */
    public static void insertActivityLifeCycleMethod(Object owner, boolean flag, String methodName) {
    }
}
