/*
 * Carries a public int refreshKind, set by the constructor and changeable afterwards.
 */
package com.selvotec.android.doctor.activity.clinic.clinicentity;

/**
 * 触发数据刷新的事件，refreshKind 表示刷新类型
 */
public class SendClinicEvent {
	public int refreshKind;

	public SendClinicEvent(int refreshKind) {
		this.refreshKind = refreshKind;
	}
}
