/*
 * Wraps SharedPreferences reads and writes in static helpers and keeps different flags in separate
 * preference files, named by the constants below. The common helpers read and write arbitrary tags
 * in the SHARE_FILE_USER file. The other helpers handle first-time flags: a save method writes a
 * fixed marker, and the matching get method reports whether that marker is still absent. Every
 * write uses commit, which writes synchronously; its boolean result is ignored.
 */
package com.selvotec.android.doctor.activity.telorder.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ShareData {

	/** 全局的 **/
	public static final String SHARE_FILE_USER = "SHARE_FILE_USER"; // 用户信息键值
	public static final String SHARE_FILE_ONLINEPRESCRIBE_CLICK_NUM = "SHARE_FILE_ONLINEPRESCRIBE_CLICK_NUM"; // 在线开方第一次展示的倒序时间
	public static final String SHARE_FILE_ONLINEPRESCRIBE_POPID = "SHARE_FILE_ONLINEPRESCRIBE_POPID"; // 在线开方的导流弹窗ID
	public static final String SHARE_FILE_ONLINEPRESCRIBE_ACTION_MARK = "SHARE_FILE_ONLINEPRESCRIBE_ACTION_MARK"; // 在线开方的引导标识
	public static final String SHARE_FILE_USER_IMG = "SHARE_FILE_USER_IMG"; // 惊喜提示图片
	public static final String SHARE_FILE_APP_RAR = "SHARE_FILE_APP_RAR"; // 引导打分用键值
	public static final String SHARE_FILE_WJMIMA = "SHARE_FILE_WJMIMA";
	public static final String SHARE_FILE_MIMA = "SHARE_FILE_MIMA";
	/**
	 * Used as a preference file name by saveStartGuide and getStartGuide, not as a key, so
	 * start-guide values sit apart from the SHARE_FILE_USER file and survive clearPHONEDATE.
	 */
	public static final String SHARE_FILE_START_GUIDE = "SHARE_FILE_START_GUIDE_5.0"; // 启动页引导
	public static final String SHARE_FILE_EVENT_FDN = "SHARE_FILE_EVENT_FDN"; // 事件消息首次打开跟随动态标识
	public static final String SHARE_FILE_EVENT_FDN_SHAER = "SHARE_FILE_EVENT_FDN_SHAER"; // 记录分享次数
	public static final String SHARE_FILE_EVENT_REMIND = "SHARE_FILE_EVENT_REMIND"; // 事件消息中有未读提醒
	public static final String SHARE_FILE_TELORDER_FIRST = "SHARE_FILE_TELORDER_FIRST"; // 首次打开电话咨询页面
	public static final String SHARE_FILE_TELORDER_SETTINGS_FIRST = "SHARE_FILE_TELORDER_SETTINGS_FIRST"; //首次点击电话咨询设置
	public static final String SHARE_FILE_FAMILY_DOCTOR_OPEN_TAG = "SHARE_FILE_FAMILY_DOCTOR_OPEN_TAG"; //判断家庭医生私人电话开通提醒
	public static final String SHARE_FILE_USER_CASE_DISCUSS = "SHARE_FILE_USER_CASE_DISCUSS"; // 管理引导弹窗展示
	public static final String SHARE_FILE_USER_NAME = "SHARE_FILE_USER_NAME"; // 用户名
	public static final String SHARE_FILE_USER_YZ = "SHARE_FILE_USER_YZ"; // 预诊
	public static final String SHARE_FILE_USER_BUSINESS_VIP = "SHARE_FILE_USER_BUSINESS_VIP"; // 服务包vip预约引导标识
	public static final String SHARE_BUSINESS_GUIDE = "SHARE_BUSINESS_GUIDE"; // 服务包预约引导标识

	/********************************************************* common ********************************************************************************/

	public static void savePHONEDATE(Context mContext, String tag,String data) {
		// A tag must be read back with the getter for the type it was saved with; reading an int
		// tag through getPHONEDATE makes SharedPreferences throw ClassCastException.
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_USER, Context.MODE_PRIVATE);
		mySharedPreferences.edit().putString(tag, data).commit();
	}

	public static void savePHONEDATE(Context mContext, String tag,int data) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_USER, Context.MODE_PRIVATE);
		mySharedPreferences.edit().putInt(tag, data).commit();
	}


	public static String getPHONEDATE(Context c, String tag) {
		String result = "";
		SharedPreferences preferences = c.getSharedPreferences(SHARE_FILE_USER, Context.MODE_PRIVATE);
		// Returns "" for a missing tag, so an absent value and a saved empty string look the same.
		result = preferences.getString(tag, "");
		return result;
	}

	public static int getPHONEDATEInt(Context c, String tag) {
		SharedPreferences mySharedPreferences = c.getSharedPreferences(SHARE_FILE_USER, Context.MODE_PRIVATE);
		// Returns 0 for a missing tag, which cannot be told apart from a stored 0.
		return mySharedPreferences.getInt(tag, 0);
	}
	
	public static void saveStartGuide(Context mContext, String tag, Integer data) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_START_GUIDE, Context.MODE_PRIVATE);
		// data is unboxed for putInt, so passing null throws NullPointerException.
		mySharedPreferences.edit().putInt(tag, data).commit();
	}
	
	public static int getStartGuide(Context mContext, String tag) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_START_GUIDE, Context.MODE_PRIVATE);
		// Reads the same file that saveStartGuide writes and returns 0 when the tag was never
		// saved.
		return mySharedPreferences.getInt(tag, 0);
	}

	public static void removePHONEDATE(Context mContext, String tag) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_USER, Context.MODE_PRIVATE);
		// Removing a missing tag is harmless; only the SHARE_FILE_USER file is touched.
		mySharedPreferences.edit().remove(tag).commit();
	}

	public static void clearPHONEDATE(Context mContext) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_USER, Context.MODE_PRIVATE);
		// Empties only the SHARE_FILE_USER file; the first-time flags in the other preference
		// files keep their values.
		mySharedPreferences.edit().clear().commit();
	}


	/**
	 * 保存预诊第一次缓存tag
	 */
	public static void saveYiZhenFirst(Context mContext, String tag) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_USER_YZ, Context.MODE_PRIVATE);
		// Every tag gets the same fixed marker, so a later read only tells whether the tag was
		// saved.
		mySharedPreferences.edit().putString(tag, "yizhen").commit();

	}

	/**
	 * 获取预诊第一次缓存值
	 */
	public static String getYiZhenFirst(Context c, String tag) {
		// Returns null both when the tag was never saved and when c is null, and returns the
		// marker string otherwise.
		String result = null;
		if (c != null) {
			SharedPreferences preferences = c.getSharedPreferences(SHARE_FILE_USER_YZ, Context.MODE_PRIVATE);
			result = preferences.getString(tag, null);
		}
		return result;
	}

	/**
	 * 保存医生管理-病历讨论首次点击
	 */
	public static void saveCaseDiscussFirst(Context mContext) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_USER_CASE_DISCUSS, Context.MODE_PRIVATE);
		// Uses one fixed key, so this flag is a single value shared by every caller rather than
		// one per tag.
		mySharedPreferences.edit().putString("case_discuss_key", "casediscuss").commit();

	}

	/**
	 * 获取医生管理-病历讨论首次点击缓存值
	 */
	public static String getCaseDiscussFirst(Context c) {
		String result = null;
		if (c != null) {
			SharedPreferences preferences = c.getSharedPreferences(SHARE_FILE_USER_CASE_DISCUSS, Context.MODE_PRIVATE);
			if (preferences != null) {
				result = preferences.getString("case_discuss_key", null);
			}
		}
		return result;
	}

	/**
	 * 保存事件消息首次提醒全局变量
	 */
	public static void saveEventRemindFirst(Context mContext) {
		// A null context skips the write silently, as in each first-time saver below.
		if (mContext != null) {
			SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_EVENT_REMIND, Context.MODE_PRIVATE);
			mySharedPreferences.edit().putString("event_remind_key", "eventRemind").commit();
		}
	}

	/**
	 * 保存事件消息点击时第一次获取接诊患者跟随动态
	 * 
	 * @param mContext
	 * @param tag
	 */
	public static void saveEventFDNFirst(Context mContext, String tag) {
		if (mContext != null) {
			SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_EVENT_FDN, Context.MODE_PRIVATE);
			mySharedPreferences.edit().putString(tag, "fdnfirst").commit();
		}
	}

	/**
	 * 
	 * 获取事件消息点击时第一次获取接诊患者跟随动态标识
	 *判断是否第一次从事件消息打开跟随动态
	 */
	public static boolean getIsEventFDNFirst(Context mContext, String tag) {
		if (mContext != null) {
			SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_EVENT_FDN, Context.MODE_PRIVATE);
			// Returns true while the tag has no stored value, that is, until saveEventFDNFirst is
			// called with the same tag; a null context also yields true, so a missing context
			// reads as the first time.
			return TextUtils.isEmpty(mySharedPreferences.getString(tag, null));// isEmpty
		} else {
			return true;
		}

	}

	/**
	 * 获取事件消息首次提醒全局变量
	 */
	public static String getEventRemindFirst(Context c) {
		String result = null;
		if (c != null) {
			SharedPreferences preferences = c.getSharedPreferences(SHARE_FILE_EVENT_REMIND, Context.MODE_PRIVATE);
			// Returns "eventRemind" once saveEventRemindFirst has run and null otherwise; unlike
			// the boolean getters, it returns the raw value.
			result = preferences.getString("event_remind_key", null);
		}
		return result;
	}
	
	/**
	 * 服务包业务（预约/随访）vip提醒首次保存
	 */
	public static void saveBusinessGuideFirst4Vip(Context mContext, String tag) {
		if (mContext != null) {
			SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_USER_BUSINESS_VIP, Context.MODE_PRIVATE);
			// Stores "1" as a String, so getBusinessGuideFirst4Vip reads it with getString; it
			// lives in a different file from saveBusinessGuideFirst's int flag.
			mySharedPreferences.edit().putString(tag, "1").commit();
		}
	}

	/**
	 * 获取服务包业务（预约/随访）vip提醒首次状态
	 * 
	 * @param mContext
	 * @param tag
	 */
	public static boolean getBusinessGuideFirst4Vip(Context mContext, String tag) {
		if (mContext != null) {
			SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_USER_BUSINESS_VIP, Context.MODE_PRIVATE);
			return TextUtils.isEmpty(mySharedPreferences.getString(tag, null));// isEmpty
		}
		return true;
	}
	
	/**
	 * 服务包业务提醒首次保存
	 */
	public static void saveBusinessGuideFirst(Context mContext, String tag) {
		if (mContext != null) {
			SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_BUSINESS_GUIDE, Context.MODE_PRIVATE);
			// Stores the int 1 in the SHARE_BUSINESS_GUIDE file; this flag is read with getInt,
			// unlike the String-based VIP flag.
			mySharedPreferences.edit().putInt(tag, 1).commit();
		}
	}
	/**
	 * 获取服务包提醒首次状态
	 * 
	 * @param mContext
	 * @param tag
	 */
	public static boolean getBusinessGuideFirst(Context mContext, String tag) {
		if (mContext != null) {
			SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_BUSINESS_GUIDE, Context.MODE_PRIVATE);
			boolean isGuide = false;
			// Any non-zero stored int counts as already guided. A missing tag reads as 0, so the
			// method returns true (first time) until saveBusinessGuideFirst writes 1, and false
			// after that.
			if (mySharedPreferences.getInt(tag, 0) != 0) {
				isGuide = true;
			}
			return !isGuide;
		}
		return true;
	}
	/**
	 * 保存是否第一次打开电话咨询页面
	 * 
	 * @param mContext
	 * @param tag
	 */
	public static void saveTelConsultFirst(Context mContext, String tag) {
		if (mContext != null) {
			SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_TELORDER_FIRST, Context.MODE_PRIVATE);
			// Marker string for the tag; getTelConsultFirst only checks that it is non-empty.
			mySharedPreferences.edit().putString(tag, "telconsult").commit();
		}
	}

	/**
	 * 判断是否第一次打开电话咨询页面
	 * 
	 * @param mContext
	 * @param tag
	 */
	public static boolean getTelConsultFirst(Context mContext, String tag) {
		if (mContext != null) {
			SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_TELORDER_FIRST, Context.MODE_PRIVATE);
			// True until saveTelConsultFirst stores the marker for this tag, and also true when
			// mContext is null.
			return TextUtils.isEmpty(mySharedPreferences.getString(tag, null));// isEmpty
		} else {
			return true;
		}

	}

	/**
	 * 判断家庭医生私人电话开通提醒
	 * 
	 */
	public static boolean getFamilyDoctorOpenTag(Context mContext, String tag) {
		if (mContext != null) {
			SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_FAMILY_DOCTOR_OPEN_TAG, Context.MODE_PRIVATE);
			// Reads the file that saveFamilyDoctorOpenTag writes below; true means the flag has
			// not yet been saved for this tag.
			return TextUtils.isEmpty(mySharedPreferences.getString(tag, null));// isEmpty
		} else {
			return true;
		}

	}

	/**
	 * 家庭医生私人电话开通提醒
	 * 
	 * @param mContext
	 * @param tag
	 */
	public static void saveFamilyDoctorOpenTag(Context mContext, String tag) {
		if (mContext != null) {
			SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_FAMILY_DOCTOR_OPEN_TAG, Context.MODE_PRIVATE);
			// Once written, getFamilyDoctorOpenTag returns false for this tag; nothing in this
			// class removes it, because removePHONEDATE and clearPHONEDATE only touch
			// SHARE_FILE_USER.
			mySharedPreferences.edit().putString(tag, "FamilyDoctorOpenTag").commit();
		}
	}

	/**
	 * 保存是否第一次点击电话咨询设置
	 * 
	 * @param mContext
	 * @param tag
	 */
	public static void saveTelConsultSettingsFirst(Context mContext, String tag) {
		if (mContext != null) {
			SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_TELORDER_SETTINGS_FIRST, Context.MODE_PRIVATE);
			// Follows the same save-then-check pattern in its own file,
			// SHARE_FILE_TELORDER_SETTINGS_FIRST, so it is independent of the
			// SHARE_FILE_TELORDER_FIRST flag.
			mySharedPreferences.edit().putString(tag, "telconsultsettings").commit();
		}
	}

	/**
	 * 判断是否第一次点击电话咨询设置
	 * 
	 * @param mContext
	 * @param tag
	 */
	public static boolean getTelConsultSettingsFirst(Context mContext, String tag) {
		if (mContext != null) {
			SharedPreferences mySharedPreferences = mContext.getSharedPreferences(SHARE_FILE_TELORDER_SETTINGS_FIRST, Context.MODE_PRIVATE);
			// True until saveTelConsultSettingsFirst has stored its marker for tag, and whenever
			// mContext is null.
			return TextUtils.isEmpty(mySharedPreferences.getString(tag, null));// isEmpty
		} else {
			return true;
		}

	}
}
