/*
 * Builds the create-case form: patient identity, contact, diagnosis, groups, attention flag and an
 * optional first course record with attachments, saved through the app's database helper. init
 * binds views, opens the event bus and, by the host's entry page type, shows an empty form or
 * loads a patient by id to pre-fill it. save normalizes age, rejects an empty form and calls
 * createPatient, whose callback stores the new id, chains addPatientCourse when course text or
 * attachments exist, and finishes via closeCreateSuccessDialog. Text watchers and listeners raise
 * mIsInputContent as the user edits; isCourseSelect tells onDateSet which date field a picker
 * serves.
 */
package com.selvotec.android.doctor.patients;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.FlyTekUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.base.textwatcher.MaxLengthTextWatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.groups.groups.GroupsEvent;
import com.selvotec.android.doctor.home.UpdateCaseCallBack;
import com.selvotec.android.doctor.patientdetail.ChangeAttentionNewView;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.location.InputInfoEntity;
import com.selvotec.android.doctor.recording.location.ShowDataCallBack;
import com.selvotec.android.doctor.sqlite.GetPatientRequest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientCourseRequest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientRequest;
import com.selvotec.android.doctor.sqlite.entity.CreatePatientCourseEntity;
import com.selvotec.android.doctor.sqlite.entity.CreatePatientEntity;
import com.selvotec.android.doctor.sqlite.entity.PatientAndGroupEntity;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.WaitingDialog;
import com.selvotec.android.posttreatment.widget.AddressSelectDialog;
import com.selvotec.android.prehospital.managepatients.SelectGroupListActivity;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as the date-set listener for both the birthday and the course-date pickers and as the
 * address dialog callback; the host activity must implement ICreateCaseFragment because initData
 * reads its entry type, group and patient id.
 */
public class CreateCaseFragment extends AbsBaseFragment  implements DatePickerDialog.OnDateSetListener, AddressSelectDialog.GetAddressStringListener {

    @InjectView(R.id.ll_add_patient_course)
    LinearLayout mLlAddPatientCourse;
    @InjectView(R.id.rl_add_patient_course)
    RelativeLayout mRlAddPatientCourse;

    /**
     * Patient built in createPatient; MyCreatePatientRequest.onCallBack sets its id and
     * closeCreateSuccessDialog posts it in the UpdateCaseCallBack event.
     */
    Patient mCreatePatient;
    @InjectView(R.id.sp_add_patientcourse_select_type_create_case)
    Spinner mSpinnerType;    //病程的选择
    @InjectView(R.id.rb_sex_woman)
    RadioButton mRadioButtonWoMan;  //女
    @InjectView(R.id.rb_sex_man)    //男
    RadioButton mRadioButtonMan;

    @InjectView(R.id.rg_sex)
    RadioGroup mRadioGroupSex;
    /**
     * Assigned in onAttach only if the activity implements the interface; initData dereferences it
     * without a check, so the host must implement it.
     */
    private ICreateCaseFragment mICreateCaseFragment;
    @InjectView(R.id.tv_create_select_group)
    TextView mTVSelectGroup;
    @InjectView(R.id.et_create_input_name)
    EditText mEtInputName;       //姓名
    @InjectView(R.id.et_create_input_age)
    EditText mEtInputAge;        //年龄
    @InjectView(R.id.et_create_input_mark)
    EditText mEtInputMark;
    @InjectView(R.id.et_add_patientcourse_mark_create_case)
    EditText mEtInputCourse;        //病程记录
    @InjectView(R.id.tv_create_select_birthday)
    TextView mTvBirthday;
    @InjectView(R.id.et_create_input_phone)
    EditText mEtInputPhone;
    @InjectView(R.id.tv_create_province)
    TextView mTvProvince;
    @InjectView(R.id.tv_create_city)
    TextView mTvCity;
    @InjectView(R.id.tv_select_type_create_case)
    TextView mTvCourseType;      //过程分类
    @InjectView(R.id.tv_add_patientcourse_select_date_create_case)
    TextView mTvCourseDate;      //日期

    @InjectView(R.id.et_create_patient_id_card)
    EditText mEtPatientIdCard;                  //患者身份证
    @InjectView(R.id.et_create_medical_card)
    EditText mEtMedicalCard;                    //就诊卡
    @InjectView(R.id.et_create_input_diagnose)
    EditText mEtInputDiagnose;

    @InjectView(R.id.ca_attention)
    ChangeAttentionNewView mAttention;          //关注


    /**
     * Both calendars are created in initView, or by showDatePicker if still null; courseCalendar
     * supplies the course time, birthCalendar the birthday used for age.
     */
    private Calendar courseCalendar = null;
    private Calendar birthCalendar = null;

    /**
     * Birthday in seconds since the epoch, with 0 meaning unset; getAge derives it from the typed
     * age only while it is 0, and onDateSet and autoInputBirth overwrite it.
     */
    private long mBirthday;

    private FragmentShowData mFragment;
    /**
     * Raised by any non-empty text change, sex change, attention toggle, group event or patient
     * load; this class never sets it back to false.
     */
    public boolean mIsInputContent = false;
    private WaitingDialog mDialogWaiting;

    /**
     * Id returned by the create request; addPatientCourse links the course to it, so that method
     * only makes sense after MyCreatePatientRequest.onCallBack.
     */
    private long mPatientId;
    private boolean mIsAttention = false;
    /**
     * showCancelDialog returns early while this is true, so the cancel prompt cannot appear during
     * the success close.
     */
    private boolean mIsSuccessDialogShow;
    private String mGroupName;
    /**
     * True means the next onDateSet writes the course date, false the birthday; each onClick
     * branch sets it just before showDatePicker.
     */
    private boolean isCourseSelect = true;
    /**
     * Selected group ids sent with the new patient; filled from the host's group, a GroupsEvent, a
     * loaded patient, or replaced outright by setInputInfo.
     */
    private List<Long> mGroupIds = new ArrayList<Long>();
    private CreateCaseHelper mCreateCaseHelper = new CreateCaseHelper();
    /**
     * Stays "" until a sex radio button changes or data is loaded, then holds the literal "男" or
     * "女" that is stored on the patient.
     */
    private String sexValue = "";

    /**
     * One handler serves all nine clickable ids bound by the injector and branches on the clicked
     * view's id.
     */
    @OnClick({R.id.tv_create_select_group, R.id.tv_create_select_birthday, R.id.ll_address, R.id.iv_diagnose_record, R.id.iv_mark_record, R.id.rl_add_patient_course, R.id.tv_select_type_create_case, R.id.tv_add_patientcourse_select_date_create_case, R.id.iv_add_patientcourse_record_create_case})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_create_select_group:  // 点击分组
                // Passes the current mGroupIds along with fixed numeric arguments to the group
                // list screen.
                SelectGroupListActivity.startActivity(getActivity(), 40965, 65299, 1L, mGroupIds);
                break;
            case R.id.tv_create_select_birthday:
                // Routes the picked date into birthday handling in onDateSet instead of the course
                // date.
                isCourseSelect = false;
                showDatePicker();
                break;
            case R.id.ll_address:
                AddressSelectDialog mAddressSelectDialog = new AddressSelectDialog();
                // This fragment receives the chosen region through getStringNameSelect, which
                // fills province and city.
                mAddressSelectDialog.setClickListener(this);
                mAddressSelectDialog.show(getFragmentManager(), "Address");
                break;
            case R.id.iv_diagnose_record:  //建议诊断语音
                // Voice input through FlyTekUtil writes into the EditText it is given, here the
                // diagnosis field.
                showTalkDialog(mEtInputDiagnose);
                break;
            case R.id.iv_mark_record:              //患者语音
                showTalkDialog(mEtInputMark);
                break;
            case R.id.rl_add_patient_course:       //添加病程出来的
                // Swaps the collapsed row for the course editor and shows today's date; the editor
                // is made focusable before requestFocus so focus and the delayed soft keyboard can
                // land on it.
                mRlAddPatientCourse.setVisibility(View.GONE);
                mLlAddPatientCourse.setVisibility(View.VISIBLE);
                mTvCourseDate.setText(getNowDate()); //当前时间
                mEtInputCourse.setFocusable(true);
                mEtInputCourse.setFocusableInTouchMode(true);
                mEtInputCourse.requestFocus();
                KeyboardUtil.showSoftInputDelay(getActivity(), mEtInputCourse);
                break;
            case R.id.tv_select_type_create_case:  //过程类别
                // Opens the spinner's popup; the selection listener from initListener copies the
                // chosen type text into mTvCourseType.
                mSpinnerType.performClick();
                break;
            case R.id.tv_add_patientcourse_select_date_create_case:  //日期选择
                isCourseSelect = true;
                showDatePicker();
                break;
            case R.id.iv_add_patientcourse_record_create_case:  //病程记录录音
                showTalkDialog(mEtInputCourse);
                break;
            default:
                break;
        }
    }

    //获取当前时间
    private String getNowDate() {
        // Produces dashes; onDateSet later writes the same field with "yyyy/MM/dd" slashes, so the
        // displayed format depends on whether a date was picked.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    @Override
    protected int getContentLayout() {
        return R.layout.a_fragment_create_case;
    }

    /**
     * A cast failure is caught and only logged, leaving mICreateCaseFragment null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mICreateCaseFragment = (ICreateCaseFragment) activity;
        } catch (Exception e) {
            UtilLog.e("CreateCaseFragment attached activity not imply ICreateCaseFragment");
        }
    }

    /**
     * Views must be injected before initData touches them; the event bus is opened so the onEvent
     * methods receive ShowDataCallBack and GroupsEvent.
     */
    @Override
    protected void init(Bundle savedInstanceState, View view) {
        ButterKnife.inject(this, view);
        openEventBus();
        initData();
    }

    /**
     * Loading status stays until initView sets success; in the load-by-id branch that happens only
     * when the database callback reaches initView through autoInputPatientInfo.
     */
    private void initData() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        switch (mICreateCaseFragment.getEntryPageType()) {
            case 65281:
                // -1L means the host gave no group; otherwise that single group is preselected and
                // its name is shown by initView.
                if (-1L != mICreateCaseFragment.getGroupId()) {
                    mGroupIds.clear();
                    mGroupIds.add(mICreateCaseFragment.getGroupId());
                    mGroupName = mICreateCaseFragment.getGroupName();
                }
                initView();
                break;
            case 65285:
                //获取此id的病例对象并初始化相关字段
                HelperFactory.getInstance().getDbHelper().exe(new MyGetPatientRequest(mICreateCaseFragment.getPatientId()));
                break;
            default:
                initView();
                break;
        }
    }

    /**
     * Both calendars start at the current moment, so a course saved without picking a date uses
     * the time this method ran.
     */
    private void initView() {
        courseCalendar = Calendar.getInstance();
        birthCalendar = Calendar.getInstance();

        if (StringUtils.isBlank(mGroupName)) {
            mTVSelectGroup.setText("未分组");
        } else {
            mTVSelectGroup.setText(mGroupName);
        }
        // Looks the attachment fragment up by id; save and addPatientCourse instead read
        // attachments through FragmentShowData's static helpers on the child fragment manager.
        mFragment = (FragmentShowData) getFragmentManager().findFragmentById(R.id.fragment_create_new_case_attachment);
        // A fresh course entity that addPatientCourse fills and sends once the patient exists.
        mPatientCourseEntity = new CreatePatientCourseEntity();
        initListener();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * Listeners are installed only here, after any pre-fill from autoInputPatientInfo, so
     * pre-filled text does not trigger the watcher.
     */
    private void initListener() {
        // One shared watcher raises mIsInputContent for every field; the diagnosis field also gets
        // a 100-character limit with its own toast.
        MyTextWatcher watcher = new MyTextWatcher();
        mEtInputAge.addTextChangedListener(watcher);
        mEtInputPhone.addTextChangedListener(watcher);
        mEtInputDiagnose.addTextChangedListener(watcher);
        mEtInputDiagnose.addTextChangedListener(new MaxLengthTextWatcher(mEtInputDiagnose, 100, "最多输入100字"));
        mEtInputMark.addTextChangedListener(watcher);
        mEtInputName.addTextChangedListener(watcher);
        mTvProvince.addTextChangedListener(watcher);
        mTvCity.addTextChangedListener(watcher);
        mEtPatientIdCard.addTextChangedListener(watcher);
        mEtMedicalCard.addTextChangedListener(watcher);
        mEtInputCourse.addTextChangedListener(watcher);   //填写病程记录
        /*监听过程类别spinner*/
        mSpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                List<Object> args = new ArrayList<>();
                args.add(parent);
                args.add(view);
                args.add(position);
                args.add(id);
                MobileDispatcher.monitorListener(args, "com/selvotec/android/doctor/patients/CreateCaseFragment$1",
                        "onItemSelected", "onItemSelected(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // The spinner position indexes the global course-type description list, so the
                // spinner's entries must follow that list's order.
                mTvCourseType.setText(HelperFactory.getInstance().getGlobalHelper().getPatientCourseTypeDescByList().get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                List<Object> args = new ArrayList<>();
                args.add(parent);
                MobileDispatcher.monitorListener(args, "com/selvotec/android/doctor/patients/CreateCaseFragment$1",
                        "onNothingSelected", "onNothingSelected(Landroid/widget/AdapterView;)V");
            }
        });


        mRadioGroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                List<Object> args = new ArrayList<>();
                args.add(group);
                args.add(checkedId);
                MobileDispatcher.monitorListener(args, "com/selvotec/android/doctor/patients/CreateCaseFragment$2",
                        "onCheckedChanged", "onCheckedChanged(Landroid/widget/RadioGroup;I)V");
                // Any check change counts as input; every id other than the man button, including
                // the -1 sent when the group is cleared, maps to "女".
                mIsInputContent = true;
                if (checkedId == mRadioButtonMan.getId()) { //男
                    sexValue = "男";
                } else {
                    sexValue = "女";
                }
            }
        });

        mAttention.setChangeAttention(new ChangeAttentionNewView.ChangeAttentionListener() {
            @Override
            public void setAttention(boolean isFocus) {
                mIsAttention = isFocus;
                mIsInputContent = true;
            }
        });

    }

    /**
     * Keeps the loaded patient in mWPatient so createPatient sends it as entity.wpatient, fills
     * groups before initView shows mGroupName, and passes each value through TextHelper.isBlank
     * before display. Listeners are not yet installed here, so sexValue is assigned directly
     * rather than by the radio listener.
     */
    private void autoInputPatientInfo(Patient patient, List<PatientGroup> patientGroupList) {
        mWPatient = patient;
        autoInputGroup(patientGroupList);
        mEtInputName.setText(TextHelper.isBlank(patient.getName()));  //姓名
        autoInputBirth(patient);  //出生日期、年龄同步
        mEtInputPhone.setText(TextHelper.isBlank(patient.getPhone()));  //手机号
        mTvProvince.setText(TextHelper.isBlank(patient.getProvince()));  //省
        mTvCity.setText(TextHelper.isBlank(patient.getCity()));  //市
        mEtPatientIdCard.setText(TextHelper.isBlank(patient.getPatientIdCard())); //患者身份证
        mEtMedicalCard.setText(TextHelper.isBlank(patient.getMedicalCard()));  //就诊卡
        mEtInputDiagnose.setText(TextHelper.isBlank(patient.getDiagnose()));   //建议诊断
        mEtInputMark.setText(TextHelper.isBlank(patient.getPatientCaseRemark()));  //备注
        sexValue = TextHelper.isBlank(patient.getSex());  //性别
        if ("男".equals(sexValue)) {
            mRadioButtonMan.setChecked(true);
        } else if ("女".equals(sexValue)) {
            mRadioButtonWoMan.setChecked(true);
        }
        // Only the value 1 means attention, and the view is only switched on, never explicitly
        // off.
        mIsAttention = patient.getIsAttention() == 1;  //关注
        if (mIsAttention) {
            mAttention.setAttention(true);
        }
        initView();
    }

    private void autoInputBirth(Patient patient) {
        // Skipped only when birthday is 0 and age is blank together. Otherwise the stored seconds
        // are multiplied by 1000 for formatting, so birthday 0 with age "30" still formats epoch
        // zero, and the age field is then locked.
        if (!(patient.getBirthday() == 0 && StringUtils.isBlank(patient.getAge()))) {
            String birthdayFormat = TextHelper.getBornDate(patient.getBirthday() * 1000);
            UtilLog.v("autoInputPatientInfo:birthdayLong==" + patient.getBirthday() + ";birthdayFormat==" + birthdayFormat);
            UtilLog.v("autoInputPatientInfo:CurrentTime==" + System.currentTimeMillis());
            mTvBirthday.setText(birthdayFormat);
            mBirthday = patient.getBirthday();
            updateAndForbidAgeInput(patient.getAge());
        }
    }


    @Override
    public void setFragmentType(int fragmentType) {

    }

    /**
     * Age is normalized in three steps: "007" stays "007" in getEditAge, becomes "7" in
     * removeZeroOfAge, and with no birthday set getAge derives mBirthday and returns "7岁".
     */
    public void save() {
        if (!mCreateCaseHelper.isFastDoubleClick()) {   //快速防止重复点击
            String name = mEtInputName.getText().toString().trim();             // 姓名
            String age = getEditAge(mEtInputAge);  // 处理年龄 去掉0
            age = removeZeroOfAge(age);      // 处理年龄 去掉0
            age = getAge(age);               // 仅有年龄时按年龄推算生日
            String phone = mEtInputPhone.getText().toString().trim();           // 电话
            String province = mTvProvince.getText().toString().trim();          // 省
            String city = mTvCity.getText().toString().trim();                  // 市
            String patientIdCard = mEtPatientIdCard.getText().toString().trim();// 患者身份证
            String medicalCard = mEtMedicalCard.getText().toString().trim();    // 就诊卡
            String diagnose = mEtInputDiagnose.getText().toString().trim();     //建议诊断
            String mark = mEtInputMark.getText().toString().trim();             //备注

            // Saving is refused only when the helper check, the empty attachment list and blank
            // course text all hold, so an attachment or course text alone is enough to proceed;
            // mBirthday may already have been derived by getAge above.
            List<BaseEntity> list_attachment = FragmentShowData.getListData(getChildFragmentManager());
            //if text not input and phone not input and life resource suchas photos and video not input ,show toast tips and not save
            if (mCreateCaseHelper.isInputContent(name, sexValue, age, mBirthday, phone, province, city, medicalCard, patientIdCard, diagnose, mark)
                && (list_attachment == null||(list_attachment != null && list_attachment.size()==0))
                && StringUtils.isBlank(mEtInputCourse.getText().toString())) {
                UtilLog.v("save: neither input text nor take photo ");
                ToastUtil.longShow(R.string.toast_create_patient_tips3);
            } else {
                UtilLog.i("save: groupIds==" + mGroupIds + ";name==" + name + ";sex==" + sexValue + ";age==" +
                        age + ";birthday==" + mBirthday + ";phone==" + phone + ";province==" + province + ";city==" + city +
                        ";patientIdCard==" + patientIdCard + ";medicalCard==" + medicalCard + ";diagnose==" + diagnose);  //保存新建病例的信息
                UmengUtil.umengClick(getActivity(), "dossiersavewritenewpatient_click");
                createPatient(mGroupIds, mark, name, sexValue, age, mBirthday, mIsAttention, phone, province, city, medicalCard, patientIdCard, diagnose);
            }
        }
    }

    /**
     * When mBirthday is 0 and age is non-blank, the helper's millisecond result is divided by 1000
     * and "岁" is appended; if it throws NumberFormatException, mBirthday returns to 0 and the age
     * comes back without the suffix, so "abc" stays "abc".
     */
    private String getAge(String age) {
        if (mBirthday == 0 && !StringUtils.isBlank(age)) {  //birthday is null and age is not null
            UtilLog.d("birthday value is none, but age has value;so calculate birth according to age ");  //若birthday为空，age有值，那么算birthday
            try {
                mBirthday = mCreateCaseHelper.calculateBirth(age)/1000;
                age = age + "岁";
            } catch (NumberFormatException e) {
                UtilLog.e("age is not numeric");
                mBirthday = 0;
            }
        }
        return age;
    }

    /**
     * The mGroupIds and sexValue parameters shadow the fields of the same name. The waiting dialog
     * shown first is dismissed in the request's callbacks or in addPatientCourse.
     */
    private void createPatient(List<Long> mGroupIds, String mark, String name, String sexValue, String age, long birthday, boolean isAttention, String phone, String province, String city, String medicalCard, String patientIdCard, String diagnose) {
        showWDialog();
        CreatePatientEntity entity = new CreatePatientEntity();
        // mWPatient is set only when an existing patient was loaded, so a fresh case sends no
        // wpatient.
        if (mWPatient != null) {
            entity.wpatient = mWPatient;
            UtilLog.i("createPatient：net p to create , wPatient==" + mWPatient.getName());
        }
        entity.g_id = mGroupIds;
        entity.patient = new Patient();
        entity.patient.setName(name);
        entity.patient.setIsAttention(isAttention ? 1 : 0);
        entity.patient.setSex(sexValue);
        entity.patient.setAge(age);
        entity.patient.setBirthday(birthday);
        entity.patient.setPhone(phone);
        entity.patient.setProvince(province);
        entity.patient.setCity(city);
        entity.patient.setMedicalCard(medicalCard);
        entity.patient.setPatientIdCard(patientIdCard);
        entity.patient.setDiagnose(diagnose);
        entity.patient.setPatientCaseRemark(mark);
        // Kept so the create callback can set the new id on the same object that the success event
        // carries.
        mCreatePatient = entity.patient;
        HelperFactory.getInstance().getDbHelper()
            .exe(new MyCreatePatientRequest(entity));
    }

    private void showSuccessDialog() {
        mIsSuccessDialogShow = true;
        closeCreateSuccessDialog();
    }

    /**
     * Sets result code 40963, posts the event with the saved patient and its id, then finishes the
     * host activity.
     */
    private void closeCreateSuccessDialog() {
        mIsSuccessDialogShow = false;
        getActivity().setResult(40963);
        HelperFactory.getInstance().eventPost(new UpdateCaseCallBack().isSuccess(65282).setPatient(mCreatePatient));
        getActivity().finish();
    }

    public void showCancelDialog() {
        if (mIsSuccessDialogShow) {
            UtilLog.d("mIsSuccessDialogShow is true");
            return;
        }
        // The left button dismisses and keeps editing, the right finishes the activity without
        // saving, and back dismisses while returning true to consume the key.
        DialogHorizontalButton dialog = Dialog.getDialogHorizontalButton();
        dialog.setButtonOne(TextHelper.getString(R.string.dialog_cancel_new))
                .setButtonTwo(TextHelper.getString(R.string.dialog_ok_new))
                .setTitle(TextHelper.getString(R.string.dialog_create_case_title_tip))
                .setContent(TextHelper.getString(R.string.dialog_edit_case_cancel_content_new))
                .setDPosition(1)
                .setDOnClick(new IDialog() {
                    @Override
                    public void onClickButton(View view) {
                        switch (view.getId()) {
                            case R.id.tv_dialog_horizontal_left://继续修改
                                if (null != dialog) {
                                    dialog.dismiss();
                                }
                                break;
                            case R.id.tv_dialog_horizontal_right://确认取消
                                getActivity().finish();
                                break;
                        }
                    }

                    @Override
                    public boolean onKeyBack() {
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                        return true;
                    }
                }).showD();
    }

    /**
     * The value 1044481 hides the attachment area; any other value shows it.
     */
    public void onEvent(ShowDataCallBack callBack) {
        if (callBack.getData() == 1044481) {
            FragmentShowData.setShowAndHide(getChildFragmentManager(), false);
        } else {
            FragmentShowData.setShowAndHide(getChildFragmentManager(), true);
        }
    }

    /**
     * Replaces the ids, then turns commas into "、" and drops the first and last characters, so a
     * name "[A,B]" becomes "A、B"; an empty or null name skips this and is shown as is.
     */
    public void onEvent(GroupsEvent callBack) {
        UtilLog.d("onEvent: select groups callBack ;ct==" + System.currentTimeMillis());
        mGroupIds.clear();
        mGroupIds.addAll(callBack.getGroupsId());
        mGroupName = callBack.getGroupsName();
        mIsInputContent = true;
        if (mGroupName != null && mGroupName.length() > 0) {
            mGroupName = mGroupName.replace(",", "、");
            mGroupName = mGroupName.substring(1, mGroupName.length() - 1);
        }
        mTVSelectGroup.setText(mGroupName);
    }

    /**
     * Created in initView; addPatientCourse overwrites its fields before each send.
     */
    private CreatePatientCourseEntity mPatientCourseEntity;
    private Patient mWPatient;

    /**
     * 添加病程
     */
    public void addPatientCourse() {
        // Attachments are copied first and the typed text is always appended last as an
        // InputEntity, even when empty; category is the visible type text and time is
        // courseCalendar in seconds.
        mPatientCourseEntity.p_id = mPatientId;
        mPatientCourseEntity.baseEntities = new ArrayList<>();
        if(FragmentShowData.getListData(getChildFragmentManager())!=null && FragmentShowData.getListData(getChildFragmentManager()).size()>0){
            mPatientCourseEntity.baseEntities.addAll(FragmentShowData.getListData(getChildFragmentManager()));  //添加病程出来的页面也有添加图片的功能
        }
        InputEntity inputEntity = new InputEntity();
        inputEntity.content = mEtInputCourse.getText().toString().trim();
        mPatientCourseEntity.baseEntities.add(inputEntity);
        mPatientCourseEntity.category = mTvCourseType.getText().toString();
        mPatientCourseEntity.time = courseCalendar.getTimeInMillis() / 1000;
        mPatientCourseEntity.createUserId = User.getInstance().getUserId();
        mPatientCourseEntity.createUserName = User.getInstance().getDoctorName();
        UtilLog.i("添加病程：日期---->" + mPatientCourseEntity.time + "");
        UtilLog.i("添加病程：分类---->" + mPatientCourseEntity.category + "");
        UtilLog.i("添加病程：手工输入、语音、图片---->" + mPatientCourseEntity.baseEntities.toString());

        // On success this takes the same close path as a patient without a course; on error it
        // only toasts, leaving the patient created and the activity open.
        HelperFactory.getInstance().getDbHelper().exe(new CreatePatientCourseRequest(mPatientCourseEntity) {
            @Override
            public void onCallBack(Boolean o) {
                dismissWDialog();
                showSuccessDialog();
            }

            @Override
            public void onError(DbError error) {
                dismissWDialog();
                ToastUtil.longShow(R.string.toast_create_patient_tips4);
                super.onError(error);
            }
        });
    }

    /**
     * Created once and reused, so repeated saves share one waiting dialog.
     */
    private void showWDialog() {
        if (mDialogWaiting == null) {
            mDialogWaiting = new WaitingDialog();
        }
        mDialogWaiting.show(getActivity());
    }

    private void dismissWDialog() {
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
        }
    }

    private void showTalkDialog(EditText content) {
        FlyTekUtil.showDialog(getActivity(),content);
    }

    /**
     * 显示“添加病程”
     */
    public void showAddPatientCourse(){
        // Same expansion as tapping the collapsed row, without focusing the editor or showing the
        // keyboard; public so the host can trigger it.
        mRlAddPatientCourse.setVisibility(View.GONE);
        mLlAddPatientCourse.setVisibility(View.VISIBLE);
        mTvCourseDate.setText(getNowDate()); //当前时间
    }

    //选择省市回调函数
    @Override
    public void getStringNameSelect(String gradeName) {
        // Expects "province-city", split on one or more hyphens, so "A--B" gives A and B; the
        // string must contain a second part after a hyphen.
        if (StringUtils.isNotBlank(gradeName)) {
            mTvProvince.setText(gradeName.split("[-]+")[0]);
            mTvCity.setText(gradeName.split("[-]+")[1]);
        }
    }

    /**
     * Only ever raises the flag; clearing a field does not lower it.
     */
    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && s.length() > 0) {
                mIsInputContent = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    class MyCreatePatientRequest extends CreatePatientRequest {
        public MyCreatePatientRequest(CreatePatientEntity createPatientEntity) {
            super(createPatientEntity);
        }

        @Override
        public void onCallBack(Long p_id) {
            mPatientId = p_id;
            mCreatePatient.setId(p_id);  //病例id
            UtilLog.d("MyCreatePatientRequest.onCallBack: succeeded to create case " + ";ct==" + System.currentTimeMillis());  //创建病历成功
            // Untrimmed length is used here while addPatientCourse trims, so course text "  "
            // (length 2) chains a course whose content is "".
            int textSize = mEtInputCourse.getText().toString().length();
            List<BaseEntity> data = FragmentShowData.getListData(getChildFragmentManager());
            // The first and last branches end the same way; a course is added only when
            // attachments are non-empty or typed text exists.
            if (data == null && textSize == 0) {
                dismissWDialog();
                showSuccessDialog();

            } else if(canAddPatientCourse(data, textSize)){
                addPatientCourse();
            } else {
                dismissWDialog();
                showSuccessDialog();
            }
        }

        private boolean canAddPatientCourse(List<BaseEntity> data, int textSize) {
            return  (data != null && data.size() > 0) || textSize > 0;
        }

        /**
         * Failure closes the waiting dialog and toasts; the activity stays open with the form
         * intact.
         */
        @Override
        public void onError(DbError error) {
            dismissWDialog();
            ToastUtil.longShow(R.string.toast_create_patient_tips4); //创建病例失败
            UtilLog.e("MyGetPatientRequest.error: " + error.msg + ";ct==" + System.currentTimeMillis());

            super.onError(error);
        }
    }

    class MyGetPatientRequest extends GetPatientRequest {
        public MyGetPatientRequest(long p_id) {
            super(p_id);
        }

        /**
         * The flag is raised after pre-filling because listeners were not installed while
         * autoInputPatientInfo ran.
         */
        @Override
        public void onCallBack(PatientAndGroupEntity patient) {
            UtilLog.d("onCallBack: ct" + System.currentTimeMillis());
            autoInputPatientInfo(patient.patient, patient.patientGroupList);
            mIsInputContent = true;
        }

        @Override
        public void onError(DbError error) {
            UtilLog.e("error: " + error.msg + ";ct==" + System.currentTimeMillis());
            super.onError(error);
        }
    }

    /**
     * Appends to mGroupIds without clearing it first, and builds the name from List.toString with
     * commas replaced, so "A" and "B" give "[A、 B]" with brackets kept.
     */
    private void autoInputGroup(List<PatientGroup> patientGroupList) {
        List<String> groupName = new ArrayList<>();
        if (patientGroupList != null && patientGroupList.size() > 0) {
            for (PatientGroup group : patientGroupList) {
                mGroupIds.add(group.getId());
                groupName.add(group.getName());
            }
        }
        mGroupName = groupName.toString().replace(",","、");
    }

    /**
     * The host supplies the entry page type, an initial group id (-1L for none) with its name, and
     * the patient id used by the load branch.
     */
    public interface ICreateCaseFragment {
        int getEntryPageType();
        long getGroupId();
        String getGroupName();
        long getPatientId();
    }

    /**
     * Snapshot of the form; birthday is taken from birthCalendar in milliseconds, not mBirthday in
     * seconds, and both calendars must exist, that is initView has run.
     */
    public InputInfoEntity getInputInfo() {
        InputInfoEntity entity = new InputInfoEntity();
        entity.setAge(mEtInputAge.getText().toString());
        entity.setName(mEtInputName.getText().toString());
        entity.setBirthday(birthCalendar.getTimeInMillis());
        entity.setCity(mTvCity.getText().toString());
        entity.setProvince(mTvProvince.getText().toString());
        entity.setDiagnose(mEtInputDiagnose.getText().toString());
        entity.setGroupNames(mGroupName);
        entity.setGroups(mGroupIds);
        entity.setIsAttention(mIsAttention);
        entity.setSex(sexValue);
        entity.setRemark(mEtInputMark.getText().toString());
        entity.setPatientIdCard(mEtPatientIdCard.getText().toString());
        entity.setMedicalCard(mEtMedicalCard.getText().toString());
        entity.setPhone(mEtInputPhone.getText().toString());
        entity.setCourseTime(mTvCourseDate.getText().toString());
        entity.setCourseCTime(courseCalendar.getTimeInMillis());
        return entity;
    }

    /**
     * Restores a getInputInfo snapshot. The radio setChecked calls fire the listener from
     * initListener, which writes the same sexValue back. getSex must be non-null because equals is
     * called on it, and any value other than "男" checks the woman button.
     */
    public void setInputInfo(InputInfoEntity inputInfo) {
        mEtInputAge.setText(inputInfo.getAge());
        mEtInputName.setText(inputInfo.getName());
        birthCalendar.setTimeInMillis(inputInfo.getBirthday());
        mTvCity.setText(inputInfo.getCity());
        mTvProvince.setText(inputInfo.getProvince());
        mEtInputDiagnose.setText(inputInfo.getDiagnose());
        mTVSelectGroup.setText(inputInfo.getGroupNames());
        // Replaces the list object itself rather than copying into it.
        mGroupIds = inputInfo.getGroups();
        mIsAttention = inputInfo.isAttention();
        // Attention is applied 300 ms later through a Handler on the current thread's looper
        // instead of immediately.
        if (mIsAttention) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MobileDispatcher.CloudwiseThreadStart();
                    mAttention.setAttention(true);
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            }, 300);
        }
        sexValue = inputInfo.getSex();
        if (sexValue.equals("男")) {
            mRadioButtonMan.setChecked(true);
        } else {
            mRadioButtonWoMan.setChecked(true);
        }
        mEtInputMark.setText(inputInfo.getRemark());
        mEtPatientIdCard.setText(inputInfo.getPatientIdCard());
        mEtMedicalCard.setText(inputInfo.getMedicalCard());
        mEtInputPhone.setText(inputInfo.getPhone());
        courseCalendar.setTimeInMillis(inputInfo.getCourseCTime());
        mTvCourseDate.setText(inputInfo.getCourseTime());
        mTvBirthday.setText(TextHelper.getBornDate(inputInfo.getBirthday()));
    }

    /**
     * Applies the helper's input filter with argument 8, writes the age, then removes focusability
     * so the age cannot be typed once a birthday is known.
     */
    private void updateAndForbidAgeInput(String age) {
        mEtInputAge.setFilters(mCreateCaseHelper.getInputFilter(8));
        mEtInputAge.setText(age);
        mEtInputAge.setFocusable(false);
    }

    private void showDatePicker() {
        // If either calendar is missing, both are recreated at the current moment.
        if (birthCalendar == null || courseCalendar == null) {
            birthCalendar = Calendar.getInstance();
            courseCalendar = Calendar.getInstance();
        }

        DatePickerDialog dialog;
        // Both pickers always open on today. Neither target calendar changes until onDateSet.
        Calendar now = Calendar.getInstance();
        // This fragment is the listener, so every picker ends in onDateSet, which reads
        // isCourseSelect to pick the target.
        dialog = new DatePickerDialog(getActivity(), 3, this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Does nothing unless both calendars exist.
        if (birthCalendar != null && courseCalendar != null) {
            if (isCourseSelect) {
                // set changes only the date and keeps the calendar's time of day, so picking today
                // keeps an earlier time and is not treated as future.
                courseCalendar.set(year, month, dayOfMonth);
                // A future course date is clamped to now, both in the text and by replacing
                // courseCalendar with a new instance.
                if (courseCalendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
                    mTvCourseDate.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(Calendar.getInstance().getTimeInMillis())));
                    courseCalendar = Calendar.getInstance();
                } else {
                    mTvCourseDate.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date((courseCalendar.getTimeInMillis()))));
                }
            } else {
                // The calendar is updated before the future check; a future birthday only shows a
                // toast and leaves age, mBirthday and the text unchanged.
                birthCalendar.set(year, month, dayOfMonth);
                long result = (System.currentTimeMillis() - birthCalendar.getTimeInMillis()) / 1000;  // 当前时间与所选时间之差（秒），所选时间晚于当前时间就showToast
                if (result < 0) {  // 小于0 即选择的时间转化的时间戳 大于 当前的时间戳
                    ToastUtil.longShow(R.string.toast_create_patient_tips2);
                } else {
                    // A valid birthday locks the age field with the computed age and stores
                    // mBirthday in seconds for save.
                    updateAndForbidAgeInput(mCreateCaseHelper.calculateAge(birthCalendar));
                    mBirthday = birthCalendar.getTimeInMillis() / 1000;
                    mTvBirthday.setText(TextHelper.getBornDate(birthCalendar.getTimeInMillis()));
                }

            }
        }
    }

    /**
     * Only exactly "00" or "000" become "0" here; other leading zeros are left for removeZero.
     */
    private String getEditAge(EditText etAge) {
        String age = etAge.getText().toString().trim();
        if (age.equals("00") || age.equals("000")) {  //000 00 去掉0
            age = "0";
        }
        return age;
    }

    private String removeZeroOfAge(String age) {
        return removeZero(age);
    }

    /**
     * 递归实现去掉字符串开头所有的0
     */
    private String removeZero(String age) {
        String _age = age;
        // Stops at length 1, so "0" survives while "0005" goes "005", "05", "5"; null or empty
        // input is returned unchanged.
        if (age != null && age.length() > 1 && age.startsWith("0")) {
            _age = age.substring(1);
            _age = removeZero(_age);
        }
        return _age;
    }
}
