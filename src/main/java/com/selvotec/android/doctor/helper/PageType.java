/*
 * Integer page-type codes kept next to the string key ENTRY_TYPE, each code labelled by its
 * trailing comment as a list, search, share, follow-up or group-management flow. The codes are
 * plain ints, so anything that compares them sees two constants with the same value as one page
 * type.
 */
package com.selvotec.android.doctor.helper;

/**
 * 页面类型
 */
public class PageType {
    public static final String ENTRY_TYPE = "entry_type";

    public static final int DEFAULT_ERROR = 0xFF00;// 错误默认值
    public static final int ALL_GROUP_PATIENT_LIST = 0xFF01;// 全部病例列表（群组列表）
    /**
     * 0xFF022 has five hex digits, so it is a different and much larger value than the 0xFF02 of
     * COLLECTION_PATIENT_LIST; the same holds for 0xFF023 of PATIENTS_LIST_MEMBER_GROUP against
     * 0xFF02.
     */
    public static final int EXIT_PATIENT = 0xFF022;// 列表删除患者
    public static final int COLLECTION_PATIENT_LIST = 0xFF02;// 关注患者列表
    public static final int KEY_PATIENT_LIST = 0xFF03;// 重点关注病例列表
    public static final int GROUP_DYNAMIC = 0xFF04;// 群组动态列表
    public static final int PATIENT_DETAIL = 0xFF05;// 患者详情（病程记录）
    public static final int PATIENTS_LIST_SEND_MSG = 0xFF06;// 患者列表，选择群发通知
    public static final int PATIENTS_LIST_SHARE_ARTICLE = 0xFF07;// 患者列表，分享文章
    public static final int PATIENTS_MANAGE_LIST = 0xFF08; // 管理患者列表
    public static final int CREAD_PATIENTS_LASTSTEP = 0xFF09; // 执行创建患者最终步骤：加入群组和发送通知卡
    public static final int PATIENTS_LIST_MEMBER_GROUP = 0xFF023;// 群组进入群

    public static final int CONDITION_SEARCH_PATIENTS_LIST = 0xFF11;// 按条件查询患者列表
    public static final int KEY_WORD_SEARCH_PATIENTS_LIST = 0xFF10;// 按关键词查询患者列表
    public static final int SELECT_GROUP_LIST = 0xFF12;// 选择群组列表
    public static final int CREATE_NEW_CASE = 0xFF13; // 创建新病例
    public static final int PATIENT_LIST_CONDITION_ALL_GROUP = 0xFF17;// 病例列表按条件搜索，返回到全部群组
    public static final int PATIENT_LIST_KEY_SEARCH_IN_DISCUSS_GROUP = 0xFF25;// 病例列表按关键字搜索进入讨论组详情
    public static final int PATIENTS_LIST_CONDITION_SEND_MSG = 0xFF14;// 按条件群发通知
    public static final int PATIENTS_LIST_CONDITION_SHARE_ARTICLE = 0xFF15;// 按条件分享文章
    public static final int PATIENT_LIST_CONDITION_SHARE_TO_OTHER = 0xFF19;// 分享按条件给他人
    public static final int PATIENT_LIST_KEY_SHARE_TO_OTHER = 0xFF18; // 分享按关键字给他人
    public static final int PATIENT_LIST_SEND_QUESTION = 0xFF26; // 按关键字发在线会诊
    public static final int PATIENT_LIST_KEY_SEARCH_ALL_GROUP = 0xFF16; // 关键字搜索进入全部群组在线会诊
    public static final int PATIENT_LIST_CONDITION_SHARE_TO_ME = 0xFF21; // 按条件进入分享给我列表
    public static final int PATIENT_LIST_KEY_SEARCH_ATTENTION_GROUP = 0xFF24; // 关键字搜索进入关注组在线会诊
    public static final int PATIENT_LIST_KEY_SHARE_TO_ME = 0xFF20; // 按关键字进入分享给我列表
    public static final int PATIENT_LIST_SEND_CONDITION_QUESTION = 0xFF27;//按条件发在线会诊

    public static final int PATIENT_LIST_SEND_FURTHER = 0xFF28; //关键字-分享继续关注
    public static final int PATINET_LIST_SEND_CONDITION_FURTHER = 0xFF29; //按条件-分享继续关注

    /************** 跟进任务 ****************/
    public static final int FOLLOW_UP_NOTIFICATION = 0xFF30; // 跟进-学习通知
    public static final int FOLLOW_UP_SHARE_ARTICLES = 0xFF31; // 跟进-分享文章
    public static final int FOLLOW_UP_SENDAQ = 0xFF32; // 跟进-专家微问诊
    public static final int FOLLOW_UP_MV_ALL_INTO_GROUPS = 0xFF33; // 跟进-移动所有患者到群里
    public static final int FOLLOW_UP_SUIFANG = 0xFF34; // 新跟进 go 随访

    /**
     * Reuses 0xFF16, the value of PATIENT_LIST_KEY_SEARCH_ALL_GROUP, so a receiver comparing ints
     * handles both constants in the same branch.
     */
    public static final int CASE_DETAIL_MODIFY_GROUP = 0xFF16;// 病程记录群组转移

    /************** 跟进任务 ****************/
    public static final int MANAGEGROUP_TO_ARTICLE = 0xFF35; // 跟进-文章
    /**
     * 0xFF35 to 0xFF37 follow directly after 0xFF34, and no other constant here uses them.
     */
    public static final int MANAGEGROUP_TO_FORM = 0xFF36; // 跟进-表单
    public static final int MANAGEGROUP_TO_SUIFANG = 0xFF37; // 管理群-随访

    /*************** 公众号-宣教任务 ************/
    public static final int TO_PAITENT_EDUTATION_TASK = 0xFF34; // 待办任务-宣教任务
}
