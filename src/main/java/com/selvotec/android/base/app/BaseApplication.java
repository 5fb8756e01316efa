package com.selvotec.android.base.app;

/**
 * The AbsApplication implementation of the base package (activity stack, exit, foreground state,
 * default networker and status pages). It is written in full as
 * com.android.comm.applications.BaseApplication; this name stands for that class.
 */
public class BaseApplication extends com.android.comm.applications.BaseApplication {
}
