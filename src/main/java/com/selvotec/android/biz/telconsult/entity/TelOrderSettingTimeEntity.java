/*
 * Extends ResponseData with a list of rows holding week, start and end times, and counters.
 */
package com.selvotec.android.biz.telconsult.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class TelOrderSettingTimeEntity extends ResponseData {
	/**
	 * Starts as an empty list rather than null.
	 */
	public ArrayList<content> content=new ArrayList<content>();
	public static class content	{
		public String week;
		public String ordercnt;
		public String id;
		public String name;
		public String startTime;
		/**
		 * add is the only int field here; all the others are strings.
		 */
		public int add;
		public String endTime;
		public String edit_state;
		public String hour;
		public String min;
	}

}
