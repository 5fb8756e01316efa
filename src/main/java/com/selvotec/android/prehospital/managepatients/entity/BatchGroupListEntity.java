/*
 * Response body listing groups for a batch operation: content wraps groupList, and each
 * GroupEntity carries a name, a string ID, a boolean checked flag and an integer issetted value.
 */
package com.selvotec.android.prehospital.managepatients.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

//{"content":{"groupList":[{"gname":"分组名称1","gid":"1","isSelect":true（是否已选）,"issetted":"1（是否全部选中）"},
//        {"gname":"分组名称2","gid":"1","isSelect":true（是否已选）,"issetted":"0（是否全部选中）"}]},"errorCode":0,"msg":"成功"}

public class BatchGroupListEntity extends ResponseData {

	public ContentEntity content;
	public static class ContentEntity {

		public List<GroupEntity> groupList;
	}
	public static class GroupEntity{
		public String  gname;
		public String  gid;
		public boolean isChecked;
		public int issetted;
	}
}
