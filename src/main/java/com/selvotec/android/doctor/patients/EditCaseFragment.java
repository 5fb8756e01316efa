/*
 * Shows an existing patient case in a form, tracks whether the doctor changed anything, and saves
 * the edits along one of three paths. init picks the data source from the intent: a case passed in
 * the intent when uploadToServer is set, otherwise a local database query whose callback fills the
 * form through initView. Field listeners are attached only after filling, so mIsInputContent is
 * set by user edits alone. save rebuilds mEditPatient from the fields, then calls the server API
 * and mirrors the result locally, creates a new local patient for a website patient, or updates
 * the local record. Birthday and age are kept consistent through mBirthday, held in seconds: age
 * is either shown from a known birthday or used to derive one.
 */
package com.selvotec.android.doctor.patients;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.FlyTekUtil;
import com.android.comm.utils.UtilLog;
import com.google.gson.Gson;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.base.textwatcher.MaxLengthTextWatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.view.AvoidSynConflictDialog;
import com.selvotec.android.doctor.groups.groups.GroupsEvent;
import com.selvotec.android.doctor.patientdetail.ChangeAttentionNewView;
import com.selvotec.android.doctor.sqlite.GetPatientRequest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientRequest;
import com.selvotec.android.doctor.sqlite.entity.CreatePatientEntity;
import com.selvotec.android.doctor.sqlite.entity.PatientAndGroupEntity;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.widget.AddressSelectDialog;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCaseUtil;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.PatientInfosEntity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.SelectInGroupsActivity;
import com.selvotec.android.prehospital.managepatients.SelectGroupListActivity;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;
import selvotec.sqlite.doctor.Ref;
import selvotec.sqlite.doctor.RefDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The host activity must implement IEditCaseFragment. The fragment itself listens for date picks
 * and for address picks.
 */
public class EditCaseFragment extends AbsBaseFragment implements
		DatePickerDialog.OnDateSetListener, AddressSelectDialog.GetAddressStringListener {

    public String TAG = EditCaseFragment.class.getName();

    @InjectView(R.id.rb_sex_man)
    RadioButton mRadioButtonMan;
    @InjectView(R.id.rb_sex_woman)
    RadioButton mRadioButtonWoMan;
    @InjectView(R.id.rg_sex)
    RadioGroup mRadioGroupSex;
    @InjectView(R.id.tv_create_select_group)
    TextView mTVSelectGroup;

    @InjectView(R.id.et_create_input_name)
    EditText mEtInputName;
    @InjectView(R.id.et_create_input_age)
    EditText mEtInputAge;
    @InjectView(R.id.et_create_input_mark)
    EditText mEtInputMark;
    @InjectView(R.id.tv_create_select_birthday)
    TextView mTvBirthday;
    @InjectView(R.id.et_create_input_phone)
    EditText mEtInputPhone;
    @InjectView(R.id.tv_create_province)
    TextView mTvProvince;
    @InjectView(R.id.tv_create_city)
    TextView mTvCity;
    @InjectView(R.id.et_create_patient_id_card)
    EditText mEtPatientIdCard;
    @InjectView(R.id.et_create_medical_card)
    EditText mEtMedicalCard;
    @InjectView(R.id.et_create_input_diagnose)
    EditText mEtInputDiagnose;
    @InjectView(R.id.ca_attention)
    ChangeAttentionNewView mAttention;

    /**
     * Local group ids used by the local save paths. They are filled from the loaded groups and
     * replaced by onEvent.
     */
    private List<Long> mGroupIds = new ArrayList<>();
    /**
     * Server group ids as strings. They are sent as the groupList JSON and used to rebuild the
     * local Ref rows after a server save.
     */
    private ArrayList<String> groupIdsServerList = new ArrayList<>();
    private ArrayList<String> groupNamesServerList = new ArrayList<>();
    private Calendar mNowCalendar;
    /**
     * Birthday in epoch seconds. 0 means none, which lets getAge derive a birthday from the typed
     * age.
     */
    private long mBirthday;
    /**
     * True while mBirthday was derived from a typed age rather than picked or loaded, so that
     * getAge recomputes it on the next read.
     */
    private boolean mBirthdayFromAge = false;
    private DialogWaiting mDialogWaiting;
    private CreateCaseHelper mCreateCaseHelper = new CreateCaseHelper();
    /**
     * Set by any user edit. While it is false, save closes a local case without writing.
     */
    public boolean mIsInputContent = false;
    private IEditCaseFragment mIEditCaseFragment;
    private Patient mEditPatient;
    /**
     * Holds 男 or 女 once chosen, and stays empty until the loaded case or the radio group sets it.
     */
    private String sexValue = "";
    private String mGroupName;

    private Patient initPatient;
    private boolean isUploadToServer;
    private boolean isOwner;
    private String patientCaseId;
    private List<PatientGroup> patientCaseGroupList;
    private boolean mIsAttention = false;

    /**
     * Counts attention changes, so the first one can be ignored for a case that loaded as marked.
     */
    private int count = 0;

    /**
     * The host supplies the local patient id used for loading the case and stamped on the rebuilt
     * record.
     */
    public interface IEditCaseFragment {
        long getPatientId();
    }

    @OnClick({R.id.tv_create_select_group, R.id.tv_create_select_birthday, R.id.ll_address,R.id.iv_diagnose_record,R.id.iv_mark_record})
    public void onClick(View view){
        // Group picking depends on mode: server cases pick server groups and get them back through
        // onActivityResult, while local cases open the local group list with the current
        // mGroupIds.
        switch ( view.getId()) {
            case R.id.tv_create_select_group:
                if(isUploadToServer){
                    SelectInGroupsActivity.startSelectInGroupsActivity(this,groupIdsServerList);
                }else{
                    SelectGroupListActivity.startActivity(getActivity(), 40965, 65299, 0L, mGroupIds);
                }
                break;
            case R.id.tv_create_select_birthday:
                selectBirthday();
                break;
            case R.id.ll_address:
                AddressSelectDialog dialog = new AddressSelectDialog();
                dialog.setClickListener(this);
                dialog.show(getFragmentManager(),"Address");
                break;
            case R.id.iv_diagnose_record:
                showTalkDialog(mEtInputDiagnose);
                break;
            case R.id.iv_mark_record:
                showTalkDialog(mEtInputMark);
                break;
        }
    }
	@Override
	protected int getContentLayout() {
		return R.layout.a_fragment_edit_case;
	}

	/**
	 * initData and newEditPatient call getPatientId on this reference, so they depend on this cast
	 * succeeding.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mIEditCaseFragment = (IEditCaseFragment) activity;
		} catch (Exception e) {
			UtilLog.e("CreateCaseFragment attached activity not imply ICreateCaseFragment");
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==Activity.RESULT_CANCELED){
            // do nothing
        }else if(resultCode==Activity.RESULT_OK){
            // Request code 3 returns parallel lists of group ids and names, where index i of each
            // describes one group. The two lists must therefore be the same length.
            switch (requestCode){
                case 3:
                    groupIdsServerList = data.getStringArrayListExtra("groupListReturn");
                    groupNamesServerList = data.getStringArrayListExtra("groupNameListReturn");
                    List<PatientGroup> patientGroupList = new ArrayList<>();
                    if(patientGroupList == null&&patientGroupList.size()<=0){
                        break;
                    }
                    for (int i = 0; i <groupIdsServerList.size() ; i++) {
                        PatientGroup p = new PatientGroup();
                        p.setId(Long.parseLong(groupIdsServerList.get(i)));
                        p.setName(groupNamesServerList.get(i));
                        patientGroupList.add(p);
                    }
                    // The typed values are captured first because initView rewrites the form from
                    // the patient it is given. For example, typed age "35" is stored as "35岁" with
                    // a derived birthday, so autoInputBirth then shows "35岁" and locks the age
                    // field.
                    getContents();
                    initView(mEditPatient,patientGroupList);
                    break;
            }
        }
    }
    @Override
    protected void init(Bundle savedInstanceState, View view) {
    	// Views are injected before any use, and the event bus is opened so that onEvent receives
    	// group selections. Loading status lasts until initView reports success.
    	ButterKnife.inject(this, view);
        openEventBus();
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        isUploadToServer = getActivity().getIntent().getBooleanExtra("uploadToServer", false);
        if(isUploadToServer){
            initDataFromServer();
        }else{
            initData();
        }
    }
    private void initData() {
        // The query runs asynchronously, and MyGetPatientRequest.onCallBack later hands the
        // patient and its groups to initView.
        HelperFactory.getInstance().getDbHelper().exe(new MyGetPatientRequest(mIEditCaseFragment.getPatientId()));
    }

    /**
     * 保存到服务端的数据
     */
    private void initDataFromServer() {
        // Everything comes from the launching intent: the patient, the server case id used by the
        // save API and by the local mirror lookup, and the case's groups.
        initPatient = (Patient) getActivity().getIntent().getSerializableExtra("websitePatientInfo");
        patientCaseId = getActivity().getIntent().getStringExtra("patientId");
        isOwner = getActivity().getIntent().getBooleanExtra("isOwner",false);
        patientCaseGroupList = (List<PatientGroup>) getActivity().getIntent().getSerializableExtra("patientGroupList");
        initView(initPatient,patientCaseGroupList);
    }

    private void initView(Patient patient, List<PatientGroup> patientGroupList) {

        // Guards against the database callback arriving after the activity has gone.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        // With no patient, the fields stay empty, but listeners are still attached and loading
        // still ends.
        if (patient != null) {
            initGroup(patientGroupList);
            mTVSelectGroup.setText(mGroupName);
            //姓名
            mEtInputName.setText(TextHelper.isBlank(patient.getName()));
            // Places the cursor at the end of the name.
            mEtInputName.setSelection(patient.getName().length());
            //性别
            if(TextHelper.isBlank(patient.getSex()).equals("女")){
                mRadioButtonWoMan.setChecked(true);
                sexValue = "女";
            }else if(TextHelper.isBlank(patient.getSex()).equals("男")){
                mRadioButtonMan.setChecked(true);
                sexValue = "男";
            }
            //生日
            if(mNowCalendar == null){
                mNowCalendar = Calendar.getInstance();
                if(patient.getBirthday() == 0){
                    mNowCalendar.setTimeInMillis(System.currentTimeMillis());
                }else{
                    mNowCalendar.setTimeInMillis(patient.getBirthday()*1000);
                }

            }
            // When a birthday is stored, this shows it and locks the age field.
            autoInputBirth(patient);
            //重点关注
            mIsAttention = patient.getIsAttention() ==1;
            // Marking is applied 300 ms later, and the attention listener ignores the first change
            // for a case that loaded as marked.
            if(mIsAttention){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAttention.setAttention(true);
                    }
                }, 300);
            }

            //手机
            mEtInputPhone.setText(TextHelper.isBlank(patient.getPhone()));
            //省
            mTvProvince.setText(TextHelper.isBlank(patient.getProvince()));
            //城市
            mTvCity.setText(TextHelper.isBlank(patient.getCity()));
            //身份证号
            mEtPatientIdCard.setText(TextHelper.isBlank(patient.getPatientIdCard()));
            //就诊卡号
            mEtMedicalCard.setText(TextHelper.isBlank(patient.getMedicalCard()));
            //诊断结果
            mEtInputDiagnose.setText(TextHelper.isBlank(patient.getDiagnose()));
            //备注
            mEtInputMark.setText(TextHelper.isBlank(patient.getPatientCaseRemark()));

            // An edit_type of 3873 puts focus and the keyboard on the phone field. Any other
            // value, including the 3874 default, focuses the name instead.
            if(getActivity().getIntent().getIntExtra("edit_type",3874)==3873){
                mEtInputPhone.setFocusable(true);
                mEtInputPhone.setFocusableInTouchMode(true);
                mEtInputPhone.requestFocus();
                KeyboardUtil.showSoftInputDelay(getActivity(),mEtInputPhone);
            }else{
                mEtInputName.setFocusable(true);
                mEtInputName.setFocusableInTouchMode(true);
                mEtInputName.requestFocus();
            }
        }

        // Listeners are added only after every setText above, so filling the form is not counted
        // as an edit.
        initListener();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    private void initListener(){
        MyTextWatcher watcher = new MyTextWatcher();

        //关注
        mAttention.setChangeAttention(new ChangeAttentionNewView.ChangeAttentionListener() {
            @Override
            public void setAttention(boolean isFocus) {
                // Example: a case loaded as marked gets its first callback with count 0 and
                // mIsAttention true, so only count rises. Later toggles mark the form as edited.
                if(count==0&&mIsAttention){
                    count++;
                }else{
                    mIsInputContent = true;
                    count++;
                }
                mIsAttention = isFocus;
            }
        });

        //radio选择
        mRadioGroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the man button counts as 女.
                if(checkedId == mRadioButtonMan.getId()){
                    sexValue="男";
                }else{
                    sexValue="女";
                }
                mIsInputContent = true;
            }
        });
        mEtInputAge.addTextChangedListener(watcher);
        mEtInputPhone.addTextChangedListener(watcher);
        mEtInputDiagnose.addTextChangedListener(watcher);
        //诊断输入限制
        mEtInputDiagnose.addTextChangedListener(new MaxLengthTextWatcher(mEtInputDiagnose,100,"最多输入100字"));
        mEtInputName.addTextChangedListener(watcher);
        mEtInputMark.addTextChangedListener(watcher);
        mTvProvince.addTextChangedListener(watcher);
        mTvCity.addTextChangedListener(watcher);
        mEtPatientIdCard.addTextChangedListener(watcher);
        mEtMedicalCard.addTextChangedListener(watcher);
    }

    /**
     * Fills both id lists from the groups and builds the display name. Names A and B give "[A,
     * B]", the commas become 、 to give "[A、 B]", and cutting the brackets leaves "A、 B". An empty
     * list gives "".
     */
    private void initGroup(List<PatientGroup> patientGroupList) {
            List<String> groupName = new ArrayList<>();
            groupIdsServerList.clear();
            if(patientGroupList!=null&&patientGroupList.size()>0){
                for (PatientGroup group : patientGroupList) {
                    mGroupIds.add(group.getId());
                    groupIdsServerList.add(""+group.getId());
                    groupName.add(group.getName());
                }
            }
        mGroupName = groupName.toString().replace(",", "、");
        mGroupName = mGroupName.substring(1,mGroupName.length()-1);
    }

    public void save(){
        // A second call within the helper's double-click window is ignored.
        if(mCreateCaseHelper.isFastDoubleClick()){
            return ;
        }
        // A local case with no edits simply closes. A website patient goes on to the save path
        // even when nothing was edited.
        if(!getActivity().getIntent().getBooleanExtra("isWebSitePatient",false)&&!mIsInputContent){
            getActivity().finish();
        }else{
            String name = mEtInputName.getText().toString().trim();
            // Age is normalised in steps: "00" or "000" becomes "0", leading zeros are stripped,
            // and getAge may append 岁 while deriving mBirthday.
            String age = getEditAge(mEtInputAge);
            age = removeZeroOfAge(age);

            age = getAge(age);
            String phone = mEtInputPhone.getText().toString().trim();
            String province = mTvProvince.getText().toString().trim();
            String city = mTvCity.getText().toString().trim();
            String patientIdCard = mEtPatientIdCard.getText().toString().trim();
            String medicalCard = mEtMedicalCard.getText().toString().trim();
            String diagnose = mEtInputDiagnose.getText().toString().trim();
            String mark = mEtInputMark.getText().toString().trim();

            // When the helper's check returns true, only a tip toast is shown and nothing is
            // saved.
            if (mCreateCaseHelper.isInputContent(name, sexValue, age, mBirthday, phone, province, city, medicalCard, patientIdCard, diagnose,mark)) {
                ToastUtil.longShow(R.string.toast_create_patient_tips5);
            } else {
                //save edit patient
                newEditPatient(name, sexValue, age, mBirthday, phone, province, city, medicalCard, patientIdCard, diagnose,mark, mIsAttention?1:0);
                if(isUploadToServer){
                    //修改上传到服务端的接口
                    submmitPatient();
                }else{
                    if(getActivity().getIntent().getBooleanExtra("isWebSitePatient",false)){
                        createLocalPatient();
                    }else {
                        editPatient();
                    }
                }
            }
        }
    }

    /**
     * Does the same capture as save, without the checks or the write. getAge still updates
     * mBirthday as a side effect.
     */
    private void getContents(){
        String name = mEtInputName.getText().toString().trim();
        String age = getEditAge(mEtInputAge);
        age = removeZeroOfAge(age);
        age = getAge(age);
        String phone = mEtInputPhone.getText().toString().trim();
        String province = mTvProvince.getText().toString().trim();
        String city = mTvCity.getText().toString().trim();
        String patientIdCard = mEtPatientIdCard.getText().toString().trim();
        String medicalCard = mEtMedicalCard.getText().toString().trim();
        String diagnose = mEtInputDiagnose.getText().toString().trim();
        String mark = mEtInputMark.getText().toString().trim();

        newEditPatient(name, sexValue, age, mBirthday, phone, province, city, medicalCard, patientIdCard, diagnose,mark, mIsAttention?1:0);
    }
    private String getEditAge(EditText AgeEditText) {
        String age = AgeEditText.getText().toString().trim();
        if(age.equals("00")||age.equals("000")){
            age = "0";
        }
        return age;
    }
    /**
     * 去掉年龄前的0
     */
    private String removeZeroOfAge(String age) {
        return removeZero(age);
    }
    /**
     * Strips one leading 0 per call and recurses while more than one character remains. So "007"
     * becomes "07" and then "7", while "0" is kept.
     */
    private String removeZero(String str) {
        String returnStr = str;
        if (str != null && str.length() > 1 && str.startsWith("0")) {
            returnStr = str.substring(1);
            returnStr = removeZero(returnStr);
        }
        return returnStr;
    }

    /**
     * 如果是网站转来患者资料 则本地新建患者
     * 并且关联分组
     */
    private void createLocalPatient(){
        // Builds a fresh Patient from mEditPatient, leaving out the id taken from the host. It
        // adds the website patient from the intent when present and the chosen local group ids,
        // and MyCreatePatientRequest receives the new local id.
        CreatePatientEntity entity = new CreatePatientEntity();
        Patient mWPatient = (Patient)getActivity().getIntent().getSerializableExtra("websitePatientInfo");
        if(mWPatient !=null){
            entity.wpatient = mWPatient;
        }
        entity.g_id = mGroupIds;
        entity.patient = new Patient();
        entity.patient.setName(mEditPatient.getName());
        entity.patient.setIsAttention(mEditPatient.getIsAttention());
        entity.patient.setSex(mEditPatient.getSex());
        entity.patient.setAge(mEditPatient.getAge());
        entity.patient.setBirthday(mEditPatient.getBirthday());
        entity.patient.setPhone(mEditPatient.getPhone());
        entity.patient.setProvince(mEditPatient.getProvince());
        entity.patient.setCity(mEditPatient.getCity());
        entity.patient.setMedicalCard(mEditPatient.getMedicalCard());
        entity.patient.setPatientIdCard(mEditPatient.getPatientIdCard());
        entity.patient.setDiagnose(mEditPatient.getDiagnose());
        entity.patient.setPatientCaseRemark(mEditPatient.getPatientCaseRemark());
        entity.patient.setCtime(mEditPatient.getCtime());
        entity.patient.setSrc(mEditPatient.getSrc());
        entity.baseEntities = null;
        HelperFactory.getInstance().getDbHelper().exe(new MyCreatePatientRequest(entity));
    }

    /**
	 * Save new edit patient
	 */
	private void newEditPatient(String name2, String sexValue2, String age2, long mBirthday2,
                                String phone2, String province2, String city2, String medicalCard2,
                                String patientIdCard2, String diagnose2, String mark2, int isAttention2) {
		// Replaces mEditPatient with a new object on each call. The id comes from the host, and
		// isAttention arrives as 1 or 0.
		mEditPatient = new Patient();
		mEditPatient.setId(mIEditCaseFragment.getPatientId());
		mEditPatient.setName(name2);
		mEditPatient.setSex(sexValue2);
		mEditPatient.setAge(age2);
		mEditPatient.setBirthday(mBirthday2);
		mEditPatient.setPhone(phone2);
		mEditPatient.setProvince(province2);
		mEditPatient.setCity(city2);
		mEditPatient.setMedicalCard(medicalCard2);
        mEditPatient.setIsAttention(isAttention2);
		mEditPatient.setPatientIdCard(patientIdCard2);
		mEditPatient.setPatientCaseRemark(mark2);
		mEditPatient.setDiagnose(diagnose2);
	}

    private void editPatient() {
        // Local save: the waiting dialog stays up until MyEditCaseRequest reports.
        if(mEditPatient!=null){
            showWDialog();
            HelperFactory.getInstance().getDbHelper().exe(new MyEditCaseRequest(mEditPatient, mGroupIds));
        }
    }

    /**
     * 修改的接口
     */
    private void submmitPatient() {
        // Server save: the request carries patientCaseId, and its onSuccess mirrors the change
        // into the local copy.
        if(mEditPatient!=null){
            showWDialog();
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyEditCaseSaveAPI(this, mEditPatient, patientCaseId));
        }
    }

    private String getAge(String age) {
		// Runs only while no birthday is set, or while the birthday was derived from an earlier
		// typed age, which is then derived again from the current age.
		if (mBirthdayFromAge) {
			mBirthday = 0;
			mBirthdayFromAge = false;
		}
		if (mBirthday == 0 && (!StringUtils.isBlank(age))) {
			UtilLog.d("birthday value is none, but age has value;so calculate birth according to age ");
			try {
				// calculateBirth yields milliseconds, which are stored as seconds. The returned
				// age gains the 岁 suffix, so "35" becomes "35岁".
				mBirthday = mCreateCaseHelper.calculateBirth(age) / 1000;
				age = age + "岁";
				mBirthdayFromAge = true;
			} catch (NumberFormatException e) {
				UtilLog.e("age is not numeric");
				mBirthday = 0;
			}
		}
		return age;
	}

	/**
	 * 输入生日，自动填入年龄
	 */
	private void autoInputBirth(Patient data) {
		// The condition holds exactly when a birthday is stored. The age field then shows the
		// stored age and becomes locked.
		if (data.getBirthday() != 0 && (data.getBirthday() != 0 || !StringUtils.isBlank(data.getAge()))) {
			// date of birth
			String birthdayStr = TextHelper.getBornDate(data.getBirthday() * 1000);
			UtilLog.v("autoInputPatientInfo:birthdayLong==" + data.getBirthday()
					+ ";birthdayFormat==" + birthdayStr);
			UtilLog.v("autoInputPatientInfo:CurrentTime==" + System.currentTimeMillis());
			mTvBirthday.setText(birthdayStr);
			mBirthday = data.getBirthday();
			mBirthdayFromAge = false;
			// age
			updateAndForbidAgeInput(data.getAge());// 选择生日 禁止输入年龄
		}
	}

	private void selectBirthday() {
		if (mNowCalendar == null) {
			mNowCalendar = Calendar.getInstance();
		}
        // Opens the platform date picker with theme value 3 at mNowCalendar's date, which is
        // either the stored birthday or the last pick.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), 3, this, mNowCalendar
                .get(Calendar.YEAR), mNowCalendar.get(Calendar.MONTH), mNowCalendar.get(Calendar.DATE));
		dialog.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if(mNowCalendar == null){
            return;
        }
		// mNowCalendar changes before the check, so a rejected future date still becomes the
		// picker's next starting date.
		mNowCalendar.set(year, monthOfYear, dayOfMonth);
		long chaTime = System.currentTimeMillis() - mNowCalendar.getTimeInMillis();
		// Integer division truncates toward zero, so a date less than a second ahead is not
		// rejected: a difference of -500 ms gives 0.
		if (chaTime / 1000 < 0) {// 输入的生日比当前时间还大
			ToastUtil.longShow(R.string.toast_create_patient_tips2);
		} else {
			// A valid pick sets the age from the date, locks the age field, and stores the
			// birthday in seconds as picked rather than derived.
			updateAndForbidAgeInput(mCreateCaseHelper.calculateAge(mNowCalendar));
			mBirthday = mNowCalendar.getTimeInMillis() / 1000;
			mBirthdayFromAge = false;
			mTvBirthday.setText(TextHelper.getBornDate(mNowCalendar.getTimeInMillis()));
		}

	}

	/**
	 * 选择生日 禁止输入年龄
	 */
	private void updateAndForbidAgeInput(String string) {
		// Applies the helper's filter for length 8 and makes the field non-focusable, so once a
		// birthday exists the age can no longer be typed.
		mEtInputAge.setFilters(mCreateCaseHelper.getInputFilter(8));
		mEtInputAge.setText(string);
		mEtInputAge.setFocusable(false);
	}

    /**
     * Shared by the text fields, so any text change after the listeners are attached marks the
     * form as edited.
     */
    class MyTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s!=null){
                mIsInputContent = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    public void showCancelDialog(){
        final DialogHorizontalButton dialog = Dialog.getDialogHorizontalButton();
        // The left button and back only dismiss the dialog, and back is consumed. The right button
        // closes the screen without saving.
        dialog.setButtonOne(TextHelper.getString(R.string.dialog_cancel_new)).setButtonTwo(TextHelper.getString(R.string.dialog_ok_new)).setContent(TextHelper.getString(R.string.dialog_edit_case_cancel_content_new)).setDPosition(1).setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View view) {
                switch (view.getId()) {
                    case R.id.tv_dialog_horizontal_left:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    case R.id.tv_dialog_horizontal_right:
                        getActivity().finish();
                        break;
                }
            }

            @Override
            public boolean onKeyBack() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                return true;
            }
        }).showD();
    }
	private void showWDialog() {
		// One waiting dialog is created lazily and reused. dismissWDialog does nothing when none
		// was created.
		if (mDialogWaiting == null) {
			mDialogWaiting = Dialog.getDialogWaiting();
		}
		mDialogWaiting.setContent(TextHelper.getString(R.string.dialog_mode1)).showD();
	}
	private void dismissWDialog() {
		if (mDialogWaiting != null) {
			mDialogWaiting.dismiss();
		}
	}

    public void onEvent(GroupsEvent callBack) {
        UtilLog.d("onEvent: select groups callBack ;ct=="+System.currentTimeMillis());
        // Replaces the local group ids with the picked ones and marks the form edited. A non-empty
        // name string has its commas turned into 、 and its first and last characters removed, as
        // with initGroup's bracketed list.
        mGroupIds.clear();
        mGroupIds.addAll(callBack.getGroupsId());
        mGroupName = callBack.getGroupsName();
        mIsInputContent = true;
        if(mGroupName != null&&mGroupName.length()>0){
            mGroupName = mGroupName.replace(",", "、");
            mGroupName = mGroupName.substring(1,mGroupName.length()-1);
        }
        mTVSelectGroup.setText(mGroupName);
    }

    @Override
    public void getStringNameSelect(String selectString) {
        // 按“-”拆分为省和市
        if (StringUtils.isNotBlank(selectString)) {
            // Splits on runs of '-', so "A-B" and "A--B" both give province A and city B.
            mTvProvince.setText(selectString.split("[-]+")[0]);
            mTvCity.setText(selectString.split("[-]+")[1]);
        }
    }

    class MyGetPatientRequest extends GetPatientRequest {

        public MyGetPatientRequest(long pid) {
            super(pid);
        }

        @Override
        public void onCallBack(PatientAndGroupEntity patientAndGroupEntity) {
            UtilLog.d("onCallBack: ct"+System.currentTimeMillis());
            // Hands the loaded patient and groups to initView. Errors are only logged and passed
            // on.
            initView(patientAndGroupEntity.patient, patientAndGroupEntity.patientGroupList);
        }

        @Override
        public void onError(DbError error) {
            UtilLog.e("error: " + error.msg + ";ct==" + System.currentTimeMillis());
            super.onError(error);
        }
    }
    class MyEditCaseRequest extends EditCaseRequest {
        public MyEditCaseRequest(Patient patient, List<Long> newGId) {
            super(patient, newGId);
        }

        @Override
        public void onCallBack(Patient patient) {
            dismissWDialog();
            // On success, posts EditCaseEvent, sets result code 3, flags local case data as
            // changed, then closes the screen.
            HelperFactory.getInstance().eventPost(new EditCaseEvent(true));
            getActivity().setResult(3);
            LocalPatientCaseUtil.setIsDataChanged(true);
            getActivity().finish();
            ToastUtil.longShow("保存成功");
        }

        @Override
        public void onError(DbError error) {
            dismissWDialog();
            // When the conflict dialog handles the error, the screen stays open. Otherwise a
            // failure toast is shown and the screen closes.
            if (!AvoidSynConflictDialog.showAvoidSynConflictDialog(error)) {
                ToastUtil.longShow("保存失败");
                getActivity().finish();
                UtilLog.e("error: " + error.msg + ";ct=="+System.currentTimeMillis());
                super.onError(error);
            }
        }

    }

    /**
     * 保存修改内容到服务端用户患者资料表
     */
    public class MyEditCaseSaveAPI extends AbsAPIRequestNew<EditCaseFragment,PatientInfosEntity> {
         /**
          * Kept so onSuccess can return the phone in the result intent.
          */
         String phone;

        public MyEditCaseSaveAPI(EditCaseFragment reference,Patient patient,String pid) {
            super(reference);
            this.phone = patient.getPhone();
            putParams("patientCaseId",pid);
            putParams("name",patient.getName());
            putParams("isAttention",patient.getIsAttention()+"");
            // Sex is sent as 0 for 男, 1 for 女 and 2 otherwise, for example when sexValue is empty.
            String sex = "2";
            if("男".equals(patient.getSex())){
                sex = "0";
            }else if("女".equals(patient.getSex())){
                sex = "1";
            }
            putParams("sex",sex);
            // The age parameter carries the birthday in seconds, not the age text.
            putParams("age",patient.getBirthday()+"");
            putParams("province",patient.getProvince());
            putParams("city",patient.getCity());
            putParams("phone",patient.getPhone());
            putParams("patientIdCard",patient.getPatientIdCard());
            putParams("medicalCard",patient.getMedicalCard());
            putParams("diagnose",patient.getDiagnose());
            putParams("mark",patient.getPatientCaseRemark());
            // groupList is the JSON array of server group ids as they stand when the request is
            // built, such as ["12","15"].
            putParams("groupList",new Gson().toJson(groupIdsServerList));
        }

        @Override
        public Class<PatientInfosEntity> getClazz() {
            return PatientInfosEntity.class;
        }
        @Override
        public String getApi() {
            return "patientcasediscussion_submitPatientInfo";
        }

        @Override
        public void onSuccess(EditCaseFragment editCaseFragment, PatientInfosEntity patientInfosEntity) {

            // Mirrors the edit into the local copy, and MyEditCaseSaveDB's callback closes the
            // screen. RESULT_OK with the phone is set here.
            HelperFactory.getInstance().getDbHelper().exe(new MyEditCaseSaveDB());


            Intent intent = new Intent();
            intent.putExtra("phone",phone);
            if(getActivity()!=null) {
                getActivity().setResult(Activity.RESULT_OK,intent);
            }
        }
        @Override
        public void onError(EditCaseFragment editCaseFragment, int errorCode, String msg) {
            // A failure leaves the screen open, in error status.
            dismissWDialog();
            editCaseFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            editCaseFragment.defaultErrorHandle(errorCode, msg);
        }
    }

    private void showTalkDialog(EditText inputContent){
        FlyTekUtil.showDialog(getActivity(),inputContent);
    }

    class MyCreatePatientRequest extends CreatePatientRequest {

        public MyCreatePatientRequest(CreatePatientEntity createPatientEntity) {
            super(createPatientEntity);
        }

        @Override
        public void onCallBack(Long patientId) {
            dismissWDialog();
            ToastUtil.longShow("保存成功");
            Intent intent = new Intent();
            intent.putExtra("patientId", patientId);
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
        }

        @Override
        public void onError(DbError error) {
            dismissWDialog();
            ToastUtil.longShow("保存失败");
            getActivity().finish();
            UtilLog.e("error: " + error.msg + ";ct=="+System.currentTimeMillis());
            super.onError(error);
        }

    }

    class MyEditCaseSaveDB extends BaseRequest<Boolean> {

        @Override
        public void onCallBack(Boolean b) {
            dismissWDialog();
            getActivity().finish();
        }

        @Override
        public void run() {
            // Looks up the local copy by its server id, patientCaseId. When there is none, nothing
            // is mirrored.
            Patient mPatient = getDaoSession().getPatientDao().queryBuilder().where(PatientDao.Properties.Sid.eq(patientCaseId)).unique();
            if (mPatient == null) {
                post(true);
            } else {
                mPatient.setName(mEditPatient.getName());
                mPatient.setIsAttention(mEditPatient.getIsAttention());
                mPatient.setBirthday(mEditPatient.getBirthday());
                mPatient.setDiagnose(mEditPatient.getDiagnose());
                mPatient.setProvince(mEditPatient.getProvince());
                mPatient.setCity(mEditPatient.getCity());
                mPatient.setPatientIdCard(mEditPatient.getPatientIdCard());
                mPatient.setMedicalCard(mEditPatient.getMedicalCard());
                mPatient.setSex(mEditPatient.getSex());
                mPatient.setAge(mEditPatient.getAge());
                mPatient.setPatientCaseRemark(mEditPatient.getPatientCaseRemark());
                mPatient.setPhone(mEditPatient.getPhone());
                getDaoSession().getPatientDao().update(mPatient);
                //先查询一遍然后删除
                List<Ref> refList = getDaoSession().getRefDao().queryBuilder().where(RefDao.Properties.Pid.eq(mPatient.getSid())).list();
                for(Ref ref:refList){
                    getDaoSession().getRefDao().delete(ref);
                }
                for(String groupSid:groupIdsServerList){
                    Ref ref = new Ref();
                    ref.setGid(groupSid);
                    ref.setLocal_pid(mPatient.getId());
                    ref.setPid(mPatient.getSid());
                    PatientGroup group = getDaoSession().getPatientGroupDao().queryBuilder().where(PatientGroupDao.Properties.Sid.eq(groupSid)).unique();
                    if(group!=null){
                        ref.setLocal_gid(group.getId());
                    }
                    getDaoSession().getRefDao().insert(ref);
                }
                post(true);
            }
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            dismissWDialog();
            getActivity().finish();
        }
    }
}
