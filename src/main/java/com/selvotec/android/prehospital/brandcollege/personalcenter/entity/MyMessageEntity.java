/*
 * Response body for the message history call: a content block holding paging figures, all kept as
 * strings, and the list of messages on that page.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.entity;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.prehospital.brandcollege.entity.MessageInfo;

import java.util.ArrayList;

public class MyMessageEntity extends ResponseData{
	public static class PageInfo{
		public String pageSize;
		public String recordCount;
		public String pageCount;
		public String pageId;
	}
	public static class Content{
		public PageInfo pageInfo;
		public ArrayList<MessageInfo> messageListInfos;
	}
	public Content content;
}
