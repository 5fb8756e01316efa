/*
 * Event holding one int state, set at construction and returned boxed by getData; the two
 * constants name the states it carries.
 */
package com.selvotec.android.doctor.patientcourse;

import com.selvotec.android.base.event.IBaseEvent;

public class PrepareRecord implements IBaseEvent {

	int recordState;

	public final static int STATE_VISIABLE = 0x11;
	public final static int STATE_GONE = 0x12;

	public PrepareRecord(int state) {
		recordState = state;
	}

	@Override
	public Object getData() {
		return recordState;
	}

}
