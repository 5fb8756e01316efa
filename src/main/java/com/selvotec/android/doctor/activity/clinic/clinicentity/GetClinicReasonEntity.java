/*
 * Holds a stop-work reason list response: the top-level object wraps a content block whose list
 * pairs each reason type code with its display name.
 */
package com.selvotec.android.doctor.activity.clinic.clinicentity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

/**
 * 停诊原因列表的实体对象
 */
public class GetClinicReasonEntity extends ResponseData {
	private ContentEntity content;

	public void setContent(ContentEntity content) {
		this.content = content;
	}

	public ContentEntity getContent() {
		return content;
	}

	public static class ReasonEntity {

		private String reasonType;
		private String reasonName;

		public void setReasonName(String reasonName) {
			this.reasonName = reasonName;
		}

		public String getReasonName() {
			return reasonName;
		}

		public void setReasonType(String reasonType) {
			this.reasonType = reasonType;
		}

		public String getReasonType() {
			return reasonType;
		}

	}

	public static class ContentEntity {

		private ArrayList<ReasonEntity> stopWorkReasonList;

		/**
		 * The accessors are named setList and getList although the field is stopWorkReasonList.
		 * The list reference is stored and returned as given.
		 */
		public void setList(ArrayList<ReasonEntity> stopWorkReasonList) {
			this.stopWorkReasonList = stopWorkReasonList;
		}

		public ArrayList<ReasonEntity> getList() {
			return stopWorkReasonList;
		}

	}
}
