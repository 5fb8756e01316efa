/*
 * Converts quick-reply data to strings: a string list to a JSON array, and reply entities to their
 * content ids.
 */
package com.selvotec.android.basic.flow;

import com.google.gson.Gson;
import com.selvotec.android.basic.flow.entity.ReplyTemplateEntity;

import java.util.ArrayList;
import java.util.List;

public class ReplyTemplateHelper
{
	/**
	 * A list ["a","b"] becomes the text ["a","b"]; Gson turns a null list into "null".
	 */
	public static String listToJsonString(ArrayList<String> list)
	{
		Gson gson = new Gson();
		return gson.toJson(list);
	}

	/**
	 * 根据接口的返回结果，格式化处理
	 * 
	 * @param quickReplyList
	 * @return
	 */
	public static ArrayList<String> formateReplyTemplateList(List<ReplyTemplateEntity.ContentEntity.QuickReplyListEntity> quickReplyList)
	{
		// A null input gives an empty list; otherwise the ids keep the input order, duplicates
		// included.
		ArrayList<String> ret = new ArrayList<String>();
		if (quickReplyList != null)
		{
			for (ReplyTemplateEntity.ContentEntity.QuickReplyListEntity quickReplyListEntity : quickReplyList)
			{
				ret.add(quickReplyListEntity.getContentId());
			}
		}
		return ret;
	}
}
