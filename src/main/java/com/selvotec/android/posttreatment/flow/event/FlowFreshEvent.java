/*
 * Event holding a flag string for whether the review dialog has been shown, meant to be
 * SHOW_REVIEW_DIALOG ("1") or UNSHOW_REVIEW_DIALOG ("0"), stored unchecked.
 */
package com.selvotec.android.posttreatment.flow.event;

/**
 * 术后管理刷新通知事件，用来刷新状态
 * 
 */
public class FlowFreshEvent {
	public FlowFreshEvent(String flowState) {
		this.isShowReviewDialog = flowState;
	}

	private String isShowReviewDialog;// 是否已经弹出了复诊对话框

	public static final String SHOW_REVIEW_DIALOG = "1";
	public static final String UNSHOW_REVIEW_DIALOG = "0";

	public String getIsShowReviewDialog() {
		return isShowReviewDialog;
	}
}
