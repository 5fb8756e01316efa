/*
 * Shared string constants for the requests in this package. They cover response status codes,
 * request parameter keys, treatment status values and application status values. Every value is a
 * String, so comparisons against response fields need equals rather than ==.
 */
package com.selvotec.android.posttreatment.flyknife.base;

public class FlyknifeConsts {
	/**
	 * 请求成功,不一定包含数据
	 */
	public static final String API_REQUEST_SUCCESS = "1";
	/**
	 * The counterpart of API_REQUEST_SUCCESS, for a failed request.
	 */
	public static final String API_REQUEST_SUCCESS_NOT = "0";

	/**
	 * These keys are reused by several requests, so changing one changes what each of them sends.
	 */
	public static final String API_PARAMS_KEY_PAGE_SIZE = "pageSize";
	public static final String API_PARAMS_KEY_PAGE_ID = "pageId";
	public static final String API_PARAMS_KEY_APACEID = "spaceId";

	public static String TREAT_STATUS_WAIT = "0";//未诊疗
	public static String TREAT_STATUS_OVER = "1";//已诊疗

	public static final String FLYKNIFE_APPLY_STATUS = "applystatus";//飞刀门诊加号申请状态
	public static final String FLYKNIFE_APPLY_STATUS_NOT_APPLY = "0";//没有提交申请
	public static final String FLYKNIFE_APPLY_STATUS_APPLYED_NOT_OPEN = "1";//已经提交申请但是没有开通
	public static final String FLYKNIFE_APPLY_STATUS_OPENED = "2";//已开通

}
