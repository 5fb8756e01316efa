/*
 * Seeds the local patient database once with groups, patients, group-patient links, one course
 * record and its content rows, then posts a true result that onCallBack logs. run first builds
 * every entity in memory in the instance lists. A single transaction then inserts them in
 * dependency order: groups and patients first, then Ref rows carrying the generated group and
 * patient ids, then the course tied to an existing patient, then contents tied to the new course
 * id. The lists and DAOs are fields so the anonymous transaction Runnable can reach them.
 */
package com.selvotec.android.base.test;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.app.HelperFactory;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseContentDao;
import selvotec.sqlite.doctor.PatientCourseDao;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;
import selvotec.sqlite.doctor.Ref;
import selvotec.sqlite.doctor.RefDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * sql操作测试类
 */
public class TestSqlRequest extends BaseRequest<Boolean> {
    List<PatientGroup> groups;
    PatientGroupDao groupDao;
    List<Patient> patients;
    PatientDao patientDao;
    List<Ref> refs;
    RefDao refDao;
    List<PatientCourse> patientCourses;
    PatientCourseDao patientCourseDao;
    List<PatientCourseContent> patientCourseContents;
    PatientCourseContentDao patientCourseContentDao;
    /**
     * Receives the value handed to postResponse and only logs it.
     */
    @Override
    public void onCallBack(Boolean result) {
        UtilLog.i("成功:"+result);
    }

    @Override
    public void run() {
        groups = new ArrayList<>();
        groupDao = getDaoSession().getPatientGroupDao();
        // Seeding runs only when the group table is empty. If any group exists, run returns
        // without inserting rows or posting a response, so repeated runs do not duplicate data.
        if(groupDao.loadAll().size() <= 0) {

            //生成分组数据
            for (int i = 0; i < 1; i++) {
                PatientGroup group = new PatientGroup();
                group.setName("未分组");
                group.setType(1);
                group.setGroupType(1);
                groups.add(group);
            }
            for (int i = 0; i < 2; i++) {
                PatientGroup group = new PatientGroup();
                group.setName("分组" + i);
                group.setType(1);
                groups.add(group);
            }

            //生成病人数据
            patients = new ArrayList<>();
            patientDao = getDaoSession().getPatientDao();
            // Builds fifteen patients in three batches of five, each batch setting different
            // fields and a different flag (attention, patient case, sign-in). The index continues
            // across batches, so names end in 0 to 14.
            for (int i = 0; i < 5; i++) {
                Patient patient = new Patient();
                patient.setName("王小明" + i);
                patient.setMedicalCard("搜索啊");
                patient.setIsAttention(1);
                patient.setType(1);
                patients.add(patient);
            }
            for (int i = 5; i < 10; i++) {
                Patient patient = new Patient();
                patient.setName("王小明" + i);
                patient.setPhone("你是我的");
                patient.setSex("男" + i);
                patient.setCity("牡丹江");
                patient.setIsPatientCase(1);
                patient.setType(1);
                patients.add(patient);
            }
            for (int i = 10; i < 15; i++) {
                Patient patient = new Patient();
                patient.setName("王小明" + i);
                patient.setIsPatientSignin(1);
                patient.setType(1);
                patients.add(patient);
            }
            //病例Ref数据
            refs = new ArrayList<>();
            refDao = getDaoSession().getRefDao();

            //病例类型（以病例类型为中心）
            patientCourses = new ArrayList<>();
            patientCourseDao = getDaoSession().getPatientCourseDao();
            for (int i = 0; i < 1; i++) {
                PatientCourse patientCourse = new PatientCourse();
                patientCourse.setCourseType("首诊" + i);
                patientCourse.setOccurDate(Calendar.getInstance().getTimeInMillis());
                patientCourse.setMark("备注" + i);
                patientCourse.setType(1);
                patientCourses.add(patientCourse);
            }
            //病例内容（以病例为中心）
            patientCourseContents = new ArrayList<>();
            patientCourseContentDao = getDaoSession().getPatientCourseContentDao();
            for (int i = 0; i < 10; i++) {
                PatientCourseContent patientCourseContent = new PatientCourseContent();
                patientCourseContent.setCategoryName("未分类" + i);
                patientCourseContent.setOccurDate(Calendar.getInstance().getTimeInMillis());
                patientCourseContent.setType(1);
                patientCourseContent.setContent("地址" + i);
                patientCourseContent.setContentType("图片" + (i % 5));
                patientCourseContent.setType(1);
                patientCourseContents.add(patientCourseContent);
            }

            // runInTx runs all inserts in one transaction, so a failure part way through rolls the
            // whole seed back instead of leaving partial rows.
            getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    //插入数据
                    for (PatientGroup group : groups) {
                        // Every patient is inserted again under each group, and the returned row
                        // id pid is paired with the group id gid. This gives 3 × 15 = 45 entries
                        // in refs.
                        long gid = groupDao.insertOrReplace(group);
                        for (Patient patient : patients) {
                            long pid = patientDao.insertOrReplace(patient);
                            Ref ref = new Ref();
                            ref.setLocal_gid(gid);
                            ref.setLocal_pid(pid);
                            ref.setType(1);
                            refs.add(ref);
                        }
                    }
                    for (Ref ref : refs) {
                        refDao.insertOrReplace(ref);
                    }

                    //插入病例数据关联病人
                    Patient patient = patientDao.queryBuilder().where(PatientDao.Properties.Id.eq(1)).unique();
                    for (PatientCourse patientCourse : patientCourses) {
                        patientCourse.setPatientId(patient.getId());
                        long courseID = patientCourseDao.insertOrReplace(patientCourse);
                        for (PatientCourseContent patientCourseContent : patientCourseContents) {
                            //关联病例
                            patientCourseContent.setPatientCourseId(courseID);
                            patientCourseContentDao.insertOrReplace(patientCourseContent);
                        }
                    }
                }
            });
            // Posted after the transaction returns and only on the seeding path, so onCallBack
            // sees true only when rows were written.
            HelperFactory.getInstance().getDbHelper().postResponse(this, true);
        }
    }
}
