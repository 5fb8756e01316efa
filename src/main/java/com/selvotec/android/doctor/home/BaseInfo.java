/*
 * Response model for the general info request. It extends ResponseData with a content object that
 * groups phone numbers and two sets of labels: one for record types and one for case sources. Each
 * nested class only stores public string fields and overrides toString to print them.
 */
package com.selvotec.android.doctor.home;

import com.selvotec.android.base.api.ResponseData;

/**
 * @category 获取资料（通用）
 */
public class BaseInfo extends ResponseData {
	/**
	 * Null until filled; toString then prints content=null rather than failing, because Java
	 * string concatenation renders null as "null".
	 */
	public BaseInfoContent content;

	@Override
	public String toString() {
		return "BaseInfo{" +
				"content=" + content +
				'}';
	}

	public static class BaseInfoContent {
		public HdfPhone hdfPhone;
		public PatientCourseTypeDesc patientCourseTypeDesc;//记录类型标签
		public PatientCaseSrcDesc patientCaseSrcDesc;//病历来源标签

		@Override
		public String toString() {
			return "BaseInfoContent{" +
					"hdfPhone=" + hdfPhone +
					", patientCourseTypeDesc=" + patientCourseTypeDesc +
					", patientCaseSrcDesc=" + patientCaseSrcDesc +
					'}';
		}

		/**
		 * Holds one label string per case source. A field that is never set stays null and prints
		 * as null.
		 */
		public static class PatientCaseSrcDesc {
			public String MENZHEN;
			public String SELVOTEC;
			public String CLOSER;
			public String DOCTOR;

			@Override
			public String toString() {
				return "PatientCaseSrcDesc{" +
						"MENZHEN='" + MENZHEN + '\'' +
						", SELVOTEC='" + SELVOTEC + '\'' +
						", CLOSER='" + CLOSER + '\'' +
						", DOCTOR='" + DOCTOR + '\'' +
						'}';
			}
		}

		public static class PatientCourseTypeDesc {
			public String FIRST;
			public String MORE;
			public String SURGERY;
			public String INHOSPITAL;
			public String OUTHOSPITAL;
			public String CONTITUTION;
			public String OUTCONSTITUTION;
			public String CASEREVIEW;
			public String OTHER;

			@Override
			public String toString() {
				return "PatientCourseTypeDesc{" +
						"FIRST='" + FIRST + '\'' +
						", MORE='" + MORE + '\'' +
						", SURGERY='" + SURGERY + '\'' +
						", INHOSPITAL='" + INHOSPITAL + '\'' +
						", OUTHOSPITAL='" + OUTHOSPITAL + '\'' +
						", CONTITUTION='" + CONTITUTION + '\'' +
						", OUTCONSTITUTION='" + OUTCONSTITUTION + '\'' +
						", CASEREVIEW='" + CASEREVIEW + '\'' +
						", OTHER='" + OTHER + '\'' +
						'}';
			}
		}

		/**
		 * Holds five phone strings. toString prints all five, but in a different order from the
		 * field declarations, starting with phoneProduct.
		 */
		public static class HdfPhone {
			public String accountPhone;
			public String phoneProduct;
			public String jiahaoPhone;
			public String consultationPhone;
			public String remotePhone;

			@Override
			public String toString() {
				return "HdfPhone{" +
						"phoneProduct='" + phoneProduct + '\'' +
						", jiahaoPhone='" + jiahaoPhone + '\'' +
						", accountPhone='" + accountPhone + '\'' +
						",consultationPhone=" + consultationPhone + '\'' +
						",remotePhone=" + remotePhone + '\'' +
						'}';
			}
		}
	}
}
