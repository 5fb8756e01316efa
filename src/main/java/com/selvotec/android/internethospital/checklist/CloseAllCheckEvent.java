package com.selvotec.android.internethospital.checklist;

/**
 * 关闭所有检查单相关页面
 */
public class CloseAllCheckEvent {
}
