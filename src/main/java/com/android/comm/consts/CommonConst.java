/*
 * Holds app-wide constants: SharedPreferences keys for search histories, string keys and type
 * tags, broadcast action names, and two mutable static flags that any class can read or set.
 */
package com.android.comm.consts;

public class CommonConst {
    /**
     * Both flags are public and non-final, so any code can change them; their state lives only in
     * memory and starts as false whenever the class is loaded in a new process.
     */
    public static boolean STATE_APPLICATION_OPEN_PWD = false;
    public static boolean STATE_APPLICATION_USER_CHECK_PWD = false;
    /**
     * SharedPreference Key: 搜索的历史文章的列表
     */
    public static String SEARCH_HISTORY_ARTICLE_LIST_KEY = "search_history_article_list_key";
    /**
     * SharedPreference Key: 搜索的历史
     */
    public static String SEARCH_HISTORY = "search_history";

    public static String SEARCH_HISTORY_DOCTOR_KEY = "search_history_doctor_key";

    public static String SEARCH_HISTORY_CONTACT_KEY = "search_history_contact_key";
    public static final String REGISTER_UPLOAD_IDCARD = "REGISTER_UPLOAD_IDCARD";
    /**
     * 提交病程成功后，数据库更新完成后的同步
     */
    public static final int SAVE_PATIENT_COURSE_FINISH = 3;
    public static final String GROUPID = "groupId";
    public static final String GROUPNAME = "groupName";
    public static final String HASSELECTCOUNT = "HASSELECTCOUNT";
    public static final String TYPE = "TYPE";
    public static final String TYPE_CAMERA = "TYPE_CAMERA";//相机
    public static final String TYPE_OK = "TYPE_OK";       //完成
    public static final String TYPE_FLOW = "TYPE_FLOW";     //随访
    public static final String TYPE_CREATECOURSE = "TYPE_CREATECOURSE";    //创建
    public static final String TYPE_CREATEPATIENT = "TYPE_CREATEPATIENT";   //创建
    /**
     * Compare against this constant rather than a literal, since its string value is TYPE_CONSLUT.
     */
    public static final String TYPE_CONSULT = "TYPE_CONSLUT";   //会话
    /**
     * 显示同步时的广播
     */
    public static final String IS_SHOW_SYNC = "selvotec.isShow";
    /**
     * SYNC_UPLOAD_IMG and BROAD_CAST_ACTION differ only by the _finish suffix, so a sender and its
     * receiver must use the same one.
     */
    public static final String SYNC_UPLOAD_IMG = "sync_upload_case";

    public static final String NOTIFICATION_SYNC_PATIENT = "sync_patient";
    public final static String CONFIG = "config";
    public final static String BROAD_CAST_ACTION = "sync_upload_case_finish";

}
