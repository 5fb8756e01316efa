/*
 * Collects fixed string identifiers in one interface so that other code can pass each one by a
 * constant name instead of repeating the literal. It holds no methods and no mutable state, so no
 * call order applies. The values fall into families that share a prefix in the string itself, such
 * as "doctor_registration_", "CaseDetails_" or "prescribe_", and each family mostly sits in one
 * run. Every field is a compile-time constant String, so callers get the literal copied in when
 * they are compiled. A changed value therefore reaches only the classes that are recompiled
 * against it.
 */
package com.selvotec.android.doctor.consts;

/**
 * Every field of an interface is implicitly public, static and final, so the modifiers on each
 * line change nothing. No instance can exist; a class reads a value as Umeng.NAME, or by bare name
 * if it implements the interface. Being constants, the fields can serve as case labels in a switch
 * on a String. String equality is case-sensitive, so "Umengevent…", "UMengVip…" and "umeng…"-style
 * spellings form separate groups when values are compared or filtered by prefix.
 */
public interface Umeng {

    /**
     * The value is "on-line_consultation" with a hyphen, unlike ONLINE_CONSULTATION_CASE and the
     * other "OnlineConsultation_" values further down. A prefix match on one spelling does not
     * find the other.
     */
    public static final String ONLINE_CONCULTATION = "on-line_consultation";

    /**
     * The value is spelled "paitent_registration" and is lower case. The batch actions declared
     * later use "PatientRegistration_" instead, so a comparison or prefix filter on either
     * spelling returns only its own group.
     */
    public static final String PAITENT_REGISTRATION = "paitent_registration";

    public static final String MY_PATIENT = "my_patient";

    /**
     * These seven values all start with the literal "UmengeventTel". The numbered constants differ
     * from UMENG_EVENT_TEL_ON only by a digit appended with no separator: for example,
     * "UmengeventTelon" plus "4" gives "UmengeventTelon4".
     */
    public static final String UMENG_EVENT_TEL_ON = "UmengeventTelon";
    public static final String UMENG_EVENT_TEL_OFF = "UmengeventTeloff";
    public static final String UMENG_EVENT_TEL_OFF_ENTER = "UmengeventTeloffEnter";
    public static final String UMENG_EVENT_TEL_ON_1 = "UmengeventTelon1";
    public static final String UMENG_EVENT_TEL_ON_2 = "UmengeventTelon2";
    public static final String UMENG_EVENT_TEL_ON_4 = "UmengeventTelon4";
    public static final String UMENG_EVENT_TEL_ON_8 = "UmengeventTelon8";

    /**
     * PATIENT_COUNT and PATIENT_CHANGE share only the "patient_" prefix with PATIENT_EDUCATION and
     * PATIENT_NUMBER, which are declared much later.
     */
    public static final String PATIENT_COUNT = "patient_count";

    public static final String PATIENT_CHANGE = "patient_change";

    public static final String MY = "my";

    /**
     * Each of the six values from here through DOCTOR_GROUP begins with "doctoer_", while
     * DOCTOR_SYNC just below begins with "doctor_". A prefix search for "doctor_" therefore finds
     * DOCTOR_SYNC and many later values but none of these six. This constant's name ends in ICOM
     * while its value ends in "icon".
     */
    public static final String DOCTOR_ICOM = "doctoer_icon";

    public static final String DOCTOR_NAME = "doctoer_name";

    public static final String DOCTOR_REST = "doctoer_rest";

    public static final String DOCTOR_SPACE = "doctoer_space";

    public static final String DOCTOR_HELPER = "doctoer_helper";

    public static final String DOCTOR_GROUP = "doctoer_group";

    public static final String DOCTOR_SYNC = "doctor_sync";

    /**
     * The value here differs from MY_EMBLEM_HITS only by the word "text".
     * ACHIEVEMENTPAGE_EMBLEMTEXT_HITS later reuses the "emblemtext_hits" ending under another
     * prefix, so the three remain distinct strings.
     */
    public static final String MY_EMBLEMTEXT_HITS = "my_emblemtext_hits";

    public static final String MY_EMBLEM_HITS = "my_emblem_hits";

    /**
     * The "doctor_servicestar_" values are split across three places: the five declared here,
     * DOTORSERVICESTARCLICK further on, and the long run that starts at
     * SERVICESTAR_KNOW_SERVICESTAR_MORE. All of them share that exact prefix.
     */
    public static final String SERVICESTARHOME = "doctor_servicestar_home";

    /**
     * This value is character for character the same as DOCTOR_SERVICESTAR_DESCRIPTIONBUTTON2
     * declared later. Equal literals are interned, so both fields hold the same String object, and
     * a value recorded through either one cannot be told apart from the other. Buttons 1, 3 and 4
     * exist only in the later run.
     */
    public static final String DESCRIPTIONBUTTON2 = "doctor_servicestar_descriptionbutton2";

    public static final String SERVICESTARLIST = "doctor_servicestar_list";

    /**
     * The name has no digit, but the value ends in "lqewm2". The plain "doctor_servicestar_lqewm"
     * belongs to DOCTOR_SERVICESTAR_LQEWM, so the three lqewm constants map to three different
     * strings.
     */
    public static final String SERVICESTARLQEWM = "doctor_servicestar_lqewm2";

    public static final String SERVICESTARLQEWM3 = "doctor_servicestar_lqewm3";

    /**
     * The five values from here through DOCTOR_WORKREUSECLICK put "doctor_" before a run-together
     * action that ends in "click" with no underscore, as in "doctor_releaseworkclick". The
     * "articlelib_…_click" family below uses an underscore before "click", so a suffix match on
     * "_click" misses these five.
     */
    public static final String DOCTOR_MYRELEASEWORKANDRESTCLICK = "doctor_myreleaseworkandrestclick";

    public static final String DOCTOR_RELEASEWORKCLICK = "doctor_releaseworkclick";

    public static final String DOCTOR_RELEASERESTCLICK = "doctor_releaserestclick";

    public static final String DOCTOR_RESTREUSECLICK = "doctor_restreuseclick";

    public static final String DOCTOR_WORKREUSECLICK = "doctor_workreuseclick";

    /**
     * These two values are camel case with no underscores. The second extends the first with
     * "Continue" in the middle, so a prefix match on "warmHeartHits" returns both.
     */
    public static final String WARM_HEART_HITS_RECEIVE = "warmHeartHitsReceive";

    public static final String WARM_HEART_HITS_CONTINUE_RECEIVE = "warmHeartHitsContinueReceive";

    public static final String SHOWACTIVITY_NUM = "show_activity_num";

    /**
     * The two DOTOR-named constants carry values that start with "doctor_apply_card_". This one
     * ends in "Unread" with a capital U, so a case-sensitive comparison against an all-lower-case
     * form would not match it.
     */
    public static final String DOTORAPPLYCARDCARDUNREAD = "doctor_apply_card_Unread";

    public static final String DOTORAPPLYCARDCARDBAODAO = "doctor_apply_card_baodao";

    public static final String DOCTOR_APPLY_CARD_REGISTRATION = "doctor_apply_card_registration";

    /**
     * NEW_PATIENT_WITH_CONDITION_CARD and NEW_PATIENT_NO_CONDITION_CARD differ only in the last
     * character of their values, "_1" against "_2". They stay in the apply_card family despite
     * their names.
     */
    public static final String NEW_PATIENT_WITH_CONDITION_CARD = "doctor_apply_card_newpatient_1";

    public static final String NEW_PATIENT_NO_CONDITION_CARD = "doctor_apply_card_newpatient_2";

    public static final String DOCTOR_APPLY_CARD_SPACE = "doctor_apply_card_space";

    public static final String DOCTOR_APPLY_CARD_NOTENOUGH = "doctor_apply_card_notenough";

    /**
     * The twenty constants from here through DOCTOR_REGISTRATION_POPUP_PRIZERULE share the value
     * prefix "doctor_registration_". Each value then adds a page part (explainpage, myinvitation,
     * notactive, notenough, patientlistpage or popup) and usually an action. In this run each
     * constant name is simply its value in upper case, so a new member can follow the same rule.
     */
    public static final String DOCTOR_REGISTRATION_EXPLAINPAGE = "doctor_registration_explainpage";

    public static final String DOCTOR_REGISTRATION_EXPLAINPAGE_INVITE = "doctor_registration_explainpage_invite";

    public static final String DOCTOR_REGISTRATION_EXPLAINPAGE_MYINVITATION = "doctor_registration_explainpage_myinvitation";

    public static final String DOCTOR_REGISTRATION_EXPLAINPAGE_PRIZERULE = "doctor_registration_explainpage_prizerule";

    public static final String DOCTOR_REGISTRATION_EXPLAINPAGE_SHARE = "doctor_registration_explainpage_share";

    public static final String DOCTOR_REGISTRATION_MYINVITATION = "doctor_registration_myinvitation";

    public static final String DOCTOR_REGISTRATION_MYINVITATION_PRIZERULE = "doctor_registration_myinvitation_prizerule";

    public static final String DOCTOR_REGISTRATION_NOTACTIVE_CLOSE = "doctor_registration_notactive_close";

    public static final String DOCTOR_REGISTRATION_NOTACTIVE_HOW = "doctor_registration_notactive_how";

    public static final String DOCTOR_REGISTRATION_NOTACTIVE_NOTGET = "doctor_registration_notactive_notget";

    public static final String DOCTOR_REGISTRATION_NOTACTIVE_OTHER = "doctor_registration_notactive_other";

    public static final String DOCTOR_REGISTRATION_NOTENOUGH_CLOSE = "doctor_registration_notenough_close";

    public static final String DOCTOR_REGISTRATION_NOTENOUGH_OTHER = "doctor_registration_notenough_other";

    public static final String DOCTOR_REGISTRATION_PATIENTLISTPAGE = "doctor_registration_patientlistpage";

    public static final String DOCTOR_REGISTRATION_PATIENTLISTPAGE_EXPLAIN = "doctor_registration_patientlistpage_explain";

    public static final String DOCTOR_REGISTRATION_PATIENTLISTPAGE_POPUP = "doctor_registration_patientlistpage_popup";

    public static final String DOCTOR_REGISTRATION_POPUP_CLOSE = "doctor_registration_popup_close";

    public static final String DOCTOR_REGISTRATION_POPUP_INVITE = "doctor_registration_popup_invite";

    public static final String DOCTOR_REGISTRATION_POPUP_MYINVITATION = "doctor_registration_popup_myinvitation";

    public static final String DOCTOR_REGISTRATION_POPUP_PRIZERULE = "doctor_registration_popup_prizerule";

    /**
     * The value is "doctor_apply_card_servicestar". It therefore belongs to the apply_card family
     * declared above and does not begin with "doctor_servicestar_".
     */
    public static final String FREE_RECEIVE_CARD = "doctor_apply_card_servicestar";

    /**
     * Both DOTOR-named constants here use the "doctor_" prefix followed by a single area word and
     * "_click".
     */
    public static final String DOTORSERVICESTARCLICK = "doctor_servicestar_click";

    public static final String DOTORCOMMENTCLICK = "doctor_comment_click";

    /**
     * SERVICE_BANNER_CLICK and SERVICEBANNERCLICK hold the identical literal "servicebannerclick".
     * Either name can be used at a call site with exactly the same result, and equals between them
     * is true.
     */
    public static final String SERVICE_BANNER_CLICK = "servicebannerclick";

    public static final String SERVICEBANNERCLICK = "servicebannerclick";

    public static final String HOMEPAGE_BAND_DESCRIPTIONBUTTON = "homepage_band_descriptionbutton";

    public static final String ADD_BANKCARD = "add_bankcard";

    /**
     * The constant is named CARD_MYBANKCARD, but its value is "card_mebankcard". Matching by value
     * must use "mebankcard" as written.
     */
    public static final String CARD_MYBANKCARD = "card_mebankcard";

    public static final String CARD_SAVEINFO = "card_saveinfo";

    public static final String COMMIT_CARDINFORMATION = "commit_cardinformation";

    public static final String CARD_SUBSIDY_ACCOUNT_WITHDRAW = "card_subsidy_account_withdraw";

    public static final String CARD_ME_ACCOUNT_WITHDRAW = "card_me_account_withdraw";

    public static final String CARD_WITHDRAW_ITEM = "card_withdraw_item";

    /**
     * AUDIO_ARTICLE_CLICK and PIC_ARTICLE_CLICK share the value prefix "huanjiao_". They do not
     * group with the "article…" values that follow, even though their names say ARTICLE.
     */
    public static final String AUDIO_ARTICLE_CLICK = "huanjiao_yuyin";

    public static final String PIC_ARTICLE_CLICK = "huanjiao_tuwen";

    /**
     * The value is "creat_record" without a final "e". A text search on "create_record" will not
     * find it.
     */
    public static final String CREATE_RECORD = "creat_record";

    /**
     * These two values start with a capital letter ("Add_…"), unlike the lower-case article values
     * around them.
     */
    public static final String ADD_TEMPLATELIBRARY = "Add_TemplateLibrary";

    public static final String ADD_UPLOADPHOTOS = "Add_UploadPhotos";

    public static final String ARTICLEEDITPAGE = "articleeditpage";

    /**
     * This value is identical to ARTICLE_PUBLISH_SEND_TO_PATIENT_CLICK declared further down. The
     * two names yield the same String object, so switching callers from one to the other changes
     * nothing observable.
     */
    public static final String ARTICLEPUBLISHSENDTOPATIENTCLICK = "articlepublishsendtopatientclick";

    public static final String CREATEARTICLEBUTTONCLICK = "createarticlebuttonclick";

    /**
     * The "articlelib_" values in this block end in "_page", "_click" or "_tips".
     * ARTICLESEARCH_PAGE, ARTICLESEARCH_ARTICLELIST_CLICK and CHANGEDEPT_MYDEPT_CLICK sit among
     * them with their own prefixes, so filtering on "articlelib_" returns only part of the block.
     */
    public static final String ARTICLELIB_PAGE = "articlelib_page";

    public static final String ARTICLELIB_TIME_CLICK = "articlelib_time_click";

    public static final String ARTICLELIB_READ_CLICK = "articlelib_read_click";

    public static final String ARTICLELIB_HIT_CLICK = "articlelib_hit_click";

    public static final String ARTICLELIB_ARTICLELIST_CLICK = "articlelib_articlelist_click";

    public static final String ARTICLESEARCH_PAGE = "articlesearch_page";

    public static final String ARTICLESEARCH_ARTICLELIST_CLICK = "articlesearch_articlelist_click";

    public static final String ARTICLELIB_ARTICLESEARCH_CLICK = "articlelib_articlesearch_click";

    public static final String ARTICLELIB_CHANGEDEPT_CLICK = "articlelib_changedept_click";

    public static final String CHANGEDEPT_MYDEPT_CLICK = "changedept_mydept_click";

    public static final String ARTICLELIB_YELLOWTIPS = "articlelib_yellowtips";

    public static final String ARTICLEDETAIL_QUOTE_CLICK = "articledetail_quote_click";

    /**
     * The value is spelled "canclequote", and only the quote part distinguishes it from
     * ARTICLEDETAIL_QUOTE_CLICK. Matching must use that spelling.
     */
    public static final String ARTICLEDETAIL_CANCLEQUOTE_CLICK = "articledetail_canclequote_click";

    /**
     * The value is one run-together word, "articlepublishgotoviewclick", like
     * ARTICLE_PUBLISH_CLICK further down, and unlike the underscored article values nearby.
     */
    public static final String ARTICLE_PUBLISH_GOTO_VIEW_CLICK = "articlepublishgotoviewclick";

    public static final String ACHIEVEMENTPAGE_EMBLEMTEXT_HITS = "achievementpage_emblemtext_hits";

    public static final String ACHIEVEMENTCLICK = "doctor_achievement_click";

    /**
     * The values from here through PATIENTEDUCATION_PATIENTEDUCATIONACHIEVEMENT_CLICK start with
     * "patienteducation_". PATIENTEDUCATIONACHIEVEMENTPAGE_YELLOWTIPS starts with
     * "patienteducationachievementpage_" instead, so a prefix filter on "patienteducation_"
     * excludes it while one on "patienteducation" includes it.
     */
    public static final String PATIENTEDUCATION_MYARTICLELIST_CLICK = "patienteducation_myarticlelist_click";

    public static final String PATIENTEDUCATION_ARTICLELIB_CLICK = "patienteducation_articlelib_click";

    public static final String PATIENTEDUCATION_PATIENTEDUCATIONACHIEVEMENTPAGE_NUMBERAREACLICK = "patienteducation_patienteducationachievementpage_numberareaclick";

    public static final String PATIENTEDUCATION_PATIENTEDUCATIONACHIEVEMENT_CLICK = "patienteducation_patienteducationachievement_click";

    public static final String PATIENTEDUCATION_PATIENTEDUCATIONACHIEVEMENTPAGE_QUOTELISTCLICK = "patienteducation_patienteducationachievementpage_quotelistclick";

    public static final String PATIENTEDUCATIONACHIEVEMENTPAGE_YELLOWTIPS = "patienteducationachievementpage_yellowtips";

    public static final String DOCTORTRANSFER_ADDRESSLIST = "doctortransfer_addresslist";

    public static final String DOCTORTRANSFER_DISCUSS = "doctortransfer_discuss";

    /**
     * Both values begin with "doctoRevection_" in mixed case. The second value continues with
     * "_ReleaseAnother" beyond what its name DOCTOREVECTION_RELEASEDONE spells out, so the name
     * alone does not give the full string.
     */
    public static final String DOCTORREVECTION_HOMEPAGE_RELEASESCHEDULE = "doctoRevection_homepage_ReleaseSchedule";

    public static final String DOCTOREVECTION_RELEASEDONE = "doctoRevection_ReleaseDone_ReleaseAnother";

    /**
     * Each of the twenty-one values from here through SCHOOSEORDER_CLICK begins with a single "s"
     * and ends in "_click". SURGERY_ITEM_CLICK, declared much later, has the same shape
     * ("schooseshoushuorder_click") even though its name does not.
     */
    public static final String SGOBACKZUO_CLICK = "sgobackzuo_click";

    public static final String SGOBACKLIU_CLICK = "sgobackliu_click";

    public static final String SSHOUSHUDAN_CLICK = "sshoushudan_click";

    /**
     * The name reads SLIUREBALL, while the value reads "sliuredball". Callers must rely on the
     * value, not on the name, when matching.
     */
    public static final String SLIUREBALL_CLICK = "sliuredball_click";

    public static final String SNEWDOCTOR_CLICK = "snewdoctor_click";

    public static final String SNEWHOSPITAL_CLICK = "snewhospital_click";

    public static final String SLIUORDER_CLICK = "sliuorder_click";

    /**
     * The name ends in ORDE, while the value has the full "ssetuporder_click".
     */
    public static final String SSETUPORDE_CLICK = "ssetuporder_click";

    public static final String SINFORMHOSPITAL_CLICK = "sinformhospital_click";

    public static final String SCONFIRMNEWDOCTOR_CLICK = "sconfirmnewdoctor_click";

    public static final String SCONFIRMDOCTOR_CLICK = "sconfirmdoctor_click";

    public static final String SCONFIRMINFORMHOSPITAL_CLICK = "sconfirminformhospital_click";

    public static final String SDISCUSSSHANG_CLICK = "sdiscussshang_click";

    /**
     * The name carries a doubled S in SDISCUSSSXIA, but the value is "sdiscussxia_click". It pairs
     * with SDISCUSSSHANG_CLICK and differs from it only in the word after "sdiscuss".
     */
    public static final String SDISCUSSSXIA_CLICK = "sdiscussxia_click";

    public static final String SACCEPTORDER_CLICK = "sacceptorder_click";

    public static final String SACCEPTORDERCENTRE_CLICK = "sacceptordercentre_click";

    /**
     * The name is SNAONACCEPTORDER, while the value is "snonacceptorder_click". A prefix filter on
     * "sacceptorder" does not include it.
     */
    public static final String SNAONACCEPTORDER_CLICK = "snonacceptorder_click";

    public static final String SCHECKORDER_CLICK = "scheckorder_click";

    public static final String SCHECKCASE_CLICK = "scheckcase_click";

    public static final String SCONTACTPATIENT_CLICK = "scontactpatient_click";

    public static final String SCHOOSEORDER_CLICK = "schooseorder_click";

    /**
     * This value begins with "Umengevnet", so a prefix match on "UmengeventTel" (which catches the
     * four constants after it and the seven declared near the top) does not include this one.
     */
    public static final String UMENGEVNETTELDETSUG = "UmengevnetTelDetSug";

    public static final String UMENGEVENTTELTABSUG = "UmengeventTelTabSug";

    public static final String UMENGEVENTTELDETYEL = "UmengeventTelDetYel";

    public static final String UMENGEVENTTELDETYELOFF = "UmengeventTelDetYeloff";

    public static final String UMENGEVENTTELSUG = "UmengeventTelSug";

    /**
     * The survey management values use capitalised words joined by underscores.
     * SURVEYMANAGER_EXPORTDATA breaks the pattern with "Surveymanager_Exportdata", so a prefix
     * filter on "SurveyManagement_" omits it.
     */
    public static final String SURVEYMANAGEMENT_SURVEYTITLE = "SurveyManagement_SurveyTitle";

    public static final String SURVEYMANAGEMENT_ADD = "SurveyManagement_Add";

    public static final String SURVEYMANAGEMENT_SENDSURVEY = "SurveyManagement_SendSurvey";

    public static final String SURVEYMANAGEMENT_CHECKRESULTS = "SurveyManagement_CheckResults";

    public static final String SURVEYMANAGEMENT_CHECKALL = "SurveyManagement_CheckAll";

    public static final String TEMPLATELIBRARY_DETAILS_ADDSURVEY = "TemplateLibrary_details_AddSurvey";

    public static final String TEMPLATELIBRARY_DETAILS_SENDSURVEY = "TemplateLibrary_details_SendSurvey";

    public static final String SURVEYMANAGEMENT_DETAILS_CHECKRESULTS = "SurveyManagement_details_CheckResults";

    public static final String SURVEYMANAGEMENT_DETAILS_SENDSURVEY = "SurveyManagement_details_SendSurvey";

    public static final String SURVEYMANAGER_EXPORTDATA = "Surveymanager_Exportdata";

    /**
     * The ReportPatient values come in two casings: "ReportPatient_…" for the group and survey
     * choosers and "reportpatient_details_…" for the detail actions. Because comparison is
     * case-sensitive, one prefix filter cannot return both.
     */
    public static final String REPORTPATIENT_GROUP_CHOOSE_SURE = "ReportPatient_Group_Choose_Sure";

    public static final String REPORTPATIENT_GROUP_CHOOSE = "ReportPatient_Group_Choose";

    public static final String REPORTPATIENT_DETAILS_REPLY = "reportpatient_details_reply";

    public static final String REPORTPATIENT_DETAILS_REMARK = "reportpatient_details_remark";

    public static final String REPORTPATIENT_DETAILS_NOREMARK = "reportpatient_details_noremark";

    public static final String REPORTPATIENT_DETAILS_FOLLOWUP = "reportpatient_details_followup";

    public static final String REPORTPATIENT_DETAILS_GROUP = "reportpatient_details_group";

    public static final String REPORTPATIENT_DETAILS_NOGROUP = "reportpatient_details_nogroup";

    /**
     * SENDSURVEY_MORE_SURE has the value "Sendsurvey_More_Sure", while SENDSURVEY_TRYFILL has
     * "SendSurvey_TryFill". The two differ in the case of "survey".
     */
    public static final String SENDSURVEY_MORE_SURE = "Sendsurvey_More_Sure";

    public static final String REPORTPATIENT_SURVEY_CHOOSE = "ReportPatient_Survey_Choose";

    public static final String REPORTPATIENT_SURVEY_CHOOSE_SURE = "ReportPatient_Survey_Choose_Sure";

    public static final String SENDSURVEY_TRYFILL = "SendSurvey_TryFill";

    /**
     * Every value in this run starts with "mydoctorgroup". MYDOCTORGROUP itself and
     * MYDOCTORGROUPLISTCLICK have no underscore after it, so a prefix filter on "mydoctorgroup_"
     * excludes those two.
     */
    public static final String MYDOCTORGROUP = "mydoctorgroup";

    public static final String MYDOCTORGROUPLISTCLICK = "mydoctorgrouplistclick";

    public static final String MYDOCTORGROUP_NAME = "mydoctorgroup_name";

    public static final String MYDOCTORGROUP_NOTICE = "mydoctorgroup_notice";

    public static final String MYDOCTORGROUP_NOTICEEDIT = "mydoctorgroup_noticeedit";

    public static final String MYDOCTORGROUP_DELETEDOCTOR = "mydoctorgroup_deletedoctor";

    /**
     * This is the only field here whose name is lower case. It is still a constant like the
     * others, and references to it must use this exact name.
     */
    public static final String mydoctorgroup_doctordetailadd = "mydoctorgroup_doctordetailadd";

    public static final String MYDOCTORGROUP_DOCTORDETAILADDHISTORY = "mydoctorgroup_doctordetailaddhistory";

    public static final String MYDOCTORGROUP_INVITEDOCTOR = "mydoctorgroup_invitedoctor";

    public static final String MYDOCTORGROUP_STARTDISCUSS = "mydoctorgroup_startdiscuss";

    public static final String MYDOCTORGROUP_DOCTORDETAIL = "mydoctorgroup_doctordetail";

    public static final String MYDOCTORGROUP_DISSOLVEYES = "mydoctorgroup_dissolveyes";

    public static final String MYDOCTORGROUP_DISSOLVENO = "mydoctorgroup_dissolveno";

    public static final String MYDOCTORGROUP_ADDDOCTOR = "mydoctorgroup_adddoctor";

    public static final String MYDOCTORGROUP_NEWBUILD = "mydoctorgroup_newbuild";

    public static final String MYDOCTORGROUP_NEWBUILDEMPTY = "mydoctorgroup_newbuildempty";

    /**
     * These two values start with "UMeng" with a capital M, the same prefix the VIP constants at
     * the end of the interface use. They differ from the "Umengevent…" values earlier.
     */
    public static final String EXPERT_COME_FROM_CLINIC_DETAIL = "UMengVipExpertComeFromClinicDetail";
    public static final String EXPERT_COME_FROM_PUSH_STOP_CLINIC_SUCCESS_TO_TRY = "UMengVipExpertComeFromPushStopClinicSuccessToTry";


    //************************power team *********************//

    public static final String MYDOCTORTEAM = "mydctorteam";
    /**
     * The team values all start with "mydoctorteam" except MYDOCTORTEAM above, whose value is
     * "mydctorteam". A prefix filter on "mydoctorteam" therefore returns the others but not that
     * one.
     */
    public static final String MYDOCTORTEAMLISTCLICK = "mydoctorteamlistclick";
    public static final String MYDOCTORTEAM_SETUP = "mydoctorteam_setup";
    public static final String MYDOCTORTEAM_UPGRADE = "mydoctorteam_upgrade";
    public static final String MYDOCTORTEAM_ADDDOCTOR = "mydoctorteam_adddoctor";
    public static final String MYDOCTORTEAM_DELETEDOCTOR = "mydoctorteam_deletedoctor";
    public static final String MYDOCTORTEAM_NEWBUILD = "mydoctorteam_newbuild";
    public static final String MYDOCTORTEAM_PREVIEW = "mydoctorteam_preview";
    public static final String MYDOCTORTEAM_SUBMIT = "mydoctorteam_submit";
    public static final String MYDOCTORTEAM_CHOOSENEWBUILD = "mydoctorteam_choosenewbuild";
    // 我的团队-取消的埋点
    public static final String MYDOCTORTEAM_CANCEL = "mydoctorteam_cancel";

    /**
     * The value "mydoctorteamlist_newbuild" is distinct from MYDOCTORTEAM_NEWBUILD's
     * "mydoctorteam_newbuild", although a prefix match on "mydoctorteam" returns both.
     */
    public static final String MYDOCTORTEAMLIST_NEWBUILD = "mydoctorteamlist_newbuild";
    /**
     * 家庭医生埋点
     */
    public static final String FAMILYDOCTOR_CALLBACK = "familydoctor_callback";

    /**
     * The name ends in SUCCRSS, but the value is spelled "familydoctor_reverse_success".
     */
    public static final String FAMILYDOCTOR_REVERSE_SUCCRSS = "familydoctor_reverse_success";


    /**
     * These lower-case "vip_consultation" values are separate from the "UMengVip…" family at the
     * end. No shared prefix links the two groups.
     */
    public static final String VIP_CONSULTATION = "vip_consultation";

    public static final String VIP_CONSULTATION_SUBMIT = "vip_consultation_submit";

    public static final String VIP_CONSULTATION_APPLY = "vip_consultation_apply";


    /**
     * The name reads PPTIENTS, but the value is "MyPatients_Survey". It shares the "MyPatients_"
     * prefix with the search, message and case constants declared later.
     */
    public static final String MY_PPTIENTS_SURVEY = "MyPatients_Survey";

    public static final String PATIENT_GROUP_EXPORT = "PatientGroup_Export";

    /**
     * The five "SFcenter_" values differ only in their last word. FRONTPAGE_SFCENTER later reuses
     * "SFcenter" after a "FrontPage_" prefix, so a prefix filter on "SFcenter_" does not include
     * it.
     */
    public static final String SFCENTER_SFPLAN = "SFcenter_SFplan";

    public static final String SFCENTER_REMIND = "SFcenter_Remind";

    public static final String SFCENTER_RECHECK = "SFcenter_Recheck";

    public static final String SFCENTER_FEEDBACK = "SFcenter_Feedback";

    public static final String SFCENTER_SURVEY = "SFcenter_Survey";

    public static final String REMIND_SEND = "Remind_Send";

    public static final String RECHECK_SEND = "Recheck_Send";

    public static final String RECHECK_TIP_CLOSE = "Recheck_tip_Close";

    public static final String SEARCHSUCCESS = "searchsuccess";

    public static final String MY_PATIENTS_SEARCH = "MyPatients_Search";

    /**
     * These "PatientRegistration_" values are camel case, unlike PAITENT_REGISTRATION near the
     * top, so the two spellings never compare equal.
     */
    public static final String PATIENT_REGISTRATION_BATCH_SET_GROUP = "PatientRegistration_BatchSetGroup";

    public static final String PATIENT_REGISTRATION_SHAREARTICLE = "PatientRegistration_ShareArticle";

    public static final String PATIENT_REGISTRATION_GROUPMESSAGE = "PatientRegistration_GroupMessage";

    public static final String PATIENT_REGISTRATION_SURVEY = "PatientRegistration_Survey";

    public static final String MYPATIENT_GROUPMANAGER = "MyPatient_GroupManager";

    public static final String GROUP_NOTI = "group_noti";

    public static final String PATIENT_GROUP_GROUP_LOG = "PatientGroup_GroupLog";

    /**
     * The three ordering values capitalise "Orderby…", while GROUPMANAGER_SETAUTOFOLLOWUP uses
     * lower case after the prefix. GROUP_MANAGER_LONG_TALK, declared later, also starts with
     * "GroupManager_".
     */
    public static final String GROUPMANAGER_ORDERBYNAME = "GroupManager_Orderbyname";

    public static final String GROUPMANAGER_ORDERBYNUMBER = "GroupManager_Orderbynumber";

    public static final String GROUPMANAGER_ORDERBYHAND = "GroupManager_Orderbyhand";

    public static final String GROUPMANAGER_SETAUTOFOLLOWUP = "GroupManager_setautofollowup";

    /**
     * The name does not follow the single-"s" click family, but the value
     * "schooseshoushuorder_click" does, and it shares the "schoose" start with SCHOOSEORDER_CLICK.
     */
    public static final String SURGERY_ITEM_CLICK = "schooseshoushuorder_click";

    public static final String PATIENT_GROUP_SORTING = "PatientGroup_Sorting";

    public static final String PATIENT_GROUP_SCREENING = "PatientGroup_Screening";

    public static final String PATIENT_GROUP_SHARE_ARTICLE = "PatientGroup_ShareArticle";

    public static final String PATIENT_GROUP_GROUP_MESSAGE = "PatientGroup_GroupMessage";

    public static final String PATIENT_GROUP_SURVEY = "PatientGroup_Survey";

    public static final String PATIENT_GROUP_LOCATION = "PatientGroup_Location";

    public static final String SET_CONSULT = "Setconsult";

    public static final String ENTER_CONSULT_POOL = "Enterconsultpool";

    /**
     * The "Flow_DoctorTask_" values are joined later by FLOW_DOCTORTASK and FLOW_DOCTORTASK_READ.
     * "Flow_DoctorTask" with no suffix is itself a prefix of every one of them.
     */
    public static final String FLOW_DOCTORTASK_SFPLAN = "Flow_DoctorTask_SFplan";

    public static final String FLOW_DOCTORTASK_REMIND = "Flow_DoctorTask_Remind";

    public static final String FLOW_DOCTORTASK_RECHECK = "Flow_DoctorTask_Recheck";

    /**
     * "FollowupTa_" starts with a capital F, while the later "Flow_followupTa…" values embed
     * "followupTa" in lower case. A case-sensitive search for one does not find the other.
     */
    public static final String FOLLOWUPTA_SFPLAN = "FollowupTa_SFplan";

    public static final String FOLLOWUPTA_DOCTORTASK_SFPLAN = "FollowupTa_DoctorTask_SFplan";

    public static final String READ_SEND = "Read_Send";

    public static final String SURVEY_SEND = "Survey_Send";

    public static final String SURVEY_SELECT = "Survey_Select";

    public static final String READ_SELECT = "Read_Select";

    public static final String ONLINE_CONSULTATION_CASE = "OnlineConsultation_Case";

    public static final String GET_CONSULT_FROMPOOL = "Getconsultfrompool";

    /**
     * The value "NotPickConsultationAction" shares no prefix with GET_CONSULT_FROMPOOL's
     * "Getconsultfrompool", so pairing the two must go by constant name, not by value.
     */
    public static final String GET_CONSULT_FROMPOOL_NO = "NotPickConsultationAction";

    public static final String CONFIRM_CONSULT_FROMSYSTEM = "confirmconsultfromsystem";

    public static final String CALL_CONSULTATION = "call_consultation";

    public static final String COLLEGE_PAPER_STATISTICS = "college_paper_statistics";

    /**
     * The eleven "case_detail_" values here are all lower case. The "CaseDetails_" values below
     * are camel case, so the two groups never meet under one case-sensitive prefix. Some words in
     * the values are spelled "diologue" and "artilce".
     */
    public static final String CASE_DETAIL_RECHECK = "case_detail_recheck";

    public static final String CASE_DETAIL_REDIAGNOSIS = "case_detail_rediagnosis";

    public static final String CASE_DETAIL_MAKE_PRIVATE = "case_detail_make_private";

    public static final String CASE_DETAIL_RECURE_REPORT = "case_detail_recure_report";

    public static final String CASE_DETAIL_ISSUE_REPORT = "case_detail_issue_report";

    public static final String CASE_DETAIL_MAKE_REACT = "case_detail_make_react";

    public static final String CASE_DETAIL_VOICE_DIOLOGUE = "case_detail_voice_diologue";

    public static final String CASE_DETAIL_ARTILCE = "case_detail_artilce";

    public static final String CASE_DETAIL_TAKE_PHOTO = "case_detail_take_photo";

    public static final String CASE_DETAIL_RECOGNIZER = "case_detail_recognizer";

    public static final String CASE_DETAIL_DAILY_PHRASE = "case_detail_daily_phrase";

    /**
     * A prefix match on "CaseDetails" also returns the "CaseDetailsInvited_" values and
     * CASEDETAILS_READPOST, because "CaseDetails" is a prefix of all of them. Only a match on
     * "CaseDetails_" with the underscore separates the invited group.
     */
    public static final String CASE_DETAILS_INVITE_PATIENT = "CaseDetails_InvitePatient";

    public static final String CASE_DETAILS_NEW_DISCUSSION = "CaseDetails_NewDiscussion";

    public static final String CASE_DETAILS_ADD_CALENDAR = "CaseDetails_AddCalendar";

    public static final String CASE_DETAILS_CASE_HEAD = "CaseDetails_CaseHead";

    public static final String CASE_DETAILS_ADD_COMMENT = "CaseDetails_AddComment";

    public static final String CASE_DETAILS_DELETE_CASE = "CaseDetails_DeleteCase";

    public static final String CASE_DETAILS_PATIENT_UPLOADED = "CaseDetails_PatientUploaded";

    public static final String CASE_DETAILS_VISIT_PLAN = "CaseDetails_VisitPlan";

    public static final String CASE_DETAILS_SHARE = "CaseDetails_Share";

    public static final String CASE_DETAILS_INVITE_OPERATION = "CaseDetails_InviteOperation";

    public static final String CASE_DETAILS_CONVERSATION = "CaseDetails_Conversation";

    public static final String CASE_DETAILS_PATIENT_DIARY = "CaseDetails_PatientDiary";

    public static final String CASE_DETAILS_PATIENT_TRANSFER = "CaseDetails_PatientTransfer";

    public static final String ADD_RECORD_TAKE_PHOTO = "AddRecord_TakePhoto";

    public static final String ADD_RECORD_IMPORT_FROM_CONVERSATION = "AddRecord_ImportFromConversation";

    /**
     * The name ends in UPLOAD, while the value ends in "PatientUploaded". The constant stays a
     * distinct string from CASE_DETAILS_PATIENT_UPLOADED because of the "Invited" part of its
     * prefix.
     */
    public static final String CASE_DETAILS_INVITED_PATIENT_UPLOAD = "CaseDetailsInvited_PatientUploaded";

    public static final String CASE_DETAILS_INVITED_ADD_RECORD = "CaseDetailsInvited_AddRecord";

    public static final String CASE_DETAILS_INVITED_CASE_HEAD = "CaseDetailsInvited_CaseHead";

    public static final String CASE_DETAILS_INVITED_NEW_DISCUSSION = "CaseDetailsInvited_NewDiscussion";

    public static final String CASE_DETAILS_INVITED_ADD_CALENDAR = "CaseDetailsInvited_AddCalendar";

    public static final String CASE_DETAILS_INVITED_ADD_COMMENT = "CaseDetailsInvited_AddComment";

    /**
     * The names say COOPERATION, while the values say "DoctorCollaboration_".
     * COOPERATION_NETWORK_INVITE uses "CollaborationNetwork_" as its own prefix.
     */
    public static final String DOCTOR_COOPERATION_COLLABORATION_NETWORK = "DoctorCollaboration_CollaborationNetwork";

    public static final String DOCTOR_COOPERATION_INVITE = "DoctorCollaboration_Invite";

    public static final String DOCTOR_COOPERATION_INVITATIONS = "DoctorCollaboration_Invitations";

    public static final String COOPERATION_NETWORK_INVITE = "CollaborationNetwork_Invite";

    public static final String INVITE_DOCTOR_SAME_HOSPITAL = "InviteDoctor_SameHospital";

    /**
     * The name starts with INTITE, while the value is "InviteDoctor_PhoneContacts". It shares the
     * "InviteDoctor_" prefix with the constant above.
     */
    public static final String INTITE_DOCTOR_PHONE_CONTACTS = "InviteDoctor_PhoneContacts";

    /**
     * These three values end in a bare digit or in the lower-case word "readpost", unlike the
     * other camel-case "CaseDetails_" values.
     */
    public static final String CASEDETAILS_PATIENTTRANSFER2 = "CaseDetails_PatientTransfer2";

    public static final String CASEDETAILS_READPOST = "CaseDetails_readpost";

    public static final String CASEDETAILS_READPOST2 = "CaseDetails_readpost2";

    /**
     * The FrontPage values split into "FrontPage_…" words and a "FrontPage_Qunfa" group.
     * FRONTPAGE_QUNFA's value is itself a prefix of the three "FrontPage_Qunfa_…" values declared
     * later.
     */
    public static final String FRONT_PAGE_CALENDAR = "FrontPage_Calendar";

    public static final String FRONT_PAGE_FREE_CLINIC = "FrontPage_FreeClinic";

    public static final String FRONT_PAGE_CASE_IN_DISCUSSION = "FrontPage_CaseInDiscussion";

    public static final String FRONT_PAGE_CASE_DISCUSSION = "FrontPage_CaseDiscussion";

    public static final String FRONTPAGE_QUNFA = "FrontPage_Qunfa";

    public static final String FRONTPAGE_SFCENTER = "FrontPage_SFcenter";

    public static final String MYSFPLAN_ADDNEWPLAN = "MySFplan_Addnewplan";

    public static final String FLOW_DOCTORTASK = "Flow_DoctorTask";

    public static final String FLOW_FOLLOWUPTA = "Flow_followupTa";

    /**
     * The value "flowdetails_seevideo" is all lower case and shares no prefix with the "Flow_…"
     * values around it.
     */
    public static final String FLOW_DETAIL_SEE_VIDEO = "flowdetails_seevideo";

    public static final String GROUP_MANAGER_LONG_TALK = "GroupManager_LongTalk";

    public static final String TASK_LONG_TALK = "Task_LongTalk";

    public static final String FLOW_FOLLOWUPTA_SURVEY = "Flow_followupTa_Survey";

    public static final String FLOW_FOLLOWUPTA_READ = "Flow_followupTa_Read";

    public static final String FLOW_FOLLOWUPTA_NEWTASK = "Flow_followupTa_NewTask";

    public static final String FLOW_FOLLOWUPTA_RECHECK = "Flow_followupTa_ReCheck";

    public static final String FLOW_FOLLOWUPTA_REMIND = "Flow_followupTa_Remind";

    public static final String FRONTPAGE_QUNFA_NOTICE = "FrontPage_Qunfa_Notice";

    public static final String FRONTPAGE_QUNFA_READ = "FrontPage_Qunfa_Read";

    public static final String FRONTPAGE_QUNFA_SURVEY = "FrontPage_Qunfa_Survey";

    public static final String MY_PATIENTS_GROUP_MESSAGE = "MyPatients_GroupMessage";

    public static final String MY_PATIENTS_SHARE_ARTICLE = "MyPatients_ShareArticle";

    public static final String MY_PATIENTS_VIP_CASE = "MyPatients_VIPCase";

    public static final String MY_PATIENTS_CASE_IN_DISCUSSION = "MyPatients_CaseInDiscussion";

    public static final String CASE_IN_DISCUSSION_GENDER = "CaseInDiscussion_Gender";

    public static final String CASE_IN_DISCUSSION_LOCATION = "CaseInDiscussion_Location";

    public static final String CASE_IN_DISCUSSION_SOURCE = "CaseInDiscussion_Source";

    public static final String ARTICLE_PUBLISH_CLICK = "articlepublishclick";

    public static final String ARTICLE_PUBLISH_SEND_TO_PATIENT_CLICK = "articlepublishsendtopatientclick";

    public static final String ARTICLE_EDIT_SELECT_CATEGORY_PAGE = "articleeditselectcategorypage";

    /**
     * Three values here start with "Onlinemedicine_". ONLINEMEDICINE_SUGGESTDRUGS_CLICK instead
     * uses "prescribe_medicinesearch_suggestlist_click", which places it with the medicine search
     * values that follow rather than with its named neighbours.
     */
    public static final String ONLINEMEDICINE_SUGGESTDRUGS_EMPTY = "Onlinemedicine_suggestdrugs_empty";

    public static final String ONLINEMEDICINE_COMMONDRUGS_CLICK = "Onlinemedicine_commondrugs_click";

    public static final String ONLINEMEDICINE_SUGGESTDRUGS_CLICK = "prescribe_medicinesearch_suggestlist_click";

    public static final String ONLINEMEDICINE_SUGGESTDRUGS = "Onlinemedicine_suggestdrugs";

    public static final String MEDICINESEARCH_MANUALADD_CLICK = "prescribe_medicinesearch_manualadd";

    public static final String MEDICINESEARCH_MANUALADD_CONFIRM_CLICK = "prescribe_medicinesearch_manualadd_confirm";

    /**
     * The name says DENY, while the value ends in "_cancel". It differs from the confirm value
     * only in that last word.
     */
    public static final String MEDICINESEARCH_MANUALADD_DENY_CLICK = "prescribe_medicinesearch_manualadd_cancel";

    public static final String MEDICINESEARCH_SUGGESTWORD_CLICK = "prescribe_medicinesearch_suggestword";

    public static final String MEDICINESEARCH_SEARCH_CLICK = "prescribe_medicinesearch_search";

    public static final String MEDICINESEARCH_SUGGESTLIST_CLICK = "prescribe_medicinesearch_searchlist_click";

    /**
     * The transfer values use "transpatient": "_sent" and "_receive" for the two directions, and
     * "transpatientlist" with no underscore for the list.
     */
    public static final String MY_PATIENTS_TRANSFER_BYME = "transpatient_sent";

    public static final String MY_PATIENTS_TRANSFER_TOME = "transpatient_receive";

    public static final String MY_PATIENTS_TRANSFER_LIST = "transpatientlist";

    public static final String PATIENT_EDUCATION = "patient_education";

    public static final String PATIENT_NUMBER = "patient_number";

    public static final String FLOW_DOCTORTASK_READ = "Flow_DoctorTask_Read";

    public static final String APP_HOME = "AppHome";

    public static final String FOLLOWUP_TA_PAGE = "followupTaPage";

    /**
     * FollowupTa_FollowupCall, Flow_FollowupCall and FollowupCall_Dial share the word
     * "FollowupCall" at different positions, so only a substring search, not a prefix filter,
     * returns all three.
     */
    public static final String FOLLOW_UP_TA_FOLLOWUP_CALL = "FollowupTa_FollowupCall";

    public static final String FLOW_FOLLOW_UP_CALL = "Flow_FollowupCall";

    public static final String FOLLOW_UP_CALL_DIAL = "FollowupCall_Dial";

    public static final String FOLLOWUP_DETAILS_INQUIRY = "followup_details_inquiry";

    public static final String FOLLOWUP_DETAILS_INVESTIGATE = "followup_details_investigate";

    public static final String FOLLOWUP_DETAILS_LIST = "followup_details_list";

    public static final String FOLLOWUP_DETAILS_REVIEW = "followup_details_review";

    public static final String FOLLOWUP_DETAILS_VISIT = "followup_details_visit";

    public static final String GET_GROUP_SELECT_SURE = "GetGroup_Select_Sure";

    public static final String GET_GROUP_CHOOSE_SURE = "GetGroup_Choose_Sure";

    /**
     * The "flow_…_click" values start with a lower-case f, unlike the "Flow_" family, so the two
     * never share a case-sensitive prefix.
     */
    public static final String FLOW_PRESCRIBE_BUTTON = "flow_prescriptionbutton_click";

    public static final String FLOW_DEST_PRESCRIBE_BUTTON = "flow_dest_prescriptionbutton_click";

    public static final String FLOW_DEST_ASSISTANT_BUTTON = "flow_dest_assistantbutton_click";

    public static final String ONLINE_CONSULTATION_VIEW_CASE = "OnlineConsultation_ViewCase";

    public static final String ONLINE_CONSULTATION_NEW_DISCUSSION = "OnlineConsultation_NewDiscussion";

    /**
     * Each of the ten values from here through PHARMAPROJECT_REMINDER is "pharmaproject_" followed
     * by a single lower-case word.
     */
    public static final String PHARMAPROJECT_ENTER = "pharmaproject_enter";

    public static final String PHARMAPROJECT_ARTICLE = "pharmaproject_article";

    public static final String PHARMAPROJECT_VIDEO = "pharmaproject_video";

    public static final String PHARMAPROJECT_QUESTIONNAIRE = "pharmaproject_questionnaire";

    public static final String PHARMAPROJECT_TASKMANAGE = "pharmaproject_taskmanage";

    public static final String PHARMAPROJECT_INTRODUCTION = "pharmaproject_introduction";

    public static final String PHARMAPROJECT_SIGNUP = "pharmaproject_signup";

    public static final String PHARMAPROJECT_REVISIT = "pharmaproject_revisit";

    public static final String PHARMAPROJECT_POLICY = "pharmaproject_policy";

    public static final String PHARMAPROJECT_REMINDER = "pharmaproject_reminder";

    // 电话问诊接诊页
    public static final String TEL_DETAIL_PAGE = "TelDetailsUMengEventpage";

    /**
     * The telephone page values end in "UMengEventpage" and the click values in
     * "UMengEventpageButtonClick". A suffix match on "UMengEventpage" therefore returns only the
     * three page values.
     */
    public static final String TEL_DETAIL_CALL_PATIENT_CLICK = "TelPhoneUMengEventpageButtonClick";

    public static final String TEL_CALL_PATIENT_PAGE = "TelFreeUMengEventpage";

    public static final String TEL_CALL_PATIENT_CHANGE_NUMBER_CLICK = "TelFreeModifyPhoneUMengEventpageButtonClick";

    public static final String TEL_CALL_PATIENT_NOW_CLICK = "TelFreeConnectionUMengEventpageButtonClick";

    /**
     * Every value from here through PRESCRIBE_VISIT begins with "prescribe_", even though the
     * constant names start with RECIPEDETAIL_, ADDMEDICINE_, MEDICINE_ or PRESCRIBE_. Filtering on
     * the value prefix gathers them, while filtering on the name prefix does not.
     */
    public static final String RECIPEDETAIL_MODIFY_CLICK = "prescribe_recipedetail_modify";

    public static final String RECIPEDE_FLOWRECIPE_MODIFY_CLICK = "prescribe_flowrecipe_modify";

    public static final String ADDMEDICINE_VISIT = "prescribe_addmedicine_visit";

    /**
     * The name ends in SAVESUCCESS, but the value ends in "_save". MEDICINE_COMMONRECIP_SAVE uses
     * "savecommonrecipe" instead.
     */
    public static final String ADDMEDICINE_SAVESUCCESS = "prescribe_addmedicine_save";

    public static final String ADDMEDICINE_SEARCHBUTTON_CLICK = "prescribe_addmedicine_searchbutton";

    public static final String MEDICINE_ADD = "prescribe_medicine_add";

    public static final String MEDICINE_COMMONRECIPE = "prescribe_medicine_commonrecipe";

    public static final String MEDICINE_COMMONRECIP_SAVE = "prescribe_medicine_savecommonrecipe";

    public static final String MEDICINE_DELETE = "prescribe_medicine_delete";

    public static final String MEDICINE_DIAGNOSE_NEXT = "prescribe_diagnose_next";

    public static final String MEDICINE_DIAGNOSE_VISIT = "prescribe_diagnose_visit";

    public static final String MEDICINE_MODIFY = "prescribe_medicine_modify";

    public static final String MEDICINE_NEXT = "prescribe_medicine_next";

    public static final String MEDICINE_PATIENTINFO_NEXT = "prescribe_patientinfo_next";

    public static final String MEDICINE_PATIENTINFO_VISIT = "prescribe_patientinfo_visit";

    public static final String MEDICINE_SPEAK = "prescribe_medicine_speak";

    public static final String MEDICINE_VISIT = "prescribe_medicine_visit";

    public static final String PRESCRIBE_COMMONRECIPE_CANCEL = "prescribe_commonrecipe_cancel";

    public static final String PRESCRIBE_COMMONRECIPE_DELETE = "prescribe_commonrecipe_delete";

    public static final String PRESCRIBE_COMMONRECIPE_MODIFY = "prescribe_commonrecipe_modify";

    public static final String PRESCRIBE_COMMONRECIPE_SHOWDETAIL = "prescribe_commonrecipe_showdetail";

    public static final String PRESCRIBE_COMMONRECIPE_USE = "prescribe_commonrecipe_use";

    public static final String PRESCRIBE_COMMONRECIPE_VISIT = "prescribe_commonrecipe_visit";

    /**
     * The PRESCRIBE_PREVIEW_ names map to values containing "previewrecipe", for example
     * "prescribe_previewrecipe_sign".
     */
    public static final String PRESCRIBE_PREVIEW_MODIFY = "prescribe_previewrecipe_modify";

    public static final String PRESCRIBE_PREVIEW_SHOWPATIENTINFO = "prescribe_previewrecipe_showpatientinfo";

    public static final String PRESCRIBE_PREVIEW_SIGN = "prescribe_previewrecipe_sign";

    public static final String PRESCRIBE_PREVIEW_VISIT = "prescribe_previewrecipe_visit";

    public static final String PRESCRIBE_SUBMITBUTTON_CLICK = "prescribe_submitbutton_click";

    public static final String PRESCRIBE_SUBMITSUCCESS_BACK = "prescribe_submitsuccess_back";

    public static final String PRESCRIBE_SUBMITSUCCESS_SHOWRECIPE = "prescribe_submitsuccess_showrecipe";

    /**
     * The names say VERTIFY, while the values say "verification". The two values differ only in
     * "close" and "resent".
     */
    public static final String PRESCRIBE_VERTIFY_CLOSE = "prescribe_verification_close";

    public static final String PRESCRIBE_VERTIFY_RESENT = "prescribe_verification_resent";

    public static final String PRESCRIBE_VISIT = "prescribe_visit";

    public static final String SERVICESTAR_KNOW_SERVICESTAR_MORE = "doctor_servicestar_home_moreservicestar";

    public static final String SERVICESTAR_PATIENT_SIGNIN_INTRODUCTION = "doctor_servicestar_home_morebaodao";

    public static final String DOCTOR_SERVICESTAR_INVITE = "doctor_servicestar_codepage_invite";

    public static final String DOCTOR_SERVICESTAR_PRIZERULE = "doctor_servicestar_codepage_prizerule";

    public static final String DOCTOR_SERVICESTAR_CODEPAGE = "doctor_servicestar_codepage";

    public static final String DOCTOR_SERVICESTAR_GETCODE = "doctor_servicestar_getcode";

    public static final String DOCTOR_SERVICESTAR_DESCRIPTIONBUTTON1 = "doctor_servicestar_descriptionbutton1";

    public static final String DOCTOR_SERVICESTAR_DESCRIPTIONBUTTON2 = "doctor_servicestar_descriptionbutton2";

    public static final String DOCTOR_SERVICESTAR_DESCRIPTIONBUTTON3 = "doctor_servicestar_descriptionbutton3";

    public static final String DOCTOR_SERVICESTAR_DESCRIPTIONBUTTON4 = "doctor_servicestar_descriptionbutton4";

    public static final String DOCTOR_SERVICESTAR_DESCRIPTION = "doctor_servicestar_description";

    public static final String DOCTOR_SERVICESTAR_LQEWM = "doctor_servicestar_lqewm";

    public static final String DOCTOR_SERVICESTAR_PREVIEW = "doctor_servicestar_previewpage";

    /**
     * The name ends in TOP50, while the value is "doctor_servicestar_disease_list". That value
     * shares the start "doctor_servicestar_disease" with DOCTOR_SERVICE_STAR_DISEASE, so a prefix
     * match on that string returns both.
     */
    public static final String DOCTOR_SERVICESTAR_TOP50 = "doctor_servicestar_disease_list";

    public static final String DOCTOR_SERVICESTAR_GETCARDCODE = "doctor_servicestar_getcardcode";

    public static final String DOCTOR_SERVICESTAR_GETTABLECODE = "doctor_servicestar_gettablecode";

    public static final String DOCTOR_SERVICESTAR_GETPAPERCODE = "doctor_servicestar_getpapercode";

    public static final String DOCTOR_SERVICESTAR_ADDRESS = "doctor_servicestar_address";

    public static final String DOCTOR_SERVICESTAR_ADDRESS_OK = "doctor_servicestar_address_ok";

    public static final String DOCTOR_SERVICESTAR_BTZC = "doctor_servicestar_btzc";

    public static final String DOCTOR_SERVICE_STAR_DISEASE = "doctor_servicestar_disease";

    /**
     * These four gift values are camel case with no separators, so they match no underscore-based
     * family. Only the middle words distinguish the two "myGift…" values.
     */
    public static final String MY_GIFT_PSNL_PG_BUTTON_CLICK = "myGiftPsnlPgButtonClick";

    public static final String GIFT_LIST_PAGE_ACQUIRE_BUTTON_CLICK = "giftListPageAcquireButtonClick";

    public static final String GIFT_DETAIL_PAGE_ACQUIRE_BUTTON_CLICK = "giftDetailPageAcquireButtonClick";

    public static final String MY_GIFT_CMMNCT_PG_BUTTON_CLICK = "myGiftCmmnctPgButtonClick";

    /**
     * The two values share the "gzt_" prefix and differ only after it.
     */
    public static final String WORKSPACE_FOUR_CANCEL_ORDER_BUTTON_CLICK = "gzt_qxjcd";

    public static final String WORKSPACE_FOUR_CANCEL_ORDER_SURE_CLICK = "gzt_qdqxjcd";

    /**
     * The "onlinedoctor_" values all end in "_click" or "_visit", and the
     * "certificatesetting_closed_" and "enterpassword_" groups after them follow the same endings.
     */
    public static final String ONLINEDOCTOR_NOOPEN_CLICK = "onlinedoctor_noopen_click";

    public static final String ONLINEDOCTOR_CLICK = "onlinedoctor_click";

    public static final String ONLINEDOCTOR_CLOSED_CLICK = "onlinedoctor_closed_click";

    public static final String ONLINEDOCTOR_OPENED_CLICK = "onlinedoctor_opened_click";

    public static final String ONLINEDOCTOR_INTRODUCE_AGREEMENT_CLICK = "onlinedoctor_introduce_agreement_click";

    public static final String ONLINEDOCTOR_INTRODUCE_OPENBUTTON_CLICK = "onlinedoctor_introduce_openbutton_click";

    public static final String ONLINEDOCTOR_INTRODUCE_VISIT = "onlinedoctor_introduce_visit";

    public static final String ONLINEDOCTOR_SETTING_CLOSED_ASSISTANT_CLICK = "onlinedoctor_setting_closed_assistant_click";

    public static final String ONLINEDOCTOR_SETTING_CLOSED_SAVEBUTTON_CLICK = "onlinedoctor_setting_closed_savebutton_click";

    public static final String ONLINEDOCTOR_SETTING_CLOSED_VISIT = "onlinedoctor_setting_closed_visit";

    public static final String CERTIFICATESETTING_CLOSED_ASSISTANT_CLICK = "certificatesetting_closed_assistant_click";

    public static final String CERTIFICATESETTING_CLOSED_SUBMITBUTTON_CLICK = "certificatesetting_closed_submitbutton_click";

    public static final String CERTIFICATESETTING_CLOSED_VISIT = "certificatesetting_closed_visit";

    public static final String ENTERPASSWORD_FORGETBUTTON_CLICK = "enterpassword_forgetbutton_click";

    public static final String ENTERPASSWORD_PASS = "enterpassword_pass";

    public static final String ENTERPASSWORD_VISIT = "enterpassword_visit";

    /**
     * ORDERDETAIL_VISIT and the RECIPE_ORDER_DETAIL_ clicks below all begin with "orderdetail_".
     * The two "failrecipeorderdetail_" values do not, even though they contain "orderdetail".
     */
    public static final String ORDERDETAIL_VISIT = "orderdetail_visit";

    public static final String FAILRECIPEORDERDETAIL_REOPEN_CLICK = "failrecipeorderdetail_reopen_click";

    public static final String FAILRECIPEORDERDETAIL_CONTINUE_CLICK = "failrecipeorderdetail_continue_click";

    /**
     * 按钮点击
     */
    public static final String RECIPE_ORDER_DETAIL_TEL_REFUSE_CLICK = "orderdetail_phone_refusebutton_click";

    /**
     * The RECIPE_ORDER_DETAIL values use "phone", "photo" or "video" after "orderdetail_". The
     * TUWEN names map to "photo". The continue clicks for phone and video omit the word "button"
     * that the other five clicks contain.
     */
    public static final String RECIPE_ORDER_DETAIL_TEL_CONTINUE_CLICK = "orderdetail_phone_continue_click";

    public static final String RECIPE_ORDER_DETAIL_CONFIRM_TIME_CLICK = "orderdetail_phone_settimebutton_click";

    public static final String RECIPE_ORDER_DETAIL_TUWEN_CONTINUE_CLICK = "orderdetail_photo_continuebutton_click";

    public static final String RECIPE_ORDER_DETAIL_TUWEN_REFUSE_CLICK = "orderdetail_photo_refusebutton_click";

    public static final String RECIPE_ORDER_DETAIL_TUWEN_START_CLICK = "orderdetail_photo_startbutton_click";

    public static final String RECIPE_ORDER_DETAIL_VIDEO_CONTINUE_CLICK = "orderdetail_video_continue_click";

    public static final String RECIPE_ORDER_DETAIL_VIDEO_RECEIVE_CLICK = "orderdetail_video_receivebutton_click";

    public static final String RECIPE_ORDER_DETAIL_VIDEO_REFUSE_CLICK = "orderdetail_video_refusebutton_click";

    /**
     * The VIP values all begin with "UMengVip". The names say COMFIRM, while the values say
     * "Confirm", and the two "ConfirmDeleteOrderTime…" values extend the first one.
     */
    public static final String VIP_COMFIRM_DELETE_ORDER_TIME = "UMengVipConfirmDeleteOrderTime";

    public static final String VIP_COMFIRM_DELETE_ORDER_TIME_REFUSE = "UMengVipConfirmDeleteOrderTimeRefusePatientCome";

    public static final String VIP_COMFIRM_DELETE_ORDER_TIME_ACCEPT = "UMengVipConfirmDeleteOrderTimeAcceptPatientCome";

    public static final String VIP_ALL_ORDER_LIST_STOP_ORDER = "UMengVipAllOrderListStopOrder";

    public static final String VIP_ORDER_DETAIL_ACTIVITY = "UMengVipOrderDetailActivity";

    public static final String VIP_ALL_ORDER_LIST_BUSINESS_TEXT = "UMengVipAllOrderListBusinessText";

    public static final String VIP_HOME_SERVICE_BUSINESS = "UMengVipHomeServiceBusiness";

    public static final String VIP_ALL_ORDER_LIST_SETTING = "UMengVipAllOrderListSetting";

    public static final String VIP_ORDER_LIST_ACTIVITY = "UMengVipOrderListActivity";

    public static final String VIP_INCREASE_DIA_TIME = "UMengVipIncreaseDiaTime";

    public static final String VIP_INCREASE_DIA_CONFIRM = "UMengVipIncreaseDiaConfirm";

    public static final String VIP_INCREASE_DIA_PLACE = "UMengVipIncreaseDiaPlace";

    public static final String VIP_INCREASE_DIA_PLACE_BUSINESS = "UMengVipIncreaseDiaPlaceBusiness";

    public static final String VIP_SELECT_TIME_DELETE_TIME = "UMengVipSelectTimeDeleteTime";

    public static final String VIP_SELECT_TIME_INCREASE_TIME = "UMengVipSelectTimeIncreaseTime";

    /**
     * Both values spell "Seetting" after "UMengVip", so a search for "UMengVipSetting" finds
     * neither.
     */
    public static final String VIP_SETTING_TIME_CHANGE = "UMengVipSeettingTimeChange";

    public static final String VIP_SETTING_CALL_HELPER = "UMengVipSeettingCallHelper";

    public static final String VIP_SET_ORDER_PLACE_SET_TIME = "UMengVipSetOrderPlaceClinicSetTime";

    /**
     * The value contains "Succ4" where the name says SUCCESS. Any match by value must use the
     * literal exactly as written.
     */
    public static final String VIP_SUCCESS_APPLY_SETTING_TIME = "UMengVipSucc4ApplySettingTime";

}
