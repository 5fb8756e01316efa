/*
 * An event that carries whether an edit window is open; getData returns the flag as a boxed
 * Boolean.
 */
package com.selvotec.android.doctor.recording.location;

import com.selvotec.android.base.event.IBaseEvent;

/**
 * 是否打开编辑窗口事件
 */
public class EditState implements IBaseEvent<Boolean> {
	boolean isOpen;

	public EditState(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public Boolean getData() {
		return isOpen;
	}

}
