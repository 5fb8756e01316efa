/*
 * Activity that only reports itself to the NetworkBench agent. It starts a trace under its simple
 * class name when created, and tells the agent's state monitor each time it starts or stops.
 */
package com.selvotec.android.doctor;

import android.app.Activity;
import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class MainActivity extends Activity implements TraceFieldInterface {
	public static String IMEI;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tracing starts after super.onCreate, under the simple class name, and the start and stop
		// reports below use the same name.
		NBSTraceEngine.startTracing(this.getClass().getSimpleName());
	}

	public void onStart() {
		super.onStart();
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
	}

	public void onStop() {
		super.onStop();
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
	}

}
