package com.selvotec.android.basic.flow.entity;

/**
 * 温暖心弹窗事件
 */

public class WarmHeartDialogEvent {
}
