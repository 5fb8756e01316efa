/*
 * Two groups of String codes: the STATUS_ group takes values 4001 to 4012 and 10000 to 10001, and
 * the SERVER_ITEM_ group takes values 3000 to 3007.
 */
package com.selvotec.android.flow.templet;

public class ServerTempletConst {

    /**
     * Each value is a String, so a code taken from data has to be checked with equals(), not ==,
     * to match reliably.
     */
    public static final String STATUS_WORKSTATION = "4010";    // 工作站
    public static final String STATUS_WAITTING = "4001";        // 等待接诊
    public static final String STATUS_PRESENT = "4002";
    public static final String STATUS_OPEN_COMMUNICATE = "4003";
    public static final String STATUS_YELLOW_HINT = "4004";        // 黄色提示
    public static final String STATUS_ASK_HINT = "4005";        // 询问互动
    public static final String STATUS_ASK_SERVICE_BUTTON = "4006";
    public static final String STATUS_DOCTOR_INFO = "4007";
    public static final String STATUS_BUTTON_TEXT_GROUP = "4008";
    public static final String STATUS_INPUT_BOX = "4011";        // 输入框
    public static final String STATUS_TEXT = "4012";        // 文字
    public static final String STATUS_HISTORY = "10000";    // 历史数据
    public static final String STATUS_TITLE = "10001";        // 标题

    /**
     * The SERVER_ITEM_ codes run in order from 3000 to 3007, and none of them repeats a STATUS_
     * value.
     */
    public static final String SERVER_ITEM_SERVICE = "3000";         // 服务
    public static final String SERVER_ITEM_TALK = "3001";             // 聊天信息
    public static final String SERVER_ITEM_IMAGE = "3002";         // 图文卡片
    public static final String SERVER_ITEM_SOUND = "3003";         // 语音
    public static final String SERVER_ITEM_VIDEO = "3004";         // 视频
    public static final String SERVER_ITEM_SHARE = "3005";         // 分享
    public static final String SERVER_ITEM_IMPORTANT_NOTICE = "3006";      // 重要提醒
    public static final String SERVER_ITEM_CUSTOM_NOTICE = "3007";        // 自定义提醒对话框
}
