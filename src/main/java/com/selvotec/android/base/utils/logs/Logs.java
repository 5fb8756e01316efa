package com.selvotec.android.base.utils.logs;

/**
 * Static facade over a replaceable LogWorker, initialised to a plain LogWorker when the class
 * loads.
 */
public final class Logs {

	private static LogWorker mLogger = null;
	
	static {
		mLogger = new LogWorker();
	}
	
	/**
	 * Passing null silences all logging, since every method below skips the call when the worker
	 * is null.
	 */
	public static void setLogWorker(LogWorker mLog) {
		mLogger = mLog;
	}
	
	/**
	 * 输出一个info的日志
	 * @param TAG
	 * @param MSG
	 */
	public static void i(String TAG, String MSG) {
		// The null check is what makes setLogWorker(null) a valid way to turn logging off.
		if(null != mLogger) {
			mLogger.i(TAG, MSG);
		}
	}
	
	/**
	 * 输出一个Debug的日志
	 * @param TAG
	 * @param MSG
	 */
	public static void d(String TAG, String MSG) {
		if(null != mLogger) {
			mLogger.d(TAG, MSG);
		}
	}
	
	/**
	 * 输出一个Verbose的日志
	 * @param TAG
	 * @param MSG
	 */
	public static void v(String TAG, String MSG) {
		if(null != mLogger) {
			mLogger.v(TAG, MSG);
		}
	}
	
	/**
	 * 输出一个Warn的日志
	 * @param TAG
	 * @param MSG
	 */
	public static void w(String TAG, String MSG) {
		if(null != mLogger) {
			mLogger.w(TAG, MSG);
		}
	}
	
	/**
	 * 输出一个Error的日志
	 * @param TAG
	 * @param MSG
	 */
	public static void e(String TAG, String MSG) {
		if(null != mLogger) {
			mLogger.e(TAG, MSG);
		}
	}
}
