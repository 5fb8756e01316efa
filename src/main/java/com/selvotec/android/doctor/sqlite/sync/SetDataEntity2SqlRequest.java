/*
 * Applies one batch of downloaded changes to the local greenDAO database, walking the lists held
 * in an UploadData through nine steps in one transaction: groups, patients, group links, course
 * records, course contents, patient-to-patient links, schedules, suggestions and suggestion
 * contents. Each item carries a type code that selects add (1), update (2) or delete (3), and the
 * matching local row is found by its sid. Later steps look up parents written by earlier steps and
 * reuse their cached queries, so run must call them in this order. The outcome is reported once
 * through post, postCancel or postError.
 */
package com.selvotec.android.doctor.sqlite.sync;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.CancelException;
import com.selvotec.android.doctor.sqlite.entity.sync.UploadData;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseContentDao;
import selvotec.sqlite.doctor.PatientCourseDao;
import selvotec.sqlite.doctor.PatientCourseSuggestion;
import selvotec.sqlite.doctor.PatientCourseSuggestionContent;
import selvotec.sqlite.doctor.PatientCourseSuggestionContentDao;
import selvotec.sqlite.doctor.PatientCourseSuggestionDao;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;
import selvotec.sqlite.doctor.Ref;
import selvotec.sqlite.doctor.RefDao;
import selvotec.sqlite.doctor.Schedule;
import selvotec.sqlite.doctor.ScheduleDao;

import java.util.List;

/**
 * 插入病历资料
 */
public abstract class SetDataEntity2SqlRequest extends BaseRequest<Boolean> {

	/**
	 * Holds one list per table; each step reads its own list and empties it only after a full
	 * pass, so a list survives a cancelled or failed pass.
	 */
	private UploadData uploadData;

	/**
	 * 
	 * @param uploadData
	 *            数据信息
	 */
	public SetDataEntity2SqlRequest(UploadData uploadData) {
		this.uploadData = uploadData;
		// Cancellation flag from BaseRequest; every step checks it inside its loop, and once it is
		// true the next check throws CancelException and nothing from the batch is committed.
		on_off = false;
	}

	/**
	 * Runs the whole batch and reports success, cancellation or error.
	 */
	@Override
	public void run() {
		try {
			long startNano = System.nanoTime();
			long start = System.currentTimeMillis();
			UtilLog.i(start + ":开始");
			// All nine steps share this one transaction, so a batch is either fully written or not
			// written at all.
			getDaoSession().getDatabase().beginTransaction();
			// Groups and patients come first because insertRef, insertPatientCourse and later
			// steps look up rows written here and use patientQuery and patientGroupQuery, which
			// only insertPatient and insertGroup build.
			insertGroup();
			insertPatient();
			insertRef();
			insertPatientCourse();
			insertPatientCourseContent();
			insertPatientRef();
			insertSchedule();
			/** 病程建议 */
			insertPatientCourseSuggestion();
			insertPatientCourseSuggestionContent();
			// Reached only when no step threw; without this mark, endTransaction in the finally
			// block rolls everything back.
			getDaoSession().getDatabase().setTransactionSuccessful();
			long end = System.currentTimeMillis();
			// Whole seconds by integer division, so a 2500 ms run logs 2.
			UtilLog.i((end - start) / 1000 + "秒:结束时间");
			post(true);
		} catch (CancelException e) {
			e.printStackTrace();
			postCancel();
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure, including a lookup that matches more than one row for a sid, is
			// reported as an error and also rolls back.
			postError(e.toString());
		} finally {
			// Runs on every path and closes the transaction opened above, committing only if it
			// was marked successful.
			getDaoSession().getDatabase().endTransaction();
		}
	}

	PatientGroupDao patientGroupDao;

	/**
	 * Built once and kept for the life of this object; insertRef also borrows it for group lookups
	 * by sid.
	 */
	Query<PatientGroup> patientGroupQuery;

	/**
	 * 增加组
	 */
	private void insertGroup() throws CancelException {
		// Applies the group list: adds new groups, renames existing ones and deletes removed ones,
		// matching each by sid.
		patientGroupDao = getDaoSession().getPatientGroupDao();
		synchronized (this) {
			// The sid value is only a placeholder; each lookup fills parameter 0 with the item's
			// sid before querying, and the lock keeps the query from being built twice.
			if (patientGroupQuery == null) {
				QueryBuilder<PatientGroup> queryBuilder = patientGroupDao
						.queryBuilder();
				queryBuilder.where(PatientGroupDao.Properties.Sid.eq(null));
				patientGroupQuery = queryBuilder.build();
			}
		}
		List<PatientGroup> patientGroups = uploadData.g;
		if (patientGroups != null) {
			// A greenDAO query instance must be used only on its own thread, so the loop works on
			// a per-thread copy of the cached query.
			Query<PatientGroup> query = patientGroupQuery.forCurrentThread();
			for (PatientGroup patientGroup : patientGroups) {
				if (on_off)
					throw new CancelException();
				// Type 1 adds, 2 updates and 3 deletes; any other value leaves the item untouched.
				switch (patientGroup.getType()) {
				case 1:
					query.setParameter(0, patientGroup.getSid());
					// unique returns null when no local row has this sid; that null is what
					// decides between insert and update.
					PatientGroup entropy = query.unique();
					if (entropy == null) {
						// The stored row is written with type 0, whatever code it arrived with.
						patientGroup.setType(0);
						patientGroupDao.insert(patientGroup);
					} else {
						// An add for a sid that already exists becomes an update of the name only.
						entropy.setName(patientGroup.getName());
						entropy.setType(0);
						patientGroupDao.update(entropy);
					}
					break;
				case 2:
					query.setParameter(0, patientGroup.getSid());
					PatientGroup pg = query.unique();
					// An update for a sid that is not stored locally is dropped, not inserted.
					if (pg != null) {
						pg.setSid(patientGroup.getSid());
						pg.setName(patientGroup.getName());
						pg.setType(0);
						patientGroupDao.update(pg);
					}
					break;
				case 3:
					query.setParameter(0, patientGroup.getSid());
					PatientGroup local_pg = query.unique();
					if (local_pg != null) {
						patientGroupDao.delete(local_pg);
					}
					break;

				default:
					break;
				}
			}
			// Both names refer to the same list; emptying it marks the groups as consumed.
			patientGroups.clear();
			uploadData.g.clear();
		}

	}

	/**
	 * Kept as a field because insertPatientRef writes through it to change isNotShow.
	 */
	PatientDao patientDao;

	Query<Patient> patientQuery;

	/**
	 * 增加病历资料
	 */
	private void insertPatient() throws CancelException {
		// Applies the patient list; insertRef, insertPatientCourse, insertPatientRef,
		// insertSchedule and insertPatientCourseSuggestion later resolve patients through
		// patientQuery.
		patientDao = getDaoSession().getPatientDao();
		synchronized (this) {
			if (patientQuery == null) {
				QueryBuilder<Patient> queryBuilder = patientDao.queryBuilder();
				queryBuilder.where(PatientDao.Properties.Sid.eq(null));
				patientQuery = queryBuilder.build();
			}
		}
		List<Patient> patients = uploadData.p;
		if (patients != null) {
			Query<Patient> query = patientQuery.forCurrentThread();
			for (Patient patient : patients) {
				if (on_off)
					throw new CancelException();
				switch (patient.getType()) {
				case 1:
					query.setParameter(0, patient.getSid());
					// Unlike groups, an add for a patient sid that already exists copies no
					// fields; only type is reset to 0.
					Patient entropy = query.unique();
					if (entropy == null) {
						patient.setType(0);
						patientDao.insert(patient);
					} else {
						entropy.setType(0);
						patientDao.update(entropy);
					}
					break;
				case 2:
					query.setParameter(0, patient.getSid());
					Patient p = query.unique();
					// An update overwrites each listed field with the downloaded value, nulls
					// included, while the local id stays the same.
					if (p != null) {
						p.setSid(patient.getSid());
						p.setName(patient.getName());
						p.setSex(patient.getSex());
						p.setBirthday(patient.getBirthday());
						p.setAge(patient.getAge());
						p.setProvince(patient.getProvince());
						p.setCity(patient.getCity());
						p.setPhone(patient.getPhone());
						p.setAddress(patient.getAddress());
						p.setMedicalCard(patient.getMedicalCard());
						p.setPatientIdCard(patient.getPatientIdCard());
						p.setSrc(patient.getSrc());
						p.setDiagnose(patient.getDiagnose());
						p.setIsAttention(patient.getIsAttention());
						p.setIsPatientCase(patient.getIsPatientCase());
						p.setIsPatientSignin(patient.getIsPatientSignin());
						p.setIsInvited(patient.getIsInvited());
						p.setCtime(patient.getCtime());
						p.setUtime(patient.getUtime());
						p.setShareUserName(patient.getShareUserName());
						p.setShareUserId(patient.getShareUserId());
						p.setShareTime(patient.getShareTime());
						p.setType(0);
						
						p.setIsDiscuss(patient.getIsDiscuss());
						p.setPatientCaseRemark(patient.getPatientCaseRemark());
						patientDao.update(p);
					}
					break;
				case 3:
					query.setParameter(0, patient.getSid());
					Patient local_p = query.unique();
					if (local_p != null) {
						patientDao.delete(local_p);
					}
					break;

				default:
					break;
				}
			}
			patients.clear();
			uploadData.p.clear();
		}
	}

	RefDao refDao;

	Query<Ref> refQuery;

	/**
	 * 插入群病历资料中间表
	 */
	private void insertRef() throws CancelException {
		// Applies group-to-patient links; only add and delete exist here, so type 2 falls to the
		// default branch and is ignored.
		refDao = getDaoSession().getRefDao();
		synchronized (this) {
			if (refQuery == null) {
				QueryBuilder<Ref> queryBuilder = refDao.queryBuilder();
				queryBuilder.where(RefDao.Properties.Sid.eq(null));
				refQuery = queryBuilder.build();
			}
		}
		List<Ref> refs = uploadData.r;
		if (refs != null) {
			Query<Ref> query = refQuery.forCurrentThread();
			// These copies depend on insertPatient and insertGroup having run first, because those
			// methods set the two cached queries.
			Query<Patient> pquery = patientQuery.forCurrentThread();
			Query<PatientGroup> gquery = patientGroupQuery.forCurrentThread();
			for (Ref ref : refs) {
				if (on_off)
					throw new CancelException();
				switch (ref.getType()) {
				case 1:
					query.setParameter(0, ref.getSid());
					Ref entropy = query.unique();
					if (entropy == null) {
						// A link names its patient and group by sid; both must already be stored
						// locally.
						pquery.setParameter(0, ref.getPid());
						Patient patient = pquery.unique();
						gquery.setParameter(0, ref.getGid());
						PatientGroup patientGroup = gquery.unique();
						// If either end is missing the link is skipped silently, so a link is
						// never stored without local ids for both ends.
						if (patient != null && patientGroup != null) {
							// Local row ids are stored beside the server sids so the link can be
							// joined without another sid lookup.
							ref.setLocal_gid(patientGroup.getId());
							ref.setLocal_pid(patient.getId());
							ref.setType(0);
							refDao.insert(ref);
						}
					} else {
						entropy.setType(0);
						refDao.update(entropy);
					}
					break;
				case 3:
					query.setParameter(0, ref.getSid());
					Ref local_ref = query.unique();
					if (local_ref != null) {
						refDao.delete(local_ref);
					}
					break;
				default:
					break;
				}
			}
			refs.clear();
			uploadData.r.clear();
		}
	}

	PatientCourseDao patientCourseDao;

	Query<PatientCourse> patientCourseQuery;

	/**
	 * 病程记录本
	 */
	private void insertPatientCourse() throws CancelException {
		// Applies course records; each is tied to a patient found by its pid, which holds the
		// patient's sid.
		patientCourseDao = getDaoSession().getPatientCourseDao();
		synchronized (this) {
			if (patientCourseQuery == null) {
				QueryBuilder<PatientCourse> queryBuilder = patientCourseDao
						.queryBuilder();
				queryBuilder.where(PatientCourseDao.Properties.Sid.eq(null));
				patientCourseQuery = queryBuilder.build();
			}
		}
		List<PatientCourse> p_list = uploadData.c;
		if (p_list != null) {
			Query<PatientCourse> query = patientCourseQuery
					.forCurrentThread();
			Query<Patient> pquery=patientQuery.forCurrentThread();
			for (PatientCourse pc : p_list) {
				if (on_off)
					throw new CancelException();
				switch (pc.getType()) {
				case 1:
					
					// The patient is checked before the course itself, so an add whose patient is
					// absent is skipped even if the course exists.
					pquery.setParameter(0, pc.getPid());
					Patient patient=pquery.unique();
					if(patient==null){
						break;
					}
					query.setParameter(0, pc.getSid());
					PatientCourse pcourse_add = query.unique();

					if (pcourse_add == null) {
						pc.setPatientId(patient.getId());
						pc.setType(0);
						patientCourseDao.insert(pc);
					} else {
						// An existing course keeps its fields but is re-linked to the local
						// patient id, in case that id differs.
						pcourse_add.setPatientId(patient.getId());
						pcourse_add.setType(0);
						patientCourseDao.update(pcourse_add);
					}
					break;
				case 2:
					query.setParameter(0, pc.getSid());
					PatientCourse pcourse_update = query.unique();
					if (pcourse_update != null) {
						pquery.setParameter(0, pc.getPid());
						Patient the_p_current=pquery.unique();
						// This break leaves the switch, so the update is skipped and the stored
						// course keeps its old values.
						if(the_p_current==null){
							break;
						}
						pcourse_update.setSid(pc.getSid());
						pcourse_update.setMark(pc.getMark());
						pcourse_update.setCourseType(pc.getCourseType());
						pcourse_update.setOccurDate(pc.getOccurDate());
						pcourse_update.setPatientId(the_p_current.getId());
						// pid is taken from the patient row rather than the item, but both come
						// from the same sid match, so they agree.
						pcourse_update.setPid(the_p_current.getSid());
						pcourse_update.setCreateUserName(pc.getCreateUserName());
						pcourse_update.setCreateUserId(pc.getCreateUserId());
						pcourse_update.setType(0);
						pcourse_update.setCtime(pc.getCtime());
						patientCourseDao.update(pcourse_update);
					}
					break;
				case 3:
					query.setParameter(0, pc.getSid());
					PatientCourse pcourse_delete = query.unique();
					if (pcourse_delete != null) {
						patientCourseDao.delete(pcourse_delete);
					}
					break;
				default:
					break;
				}

			}
			p_list.clear();
			uploadData.c.clear();
		}
	}

	PatientCourseContentDao patientCourseContentDao;

	Query<PatientCourseContent> patientCourseContentQuery;

	/**
	 * 病程记本详细资料
	 */
	private void insertPatientCourseContent() throws CancelException {
		// Applies course contents; each is tied to a course whose sid is in the content's cid, so
		// insertPatientCourse must run first.
		patientCourseContentDao = getDaoSession()
				.getPatientCourseContentDao();
		synchronized (this) {
			if (patientCourseContentQuery == null) {
				QueryBuilder<PatientCourseContent> queryBuilder = patientCourseContentDao
						.queryBuilder();
				queryBuilder
						.where(PatientCourseContentDao.Properties.Sid.eq(null));
				patientCourseContentQuery = queryBuilder.build();
			}
		}
		List<PatientCourseContent> course_content_list = uploadData.cc;
		if (null != course_content_list) {
			Query<PatientCourseContent> query = patientCourseContentQuery
					.forCurrentThread();
			// Reuses the course query built in insertPatientCourse, which relies on that step
			// running first.
			Query<PatientCourse> pcquery=patientCourseQuery.forCurrentThread();
			for (PatientCourseContent course_content : course_content_list) {
				if (on_off)
					throw new CancelException();
				switch (course_content.getType()) {
				case 1:
					pcquery.setParameter(0,course_content.getCid());
					PatientCourse the_patient_course=pcquery.unique();
					if(the_patient_course==null){
						break;
					}
					query.setParameter(0, course_content.getSid());
					PatientCourseContent pcc = query.unique();

					if (pcc == null) {
						// cid already equals the course sid used for the match; patientCourseId
						// adds the local row id of that course.
						course_content.setCid(the_patient_course.getSid());
						course_content.setPatientCourseId(the_patient_course.getId());
						
						course_content.setType(0);
						patientCourseContentDao.insert(course_content);
					} else {
						// Like patients, an add for an existing content sid only resets type and
						// copies no fields.
						pcc.setType(0);
						patientCourseContentDao.update(pcc);
					}

					break;
				case 2:
					query.setParameter(0, course_content.getSid());
					PatientCourseContent pcc_update = query.unique();
					if (pcc_update != null) {
						pcquery.setParameter(0,course_content.getCid());
						PatientCourse the_patient_course_update=pcquery.unique();
						// A content whose course is missing locally is left unchanged.
						if(the_patient_course_update==null){
							break;
						}
						pcc_update.setSid(course_content.getSid());
						pcc_update.setCategoryName(course_content
								.getCategoryName());
						pcc_update.setContentType(course_content.getContentType());
						pcc_update.setContent(course_content.getContent());
						pcc_update.setScontent(course_content.getScontent());
						pcc_update
								.setOccurDate(course_content.getOccurDate());
						pcc_update.setSecond(course_content.getSecond());
						pcc_update.setAttachId(course_content.getAttachId());
						pcc_update.setCid(the_patient_course_update.getSid());
						pcc_update.setPatientCourseId(the_patient_course_update.getId());
						
						pcc_update.setType(0);
						patientCourseContentDao.update(pcc_update);
					}
					break;
				case 3:
					query.setParameter(0, course_content.getSid());
					PatientCourseContent pcc_delete = query.unique();
					if (pcc_delete != null) {
						patientCourseContentDao.delete(pcc_delete);
					}
					break;
				default:
					break;
				}

			}
			course_content_list.clear();
			uploadData.cc.clear();
		}
	}

	PatientRefDao patientRefDao;

	Query<PatientRef> patientRefQuery;

	/**
	 * 保存病历之间的关联关系
	 */
	private void insertPatientRef() throws CancelException {
		// Applies links between two patients, keyed by the sid in pid for the parent and cid for
		// the child.
		patientRefDao = getDaoSession().getPatientRefDao();
		synchronized (this) {
			if (patientRefQuery == null) {
				QueryBuilder<PatientRef> queryBuilder = patientRefDao
						.queryBuilder();
				queryBuilder.where(PatientRefDao.Properties.Sid.eq(null));
				patientRefQuery = queryBuilder.build();
			}
		}
		List<PatientRef> patientRefs = uploadData.pp;
		if (null != patientRefs) {
			Query<PatientRef> query = patientRefQuery.forCurrentThread();
			Query<Patient> pquery = patientQuery.forCurrentThread();
			for (PatientRef patientRef : patientRefs) {
				if (on_off)
					throw new CancelException();
				switch (patientRef.getType()) {
				case 1:
					query.setParameter(0, patientRef.getSid());
					PatientRef pcc = query.unique();

					if (pcc == null) {
						// One query copy serves both lookups, so the parent result must be kept
						// before the parameter is set again for the child.
						pquery.setParameter(0, patientRef.getPid());
						Patient p = pquery.unique();
						pquery.setParameter(0, patientRef.getCid());
						Patient cp = pquery.unique();
						if (null != p && null != cp) {
							// isNotShow is set to 1 on the parent patient row, the one whose sid
							// is in pid, whenever one of its links is added.
							p.setIsNotShow(1);
							patientDao.update(p);
							patientRef.setLocal_pid(p.getId());
							patientRef.setLocal_cid(cp.getId());
							patientRef.setType(0);
							patientRefDao.insert(patientRef);
						}
					} else {
						pcc.setType(0);
						patientRefDao.update(pcc);
					}

					break;

				case 3:
					query.setParameter(0, patientRef.getSid());
					PatientRef patientRef_local = query.unique();
					if (patientRef_local != null) {
						// On delete, the parent is found from the stored link, not from the
						// downloaded item.
						pquery.setParameter(0, patientRef_local.getPid());
						Patient p = pquery.unique();
						if (p != null) {
							List<PatientRef> pr_list = getDaoSession()
									.getPatientRefDao()
									.queryBuilder()
									.where(PatientRefDao.Properties.Local_pid
											.eq(p.getId())).list();
							// The count includes the link about to be deleted: with 1 link,
							// isNotShow drops back to 0; with 2, one link stays after the delete,
							// so the flag stays 1.
							if (pr_list.size() < 2) {
								p.setIsNotShow(0);
								patientDao.update(p);
							}
						}
						// The link is deleted whether or not its parent patient was found.
						patientRefDao.delete(patientRef_local);
					}
					break;
				default:
					break;
				}

			}
			patientRefs.clear();
			uploadData.pp.clear();
		}
	}

	/**
	 * 日程表插入
	 */
	private void insertSchedule() throws CancelException {
		// Applies schedules; unlike the earlier steps, the sid query is rebuilt on every call
		// instead of being cached in a field.
		ScheduleDao scheduleDao = getDaoSession().getScheduleDao();
		Query<Schedule> scheduleQuery = null;
		synchronized (this) {
			QueryBuilder<Schedule> queryBuilder = scheduleDao
					.queryBuilder();
			queryBuilder.where(ScheduleDao.Properties.Sid.eq(null));
			scheduleQuery = queryBuilder.build();
		}
		List<Schedule> s_list = uploadData.ds;
		if (null != s_list) {
			// Cancellation is checked once before the loop here, so a cancel during the loop is
			// not seen until the next step.
			if (on_off)
				throw new CancelException();
			Query<Patient> pquery = patientQuery.forCurrentThread();
			for (Schedule schedule : s_list) {
				switch (schedule.getType()) {
				case 1:
					
					// A schedule's patient is optional: the lookup result may be null and the
					// schedule is still stored.
					pquery.setParameter(0, schedule.getPid());
					Patient ps=pquery.unique();
					
					scheduleQuery.setParameter(0, schedule.getSid());
					Schedule s_add = scheduleQuery.unique();
					if (s_add == null) {
						// Without a matching patient, a new schedule keeps whatever patientId it
						// arrived with.
						if(ps!=null){
							schedule.setPatientId(ps.getId());
						}
						schedule.setType(0);
						scheduleDao.insert(schedule);
					} else {
						if(ps!=null){
							s_add.setPatientId(ps.getId());
						}
						s_add.setType(0);
						scheduleDao.update(s_add);
					}

					break;
				case 3:
					scheduleQuery.setParameter(0, schedule.getSid());
					Schedule s_delete = scheduleQuery.unique();
					if (s_delete != null) {
						scheduleDao.delete(s_delete);
					}
					break;
				case 2:
					scheduleQuery.setParameter(0, schedule.getSid());
					Schedule s_update = scheduleQuery.unique();
					if (s_update != null) {
						s_update.setSid(schedule.getSid());
						s_update.setLocation(schedule.getLocation());
						s_update.setName(schedule.getName());
						s_update.setCtime(schedule.getCtime());
						s_update.setUtime(schedule.getUtime());
						s_update.setEndTime(schedule.getEndTime());
						s_update.setRemark(schedule.getRemark());
						s_update.setRemindTime(schedule.getRemindTime());
						s_update.setBeginTime(schedule.getBeginTime());
						s_update.setType(0);
						// On update the patient link is rebuilt from pid; when no patient matches,
						// the next branch unlinks the schedule.
						pquery.setParameter(0, schedule.getPid());
						Patient p=pquery.unique();
						if(p!=null){
							s_update.setPatientId(p.getId());
							s_update.setPid(p.getSid());
						}
						else{
							// -1 表示未关联病历
							s_update.setPatientId(-1L);
							s_update.setPid(null);
						}
						scheduleDao.update(s_update);
					}
					break;
				default:
					break;
				}

			}
			s_list.clear();
			uploadData.ds.clear();
		}

	}

	/** 病程建议 **/
	private void insertPatientCourseSuggestion() throws CancelException {
		// Applies course suggestions, each tied to a patient by pid; its sid query is rebuilt on
		// every call.
		PatientCourseSuggestionDao patientCourseSuggestionDao = getDaoSession()
				.getPatientCourseSuggestionDao();
		Query<PatientCourseSuggestion> patientCourseSuggestionQuery;
		synchronized (this) {
			QueryBuilder<PatientCourseSuggestion> queryBuilder = patientCourseSuggestionDao
					.queryBuilder();
			queryBuilder.where(PatientCourseDao.Properties.Sid.eq(null));
			patientCourseSuggestionQuery = queryBuilder.build();
		}
		List<PatientCourseSuggestion> psuggestion = uploadData.ps;
		if (null != psuggestion) {
			Query<PatientCourseSuggestion> query = patientCourseSuggestionQuery
					.forCurrentThread();
			Query<Patient> pquery=patientQuery.forCurrentThread();
			for (PatientCourseSuggestion suggestion : psuggestion) {
				if (on_off)
					throw new CancelException();
				switch (suggestion.getType()) {
				case 1:
					pquery.setParameter(0, suggestion.getPid());
					Patient p=pquery.unique();
					// A suggestion whose patient is not stored locally is not added.
					if(p==null){
						break;
					}
					query.setParameter(0, suggestion.getSid());
					PatientCourseSuggestion pcourse_add = query.unique();
					if (pcourse_add == null) {
						suggestion.setPatientId(p.getId());
						suggestion.setType(0);
						patientCourseSuggestionDao.insert(suggestion);
					} else {
						// An existing suggestion keeps its fields and is only re-linked to the
						// local patient id.
						pcourse_add.setPatientId(p.getId());
						pcourse_add.setType(0);
						patientCourseSuggestionDao.update(pcourse_add);
					}

					break;
				case 2:
					query.setParameter(0, suggestion.getSid());
					PatientCourseSuggestion pcourse_update = query.unique();
					if (pcourse_update != null) {
						pquery.setParameter(0, suggestion.getPid());
						Patient pp=pquery.unique();
						if(pp==null){
							// A suggestion whose patient is not found locally is skipped.
							break;
						}
						pcourse_update.setSid(suggestion.getSid());
						pcourse_update.setCtime(suggestion.getCtime());
						pcourse_update.setUtime(suggestion.getUtime());
						// pid and patientId both come from the same patient row, so they stay
						// consistent.
						pcourse_update.setPid(pp.getSid());
						pcourse_update.setPatientId(pp.getId());
						pcourse_update.setType(0);
						patientCourseSuggestionDao.update(pcourse_update);
					} else {
						break;
					}
					break;
				case 3:
					query.setParameter(0, suggestion.getSid());
					PatientCourseSuggestion psuggestion_delete = query.unique();
					if (psuggestion_delete != null) {
						patientCourseSuggestionDao.delete(psuggestion_delete);
					}
					break;
				default:
					break;
				}

			}
			psuggestion.clear();
			uploadData.ps.clear();
		}

	}

	/** 病程建议内容 **/
	private void insertPatientCourseSuggestionContent() throws CancelException {
		// Applies suggestion contents, each tied to a suggestion whose sid is in the content's
		// psid, so insertPatientCourseSuggestion must run first.
		PatientCourseSuggestionContentDao patientCourseSuggestionContentDao = getDaoSession()
				.getPatientCourseSuggestionContentDao();
		Query<PatientCourseSuggestionContent> patientCourseSuggestionContentQuery;
		synchronized (this) {
			QueryBuilder<PatientCourseSuggestionContent> queryBuilder = patientCourseSuggestionContentDao
					.queryBuilder();
			queryBuilder.where(PatientCourseContentDao.Properties.Sid.eq(null));
			patientCourseSuggestionContentQuery = queryBuilder.build();
		}

		// A fresh suggestion query is built here because insertPatientCourseSuggestion keeps its
		// query in a local variable.
		Query<PatientCourseSuggestion> patientCourseSuggestionQuery;
		synchronized (this) {
			QueryBuilder<PatientCourseSuggestion> queryBuilder = getDaoSession()
					.getPatientCourseSuggestionDao().queryBuilder();
			queryBuilder.where(PatientCourseDao.Properties.Sid.eq(null));
			patientCourseSuggestionQuery = queryBuilder.build();
		}
		List<PatientCourseSuggestionContent> suggestion_content_list = uploadData.psc;
		if (null != suggestion_content_list) {
			Query<PatientCourseSuggestionContent> query = patientCourseSuggestionContentQuery
					.forCurrentThread();
			Query<PatientCourseSuggestion> pcquery = patientCourseSuggestionQuery
					.forCurrentThread();
			for (PatientCourseSuggestionContent suggestion_content : suggestion_content_list) {
				if (on_off)
					throw new CancelException();
				switch (suggestion_content.getType()) {
				case 1:
					// The parent suggestion must exist before the content is looked up, so an add
					// without a parent is dropped.
					pcquery.setParameter(0, suggestion_content.getPsid());
					PatientCourseSuggestion the_suggestion = pcquery.unique();
					if (the_suggestion == null) {
						break;
					}
					query.setParameter(0, suggestion_content.getSid());
					PatientCourseSuggestionContent pcc = query.unique();

					if (pcc == null) {
						// psid already equals the matched sid; suggestionId adds the local row id
						// of the parent suggestion.
						suggestion_content.setPsid(the_suggestion.getSid());
						suggestion_content.setSuggestionId(the_suggestion
								.getId());
						suggestion_content.setType(0);
						patientCourseSuggestionContentDao
								.insert(suggestion_content);
					} else {
						pcc.setType(0);
						patientCourseSuggestionContentDao.update(pcc);
					}

					break;
				case 2:
					query.setParameter(0, suggestion_content.getSid());
					PatientCourseSuggestionContent pcc_update = query.unique();
					if (pcc_update != null) {
						pcquery.setParameter(0, suggestion_content.getPsid());
						PatientCourseSuggestion the_suggestion_update = pcquery
								.unique();
						if (the_suggestion_update == null) {
							break;
						}
						pcc_update.setSid(suggestion_content.getSid());
						pcc_update.setCtime(suggestion_content.getCtime());
						pcc_update.setUtime(suggestion_content.getUtime());
						pcc_update.setAttachId(suggestion_content.getAttachId());
						pcc_update.setContent(suggestion_content.getContent());
						pcc_update.setContentType(suggestion_content
								.getContentType());
						pcc_update
								.setScontent(suggestion_content.getScontent());
						pcc_update.setSecond(suggestion_content.getSecond());
						// The content is re-linked to the local id of the suggestion found by
						// psid; psid itself is not copied.
						pcc_update.setSuggestionId(the_suggestion_update
								.getId());
						pcc_update.setType(0);
						patientCourseSuggestionContentDao.update(pcc_update);
					} else {
						break;
					}
					break;
				case 3:
					query.setParameter(0, suggestion_content.getSid());
					PatientCourseSuggestionContent pcc_delete = query.unique();
					if (pcc_delete != null) {
						patientCourseSuggestionContentDao.delete(pcc_delete);
					}
					break;
				default:
					break;
				}

			}
			// Emptied last, after the final step, just before run marks the transaction
			// successful.
			suggestion_content_list.clear();
			uploadData.psc.clear();
		}
	}

}
