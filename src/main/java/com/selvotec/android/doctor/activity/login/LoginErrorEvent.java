/*
 * Immutable carrier for an error code and message; both are set only by the constructor.
 */
package com.selvotec.android.doctor.activity.login;

/**
 * 登录时获取医生信息失败的事件（经 EventBus 发出）：错误码和错误信息
 */
public class LoginErrorEvent {

	private int errorCode;
	private String msg;

	public LoginErrorEvent(int errorCode, String msg) {
		this.errorCode = errorCode;
		this.msg = msg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMsg() {
		return msg;
	}
}
