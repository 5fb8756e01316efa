/*
 * Holds the home screen's badge counts from a response: the wrapper carries one content object
 * whose int counters start at -1 until a value is set, while two of its flags are kept as strings.
 */
package com.selvotec.android.basic.home.entity;

import com.selvotec.android.base.api.ResponseData;

public class HomeBottomCountEntity extends ResponseData {
	public HomeBottomCountInfo content;

	public static class HomeBottomCountInfo {
		public int unreadCnt = -1;// db未读消息数
		public int doctorCooperationTipCnt = -1;// 合作提现
		public String customerHasNew;
		public String showDoctorCollegeRedPoint;
		public int patientCaseShareTip = 0;// 病例分享未读数（0隐藏，1显示）

		public int teamTipCnt = -1;// 我的团队 红点

		public String getShowDoctorCollegeRedPoint() {// 是否展示医生学院红点
			return showDoctorCollegeRedPoint;
		}

		public void setShowDoctorCollegeRedPoint(
				String showDoctorCollegeRedPoint) {
			this.showDoctorCollegeRedPoint = showDoctorCollegeRedPoint;
		}

		@Override
		public String toString() {
			// Prints only the first two counters, so an unset cooperation count shows as "3,-1".
			return unreadCnt + "," + doctorCooperationTipCnt;
		}
	}

	@Override
	public String toString() {
		return "content{" + content + "}";
	}
}
