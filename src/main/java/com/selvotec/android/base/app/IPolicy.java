/*
 * Single hook for starting a component's asynchronous initialization.
 */
package com.selvotec.android.base.app;

public interface IPolicy
{
	
	void asyncInit();
}
