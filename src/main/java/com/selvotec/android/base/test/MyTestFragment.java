/*
 * Activity that runs patient-database requests and logs their results, and also supplies data to a
 * show-data fragment and a select-mode dialog. Every database action builds a request object,
 * overrides its callbacks and passes it to exe on the helper from HelperFactory. Chained steps
 * start the next request inside the previous callback, so each step sees the result before it. The
 * baseEntities field, filled by initData, is the media list that patient and course creation
 * store. After init opens the event bus, onEvent shows or hides the data fragment.
 */
package com.selvotec.android.base.test;

import android.view.View;
import android.widget.Toast;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.DialogFragmentSelectMode;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.recording.location.ShowDataCallBack;
import com.selvotec.android.doctor.sqlite.FindPatientsByGroupIdRequest;
import com.selvotec.android.doctor.sqlite.FindTypePatientGroupRequest;
import com.selvotec.android.doctor.sqlite.FindTypePatientsCountRequest;
import com.selvotec.android.doctor.sqlite.FindTypePatientsRequest;
import com.selvotec.android.doctor.sqlite.GetAllGroupCountRquest;
import com.selvotec.android.doctor.sqlite.GetAllGroupRequest;
import com.selvotec.android.doctor.sqlite.GetPatientRequest;
import com.selvotec.android.doctor.sqlite.SearchPatientsByConditionRequest;
import com.selvotec.android.doctor.sqlite.SearchPatientsRequest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientCourseRequest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientGroupRequest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientRequest;
import com.selvotec.android.doctor.sqlite.entity.CreatePatientCourseEntity;
import com.selvotec.android.doctor.sqlite.entity.CreatePatientEntity;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;
import com.selvotec.android.doctor.sqlite.entity.PatientAndGroupEntity;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.doctor.sqlite.update.ChangeAttentionRequest;
import com.selvotec.android.doctor.sqlite.update.DeletePatientRequest;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The implemented interfaces are the reason this class supplies initial data, titles and input
 * text, and handles button clicks and back presses.
 */
public class MyTestFragment extends AbsDoctorActivity implements IDialog, FragmentShowData.IFragmentShowData, DialogFragmentSelectMode.IDialogFragmentSelectMode {
    public static final String TAG = "TestListFragment";

    @Override
    protected int getLayoutID() {
        return R.layout.a_fragment_test;
    }

    @Override
    protected void init() {
        // onEvent below handles ShowDataCallBack messages once the event bus is open; init does no
        // other setup.
        openEventBus();

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }


    @Override
    protected Object getActionBarRightValue() {
        // Label for the right action-bar button; onActionBarRight is empty, so tapping it has no
        // effect.
        return "创建";
    }

    @Override
    protected String getActionBarTitle() {
        return null;
    }

    @Override
    protected void onActionBarRight(View view) {

    }

    @Override
    protected void onActionBarLeft(View view) {
        // The left action-bar button only logs the five per-type patient counts.
        selectTypeCount();
    }

    /**
     * Runs two searches that do not depend on each other and logs the patient names from each. The
     * first uses fixed arguments; the second is filtered by the condition entity below, and its
     * log lines end in ByCondition.
     */
    private void SearchPatient() {

        HelperFactory.getInstance().getDbHelper().exe(new SearchPatientsRequest("我的", 0, 1L) {
            @Override
            public void onCallBack(List<Patient> list) {
                for (Patient pat : list) {
                    UtilLog.i(pat.getName());
                }
            }


        });
        // Sets the query type, sex and group id; other fields keep whatever defaults the entity
        // class gives them.
        SearchByConditionEntity sbce = new SearchByConditionEntity();
        sbce.queryType = 0;
        sbce.sex = "男5";
        sbce.g_id = 0L;
        HelperFactory.getInstance().getDbHelper().exe(new SearchPatientsByConditionRequest(sbce, 0) {

            @Override
            public void onCallBack(List<Patient> list) {
                for (Patient pat : list) {

                    UtilLog.i(pat.getName() + ":ByCondition");
                }
            }
        });
    }

    /**
     * Creates a group, then requests every group with its patient count from inside the create
     * callback. This means the count query only starts after the create request has reported back.
     */
    private void CreateGroup() {
        HelperFactory.getInstance().getDbHelper().exe(new CreatePatientGroupRequest("我是新的") {

            @Override
            public void onCallBack(PatientGroup patientGroup) {
                HelperFactory.getInstance().getDbHelper().exe(new GetAllGroupCountRquest() {

                    @Override
                    public void onCallBack(List<GroupAndCountEntity> list) {
                        for (GroupAndCountEntity pg : list) {
                            UtilLog.i(pg.patientGroup.getName() + ":" + pg.count);
                        }

                    }
                });
            }
        });

    }

    /**
     * Builds a patient with name, attention 1 and type 1, attaches the current media list and
     * submits it. On success it logs the returned Long and re-reads groups and counts.
     */
    private void CreatePatient() {
        CreatePatientEntity createPatientEntity = new CreatePatientEntity();
        // This is the list filled by initData; it is still null if initData has not run yet.
        createPatientEntity.baseEntities = baseEntities;
        Patient patient = new Patient();
        patient.setName("我是新人");
        patient.setIsAttention(1);
        patient.setType(1);
        createPatientEntity.patient = patient;
        // onStart and onError call super first, so the request's own handling still runs before
        // the extra logging.
        HelperFactory.getInstance().getDbHelper().exe(new CreatePatientRequest(createPatientEntity) {
            @Override
            public void onStart() {
                super.onStart();
                UtilLog.i("开始");
            }

            @Override
            public void onCallBack(Long aBoolean) {
                UtilLog.i(aBoolean + ":CreatePatient");
                // Both follow-ups start in the success callback, so they only run after creation
                // has reported success.
                FindGroup();
                selectTypeCount();

            }

            @Override
            public void onError(DbError dbError) {
                super.onError(dbError);
                UtilLog.i(dbError.msg);
            }
        });
    }

    /**
     * Loads the patients of group 1 and adds a course carrying baseEntities to the first one. It
     * then reloads that patient and logs every course with its content types and contents. The
     * three requests are nested so that each one uses the result of the one before.
     */
    private void CreatePatientCourse() {
        HelperFactory.getInstance().getDbHelper().exe(new FindPatientsByGroupIdRequest(1L) {
            @Override
            public void onCallBack(List<Patient> list) {

                // Requires at least one patient in group 1, because get(0) throws
                // IndexOutOfBoundsException on an empty list. It is final so the nested callbacks
                // can read it.
                final Patient apatient = list.get(0);
                UtilLog.i(apatient.getName());
                CreatePatientCourseEntity createPatientCourseEntity = new CreatePatientCourseEntity();
                createPatientCourseEntity.baseEntities = baseEntities;
                createPatientCourseEntity.category = "没分类呢";
                createPatientCourseEntity.remak = "备注";
                createPatientCourseEntity.p_id = apatient.getId();
                // Current time in milliseconds since the epoch.
                createPatientCourseEntity.time = Calendar.getInstance().getTimeInMillis();
                HelperFactory.getInstance().getDbHelper().exe(new CreatePatientCourseRequest(createPatientCourseEntity) {

                    @Override
                    public void onCallBack(Boolean aBoolean) {
                        UtilLog.i(aBoolean + ": CreatePatientCourse");
                        // Reloads the same patient by id, so the course list is read only after
                        // the course request has reported back.
                        HelperFactory.getInstance().getDbHelper().exe(new GetPatientRequest(apatient.getId()) {

                            @Override
                            public void onCallBack(PatientAndGroupEntity patientAndGroupEntity) {
                                UtilLog.i(patientAndGroupEntity.patient.getPatientCourses().size()+"");
                                for (PatientCourse pc : patientAndGroupEntity.patient.getPatientCourses()) {
                                    UtilLog.i(pc.getCourseType());
                                    for (PatientCourseContent pcc : pc.getPatientCourseContents()) {
                                        UtilLog.i(pcc.getContentType());
                                        UtilLog.i(pcc.getContent());
                                    }
                                }
                            }
                        });
                    }
                });


            }
        });
    }

    /**
     * Sends two separate requests, one for the groups of type 0 and one for every group with its
     * patient count; neither waits for the other.
     */
    private void FindGroup() {
        HelperFactory.getInstance().getDbHelper().exe(new FindTypePatientGroupRequest(0) {

            @Override
            public void onCallBack(List<PatientGroup> list) {
                for (PatientGroup pat : list) {
                    UtilLog.i(pat.getName());
                }
            }
        });

        // Each line logs a group name and its count, separated by a colon.
        HelperFactory.getInstance().getDbHelper().exe(new GetAllGroupCountRquest() {

            @Override
            public void onCallBack(List<GroupAndCountEntity> list) {
                for (GroupAndCountEntity pg : list) {
                    UtilLog.i(pg.patientGroup.getName() + ":" + pg.count);
                }
            }
        });

    }

    /**
     * Deletes using the fixed argument 1 and logs the Long that the request returns.
     */
    private void deletePatient() {
        HelperFactory.getInstance().getDbHelper().exe(new DeletePatientRequest(1) {

            @Override
            public void onCallBack(Long bool) {
                UtilLog.i("" + bool);
            }
        });
    }

    /**
     * Holds the attention value last sent. Each call of selectPatientAndUpdateAttention flips it,
     * so the first call sends true, the second false and the third true again.
     */
    boolean bool =false;
    /**
     * Loads patient 1, flips bool, sends the new value for that patient, and logs the attention
     * value the update returns.
     */
    private void selectPatientAndUpdateAttention() {
        HelperFactory.getInstance().getDbHelper().exe(new GetPatientRequest(1L) {

            @Override
            public void onCallBack(PatientAndGroupEntity patientAndGroupEntity) {
                UtilLog.i(patientAndGroupEntity.patient.getName());
                if(bool==true)
                {
                    bool = false;
                }else
                {
                    bool=true;
                }
                // The id comes from the loaded entity, so the update targets whichever record the
                // lookup returned.
                HelperFactory.getInstance().getDbHelper().exe(new ChangeAttentionRequest(patientAndGroupEntity.patient.getId(),bool) {

                    @Override
                    public void onCallBack(Patient patient) {
                        UtilLog.i(patient.getIsAttention()+":IsAttention");
                    }
                });
            }
        });
    }

    /**
     * Requests the count for each type code from 0 to 4 in a separate request. The suffix on each
     * log line shows which code the number belongs to.
     */
    private void selectTypeCount() {
        HelperFactory.getInstance().getDbHelper().exe(new FindTypePatientsCountRequest(0) {

            @Override
            public void onCallBack(Long integer) {
                UtilLog.i(integer + ":TYPE_GROUP_ALL_COUNT");
            }
        });
        HelperFactory.getInstance().getDbHelper().exe(new FindTypePatientsCountRequest(1) {

            @Override
            public void onCallBack(Long integer) {
                UtilLog.i(integer + ":TYPE_PATIENT_ALL_COUNT");
            }
        });
        HelperFactory.getInstance().getDbHelper().exe(new FindTypePatientsCountRequest(2) {

            @Override
            public void onCallBack(Long integer) {
                UtilLog.i(integer + ":TYPE_PATIENTCASE_COUNT");
            }
        });
        HelperFactory.getInstance().getDbHelper().exe(new FindTypePatientsCountRequest(3) {

            @Override
            public void onCallBack(Long integer) {
                UtilLog.i(integer + ":TYPE_ATTENTION_COUNT");
            }
        });
        HelperFactory.getInstance().getDbHelper().exe(new FindTypePatientsCountRequest(4) {

            @Override
            public void onCallBack(Long integer) {
                UtilLog.i(integer + ":TYPE_PATIENTSIGNIN_COUNT");
            }
        });
    }

    /**
     * Logs the name of every patient returned for type 0.
     */
    private void selectType() {
        HelperFactory.getInstance().getDbHelper().exe(new FindTypePatientsRequest(0) {

            @Override
            public void onCallBack(List<Patient> list) {
                for (Patient pat : list) {
                    UtilLog.i(pat.getName());
                }
            }
        });

    }

    /**
     * Takes the first of all groups, then the first patient in that group, and logs that patient's
     * courses and the content of each course.
     */
    private void selectPatient() {
        HelperFactory.getInstance().getDbHelper().exe(new GetAllGroupRequest() {
            @Override
            public void onCallBack(List<PatientGroup> patientGroups) {
                // Both get(0) calls need a non-empty list. If there are no groups, or the first
                // group has no patients, they throw IndexOutOfBoundsException.
                PatientGroup patientGroup = patientGroups.get(0);
                UtilLog.i(patientGroup.getName());
                HelperFactory.getInstance().getDbHelper().exe(new FindPatientsByGroupIdRequest(patientGroup.getId()) {
                    @Override
                    public void onCallBack(List<Patient> list) {
                        // Courses and contents are read straight from the loaded patient; no
                        // further request is made.
                        Patient patient = list.get(0);
                        UtilLog.i(patient.getName());
                        for (PatientCourse pc : patient.getPatientCourses()) {
                            UtilLog.i(pc.getCourseType());
                            for (PatientCourseContent pcc : pc.getPatientCourseContents()) {
                                UtilLog.i(pcc.getContent());
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Media list for the data fragment. initData replaces it with a new list on each call, and the
     * create methods pass on whichever list is current.
     */
    ArrayList<BaseEntity> baseEntities;

    @Override
    public int getType() {
        // Fixed type code reported to the data fragment.
        return 56577;
    }

    /**
     * Builds six entries in a fixed order: two photos, two voice clips with time "3", then two
     * text inputs whose content ends in 0 and 1. It stores them in baseEntities and returns that
     * same list.
     */
    @Override
    public ArrayList<BaseEntity> initData() {
        baseEntities = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            PhotoEntity pe = new PhotoEntity();
            pe.url = "asdfasdf";
            baseEntities.add(pe);
        }
        for (int i = 0; i < 2; i++) {
            VoiceEntity pe = new VoiceEntity();
            pe.url = "asdfasdf";
            pe.time = "3";
            baseEntities.add(pe);
        }
        for (int i = 0; i < 2; i++) {
            InputEntity pe = new InputEntity();
            pe.content = "asdfasdf" + i;
            baseEntities.add(pe);
        }
        return baseEntities;
    }

    @Override
    public InputEntity initInputData() {
        // Each call returns a new InputEntity with fixed content.
        InputEntity mInputEntity = new InputEntity();
        mInputEntity.content = "asdfasdfasdf";
        return mInputEntity;
    }

    @Override
    public String getInputHit() {
        return null;
    }

    @Override
    public String getVoiceTitle() {
        return "随访";
    }

    @Override
    public String getInputTitle() {
        return "随访要求";
    }

    @Override
    public String getInputContent() {
        return "随访内容/患者类型/反馈内容";
    }

    @Override
    public String getInputTextHit() {
        return null;
    }

    /**
     * Called for each ShowDataCallBack event. A data value of 1044481 passes false to
     * setShowAndHide; any other value passes true. A null getData would throw on intValue.
     */
    public void onEvent(ShowDataCallBack showDataCallBack) {
        if (showDataCallBack.getData().intValue() == 1044481) {
            FragmentShowData.setShowAndHide(getSupportFragmentManager(), false);
        } else {
            FragmentShowData.setShowAndHide(getSupportFragmentManager(), true);
        }
    }

    /**
     * button1 pushes fixed text into the data fragment through its static setInputData. button2
     * and button3 show a short toast, and any other id is ignored.
     */
    @Override
    public void onClickButton(View view) {
        switch (view.getId()) {
            case android.R.id.button1:
                FragmentShowData.setInputData("似的 是的");
                break;
            case android.R.id.button2:
                Toast.makeText(getContext(), "第二个", Toast.LENGTH_SHORT).show();
                break;
            case android.R.id.button3:
                Toast.makeText(getContext(), "第三个", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyBack() {
        return false;
    }
}
