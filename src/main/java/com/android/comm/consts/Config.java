/*
 * Global debug switches: DEBUG_EXCEPTION can be changed at runtime through its setter, while
 * SAVE_LOG_TO_SDCARD is a compile-time constant.
 */
package com.android.comm.consts;

public class Config
{

    @Deprecated
    public static boolean RELEASE = true;

    /**
     * 是否debug打印异常错误
     */
    public static boolean DEBUG_EXCEPTION = true;
	// 是否保存日志文件到SD卡中
	public final static boolean SAVE_LOG_TO_SDCARD = false;
	public static void setDEBUGEXCEPTION(boolean debugEXCEPTION)
	{
		DEBUG_EXCEPTION = debugEXCEPTION;
	}

}
