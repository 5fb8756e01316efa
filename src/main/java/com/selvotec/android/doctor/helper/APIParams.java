/*
 * String keys for request parameter names in the app's API calls; callers such as
 * GetShareContentAPI pass one to putParams together with its value. Each constant is a plain
 * literal with no logic, so changing a literal changes the key sent by every caller of that
 * constant.
 */
package com.selvotec.android.doctor.helper;

public class APIParams {
	public static final String DATETIME = "dateTime";
	public static final String DOCTOR_SHARE_TIME = "shareTime";
	public static final String DIALOG_POPID = "popId";
	public static final String DIALOG_CLICKNUM = "clickNum";
	public static final String DIALOG_CLICKNUM1 = "clickNum1";
	public static final String DIALOG_CLICKNUM2 = "clickNum2";
	public static final String DIALOG_ACTIONMARK = "actionMark";

	/**
	 * GetShareContentAPI sends this key with the patient's sid, and sends DOCTOR_ID with it;
	 * DOCTOR_ID's key is "userId" and its value comes from User.getInstance().getUserId() as a
	 * string.
	 */
	public static final String PATIENT_CASE_ID = "patientCaseId";
	/**
	 * 群组id
	 */
	public static final String ARTICLE_GROUP_IDS = "groupIds";
	/**
	 * 文章id
	 */
	public static final String ARTICLE_ID = "articleId";
	/**
	 * 用户id
	 */
	public static final String DOCTOR_ID = "userId";
	/**
	 * 患者卡类型,传数字
	 */
	public static final String PATIENT_CARD = "patientCard";
	/**
	 * 一组患者的id 用逗号分隔
	 */
	public static final String PATIENT_ID_STR = "patientIdStr";
	/**
	 * 一组患者的id 用逗号分隔,每组id_type 由下划线连接
	 */
	public static final String PATIENTID_TPYE = "patientIdAndTypeStr";

	/**
	 * Same literal as PATIENTID_TPYE above. Likewise GROUP_IDS below shares "groupIds" with
	 * ARTICLE_GROUP_IDS, so either name of such a pair sends the same key.
	 */
	public static final String PATIENTID_AND_TYPE_STR = "patientIdAndTypeStr";
	/**
	 * 操作的类型
	 */
	public static final String TYPE = "type";
	public static final String NEED_INVITE = "needInvite";
	/**
	 * Sends the generic key "name". GROUP_NAME below is a separate constant with the key
	 * "groupName".
	 */
	public static final String NEW_GROUP_NAME = "name";
	public static final String PATIENT_SEX = "patientSex";
	public static final String PATIENT_AGE = "patientAge";
	public static final String PATIENT_DIA = "patientDia";
	public static final String PATIENT_PRO = "patientPro";
	public static final String CASEID = "caseId";
	public static final String CASETYPE = "caseType";
	public static final String GROUP_ID = "groupId";
	public static final String PATIENT_SIGNIN_ID = "patientsigninId";
	public static final String PATIENT_NAME = "patientName";
	public static final String GROUP_NAME = "groupName";
	public static final String PATIENT_ID = "patientId";
	public static final String FLOW_ID = "flowId";
	public static final String IS_OVERDUE = "isOverdue";
	public static final String PATIENT_NUM = "patientNum";
	public static final String PAGE_ID = "pageId";
	public static final String PAGE_SIZE = "pageSize";
	/**
	 * 加入到哪些群,传群列表id值，多个id用逗号分隔
	 */
	public static final String GROUP_IDS = "groupIds";
	public static final String SPACE_ID = "spaceId";

	public static final String TABTYPE = "tabType";
	public static final String POST_ID = "postId";
	public static final String CONTENT = "content";
	public static final String KEY_WORD = "keyWord";
	public static final String CITY = "city";
	public static final String PROVINCE = "province";
	public static final String PATIENT_PHONE = "patientPhone";
	public static final String PATIENT_CITY = "patientCity";
	public static final String PATIENT_IS_SHARE = "patientIsShare";
	public static final String ITEM = "item";
	public static final String DOCTOR_NAME = "doctorName";
	public static final String EMAIL = "email";

	/**
	 * 附件ID（图片等）
	 */
	public static final String ATTACHMENT_ID = "attachmentId";
	/**
	 * 最后的群消息ID
	 */
	public static final String LAST_ID = "lastid";

	public static final String NOTICE_ID = "noticeId";
	public static final String PATIENTCASE_ID_STR = "patientCaseIdStr";

	public static final String DOCTOR_NAME_SPELL = "doctorNameSpell";

}
