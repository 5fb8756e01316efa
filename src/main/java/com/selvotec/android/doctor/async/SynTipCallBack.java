/*
 * Event carrying an integer sync tip; updateSynTip stores it and returns this for chaining, and
 * getData returns it boxed.
 */
package com.selvotec.android.doctor.async;

import com.selvotec.android.base.event.IBaseEvent;

public class SynTipCallBack implements IBaseEvent {
	int SynTip;
	public SynTipCallBack updateSynTip(int tip) {
		this.SynTip = tip;
		return this;
	}

	@Override
	public Object getData() {
		return SynTip;
	}
}
