/*
 * Response body for the group management list: content holds groupList, and each entry has a name,
 * a string ID and a boolean isSelected flag that marks whether that group may be edited.
 */
package com.selvotec.android.prehospital.managepatients.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

//{"content":
//        {"groupList":[
//        {"gname":"xxxx","gid":"1","isSelected":"1","issetted":"0"},
//        ...]
//},
//        "errorCode":0,
//        "msg":"成功"}

public class ManageGroupsEntity extends ResponseData{

		public  ContentEntity content;
		public  static class ContentEntity{
				public List<GroupListEntity> groupList;
				public static class GroupListEntity{
						public  String gname;
						public String gid;
						public boolean isSelected;//是否选中，true可 编辑，false不可编辑

				}
		}
}
