/*
 * Shows one patient's case inside a parent ExplorPatientCaseActivity. A list header holds the
 * name, sex, group, region, source, diagnosis/remark and attention state, and the rows below it
 * are the patient's courses. The patient id comes from the PATIENTE_HISTORY_HEAD preferences, or
 * from the parent's intent id when that value is 0. Each onResume reloads the patient through
 * initData and then rebuilds the course adapter through loadViewContent. Header clicks toggle
 * attention, switch the course flag or open the basic-information screen, while onClick handles
 * group change, deletion through a confirm dialog, and adding a course through the parent.
 */
package com.selvotec.android.doctor.activity.outpatient.explor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.PreferenceUtils;
import com.android.comm.utils.TextUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.SelectGroupActivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsBasicInformationActivity;
import com.selvotec.android.doctor.adapter.patientsmanage.PatientDiseaseListAdapter;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Several methods cast getParent() to ExplorPatientCaseActivity, so this screen must be hosted by
 * that activity or those calls throw ClassCastException.
 */
public class ShowPatientCaseActivity extends ProfileActivity implements View.OnClickListener {
	Patient mPatient;
	boolean isAttention = true;
	RelativeLayout ry_PatientsBasicInformation;
	LinearLayout ly_PatientsDiseaseInformation;
	TextView name, group, tv_patient_diagnose_and_bz,sex, provience,
			patient_source; // 姓名 所属组 诊断/备注 性别 城市 数据来源
	TextView add_disease;

	ImageView iv_show_patient_content;

	/**
	 * Id used by every Patient.find call here; 0 is the preference default when no id was stored.
	 */
	int patientId;
	int courseID;
	SelvotecDialog dialogContent;
	RelativeLayout rl_bcxx_show;
	/**
	 * Passed to getPatientCourseList to choose which courses are returned, and used by setDrawable
	 * to pick the arrow icon.
	 */
	boolean state_show_patient_content;
	LinearLayout show_patient_content;
	LinearLayout show_patient_content_bottom;
	ListView lv_show_patient_content;
	TextView tv_bcxx_show;
	RelativeLayout rl_listfoot;

	/**
	 * Inflated once in init and added as the ListView header; all header TextViews are looked up
	 * inside it rather than in the activity layout.
	 */
	View lv_item_patient_info;// 标头
	private SharedPreferences preferences;
	RelativeLayout rl_attention;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mIsFinishing comes from ProfileActivity; when it is set, no views are built and no
		// listeners are registered.
		if (!mIsFinishing) {
			init();

		}

	}

	private void init() {
		// Reset before the setDrawable call below, so the arrow always starts with the icon for
		// false.
		state_show_patient_content = false;
		setChildContentView(R.layout.show_patient_case_layout);
		preferences = getSharedPreferences("PATIENTE_HISTORY_HEAD",
				MODE_PRIVATE);

		// initData reads this key again on each resume and applies the parent fallback, so this
		// early value only holds until then.
		patientId = preferences.getInt("PATIENT_ID", 0);

		courseID = preferences.getInt("courseID", 0);

		lv_show_patient_content = (ListView) findViewById(R.id.lv_show_patient_content);
		rl_listfoot = (RelativeLayout) View.inflate(this,
				R.layout.item_patient_list_foot_del, null);
		lv_item_patient_info = View.inflate(this, R.layout.item_patient_info,
				null);
		name = (TextView) lv_item_patient_info.findViewById(R.id.tv_patient_name);// 姓名
		group = (TextView) lv_item_patient_info.findViewById(R.id.tv_patient_group);// 所属组
		tv_patient_diagnose_and_bz =(TextView) lv_item_patient_info.findViewById(R.id.tv_patient_diagnose_and_bz );// 诊断备注
		sex = (TextView) lv_item_patient_info.findViewById(R.id.tv_patient_sex);// 性别
		provience  =(TextView) lv_item_patient_info.findViewById(R.id.tv_patient_province);// 城市
		patient_source = (TextView) lv_item_patient_info.findViewById(R.id.tv_patient_ly);// 数据来源
		ry_PatientsBasicInformation = (RelativeLayout) lv_item_patient_info
				.findViewById(R.id.ry_PatientsBasicInformation);
		iv_show_patient_content = (ImageView) lv_item_patient_info//患者资料的 箭头开关
				.findViewById(R.id.iv_show_patient_content);
		add_disease = (TextView) lv_item_patient_info
				.findViewById(R.id.add_disease);
		
		rl_bcxx_show = (RelativeLayout) lv_item_patient_info//病程总的
				.findViewById(R.id.rl_bcxx_show);
		 
		ly_PatientsDiseaseInformation = (LinearLayout) lv_item_patient_info
				.findViewById(R.id.ly_PatientsDiseaseInformation);
		add_disease.setVisibility(View.GONE);

		show_patient_content = (LinearLayout) findViewById(R.id.show_patient_content);
		// Header and footer are attached here, before any adapter is set in onResume; older
		// Android versions require addHeaderView to come before setAdapter.
		lv_show_patient_content.addHeaderView(lv_item_patient_info);
		lv_show_patient_content.addFooterView(rl_listfoot);
		show_patient_content_bottom = (LinearLayout) findViewById(R.id.show_patient_content_bottom);

		rl_attention = (RelativeLayout) lv_item_patient_info
				.findViewById(R.id.rl_attention);
		lv_item_patient_info.findViewById(R.id.rl_attention)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {
						List<Object> list = new ArrayList<>();
						list.add(paramView);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/doctor/activity/outpatient/explor/ShowPatientCaseActivity$1", "onClick",
								"onClick(Landroid/view/View;)V");
						// 0 means not marked, and any other value counts as attention, the same
						// test patientIsAttention uses.
						int i = mPatient.getIsAttention();
						if (i == 0) {
							new PatientCaseSvc(getApplicationContext())
									.markAttention(mPatient);
							showTip("您已重点关注此患者");
						} else {
							new PatientCaseSvc(getApplicationContext())
									.markNotAttention(mPatient);
							showTip("您已取消关注此患者");
						}

						// Labels are looked up under the clicked rl_attention view, so
						// tv_choose_general and tv_choose_focus must sit inside it.
						patientIsAttention(paramView);
					}
				});

		setDrawable(iv_show_patient_content, state_show_patient_content);
		iv_show_patient_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/outpatient/explor/ShowPatientCaseActivity$2", "onClick",
						"onClick(Landroid/view/View;)V");

				// Both branches flip the flag, redraw the arrow, clear the bottom container and
				// rebuild the list adapter with the new flag.
				if (state_show_patient_content) {
					state_show_patient_content = false;
					setDrawable(iv_show_patient_content,
							state_show_patient_content);

					show_patient_content_bottom.removeAllViews();
					showBottom_listview();
				} else {

					state_show_patient_content = true;
					setDrawable(iv_show_patient_content,
							state_show_patient_content);
					show_patient_content_bottom.removeAllViews();
					showBottom_listview();
				}

			}
		});
		ry_PatientsBasicInformation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				List<Object> list = new ArrayList<>();
				list.add(paramView);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/outpatient/explor/ShowPatientCaseActivity$3", "onClick",
						"onClick(Landroid/view/View;)V");
				Intent intent = new Intent(ShowPatientCaseActivity.this,
						PatientsBasicInformationActivity.class);
				// The patient is fetched again by id at click time; putExtra accepts it only
				// because Patient is Parcelable or Serializable.
				Patient patient = Patient.find(patientId);
				intent.putExtra("patient", patient);
				startActivity(intent);

			}
		});

	}

	/**
	 * true selects icon_patient_case_zx and false selects icon_patient_case_dx.
	 */
	public void setDrawable(ImageView view, boolean sta) {

		Drawable d;
		if (sta) {
			d = getResources().getDrawable(R.drawable.icon_patient_case_zx);
		} else {
			d = getResources().getDrawable(R.drawable.icon_patient_case_dx);
		}
		view.setImageDrawable(d);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// initData runs first so the patientId fallback is applied before loadViewContent builds
		// the list from it.
		initData();
		loadViewContent();
		((ExplorPatientCaseActivity) getParent())
				.setTitle(getString(R.string.explor_patient_case));
	}

	@Override
	protected void onPause() {
		// 停止播放声音
		setStopPlay();
		super.onPause();
	}

	/**
	 * 停止播放声音
	 */
	private void setStopPlay() {
		AudioPlayUtil.getInstance().stopPlay();

	}

	/**
	 * Replaced by showBottom, by initData when there is no diagnosis, and by showBottom_listview;
	 * getLayout reads it by index, so it must hold the list showBottom has just filled.
	 */
	List<PatientCourse> pcList;

	/**
	 * For each course, inflates a row, gives its inner container a unique id and adds a
	 * PatientCourseDetailFragment into it. The view must be in the hierarchy before the
	 * transaction runs, since the fragment manager finds its container by id.
	 */
	private void showBottom() {
		Patient patient = Patient.find(patientId);

		if (patient != null) {

			pcList = patient.getPatientCourseList(state_show_patient_content);
			int size_pcList = pcList.size();
			int max = size_pcList;
			for (int i = 0; i < max; i++) {

				LinearLayout linearLayout;

				View layout = getLayout(i);
				int id;
				// For example, the third course (i = 2) gets container id 10002.
				id = i + 10000;

				linearLayout = (LinearLayout) layout
						.findViewById(R.id.ll_show_item);
				linearLayout.setId(id);
				show_patient_content_bottom.addView(layout);
				// 为每个病程放置详情fragment

				getSupportFragmentManager()
						.beginTransaction()
						.add(linearLayout.getId(),

								FragmentShowPagtientSupport.PatientCourseDetailFragment
										.newInstance(pcList.get(i)))
						.commitAllowingStateLoss();

			}
		}

	}

	/**
	 * Builds one course row: the title is "typeDesc occurDate" joined by a space, and the remark
	 * text is set only when it is non-empty, otherwise the layout default stays.
	 */
	private View getLayout(int number) {

		LinearLayout faceReserveLayout = (LinearLayout) LayoutInflater.from(
				this).inflate(R.layout.fragment_patient_show_item_add, null);
		LinearLayout show_remark = (LinearLayout) faceReserveLayout
				.findViewById(R.id.ll_show_remark);// 病程备注
		TextView tv_show_item_title = (TextView) faceReserveLayout
				.findViewById(R.id.tv_show_item_title);// 病程类型和日期
		TextView tv_show_item_remark = (TextView) faceReserveLayout
				.findViewById(R.id.tv_show_item_remark);// 病程备注
		String remark = pcList.get(number).getRemark();

		// 有备注才显示
		if (remark != null && remark.length() > 0) {
			tv_show_item_remark.setText(remark);
		}
		tv_show_item_title.setText(pcList.get(number).getTypeDesc() + " "
				+ pcList.get(number).getOccurDate());

		return faceReserveLayout;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		SharedPreferences preferences = getSharedPreferences(
				"PATIENTE_HISTORY_HEAD", MODE_PRIVATE);
		patientId = preferences.getInt("PATIENT_ID", 0);
		UtilLog.i(TAG, "PATIENT_ID:" + patientId);
		// 0 is the default when no id was stored, so the parent's intent id is used instead.
		if (patientId == 0) {
			patientId = ((ExplorPatientCaseActivity) getParent())
					.getIntentPatientID();
		}
		mPatient = Patient.find(patientId);

		if (mPatient != null) {
			// A patient without a group leaves the parent's group id as it is and shows no group.
			String groupName = null;
			if (mPatient.getPatientGroup() != null) {
				((ExplorPatientCaseActivity) getParent()).setGroupID(mPatient
						.getPatientGroup().getId());// 给父Activity设置分组ID
				groupName = mPatient.getPatientGroup().getName();
			}
			appendString(name, mPatient.getName());// 姓名
			appendString(sex, TextUtil.getSex(mPatient.getSex()));
			UtilLog.i(TAG, "Groupname:" + groupName);
			appendString(group, groupName);// 所属组

			// 诊断备注
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("我的诊断/备注：");
				if (StringUtils.isNotEmpty( mPatient.getDiagnose())) {
					stringBuilder.append(mPatient.getDiagnose() );
					ly_PatientsDiseaseInformation.setVisibility(View.VISIBLE);
				}else{
					
					// With no diagnosis, the course list is loaded with the current flag, and the
					// course-info row is hidden when that list is null or empty.
					pcList = mPatient.getPatientCourseList(state_show_patient_content);
					
					if (pcList== null || pcList.size() <1) {
						rl_bcxx_show.setVisibility(View.GONE);
					}
				}
				
				
				appendString(tv_patient_diagnose_and_bz, stringBuilder
						.toString());// 诊断备注
				// 地区
			String province = StringUtils.defaultString(mPatient.getProvince());
			String city = StringUtils.defaultString(mPatient.getCity());
			String provience;
			// Province and city are compared with equals; a missing one is read as empty. Equal
			// values are shown once; for example "X" and "X" give "X", while "X" and "Y" give "X
			// Y" with two spaces.
			if (province.equals(city)) {
				provience = province;
			} else {
				provience = province + "  " + city;
			}
			appendString(this.provience,provience);// 城市

			// 诊断备注
			String str_diagnose_and_bz = "";

			// Joins diagnosis and remark with a comma: "A" and "B" give "A,B", a remark "B" alone
			// gives "B", and both empty give "", which hides the section.
			if (StringUtils.isNotEmpty(mPatient.getDiagnose() )) {
				str_diagnose_and_bz = mPatient.getDiagnose();
			}
			if (StringUtils.isNotEmpty(mPatient.getRemark() )) {
				if (StringUtils.isNotEmpty(str_diagnose_and_bz)) {
					str_diagnose_and_bz = str_diagnose_and_bz + ",";
				}
				str_diagnose_and_bz = str_diagnose_and_bz + mPatient.getRemark();
			}
			if (StringUtils.isEmpty(str_diagnose_and_bz)) {// 没有诊断和备注则隐藏
				ly_PatientsDiseaseInformation.setVisibility(View.GONE);
			}else{
				ly_PatientsDiseaseInformation.setVisibility(View.VISIBLE);
			}
			appendString(tv_patient_diagnose_and_bz, "我的诊断/备注："+str_diagnose_and_bz);// 诊断备注
			// 数据来源
			appendString(patient_source , mPatient.getSourceDesc());
			// The whole header view is passed, so the label lookup searches every child of the
			// header.
			patientIsAttention(lv_item_patient_info);// 是否是重点关注
			// 病程到底有没有
			if (mPatient.hasPatientCourse()) {
				iv_show_patient_content.setVisibility(View.VISIBLE);
			} else {
				iv_show_patient_content.setVisibility(View.GONE);
			}

			iv_show_patient_content.setVisibility(View.GONE);
		}

	}

	/**
	 * Forces the flag to true and rebuilds the adapter, so each resume lists courses for true
	 * whatever the arrow was toggled to before.
	 */
	private void loadViewContent() {
		UtilLog.i(TAG, "loadViewContent patientId:" + patientId);
		state_show_patient_content = true;
		showBottom_listview();

	}

	/**
	 * Replaces the text instead of appending to it; a null string shows as empty.
	 */
	private void appendString(TextView text, String string) {
		text.setText(string);
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/doctor/activity/outpatient/explor/ShowPatientCaseActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		// Dispatches on the clicked view id; any other id falls through to default and does
		// nothing.
		switch (v.getId()) {
		// 选择分组
		case R.id.change_group_View:
			Intent in = new Intent(ShowPatientCaseActivity.this,
					SelectGroupActivity.class);
			in.putExtra("from", "ShowPatientCaseActivity");
			// The group extra is added only when the patient has a group, so the receiver must
			// cope with it being absent.
			if (mPatient.getPatientGroup() != null)
				in.putExtra("group", mPatient.getPatientGroup().getId());
			in.putExtra("patientid", mPatient.getId());
			startActivity(in);
			break;
		// 删除病历
		case R.id.del_patient_case_btn:
			// Only opens the confirmation; the deletion itself happens in onDialogRightClick.
			showDialog("将在本地和云端删除该病历所有信息及附件，确定删除吗？");
			break;
		// 添加病程
		case R.id.add_patient_course_btn:
			((ExplorPatientCaseActivity) getParent()).setApendCourseState();
			break;

		default:
			break;
		}

	}

	/**
	 * 弹出对话框
	 */
	private void showDialog(String content) {
		// Keys read by SelvotecDialog: an empty title, cancel on the left, confirm on the right
		// tagged "modify", and the message.
		Bundle args = new Bundle();
		args.putString("title", "");
		args.putString("left", "取消");
		args.putString("right", "确定");
		args.putString("rightTag", "modify");
		args.putString("content", content);
		dialogContent = SelvotecDialog.newInstance(args);
		dialogContent.show(getSupportFragmentManager(), getString(R.string.app_name));
	}

	/**
	 * Left button: closes the dialog and changes no data.
	 */
	public void onDialogLeftClick(final View v) {
		dialogContent.dismiss();
		UtilLog.i(TAG, "onDialogLeftClick");
	}

	/**
	 * Right button: deletes mPatient through PatientCaseSvc, then lets the parent react through
	 * onDelateAction.
	 */
	public void onDialogRightClick(final View v) {
		UtilLog.i(TAG, "onDialogRightClick");

		new PatientCaseSvc(this).deletePatient(mPatient);

		((ExplorPatientCaseActivity)getParent()).onDelateAction();
	}

	/**
	 * A missing patient yields an empty list, so the adapter is not given null in that case; a new
	 * adapter replaces the old one on each call.
	 */
	public void showBottom_listview() {

		Patient patient = Patient.find(patientId);
		if (patient == null) {
			pcList = new ArrayList<PatientCourse>();
		} else {
			pcList = patient.getPatientCourseList(state_show_patient_content);
		}
		PatientDiseaseListAdapter listAdapter = new PatientDiseaseListAdapter(this, pcList);
		lv_show_patient_content.setAdapter(listAdapter);

	}

	/**
	 * patient是否是重点关注
	 * 
	 * @param convertView
	 */
	private void patientIsAttention(View convertView) {

		TextView tv_choose_general = (TextView) convertView
				.findViewById(R.id.tv_choose_general);
		TextView tv_choose_focus = (TextView) convertView
				.findViewById(R.id.tv_choose_focus);

		// Exactly one of the two labels is visible: general when the value is 0, focus for any
		// other value.
		if (mPatient.getIsAttention() == 0) {
			tv_choose_general.setVisibility(View.VISIBLE);
			tv_choose_focus.setVisibility(View.GONE);
		} else {
			tv_choose_general.setVisibility(View.GONE);
			tv_choose_focus.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 返回按键
	 */
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Runs for any key code, since paramInt is not checked; the boolean result is ignored and
		// super always handles the key.
		checkIsMainOutPatient();

		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	/**
	 * 检查是否从门诊跳转而来，是则清除标记并关闭当前页面
	 */
	public boolean checkIsMainOutPatient() {
		boolean result = false;
		// The key defaults to 0 when absent, and only the exact value 0x1234 triggers the branch.
		int request = PreferenceUtils.getPrefInt(this, "sp_newstate_key", 0);
		if (request == 0x1234) {
			UtilLog.i(TAG, "checkIsMainOutPatient   返回    MainOutPatientActivity");
			UtilLog.e(
					TAG,
					"========================before ==="
							+ PreferenceUtils.getPrefInt(this,
									"sp_newstate_key", 0));
			// The key is removed so the next check reads the default 0 and does not finish again;
			// the "after" log shows this.
			PreferenceUtils.removeAnyKey(this, "sp_newstate_key");
			UtilLog.e(
					TAG,
					"========================after ==="
							+ PreferenceUtils.getPrefInt(this,
									"sp_newstate_key", 0));
			// Closes only this screen, and returns true so callers know it finished.
			finish();
			result = true;
		}
		return result;
	}
}
