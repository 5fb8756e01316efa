package com.selvotec.android.basic.flow;

/**
 * 添加回复模板成功时发布的事件
 */
public class AddReplyTemplateSuccessEvent {
}
