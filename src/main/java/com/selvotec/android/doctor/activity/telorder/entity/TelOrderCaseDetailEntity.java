/*
 * Describes case details as nested data: a content block with disease and patient text fields and
 * a list of image groups. Each image group carries a check time, a hospital and a list of
 * attachments, each with a URL and a thumbnail URL. Nothing here sets the fields; the getters only
 * read them.
 */
package com.selvotec.android.doctor.activity.telorder.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TelOrderCaseDetailEntity extends ResponseData{

	private ContentEntity content;

	public ContentEntity getContent() {
		return content;
	}

	public static class ContentEntity {
		private String diseaseDesc;
		private String diseaseName;
		private String isSeeRay;
		private String diseaseHistory;
		private String patientsSolveProblem;
		private String patientPart;
		private List<PhotoDetailListEntity> telImages;

		/**
		 * Every String getter in this class except getCheckTime maps null, empty or
		 * whitespace-only values to "" through StringUtils.isBlank, so "  " comes back as "" and
		 * callers never receive null text from them.
		 */
		public String getDiseaseDesc() {
			return StringUtils.isBlank(diseaseDesc)?"":diseaseDesc;
		}

		public String getPatientsSolveProblem() {
			return StringUtils.isBlank(patientsSolveProblem)?"":patientsSolveProblem;
		}

		public String getPatientPart() {
			return StringUtils.isBlank(patientPart)?"":patientPart;
		}

		public String getDiseaseName() {
			return StringUtils.isBlank(diseaseName)?"":diseaseName;
		}

		public String getDiseaseHistory() {
			return StringUtils.isBlank(diseaseHistory)?"":diseaseHistory;
		}

		public String getIsSeeRay() {
			return StringUtils.isBlank(isSeeRay)?"":isSeeRay;
		}

		/**
		 * Returns the list as stored, so it may be null; the same holds for getAttachments.
		 */
		public List<PhotoDetailListEntity> getTelImages() {
			return telImages;
		}

		public static class PhotoDetailListEntity {
			private String checkTime;
			private String checkHospital;
			private List<Attachment> attachments;

			public List<Attachment> getAttachments() {
				return attachments;
			}

			/**
			 * Unlike the other text getters, this returns the raw value, which may be null or
			 * blank.
			 */
			public String getCheckTime() {
				return checkTime;
			}

			public String getCheckHospital() {
				return StringUtils.isBlank(checkHospital)?"":checkHospital;
			}

			public static class Attachment {
				private String url;
				private String thumbnailUrl;

				public String getUrl() {
					return StringUtils.isBlank(url)?"":url;
				}

				public String getThumbnailUrl() {
					return StringUtils.isBlank(thumbnailUrl)?"":thumbnailUrl;
				}
			}
		}
	}
}
