/*
 * Inserts a new patient copied from the request and links it to patient groups, all in one
 * transaction that is committed in the finally block only if every step succeeded. With no groups
 * given, the 未分组 group is used. When the request carries a patient that was shared (wpatient),
 * that patient's group links are brought in line with the selected groups, it is hidden, and a
 * PatientRef ties the new patient to it; otherwise a Ref row links the new patient to each
 * selected group. The new patient's row id is posted.
 */
package com.selvotec.android.doctor.sqlite.create;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.sqlite.entity.CreatePatientEntity;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourseContentDao;
import selvotec.sqlite.doctor.PatientCourseDao;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.Ref;
import selvotec.sqlite.doctor.RefDao;

import java.util.ArrayList;
import java.util.List;

public abstract class CreatePatientRequest extends BaseRequest<Long> {

	/**
	 * 创建患者
	 */

	PatientDao patientDao;

	RefDao refDao;

	PatientCourseDao patientCourseDao;

	PatientCourseContentDao patientCourseContentDao;

	PatientGroupDao patientGroupDao;

	private long pid;

	private final String DEAFAULT_VALUE_SZ = "首诊";

	private CreatePatientEntity cpe;

	private List<String> tempUrl;

	private boolean bool;

	public CreatePatientRequest(CreatePatientEntity createPatientEntity) {
		this.cpe = createPatientEntity;
		tempUrl = new ArrayList<String>();
		bool = false;
	}

	@Override
	public void run() {
		if (cpe.patient == null) {
			postError("患者不存在");
			return;
		}
		// The transaction starts before the try so the finally block can always end it: it commits
		// if setTransactionSuccessful was reached and rolls back otherwise.
		getDaoSession().getDatabase().beginTransaction();
		try {
			patientGroupDao = getDaoSession().getPatientGroupDao();
			QueryBuilder<PatientGroup> pqb = patientGroupDao.queryBuilder();

			// 判断传过来的患者分组是否为空
			if (cpe.g_id == null || cpe.g_id.size() < 1) {
				cpe.g_id = new ArrayList<Long>();
				PatientGroup patientGroup = patientGroupDao.queryBuilder()
						.where(PatientGroupDao.Properties.Name.eq("未分组"), PatientGroupDao.Properties.Type.notEq(3))
						.unique();
				cpe.g_id.add(patientGroup.getId());
			}
			// Only selected groups that exist and are not Type 3 remain, so unknown ids are
			// dropped without an error.
			List<PatientGroup> patientGroups = patientGroupDao
					.queryBuilder()
					.where(pqb.and(PatientGroupDao.Properties.Id.in(cpe.g_id),
							PatientGroupDao.Properties.Type.notEq(3))).list();

			Patient patient = new Patient();
			patient.setName(isEmpty(cpe.patient.getName()));
			patient.setSex(isEmpty(cpe.patient.getSex()));
			patient.setBirthday(cpe.patient.getBirthday());
			patient.setAge(isEmpty(cpe.patient.getAge()));
			patient.setProvince(isEmpty(cpe.patient.getProvince()));
			patient.setCity(isEmpty(cpe.patient.getCity()));
			patient.setPhone(isEmpty(cpe.patient.getPhone()));
			patient.setAddress(isEmpty(cpe.patient.getAddress()));
			patient.setMedicalCard(isEmpty(cpe.patient.getMedicalCard())); // 病历号
			patient.setPatientIdCard(isEmpty(cpe.patient.getPatientIdCard()));// 身份证

			patient.setSrc(isEmpty(cpe.patient.getSrc()));

			patient.setDiagnose(isEmpty(cpe.patient.getDiagnose()));
			patient.setIsAttention(0);
			patient.setIsPatientCase(1);
			patient.setIsPatientSignin(0);
			patient.setIsInvited(0);
			patient.setIsAttention(cpe.patient.getIsAttention());
			patient.setPatientCaseRemark(cpe.patient.getPatientCaseRemark());

			// A creation time of 0 in the request means now, in seconds; the update time is always
			// now.
			if (cpe.patient.getCtime() == 0l) {
				patient.setCtime(System.currentTimeMillis() / 1000);
			} else {
				patient.setCtime(cpe.patient.getCtime());
			}
			patient.setUtime(System.currentTimeMillis() / 1000);
			patient.setType(1);
			patientDao = getDaoSession().getPatientDao();
			long p_id = patientDao.insert(patient);

			refDao = getDaoSession().getRefDao();

			if (cpe.wpatient != null) { // 如果是共享的患者
				List<Ref> refs = refDao.queryBuilder()
						.where(RefDao.Properties.Local_pid.eq(cpe.wpatient.getId()), RefDao.Properties.Type.notEq(3))
						.list();

				List<Long> ids = new ArrayList<Long>();

				// ids holds the groups the shared patient is linked to now, and local_ids holds
				// the groups selected in this request.
				for (Ref ref : refs) {
					ids.add(ref.getLocal_gid());
				}

				List<Long> local_ids = new ArrayList<Long>();
				for (PatientGroup patientGroup : patientGroups) {
					local_ids.add(patientGroup.getId());
				}

				// Each id that DbUtils.getListRemoval returns for the selected and current ids
				// gets a new Ref with ptype 1 for the shared patient, carrying the local and
				// server ids of the group.
				List<Long> insert_ids = DbUtils.getListRemoval(local_ids, ids);
				// Clearing the session drops its cached entities, so the queries that follow read
				// the rows as they are in the database.
				getDaoSession().clear();

				for (Long insert_id : insert_ids) {
					PatientGroup patientGroup = patientGroupDao.queryBuilder()
							.where(PatientGroupDao.Properties.Id.eq(insert_id), PatientGroupDao.Properties.Type.notEq(3))
							.unique();
					Ref ref = new Ref();
					ref.setLocal_pid(cpe.wpatient.getId());
					ref.setPid(cpe.wpatient.getSid());
					ref.setLocal_gid(patientGroup.getId());
					ref.setGid(patientGroup.getSid());
					ref.setPtype("1");
					ref.setType(1);
					refDao.insert(ref);
				}

				List<Long> delete_ids = DbUtils.getListRemoval(ids, local_ids);
				getDaoSession().clear();
				List<Ref> d_refs = refDao.queryBuilder()
						.where(RefDao.Properties.Local_pid.eq(cpe.wpatient.getId()),
								RefDao.Properties.Local_gid.in(delete_ids), RefDao.Properties.Type.notEq(3)).list();
				// Each matching link is either deleted or marked Type 3, as
				// DbUtils.isCanDeleteFromDatabaseTable decides; the create requests here skip Type
				// 3 rows in their queries, so both ways remove the link from their view.
				for (Ref ref : d_refs) {
					if (DbUtils.isCanDeleteFromDatabaseTable(ref)) {
						refDao.delete(ref);
					} else {
						ref.setType(3);
						refDao.update(ref);
					}
				}

				// 标记隐藏被转发的患者
				cpe.wpatient.setIsNotShow(1);
				patientDao.update(cpe.wpatient);
				// The PatientRef stores the new patient's id as local_cid next to the shared
				// patient's local id and server sid.
				PatientRef patientRef = new PatientRef();
				patientRef.setLocal_cid(p_id);
				patientRef.setLocal_pid(cpe.wpatient.getId());
				patientRef.setPid(cpe.wpatient.getSid());
				patientRef.setType(1);
				getDaoSession().getPatientRefDao().insert(patientRef);
			} else {
				// 查看patientGroups里面是否重复创建
				// 向ref表增加数据
				getDaoSession().clear();

				for (PatientGroup patientGroup : patientGroups) {
					Ref r = refDao
							.queryBuilder()
							.where(RefDao.Properties.Local_pid.eq(p_id),
									RefDao.Properties.Local_gid.eq(patientGroup.getId()),
									RefDao.Properties.Type.notEq(3)).unique();
					// A link is inserted only when no active Ref already joins this patient to
					// this group, so the same group is never linked twice.
					if (r == null) {
						Ref ref = new Ref();
						ref.setLocal_pid(p_id);
						ref.setLocal_gid(patientGroup.getId());
						ref.setGid(patientGroup.getSid());
						ref.setPtype("2");
						ref.setType(1);
						refDao.insert(ref);
					}
				}
			}

			// Marking success before post means the finally block commits even though the result
			// has already been posted.
			getDaoSession().getDatabase().setTransactionSuccessful();
			post(p_id);
			tempUrl.clear();
			tempUrl = null;

		} catch (Exception e) {
			for (String url : tempUrl) {
				DbUtils.deleteFile(url);
			}
			postError("创建失败:" + e.toString());
		} finally {
			getDaoSession().getDatabase().endTransaction();
		}

	}
}
