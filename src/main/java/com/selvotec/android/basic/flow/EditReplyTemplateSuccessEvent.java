/*
 * Marker event with no data, posted on EventBus after a template edit succeeds.
 */
package com.selvotec.android.basic.flow;

/**
 * 更新常用语成功之后，会发这个消息
 */
public class EditReplyTemplateSuccessEvent {

    public EditReplyTemplateSuccessEvent() {
    }
}
