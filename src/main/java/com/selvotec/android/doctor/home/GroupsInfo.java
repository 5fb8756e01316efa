/*
 * Response model whose content is a list of GroupEntity values, each with a string id, a name and
 * an int issetted.
 */
package com.selvotec.android.doctor.home;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 群组列表
 */
public class GroupsInfo extends ResponseData {
	public List<GroupEntity> content;

	public static class GroupEntity {
		public String id;
		public int issetted;
		public String name;
	}
}
