package com.selvotec.android.posttreatment.flow.event;

/**
 * 转诊结束时发出的事件
 *
 */
public class ReferralFinishEvent {
}
