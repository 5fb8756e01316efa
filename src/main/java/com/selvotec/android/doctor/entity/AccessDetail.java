/*
 * Response model, read through public fields, for one notice: its id, time and title, and a body
 * with text, audio records and images. It also holds two lists of patient case counts, one by
 * status and one by response type. Each nested class has a toString that prints its fields, and
 * child lists are printed through their elements' own toString.
 */
package com.selvotec.android.doctor.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class AccessDetail extends ResponseData{

	public Content content;


	@Override
	public String toString() {
		// Renders content as null when it is absent.
		return "AccessDetail{" +
				"content=" + content +
				'}';
	}

	public static class Content{
		public String noticeId;
		public String ctime;
		public String title;
		public List<PatientCnts> patientCnts;
		public NoticeDetails noticeDetails;
		public List<PatientResponse> patientResponse;

		@Override
		public String toString() {
			return "Content{" +
					"noticeId='" + noticeId + '\'' +
					", ctime='" + ctime + '\'' +
					", title='" + title + '\'' +
					", patientCnts=" + patientCnts +
					", noticeDetails=" + noticeDetails +
					", patientResponse=" + patientResponse +
					'}';
		}
	}


	/**
	 * As in PatientCnts, count is kept as a String, so callers parse it themselves.
	 */
	public static class PatientResponse{
		public String type;
		public String name;
		public String catagoryId;
		public String count;

		@Override
		public String toString() {
			return "PatientResponse{" +
					"type='" + type + '\'' +
					", name='" + name + '\'' +
					", catagoryId='" + catagoryId + '\'' +
					", count='" + count + '\'' +
					'}';
		}
	}

	public static class NoticeDetails{
		public String text;
		public List<Record> record;
		public List<Image> image;

		@Override
		public String toString() {
			return "NoticeDetails{" +
					"text='" + text + '\'' +
					", record=" + record +
					", image=" + image +
					'}';
		}

		public static class Record{
			public String url;
			/**
			 * 播放时长
			 */
			public String recordSecond;

			/**
			 * 录音的缩略图
			 */
			public String thumbnailUrl;

			@Override
			public String toString() {
				return "Record{" +
						"thumbnailUrl='" + thumbnailUrl + '\'' +
						", url='" + url + '\'' +
						", recordSecond='" + recordSecond + '\'' +
						'}';
			}
		}


		/**
		 * Image adds no fields, so an image carries the same url, recordSecond and thumbnailUrl as
		 * a Record, and it prints as "Record{...}".
		 */
		public static class Image extends NoticeDetails.Record{
		}
	}

	/**
	 * One entry of Content.patientCnts.
	 */
	public static class PatientCnts {
		/**
		 * 病例状态
		 */
		public String status;
		/**
		 * 在这个状态下的病例数
		 */
		public String count;
		/**
		 * status的描述
		 */
		public String statusDesc;

		@Override
		public String toString() {
			return "PatientCnts{" +
					"status='" + status + '\'' +
					", count='" + count + '\'' +
					", statusDesc='" + statusDesc + '\'' +
					'}';
		}
	}

}
