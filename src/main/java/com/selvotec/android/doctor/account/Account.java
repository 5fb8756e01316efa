/*
 * Plain holder for the logged-in user and the doctor info. Both fields start null and change only
 * through the setters, with no copying or checks.
 */
package com.selvotec.android.doctor.account;

import com.selvotec.android.doctor.entity.DoctorInfo;
import com.selvotec.android.doctor.entity.User;

/**
 * 当前账号：登录的用户和医生信息（由 AccountHelper 持有，登录成功后更新用户）
 */
public class Account {

	private User user;
	private DoctorInfo doctorInfo;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public DoctorInfo getDoctorInfo() {
		return doctorInfo;
	}

	public void setDoctorInfo(DoctorInfo doctorInfo) {
		this.doctorInfo = doctorInfo;
	}
}
