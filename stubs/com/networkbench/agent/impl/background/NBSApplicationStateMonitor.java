/* Stand-in for the Tingyun (networkbench) agent's NBSApplicationStateMonitor (not served): screen
 * start/stop hooks, which do nothing without the agent. */
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {

    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {
    }

    public void activityStopped(String name) {
    }
}
