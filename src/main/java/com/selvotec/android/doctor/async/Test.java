/*
 * JUnit 3 test case whose test1 parses a literal JSON string into UploadData with Gson, through
 * the instrumented fromJson wrapper, and asserts nothing; main is empty.
 */
package com.selvotec.android.doctor.async;

import com.google.gson.Gson;
import com.selvotec.android.doctor.sqlite.entity.sync.UploadData;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import junit.framework.TestCase;

public class Test extends TestCase {
	public static void main(String[] args) {

	}

	public void test1() {
		String json = "";
		Gson gson = new Gson();
		UploadData object = NBSGsonInstrumentation.fromJson(gson, json, UploadData.class);
	}
}
