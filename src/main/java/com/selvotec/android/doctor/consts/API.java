/*
 * Declares a constant-only interface whose String fields hold operation identifiers, each written
 * as a prefix, an underscore and an operation name, and grouped by feature under banner comments.
 * Every field is implicitly public static final and set from a literal, so each is a compile-time
 * constant that javac copies into any class that reads it. A changed value reaches a caller only
 * after that caller is recompiled as well. Nothing is computed or stored at run time, and no
 * method is declared. Some values appear under two names, and some names describe something other
 * than their value, so the value is what to rely on.
 */
package com.selvotec.android.doctor.consts;

/**
 * Interface fields cannot be reassigned, so every value here is fixed. A class can read them as
 * API.NAME, or implement API to use the bare names, in which case a field of the same name in that
 * class hides the inherited one.
 */
public interface API {
    /**
     * Holds exactly the same string as GETALLFLOWS further down, so the two names are
     * interchangeable today; editing only one of them would make them diverge.
     */
    String OTHER_CASE = "flowref_getOtherAllFlows";
    String NEW_CASE = "flowref_getNewThreadList";
    /**
     * The value names getOldThreadList, not an unread list, so the constant name and its value
     * differ; the value is what takes effect wherever this constant is used.
     */
    String UNREAD_CASE = "flowref_getOldThreadList";
    /**
     * NEW_CASE, UNREAD_CASE and ALL_CASE share the flowref prefix and the get...ThreadList pattern
     * and differ only in the middle word: New, Old and All.
     */
    String ALL_CASE = "flowref_getAllThreadList";
    String CASE_CATEGORY = "flowref_getThreadCategory";
    String CASE_PICK_UP = "flowref_dispatch";
    /**
     * CASE_REPLY and CASE_REPLY_PATIENT_SIGNIN both start with flowref_spaceReply and then split
     * into Case and PatientSignin, so they are two separate identifiers, not aliases.
     */
    String CASE_REPLY = "flowref_spaceReplyCase";
    String CASE_REPLY_PATIENT_SIGNIN = "flowref_spaceReplyPatientSignin";
    String CASE_REPLY_IMG = "flowref_uploadPostImage";
    String CASE_COUNT = "flowref_getCntOfCase";
    /**
     * Same operation name as GET_CASEPOST_LIST but under the flowref prefix instead of newflow, so
     * the two strings are not equal. The spelling Paitent is part of both values.
     */
    String CASE_DETAIL = "flowref_getCasePostListBySpaceIdAndPaitentId";
    String CASE_DELETE = "flowref_deleteDoctorPatientPost";
    /**
     * CASE_CLOSE and CASE_OPEN form a pair of values, flowSetClose and flowSetOpen, under the same
     * prefix.
     */
    String CASE_CLOSE = "flowref_flowSetClose";
    String CASE_OPEN = "flowref_flowSetOpen";
    String CASE_RECOMMEND = "flowref_recommendCase";
    /**
     * CASE_RECOMMEND, this constant and NEW_CASE_RECOMMEND hold three different values:
     * recommendCase, pullDailyRecommendThreads and newRecommendCase.
     */
    String CASE_RECOMMEND_CASE = "flowref_pullDailyRecommendThreads"; // 每日推荐病例
    String NEW_CASE_RECOMMEND = "flowref_newRecommendCase";
    /**
     * Pairs with CASE_SET_SIZE below: both values start with setAskIntention, ending in Condition
     * here and in Num there.
     */
    String CASE_SET = "flowref_setAskIntentionCondition"; // 设置咨询条件
    String CASE_SET_PUBLIC = "flowref_caseSetPublic";
    String CASE_SET_PRIVATE = "flowref_caseSetPrivate";
    String CASE_SET_CONTENT = "flowref_getCaseSet";
    String CASE_SET_REFUSE = "flowref_refuseThread";
    String CASE_SET_READ = "flowref_setCaseRead";
    String CASE_SET_SIZE = "flowref_setAskIntentionNum";
    /**
     * The only value in the interface with the doctorsetting prefix, even though its name follows
     * the CASE_SET_ pattern of its neighbours. The word Charg is spelled the same way in the name
     * and in the value.
     */
    String CASE_SET_ALLOW_CHARG_OUT_FREE = "doctorsetting_changeAllowChargProposalOutOfFree";
    String CASE_STATUS = "flowref_getCaseStatus";
    String CASE_SET_OPEN = "flowref_openNewPatientZixun";
    /**
     * The value is payment_get3ServiceMsg plus a 4Case suffix, so it is a different string from
     * ALL_TELORDERSPACE and GET_3SERVICE_MSG, which both hold payment_get3ServiceMsg.
     */
    String CASE_IS_SET = "payment_get3ServiceMsg4Case";
    /**
     * Uses the bookingorder prefix although it sits among the flowref case constants.
     */
    String SEND_USER_CONTENT_MSG = "bookingorder_contractPost"; // 和患者沟通接口
    String CASE_QUICKREPLY_TEMPLATE = "flowref_quickReplyTemplate";
    /**
     * The RP-suffixed name points at quickreply4doctorworkstation, a different value from
     * CASE_QUICKREPLY_TEMPLATE on the line above; the same pairing repeats for the article
     * constants just below.
     */
    String CASE_QUICKREPLY_TEMPLATERP = "flowref_quickreply4doctorworkstation";
    String CASE_ARTICEL4QUICK_REPLY = "flowref_article4QuickReply"; // 快捷回复文章
    /**
     * Counterpart of CASE_ARTICEL4QUICK_REPLY: article4doctorworkstationnew rather than
     * article4QuickReply. The spelling ARTICEL is part of both names as they stand.
     */
    String CASE_ARTICEL4QUICK_REPLYRP = "flowref_article4doctorworkstationnew";
    String SET_GRAD_CASE_OPEN = "flowref_setOrderPoolSwitch"; // 抢单开关
    String SET_NEWCASE_NOTICE_OPEN = "flowref_setNewCaseNoticeOpen"; // 新病例提醒开关
    String FLOW_REF_GET_GROUP_LIST_BY_PATIENT = "flowref_getGroupListByPatient";
    String DOCTOR_RESETPWD = "doctoruser_resetPassWord";
    String DOCTOR_VALIDKEY = "doctoruser_validKey4RePassword";
    /**
     * The value asks isHasRegroupRelationShip under the patientcasediscussion prefix; the word
     * flow in the constant name does not appear in the value.
     */
    String GETISHAVEFLOW = "patientcasediscussion_isHasRegroupRelationShip";
    String FLOWREF_GETREFUNDLIST = "flowref_getRefundList";
    String FLOWREF_ISSHOWREFUNDBTN = "flowref_isShowRefundBtn";
    String FLOWREF_SUBMITDOCTORREFUND = "flowref_submitdoctorrefund";

    /****************************文章推送控制台*******************************************************/
    String GET_ARTICLE_CATEGORY_LIST = "doctorarticle_getArticleCategoryList";
    /**
     * All constants in this article block use the doctorarticle prefix, except the two share
     * constants, which use patientclub.
     */
    String GET_ARTICLE_LIST = "doctorarticle_getQuoteArticleList";
    String DELETE_ARTICLE = "doctorarticle_deleteArticleByPhone";
    String ADD_ARTICLE_CATEGORY = "doctorarticle_addArticleCategory";
    String GET_ARTICLE_DETIAL = "doctorarticle_getArticleDetailNew";
    /**
     * The two share constants differ in target and suffix: shareArticle2PatientsNew versus
     * shareArticle4Groups.
     */
    String PATIENTCLUB_SHARE_ARTICLE_2PATIENTS = "patientclub_shareArticle2PatientsNew";
    String PATIENTCLUB_SHARE_ARTICLE_2GROUP = "patientclub_shareArticle4Groups";
    String CREATE_OR_MODIFY_ARTICLE_BY_PHONE = "doctorarticle_createOrModifyArticleByPhone";
    String DOCTORARTICLE_GET_FACULTY_LIST = "doctorarticle_getFacultyList";
    String DOCTORARTICLE_GET_ARTICLE_LIST_BY_FACULTY = "doctorarticle_getArticleListByFaculty";
    String DOCTORARTICLE_QUOTEARTICLE = "doctorarticle_quoteArticle";
    String DOCTORARTICLE_CANCELQUOTEARTICLE = "doctorarticle_cancelQuoteArticle";

	/*************************************************************************************************/

    /*************************************************************************************************/
    String SYC_GETSTATUSANDSERVERIDS = "syncaddshare_getStatusAndServerIds";
    String SYNC_GETBASEINFOSWITHLOCALDATA = "syncaddshare_getBaseInfosWithLocalData";
    /**************************************************************************************************/

    /****************************************患者信息接口********************************************/
    String FETCH_ALL_PATIENT_CASE_IDS = "patientcase_getDoctorAllPatientCaseIds"; // 获取全部病例的服务器ID

    /**
     * Mirrors FETCH_ALL_PATIENT_CASE_IDS, but under patientclub instead of patientcase and with
     * getDoctorAllPatientIds as the operation.
     */
    String FETCH_ALL_PATIENT_IDS = "patientclub_getDoctorAllPatientIds";// 获取全部模块患者的服务器ID

    String GET_GROUP_LIST_BY_USER_ID = "doctorpatientsignin_getGroupListByUserId";// 获取分组签约列表

    String DOWN_PATIENT_CASE_INFO = "patientcase_getPatientInfoByPatientIds"; // 获取患者信息

    /**
     * Carries the same operation name, getPatientInfoByPatientIds, as DOWN_PATIENT_CASE_INFO; only
     * the prefix differs (patientclub versus patientcase), so the two strings are distinct.
     */
    String DOWN_PATIENT_INFO = "patientclub_getPatientInfoByPatientIds";


    /************************************************************************************************/

    /************************************************************************************************/
    String LOGIN = "doctoruser_loginbynameandpwd";
    /**
     * Also a doctoruser value, like LOGIN, but its operation is unBind4ReLogin and not a login
     * call.
     */
    String UNBIND4RELOGIN = "doctoruser_unBind4ReLogin";
    String REGISTER = "doctoruser_register";
    String DOCOR_INFO = "doctoruser_getDoctorInfos";
    String DOC_CHECK_PWD = "doctoruser_validLogin4Acount";
    /**
     * The first-login pair (sendverifycodebyuserid, then verifycodebyuserid) keys on a user id,
     * while the quick-login pair below keys on a mobile number.
     */
    String REQUEST_FIRSTLOGIN_VALIDKEY = "doctoruser_sendverifycodebyuserid"; // 首次登录获取验证码
    String VERIFY_VALIDKEY_FOR_FIRSTLOGIN = "doctoruser_verifycodebyuserid"; // 首次登录校验验证码
    String REQUEST_QUICKLOGIN_VALIDKEY = "doctoruser_sendverifycodebymobile"; // 快捷登录获取验证码
    /**
     * Unlike VERIFY_VALIDKEY_FOR_FIRSTLOGIN, the value here is loginbymobile rather than a
     * verify-code operation.
     */
    String VERIFY_VALIDKEY_FOR_QUICKLOGIN = "doctoruser_loginbymobile"; // 快捷登录
    /**
     * The name says level 4, but the value is isLevel3Or4.
     */
    String ISLEVEL4 = "doctoruser_isLevel3Or4";
    String INDEX_GETMSGREMIND = "index_getmsgremind"; // 督大夫，待办事项
    String INDEX_SETTELVISITSTATE = "index_setTelVisitState";
    String REG_AUTH_CODE = "doctoruser_sendKeyForRegister"; // 注册获取验证码
    /**
     * A different operation from REG_AUTH_CODE: getValidKey4PWD rather than sendKeyForRegister,
     * both under doctoruser.
     */
    String REG_AUTH_CODE_ZHMM = "doctoruser_getValidKey4PWD"; // 找回密码获取验证码
    String REGIST_DOCOTR = "doctoruser_doctorAuthApplicationSecond"; // 注册医生验证/完善信息

    String DOCTOR_APPLY = "doctoruser_doctorAuthApplication"; // 医生认证信息申请

    /**
     * Shares its trailing comment with DOCTOR_APPLY, but holds doctorAuthUser, not
     * doctorAuthApplication, so the two are distinct identifiers.
     */
    String DOC_AUTH_USER = "doctoruser_doctorAuthUser"; // 医生认证信息申请
    String GET_SHARE_DOCTOR_LIST = "patientcase_getShareDoctorList"; // 分享医生列表
    String EXIT_SHARE_PATIENT = "patientcase_exitPatientCaseShare"; // 不分享此患者
    String INDEX = "doctoruser_getUserInfo4NewIndex"; // 首页医生信息接口(新)
    String MODIFI_DOC_INFO = "doctoruser_modifyDoctorInfo"; // 修改医生基本信息
    String GETMESSAGELIST = "doctormessage_getInboxMsgList"; // 消息列表
    String SHOWMESSAGEDETAIL = "doctormessage_getMsgByMsgId"; // 消息详情
    String SHOWREDPOINT = "doctormessage_hasUnreadMsg"; // 是否有未读消息
    String DOCTORMESSAGE_MARKREADBYUSERID = "doctormessage_markReadByUserId"; // 标记消息已读
    /**
     * One of the few values under the main prefix; UPLOAD_MAIN and UPLOAD_MAIN_ARTICLE use it too.
     */
    String PATIENT_IMAGE_ADD = "main_addAttachment"; // 根据attachmentId添加病历附件
    String PATIENT_CASE_ADD = "patientcase_newPatientCase"; // 新建病例
    String PATIENT_CASE_IS_EXIST = "patientcase_isExistPatientCourseContentAttachmentId";
    String PATIENTCASE_GET_PATIENT_CASE_TEMPLATE = "patientcase_getPatientCaseTemplate"; // 病例模板
    String NEW_GROUP = "patientclub_newGroup"; // 新建分组
    String ADD_GROUP_MEMBERS = "patientclub_addGroupMembers"; // 添加分组成员
    /**
     * The value is updateMember under patientclub, whatever the trailing comment says.
     */
    String PATIENT_UPDATE = "patientclub_updateMember"; // 新建患者
    String SAVE_WITHDRAW_INFO = "doctoruser_savewithdrawinfo"; // 保存提现账号
    /**
     * The value is a getter, getIncomeAndWithdrawAccountAmount, not a withdrawal action.
     */
    String WITH_DRAW = "doctoruser_getIncomeAndWithdrawAccountAmount"; // 提现
    String WITH_DRAW_DETAIL = "doctoruser_getSettleOrders"; // 提现明细
    String MODIFYANDSENDMESSAGE4PATIENT = "patientclub_modifyPhoneAndSendSMS4PatientCase"; // 修改手机号发送短信
    String SENDMESSAGE4PATIENT = "patientclub_sendSMS4PatientCase"; // 仅发送短信
    String TERMS_OFSERVICES = "doctoruser_getServiceHtml"; // 服务条款
    String SUBSIDY_SERVICE_HTML = "doctoruser_getSubsidyServiceHtml";
    String ABOUT = "doctoruser_getAboutHtml4Doctor"; // 关于
    String PATIENT_DEL = "patientcase_deletePatientCaseByDoctor"; // 删除病例
    String GETPATIENTCASEANDROID = "patientclub_getAttachmentList"; // 病历列表
    String PATIENT_COURSE_ADD = "patientcase_newPatientCourseWithAllDetail"; // 新建病程
    /**
     * Has the same trailing comment as PATIENT_COURSE_ADD but a different prefix and operation
     * (patientcasediscussion, addPatientCourse4PatientCase), so the two are separate identifiers.
     */
    String PATIENT_COURSE_ADD_new = "patientcasediscussion_addPatientCourse4PatientCase"; // 新建病程
    String PATIENT_COURSE_UPDATE = "patientcasediscussion_updatePatientCourse";//编辑病程
    String PATIENT_SUGGEST_ADD = "patientcasediscussion_addSuggestion4PatientCase"; // 添加建议
    String PATIENT_SUGGEST_UPDATE = "patientcasediscussion_updatePatientCaseSuggestion"; // 编辑建议
    String PATIENT_REF_ADD = "patientcase_newPatientCaseRef";
    String SELVOTEC_SET_DEVICE_TOKEN = "doctoruser_setDeviceToken"; // 发送token
    String ACCOUNT_BALANCE = "doctoruser_getSettleAccountAmount"; // 医生账户余额
    /**
     * The value spells Accout, which differs from the Account in ACCOUNT_BALANCE on the line
     * above.
     */
    String ACCOUNT_BALANCE_DETAIL = "doctoruser_getSettleAccoutItems"; // 医生账户余额明细
    String HEALTHRECORD4PATIENT = "doctorxfollowup_getHealthRecord4Patient"; // 获取三诊患者信息（诊断跟踪信息）
    String COMPLETEBOOKINGORDER = "bookingorder_completeBookingOrder"; //确认已电话咨询
    String BANK_SEARCH_BANK_BY_KEY = "bank_searchbankbykey"; // 搜索银行卡
    String BANK_GET_BANK_INFO_4_CARDNO = "bank_getbankinfo4cardno"; // 根据银行卡号查询银行名称、银行缩写和是否为储蓄卡
    String INDEX_GET_FLOW_PUSH_MSG = "index_getFlowPushMsg"; // 获取流程推送消息
    String BANK_GET_PAYMENT_BANK_LIST = "bank_getpaymentbanklist"; // 获取银行列表
    String GET_BASE_INFO = "doctoruser_getBaseInfo"; // 获取用户基本信息
    String DOC_BANKCARD = "doctoruser_getbankcardinfo"; //获取银行卡信息
    String GET_VERIFY_CODE_4BANK = "doctoruser_getverifycode4changebankcard"; // 更换银行卡获取验证码
    String CHECK_GET_VERIFY_CODE_4BANK = "doctoruser_checkverifycode4changebankcard"; // 更换银行卡校验验证码
    /**
     * Matches CASE_DETAIL's operation name, but under the newflow prefix.
     */
    String GET_CASEPOST_LIST = "newflow_getCasePostListBySpaceIdAndPaitentId";//功能名:获取讨论区帖子列表

    String SYNC_PATIENT_CASE = "patientcase_getPatientCaseModifyVerOffline"; // 同步病例

    String SYNC_PATIENT_COURSE = "patientcase_getPatientCourseModify2Client"; // 同步病程

    String SYNC_PATIENT_CASE_REF = "patientcase_syncPatientCaseRef"; // 同步病例参考

    /**
     * Together with the other SYNC_ constants here, these values split between the patientcase
     * prefix (case, course, case ref) and the patientclub prefix (group, patient).
     */
    String SYNC_PATIENT_GROUP = "patientclub_batchSynchronizeGroup"; // 根据患者病历分组ID列表批量更新患者病历分组

    String SYNC_PATIENT = "patientclub_batchSyncPatient"; // 同步患者

    String GET_DOCTOR_HONOR = "doctoruser_getDoctorHonor";

    /**
     * The same operation as GET_DOCTOR_HONOR, with a 4WxHeart suffix that makes it a separate
     * string.
     */
    String GET_DOCTOR_HONOR_4_WXHEART = "doctoruser_getDoctorHonor4WxHeart";

    String DOCTOR_USER_GET_DISEASE_SERVICE_STAR = "doctoruser_getDiseaseServiceStar";


    // 病例分享接口
    String SHARE_MY_PATIENT_CASE = "patientcase_shareMyPatientCase";

    // 获取所有分组
    String GET_ALL_GROUPS = "patientclub_getAllGroups";

    // 更新分组
    String PATIENT_GROUP_ADD = "patientclub_updateGroup";
    /** ****************************************版本更新**************************************************** */
    String INDEX_CHECKUPDATE = "index_checkUpdate"; // 判断版本更新接口
    String APP_VERSION = "doctoruser_getAppVersion";// 更新日志接口
    /*************************************************************************************************/

    String GET_BRAND_INTRODUCTION = "doctoruser_getDoctorHonorH5Page";//品牌介绍

    /****************************************购药************************************************/
    String MEDICINE_GETTOTALDRUGCATALOGUENUM = "medicine_getTotalDrugCatalogueNum";
    String RECIPE_SEARCHDRUG_KEYWORDS = "recipe_searchDrugKeyWords";
    String RECIPDETAIL_GETRECIPEDETAILLIST = "recipedetail_getRecipeDetailList";//<处方笺>根据处方Id查询处方列表
    String RECIPE_SEARCHDRUGS = "recipe_searchDrugs";
    String RECIPEDETAIL_GETMEDICINESERVICEFEELIST = "recipedetail_getMedicineServiceFeeList";//<处方笺>获取药品服务费列表
    String COMMON_MEDICINE_LIST = "recipe_showCommonUseDrugs";
    String RECIPE_VERIFY_CODE = "recipe_isValidVerifyCode";
    String CHECK_RECIPE_CODE = "recipe_setdoctorcode4recipe";
    String DOCTOR_AD_SPLASH = "recipe_doctorOnlineHospitalSplash";//<处方笺> 获取开启处方笺的广告闪屏
    /*************************************************************************************************/


    /*************************************************************************************************/
    String Get_ORCODE = "doctoruser_getWeixQrCodeUrl"; // 获取二维码图片地址
    /**
     * The only mixed-case constant name in this block. Its value, getCompressionSetting, is under
     * doctoruser like Get_ORCODE above it.
     */
    String GetCompressionSetting = "doctoruser_getCompressionSetting";
    /*************************************************************************************************/

	/*************************************************************************************************/
    String UPLOAD_MAIN = "main_uploadAttach";
    /**
     * Differs from UPLOAD_MAIN by the 4article suffix and the lowercase attach spelling; string
     * equality is case-sensitive, so uploadAttach and uploadattach are different spellings.
     */
    String UPLOAD_MAIN_ARTICLE = "main_uploadattach4article"; // 文章上传附件
	/*************************************************************************************************/

	/*************************************************************************************************/
    String SETNEWTEMPLATE = "flowref_setNewTemplate";
	/*************************************************************************************************/

    /******多点执业********/
    String PHA_GET_DOCTOR_CLUSTER_INFO = "doctorcluster_getdoctorclusterinfo";
    /**
     * Most PHA_ constants use the doctorcluster prefix;
     * PHA_PATIENTCASEDISCUSSION_GETCOOPERATIONANDCLUSTERLIST and PHA_TRANSFER_LIST use
     * patientcasediscussion.
     */
    String PHA_MY_DOCTOR_GROUP_LIST = "doctorcluster_getDoctorClusterListByUserId";//获取医生所属执业点集团列表
    String PHA_ADD_DOCTOR_CLUSTER = "doctorcluster_adddoctorcluster";
    String PHA_PATIENTCASEDISCUSSION_GETCOOPERATIONANDCLUSTERLIST = "patientcasediscussion_getCooperationAndClusterList";//获取执业点转诊列表和同事列表
    String PHA_EDIT_DOCTOR_CLUSTERINFO_LIST = "doctorcluster_editdoctorclusterinfo";//修改执业点集团下的执业点或非执业点
    String PHA_TRANSFER_LIST = "patientcasediscussion_getReferralList";//获取转诊列表
    String PHA_DOCTORCLUSTER_DELETEDOCTORCLUSTER = "doctorcluster_deletedoctorcluster";// 删除执业点集团
    String PHA_DOCTORCLUSTER_GETCLUSTERDOCTORINFO = "doctorcluster_getclusterdoctorinfo";//获取执业点医生信息
    String PHA_DOCTORCLUSTER_ISDOCTORCLUSTEROVERRANGING = "doctorcluster_isdoctorclusteroverranging";
    String PHA_DOCTORCLUSTER_ADDDOCTORCLUSTERMEMBERS = "doctorcluster_adddoctorclustermembers";//添加执业点医生
    /**
     * The name begins PHA_OCTORCLUSTER as written; its value is
     * doctorcluster_deletedoctorclustermembers.
     */
    String PHA_OCTORCLUSTER_DELETEDOCTORCLUSTERMEMBERS = "doctorcluster_deletedoctorclustermembers";//删除执业点医生
	/*************************************************************************************************/

	/*************************************************************************************************/
    /******诊后服务器接口********/
    String PATIENTFILE_ISSHOWNEWSHARE = "patientcase_isShowNewShare";
	/*************************************************************************************************/

	/*************************************************************************************************/
    String TEL_CONSULT_GET_ORDER_DETAIL = "payment_getTelOrderDetail"; // 医生查看电话咨询详情
    /*************************************************************************************************/

    /**************************************预约********************************************/
    String GETBOOKINGORDERWAIT = "bookingorder_getWaitBookingOrderList";//功能名:等待接诊患者
    String GETBOOKINGORDER_HISTORY = "bookingorder_getBookingOrderHistoryList";//功能名:历史服务
    String GETBOOKINGORDERQUEUEING = "bookingorder_getQueueBookingOrderList";//功能名:排队中
    String CONFIRMBOOKINGORDER = "bookingorder_confirmBookingOrder"; // 确认接诊指定预约单
    String CANCELBOOKINGORDER = "bookingorder_denyBookingOrder"; // 拒绝接诊预约单
    /**
     * Both deny constants share the denyBookingOrder stem, and the 4NoTime suffix is what tells
     * the two values apart.
     */
    String CANCELBOOKINGORDER4NOTIME = "bookingorder_denyBookingOrder4NoTime"; // 无时间拒绝接诊订单
    String GETLISTCOUNT = "bookingorder_getBookingOrderStat"; // 获取预约单各种状态数量集合
    String SHOWBOOKINGORDERDETAIL = "bookingorder_getBookingOrder"; // 显示预约单详情
    String ALL_TELORDER = "payment_getCntOfTelOrder"; // 获取电话订单各种状态数量集合
    String ALL_TELORDERLIST = "payment_getOrderList"; // 获取指定订单列表
    String ALL_TEL_MSG = "payment_getMsgItemList"; // 获取医生文本回复模板列表
    String ALL_TEL_MSG_SEND = "payment_sendMsg"; // 发送短信
    /**
     * Identical to GET_3SERVICE_MSG further down, so these two names carry one value.
     */
    String ALL_TELORDERSPACE = "payment_get3ServiceMsg"; // 获取医生开关服务(电话、图文、远程门诊)的状态和价格
    String ALL_TELORDERDETAIL = "payment_getOrderDetail"; // 获取订单详情
    String ALL_TELORDER_CFT = "payment_confirmTime"; // 确认时间
    String ALL_TELORDER_SD = "payment_seeDisease"; // 查看患者病历
    String ALL_TELORDER_RD = "payment_refuseDisease"; // 通过患者申请，和拒绝继续咨询
    /**
     * GDPR and MDPR are read and modify counterparts: getDoctorPhoneRange and
     * modifyDoctorPhoneRange.
     */
    String ALL_TELORDERDE_GDPR = "payment_getDoctorPhoneRange"; // 获取医生设置的电话订单咨询价格和时间参数
    String ALL_TELORDERDE_MDPR = "payment_modifyDoctorPhoneRange"; // 修改医生电话咨询价格和时间参数
    String ALL_TELORDERDE_GETSS = "payment_getSpaceSchedule"; // 获取出诊安排
    String ALL_TELORDERDE_ADDSCHEDUL = "payment_addSchedule"; // 添加出诊安排
    String ALL_TELORDERDE_MDS = "payment_modifyDoctorSchedule"; // 修改出诊安排
    String ALL_TELORDERDE_DDS = "payment_deleteDoctorSchedule"; // 删除出诊安排
    String ALL_TELORDERDFWTK = "payment_getOpenServiceConditionMsg"; // 获取开通服务条件
    String MODIFY_USER_CLINIC_MSG = "bookingorder_modifyDiagnoseNote"; // 修改停诊的时间和原因
    /**
     * The value spells doRree as it stands.
     */
    String ALL_TELORDERDOREE = "payment_doRree"; // 医生二次确认是否退款
    String ALL_TELORDERDE_UPD = "payment_updateProduct"; // 医生修改产品
    String GET_OPEN_SERVICE_MSG = "bookingorder_getOpenServiceMsg"; // 获取医生开关服务的状态和价格（诊后用)
    String GETBOOKINGNEED = "bookingorder_getPendBookingOrderList"; // 获取需处理的预约单列表
    String GETHEALTHYDAIRY = "patientclub_getPatientHealthRecordInfo"; // 功能名:获取患者的健康日记
    String ALL_TELORDERDADDPRODUCT = "payment_addProduct"; // 用户主动申请产品

    // 复诊提醒部分
    String GETALLFLOWS = "flowref_getOtherAllFlows"; //功能名:根据状态获取患者的讨论区列表
    String GETZIXUNLIST = "patientcasediscussion_getZiXunContent";//功能名:获取咨询内容
    String GETARTICLEDETAIL = "patientclub_getArticleDetail"; // 功能名:获取文章的详情
    String ADD_PICTURE_TO_FLOW = "flowref_addPictureToFlow"; // 向患者的流程中添加图片
    String UPLOAD_SOUND = "flowref_uploadSound"; // 向患者的流程中添加沟通语音
    String GET_FOLLOWUP_PLAN = "followup_getFollowupPlanByPatient"; // 获取复诊提醒
    String FOLLOWUP_GETFOLLOWU_TIME_CONTENT = "followup_getSendedFollowupStartTimeAndDefaultContent"; // 获取随访开始时间和默认内容
    String SEND_FUTTHER_NOTIFICATION = "followup_createFollowupAndJoinPatient"; // 发送复诊提醒
    /**
     * Same value as ALL_TELORDERSPACE; its trailing comment describes it differently, but the
     * strings are equal.
     */
    String GET_3SERVICE_MSG = "payment_get3ServiceMsg"; // 功能名:获取三种预约单服务的信息
    String PATIENTCLUB_GET_ALL_GROUP_WITHMEMBER = "patientclub_getAllGroupWithMember"; // 功能名:获取全部分组及成员

    // 随访
    String MULTIFOLLOWUP_GETREGROUPXFOLLOWUPCONF = "multifollowup_getRegroupXfollowupConf";
    String MULTIFOLLOWUP_SAVEORUPDATEREGROUPXFOLLOWUPCONF = "multifollowup_saveOrUpdateRegroupXfollowupConf";
    String MULTIFOLLOWUP_GETARTICLETASKCONTENT = "multifollowup_getArticleTaskContent";
    String MULTIFOLLOWUP_SENDARTICLETASK = "multifollowup_sendArticleTask";
    String MULTIFOLLOWUP_GETREMINDTASKCONTENT = "multifollowup_getRemindTaskContent";
    String MULTIFOLLOWUP_SENDREMINDTASK = "multifollowup_sendRemindTask";
    /**
     * Every constant in this follow-up block uses the multifollowup prefix; this one sorts group
     * indexes, while the others get, save or send.
     */
    String MULTI_FOLLOW_UP_SORT_GROUP_INDEX = "multifollowup_sortGroupIndex";

    String WARM_HEART_LIST_INFO_HEADER = "doctorpresent_myWarmHeart"; // 获取我收到的所有心意顶部信息
    /**
     * The header, list and detail values all use the doctorpresent prefix.
     */
    String WARM_HEART_LIST_INFO_OTHER = "doctorpresent_loadMoreOrderList"; // 获取我收到的所有心意列表
    String WARM_HEART_LIST_INFO_DETAIL = "doctorpresent_warmHeartOrderDetail"; // 获取心意详情
    String GET_SPACE_BOOKING_REQUIREMENT = "bookingorder_getSpaceBookingRequirement"; // 获取空间的预约条件

    String BOOKINGORDER_GETCHUZHENLIST = "bookingorder_getChuzhenList"; // 获取医生设置的出诊信息列表
    String BOOKINGORDER_GETTINGZHENLIST = "bookingorder_getTingzhenList"; // 获取医生设置的停诊信息列表
    String BOOKINGORDER_MODIFYCHUZHEN = "bookingorder_modifyChuzhen"; // 修改出诊信息
    String BOOKINGORDER_GETSTOPWORKREASON = "bookingorder_getStopWorkReason"; // 获取停诊理由
    String BOOKINGORDER_MODIFYTINGZHEN = "bookingorder_modifyTingzhen"; // 修改停诊信息
    String ADMINCONFIRM = "bookingorder_adminConfirm"; // 管理员确认预约单
    String BREAKBOOKINGORDER = "bookingorder_breakBookingOrder"; //断开预约单
    /**
     * The value adds Hdf to the operation name, isHdfAdminConfirmOrder, which the constant name
     * does not reflect.
     */
    String ISADMINCONFIRMORDER = "bookingorder_isHdfAdminConfirmOrder"; // 是否为管理员确认的预约单
    String SEND_USER_STOP_CLINIC_MSG = "bookingorder_setStopDiagnoseNote"; // 设置停诊
    String DOCTOR_USERLIST = "doctoruser_getUsers4PWD"; // 找回密码获取用户列表

    /** **************************************问卷********************************************* */
    String GET_SCALE_LIST = "scale_getScaleList";
    String MANAGE_QUESTIONNAIRE_LIST = "scale_showScaleList";
    String MANAGE_QUESTIONNAIRE_DELETE = "scale_deleteScale";
    /**
     * Both questionnaire delete constants use the scale prefix, but the NEW one holds deletePoint,
     * not deleteScale.
     */
    String MANAGE_QUESTIONNAIRE_DELETE_NEW = "scale_deletePoint";
    String SCALE_DETAIL = "scale_getPreViewOfScale"; // 问卷预览
    String SEND_SCALE = "scale_createScaleIssue"; // 发送问卷

    /** **************************************导出问卷********************************************* */
    String SCALE_EXPORT_QUESTIONNAIRES = "scale_exportQuestionnaires";
    String SELECT_PATIENT_SEND_TABLE_VALUE = "scale_getPatientsByGroupId";
    String SCALE_CHECKEXPORTINGINFO = "scale_checkExportingInfo";
    String PATIENTCLUB_GETALLREGROUPSBYTYPE = "patientclub_getAllRegroupsByType";
    /**
     * Two patientclub values sit in this scale export block alongside scale_ ones.
     */
    String PATIENTCLUB_POST_EXPORT_REQUEST = "patientclub_postExportRequest";
    String GET_PATIENTSIGNIN_LIST = "flowref_getPatientSigninListVerTwo"; // 功能名:获取签约列表
    String GET_PATIENT_SIGNIN_STATUS_LIST = "flowref_getPatientSigninStatusList"; // 功能名:获取患者签约状态列表
    String GET_PATIENTSIGNIN_DETAIL = "flowref_showPatientSigninDetail"; // 已签约患者详情
    /** **************************************微信心意********************************************* */
    String GET_WX_HEART_INTRO = "WxServiceStart_getWxHeartIntro"; // 获取微信心意介绍

    /** **************************************签约团队********************************************* */
    String DOCTORTEAM_GETMYDOCTORTEAMLISTBYSPACEID = "doctorteam_getMyDoctorTeamListBySpaceId"; // 获取签约团队列表

    /**
     * Despite the PHA_ name, the value is under the doctorteam prefix.
     */
    String PHA_ADD_DOCTOR_TEAM = "doctorteam_addDoctorTeam"; // 添加团队
    String DOCTORTEAM_GETDOCTORTEAMINFOBYTEAMID = "doctorteam_getDoctorTeamInfoByTeamId"; // 获取团队详情
    String DOCTORTEAM_GETDOCTORTEAMMEMBERSBYTEAMID = "doctorteam_getDoctorTeamMembersByTeamId"; // 获取团队成员
    String DOCTORTEAMRECEPTION_GETTEAMSPACEINFOLIST = "doctorteamreception_getTeamSpaceInfoList"; // 查看可定制团队
    /**
     * The name says EXPERT, but the value is deleteDoctorTeam.
     */
    String DELETE_DOCTOR_EXPERT = "doctorteam_deleteDoctorTeam"; // 删除团队
    String PHA_EDIT_DOCTOR_TEAM = "doctorteam_editDoctorTeam"; // 编辑团队
    String GET_TEAM_FOR_EDIT_INFO = "doctorteam_getEditdTeamDetail"; // 获取待编辑的团队详情
    String GET_GROUP_CDETAIL_INFO = "doctorteam_getDoctorClusterInfoByClusterId";
    /**
     * Both this and GET_GROUP_CDETAIL_INFO are doctorteam values that refer to doctor clusters.
     */
    String MY_DOCTOR_GROUP_BY_SELF = "doctorteam_getmydoctorclusterlistbyspaceid";

    /** **************************************查询医生********************************************* */
    String QUERY_DOCTOR_LIST = "doctoruser_getSearchDoctorInfo";
    String QUERY_DOCTOR_NAME_BY_SPELL = "doctoruser_searchDoctorNameBySpell";
    String QUERY_GROUP_DOCTOR_LIST = "doctoruser_getGroupDoctorInfo";

    String ISSENDMESSAGE = "patientclub_isSendSMS"; // 是否发送短信
    String UPDATE_USER_HEAD = "doctoruser_updateDoctorHeadImage"; // 更新医生头像
    String ALL_TELORDER_UPDATETIME = "payment_updateTime"; // 更新时间
    String ALL_TELORDER_GPL = "payment_getProductList"; // 获取产品列表
    String VIP_SERVICE_INFO = "consultation_getConsultationAndReservationInfos"; // 获取会诊,转诊等列表

    /** *********************图文咨询部分 ***************************************************************** */
    String CONSULTATION_OUTPATIENTCHANGEPRICE = "consultation_outPatientChangePrice";  //	未激活用户变更电话咨询价格
    String CONSULTATION_ONBUSINESSSHOW = "consultation_onBusinessShow";//	未激活用户展示图文咨询
    /**
     * The name follows the ALL_TELORDER_ pattern, but the value uses the flowref prefix.
     */
    String ALL_TELORDER_GDS = "flowref_getPatientDetailStatus";//	获取患者详情状态

    /** *********************家庭医生 ***************************************************************** */
    String DOCTORFAMILYDOCTOR_APPLYFOR_SERVICE = "doctorfamilydoctor_applyfamilydoctorservice";
    String DOCTORFAMILYDOCTOR_CHECK_INFO = "doctorfamilydoctor_checkServiceStatus";
    String DOCTORFAMILYDOCTOR_CONSULTLIST = "doctorfamilydoctor_webconsultationlist";
    String DOCTORFAMILYDOCTOR_CPMPLETE_PATIENT_MSG = "doctorfamilydoctor_invitedoctor";
    String DOCTORFAMILYDOCTOR_DEPARTMENT_LIST = "doctorfamilydoctor_hospitalfacultylist";
    String DOCTORFAMILYDOCTOR_FLOW_TOP_ASK = "doctorfamilydoctor_askOtherDoctorToGiveAnswer";
    String DOCTORFAMILYDOCTOR_GETPATIENTDOSINFO4DOCTOR = "doctorfamilydoctor_getPatientDosInfo4Doctor";
    /**
     * All family doctor constants share the doctorfamilydoctor prefix, but the suffixes do not
     * always match the names, for example GET_CALL_MSG holding doctorpatientinfo.
     */
    String DOCTORFAMILYDOCTOR_GET_CALL_MSG = "doctorfamilydoctor_doctorpatientinfo";
    String DOCTORFAMILYDOCTOR_ORDERLIST = "doctorfamilydoctor_getMemberFinanceInfo";
    String DOCTORFAMILYDOCTOR_PHONELIST = "doctorfamilydoctor_phonelist";
    String DOCTORFAMILYDOCTOR_REQUEST_CALL = "doctorfamilydoctor_applydialback";
    String DOCTORFAMILYDOCTOR_USE_NUM = "doctorfamilydoctor_replycount";

    /** *********************撮合订单 ***************************************************************** */
    String DOCTOR_OPERATION_GET_ORDERLIST_4_LOWER_DOCTOR = "doctoroperation_getorderlist4lowerdoctor"; //	低级医生获取订单列表
    String DOCTOR_OPERATION_GET_ORDERDETAIL_4_LOWER_DOCTOR = "doctoroperation_getorderdetail4lowerdoctor"; //	低级医生获取订单详情
    String DOCTOR_OPERATION_LOWER_DOCTOR_ACCEPT_ORDER = "doctoroperation_lowerdoctoracceptorder"; //	低级医生接单
    String DOCTOR_OPERATION_CONFIRM_HOSPITAL_TIME = "doctoroperation_confirmhospitaltime"; //	确认就诊时间

    String DOCTOR_REVECTION_GET_EVECTION_NETS_AND_PATIENS = "doctorevection_getEvectionNetsAndPatiens"; //	专家出诊网点及病例列表

    String DOCTOR_REVECTION_PUBLISH_EVECTION = "doctorevection_publishevection";//专家出诊发布病例

    String DOCTOR_REVECTION_SET_FACETREAT_TIME = "doctorevection_setFaceTreatTime";//设置面诊时间
    
    /**
     * The DOCTOR_REVECTION_ names cover two prefixes: doctorevection here and there, and
     * doctoroperation for several of the constants below.
     */
    String DOCTOR_REVECTION_GET_COOPERATE_HOSPITAL_LIST = "doctoroperation_getcooperatehospitallist";//获取合作医院中心列表
    String DOCTOR_REVECTION_ADD_LOWER_DOCTOR = "doctoroperation_addlowerdoctor"; //添加下级医生
    String DOCTOR_REVECTION_SELECTOR_LOWER_DOCTOR = "doctoroperation_selectlowerdoctor";//选择分配给哪个下级医生
    String DOCTOR_REVECTION_ORDER_DETAIL = "doctoroperation_getorderdetail4expert";//专家会诊单详情
    String DOCTOR_REVECTION_DOCTUMENT_DETAIL = "doctoroperation_getdocumentdetail";//病例详情
    String DOCTOR_REVECTION_ADD_CREATE_DOCTUMENT = "doctoroperation_createdocument";//添加病历
    String DOCTOR_REVECTION_ADD_COOPERATE_HOSPITAL = "doctoroperation_addcooperatehospital";//添加合作中心
    String DOCTOR_REVECTION_GET_PATIENTINFO = "doctorevection_getPatientInfo";

    String DOCTOR_REVECTION_GET_ORDER_PATIENTS_OF_NET = "doctorevection_getOrderPatientListOfNet";//专家出诊获取网点的预约病例

    /**
     * The only doctorchecksheet value in the interface.
     */
    String DOCTOR_CANCEL_CHECK_ORDER = "doctorchecksheet_cancelCheckSheet";//取消开单审核

    /** *************************************************************************************************** */

    String GET_ALL_NEED_RECEIVE_WARMHEART = "doctorpresent_getAllNeedReceiveWarmHeart";

    String RECEIVE_PRESENT = "doctorpresent_receivepresent";

    // 微信服务起点
    String WX_SERVICE_STAR_GETREWARDTITLE = "WxServiceStart_getRewardTitle";
    /**
     * The values in this block start with WxServiceStart, wxServiceStart or wxservicestart; Java
     * string comparison is case-sensitive, so these prefixes are three different strings.
     */
    String WX_SERVICE_STAR_GETREWARDRULE = "wxServiceStart_getRewardRule";
    String WX_SERVICE_STAR_GETSHAREINVITEINFO = "WxServiceStart_getShareInviteInfo";
    String WX_SERVICE_STAR_GETPATIENTSIGNINCNTINFO = "WxServiceStart_getPatientSigninCntInfo";
    String WX_SERVICE_STAR_GETINVITELIST = "wxServiceStart_getMyInviteList";
    String WX_SERVICE_STAR_GETSECONDINVITELIST = "wxServiceStart_getMySecondInviteList";
    String WX_SERVICE_START_GET_BUBBLE_INFOS_4_NOT_ACHIEVE_AIM = "wxservicestart_getbubbleinfos4notachieveaim";
    String WX_SERVICE_START_GET_BUBBLE_INFOS_4_INACTIVE = "wxservicestart_getbubbleinfos4inactive";

    // 药企活动
    String PHARMAACTIVITY_ACTIVITYSIGNUP = "pharmaactivity_activitySignUp";
    String PHARMAACTIVITY_GETACTIVITYARTICLE4TEXTLIST = "pharmaactivity_getActivityArticle4TextList";
    String PHARMAACTIVITY_GETACTIVITYARTICLE4VIDEOLIST = "pharmaactivity_getActivityArticle4VideoList";
    String PHARMAACTIVITY_GETACTIVITYINDEXINFO = "pharmaactivity_getActivityIndexInfo";
    String PHARMAACTIVITY_GETACTIVITYINTROINFO = "pharmaactivity_getActivityIntroInfo";
    String PHARMAACTIVITY_GETACTIVITYSCALESLIST = "pharmaactivity_getActivityScalesList";
    /**
     * The pharmaactivity constants share one prefix; this one is the only one that is not about an
     * activity itself.
     */
    String PHARMAACTIVITY_GETSYSTEMDATETIME = "pharmaactivity_getSystemDateTime";

    String PAYMENT_TEST1 = "payment_test1";

    // 医脉服务意见反馈
    String SEND_ADVICE = "doctoruser_sendSuggestion";
    /**
     * From here to the product constants, the values use the payment prefix, while SEND_ADVICE
     * above uses doctoruser.
     */
    String PAYMENT_SERVIERTIME = "payment_getServiceTime";
    String PAYMENT_UPDATETELPRODUCT = "payment_updateTelProduct";
    String PAYMENT_DELETETELPRODUCT = "payment_deleteTelProduct";
    String PAYMENT_ADDTELPRODUCT = "payment_addTelProduct";
    String PAYMENT_GETVALIDPRODUCTLIST = "payment_getValidProductList";

    /**
     * The last constant, and the only one with the doctorclinic prefix.
     */
    String DOCTOR_CLINIC_GET_CLINIC_CNT_4_TEL = "doctorclinic_getClinicCnt4Tel";

}
