package com.selvotec.android.doctor.patients;

/**
 * 分享给病友 朋友圈，微信好友的事件
 *
 */
public class ShareToFriendEvent {
}
