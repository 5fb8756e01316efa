/*
 * Extends ResponseData with a list of product rows whose fields are all strings.
 */
package com.selvotec.android.biz.telconsult.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class TelOrderSettingProductEntity extends ResponseData {
	/**
	 * Starts as an empty list, so it is non-null until something replaces it.
	 */
	public ArrayList<content> content = new ArrayList<content>();

	public static class content {
		public String id;
		public String name;
		public String time;
		public String utime;
		public String price;
		public String remark;
		public String status;
		public String edit_status;


	}

}
