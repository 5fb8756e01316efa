/*
 * Extends ResponseData with an isSuccess string on the outer object and a nested type that holds
 * only an id.
 */
package com.selvotec.android.biz.telconsult.entity;

import com.selvotec.android.base.api.ResponseData;

public class TelOrderChangeTimeEntity extends ResponseData {
	public static class content	{
		public String id;
	}
	public String isSuccess;

}
