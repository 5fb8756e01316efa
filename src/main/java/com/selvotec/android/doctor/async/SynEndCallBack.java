/*
 * Event carrying a sync result code set through the chained isSuccess(int); isSuccess() is true
 * only when that code equals 4.
 */
package com.selvotec.android.doctor.async;

import com.selvotec.android.base.event.IBaseEvent;

public class SynEndCallBack implements IBaseEvent {
	int SynSuccess;

	public SynEndCallBack isSuccess(int SynSuccess) {
		this.SynSuccess = SynSuccess;
		return this;
	}

	@Override
	public Object getData() {
		return this.SynSuccess;
	}

	public boolean isSuccess() {
		return this.SynSuccess == 4;
	}
}
