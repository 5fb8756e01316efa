/*
 * Fallback handler for request failures that a callback's onFailed leaves unhandled;
 * RequestCallbackV3 calls dispatch on the main thread. It is a lazily created singleton held by
 * the nested holder class.
 */
package com.selvotec.libs.http;

import android.app.Activity;
import android.support.annotation.UiThread;

import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.libs.router.Router;

public class ErrorCodeDispatcher {

	private static class Inner {
		private static final ErrorCodeDispatcher instance = new ErrorCodeDispatcher();
	}

	private ErrorCodeDispatcher() {
	}

	/**
	 * 需要一单例对象
	 */
	public static ErrorCodeDispatcher getInstance() {
		//通过静态内部类返回的单例对象
		return Inner.instance;
	}

	@UiThread
	public void dispatch(APIRequest request, int errorCode, String msg) {
		Activity activity = HelperFactory.getInstance().getTopActivity();
		switch (errorCode) {
			// Only the forced-update code acts here: it opens the update route in the top activity
			// with the message as the tip, and skips this when no live activity is on top. Other
			// codes are ignored.
			case HTTP.ERROE_CODE_999999:
				if (activity != null && !activity.isFinishing()) {
					String router = "hdf://common/updateWithParams?updateTip=" + msg;
					Router.go(activity, -1, router);
				}
				break;
			default:
				break;
		}
	}
}
