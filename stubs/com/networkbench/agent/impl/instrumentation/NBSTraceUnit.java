/* Stand-in for the Tingyun (networkbench) agent's NBSTraceUnit (not served): one traced unit of
 * work; only held as a value by the app. */
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
