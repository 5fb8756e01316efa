/*
 * Response model for invitations the user has received. Each entry has the sender, hospital,
 * faculty, title, time and avatar, plus read and status codes, all as strings, and the
 * invitationId that confirmation uses.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/*********************************************
 * @说明 获得受到的邀请
 *********************************************/
public class InvitationEntity extends ResponseData {
	public List<InvitationDortoy> content;

	public static class InvitationDortoy {
		public String status;//邀请状态,0表示待处理，1表示邀请成功，2表示不理救
		public String isRead;//0表示未读1表示已读
		public String ctime;//邀请时间
		public String doctorName;//发起邀请的医生
		public String hospital;//医院
		public String faculty;//科室
		public String headImgUrl; // 头像地址
		public String position; //职称
		public String invitationId;//用于确认邀请
	}
}
