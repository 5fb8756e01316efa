/*
 * Response body for joining a group: content carries an integer success flag, 1 or 0, and its own
 * message.
 */
package com.selvotec.android.prehospital.managepatients.entity;

import com.selvotec.android.base.api.ResponseData;

//{"content":{"isSuccess":1/0(是否成功),"msg":"成功消息"},"errorCode":0,"msg":"成功"}

public class EntergroupEntity extends ResponseData {

		public Content content;
		public static class Content{
				public int isSuccess;
				public String msg;
		}
}
