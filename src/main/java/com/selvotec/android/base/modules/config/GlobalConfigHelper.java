/*
 * Keeps the app's persisted settings and login state in one key-value store reached through a
 * GlobalConfig, and exposes them as typed put and get pairs over string keys. Writers take an
 * editor from mGlobalConfig and commit each change at once. Readers ask mGlobalConfig for a value
 * with a default that stands for "never set". Server data arrives through putBaseInfo and
 * putInitInfoResponse, which flatten nested fields into separate keys; the latter also copies
 * doctor fields into the User singleton and saves it again as JSON. Many keys embed the current
 * User id at call time, and user info and the certificate token are copied over from
 * TransitionGlobalConfig the first time they are read.
 */
package com.selvotec.android.base.modules.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.comm.utils.UtilLog;
import com.google.gson.Gson;
import com.selvotec.android.base.api.Constans;
import com.selvotec.android.base.app.IPolicy;
import com.selvotec.android.basic.home.entity.InitInfoResponse;
import com.selvotec.android.doctor.entity.DoctorInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.BaseInfo;
import com.selvotec.libs.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GlobalConfigHelper implements IPolicy {

    private static final String TAG = GlobalConfigHelper.class.getSimpleName();
    /**
     * Created lazily by getInstance. The constructor is private, so every caller shares this one
     * helper and its GlobalConfig.
     */
    private static GlobalConfigHelper mGlobalConfigHelper = null;
    /**
     * Backing store for every read and write in this class. Getters call its typed get methods
     * with a default, and setters go through getEditor() and then commit.
     */
    private GlobalConfig mGlobalConfig;

    /**
     * User role value that isConfirmedSpace compares against the parsed USER_ROLE string.
     */
    public static final int CONFIRMED_SPACE = 4;

    /**
     * Key for the User singleton serialized as JSON. removeDoctorInfo also deletes it from
     * TransitionGlobalConfig, so getUserInfo cannot copy it back after a logout.
     */
    private static final String USER = "user_info";
    private static final String PHONE_PRODUCT = "phoneProduct";
    private static final String JIA_HAO_PHONE = "jiahaoPhone";
    private static final String REMOTE_PHONE = "remotephone";
    private static final String ACCOUNT_PHONE = "accountPhone";
    private static final String FIRST = "FIRST";
    private static final String MORE = "MORE";
    /**
     * Key for the whole InitInfoResponse as Gson JSON. putInitInfoResponse writes it and
     * getInitInfoResponse parses it back.
     */
    private static final String INIT_INFO_RESPONSE = "INIT_INFO_RESPONSE";
    private static final String CONTITUTION = "CONTITUTION";
    private static final String IN_HOSPITAL = "INHOSPITAL";
    private static final String OUT_HOSPITAL = "OUTHOSPITAL";
    private static final String OUT_CONTITUTION = "OUT_CONTITUTION";
    private static final String CASE_REVIEW = "CASE_REVIEW";
    private static final String OTHER = "OTHER";
    private static final String SURGERY = "SURGERY";
    private static final String USER_NAME = "user_name";
    private static final String SC_ANALYTIC_DATA = "SC_ANALYTIC_DATA";
    private static final String SYN_LOC_VER = "syn_loc_ver";

    private static final String HOST_NAME = "host_name";
    private static final String USER_ROLE = "user_role";
    private static final String HOSPITAL_NAME = "hospital_name";

    private static final String CELLULAR_TYPE_KEY = "cellular_type_key";

    private static final String DOC_HOSTPITAL = "doc_hospital";
    private static final String DOCTOR_ID = "doctor_id";
    private static final String HOSPITAL_FACULTY_NAME = "hospital_faculty_name";
    /**
     * Holds the server's is_confirmed string, which getIsConfirmed parses into a number.
     */
    private static final String DOCTOR_STATUS = "is_confirmed";
    private static final String HEAD_IMAGE = "head_image";
    private static final String SPACE_ID = "space_id";
    private static final String DOCTOR_LEVEL = "doctor_level";
    private static final String FOLLOWUP_URL = "followupUrl";
    private static final String SCALE_URL = "scaleUrl";
    private static final String FDN_INTRODUCE = "fdnIntroduceInfo";
    private static final String MYPATIENT_SHARE_PATIENT = "mypatient_share_patient";
    private static final String REWARD_URL = "rewardUrl";
    private static final String WX_SIGNIN_COUNT = "wxSigninCount";
    /**
     * Public prefix: the stored key is this text followed by a case id, so there is one flag per
     * case.
     */
    public static final String IS_SHOW_REWARD_DIALOG = "IS_SHOW_REWARD_DIALOG";

    private static final String IS_SHOW_WORK_SPACE = "is_show_work_space";
    private static final String IS_OPEN_VIPCONSULTATION = "is_open_vipconsultation";
    /**
     * Key for the certificate token. Like USER, it also exists in TransitionGlobalConfig, and
     * getCertificateToken migrates it from there.
     */
    private static final String CTOKEN = "certificate_token";

    /**
     * Prefix for per-doctor QR image paths; for example, doctor id 7 gives the key qrc_img7.
     */
    private static final String QRCIMG = "qrc_img";

    private static final String ACCOUNT_ACTIVE = "AccountActive";
    private static final String DAILY_ACTIVE_USERS = "DailyActiveUsers";

    private static final String UPDATE_CHECK_TIME = "UpdateCheckTime";

    private static final String SHARE_PATIENT_GUIDE = "SHARE_PATIENT_GUIDE";
    private static final String IS_SHOW_OLD_SEEPIC = "IS_SHOW_OLD_SEEPIC";
    private static final String SEND_PATIENT_GUIDE = "SEND_PATIENT_GUIDE";
    private static final String SYNC_GUIDE = "SYNC_GUIDE";
    private static final String SEARCH_HISTORY = "SEARCH_HISTORY";
    private static final String IS_SHOW_EXAMPLE_COURSE = "IS_SHOW_EXAMPLE_COURSE";
    private static final String IS_SHOW_CASE_GUIDE = "IS_SHOW_CASE_GUIDE";
    private static final String PICK_UP_QUESTION = "PICK_UP_QUESTION";

    public static final String OPEN_ONLINEPRESCRIPTION_TASK = "open_online_prescription_task";

    private static final String GROUP_SORT = "GROUP_SORT";
    private static final String GROUP_SETTING = "GROUP_SETTING";

    private static final String MULTISITEDLICENSE = "MULTISITEDLICENSE";

    /**
     * Default that getIsLocalHaveData returns when the per-user flag was never written.
     */
    private static final int NULL_VALUE = -1;
    private static final String IS_CLICL_COMMIT_RECORD_READING_BTN = "isClickCommitRecordReadingBtn";

    private static final String IS_HAVE_FREE_FLOW = "isHaveFreeFlow";

    private static final String IS_INIT_ONCE = "isInitOnce";

    private static final String IS_ONLY_WIFI = "isOnlyWifi";

    private static final String BASE_URL = "baseUrl";
    /**
     * 免费电话咨询的文字向导（消息弹窗）(存String, 判断是否显示)
     */
    private static final String IS_HAVE_FREE_ROR_NETCONSULT = "isHaveFreeForNetConsult";
    /**
     * 管理团队
     */
    private static final String GROUP_IDS = "groupIds";
    /**
     * 发送随访表模板的类型
     */
    private static final String SEND_TABLE_TYPE = "send_table_type";

    /**
     * 用于治疗  使用用户新流程时的文字描述（消息弹窗），判断条件是随访流程
     */
    private static final String FLOW_TASK_TIPS = "flow_task_tips";
    /**
     * Suffix for a per-user boolean that isFurtherTaskTips reads, defaulting to true.
     */
    private static final String FURTHER_TASK_TIPS = "further_task_tips";


    /**
     * Private, so instances come only from getInstance, which passes in a new GlobalConfig.
     */
    private GlobalConfigHelper(GlobalConfig globalConfig) {
        mGlobalConfig = globalConfig;
    }
    /***********************************************************
     * 标准版添加
     ***********************************************************/

    /**
     * 是否已经提示过奖励设置（病历讨论单音频）
     *
     * @param caseId
     * @param aBoolean
     */
    public void putIsShowRewardDialog(long caseId, boolean aBoolean) {
        // The key joins the prefix and the case id; for example, case 42 gives
        // IS_SHOW_REWARD_DIALOG42. commit writes synchronously before the method returns.
        mGlobalConfig.getEditor().putBoolean(IS_SHOW_REWARD_DIALOG + caseId, aBoolean).commit();
    }

    /**
     * 是否展示了奖励dialog
     *
     * @param caseId
     * @return
     */
    public boolean getIsShowRewardDialog(long caseId) {
        // Returns true for any case id that has no stored flag.
        return mGlobalConfig.getBoolean(IS_SHOW_REWARD_DIALOG + caseId, true);
    }

    /***********************************************************
     * 公共信息
     ***********************************************************/
    public String getPhoneProduct() {
        // The phone and course-type getters below return "" when putBaseInfo has not stored the
        // key. putBaseInfo itself writes "" for any missing field, so an empty result means
        // "unknown" in both cases.
        return mGlobalConfig.getString(PHONE_PRODUCT, "");
    }

    public String getRemotePhone() {
        return mGlobalConfig.getString(REMOTE_PHONE, "");
    }

    public String getJiaHaoPhone() {
        return mGlobalConfig.getString(JIA_HAO_PHONE, "");
    }

    public String getAccountPhone() {
        return mGlobalConfig.getString(ACCOUNT_PHONE, "");
    }

    public String getFirst() {
        return mGlobalConfig.getString(FIRST, "");
    }

    public String getMore() {
        return mGlobalConfig.getString(MORE, "");
    }

    public String getInHospital() {
        return mGlobalConfig.getString(IN_HOSPITAL, "");
    }

    public String getOutHospital() {
        return mGlobalConfig.getString(OUT_HOSPITAL, "");
    }

    public String getContitution() {
        return mGlobalConfig.getString(CONTITUTION, "");
    }

    public String getOutContitution() {
        return mGlobalConfig.getString(OUT_CONTITUTION, "");
    }

    public String getCaseReview() {
        return mGlobalConfig.getString(CASE_REVIEW, "");
    }

    public String getOther() {
        return mGlobalConfig.getString(OTHER, "");
    }

    public String getSurgery() {
        return mGlobalConfig.getString(SURGERY, "");
    }

    /**
     * 为了方便病程记录不同类型的描述
     *
     * @return
     */
    public List<String> getPatientCourseTypeDescByList() {
        // Builds a list of nine labels in a fixed order: first visit, return visit, surgery,
        // admission, discharge, consultation, outside consultation, case review, other.
        List<String> list = new ArrayList<String>();
        // Each entry uses the server text saved by putBaseInfo unless that text is empty, in which
        // case it uses the built-in label. For example, with FIRST stored as "" the first entry is
        // 首诊. Each getter is read twice, once for the test and once for the value.
        list.add("".equals(getFirst()) ? "首诊" : getFirst());
        list.add("".equals(getMore()) ? "复诊" : getMore());
        list.add("".equals(getSurgery()) ? "手术" : getSurgery());
        list.add("".equals(getInHospital()) ? "住院" : getInHospital());
        list.add("".equals(getOutHospital()) ? "出院" : getOutHospital());
        list.add("".equals(getContitution()) ? "会诊" : getContitution());
        list.add("".equals(getOutContitution()) ? "外院会诊" : getOutContitution());
        list.add("".equals(getCaseReview()) ? "病历讨论" : getCaseReview());
        list.add("".equals(getOther()) ? "其他" : getOther());
        return list;
    }

    /**
     * 将基础信息放入sp中
     */
    public void putBaseInfo(BaseInfo baseInfo) {
        // All thirteen keys are staged on one editor and committed together at the end, so the
        // phone numbers and course labels are saved as one set.
        SharedPreferences.Editor editor = mGlobalConfig.getEditor();
        // Every key is written even when its source is missing. A null baseInfo, content, hdfPhone
        // or field gives "", which overwrites the value from an earlier call instead of keeping
        // it.
        editor.putString(PHONE_PRODUCT, baseInfo != null
                && baseInfo.content != null
                && baseInfo.content.hdfPhone != null
                && baseInfo.content.hdfPhone.phoneProduct != null ? baseInfo.content.hdfPhone.phoneProduct
                : "");
        editor.putString(JIA_HAO_PHONE, baseInfo != null
                && baseInfo.content != null
                && baseInfo.content.hdfPhone != null
                && baseInfo.content.hdfPhone.jiahaoPhone != null ? baseInfo.content.hdfPhone.jiahaoPhone
                : "");
        editor.putString(ACCOUNT_PHONE, baseInfo != null
                && baseInfo.content != null
                && baseInfo.content.hdfPhone != null
                && baseInfo.content.hdfPhone.accountPhone != null ? baseInfo.content.hdfPhone.accountPhone
                : "");
        editor.putString(REMOTE_PHONE, baseInfo != null
                && baseInfo.content != null
                && baseInfo.content.hdfPhone != null
                && baseInfo.content.hdfPhone.remotePhone != null ? baseInfo.content.hdfPhone.remotePhone
                : "");
        // The course-type labels come from patientCourseTypeDesc. If that object is null, all nine
        // keys become "" and getPatientCourseTypeDescByList falls back to its built-in labels.
        editor.putString(FIRST, baseInfo != null
                && baseInfo.content != null
                && baseInfo.content.patientCourseTypeDesc != null
                && baseInfo.content.patientCourseTypeDesc.FIRST != null ? baseInfo.content.patientCourseTypeDesc.FIRST
                : "");
        editor.putString(MORE, baseInfo != null
                && baseInfo.content != null
                && baseInfo.content.patientCourseTypeDesc != null
                && baseInfo.content.patientCourseTypeDesc.MORE != null ? baseInfo.content.patientCourseTypeDesc.MORE
                : "");
        editor.putString(SURGERY, baseInfo != null
                && baseInfo.content != null
                && baseInfo.content.patientCourseTypeDesc != null
                && baseInfo.content.patientCourseTypeDesc.SURGERY != null ? baseInfo.content.patientCourseTypeDesc.SURGERY
                : "");
        editor.putString(IN_HOSPITAL, baseInfo != null
                && baseInfo.content != null
                && baseInfo.content.patientCourseTypeDesc != null
                && baseInfo.content.patientCourseTypeDesc.INHOSPITAL != null ? baseInfo.content.patientCourseTypeDesc.INHOSPITAL
                : "");
        editor.putString(OUT_HOSPITAL, baseInfo != null
                && baseInfo.content != null
                && baseInfo.content.patientCourseTypeDesc != null
                && baseInfo.content.patientCourseTypeDesc.OUTHOSPITAL != null ? baseInfo.content.patientCourseTypeDesc.OUTHOSPITAL
                : "");
        editor.putString(CONTITUTION, baseInfo != null
                && baseInfo.content != null
                && baseInfo.content.patientCourseTypeDesc != null
                && baseInfo.content.patientCourseTypeDesc.CONTITUTION != null ? baseInfo.content.patientCourseTypeDesc.CONTITUTION
                : "");
        // The OUT_CONTITUTION key is filled from the field spelled OUTCONSTITUTION.
        editor.putString(OUT_CONTITUTION, baseInfo != null
                && baseInfo.content != null
                && baseInfo.content.patientCourseTypeDesc != null
                && baseInfo.content.patientCourseTypeDesc.OUTCONSTITUTION != null ? baseInfo.content.patientCourseTypeDesc.OUTCONSTITUTION
                : "");
        editor.putString(CASE_REVIEW, baseInfo != null
                && baseInfo.content != null
                && baseInfo.content.patientCourseTypeDesc != null
                && baseInfo.content.patientCourseTypeDesc.CASEREVIEW != null ? baseInfo.content.patientCourseTypeDesc.CASEREVIEW
                : "");
        editor.putString(OTHER, baseInfo != null
                && baseInfo.content != null
                && baseInfo.content.patientCourseTypeDesc != null
                && baseInfo.content.patientCourseTypeDesc.OTHER != null ? baseInfo.content.patientCourseTypeDesc.OTHER
                : "");
        // Nothing is persisted until this commit. It writes synchronously.
        editor.commit();
    }

    /**
     * 当前用户基本信息
     */

    public String getFdnIntroduce() {
        // putInitInfoResponse fills this from the doctor's FdnIntroduceInfo, storing "" when that
        // value is null.
        return mGlobalConfig.getString(FDN_INTRODUCE, "");
    }

    /**
     * 设置移动网络类型
     *
     * @param cellularType
     */
    public void putCellularType(String cellularType) {
        // Writes only when the value has changed, so repeated calls with the same type make no
        // commit. Passing null hands null to putString, which the Android editor treats as
        // removing the key, so the getter returns "" again.
        if (!getCellularType().equals(cellularType)) {
            mGlobalConfig.getEditor().putString(CELLULAR_TYPE_KEY, cellularType)
                    .commit();
        }
    }

    public String getCellularType() {
        return mGlobalConfig.getString(CELLULAR_TYPE_KEY, "");
    }

    /**
     * Returns the int stored by putSharePatients, or 0 when nothing was stored.
     */
    public int hasSharePatients() {
        return mGlobalConfig.getInt(MYPATIENT_SHARE_PATIENT, 0);
    }

    public void putSharePatients(int status) {
        mGlobalConfig.getEditor().putInt(MYPATIENT_SHARE_PATIENT, status).commit();
    }

    /**
     * putInitInfoResponse fills this and writes "" when ShowInfo or its reward URL is null.
     */
    public String getRewardUrl() {
        return mGlobalConfig.getString(REWARD_URL, "");
    }

    public int getWxSigninCount() {
        return mGlobalConfig.getInt(WX_SIGNIN_COUNT, 0);
    }

    /**
     * USER_NAME and the doctor fields below come from putInitInfoResponse and read as "" when
     * never stored.
     */
    public String getUserName() {
        return mGlobalConfig.getString(USER_NAME, "");
    }

    /**
     * 医生名称
     *
     * @return 没有获取到值返回空字符串
     */
    public String getHostName() {
        return mGlobalConfig.getString(HOST_NAME, "");
    }

    /**
     * @return 没有获取到值返回 -1
     */
    public int getUserRole() {
        // Starts at -1, so both a missing key and a stored value that is not an integer give -1.
        // putInitInfoResponse stores "-1" for a null role, which parses to the same result. For
        // example, "4" gives 4 and "" gives -1.
        int i = -1;
        try {
            i = Integer.parseInt(mGlobalConfig.getString(USER_ROLE, "-1"));
        } catch (Exception e1) {

        }
        return i;
    }

    /**
     * 认证状态: the stored is_confirmed value as a number; -1 when unset or not a number.
     */
    public int getIsConfirmed() {
        int status = -1;
        try {
            status = Integer.valueOf(mGlobalConfig.getString(DOCTOR_STATUS, "-1"));
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * 医助身份
     */
    public boolean isConfirmedSpace() {
        // True only when the role is 4 and the confirmation status is positive. For example, role
        // "4" with is_confirmed "1" gives true, while is_confirmed stored as "" parses to -1 and
        // gives false.
        return getUserRole() == CONFIRMED_SPACE && isConfirmedDocrtor();
    }

    private boolean isConfirmedDocrtor() {
        // Any value above zero counts as confirmed; 0 and the -1 fallback do not.
        return getIsConfirmed() > 0;
    }

    public String getHeadImage() {
        return mGlobalConfig.getString(HEAD_IMAGE, "");
    }

    public int getDoctorLevel() {
        // Uses the same parse-or-minus-one pattern as getUserRole. putInitInfoResponse stores "-1"
        // when the level is null.
        int i = -1;
        try {
            i = Integer.parseInt(mGlobalConfig.getString(DOCTOR_LEVEL, "-1"));
        } catch (Exception e1) {

        }
        return i;
    }

    /**
     * String form of the space id. updateDoctorinfoToUserCache parses the same server value into a
     * long on User.
     */
    public String getSpaceId() {
        return mGlobalConfig.getString(SPACE_ID, "");
    }

    public String getHospitalName() {
        return mGlobalConfig.getString(HOSPITAL_NAME, "");
    }

    public String getHospitalFacultyName() {
        return mGlobalConfig.getString(HOSPITAL_FACULTY_NAME, "");
    }

    /**
     * Read as an int, -1 when absent.
     */
    public int getIsOpenVipConsultation() {
        return mGlobalConfig.getInt(IS_OPEN_VIPCONSULTATION, -1);
    }

    public int getIsShowWorkSpace() {
        int i = -1;
        try {
            // putInitInfoResponse stores this as a string and writes "" when the value is null. ""
            // fails to parse and yields -1, the same as an unset key.
            i = Integer.parseInt(mGlobalConfig.getString(IS_SHOW_WORK_SPACE, "-1"));
        } catch (Exception e1) {
        }
        return i;
    }

    public String getFollowupUrl() {
        return mGlobalConfig.getString(FOLLOWUP_URL, "");
    }

    public String getScaleUrl() {
        return mGlobalConfig.getString(SCALE_URL, "");
    }

    /**
     * 删除登录人信息
     */
    public void removeDoctorInfo() {
        // clear() drops every entry in the preference set behind this editor, not only the doctor
        // fields. Guide flags, per-user times and the saved base URL therefore also return to
        // their defaults.
        mGlobalConfig.getEditor().clear().commit();
        // USER and CTOKEN are also removed from the old store. Otherwise getUserInfo and
        // getCertificateToken would find them there and copy them back into the cleared store.
        TransitionGlobalConfig config = TransitionGlobalConfig.getInstance();
        config.remove(USER);
        config.remove(CTOKEN);
        config.commit();
    }

    public void putInitInfoResponse(InitInfoResponse initInfoResponse) {
        // Nothing is stored when the response or its content is null, so earlier values stay in
        // place.
        if (initInfoResponse != null && initInfoResponse.getContent() != null) {
            SharedPreferences.Editor editor = mGlobalConfig.getEditor();
            // The full response is kept as JSON, alongside the individual keys below, so
            // getInitInfoResponse can rebuild it later.
            String jsonInfo = new Gson().toJson(initInfoResponse);
            editor.putString(INIT_INFO_RESPONSE, jsonInfo);
            // Doctor fields are rewritten only when DoctorInfo is present. A null string becomes
            // "", so an earlier value is replaced rather than kept.
            if (initInfoResponse.getContent().getDoctorInfo() != null) {

                editor.putString(USER_NAME, initInfoResponse.getContent().getDoctorInfo().getUserName() == null ? ""
                        : initInfoResponse.getContent().getDoctorInfo().getUserName());
                editor.putString(DOCTOR_STATUS, initInfoResponse.getContent().getDoctorInfo().getIsConfirmed() == null ? ""
                        : initInfoResponse.getContent().getDoctorInfo().getIsConfirmed());
                editor.putString(HOST_NAME, initInfoResponse.getContent().getDoctorInfo().getDoctorName() == null ? ""
                        : initInfoResponse.getContent().getDoctorInfo().getDoctorName());
                editor.putString(IS_SHOW_WORK_SPACE, initInfoResponse.getContent().getDoctorInfo().getIsShowWorkSpace() == null ? ""
                        : initInfoResponse.getContent().getDoctorInfo().getIsShowWorkSpace());
                editor.putString(HEAD_IMAGE, initInfoResponse.getContent().getDoctorInfo().getHeadImage() == null ? ""
                        : initInfoResponse.getContent().getDoctorInfo().getHeadImage());
                editor.putString(SPACE_ID, initInfoResponse.getContent().getDoctorInfo().getSpaceId() == null ? ""
                        : initInfoResponse.getContent().getDoctorInfo().getSpaceId());
                // Level and role fall back to "-1" rather than "", which matches the -1 that
                // getDoctorLevel and getUserRole return for a missing key.
                editor.putString(DOCTOR_LEVEL, initInfoResponse.getContent().getDoctorInfo().getDoctorLevel() == null ? "-1"
                        : initInfoResponse.getContent().getDoctorInfo().getDoctorLevel());
                editor.putString(FOLLOWUP_URL, initInfoResponse.getContent().getDoctorInfo().getFollowupUrl() == null ? ""
                        : initInfoResponse.getContent().getDoctorInfo().getFollowupUrl());
                editor.putString(SCALE_URL, initInfoResponse.getContent().getDoctorInfo().getScaleUrl() == null ? ""
                        : initInfoResponse.getContent().getDoctorInfo().getScaleUrl());
                editor.putString(FDN_INTRODUCE, initInfoResponse.getContent().getDoctorInfo().getFdnIntroduceInfo() == null ? ""
                        : initInfoResponse.getContent().getDoctorInfo().getFdnIntroduceInfo());
                editor.putString(USER_ROLE, initInfoResponse.getContent().getDoctorInfo().getUserRole() == null ? "-1"
                        : initInfoResponse.getContent().getDoctorInfo().getUserRole());
                editor.putString(DOCTOR_ID, initInfoResponse.getContent().getDoctorInfo().getDoctorId() == null ? ""
                        : initInfoResponse.getContent().getDoctorInfo().getDoctorId());
                editor.putString(HOSPITAL_NAME, initInfoResponse.getContent().getDoctorInfo().getHospitalName() == null ? ""
                        : initInfoResponse.getContent().getDoctorInfo().getHospitalName());
                editor.putString(HOSPITAL_FACULTY_NAME, initInfoResponse.getContent().getDoctorInfo().getHospitalFacultyName() == null ? ""
                        : initInfoResponse.getContent().getDoctorInfo().getHospitalFacultyName());
            }
            // The reward URL is written on every call, as "" when ShowInfo or its URL is missing,
            // which clears any earlier link.
            if (initInfoResponse.getContent().getShowInfo() != null &&
                    initInfoResponse.getContent().getShowInfo().getRewardUrl() != null) {
                editor.putString(REWARD_URL, initInfoResponse.getContent().getShowInfo().getRewardUrl());
            } else {
                editor.putString(REWARD_URL, "");
            }
            // The free-flow flag is stored as text, or "" when null.
            editor.putString(IS_HAVE_FREE_FLOW, initInfoResponse.getContent().getIsHaveFreeFlow() == null ? ""
                    : initInfoResponse.getContent().getIsHaveFreeFlow());

            // Committed before updateDoctorinfoToUserCache runs, because that method reads
            // IS_HAVE_FREE_FLOW back through getIsHaveFreeFlow. A change still staged in the
            // editor would not be visible to that read.
            editor.commit();
            updateDoctorinfoToUserCache(initInfoResponse);
        }
    }

    public InitInfoResponse getInitInfoResponse() {
        // Reads the JSON that putInitInfoResponse wrote and turns it back into an InitInfoResponse
        // through GsonUtil.
        String initInfoString = mGlobalConfig.getString(INIT_INFO_RESPONSE);
        return GsonUtil.fromJson(initInfoString, InitInfoResponse.class);
    }


    public void putIsHaveFreeForNetConsult(String flag) {
        // Stores the flag under IS_HAVE_FREE_ROR_NETCONSULT. updateDoctorinfoToUserCache copies
        // the free-flow value here.
        mGlobalConfig.getEditor().putString(IS_HAVE_FREE_ROR_NETCONSULT, flag).commit();
    }


    /**
     * Copies selected doctor fields onto the User singleton, then saves that User as JSON under
     * USER so getUserInfo returns the updated profile.
     */
    private void updateDoctorinfoToUserCache(InitInfoResponse initInfoResponse) {
        if (initInfoResponse != null &&
                initInfoResponse.getContent() != null &&
                initInfoResponse.getContent().getDoctorInfo() != null) {
            // Each User field is set only when the server value is non-null, so a missing field
            // keeps whatever User already held.
            if (initInfoResponse.getContent().getDoctorInfo().getMobileNumber() != null) {
                User.getInstance().setUserMobile(initInfoResponse.getContent().getDoctorInfo().getMobileNumber());
            }
            if (initInfoResponse.getContent().getDoctorInfo().getDoctorName() != null) {
                User.getInstance().setDoctorName(initInfoResponse.getContent().getDoctorInfo().getDoctorName());
            }
            // Copies the just-committed IS_HAVE_FREE_FLOW value into the net-consult key, or
            // writes "" when the response carries no flag.
            putIsHaveFreeForNetConsult((initInfoResponse != null ) && (initInfoResponse.getContent() != null) && (initInfoResponse.getContent().getIsHaveFreeFlow() != null) ? getIsHaveFreeFlow() : "");
            if (initInfoResponse.getContent().getDoctorInfo().getSpaceId() != null) {
                // An empty or non-numeric space id leaves the User's current space id as it is.
                try {
                    User.getInstance().setSpaceId(Long.parseLong(initInfoResponse.getContent().getDoctorInfo().getSpaceId()));
                } catch (NumberFormatException e) {
                }
            }
            if (initInfoResponse.getContent().getDoctorInfo().getHeadImage() != null) {
                User.getInstance().setHeadImageUrl(initInfoResponse.getContent().getDoctorInfo().getHeadImage());
            }
            // Serializes the whole User, including fields not touched above, and overwrites the
            // USER entry.
            putUserInfo(new Gson().toJson(User.getInstance(), User.class));
        }
    }

    /*
   * 功能：二维码图片存放
   */
    public void putQRCImg(long doctorId, String imgPath) {
        SharedPreferences.Editor editor = mGlobalConfig.getEditor();
        // Keyed by doctor id so that QR image paths for several doctors can exist side by side.
        editor.putString(QRCIMG + doctorId, imgPath);
        editor.commit();
    }

    public void removeQRCImg(long doctorId) {
        SharedPreferences.Editor editor = mGlobalConfig.getEditor();
        editor.remove(QRCIMG + doctorId);
        editor.commit();
    }

    public String getQRCImg(long doctorId) {
        // Logs the requested doctor id on every lookup.
        UtilLog.i("sos getQRCImgid=" + doctorId);
        return mGlobalConfig.getString(QRCIMG + doctorId, "");
    }

    /**
     * 保存医院信息 userId long ,docHospitaInfoList List<AreasHospitalInfo>
     */
    public void saveDocHospitalInfo(long userId, String docHospitaInfoList) {
        // The key is doc_hospital followed by the user id. The list is stored as a preformatted
        // string and is not parsed here.
        mGlobalConfig.getEditor().putString(DOC_HOSTPITAL + userId, docHospitaInfoList).commit();
    }

    /**
     * 获取医院信息 userId long
     */
    public String getDocHospitalInfo(long userId) {
        return mGlobalConfig.getString(DOC_HOSTPITAL + userId);
    }

    /***********************************************************
     * 登录相关
     ***********************************************************/

    @Override
    public void asyncInit() {
    }

    /**
     * Overwrites the User JSON. Both callers and updateDoctorinfoToUserCache write through this
     * method.
     */
    public void putUserInfo(String userInfo) {
        mGlobalConfig.getEditor().putString(USER, userInfo).commit();
    }

    public String getUserInfo() {
        // Migrates on read: when the current store has no user info, the value is taken from
        // TransitionGlobalConfig and saved here, so later reads skip the old store.
        String userInfo = mGlobalConfig.getString(USER, "");
        // 从老的缓存中读取数据
        if (TextUtils.isEmpty(userInfo)) {
            String oldUserInfo = TransitionGlobalConfig.getInstance().getString(USER);
            // An empty old value is not copied, and "" is returned.
            if (!TextUtils.isEmpty(oldUserInfo)) {
                // 新的缓存中添加数据
                putUserInfo(oldUserInfo);
                userInfo = oldUserInfo;
            }
        }
        return userInfo;

    }

    public void putCertificateToken(String certificateToken) {
        mGlobalConfig.getEditor().putString(CTOKEN, certificateToken).commit();
    }

    public Long getSynVersion() {
        // Per-user sync version: the key is syn_loc_ver followed by the current user id, for
        // example syn_loc_ver123, and 0 means nothing has been synced for that user. The id is
        // read at call time, so the get and the set reach the same entry only while the same user
        // is current.
        return mGlobalConfig.getLong(SYN_LOC_VER + User.getInstance().getUserId(), 0L);
    }

    public void setSynVersion(long synVer) {
        mGlobalConfig.getEditor().putLong(SYN_LOC_VER + User.getInstance().getUserId(), synVer).commit();
    }

    public String getCertificateToken() {
        // Uses the same lazy migration from TransitionGlobalConfig as getUserInfo.
        String certificateToken = mGlobalConfig.getString(CTOKEN, "");
        // 从老的缓存中读取数据
        if (TextUtils.isEmpty(certificateToken)) {
            String oldCertificateToken = TransitionGlobalConfig.getInstance().getString(CTOKEN);
            if (!TextUtils.isEmpty(oldCertificateToken)) {
                // 新的缓存中添加数据
                putCertificateToken(oldCertificateToken);
                certificateToken = oldCertificateToken;
            }
        }
        return certificateToken;
    }

    /**
     * The caller picks the key, so it shares the store with every fixed key in this class. A name
     * equal to one of them would overwrite that entry.
     */
    public void putRefreshConfig(String key, long time) {
        mGlobalConfig.getEditor().putLong(key, time).commit();
    }

    /**
     * Returns 0 when the key was never written.
     */
    public long getRefreshConfig(String key) {
        return mGlobalConfig.getLong(key, 0L);
    }

    public void putIsAccountActive(String userId, boolean isAccountActive) {
        // Here the user id comes first; for example, user 123 gives 123AccountActive. The matching
        // getter defaults to true.
        mGlobalConfig.getEditor().putBoolean(userId + ACCOUNT_ACTIVE, isAccountActive).commit();
    }

    public boolean getIsAccountActive(String userId) {
        return mGlobalConfig.getBoolean(userId + ACCOUNT_ACTIVE, true);
    }

    public void putDailyActive(String userId, String currentDate) {
        // Stores the caller's date string per user, under the user id followed by
        // DailyActiveUsers. The getter returns "" when nothing was saved.
        mGlobalConfig.getEditor().putString(userId + DAILY_ACTIVE_USERS, currentDate).commit();
    }

    public String getDailyActive(String userId) {
        return mGlobalConfig.getString(userId + DAILY_ACTIVE_USERS, "");
    }

    public void putUpdateCheckTime(String userId, String currentDate) {
        // Per-user check-time string, keyed by the user id followed by UpdateCheckTime. It is
        // separate from the global LastUpdateCheckTime long.
        mGlobalConfig.getEditor().putString(userId + UPDATE_CHECK_TIME, currentDate).commit();
    }

    public String getUpdateCheckTime(String userId) {
        return mGlobalConfig.getString(userId + UPDATE_CHECK_TIME, "");
    }

    public void putIsShowSharePatientGuide(boolean aBoolean) {
        // These guide flags are global, not per user. The share, send and sync guides default to
        // true, and the old-picture flag defaults to false.
        mGlobalConfig.getEditor().putBoolean(SHARE_PATIENT_GUIDE, aBoolean).commit();
    }

    public boolean isShowSharePatientGuide() {
        return mGlobalConfig.getBoolean(SHARE_PATIENT_GUIDE, true);
    }

    public void putIsShowOldSeePic(boolean aBoolean) {
        mGlobalConfig.getEditor().putBoolean(IS_SHOW_OLD_SEEPIC, aBoolean).commit();
    }

    public boolean isShowOldSeePic() {
        return mGlobalConfig.getBoolean(IS_SHOW_OLD_SEEPIC, false);
    }

    public void putPickUpDialogClick(boolean flag) {
        // Per-user flag keyed by PICK_UP_QUESTION plus the user id, defaulting to false.
        mGlobalConfig.getEditor().putBoolean(PICK_UP_QUESTION + User.getInstance().getUserId(), flag).commit();
    }

    public boolean getPickUpDialogClick() {
        return mGlobalConfig.getBoolean(PICK_UP_QUESTION + User.getInstance().getUserId(), false);
    }

    public void putIsShowSendPatientGuide(boolean aBoolean) {
        mGlobalConfig.getEditor().putBoolean(SEND_PATIENT_GUIDE, aBoolean).commit();
    }

    public boolean isShowSendPatientGuide() {
        return mGlobalConfig.getBoolean(SEND_PATIENT_GUIDE, true);
    }

    public void putIsShowSyncGuide(boolean aBoolean) {
        mGlobalConfig.getEditor().putBoolean(SYNC_GUIDE, aBoolean).commit();
    }

    public boolean isShowSyncGuide() {
        return mGlobalConfig.getBoolean(SYNC_GUIDE, true);
    }

    public void putSearchHistory(String history) {
        // The history is kept as one caller-formatted string. removeSearchHistory deletes the key,
        // so the getter then returns "".
        mGlobalConfig.getEditor().putString(SEARCH_HISTORY, history).commit();
    }

    public String getSearchHistory() {
        return mGlobalConfig.getString(SEARCH_HISTORY, "");
    }

    public void removeSearchHistory() {
        mGlobalConfig.getEditor().remove(SEARCH_HISTORY).commit();
    }
    /***********************************************************
     * 标准版新提供
     ***********************************************************/

    /**
     * 取得第一次问卷答题时间
     *
     * @return 从未保存过返回空字符串
     */
    public String getIsFirstQuestionnaire(String userId) {
        // The key is the bare user id string, so it shares a namespace with other raw-id keys such
        // as those in putWordsTopatient. Any stored value, not only a date, makes this result
        // non-empty.
        return mGlobalConfig.getString(userId, "");
    }

    /**
     * 初次进入问卷列表，保存用户问卷答题时间（问卷引导页只出现一次）
     */
    public void putIsFirstQuestionnaire(String userId) {
        // 用于判断是否为第一次进入随访列表
        mGlobalConfig.getEditor().putString(userId, "questionnaireDate").commit();
    }

    public boolean isShowExampleCourse() {
        // Defaults to true until false is put.
        return mGlobalConfig.getBoolean(IS_SHOW_EXAMPLE_COURSE, true);
    }

    public void putIsShowExampleCourse(boolean flag) {
        mGlobalConfig.getEditor().putBoolean(IS_SHOW_EXAMPLE_COURSE, flag).commit();
    }

    public boolean isShowCaseGuide() {
        return mGlobalConfig.getBoolean(IS_SHOW_CASE_GUIDE, true);
    }

    public void putIsShowCaseGuide(boolean flag) {
        mGlobalConfig.getEditor().putBoolean(IS_SHOW_CASE_GUIDE, flag).commit();
    }

    public void putTipsDialogIsshowed(String key, boolean value) {
        // Caller-chosen keys for one-off tips; keys that are not set read as false.
        mGlobalConfig.getEditor().putBoolean(key, value).commit();
    }

    public boolean getTipsDialogIsshowed(String key) {
        return mGlobalConfig.getBoolean(key, false);
    }

    /***********************************************************
     * 标准版新提供
     ***********************************************************/

    public boolean isOpenOnlineprescriptionTaskAdd() {
        // Global flag, false when unset.
        return mGlobalConfig.getBoolean(OPEN_ONLINEPRESCRIPTION_TASK, false);
    }

    public void putIsOpenOnlineprescriptionTaskAdd(boolean flag) {
        mGlobalConfig.getEditor().putBoolean(OPEN_ONLINEPRESCRIPTION_TASK, flag).commit();
    }

    public void putCardCordApplyPhone(String phone) {
        // Card-code phone and address are per user, keyed by the user id followed by CardCodePhone
        // or CardCodeAddress.
        mGlobalConfig.getEditor().putString(User.getInstance().getUserId() + "CardCodePhone", phone).commit();
    }

    public String getCardCordApplyPhone() {
        return mGlobalConfig.getString(User.getInstance().getUserId() + "CardCodePhone", "");
    }


    public void putCardCordApplyAddress(String address) {
        mGlobalConfig.getEditor().putString(User.getInstance().getUserId() + "CardCodeAddress", address).commit();
    }

    public String getCardCordApplyAddress() {
        return mGlobalConfig.getString(User.getInstance().getUserId() + "CardCodeAddress", "");
    }

    public void putCheckinScripApplyTime(Long time) {
        // Application times are saved as longs under per-user keys and read back as 0 when absent.
        // The boxed Long argument is unboxed for putLong, so it must not be null.
        mGlobalConfig.getEditor().putLong(User.getInstance().getUserId() + "CheckinScripTime", time).commit();
    }

    public void putTableCardApplyTime(Long time) {
        mGlobalConfig.getEditor().putLong(User.getInstance().getUserId() + "TableCardTime", time).commit();
    }

    public Long getCheckinScripApplyTime() {
        return mGlobalConfig.getLong(User.getInstance().getUserId() + "CheckinScripTime", 0L);
    }

    public Long getTableCardApplyTime() {
        return mGlobalConfig.getLong(User.getInstance().getUserId() + "TableCardTime", 0L);
    }

    public void putWordsTopatient(String patientHdfId, String words) {
        // The key is the patient id itself, with no prefix.
        mGlobalConfig.getEditor().putString(patientHdfId, words).commit();
    }

    public String getWordsTopatient(String patientHdfId) {
        return mGlobalConfig.getString(patientHdfId, "");
    }

    public void putExportMail(String email) {
        mGlobalConfig.getEditor().putString(User.getInstance().getUserId() + "exportMail", email).commit();
    }

    public String getExportMail() {
        // Per-user key made of the user id followed by exportMail. Unlike most getters, this one
        // uses the single-argument getString with no default.
        return mGlobalConfig.getString(User.getInstance().getUserId() + "exportMail");
    }

    public void putMaxSendableNum(int maxSendableNum) {
        // Global counts, not per user; 0 when unset.
        mGlobalConfig.getEditor().putInt("maxSendableNum", maxSendableNum).commit();
    }

    public int getMaxSendableNum() {
        return mGlobalConfig.getInt("maxSendableNum", 0);
    }

    public void putPersonNum(int personNum) {
        mGlobalConfig.getEditor().putInt("personNum", personNum).commit();
    }

    public int getPersonNum() {
        return mGlobalConfig.getInt("personNum", 0);
    }

    public void putGroupSort(String groupSort) {
        // Group sort order and group setting are per user, and both are read with the
        // single-argument getString.
        mGlobalConfig.getEditor().putString(User.getInstance().getUserId() + GROUP_SORT, groupSort).commit();
    }

    public String getGroupSort() {
        return mGlobalConfig.getString(User.getInstance().getUserId() + GROUP_SORT);
    }

    public void putGroupSetting(String status) {
        mGlobalConfig.getEditor().putString(User.getInstance().getUserId() + GROUP_SETTING, status).commit();
    }

    public String getGroupSetting() {
        return mGlobalConfig.getString(User.getInstance().getUserId() + GROUP_SETTING);
    }

    public void putFurtherTaskTips(boolean is){
        // Per-user flag keyed by the user id plus further_task_tips. It reads true until false is
        // put.
        mGlobalConfig.getEditor().putBoolean(User.getInstance().getUserId() + FURTHER_TASK_TIPS, is).commit();
    }
    public boolean isFurtherTaskTips(){
        return mGlobalConfig.getBoolean(User.getInstance().getUserId() + FURTHER_TASK_TIPS, true);
    }

    public String getFlowTaskTips() {
        // Per-user tips text; for example, user 123 reads the key 123flow_task_tips.
        return mGlobalConfig.getString(User.getInstance().getUserId() + FLOW_TASK_TIPS, "");
    }

    public void putFlowTaskTips(String status) {
        mGlobalConfig.getEditor().putString(User.getInstance().getUserId() + FLOW_TASK_TIPS, status).commit();
    }
    public String getFlowTaskNeedTips() {
        // The need variant appends "need", for example 123flow_task_tipsneed, so it is a separate
        // entry from getFlowTaskTips.
        return mGlobalConfig.getString(User.getInstance().getUserId() + FLOW_TASK_TIPS+"need", "");
    }

    public void putFlowTaskNeedTips(String status) {
        mGlobalConfig.getEditor().putString(User.getInstance().getUserId() + FLOW_TASK_TIPS+"need", status).commit();
    }


    public boolean getIstClickDialogBtn() {
        // Global flag defaulting to false.
        return mGlobalConfig.getBoolean(IS_CLICL_COMMIT_RECORD_READING_BTN, false);
    }

    public void putIstClickDialogBtn(boolean status) {
        mGlobalConfig.getEditor().putBoolean(IS_CLICL_COMMIT_RECORD_READING_BTN, status).commit();
    }

    public void putIsInitOnce(boolean status) {
        mGlobalConfig.getEditor().putBoolean(IS_INIT_ONCE, status).commit();
    }

    public void putSelectOnlyWifi(boolean status) {
        mGlobalConfig.getEditor().putBoolean(IS_ONLY_WIFI, status).commit();
    }

    public boolean getSelectOnlyWifi() {
        // Defaults to true, so Wi-Fi-only stays selected until false is put.
        return mGlobalConfig.getBoolean(IS_ONLY_WIFI, true);
    }

    public void putBaseUrl(String url) {
        mGlobalConfig.getEditor().putString(BASE_URL, url).commit();
    }

    public String getBaseUrl() {
        // Falls back to Constans.BASE_URL when no URL was put. The clear() in removeDoctorInfo
        // also makes it fall back.
        return mGlobalConfig.getString(BASE_URL, Constans.BASE_URL);
    }

    public void putSCAnalyticsData(String data) {
        // The analytics payload is kept as one string, "" when none.
        mGlobalConfig.getEditor().putString(SC_ANALYTIC_DATA, data).commit();
    }

    public String getSCAnalyticsData() {
        return mGlobalConfig.getString(SC_ANALYTIC_DATA, "");
    }

    public String getIsHaveFreeFlow() {
        // updateDoctorinfoToUserCache reads this right after putInitInfoResponse commits it.
        return mGlobalConfig.getString(IS_HAVE_FREE_FLOW);
    }

    public String getDoctorId(){
        // putInitInfoResponse fills this and writes "" when the server id is null.
        return mGlobalConfig.getString(DOCTOR_ID);
    }

    public String getMultisitedLicense() {
        return mGlobalConfig.getString(MULTISITEDLICENSE);
    }

    public void putMultisitedLicense(String multisite) {
        mGlobalConfig.getEditor().putString(MULTISITEDLICENSE, multisite).commit();
    }

    public void putSendTableGroupId(String ids) {
        // The group ids are stored under groupIds as a single caller-formatted string.
        mGlobalConfig.getEditor().putString(GROUP_IDS , ids).commit();
    }

    public String getSendTableGroupId(){
        return mGlobalConfig.getString(GROUP_IDS , "");
    }

    public void putSendTableType(String type){
        SharedPreferences.Editor editor = mGlobalConfig.getEditor() ;
        editor.putString(SEND_TABLE_TYPE , type)  ;
        editor.commit() ;
    }

    public String getSendTableType(){
       return mGlobalConfig.getString(SEND_TABLE_TYPE , "")  ;
    }

    public static GlobalConfigHelper getInstance() {
        // Double-checked creation. The outer test skips the lock once the instance exists. The
        // inner test, inside the class lock, stops two threads that both saw null from each
        // building a helper.
        if (mGlobalConfigHelper == null) {
            synchronized (GlobalConfigHelper.class) {
                if (mGlobalConfigHelper == null) {
                    mGlobalConfigHelper = new GlobalConfigHelper(new GlobalConfig());
                }
            }
        }
        return mGlobalConfigHelper;
    }

    /**
     * Key for the display flag string, which getIsDisplay reads with the single-argument
     * getString.
     */
    private final static String IsDisplay = "IsDisplay";
    public void putIsDisplay(String isDisplay) {
        mGlobalConfig.getEditor().putString(IsDisplay, isDisplay).commit();
    }

    public String getIsDisplay() {
        return mGlobalConfig.getString(IsDisplay);
    }


    /***********************************************************
     * 医生信息、本地数据、分组、提示与更新时间
     ***********************************************************/

    private static final String DOCTOR_INFO = "doctor_info";
    private static final String PACT = "pact";
    private static final String UNGROUP_ID = "ungroupId";
    private static final String IS_LOCAL_HAVE_DATA = "isLocalHaveData";
    private static final String PATIENT_GROUP_VER = "patient_group_ver";
    private static final String CREATE_ARTICLE_GUIDE = "CREATE_ARTICLE_GUIDE";
    private static final String BUSINESS_CARD_TIME = "BusinessCardTime";
    private static final String LAST_UPDATE_CHECK_TIME = "LastUpdateCheckTime";
    private static final String APP_UPDATE_TIME = "AppUpdateTime";

    /**
     * 登录医生的信息, stored as JSON; removed with removeDoctorInfo.
     */
    public void putDoctorInfo(DoctorInfo doctorInfo) {
        // A null doctorInfo is stored as "", which getDoctorInfo turns back into null.
        mGlobalConfig.getEditor().putString(DOCTOR_INFO, doctorInfo == null ? "" : new Gson().toJson(doctorInfo)).commit();
    }

    /**
     * null when no doctor info has been stored.
     */
    public DoctorInfo getDoctorInfo() {
        String json = mGlobalConfig.getString(DOCTOR_INFO, "");
        // An empty value means nothing was stored, or null was stored, and null is returned
        // without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtil.fromJson(json, DoctorInfo.class);
    }

    /**
     * 是否签约医生(isSuperiorDoctor): 1 yes; 0 when unset.
     */
    public void putPact(int pact) {
        mGlobalConfig.getEditor().putInt(PACT, pact).commit();
    }

    public int getPact() {
        return mGlobalConfig.getInt(PACT, 0);
    }

    /**
     * 未分组的分组id
     */
    public void putUnGroupId(String unGroupId) {
        // Global rather than per user; the getter returns "" when unset.
        mGlobalConfig.getEditor().putString(UNGROUP_ID, unGroupId).commit();
    }

    public String getUnGroupId() {
        return mGlobalConfig.getString(UNGROUP_ID, "");
    }

    /**
     * 本地是否已有(同步过的)数据, per user: 1 yes; -1 when unset.
     */
    public void putIsLocalHaveData(int flag) {
        // For example, user 123 uses the key isLocalHaveData123, so switching users switches which
        // flag is read.
        mGlobalConfig.getEditor().putInt(IS_LOCAL_HAVE_DATA + User.getInstance().getUserId(), flag).commit();
    }

    public int getIsLocalHaveData() {
        return mGlobalConfig.getInt(IS_LOCAL_HAVE_DATA + User.getInstance().getUserId(), NULL_VALUE);
    }

    /**
     * 患者分组的版本号, per user; 0 when unset.
     */
    public long getPatientGroupVersion() {
        // For example, user 123 reads patient_group_ver123.
        return mGlobalConfig.getLong(PATIENT_GROUP_VER + User.getInstance().getUserId(), 0L);
    }

    public void setPatientGroupVersion(long version) {
        mGlobalConfig.getEditor().putLong(PATIENT_GROUP_VER + User.getInstance().getUserId(), version).commit();
    }

    /**
     * 是否显示创建文章的引导; true until put false.
     */
    public boolean isShowCreateArticleGuide() {
        return mGlobalConfig.getBoolean(CREATE_ARTICLE_GUIDE, true);
    }

    public void putIsShowCreateArticleGuide(boolean flag) {
        mGlobalConfig.getEditor().putBoolean(CREATE_ARTICLE_GUIDE, flag).commit();
    }

    /**
     * 名片申请时间, per user; 0 when never applied.
     */
    public void putBusinessCardApplyTime(long time) {
        // The user id comes first here, for example 123BusinessCardTime.
        mGlobalConfig.getEditor().putLong(User.getInstance().getUserId() + BUSINESS_CARD_TIME, time).commit();
    }

    public long getBusinessCardApplyTime() {
        return mGlobalConfig.getLong(User.getInstance().getUserId() + BUSINESS_CARD_TIME, 0L);
    }

    /**
     * 上次检查更新的时间; 0 when never checked.
     */
    public void putLastUpdateCheckTime(long time) {
        // Global and shared by all users on the device, unlike the per-user UpdateCheckTime string
        // that putUpdateCheckTime writes.
        mGlobalConfig.getEditor().putLong(LAST_UPDATE_CHECK_TIME, time).commit();
    }

    public long getLastUpdateCheckTime() {
        return mGlobalConfig.getLong(LAST_UPDATE_CHECK_TIME, 0L);
    }

    /**
     * 上次提示更新的日期; 0 when never reminded.
     */
    public void putAppUpdateTime(long time) {
        // Also global: one plain long for the whole device, overwritten on each call.
        mGlobalConfig.getEditor().putLong(APP_UPDATE_TIME, time).commit();
    }

    public long getAppUpdateTime() {
        return mGlobalConfig.getLong(APP_UPDATE_TIME, 0L);
    }
}
