/*
 * Response model for a combined search. Doctors and hospitals come back as separate lists, each
 * with its own paging block of total, nowpage, pagesize and pages, all strings. DoctorArrEntity
 * repeats the fields of DoctorInfo.DoctorInfoEntity as a separate type, so the two types are not
 * interchangeable.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/*********************************************
 * @说明 专家搜索信息的实体类 <br>
 *********************************************/
public class SearchResultEntity extends ResponseData {
	public Content content;

	public static class Content {
		public DoctorPageInfoEntity doctorPageInfo;
		public List<DoctorArrEntity> doctorArr;
		public HospitalPageInfoEntity hospitalPageInfo;
		public List<HospitalArrEntity> hospitalArr;
	}

	/**
	 * Paging numbers arrive as strings, so parse them before comparing nowpage with pages.
	 */
	public static class DoctorPageInfoEntity {
		public String total;
		public String nowpage;
		public String pagesize;
		public String pages;
	}

	public static class DoctorArrEntity {
		public String doctorId; //医生id
		public String name; //医生名
		public String hospitalName; //医院名
		public String position; // 医生职位
		public String isAllowInvitation; // 是否允许邀请
		public String headImgUrl; // 头像地址
		public String text; //不允许邀请时的提示
	}

	public static class HospitalPageInfoEntity {
		public String total;
		public String nowpage;
		public String pagesize;
		public String pages;
	}

	public static class HospitalArrEntity {
		public String hospitalId;
		public String hospitalName;
	}
}
