package com.selvotec.android.base.app;

import com.selvotec.android.doctor.SelvotecApplication;

/**
 * Counts activities on SelvotecApplication's stack at the time of call.
 */
public class PttBaseUtils {

	/**
	 * 
	 * app内部的 activity 数量
	 * @return activity 数量
	 */
	public static int getActivitySize(){
		return SelvotecApplication.getInstance().getActivityStack().size();
	}
}
