package com.selvotec.android.internethospital.checklist;

/**
 * 关闭所有检查相关页面之后发的event
 */
public class CloseAllCheckFinishEvent {
}
