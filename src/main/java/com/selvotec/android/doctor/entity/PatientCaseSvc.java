/*
 * Applies patient-record edits by driving the static find and createByBiz factories and the save,
 * update and delete methods of the patient entity types. Records nest as patient, course, course
 * detail and detail content, with images attached to the patient. Delete methods remove children
 * before their parent, and the detail-update methods replace every content row. Most methods
 * return the affected row's id, or 0 or false when a required argument is null or not found.
 * Methods prefixed with two underscores persist objects as given.
 */
package com.selvotec.android.doctor.entity;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PatientCaseSvc {
	private Context context;

	public PatientCaseSvc(Context context) {
		this.context = context;
	}

	/**
	 * Works as an upsert keyed by patientId: an unknown id creates and saves a new patient, and a
	 * known one is updated. A group id that finds nothing falls back to the default group. On
	 * update the group is always overwritten, but each other field changes only when its argument
	 * is non-empty, so passing age "" or null keeps the stored age.
	 */
	public int addPatientCase(int patientId, int patientGroupId, String name,
			String age, String sex, String province, String city,
			String address, String phone, String medicalCard,
			String medicalRecordId) {
		Patient patient = Patient.find(patientId);
		PatientGroup patientGroup = PatientGroup.find(patientGroupId);
		if (patientGroup == null) {
			patientGroup = PatientGroup.getDefaultGroup();
		}
		if (patient == null) {
			patient = Patient.createByBiz(patientGroup, name, age, sex,
					province, city, address, phone, medicalCard,
					medicalRecordId);
			patient.save();
		} else {
			patient.setPatientGroup(patientGroup);

			if (StringUtils.isNotEmpty(name)) {
				patient.setName(name);
			}

			if (StringUtils.isNotEmpty(age)) {
				patient.setAge(age);
			}
			if (StringUtils.isNotEmpty(sex)) {
				patient.setSex(sex);
			}
			if (StringUtils.isNotEmpty(province)) {
				patient.setProvince(province);
			}
			if (StringUtils.isNotEmpty(city)) {
				patient.setCity(city);
			}
			if (StringUtils.isNotEmpty(address)) {
				patient.setAddress(address);
			}
			if (StringUtils.isNotEmpty(phone)) {
				patient.setPhone(phone);
			}
			if (StringUtils.isNotEmpty(medicalCard)) {
				patient.setMedicalCard(medicalCard);
			}
			if (StringUtils.isNotEmpty(medicalRecordId)) {
				patient.setMedicalRecordId(medicalRecordId);
			}
			// Set only on the update path; the create path leaves modify status to createByBiz.
			patient.setModifyStatus(1);
			patient.update();
		}

		return patient.getId();
	}

	/**
	 * Ensures a patient row exists for the id, creating an empty one if none is found, and returns
	 * the existing or new id.
	 */
	public int batchPatientCaseEmpty(int patientId) {
		Patient patient = Patient.find(patientId);
		if (patient == null) {
			patient = Patient.createByEmpty();
			patient.save();
		}

		return patient.getId();
	}

	/**
	 * Returns 0 for a null patient. If patientCourseLocalId already finds a course, its id is
	 * returned and nothing is created, so a repeated call does not duplicate the course.
	 */
	public int addPatientCourse(Patient patient, String type,
			String occurDate, String remark, String fileStatus,
			int patientCourseLocalId) {
		if (patient == null) {
			return 0;
		}

		PatientCourse patientCourse = PatientCourse.find(patientCourseLocalId);
		if (patientCourse != null) {
			return patientCourse.getId();
		}

		patientCourse = PatientCourse.createByBiz(patient, type, occurDate,
				remark, fileStatus);
		patientCourse.save();

		return patientCourse.getId();
	}

	/**
	 * Overwrites all four fields unconditionally, including with null or empty values, and stores
	 * fileStatus in field1. Returns 0 when the id finds nothing.
	 */
	public int updatePatientCourse(int patientCourseId, String type,
			String occurDate, String remark, String fileStatus) {
		PatientCourse patientCourse = PatientCourse.find(patientCourseId);
		if (patientCourse == null) {
			return 0;
		}
		patientCourse.setType(type);
		patientCourse.setOccurDate(occurDate);
		patientCourse.setRemark(remark);
		patientCourse.setField1(fileStatus);
		patientCourse.update();

		return patientCourse.getId();
	}

	/**
	 * Returns 0 before writing anything if the patient or the group is null. treatmentResult is
	 * stored as the patient's source and caseSummary as its remark.
	 */
	public int markFinishPatientCase(Patient patient, int patientCourseId,
			PatientGroup patientGroup, String treatmentResult,
			int isAttention, String caseSummary, String diagnosis,
			int patientId, boolean isSimpleForm) {
		if (patient == null) {
			return 0;
		}
		if (patientGroup == null) {
			return 0;
		}

		patient.setPatientGroup(patientGroup);
		patient.setSource(treatmentResult);
		patient.setIsAttention(isAttention);
		patient.setDiagnose(diagnosis);
		patient.setRemark(caseSummary);
		patient.markFinished();
		patient.update();

		// When patientId finds a second patient, a PatientRef linking the two is saved; a null ref
		// from createByBiz skips the save.
		Patient rawPatient = Patient.find(patientId);
		if (rawPatient != null) {
			PatientRef patientRef = PatientRef.createByBiz(patient, rawPatient);
			if (patientRef != null)
				patientRef.save();
		}

		return patient.getId();
	}

	public int markFinishPatientCourse(PatientCourse patientCourse,
			boolean isSimpleForm) {
		if (patientCourse == null) {
			return 0;
		}

		// Saves the course as finished, then marks the update time on a patient found fresh by the
		// course's patient id, not on the object the course returns.
		patientCourse.markFinished();
		patientCourse.update();
		
		Patient patient = patientCourse.getPatient();
		Patient reloadPatient = Patient.find(patient.getId());
		reloadPatient.markUtime();
		reloadPatient.update();
		
		return patientCourse.getId();
	}

	/**
	 * Marks and saves the patient first. When isMenzhen is false, the linked menzhen patient, if
	 * any, gets the same mark and timestamp. The attention list is refreshed last, after both rows
	 * are saved.
	 */
	public void markAttention(Patient patient) {
		patient.markAttention();
		patient.markUtime();
		patient.update();

		// 非门诊患者同时更新对应的门诊患者
		if (!patient.isMenzhen()) {
			Patient menzhenPatient = patient.getMenzhenPatient();
			if (menzhenPatient != null) {
				menzhenPatient.markAttention();
				menzhenPatient.markUtime();
				menzhenPatient.update();
			}
		}
		// 更新关注列表
		patient.updateAttentionList();
	}

	/**
	 * Mirror of markAttention that clears the mark and ends by refreshing the not-attention list.
	 */
	public void markNotAttention(Patient patient) {
		patient.markNotAttention();
		patient.markUtime();
		patient.update();

		// 非门诊患者同时更新对应的门诊患者
		if (!patient.isMenzhen()) {
			Patient menzhenPatient = patient.getMenzhenPatient();
			if (menzhenPatient != null) {
				menzhenPatient.markNotAttention();
				menzhenPatient.markUtime();
				menzhenPatient.update();
			}
		}
		// 更新未关注列表
		patient.updateNotAttentionList();
	}

	/**
	 * The detail is saved before its contents so they are created against a persisted parent. Each
	 * string becomes one content row with the int argument 0, so an empty list leaves a detail
	 * with no content. Returns the detail id, or 0 for a null course.
	 */
	public int appendPatientCourseDetail(PatientCourse patientCourse,
			int categoryId, String occurDate, String tag, List<String> content) {
		if (patientCourse == null) {
			return 0;
		}

		PatientCourseDetail patientCourseDetail = PatientCourseDetail
				.createByBiz(patientCourse, categoryId, occurDate);
		patientCourseDetail.save();

		PatientCourseDetailContent patientCourseDetailContent;
		for (String c : content) {
			patientCourseDetailContent = PatientCourseDetailContent
					.createByBiz(patientCourseDetail, tag, c, 0, "", "");
			patientCourseDetailContent.save();
		}

		return patientCourseDetail.getId();
	}

	/**
	 * Replaces rather than merges: after saving the new category and date, every existing content
	 * row is deleted and one row per string is recreated, so old contents [a, b] with content [c]
	 * leave only c. The passed course is only checked for null.
	 */
	public int updatePatientCourseDetail(PatientCourse patientCourse,
			PatientCourseDetail patientCourseDetail, int categoryId,
			String occurDate, String tag, List<String> content) {
		if (patientCourse == null) {
			return 0;
		}
		if (patientCourseDetail == null) {
			return 0;
		}

		patientCourseDetail.setCategoryId(categoryId);
		patientCourseDetail.setOccurDate(occurDate);
		patientCourseDetail.save();
		List<PatientCourseDetailContent> list = patientCourseDetail
				.getPatientCourseDetailContent();
		for (PatientCourseDetailContent patientCourseDetailContent : list) {
			patientCourseDetailContent.delete();
		}

		PatientCourseDetailContent patientCourseDetailContent;
		for (String c : content) {
			patientCourseDetailContent = PatientCourseDetailContent
					.createByBiz(patientCourseDetail, tag, c, 0, "", "");
			patientCourseDetailContent.save();
		}

		return patientCourseDetail.getId();
	}

	/**
	 * Like appendPatientCourseDetail, but each map key becomes a content row whose int argument is
	 * that key's value, created in the map's iteration order.
	 */
	public int appendPatientCourseDetail4Record(PatientCourse patientCourse,
			int categoryId, String occurDate, String tag,
			Map<String, Integer> map) {
		if (patientCourse == null) {
			return 0;
		}

		PatientCourseDetail patientCourseDetail = PatientCourseDetail
				.createByBiz(patientCourse, categoryId, occurDate);
		patientCourseDetail.save();

		PatientCourseDetailContent patientCourseDetailContent;
		for (String c : map.keySet()) {
			patientCourseDetailContent = PatientCourseDetailContent
					.createByBiz(patientCourseDetail, tag, c, map.get(c), "",
							"");
			patientCourseDetailContent.save();
		}

		return patientCourseDetail.getId();
	}

	/**
	 * Same replace behaviour as updatePatientCourseDetail, with the map entries as the new content
	 * rows.
	 */
	public int updatePatientCourseDetail4Record(PatientCourse patientCourse,
			PatientCourseDetail patientCourseDetail, int categoryId,
			String occurDate, String tag, Map<String, Integer> map) {
		if (patientCourse == null) {
			return 0;
		}
		if (patientCourseDetail == null) {
			return 0;
		}

		patientCourseDetail.setCategoryId(categoryId);
		patientCourseDetail.setOccurDate(occurDate);
		patientCourseDetail.save();
		List<PatientCourseDetailContent> list = patientCourseDetail
				.getPatientCourseDetailContent();
		for (PatientCourseDetailContent patientCourseDetailContent : list) {
			patientCourseDetailContent.delete();
		}

		PatientCourseDetailContent patientCourseDetailContent;
		for (String c : map.keySet()) {
			patientCourseDetailContent = PatientCourseDetailContent
					.createByBiz(patientCourseDetail, tag, c, map.get(c), "",
							"");
			patientCourseDetailContent.save();
		}

		return patientCourseDetail.getId();
	}

	/**
	 * Deletes only patients whose isMenzhen is true; any other patient returns false untouched.
	 * Images are deleted first. A trash record is then built from the still-present patient and
	 * saved if non-null, and the patient row is deleted last.
	 */
	public boolean deletePatient(Patient patient) {
		if (patient == null)
			return false;
		if (!patient.isMenzhen())
			return false;

		List<PatientImage> piList = patient.getPatientImageList();
		for (PatientImage patientImage : piList) {
			patientImage.delete();
		}

		PatientTrash patientTrash = PatientTrash.createByBiz(patient);
		if (patientTrash != null)
			patientTrash.save();

		patient.delete();
		return true;
	}

	/**
	 * Creates an empty patient when the id finds none, then adds one image per file path; an empty
	 * list only ensures the patient exists. The individual image ids are not returned, only the
	 * patient id.
	 */
	public int batchAppendImage(int patientId, List<String> fileList) {
		Patient patient = Patient.find(patientId);
		if (patient == null) {
			patient = Patient.createByEmpty();
			patient.save();
		}

		for (String file : fileList) {
			appendImage(patient, file);
		}

		return patient.getId();
	}

	private int appendImage(Patient patient, String file) {
		if (patient == null) {
			return 0;
		}

		PatientImage patientImage = PatientImage.createByBiz(patient, file, "");
		patientImage.save();

		return patientImage.getId();
	}

	/**
	 * Only images whose needMarkFinish is true get the occur date and the finished mark; the
	 * others are left as they are.
	 */
	public int markFinishForPatientImages(Patient patient, String occurDate) {
		if (patient == null) {
			return 0;
		}

		for (PatientImage patientImage : patient.getPatientImageList()) {
			if (!patientImage.needMarkFinish())
				continue;
			patientImage.setOccurDate(occurDate);
			patientImage.markFinished();
			patientImage.update();
		}

		return patient.getId();
	}

	/**
	 * The id is looked up among course detail content rows, not PatientImage rows, and nothing
	 * happens when it is not found.
	 */
	public void deletePatientImage(int patientImageId) {
		PatientCourseDetailContent patientCourseDetailContent = PatientCourseDetailContent
				.find(patientImageId);
		if (patientCourseDetailContent != null) {
			patientCourseDetailContent.delete();
		}
	}

	/**
	 * Deletes bottom-up: each detail's contents, then the detail, then the course. Null entries in
	 * either list are skipped.
	 */
	public boolean deletePatientCourse(PatientCourse patientCourse) {
		if (patientCourse == null)
			return false;

		List<PatientCourseDetail> detailList = patientCourse
				.getPatientCourseDetailList();
		for (PatientCourseDetail detail : detailList) {
			if (detail != null) {
				List<PatientCourseDetailContent> contentList = detail
						.getPatientCourseDetailContent();
				for (PatientCourseDetailContent content : contentList) {
					if (content == null)
						continue;
					content.delete();
				}
				detail.delete();
			}
		}

		patientCourse.delete();

		return true;
	}

	/**
	 * Removes the detail's content rows before the detail itself, and returns false only for a
	 * null argument.
	 */
	public boolean deletePatientCourseDetail(
			PatientCourseDetail patientCourseDetail) {
		if (patientCourseDetail == null) {
			return false;
		}

		List<PatientCourseDetailContent> contentList = patientCourseDetail
				.getPatientCourseDetailContent();
		for (PatientCourseDetailContent content : contentList) {
			if (content == null)
				continue;
			content.delete();
		}

		patientCourseDetail.delete();
		return true;
	}

	/**
	 * Moves the patient to the default group and sets modify status 1 and the update time, the
	 * same steps modifyGroup takes with a chosen group.
	 */
	public int mvToDefaultGroup(Patient patient) {
		if (patient == null) {
			return 0;
		}

		PatientGroup defaultPatientGroup = PatientGroup.getDefaultGroup();
		patient.setPatientGroup(defaultPatientGroup);
		patient.setModifyStatus(1);
		patient.markUtime();
		patient.update();

		return patient.getId();
	}

	/**
	 * Returns 0 without writing when either argument is null.
	 */
	public int modifyGroup(Patient patient, PatientGroup patientGroup) {
		if (patient == null) {
			return 0;
		}
		if (patientGroup == null) {
			return 0;
		}

		patient.setPatientGroup(patientGroup);
		patient.setModifyStatus(1);
		patient.markUtime();
		patient.update();

		return patient.getId();
	}

	/**
	 * These helpers persist the object as given, with no null checks and no status or timestamp
	 * changes.
	 */
	public void __savePatientForSyncData(Patient patient) {
		patient.save();
	}

	public void __updatePatientForSyncData(Patient patient) {
		patient.update();
	}

	public void __updatePatientCourseForSyncData(PatientCourse pc) {
		pc.update();
	}
	
	public void __savePatientCourseForSyncData(PatientCourse pc) {
		pc.save();
	}

	public void __savePatientCourseDetailForSyncData(PatientCourseDetail pcd) {
		pcd.save();
	}

	public void __savePatientCourseDetailContentForSyncData(
			PatientCourseDetailContent pcdc) {
		pcdc.save();
	}

	public void __updatePatientGroupForSyncData(PatientGroup pg) {
		pg.update();
	}

	public void __updatePatientImageForSyncData(PatientImage pi) {
		pi.update();
	}

	public void __savePatientRefForSyncData(PatientRef patientRef) {
		patientRef.save();
	}

	/**
	 * Persists with save(), unlike the other update helpers.
	 */
	public void __updatePatientTrashForSyncData(PatientTrash patientTrash) {
		patientTrash.save();
	}

	public void __deletePatientGroupForSyncData(PatientGroup patientGroup) {
		patientGroup.delete();
	}

	public void __deletePatientRefForSyncData(PatientRef patientRef) {
		patientRef.delete();
	}
}
