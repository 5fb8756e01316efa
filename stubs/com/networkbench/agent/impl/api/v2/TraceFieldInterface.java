/* Stand-in for the Tingyun (networkbench) agent's TraceFieldInterface (not served): classes the
 * agent traces take a trace unit through it; the agent is absent, so none is ever given. */
package com.networkbench.agent.impl.api.v2;

import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public interface TraceFieldInterface {

    default void _nbs_setTrace(NBSTraceUnit traceUnit) {
    }
}
