/*
 * Screen for writing a new patient course record or editing an existing one, with the mode chosen
 * by the launching intent's "isAdd" extra. It gathers a category from a spinner, a visit date held
 * in mCalendar, free text typed or dictated by speech, and the item lists kept by
 * FragmentShowData. Saving runs addPatientCourse or saveEditPatientCourse, then isSharePatient,
 * which queries whether the patient is shared and may ask whether to sync. It then calls
 * addPatientCourse(Boolean) or saveEditPatientCourse(Boolean), and an asynchronous local database
 * request sets the activity result. Website patients first get a local patient created, whose new
 * id becomes pid. init must run first, because it creates mEntityAdd, mCalendar and both dialogs
 * used by every later step.
 */
package com.selvotec.android.doctor.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.google.gson.Gson;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientcourse.AddPatientCourseActivity;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;
import com.selvotec.android.doctor.patientdetail.ShowDetaileActivity;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.sqlite.create.CreatePatientCourseRequest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientRequest;
import com.selvotec.android.doctor.sqlite.entity.CreatePatientCourseEntity;
import com.selvotec.android.doctor.sqlite.entity.CreatePatientEntity;
import com.selvotec.android.doctor.sqlite.entity.EditPatientCourseEntity;
import com.selvotec.android.doctor.sqlite.entity.PatientCourseContentListEntity;
import com.selvotec.android.doctor.sqlite.update.EditPatientCourseRequest;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.syncourse.QueryIsSharePatientRequest;
import com.selvotec.android.posttreatment.casefolder.syncourse.SynCourseDialog;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import selvotec.sqlite.doctor.Patient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The fragment is its own date-set callback, so the picker opened by showDataPicker reports
 * straight back into onDateSet.
 */
public class AddPatientCourseFragment extends AbsBaseFragment
        implements DatePickerDialog.OnDateSetListener {
    /**
     * This pattern both displays the date and is used when comparing dates as strings;
     * startShowDetail swaps its slashes for dashes.
     */
    public static final String DATE_FORMAT = "yyyy/MM/dd";

    /**
     * 选择就诊时间
     */
    @InjectView(R.id.tv_add_patientcourse_select_date)
    public TextView selectDate;
    /**
     * 选择就诊类别
     */
    @InjectView(R.id.sp_add_patientcourse_select_type)
    public Spinner selectType;
    /**
     * This text view shows the chosen category, and tapping it opens the hidden spinner through
     * performClick, so it acts as the spinner's visible face.
     */
    @InjectView(R.id.sp_add_select_type)
    public TextView tv_selectType;
    /**
     * 输入就诊信息
     */
    @InjectView(R.id.et_add_patientcourse_mark)
    public EditText inputContent;


    /**
     * Starts true and is only ever set to false, either by the text watcher on non-empty text or
     * by loading non-blank stored text; clearing the field later does not set it back.
     */
    public boolean isContentNull = true;
    /**
     * Decides whether isSharePatient continues to the add path or the edit path.
     */
    public boolean isAddPatientCourse = true;
    /**
     * Set when a save starts and cleared only on failure, because a successful save finishes the
     * activity; while set, further save attempts return at once.
     */
    public boolean isWorking = false;
    private IFlyTekDialog iFlyTekDialog;
    private Calendar mCalendar;
    /**
     * Created in init and used in both modes: its category follows the spinner, and the edit save
     * copies that category too.
     */
    private CreatePatientCourseEntity mEntityAdd;
    private DialogWaiting mDialogWait;
    private Dialog mDialogSuccess;
    /**
     * Non-null only in edit mode, where it comes from the intent's "categery" extra.
     */
    private PatientCourseContentListEntity mEntityEdit;
    /**
     * Category names from resources, used only to map a stored category name back to a spinner
     * index.
     */
    private String[] mArrayCategery;
    private RecognizerDialog mIatDialog;
    /**
     * Result of the share query; when true, the edit toast and the add success dialog are skipped.
     */
    private boolean mIsSharePatient = false;
    /**
     * Set only by the sync button of the sync dialog, and sent back to the caller as the "isSyn"
     * result extra.
     */
    private boolean mIsSynPatientCourse = false;
    private Intent mIntent = new Intent();
    /**
     * Zero means the patient id is not known yet; it is filled from the edited record, from the
     * "patientId" extra, or from a newly created local patient.
     */
    private long pid = 0;

    /**
     * 初始化页面
     *
     * @param savedInstanceState
     */
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Nothing is loaded remotely here, so the fragment is marked as loaded straight away.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // Injection must come before any use of the view fields below, or they would still be
        // null.
        ButterKnife.inject(this, contentView);
        mEntityAdd = new CreatePatientCourseEntity();
        mCalendar = Calendar.getInstance();
        mArrayCategery = HelperFactory.getInstance().getContext().getResources().getStringArray(
                R.array.patient_course_category);
        //当前日期
        selectDate.setText(new SimpleDateFormat(DATE_FORMAT).format(new Date()));
        //初始化dialogWait
        mDialogWait=com.selvotec.android.base.components.dialog.Dialog.getDialogWaiting().setContent("创建中...");
        initDialog();
        inputContent.setVerticalScrollBarEnabled(true);
        inputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A null or empty change leaves the flag as it was, so the flag never goes back to
                // true.
                if (s != null && s.length() > 0)
                    isContentNull = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        selectType.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes the global helper's type list, so that list and the
                // spinner entries are read as matching one to one.
                UtilLog.i("选择的门诊分类---->"+HelperFactory.getInstance().getGlobalHelper().getPatientCourseTypeDescByList().get(position));
                mEntityAdd.category = HelperFactory.getInstance().getGlobalHelper().getPatientCourseTypeDescByList().get(position);
                tv_selectType.setText(mEntityAdd.category);
                // In edit mode the edited entity's category is kept in step too, because
                // isContentModify reads it.
                if(mEntityEdit!=null){
                    mEntityEdit.categoryName = HelperFactory.getInstance().getGlobalHelper().getPatientCourseTypeDescByList().get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // With the extra true, index 0 is selected; without it or when it is false, index 1 is
        // selected.
        boolean isFirstCreate = getActivity().getIntent().getBooleanExtra("isFirstCreate", false);
        if (isFirstCreate) {
            UtilLog.i("---->第一次添加病历设置为首诊");
            selectType.setSelection(0);
            mEntityAdd.category = HelperFactory.getInstance().getGlobalHelper().getPatientCourseTypeDescByList().get(0);
            tv_selectType.setText(mEntityAdd.category);
        } else {
            UtilLog.i("---->不是第一次添加病历设置为复诊");
            mEntityAdd.category = HelperFactory.getInstance().getGlobalHelper().getPatientCourseTypeDescByList().get(1);
            tv_selectType.setText(mEntityAdd.category);
            selectType.setSelection(1);
        }

        //判断是新建或编辑病历
        if (getActivity() != null && !getActivity().getIntent().getBooleanExtra("isAdd", true)) {
            // Inside this branch the extra is known to be false, so this assignment always stores
            // false.
            isAddPatientCourse = getActivity().getIntent().getBooleanExtra("isAdd", true);
            mEntityEdit = (PatientCourseContentListEntity) getActivity().getIntent().getSerializableExtra("categery");
            pid = mEntityEdit.patient_id;
            if (mEntityEdit != null) {
                UtilLog.i("edit patientcourse ---->" + mEntityEdit);
            }
            // Runs after the default category above, so the stored category and date replace those
            // defaults.
            getPatientCourseInfo();
        } else {//添加病历
            // The share query answers later and may replace the default category chosen above.
            setCategoryIFIsSharePatientAddCourse();
        }
    }

    /**
     * Builds the add-success dialog, which cannot be cancelled by touch; its button and the back
     * key both stop the activity's audio and finish the activity.
     */
    private void initDialog() {
        mDialogSuccess = new Dialog(getActivity(), R.style.BaseDialog);
        View view = View.inflate(getActivity(), R.layout.a_add_patientcourse_success_dialog, null);
        view.findViewById(R.id.tv_add_patientcourse_success_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPatientCourseActivity activity = (AddPatientCourseActivity) getActivity();
                AddPatientCourseActivity.closeAudio();

                // For a patient that came from the website, a result code is set and an update
                // event is posted before the patient's detail screen is opened.
                if (getActivity().getIntent().getBooleanExtra("isWebSitePatient", false)) {
                    getActivity().setResult(40963);
                    HelperFactory.getInstance().eventPost(new UpdateCaseCallBack().
                            isSuccess(65282));
                    Patient patient = (Patient) getActivity().getIntent().getSerializableExtra("websitePatientInfo");
                    // Without the website patient extra this returns before finish, so the
                    // activity stays open behind the dismissed tap.
                    if (patient == null) {
                        return;
                    }
                    // An isDiscuss value of 1 opens the online detail screen by sid; any other
                    // value opens the local detail screen by id.
                    if (patient.getIsDiscuss() == 1) {
                        OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(), patient.getSid());
                    } else {
                        LocalPatientCourseDetailActivity.startActivity(getActivity(),
                                patient.getId());
                    }
                }
                getActivity().finish();
            }
        });
        mDialogSuccess.setContentView(view);
        mDialogSuccess.setCancelable(false);
        mDialogSuccess.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                // Checking a repeat count of zero makes a held back key act once; returning true
                // consumes the key so the dialog's default handling does not run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    AddPatientCourseActivity activity = (AddPatientCourseActivity) getActivity();
                    AddPatientCourseActivity.closeAudio();
                    getActivity().finish();
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * Entry point for saving an edit; it goes through the share query, which then calls the
     * Boolean overload.
     */
    public void saveEditPatientCourse() {
        isSharePatient();
    }

    public void saveEditPatientCourse(Boolean isSharePatient) {
        // Guards against a second save while one is in progress, for example after a double tap on
        // save.
        if (isWorking) {
            UtilLog.i("saving edit patientCourse....don't more click");
            return;
        } else {
            isWorking = true;
        }
        // Turning null into an empty string lets the trimmed input be compared with it below
        // without a null check.
        if (mEntityEdit.textContent == null) {
            mEntityEdit.textContent = "";
        }
        // The edit request gets two lists: the items to keep or write, and the items to delete.
        EditPatientCourseEntity entityEditCourse = new EditPatientCourseEntity();
        entityEditCourse.deleteEntites = new ArrayList<>();
        entityEditCourse.baseEntities = new ArrayList<>();

        // The current items and the items the user removed come from FragmentShowData through the
        // activity's fragment manager.
        if (FragmentShowData.getListData(getActivity().getSupportFragmentManager()) != null) {
            entityEditCourse.baseEntities.addAll(FragmentShowData.getListData(
                    getActivity().getSupportFragmentManager()));
        }
        entityEditCourse.deleteEntites.addAll(FragmentShowData.getDeleteList(getActivity().
                getSupportFragmentManager()));
        InputEntity inputEntity = new InputEntity();
        inputEntity.id = mEntityEdit.textContentId;
        // Three cases for the text entry, all keeping the old text id. If the trimmed text is
        // unchanged, the old text is written again. New non-blank text replaces it. Blank text
        // moves the old entry to the delete list. With old text "" and a blank input, the first
        // case matches, so an empty entry is written rather than deleted.
        if (inputContent.getText().toString().trim().equals(mEntityEdit.textContent)) {
            inputEntity.content = mEntityEdit.textContent;
            entityEditCourse.baseEntities.add(inputEntity);
        } else if (!StringUtils.isBlank(inputContent.getText().toString().trim())) {
            inputEntity.content = inputContent.getText().toString().trim();
            entityEditCourse.baseEntities.add(inputEntity);
        } else if (StringUtils.isBlank(inputContent.getText().toString().trim())) {
            inputEntity.content = mEntityEdit.textContent;
            entityEditCourse.deleteEntites.add(inputEntity);
        }

        // mEntityAdd holds the category currently chosen on the spinner in both modes, so the edit
        // reads it from there.
        entityEditCourse.category = mEntityAdd.category;
        // Stored in whole seconds; for example, 90,500 ms becomes 90 s, and the part below a
        // second is dropped.
        entityEditCourse.time = mCalendar.getTimeInMillis() / 1000;
        UtilLog.i("日期---->" +
                new SimpleDateFormat(DATE_FORMAT).format(new Date(entityEditCourse.time * 1000)));
        entityEditCourse.course_id = mEntityEdit.id;
        entityEditCourse.p_id = mEntityEdit.patient_id;
        UtilLog.i("patientID----" + entityEditCourse.p_id);
        UtilLog.i("oldList" + mEntityEdit.baseEntityList);
        UtilLog.i("newList" + FragmentShowData.getListData(getActivity().getSupportFragmentManager()));
        UtilLog.i("deleteList" + FragmentShowData.getDeleteList(getActivity().getSupportFragmentManager()));
        eidtPatientCourseToLocal(entityEditCourse);
    }

    /**
     * Runs the edit request. onStart shows the waiting dialog and both outcomes close it again. On
     * success the result code is the intent's "successCode" extra (0 if absent), with "isSyn"
     * attached, and the activity finishes. On failure or error it clears isWorking, shows a toast
     * and sets RESULT_CANCELED, and the screen stays open so the user can retry.
     */
    public void eidtPatientCourseToLocal(final EditPatientCourseEntity entityEditCourse) {
        HelperFactory.getInstance().getDbHelper().exe(new EditPatientCourseRequest(entityEditCourse) {
            @Override
            public void onStart() {
                mDialogWait.showD(getActivity().getSupportFragmentManager());
            }

            @Override
            public void onCallBack(Boolean aBoolean) {
                if (mDialogWait.isShowing()) {
                    mDialogWait.closeDialog();
                }
                if (aBoolean) {
                    if (!mIsSharePatient) {
                        ToastUtil.shortShow("成功保存修改的备注");
                    }
                    if (mIsSynPatientCourse) {
                        mIntent.putExtra("isSyn", true);
                    } else {
                        mIntent.putExtra("isSyn", false);
                    }

                    getActivity().setResult(getActivity().getIntent().getIntExtra("successCode", 0), mIntent);
                    getActivity().finish();

                } else {
                    isWorking = false;
                    Toast.makeText(getActivity(), "保存备注失败！", Toast.LENGTH_SHORT).show();

                    getActivity().setResult(Activity.RESULT_CANCELED);
                }
            }

            @Override
            public void onError(DbError error) {
                super.onError(error);
                if (mDialogWait.isShowing()) {
                    mDialogWait.closeDialog();
                }
                Toast.makeText(getActivity(), "保存备注失败！", Toast.LENGTH_SHORT).show();
                isWorking = false;
                getActivity().setResult(Activity.RESULT_CANCELED);
            }
        });
    }

    /**
     * 网站患者先创建本地患者，否则直接添加病程
     */
    public void addPatientCourse() {
        // A website patient has no local record yet, so one is created first; the creation
        // callback sets pid and continues to isSharePatient.
        if (getActivity().getIntent().getBooleanExtra("isWebSitePatient", false)) {
            createLocalPatient();
        } else {
            isSharePatient();
        }
    }

    /**
     * Builds a new local Patient by copying the website patient's fields. The website patient
     * itself is attached as wpatient, the group ids come from the intent, and no course items are
     * sent.
     */
    private void createLocalPatient() {
        CreatePatientEntity entity = new CreatePatientEntity();
        Patient mWPatient = (Patient) getActivity().getIntent().
                getSerializableExtra("websitePatientInfo");
        if (mWPatient != null) {
            entity.wpatient = mWPatient;
        }
        entity.g_id = getPatientGroupIds();
        entity.patient = new Patient();
        entity.patient.setName(mWPatient.getName());
        entity.patient.setIsAttention(mWPatient.getIsAttention());
        entity.patient.setSex(mWPatient.getSex());
        entity.patient.setAge(mWPatient.getAge());
        entity.patient.setBirthday(mWPatient.getBirthday());
        entity.patient.setPhone(mWPatient.getPhone());
        entity.patient.setProvince(mWPatient.getProvince());
        entity.patient.setCity(mWPatient.getCity());
        entity.patient.setMedicalCard(mWPatient.getMedicalCard());
        entity.patient.setPatientIdCard(mWPatient.getPatientIdCard());
        entity.patient.setDiagnose(mWPatient.getDiagnose());
        entity.patient.setPatientCaseRemark(mWPatient.getPatientCaseRemark());
        entity.baseEntities = null;
        HelperFactory.getInstance().getDbHelper().exe(new MyCreatePatientRequest(entity));
    }

    /**
     * Finds the patient id and asks the database whether the patient is shared. For a shared
     * patient with a network connection, the sync dialog decides how to go on. Offline, or for a
     * patient that is not shared, the add or edit save starts directly. On a database error only a
     * toast is shown and nothing is saved.
     */
    private void isSharePatient() {
        UtilLog.d("::z::pid", pid + "");
        // An id already set by the edit entity or by local patient creation is kept; only a zero
        // id falls back to the "patientId" string extra, and a non-numeric string makes parseLong
        // throw.
        if (pid == 0) {
            if (getActivity().getIntent().getStringExtra("patientId")!=null) {
                pid = Long.parseLong(getActivity().getIntent()
                        .getStringExtra("patientId"));
            }
        }
        HelperFactory.getInstance().getDbHelper().exe(new
                QueryIsSharePatientRequest(pid) {
                    @Override
                    public void onCallBack(Boolean aBoolean) {
                        mIsSharePatient = aBoolean;
                        if (isAddPatientCourse) {
                            if (aBoolean) {
                                if (NetWorkUtil.isNetworkConnected()) {
                                    showIsSynCourseDialog(true);
                                } else {
                                    addPatientCourse(true);
                                }
                            } else {
                                addPatientCourse(false);
                            }
                        } else {
                            if (aBoolean) {
                                if (NetWorkUtil.isNetworkConnected()) {
                                    showIsSynCourseDialog(false);
                                } else {
                                    saveEditPatientCourse(true);
                                }
                            } else {
                                saveEditPatientCourse(false);
                            }
                        }
                    }

                    @Override
                    public void onError(DbError error) {
                        super.onError(error);
                        ToastUtil.shortShow(error.msg.toString());
                    }
                });
    }

    /**
     * Both buttons dismiss the dialog and save the same way; the sync button first sets
     * mIsSynPatientCourse, so the result carries "isSyn" as true. The parameter hides the field of
     * the same name.
     */
    private void showIsSynCourseDialog(final boolean isAddPatientCourse) {
        final SynCourseDialog synCourseDialog = new SynCourseDialog();
        synCourseDialog.setOnclick(new IDialog() {
            @Override
            public void onClickButton(View v) {
                switch (v.getId()) {
                    case R.id.tv_save:
                        synCourseDialog.dismiss();
                        if (isAddPatientCourse) {
                            addPatientCourse(true);
                        } else {
                            saveEditPatientCourse(true);
                        }
                        break;
                    case R.id.tv_syn:
                        mIsSynPatientCourse = true;
                        synCourseDialog.dismiss();
                        if (isAddPatientCourse) {
                            addPatientCourse(true);
                        } else {
                            saveEditPatientCourse(true);
                        }
                        break;
                }
            }

            @Override
            public boolean onKeyBack() {
                return false;
            }
        }).showD();
    }

    /**
     * Same double-submit guard as the edit save; isWorking is cleared only in the failure
     * callbacks.
     */
    public void addPatientCourse(Boolean isSharePatient) {
        if (isWorking) {
            UtilLog.i("adding patientCourse....don't more click");
            return;
        } else {
            isWorking = true;
        }
        try {
            mEntityAdd.p_id = pid;
        } catch (NumberFormatException e) {
            UtilLog.e("patientId格式化异常---->" + e.toString());
            return;
        }
        // A fresh list on every call means a retry after a failure does not add the items a second
        // time.
        mEntityAdd.baseEntities = new ArrayList<>();
        if (FragmentShowData.getListData(getActivity().getSupportFragmentManager()) != null) {
            mEntityAdd.baseEntities.addAll(FragmentShowData.getListData(
                    getActivity().getSupportFragmentManager()));
        }

        // The typed text is always added as an entry, even when it trims to an empty string.
        InputEntity baseEntity = new InputEntity();
        baseEntity.content = inputContent.getText().toString().trim();
        mEntityAdd.baseEntities.add(baseEntity);

        // Seconds, with milliseconds dropped, as in the edit save.
        mEntityAdd.time = mCalendar.getTimeInMillis() / 1000;
        // Creator id and name come from the logged-in user singleton.
        mEntityAdd.createUserId = User.getInstance().getUserId();
        mEntityAdd.createUserName = User.getInstance().getDoctorName();
        UtilLog.i("添加病程：日期---->" + mEntityAdd.time);
        UtilLog.i("添加病程：分类---->" + mEntityAdd.category);
        UtilLog.i("添加病程：手工输入、语音、图片---->" + mEntityAdd.baseEntities.toString());

        addPatientCourseToLocal();
    }


    /**
     * 添加病程到本地数据库
     */
    public void addPatientCourseToLocal() {
        // Runs the create request. On success the result is set first. Then, for a patient that is
        // not shared, the success dialog appears and its button finishes the activity; for a
        // shared patient, audio is closed and the activity finishes at once. A false result clears
        // isWorking and sets RESULT_CANCELED; onError clears isWorking and shows a toast but
        // leaves the result unchanged.
        HelperFactory.getInstance().getDbHelper().exe(new CreatePatientCourseRequest(mEntityAdd) {
            @Override
            public void onStart() {
                mDialogWait.showD(getActivity().getSupportFragmentManager());
            }

            @Override
            public void onCallBack(Boolean aBoolean) {
                if (mDialogWait.isShowing()) {
                    mDialogWait.closeDialog();
                }
                if (aBoolean) {
                    if (mIsSynPatientCourse) {
                        mIntent.putExtra("isSyn", true);
                    } else {
                        mIntent.putExtra("isSyn", false);
                    }
                    getActivity().setResult(getActivity().getIntent().getIntExtra("successCode", 0), mIntent);

                    //对话框提示添加成功
                    if (!mIsSharePatient) {
                        showAddSuccessDialog();
                    } else {
                        AddPatientCourseActivity activity = (AddPatientCourseActivity) getActivity();
                        AddPatientCourseActivity.closeAudio();
                        getActivity().finish();
                    }

                    UtilLog.i("---->成功添加病历");
                } else {
                    isWorking = false;
                    Toast.makeText(getActivity(), "添加病历失败！", Toast.LENGTH_SHORT).show();
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    UtilLog.i("---->添加病历失败");
                }
            }

            @Override
            public void onError(DbError error) {
                super.onError(error);
                UtilLog.e("添加病历Error---->" + error.msg.toString());
                if (mDialogWait.isShowing()) {
                    mDialogWait.closeDialog();
                }
                isWorking = false;
                Toast.makeText(getActivity(), "添加病历失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示添加成功的对话框
     */
    public void showAddSuccessDialog() {
        mDialogSuccess.show();
    }

    /**
     * Returns false only when the text, the category and the shown date all still match the stored
     * values; it also replaces a null stored text with "" on the entity passed in. It reads
     * mEntityEdit, so it applies only in edit mode.
     */
    public boolean isContentModify(PatientCourseContentListEntity oldEntity) {
        UtilLog.i("new inputContent---->" + inputContent.getText().toString());
        UtilLog.i("old inputContent---->" + oldEntity.textContent);
        UtilLog.i("new category---->" + mEntityAdd.category);
        UtilLog.i("old category---->" + oldEntity.categoryName);
        UtilLog.i("new time---->" + selectDate.getText());
        UtilLog.i("old time---->" + new SimpleDateFormat(DATE_FORMAT).
                format(new Date(mEntityEdit.occurDate * 1000L)));
        if (oldEntity.textContent==null){
            oldEntity.textContent="";
        }
        // The text is compared untrimmed, so added trailing spaces count as a change here even
        // though the save trims them.
        if (inputContent.getText().toString().equals(oldEntity.textContent)
                && mEntityEdit.categoryName.equals(oldEntity.categoryName)
                && new SimpleDateFormat(DATE_FORMAT).format(new Date(mEntityEdit.occurDate * 1000L))
                .equals(selectDate.getText())) {
            return false;
        }
        return true;
    }

    @Override
    public void setFragmentType(int fragType) {

    }

    @Override
    public void onDestroy() {
        // Dismissing the success dialog here stops it from outliving the fragment, which would
        // otherwise leak its window.
        mDialogSuccess.dismiss();
        super.onDestroy();
    }

    /**
     * Packs a snapshot of the form (the items, the text, the category, and the date with dashes in
     * place of slashes) and opens the detail screen at the given item position.
     */
    public void startShowDetail(Activity activity, int position) {
        final PatientInfoListTypeDataNew patientInfoListTypeData = new PatientInfoListTypeDataNew();
        patientInfoListTypeData.list = FragmentShowData.getListData(getActivity().
                getSupportFragmentManager());
        patientInfoListTypeData.text_content = inputContent.getText().toString();
        patientInfoListTypeData.type = mEntityAdd.category;
        patientInfoListTypeData.time = selectDate.getText().toString().replace("/", "-");
        ShowDetaileActivity.startShowDetaileActivity(activity, patientInfoListTypeData, position);

    }

    @OnClick({R.id.tv_add_patientcourse_select_date, R.id.iv_add_patientcourse_record
            , R.id.sp_add_select_type})
    public void onClick(View v) {
        UtilLog.i("onClick---->" + v.getId());
        switch (v.getId()) {
            case R.id.sp_add_select_type://选择就诊类别
                UtilLog.i("---->显示时间选择对话框");
                // performClick opens the spinner's dropdown; the spinner's listener then writes
                // the choice back into tv_selectType.
                selectType.performClick();
                break;
            case R.id.tv_add_patientcourse_select_date://选择日期
                UtilLog.i("---->显示时间选择对话框");
                showDataPicker();
                break;
            case R.id.iv_add_patientcourse_record://科大讯飞语音识别
                UtilLog.i("---->科大讯飞语音识别");
                showTalkDialog();
                break;
        }
    }

    /**
     * Created once and reused, bound to the input field so recognised speech goes there.
     */
    private void showTalkDialog() {
        if (iFlyTekDialog == null) {
            iFlyTekDialog = new IFlyTekDialog(getActivity(), inputContent);
        }
        iFlyTekDialog.beginListen();
    }

    public void showIflytekDialog() {
        // Does nothing while a dialog is already showing; without a network connection it only
        // shows a toast.
        if (mIatDialog == null || !mIatDialog.isShowing()) {
            if (NetWorkUtil.isNetworkConnected()) {
                RecognizerDialogListener mRecognizerDialogListener = new
                        RecognizerDialogListener() {
                            @Override
                            public void onResult(RecognizerResult recognizerResult, boolean b) {
                                UtilLog.i("recognizerResult---->" + recognizerResult.getResultString());
                                inputContent.requestFocus();
                                Gson gson = new Gson();
                                RecogniseVoice words = null;
                                String json = recognizerResult.getResultString();
                                // The recognition result is JSON parsed by Gson into words grouped
                                // under "ws", each with candidate words under "cw".
                                words = gson.fromJson(json, RecogniseVoice.class);

                                Iterator<RecogniseVoice.RecogniseWords> wsIterator = words.ws.iterator();
                                while (wsIterator.hasNext()) {
                                    RecogniseVoice.RecogniseWords ws = wsIterator.next();

                                    List<RecogniseVoice.RecogniseWords.CreateWord> cwIterator = ws.cw;
                                    for (RecogniseVoice.RecogniseWords.CreateWord cw : cwIterator) {
                                        int index = inputContent.getSelectionStart();
                                        String str = inputContent.getText().toString();
                                        Editable edit = inputContent.getEditableText();
                                        // Each word goes in at the cursor, or is appended when
                                        // there is no cursor or it sits at the end. For example,
                                        // with text "ab" a cursor at 2 equals the length, so the
                                        // word is appended; a cursor at 1 inserts between "a" and
                                        // "b".
                                        if (index < 0 || index >= str.length()) {
                                            edit.append(cw.w);
                                        } else {
                                            edit.insert(index, cw.w);
                                        }
                                    }
                                }

                                // The keyboard is shown again only once the recognition dialog has
                                // closed.
                                if (!mIatDialog.isShowing()) {
                                    KeyBoardManager.show(inputContent);
                                }
                            }

                            @Override
                            public void onError(SpeechError speechError) {
                                UtilLog.i("Iflytek init error---->" + speechError.getErrorCode());
                                if (!mIatDialog.isShowing()) {
                                    inputContent.requestFocus();
                                    KeyBoardManager.show(inputContent);
                                }
                            }
                        };
                mIatDialog = new RecognizerDialog(getActivity(), null);
                mIatDialog.setParameter("vad_eos", "5000");
                mIatDialog.setParameter("keep_alive", "1");
                mIatDialog.setListener(mRecognizerDialogListener);
                mIatDialog.show();
            } else {
                ToastUtil.shortShow(HelperFactory.getInstance().getContext().
                        getString(R.string.net_break));
            }
        }
    }

    /**
     * Loads the edited record into the form. The category is matched by name against the resource
     * array, and the last matching index wins; with no match the default index stays. An occurDate
     * of 0 falls back to now, otherwise the seconds are turned into milliseconds. Non-blank text
     * is filled in, with the cursor placed at its end.
     */
    public void getPatientCourseInfo() {
        if (mEntityEdit != null) {
            UtilLog.i("patient course date---->" + mEntityEdit.occurDate);
            UtilLog.i("current time---->" + System.currentTimeMillis());
            UtilLog.i("patient course categery---->" + mEntityEdit.categoryName);
            UtilLog.i("patient course list---->" + mEntityEdit.baseEntityList);
            for (int i = 0; i < mArrayCategery.length; i++) {
                if (mArrayCategery[i].equals(mEntityEdit.categoryName)) {
                    selectType.setSelection(i);
                    mEntityAdd.category = mEntityEdit.categoryName;
                    tv_selectType.setText(mEntityAdd.category);
                }
            }
            if (mEntityEdit.occurDate == 0) {
                mCalendar.setTimeInMillis(System.currentTimeMillis());
                selectDate.setText(new SimpleDateFormat(DATE_FORMAT).
                        format(new Date(System.currentTimeMillis())));
            } else {
                mCalendar.setTimeInMillis(mEntityEdit.occurDate * 1000);
                selectDate.setText(new SimpleDateFormat(DATE_FORMAT).
                        format(new Date((mEntityEdit.occurDate * 1000))));
            }
            if (mEntityEdit.textContent != null && !StringUtils.isBlank(mEntityEdit.textContent)) {
                isContentNull = false;
                inputContent.setText(mEntityEdit.textContent);
                Editable etext = inputContent.getEditableText();
                Selection.setSelection(etext, etext.length());
            }
        }
    }

    /**
     * 显示时间选择对话框
     */
    private void showDataPicker() {
        // Rebuilds the calendar at the current time if it is missing, so the picker always opens
        // on a valid date.
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(System.currentTimeMillis());
        }
        DatePickerDialog dialogTimePick
                = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this,
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        dialogTimePick.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        // set changes only the year, month and day, keeping the hour and minute already held, so
        // the future check below is made at that time of day.
        mCalendar.set(year, monthOfYear, dayOfMonth);
        // A date later than now is refused: the display shows today and the calendar is reset to
        // now. For example, picking tomorrow shows today's date.
        if (mCalendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
            selectDate.setText(new SimpleDateFormat(DATE_FORMAT)
                    .format(new Date(Calendar.getInstance().getTimeInMillis())));
            mCalendar = Calendar.getInstance();
        } else {
            selectDate.setText(new SimpleDateFormat(DATE_FORMAT)
                    .format(new Date(mCalendar.getTimeInMillis())));
        }
        UtilLog.i("选择的日期---->" +
                new SimpleDateFormat(DATE_FORMAT).format(new Date(mCalendar.getTimeInMillis())));
    }

    public String dateStr() {
        return selectDate.getText().toString();
    }

    /**
     * The selected date in whole seconds, the same unit the save requests use.
     */
    public long getDate() {
        return mCalendar.getTimeInMillis() / 1000;
    }

    /**
     * Expects seconds; for example, 90 becomes 90,000 ms for both the calendar and the shown date.
     */
    public void setLong(Long dataLong) {

        UtilLog.e("dataLong = "+dataLong);
        mCalendar.setTimeInMillis(dataLong * 1000);
        selectDate.setText(new SimpleDateFormat(DATE_FORMAT).
                format(new Date((dataLong * 1000))));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.a_fragment_add_patient_course;
    }

    /**
     * 共享患者新建病程时，默认选中第8个类别
     */
    private void setCategoryIFIsSharePatientAddCourse() {
        // A missing or non-numeric "patientId" extra makes parseLong throw here, during init.
        String strPatientID = getActivity().getIntent().getStringExtra("patientId");
        long patientId = Long.parseLong(strPatientID);
        // The answer comes back asynchronously, so for a shared patient index 7 replaces the
        // default category already set in init.
        HelperFactory.getInstance().getDbHelper().exe(new
                QueryIsSharePatientRequest(patientId) {
                    @Override
                    public void onCallBack(Boolean aBoolean) {
                        if (aBoolean) {
                            selectType.setSelection(7);
                            mEntityAdd.category = HelperFactory.getInstance().getGlobalHelper().getPatientCourseTypeDescByList().get(7);
                            tv_selectType.setText(mEntityAdd.category);
                        }
                    }
                });
    }

    /**
     * Turns the intent's string group ids into longs; a missing or empty list gives an empty
     * result, and a non-numeric id makes parseLong throw.
     */
    private ArrayList<Long> getPatientGroupIds() {
        ArrayList<String> ids = getActivity().getIntent().getStringArrayListExtra("websitePatientGroup");
        ArrayList<Long> groupIds = new ArrayList<>();
        if (ids != null && ids.size() > 0) {
            for (String id : ids) {
                groupIds.add(Long.parseLong(id));
            }
        }
        return groupIds;
    }

    /**
     * Create request whose callback continues the add flow once the local patient exists.
     */
    class MyCreatePatientRequest extends CreatePatientRequest {

        public MyCreatePatientRequest(CreatePatientEntity createPatientEntity) {
            super(createPatientEntity);
        }

        @Override
        public void onCallBack(Long aLong) {
            // Storing the new local id first means isSharePatient keeps it instead of reading the
            // "patientId" extra.
            pid = aLong;
            isSharePatient();
        }

        /**
         * On failure the error is logged and handed to the base class, and the add flow goes no
         * further.
         */
        @Override
        public void onError(DbError error) {
            UtilLog.e("MyGetPatientRequest.error: " + error.msg + ";ct==" + System.currentTimeMillis());
            super.onError(error);
        }
    }
}
