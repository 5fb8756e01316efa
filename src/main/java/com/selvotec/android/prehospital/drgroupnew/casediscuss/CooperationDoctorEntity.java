/*
 * Holds the decoded response for cooperating doctors: a remind list, plus doctors grouped under an
 * initial, with every nested type Serializable.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 协同医生Entity
 */
public class CooperationDoctorEntity extends ResponseData {
	public ContentEntity content;

	public static class ContentEntity implements Serializable {
		public String isHasTopContacts;

		public List<DoctorListEntity> remindList;

		public List<CooperationListEntity> cooperationList;

		public static class CooperationListEntity implements Serializable {
			public List<DoctorListEntity> doctorList;

			public String initial;

		}

	}

	public  static class DoctorListEntity implements Serializable {
		public String doctorName;

		public String spaceId;

		public String doctorOwnerId;

		public String cooperationCnt;

		public String doctorGrade;

		public String doctorId;

		public String headImgUrl;

		public String mPhoneNumber;

		public String hospitalName;

		public String hospitalFacultyName;

		public boolean isSelect;
		public boolean isDiscuss;
		public boolean isUnDeletable;

		/**
		 * Two doctors are equal when their spaceId values match, with null treated as an empty
		 * string, so flags such as isSelect do not affect equality; the call also stores an empty
		 * string into a null spaceId.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			DoctorListEntity listEntity = (DoctorListEntity) o;
			spaceId = spaceId == null ? "" : spaceId;
			return spaceId.equals(listEntity.spaceId == null ? "" : listEntity.spaceId);

		}

		/**
		 * Hashes the same normalized spaceId that equals compares, keeping hash-based sets and
		 * maps consistent with equals.
		 */
		@Override
		public int hashCode() {
			spaceId = spaceId == null ? "" : spaceId;
			return spaceId.hashCode();
		}
	}

}
