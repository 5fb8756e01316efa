/*
 * Saves a patient course, a dated entry holding text, photo and voice content, to the local
 * greenDAO database inside one transaction, either as a new course or as an edit of an existing
 * one. run finds the target patient, then calls add or update, re-reads the saved course by
 * patientCourseId and posts it; failures post an error text instead. When a course is added to a
 * patient whose isPatientCase is 0, getNewLocalPatient first hides that patient, inserts a copy
 * and records the link in a PatientRef row, and the course goes on the copy. Paths of photo and
 * voice files copied along the way are collected in tempUrl so run can delete them if an exception
 * occurs.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.async.SynState;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseContentDao;
import selvotec.sqlite.doctor.PatientCourseDao;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientRef;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Abstract, so it runs through a subclass; run reports its outcome only through post and
 * postError, inherited from BaseRequest.
 */
public abstract class AddPatientCourseEntityRequest extends
		BaseRequest<PatientCourse> {
	/**
	 * Input of the request; run may overwrite its localPatientId so that add attaches the course
	 * to a new patient copy.
	 */
	private PatientCourseEntity patientCourseEntity;
	private PatientCourseDao patientCourseDao;
	private PatientCourse patientCourse;
	private PatientCourseContentDao patientCourseContentDao;
	/**
	 * Id of the course being written, taken from the existing row in update or from the insert in
	 * add; run re-reads the course with it.
	 */
	private long patientCourseId;
	private PatientDao patientDao;
	/**
	 * Paths of files copied by addEntity during this run; run deletes them in its catch block and
	 * clears them on success.
	 */
	private List<String> tempUrl;
	private boolean isUpdate;
	/**
	 * Set by update when a content to delete cannot be found, so run returns before the
	 * transaction is marked successful.
	 */
	private boolean isUpdateFailed;

	public AddPatientCourseEntityRequest(PatientCourseEntity patientCourseEntity,boolean isUpdate) {
		this.patientCourseEntity = patientCourseEntity;
		this.isUpdate=isUpdate;
	}

	@Override
		public void run() {
			try {
				// endTransaction in the finally block commits only if setTransactionSuccessful was
				// reached at the end of the try, so every early return and every exception rolls
				// back all writes made here.
				getDaoSession().getDatabase().beginTransaction();
				patientDao = getDaoSession().getPatientDao();
				patientCourseDao = getDaoSession().getPatientCourseDao();
				patientCourseContentDao = getDaoSession()
						.getPatientCourseContentDao();

				// Edits are refused while a sync is running; new courses are still allowed.
				if(SynState.isRuning() && (isUpdate)){
					postError("synConflict");
					return;
				}

				tempUrl = new ArrayList<String>(0);
				QueryBuilder<Patient> qb = patientDao.queryBuilder();
				// Rows whose Type is 3 are skipped here, as in the course and content queries
				// below.
				Patient patient = qb
						.where(qb.and(
								PatientDao.Properties.Id
										.eq(patientCourseEntity.localPatientId),
								PatientDao.Properties.Type.notEq(3))).unique();
				if (patient == null) {
					postError("没有找到患者");
					return;
				}
				if(isUpdate){
					update();
					if (isUpdateFailed) {
						return;
					}
				}else{
					//非病例的本地患者追加病程 需要增加患者 不在原始患者上增加病程
					if(patient.getIsPatientCase()==0){
						patient=getNewLocalPatient(patient);
						// Redirects add to the newly inserted copy instead of the original
						// patient.
						patientCourseEntity.localPatientId=patient.getId();
					}
					add();
				}
				// Re-reading by id means the posted course is the stored row, for both the add and
				// the update path.
				patientCourse = patientCourseDao.queryBuilder()
					.where(PatientCourseDao.Properties.Id.eq(patientCourseId),
							PatientCourseDao.Properties.Type.notEq(3))
					.unique();
			post(patientCourse);
			tempUrl.clear();
			tempUrl = null;
			getDaoSession().getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// These files were copied for content rows that are now rolled back.
			for (String url : tempUrl) {
				DbUtils.deleteFile(url);
			}
			postError("创建失败:" + e.toString());
		} finally {
			getDaoSession().getDatabase().endTransaction();
		}
	}

	/**
	 * 非病例的本地患者追加病程，需要增加患者
	 */
	private Patient getNewLocalPatient(Patient patient) throws Exception {
		//禁止显示原始患者
		patient.setIsNotShow(1);
		// The original stays in the table with IsNotShow set to 1, while the copy below gets 0.
		patientDao.update(patient);

		//复制原始患者与分享患者id属性，并生成新Patient
		Patient newPatient=new Patient();
		// The copy has no server id; blank or null text fields are stored as "" through
		// getStringValue.
		newPatient.setSid(null);
		newPatient.setName(getStringValue(patient.getName()));
		newPatient.setSex(getStringValue(patient.getSex()));
		newPatient.setBirthday(patient.getBirthday());
		newPatient.setAge(getStringValue(patient.getAge()));
		newPatient.setProvince(getStringValue(patient.getProvince()));
		newPatient.setCity(getStringValue(patient.getCity()));
		newPatient.setPhone(getStringValue(patient.getPhone()));
		newPatient.setAddress(getStringValue(patient.getAddress()));
		newPatient.setMedicalCard(getStringValue(patient.getMedicalCard()));
		newPatient.setPatientIdCard(getStringValue(patient.getPatientIdCard()));
		newPatient.setSrc(getStringValue(patient.getSrc()));
		newPatient.setDiagnose(getStringValue(patient.getDiagnose()));
		newPatient.setIsInvited(patient.getIsInvited());
		newPatient.setIsAttention(patient.getIsAttention());
		newPatient.setIsPatientCase(1);
		newPatient.setIsPatientSignin(patient.getIsPatientSignin());
		newPatient.setCtime(patient.getCtime());
		newPatient.setUtime(System.currentTimeMillis()/1000);
		newPatient.setType(1);
		newPatient.setIsNotShow(0);
		newPatient.setShareTime(patient.getShareTime());
		newPatient.setShareUserId(getStringValue(patient.getShareUserId()));
		newPatient.setShareUserName(getStringValue(patient.getShareUserName()));
		newPatient.setPatientCaseRemark(getStringValue(patient.getPatientCaseRemark()));
		newPatient.setIsDiscuss(patient.getIsDiscuss());
		newPatient.setReserved_field_1(patient.getReserved_field_1());
		newPatient.setReserved_field_2(patient.getReserved_field_2());
		newPatient.setReserved_field_3(patient.getReserved_field_3());
		newPatient.setReserved_field_4(patient.getReserved_field_4());
		newPatient.setReserved_field_5(patient.getReserved_field_5());
		long newPatientId=patientDao.insert(newPatient);
		// Clearing the session cache makes the query below load the inserted patient freshly from
		// the database.
		getDaoSession().clear();
		Patient newPatient1=patientDao.queryBuilder().where(PatientDao.Properties.Id.eq(newPatientId)).unique();

		//ref表记录旧患者与新患者关系
		PatientRef patientRef = new PatientRef();
		patientRef.setLocal_pid(patient.getId());
		patientRef.setLocal_cid(newPatient1.getId());
		// Links the original's local id and server sid to the copy's local id.
		patientRef.setPid(patient.getSid());
		patientRef.setType(1);
		getDaoSession().getPatientRefDao().insert(patientRef);
		return newPatient1;
	}

	/**
	 * Returns "" for null or whitespace-only input, for example "  " gives "", otherwise the value
	 * unchanged.
	 */
	public  String getStringValue(String value){
		if(value==null || value.trim().length()==0){
			return "";
		}else{
			return value;
		}
	}

	private void update() throws Exception {
		patientCourse = patientCourseDao
				.queryBuilder()
				.where(PatientCourseDao.Properties.Id
						.eq(patientCourseEntity.id),
						PatientCourseDao.Properties.Type.notEq(3)).unique();
		patientCourseId = patientCourse.getId();
		patientCourse.setCourseType(isEmpty(patientCourseEntity.category));
		// occurDate arrives in milliseconds and is stored in seconds, e.g. 1500000000000 becomes
		// 1500000000.
		patientCourse.setOccurDate(patientCourseEntity.occurDate / 1000);
		// Type is set to 2 only when DbUtils.isCanSetTypeToUpdate allows it for this row.
		if (DbUtils.isCanSetTypeToUpdate(patientCourse))
			patientCourse.setType(2);
		patientCourseDao.update(patientCourse);

		for (BaseEntity entity : patientCourseEntity.deletedEntities) {
			PatientCourseContent patientCourseContent = patientCourseContentDao
					.queryBuilder()
					.where(PatientCourseContentDao.Properties.Id.eq(entity.id),
							PatientCourseContentDao.Properties.Type.notEq(3))
					.unique();
			if (patientCourseContent == null) {
				// This return leaves update early; run then stops too, so the transaction is not
				// marked successful and the earlier changes are rolled back.
				postError("需删除资源没有");
				isUpdateFailed = true;
				return;
			}
			// Each deleted content is either removed from the table or kept and marked Type 3, as
			// DbUtils.isCanDeleteFromDatabaseTable decides.
			if (DbUtils.isCanDeleteFromDatabaseTable(patientCourseContent))
				patientCourseContentDao.delete(patientCourseContent);
			else {
				patientCourseContent.setType(3);
				patientCourseContentDao.update(patientCourseContent);
			}
		}

		boolean isHaveText = false;
		// For an InputEntity, the course's single TEXT row is updated in place and entity.id is
		// set to it, so it is not inserted again below.
		for (BaseEntity entity : patientCourseEntity.baseEntities) {
			if (entity instanceof InputEntity) {
				isHaveText = true;
				PatientCourseContent patientCourseContent = patientCourseContentDao
						.queryBuilder()
						.where(PatientCourseContentDao.Properties.PatientCourseId
								.eq(patientCourseId), PatientCourseContentDao.Properties.ContentType.eq("TEXT")
								, PatientCourseContentDao.Properties.Type
								.notEq(3)).unique();
				if (patientCourseContent != null) {
					entity.id = patientCourseContent.getId();
					patientCourseContent
							.setContent(((InputEntity) entity).content);
					patientCourseContent.setOccurDate(System
							.currentTimeMillis() / 1000);
					if (DbUtils.isCanSetTypeToUpdate(patientCourseContent))
						patientCourseContent.setType(2);
					patientCourseContentDao.update(patientCourseContent);
				}
			}
			// An id of 0 marks an entity not yet stored, including text when no TEXT row existed;
			// entities with other ids are left as they are.
			if (entity.id == 0) {
				addEntity(entity);
			}
		}

		// When the edited list holds no text at all, the existing TEXT row is emptied rather than
		// deleted.
		if (!isHaveText) {
			// Clears cached entities so the query reads the rows as written above.
			getDaoSession().clear();
			PatientCourseContent patientCourseContent = patientCourseContentDao
					.queryBuilder()
					.where(PatientCourseContentDao.Properties.PatientCourseId
							.eq(patientCourseId), PatientCourseContentDao.Properties.ContentType.eq("TEXT")
							, PatientCourseContentDao.Properties.Type
							.notEq(3)).unique();
			if (patientCourseContent != null) {
				patientCourseContent.setContent("");
				patientCourseContent.setOccurDate(System
						.currentTimeMillis() / 1000);

				if (DbUtils.isCanSetTypeToUpdate(patientCourseContent))
					patientCourseContent.setType(2);
				patientCourseContentDao.update(patientCourseContent);
			}
		}

	}

	private void add() throws Exception {
		patientCourse = new PatientCourse();

		patientCourse.setPatientId(patientCourseEntity.localPatientId);
		patientCourse.setCtime(System.currentTimeMillis() / 1000);
		// A blank or missing remark is stored as "未分类".
		patientCourse
				.setMark(isEmptyValue(patientCourseEntity.remark) ? "未分类"
						: patientCourseEntity.remark);
		String createUserName = User.getInstance().getUserName();
		patientCourse.setCreateUserName(createUserName);
		long createUserId = User.getInstance().getUserId();
		patientCourse.setCreateUserId(createUserId);
		patientCourse.setType(1);

		patientCourse.setCourseType(isEmpty(patientCourseEntity.category));
		patientCourse.setOccurDate(patientCourseEntity.occurDate / 1000);

		// The row id returned by insert becomes the parent id of every content row that addEntity
		// writes.
		patientCourseId = patientCourseDao.insert(patientCourse);
		if (patientCourseEntity != null
				&& patientCourseEntity.baseEntities != null) {
			for (BaseEntity baseEntity : patientCourseEntity.baseEntities) {
				addEntity(baseEntity);
			}
		}
	}

	private void addEntity(BaseEntity baseEntity) throws Exception {
		PatientCourseContent pcc = new PatientCourseContent();

		// Every content row gets this category, whatever the entity type.
		String category = "未分类";
		// Text with empty content skips this branch and reaches the final else-if, which returns
		// without inserting a row.
		if (baseEntity instanceof InputEntity
				&& !StringUtils.isEmpty(((InputEntity) baseEntity).content)) {
			pcc.setContentType("TEXT");
			pcc.setContent(((InputEntity) baseEntity).content);
			pcc.setSecond("");
			pcc.setScontent("");
		} else if (baseEntity instanceof PhotoEntity) {
			PhotoEntity photoEntity = (PhotoEntity) baseEntity;
			// A photo without a thumbnail URL is a local file: it is copied and its new path
			// stored; otherwise the server attachment id, network URL and thumbnail URL are
			// stored.
			if (photoEntity.thumbnailUrl == null
					|| photoEntity.thumbnailUrl.trim().length() == 0) {
				pcc.setContentType("ATTACHMENT");
				String url = DbUtils.copyPhoto(photoEntity);
				pcc.setContent(url.toString());
				pcc.setSecond("");
				pcc.setScontent("");
				tempUrl.add(url.toString());
			} else {
				pcc.setContentType("ATTACHMENT");
				pcc.setAttachId(photoEntity.server_id);
				pcc.setSecond("");
				pcc.setContent(baseEntity.net_url);
				pcc.setScontent(photoEntity.thumbnailUrl);

			}
		} else if (baseEntity instanceof VoiceEntity) {
			pcc.setContentType("RECORD");
			// The voice file is copied, and its length field goes into Second.
			String url = DbUtils.copyVoice((VoiceEntity) baseEntity);
			pcc.setContent(url.toString());
			pcc.setSecond(isEmpty(((VoiceEntity) baseEntity).time));
			pcc.setScontent("");
			tempUrl.add(url.toString());

		} else if (baseEntity instanceof InputEntity)
			return;
		// Entity types not matched above still reach this point and are inserted without a content
		// type.
		pcc.setPatientCourseId(patientCourseId);
		pcc.setCategoryName(category);
		pcc.setOccurDate(System.currentTimeMillis() / 1000);
		pcc.setType(1);
		patientCourseContentDao.insert(pcc);

	}

	/**
	 * True for null, empty or whitespace-only strings, for example " " gives true.
	 */
	public boolean isEmptyValue(String str) {
		if (str == null || str.trim().length() == 0)
			return true;
		else
			return false;
	}
}
