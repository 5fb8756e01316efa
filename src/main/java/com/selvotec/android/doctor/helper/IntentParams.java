/*
 * Integer request and result codes, plus the "entity" extra key, shared between activities. The
 * codes are distinct values below 0x10000, so they fit the 16-bit limit that the support library's
 * FragmentActivity places on request codes.
 */
package com.selvotec.android.doctor.helper;

public class IntentParams {
	public static final int DEFAULT_REQUEST_CODE = 0xa001;
	public static final int DEFAULT_RESPONSE_CODE = 0xa002;
	public static final String ENTITY = "entity";
	public static final int RESPONSE_REFRESH_CREATE_CASE = 0xa003;
	public static final int RESPONSE_REFRESH_PATIENTS_CODE = 0xa004;
	public static final int RESPONSE_REFRESH_UPDATE_GROUP_CODE = 0xa005;
	public static final int RESPONSE_REFRESH_PATIENT_DETAIL_CODE = 0xa006;
	public static final int RESPONSE_REFRESH_GROUP_LIST_CODE = 0xa007;
	public static final int RESPONSE_FINISH_SELECTED_PATIENTS_CODE = 0xa008;
	public static final int RESPONSE_REFRESH_SHARE_SEND_CODE = 0xa009;
	/**
	 * Its value is 0xa012 although it is declared before 0xa010 and 0xa011; only the value matters
	 * when codes are compared.
	 */
	public static final int IS_NEW_GROUP_CREATED = 0xa012;
	public static final int RESPONSE_EXIT_PATIENT_GROUP = 0xa010;
	public static final int RESPONSE_EXIT_CHECK_PATIENTS = 0xa011;
	
}
