/*
 * Response model whose content field wraps a static nested Content of string ids, case type,
 * patient name and a team-flow flag; nothing is parsed or checked here.
 */
package com.selvotec.android.doctor.activity.netcase.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 回复患者问题bean
 */
public class ReplyProbiemEntity extends ResponseData {

	public static class Content {
		/** 返回缓存id,修改解答时需要 */
		public String baseFlowId;
		public String patientId;
		public String caseId;
		public String caseType;
		public String patientName;
		public String isGoTeamFlow; //是否首次接诊跳到团队诊疗页  1:首次接诊跳到团队诊疗页  其他: 不跳转
	}

	public Content content;
}
