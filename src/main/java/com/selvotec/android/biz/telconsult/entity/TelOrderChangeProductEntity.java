/*
 * Extends ResponseData; its content pairs one product record, whose fields are all strings, with
 * an isSuccess string flag.
 */
package com.selvotec.android.biz.telconsult.entity;

import com.selvotec.android.base.api.ResponseData;

public class TelOrderChangeProductEntity extends ResponseData {
	public Content content;


	/**
	 * The lower-case name serves as both the type and the field name inside Content.
	 */
	public static class product	{
		public String id;
		public String name;
		public String price;
		public String time;
		public String status;
		public String remark;
		public String utime;
	}
	public static class Content	{
		public product product;
		public String isSuccess;

	}

}
