/*
 * Response model for creating a group; content carries the new id, the name and an int isSuccess.
 */
package com.selvotec.android.doctor.home;

import com.selvotec.android.base.api.ResponseData;

/**
 * 创建群响应数据的实体
 */
public class NewGroupEntity extends ResponseData {
	public NewGroupInfo content;

	public class NewGroupInfo {
		public long id;
		public String name;
		public int isSuccess;
	}

}
