/*
 * Response entity for a team's member list: content.memberList holds one MemberList per doctor
 * with identifiers, hospital and faculty, grades, role, avatar URL and spaceId. Every field is a
 * String, isLeader included even though it is noted as a number.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class TeamSpaceInfoListEntity extends ResponseData {

	public Content content;

	public static class Content {
		public List<MemberList> memberList;

		public static class MemberList {
			public String doctorId;	//是,医生id。
			public String doctorName;	//是,整合个人空间名字+医院科室（医院和科室无值时只显示个人空间的名字）
			public String hospitalName;	//是,医院名称。
			public String hospitalFacultyName;	//是,科室名称。
			public String educateGrade;	//是,教育层级
			public String grade;	//是,医生职称。
			public String role;	//是,附加实体。
			public String headImgUrl;	//是,头像url。
			public String spaceId;	//是,个人空间id。
			public String isLeader;	//数值
		}
	}
}
