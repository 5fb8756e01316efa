/*
 * Response model whose content carries a today string and a list of start-time strings. The nested
 * class only stores and returns these through plain setters and getters, keeping the references it
 * is given.
 */
package com.selvotec.android.posttreatment.table;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class SendedNofititionEntity extends ResponseData {
	public SendedNofititionEntityInfo content;

	public static class SendedNofititionEntityInfo {
		private String today;
		private List<String> startTimeArr;

		public void setToday(String toDay){
			this.today = toDay;
		}
		
		public void setStartTimeArr(List<String> startTimes) {
			this.startTimeArr = startTimes;
		}

		public String getToday() {
			return today;
		}
		
		public List<String> getStartTimeArr() {
			return startTimeArr;
		}

	}
}
