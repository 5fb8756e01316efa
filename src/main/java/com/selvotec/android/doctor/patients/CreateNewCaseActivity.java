/*
 * A form for creating a patient case. init binds the views, opens the event bus and reads the
 * intent's entry type, which can preset a group, prefill the form from a stored patient loaded
 * through the database helper, or leave the form blank. It then attaches listeners and sets the
 * group label. Text changes, non-placeholder spinner choices, group picks and photo events set
 * mIsInputedContent, which gates saving and makes back ask before discarding. save collects the
 * fields and runs a create request; its success dialog posts an update event, sets the result and
 * opens a case detail screen.
 */
package com.selvotec.android.doctor.patients;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.doctor.groups.groups.SelectGroupsActivity;
import com.selvotec.android.doctor.home.UpdateCaseCallBack;
import com.selvotec.android.doctor.recording.DialogFragmentSelectMode;
import com.selvotec.android.doctor.recording.FragmentSelectMode;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.SelectModeHelper;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.location.ShowDataCallBack;
import com.selvotec.android.doctor.sqlite.GetPatientRequest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientRequest;
import com.selvotec.android.doctor.sqlite.entity.CreatePatientEntity;
import com.selvotec.android.doctor.sqlite.entity.PatientAndGroupEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientGroup;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CreateNewCaseActivity extends AbsDoctorActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener, FragmentShowData.IFragmentShowData, DialogFragmentSelectMode.IDialogFragmentSelectMode, FragmentSelectMode.IFragmentSelectMode {

    /**
     * These view fields are filled by ButterKnife.inject in init, so nothing may read them before
     * init has run.
     */
    @InjectView(R.id.tv_create_select_group)
    TextView mTVSelectGroup;            //选择分组
    @InjectView(R.id.et_create_input_name)
    EditText mEtInputName;              // 输入姓名
    @InjectView(R.id.sp_create_select_sex)
    Spinner mSpSelectSex;               //选择性别
    @InjectView(R.id.et_create_input_age)
    EditText mEtInputAge;               //输入年龄
    @InjectView(R.id.tv_create_select_birthday)
    TextView mTvBirthday;               //选择生日
    @InjectView(R.id.et_create_input_phone)
    EditText mEtInputPhone;               //输入手机号
    @InjectView(R.id.sp_create_select_province)
    Spinner mSpProvince;                //选择省
    @InjectView(R.id.sp_create_select_city)
    Spinner mSpCity;                    //选择市
    @InjectView(R.id.sp_create_select_part_id)
    Spinner mSpPartId;                  //选择患者证件类型
    @InjectView(R.id.et_create_input_part_id)
    EditText mEtInputPartId;            //输入证件号
    @InjectView(R.id.et_create_input_diagnose)
    EditText mEtInputDiagnose;          //输入初步诊断

    /**
     * Created lazily by the date picker or by onDateSet. It keeps the last picked date, including
     * one rejected as in the future, so the picker reopens on that date.
     */
    private Calendar mCalendar = null;
    /**
     * Time in milliseconds of the last save tap that isFastDoubleClick let through. It is zero
     * until the first tap.
     */
    private long mLastClickTime;
    private boolean mIsInputedContent = false;//是否有输入条目信息
    /**
     * Filled from the intent for group entry or from the prefilled patient's groups. A
     * group-selection result replaces the whole list rather than merging into it. The current list
     * is handed to the group picker and later into the create entity.
     */
    private List<Long> mGroupIds = new LinkedList<>();//分组id
    /**
     * Birthday in seconds since the epoch: onDateSet divides milliseconds by 1000 and the prefill
     * multiplies by 1000 to format it. Zero means unset, and save then tries to derive the
     * birthday from a typed age.
     */
    private long mBirthday;
    private String mGroupName;//分组名字
    private ArrayAdapter<CharSequence> mCityAdapter;

    private DialogWaiting mDialogWaiting;
    /**
     * Starts at 0, the placeholder. It is the row of Consts.PATIENT_CITIES_NEW used both to build
     * the city adapter and to look up the chosen city name in save.
     */
    private int mSelectedProvinceIndex;//选择的省份
    private int mEntryType;
    private boolean mIsInputedPhoto;//是否已经拍照
    /**
     * Set only when the prefill installs a city adapter itself. The next province selection
     * callback reads it once and then skips rebuilding the city list, so the prefilled city
     * survives.
     */
    private boolean mIsNetPatientWithCity;
    /**
     * Id returned by the create request. It opens the local detail screen when no prefilled
     * patient exists.
     */
    private long mPatientId;
    /**
     * Patient loaded for entry type 65285. When set, it is attached to the create entity and
     * decides which detail screen opens after success.
     */
    private Patient mWPatient;

    /**
     * Result handlers for the create request. Both paths dismiss the waiting dialog that
     * createPatient showed.
     */
    class MyCreatePatientRequest extends CreatePatientRequest {

        public MyCreatePatientRequest(CreatePatientEntity createPatientEntity) {
            super(createPatientEntity);
        }

        @Override
        public void onCallBack(Long patientID) {
            if (mDialogWaiting != null) {
                mDialogWaiting.dismiss();
            }
            // The id is stored before the success dialog opens, because closeCreateSuccessDialog
            // reads it to open the new case.
            mPatientId = patientID;
            UtilLog.d("MyCreatePatientRequest.onCallBack: succeeded to create case " + ";ct==" + System.currentTimeMillis());
            showSuccessDialog();
        }

        @Override
        public void onError(DbError dbError) {
            if (mDialogWaiting != null) {
                mDialogWaiting.dismiss();
            }
            ToastUtil.shortShow("创建病历不成功，请稍后重试");
            UtilLog.e("MyGetPatientRequest.error: " + dbError.msg + ";ct==" + System.currentTimeMillis());
            // The superclass handling runs only after the toast and the log.
            super.onError(dbError);
        }
    }


    /**
     * Handles the three clickable views. The group picker is started with the current mGroupIds,
     * and its answer is handled in onActivityResult under result code 40965.
     */
    @OnClick({R.id.tv_create_select_group, R.id.tv_create_select_photo, R.id.tv_create_select_birthday})
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_create_select_group:
                SelectGroupsActivity.startSelectGroupsActivity(this, 40965, 65299, 0, mGroupIds);
                break;
            case R.id.tv_create_select_photo://选择拍照
                SelectModeHelper.gotoPhoto();
                break;
            case R.id.tv_create_select_birthday:
                showdatapicker();
                break;
        }
    }


    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_create_new_case;
    }

    /**
     * The order matters. Views must be injected before handleIntent, setListener and initParams
     * touch them. handleIntent must run before initParams, which reads the mGroupName that group
     * entry sets.
     */
    @Override
    protected void init() {
        ButterKnife.inject(this);
        openEventBus();
        handleIntent();
        setListener();
        initParams();
    }

    /**
     * 根据入口类型读取分组或患者信息
     */
    private void handleIntent() {
        Intent intent = getIntent();
        // Defaults to 65280 when the extra is absent, as with the two-argument starter, so that
        // path shows a blank form.
        mEntryType = intent.getIntExtra("entry_type", 65280);
        switch (mEntryType) {
            case 65281://分组
                // -1 marks a missing id; in that case no group is preset and mGroupName stays
                // null.
                long groupId = intent.getLongExtra("groupId", -1);
                if (-1 != groupId) {
                    mGroupIds.add(groupId);
                    mGroupName = intent.getStringExtra("group_name");
                }
                break;
            case 65285://网络患者
                long patientId = getIntent().getLongExtra("patientId", -1);
                // The loaded patient is applied by MyGetPatientRequest's callback, after
                // initParams has already shown the default group label. The callback therefore
                // sets the group label itself.
                HelperFactory.getInstance().getDbHelper().exe(new MyGetPatientRequest(patientId));
                break;
            case 65280://主页
                break;
        }
    }

    /**
     * On success, it hands the loaded patient and its group list to autoInputPatientInfo. On error
     * it only logs and defers to the superclass, so the form stays blank.
     */
    class MyGetPatientRequest extends GetPatientRequest {

        public MyGetPatientRequest(long patientId) {
            super(patientId);
        }

        @Override
        public void onCallBack(PatientAndGroupEntity patientAndGroupEntity) {
            UtilLog.d("MyGetPatientRequest.onCallBack: ct" + System.currentTimeMillis());
            autoInputPatientInfo(patientAndGroupEntity.patient, patientAndGroupEntity.patientGroupList);

        }

        @Override
        public void onError(DbError dbError) {
            UtilLog.e("MyGetPatientRequest.error: " + dbError.msg + ";ct==" + System.currentTimeMillis());
            super.onError(dbError);
        }
    }

    /**
     * 根据病人信息和所在分组，自动填充当前界面输入框
     */
    private void autoInputPatientInfo(Patient patient, List<PatientGroup> list) {
        // Kept so that createPatient attaches this patient and closeCreateSuccessDialog picks the
        // matching detail screen.
        mWPatient = patient;
        // These setText calls fire the watchers from setListener, so prefilled non-empty values
        // mark the form as having content. Back then asks before discarding.
        mEtInputName.setText(StringUtils.isEmpty(patient.getName()) ? "" : patient.getName());
        mEtInputPhone.setText(StringUtils.isEmpty(patient.getPhone()) ? "" : patient.getPhone());
        mEtInputPartId.setText(StringUtils.isEmpty(patient.getMedicalCard()) ? "" : patient.getMedicalCard());
        mEtInputDiagnose.setText(StringUtils.isEmpty(patient.getDiagnose()) ? "" : patient.getDiagnose());
        mBirthday = patient.getBirthday();

        List<String> groupNames = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (PatientGroup group : list) {
                // Groups are appended to mGroupIds, which handleIntent leaves empty for this entry
                // type.
                mGroupIds.add(group.getId());
                groupNames.add(group.getName());
            }
        }
        // List.toString yields a bracketed, comma-separated text. Groups A and B give "[A, B]",
        // which becomes "[A、 B]"; with no groups the label reads "[]".
        mGroupName = groupNames.toString().replace(",", "、");
        mTVSelectGroup.setText(mGroupName);

        List<String> sexs = Arrays.asList(getResources().getStringArray(R.array.sex));
        // The stored sex is matched against the entries of R.array.sex. An unknown value selects
        // position 0, which save turns into an empty sex.
        int sexPosition = sexs.indexOf(patient.getSex());
        if (sexPosition == -1) {
            mSpSelectSex.setSelection(0);
        } else {
            mSpSelectSex.setSelection(sexPosition);
        }

        // The birthday is in seconds, hence the * 1000 before formatting. The age field receives
        // the stored age text, not one recomputed from the birthday, and is then locked against
        // editing.
        if (patient.getBirthday() != 0 || !StringUtils.isBlank(patient.getAge())) {
            String birthdayFormat = new SimpleDateFormat("yyyy-MM-dd").format(new Date(patient.getBirthday() * 1000l));

            UtilLog.v("autoInputPatientInfo:birthdayLong==" + patient.getBirthday() + ";birthdayFormat==" + birthdayFormat);
            UtilLog.v("autoInputPatientInfo:CurrentTime==" + System.currentTimeMillis());

            mTvBirthday.setText(birthdayFormat);
            mBirthday = patient.getBirthday();

            updateAndForbidAgeInput(patient.getAge());
        }

        List<String> cities = Arrays.asList(getResources().getStringArray(R.array.patient_province_create));
        int provinceIndex = cities.indexOf(patient.getProvince());

        UtilLog.v("autoInputPatientInfo:patientProvince==" + patient.getProvince() + ";patientCity==" + patient.getCity());

        // Index 0 is the placeholder that save maps to an empty value, so only a match above 0
        // selects a province or a city.
        if (provinceIndex > 0) {
            mSpProvince.setSelection(provinceIndex);

            List<String> citys = Arrays.asList(Consts.PATIENT_CITIES_NEW[provinceIndex]);
            int cityIndex = citys.indexOf(patient.getCity());

            if (cityIndex > 0) {
                // The flag is raised before the province selection's callback runs. That callback
                // sees a changed index, clears the flag and returns without replacing this city
                // adapter, so the city selected just below stays in place.
                mIsNetPatientWithCity = true;
                mCityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Consts.PATIENT_CITIES_NEW[provinceIndex]);
                mSpCity.setAdapter(mCityAdapter);
                mSpCity.setSelection(cityIndex);
            }
            UtilLog.v("autoInputPatientInfo:ProvinceIndex==" + provinceIndex + ";CityIndex==" + cityIndex);

        }

    }

    /**
     * Routes all four spinners to onItemSelected and marks content on text changes.
     */
    private void setListener() {
        mSpSelectSex.setOnItemSelectedListener(this);
        mSpProvince.setOnItemSelectedListener(this);
        mSpCity.setOnItemSelectedListener(this);
        mSpPartId.setOnItemSelectedListener(this);
        // These shared watchers mark content only when the field's new text is non-empty.
        mEtInputAge.addTextChangedListener(new MyTextWatcher());
        mEtInputPartId.addTextChangedListener(new MyTextWatcher());
        mEtInputPhone.addTextChangedListener(new MyTextWatcher());
        mEtInputDiagnose.addTextChangedListener(new MyTextWatcher());
        // The name field gets its own watcher because it also enforces a length limit.
        mEtInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change marks content, even deleting the name down to empty.
                mIsInputedContent = true;
                if (mEntryType == 65285) {
                    UtilLog.v("net patient create patient , name size is unlimited ");
                } else {
                    if (s != null && s.length() > 0) {
                        // getLength counts each CJK ideograph as 2 and any other character as 1.
                        // The limit of 14 therefore allows 7 ideographs or 14 Latin letters; 7
                        // ideographs plus one letter give 15 and trigger the trim.
                        int length = getLength(s.toString());
                        UtilLog.d("onTextChanged: str==" + s.toString() + ";length==" + length);
                        // 超过长度时去掉最后输入的字符
                        if (length > 14) {
                            // Drops the last character of the whole text. The setText call
                            // re-enters this watcher with the shorter text, which then passes, and
                            // the cursor is moved to the end.
                            mEtInputName.setText(s.toString().substring(0, s.length() - 1));
                            mEtInputName.setSelection(mEtInputName.getText().toString().length());
                            ToastUtil.shortShow(R.string.toast_create_patient_tips1);
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * With no group name the default label is shown; otherwise the name is bracketed, so group
     * entry with "Ward" shows "[Ward]".
     */
    private void initParams() {
        if (mGroupName == null) {
            mTVSelectGroup.setText(getResources().getString(R.string.create_case_select_group_default));
        } else {
            mTVSelectGroup.setText("[" + mGroupName + "]");
        }
    }

    /**
     * On a touch-down outside the focused text field, hides the soft keyboard. The event is still
     * dispatched normally afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev)) {
                if (((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).isActive()) {
                    UtilLog.i("dispatchTouchEvent： hide soft key");
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. Points exactly on an edge count as outside, and a null or non-EditText focus gives
     * false.
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent ev) {
        boolean result = false;
        if (v != null && v instanceof EditText) {
            int[] loc = new int[2];
            v.getLocationInWindow(loc);
            int top = loc[1];
            int left = loc[0];
            if (ev.getX() > left && ev.getY() > top && ev.getX() < (v.getWidth() + left) && ev.getY() < (v.getHeight() + top)) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * The picker opens on mCalendar's date, which is today on first use. Calendar's zero-based
     * month is the form DatePickerDialog expects.
     */
    private void showdatapicker() {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(System.currentTimeMillis());
        }
        DatePickerDialog dialog = new DatePickerDialog(this,
                AlertDialog.THEME_HOLO_LIGHT, this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));
        dialog.show();

    }

    /**
     * Picks a birthday, rejects future dates, then fills and locks the age field and shows the
     * date.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        if (null==mCalendar){
            mCalendar=Calendar.getInstance();
        }
        // set(year, month, day) changes only the date and keeps mCalendar's time of day, so
        // today's date passes the future check that follows.
        mCalendar.set(year, month, day);
        if ((System.currentTimeMillis() - mCalendar.getTimeInMillis()) / 1000 < 0) {
            Toast.makeText(this, "请选择正确的出生日期", Toast.LENGTH_LONG).show();
            return;
        }
        String age = calculateAge(mCalendar);
        updateAndForbidAgeInput(age);

        // Stored in seconds, matching the unit the prefill reads and save checks against zero.
        mBirthday = (mCalendar.getTimeInMillis() / 1000);

        mTvBirthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mCalendar.getTimeInMillis())));

    }

    /**
     * 计算年龄
     */
    private String calculateAge(Calendar calendar) {
        // Subtracts field by field, then borrows. A negative day difference takes one month and
        // adds the length of the month before today's month. A negative month difference takes one
        // year and adds 12. Example: birth month index 11, today's month index 2, one year apart,
        // today day 5, birth day 20. The day difference -15 plus a 30-day previous month gives 15;
        // month becomes 2 - 11 - 1 = -10, then 2, and year becomes 0. The result is 2 months.
        Calendar now = Calendar.getInstance();

        int day = now.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);
        int month = now.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);
        int year = now.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);

        if (day < 0) {
            month -= 1;
            now.add(Calendar.MONTH, -1);
            day = day + now.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (month < 0) {
            month = (month + 12) % 12;
            year--;
        }
        UtilLog.d("calculateAge：year==" + year + ";month==" + month + ";day==" + day);

        // Under one year, shows days when no whole month has passed, otherwise months. From one to
        // nine years it shows years plus any months, and from ten years on it shows years only.
        if (year == 0) {

            if (month == 0)
                return day + "天";
            else
                return month + "个月";
        } else if (year < 10) {
            if (month == 0)
                return year + "岁";
            else
                return year + "岁" + month + "个月";
        }
        return year + "岁";
    }

    /**
     * Also used by the prefill. The 8-character filter applies to the setText that follows, so a
     * longer age text is cut. Once unfocusable, the field stays read-only for the rest of this
     * activity.
     */
    private void updateAndForbidAgeInput(String age) {
        mEtInputAge.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        mEtInputAge.setText(age);
        mEtInputAge.setFocusable(false);

    }

    /**
     * Position 0 is the placeholder, greyed out, on every spinner except the ID-type one. There,
     * position 0 is a real choice that save reads as the patient ID card.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0 && view != null && view instanceof TextView) {
            if (parent.getId() != R.id.sp_create_select_part_id) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.color_text_777777));
            }

        }
        // Only real choices mark content, so the initial selection callbacks at position 0 leave
        // the flag alone.
        if (position != 0) {
            mIsInputedContent = true;
        }
        switch (parent.getId()) {
            case R.id.sp_create_select_province:
                UtilLog.v("onItemSelected: province data is changed; position==" + position);
                // Acts only when the province actually changes. The initial callback at 0 equals
                // the initial index, so the city spinner keeps its layout-provided adapter.
                if (mSelectedProvinceIndex != position) {
                    mSelectedProvinceIndex = position;
                    if (mIsNetPatientWithCity) {
                        mIsNetPatientWithCity = false;
                        return;
                    }
                    // Replaces the city list with the row for the new province. save later indexes
                    // that same row through mSelectedProvinceIndex.
                    mCityAdapter = new ArrayAdapter<>(CreateNewCaseActivity.this, android.R.layout.simple_spinner_item, Consts.PATIENT_CITIES_NEW[position]);
                    mCityAdapter.setDropDownViewResource(R.layout.a_item_spinner);
                    mSpCity.setAdapter(mCityAdapter);
                }
                break;
            case R.id.sp_create_select_city:
                UtilLog.v("onItemSelected: city data is changed; position==" + position + ";province position==" + mSelectedProvinceIndex);

                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void save() {
        // Taps within a second of the last accepted one are ignored.
        if (!isFastDoubleClick()) {
            // A first, cheap gate: nothing was ever touched.
            if (!mIsInputedContent) {
                Toast.makeText(this, "请填写或拍下患者基本信息", Toast.LENGTH_LONG).show();
                return;
            }

            String name = mEtInputName.getText().toString().trim();
            // Position 0 gives an empty sex. Otherwise the name comes from R.array.sex by the
            // selected item id, which equals the position for an array adapter.
            String sex = mSpSelectSex.getSelectedItemPosition() == 0 ? "" : getResources().getStringArray(R.array.sex)[(int) mSpSelectSex.getSelectedItemId()];
            String age = mEtInputAge.getText().toString().trim();
            // Runs only when no birthday was picked and an age was typed. A plain number is taken
            // as years: "30" sets mBirthday to today 30 years back, in seconds, and saves the age
            // as "30岁". A non-numeric age keeps the birthday at 0 and is saved as typed.
            if (mBirthday == 0 && !StringUtils.isBlank(age)) {
                UtilLog.d("birthday value is none, but age has value;so calculate birth according to age ");
                try {
                    mBirthday = calculateBirth(age) / 1000;
                    age += "岁";
                } catch (NumberFormatException e) {
                    UtilLog.d("age is not numeric");
                    mBirthday = 0;
                }
            }
            String phone = mEtInputPhone.getText().toString().trim();
            // Id 0 is the placeholder and gives an empty province or city. The city is looked up
            // in the row of the last province chosen through onItemSelected.
            String province = (int) mSpProvince.getSelectedItemId() == 0 ? "" : getResources().getStringArray(R.array.patient_province_create)[(int) mSpProvince.getSelectedItemId()];

            String city = (int) mSpCity.getSelectedItemId() == 0 ? "" : Consts.PATIENT_CITIES_NEW[mSelectedProvinceIndex][(int) mSpCity.getSelectedItemId()];

            String mPatientIdcard = "";
            String mMedicalcard = "";
            // ID type 0 sends the typed number to the patient ID card; any other type sends it to
            // the medical card.
            if (mSpPartId.getSelectedItemPosition() == 0) {
                mPatientIdcard = mEtInputPartId.getText().toString().trim();
            } else {
                mMedicalcard = mEtInputPartId.getText().toString().trim();
            }

            String diagnose = mEtInputDiagnose.getText().toString().trim();

            // mIsInputedContent can be set by text that was later deleted, so the actual values
            // are checked again. A taken photo alone is enough to save.
            if (!isInputContent(name, sex, age, mBirthday, phone, province, city, mMedicalcard, mPatientIdcard, diagnose) && !mIsInputedPhoto) {
                UtilLog.v("save: neither input text nor take photo ");
                Toast.makeText(this, "请填写或拍下患者基本信息", Toast.LENGTH_LONG).show();
                return;
            }

            UtilLog.i("save: groupIds==" + mGroupIds + ";name==" + name + ";sex==" + sex + ";age==" + age + ";birthday==" + mBirthday + ";phone==" + phone + ";province==" + province + ";city==" + city + ";patientIdCard==" + mPatientIdcard + ";medicalCard==" + mMedicalcard + ";diagnose==" + diagnose);

            // The entries shown by the data fragment go into the case along with the form fields.
            createPatient(mGroupIds, name, sex, age, mBirthday, phone, province, city, mMedicalcard, mPatientIdcard, diagnose, FragmentShowData.getListData(getSupportFragmentManager()));
        }
    }

    /**
     * A tap less than 1000 ms after the last accepted one counts as a double click, and a blocked
     * tap does not move the window forward. The first call sees mLastClickTime of 0, so it is
     * accepted.
     */
    public boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick = false;
        long timeD = currentTime - mLastClickTime;
        if (0 < timeD && timeD < 1000) {
            isDoubleClick = true;
        } else {
            mLastClickTime = currentTime;
        }
        return isDoubleClick;
    }

    /**
     * The waiting dialog is created once and reused. It is dismissed by MyCreatePatientRequest's
     * callbacks.
     */
    private void createPatient(List<Long> groupIds, String name, String sex, String age, long birthday, String phone, String province, String city, String medicalCard, String patientIdCard, String diagnose, List<BaseEntity> baseEntities) {
        if (mDialogWaiting == null) {
            mDialogWaiting = Dialog.getDialogWaiting();
        }
        mDialogWaiting.setContent("正在为您创建病历...").showD(getSupportFragmentManager());
        CreatePatientEntity entity = new CreatePatientEntity();
        // Only the patient entry path has mWPatient, so only that path links the new case to an
        // existing patient.
        if (null != mWPatient) {
            entity.wpatient = mWPatient;
            UtilLog.i("创建病历：网站患者创建：" + mWPatient.getName());
        }
        entity.g_id = groupIds;
        entity.patient = new Patient();
        entity.patient.setName(name);
        entity.patient.setSex(sex);
        entity.patient.setAge(age);
        entity.patient.setBirthday(birthday);
        entity.patient.setPhone(phone);
        entity.patient.setProvince(province);
        entity.patient.setCity(city);
        entity.patient.setMedicalCard(medicalCard);
        entity.patient.setPatientIdCard(patientIdCard);
        entity.patient.setDiagnose(diagnose);
        entity.baseEntities = baseEntities;

        // The outcome arrives in MyCreatePatientRequest's onCallBack or onError.
        HelperFactory.getInstance().getDbHelper().exe(new MyCreatePatientRequest(entity));
    }

    /**
     * True when any text is non-blank or the birthday is non-zero.
     */
    private boolean isInputContent(String name, String sex, String age, long birthday, String phone, String province, String city, String medicalCard, String patientIdCard, String diagnose) {
        return !(StringUtils.isBlank(name) && StringUtils.isBlank(sex) && StringUtils.isBlank(age)
                && birthday == 0 && StringUtils.isBlank(phone) && StringUtils.isBlank(city) && StringUtils.isBlank(province) &&
                StringUtils.isBlank(medicalCard) && StringUtils.isBlank(patientIdCard) && StringUtils.isBlank(diagnose));
    }

    /**
     * Integer.valueOf throws NumberFormatException for a non-numeric age, and save catches it. The
     * current month, day and time of day are kept, and the result is in milliseconds.
     */
    private long calculateBirth(String age) {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR) - Integer.valueOf(age), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        UtilLog.d("save: inputAge==" + age + ";calculateBirth==" + new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        return c.getTime().getTime();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "创建新病历";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "保存";
    }

    /**
     * The action bar's right button, labelled save, runs save.
     */
    @Override
    protected void onActionBarRight(View v) {
        save();
    }

    /**
     * Asks before leaving only when something was entered; otherwise leaves as usual.
     */
    @Override
    protected void onActionBarLeft(View v) {
        if (mIsInputedContent) {
            showCancelDialog();
        } else {
            super.onActionBarLeft(v);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same guard as the action bar's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsInputedContent) {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Matches on resultCode, not requestCode: 40965 is the group picker's answer. An empty
     * returned list replaces the groups but leaves the content flag unchanged. Commas in the
     * returned name become "、" before it fills the R.string.create_case_select_group format.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (resultCode) {
                case 40965://点击选择分组返回
                    Serializable sIds = data.getExtras().getSerializable("groupId");
                    if (sIds instanceof List) {
                        mGroupIds = (List<Long>) sIds;
                        if (null != mGroupIds && mGroupIds.size() > 0) {
                            mIsInputedContent = true;
                        }
                        mGroupName = data.getStringExtra("group_name");
                        if (mGroupName != null && mGroupName.length() > 0) {
                            mGroupName = mGroupName.replace(",", "、");
                        }
                        UtilLog.i("onActivityResult： groupNames==" + mGroupName + ";groupIds==" + mGroupIds);
                        mTVSelectGroup.setText(String.format(getResources().getString(R.string.create_case_select_group), mGroupName));
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The left button only dismisses the dialog. The right button finishes the activity,
     * discarding the form. Back inside the dialog only dismisses it.
     */
    private void showCancelDialog() {
        final DialogHorizontalButton dialog = Dialog.getDialogHorizontalButton();
        dialog.setButtonOne(getResources().getString(R.string.dialog_cancel)).setButtonTwo(getResources().getString(R.string.dialog_ok)).setTitle("温馨提示").setContent(getResources().getString(R.string.create_case_dialog_content)).setDPosition(1).setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View view) {
                switch (view.getId()) {
                    case R.id.tv_dialog_horizontal_left://取消
                        dialog.dismiss();
                        break;
                    case R.id.tv_dialog_horizontal_right:
                        finish();
                        break;
                }
            }

            @Override
            public boolean onKeyBack() {
                dialog.dismiss();
                return true;
            }
        }).showD(getSupportFragmentManager());
    }

    private void showSuccessDialog() {
        final CreateNewCaseSuccessDialog dialog = new CreateNewCaseSuccessDialog();
        dialog.setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                switch (view.getId()) {
                    case R.id.tv_yes_i_know://我知道了
                        closeCreateSuccessDialog();
                        break;
                }
            }

            @Override
            public boolean onKeyBack() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                closeCreateSuccessDialog();
                return true;
            }
        }).showD(getSupportFragmentManager());
    }

    /**
     * 创建病历成功后的关闭接口
     */
    private void closeCreateSuccessDialog() {
        //告知上个页面
        setResult(40963);
        // The result 40963 is set first, then the update event is posted. A prefilled patient
        // under discussion (isDiscuss 1) opens the online detail screen by its sid. Otherwise the
        // local detail screen opens with the prefilled patient's id, or with the new id.
        HelperFactory.getInstance().eventPost(new UpdateCaseCallBack().isSuccess(65282));
        if (mWPatient != null && mWPatient.getIsDiscuss() == 1) {
            OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(this, mWPatient.getSid());
        } else {
            LocalPatientCourseDetailActivity.startActivity(this, mWPatient != null ? mWPatient.getId() : mPatientId);
        }

        finish();
    }

    public static int getLength(String value) {
        int valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        /* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
        for (int i = 0; i < value.length(); i++) {
            /* 获取一个字符 */
            String temp = value.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (temp.matches(chinese)) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * This and the getters below satisfy the mixed-in fragment and dialog interfaces, with empty
     * bodies, nulls or defaults.
     */
    @Override
    public void isRunningForeground() {

    }

    @Override
    protected void onFromOut() {
    }

    @Override
    public String getVoiceTitle() {
        return null;
    }


    @Override
    public String getInputTitle() {
        return null;
    }

    @Override
    public String getInputContent() {
        return null;
    }

    @Override
    public String getInputTextHit() {
        return null;
    }

    /**
     * fragment返回类型
     */
    @Override
    public int getType() {
        return 56577;
    }

    @Override
    public ArrayList<BaseEntity> initData() {
        return null;
    }

    /**
     * Hands back a fresh, empty InputEntity instead of null.
     */
    @Override
    public InputEntity initInputData() {
        return new InputEntity();
    }

    @Override
    public String getInputHit() {
        return null;
    }


    /**
     * Receives ShowDataCallBack events through the bus opened in init. Data 1044481 hides the data
     * fragment and clears the photo flag. Any other value shows the fragment and marks both photo
     * and content, which lets save pass with no text.
     */
    public void onEvent(ShowDataCallBack callBack) {
        if (callBack.getData().intValue() == 1044481) {
            mIsInputedPhoto = false;
            FragmentShowData.setShowAndHide(getSupportFragmentManager(), false);
        } else {
            mIsInputedPhoto = true;
            mIsInputedContent = true;
            FragmentShowData.setShowAndHide(getSupportFragmentManager(), true);
        }
    }

    /**
     * Shared by the age, ID number, phone and diagnosis fields.
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && s.length() > 0) {
                mIsInputedContent = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Only delegates; none of this activity's own fields are written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * No extras, so handleIntent falls to entry type 65280 and shows a blank form.
     */
    public static void startCreateNewCaseActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CreateNewCaseActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Group entry: presets the group id and name under entry type 65281.
     */
    public static void startCreateNewCaseActivity(Activity activity, int requestCode, long groupId, String groupName) {
        Intent intent = new Intent(activity, CreateNewCaseActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("entry_type", 65281);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The caller chooses the entry type; handleIntent loads the patient only when it is 65285.
     */
    public static void startCreateNewCaseActivity(Activity activity, int requestCode, int entryType, long patientId) {
        UtilLog.i("患者详情页入口，患者id： " + patientId);
        Intent intent = new Intent(activity, CreateNewCaseActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("entry_type", entryType);
        activity.startActivityForResult(intent, requestCode);
    }
}
