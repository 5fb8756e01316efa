/* Stand-in for the Tingyun (networkbench) agent's NBSTraceEngine (not served): trace hooks, which do
 * nothing without the agent. */
package com.networkbench.agent.impl.instrumentation;

public final class NBSTraceEngine {

    private NBSTraceEngine() {
    }

    public static void startTracing(String name) {
    }
}
