/*
 * Shows a doctor's patient groups in one of three modes, chosen by the intent's "type" extra:
 * "all", "importent" or "myPatient". If the mode has no groups, an empty-state layout is shown
 * instead of the list. Otherwise initView sets up the list and title, and setData fills mList from
 * PatientGroup queries and binds the adapter for that mode. Tapping a group opens its patients.
 * Long-pressing a group, or the create-group action, opens a SelvotecDialogContent;
 * onDialogRightClick validates the entered name, saves it through PatientGroupSvc and reloads with
 * setData.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.dialog.SelvotecDialogContent;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.CreateNewCaseActivity;
import com.selvotec.android.doctor.adapter.patientsmanage.PatientsListAllAdapter;
import com.selvotec.android.doctor.adapter.patientsmanage.PatientsListFocusAdapter;
import com.selvotec.android.doctor.adapter.patientsmanage.PatientsListMyPatientAdapter;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.selvotec.android.doctor.entity.PatientGroupSvc;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PatientsListActivity extends ProfileLogicListActivity {
	private ListView listView;

	private PatientsListAllAdapter patientAllAdapter;
	private PatientsListFocusAdapter patientFocusAdapter;
	private PatientsListMyPatientAdapter myPatitentAdapter;
	/**
	 * Rebuilt on every setData call and passed to the current adapter; both list listeners index
	 * into it by row position.
	 */
	private List<Object> mList;
	private TextView tv_title;
	private TextView group_title_tv;
	private TextView create_new_group;
	/**
	 * Set by showCreateDialog or showUpdateDialog and read by the dialog button handlers, so a
	 * dialog must have been shown before either handler runs.
	 */
	SelvotecDialogContent dialogContent;
	String groupName;
	/**
	 * Limit in GBK bytes, not characters: a CJK character takes 2 bytes, so 10 CJK characters (20
	 * bytes) pass and 11 (22 bytes) are rejected.
	 */
	int max_length=20;
	/**
	 * Id of the last long-pressed group; only the modify branch of onDialogRightClick reads it.
	 */
	private int groupId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Skips the reload only when the type is "myPatient" and no type-1 group exists, because
		// then initView showed the empty layout without a list. For "all" and "importent" with no
		// data, setData's null checks on the header views stop it instead.
		if (!(getIntent().getExtras().getString("type").equals("myPatient")&&getIntent().getExtras().getString("type")!=null)||PatientGroup.findAllByType(1).size()!=0) {
			setData();
		}

	}

	public void initView() {
		// In every mode the full list is set up only when the mode's query finds at least one
		// group; otherwise a static empty-state layout is used and init() is not called, so
		// listView and the header views stay null.
		if (getIntent().getExtras().getString("type").equals("all")) {
			if (PatientGroup.queryAllCount() > 0) {
				UtilLog.i(TAG, "queryAllCount");
				setContentView(R.layout.activity_patients_list);
				init();
				InitTitle();
				setData();
			} else {
				setContentView(R.layout.activity_no_patients_manage);
				TextView no_patient_btn = (TextView) findViewById(R.id.no_patient_btn);
				no_patient_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);
						Intent intent = new Intent(PatientsListActivity.this,CreateNewCaseActivity.class);
						startActivity(intent);
					}
				});
			}
		} else if (getIntent().getExtras().getString("type").equals("importent")) {
			if (PatientGroup.findAllByAttetion().size() > 0) {
				setContentView(R.layout.activity_patients_list);
				init();
				InitTitle();
				setData();
			} else {
				setContentView(R.layout.activity_no_focus_patient);
			}
		} else if (getIntent().getExtras().getString("type").equals("myPatient")) {
			if (PatientGroup.findAllByType(1).size() > 0) {
				setContentView(R.layout.activity_patients_list);
				init();
				InitTitle();
				setData();
			} else {
				setContentView(R.layout.activity_no_focus_patient);
				TextView no_patient_tv=(TextView) findViewById(R.id.no_patient_tv);
				no_patient_tv.setText("暂无我收藏的病历");
				
			}
		}
		// Looked up after the branches so the field is also set when an empty-state layout was
		// chosen.
		tv_title=(TextView) findViewById(R.id.tv_title);
	}

	public void init() {
		group_title_tv = (TextView) findViewById(R.id.group_title_tv);
		create_new_group = (TextView) findViewById(R.id.create_new_group);
		tv_title = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				PatientGroup group = (PatientGroup) mList.get(position);
				// groupId is stored even for the last row, which then returns false before any
				// dialog opens.
				groupId = group.getId();
				// the last group cannot be renamed
				if (position == mList.size() - 1) {
					return false;
				}
				showUpdateDialog(group.getName());
				return true;
			}

		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards the cast below against positions outside mList, for example a row that is
				// not backed by the list.
				if(position>=0&&position<mList.size()){
					PatientGroup group = (PatientGroup) mList.get(position);
					String groupid = group.getId() + "";
					System.out.println("=================groupid:" + groupid);
					// "0" is sent for the "all" mode and "2" for the other two modes.
					String memberType = "0";
					if (getIntent().getExtras().getString("type").equals("all")) {
						memberType = 0 + "";
					} else {
						memberType = 2 + "";
					}
					String title = group.getName();
					// "myPatient" rows open SearchAllListActivity with the group id under two
					// keys. The other modes open TeamDynamicList and differ only in their marker
					// extra and title.
					if(getIntent().getExtras().getString("type").equals("myPatient")){
						Intent intent=new Intent(PatientsListActivity.this,SearchAllListActivity.class);
						intent.putExtra("localGroupId", groupid);
						intent.putExtra("groupId", groupid);
						intent.putExtra("memberType", memberType);
						intent.putExtra("title", title);
						intent.putExtra("menzhen", "menzhen");
						startActivity(intent);
					}else if (getIntent().getExtras().getString("type").equals("importent")) {
						Intent intentAttention = new Intent(PatientsListActivity.this, TeamDynamicList.class);
						intentAttention.putExtra("groupId", groupid);
						intentAttention.putExtra("memberType", memberType);
						intentAttention.putExtra("title", title);
						intentAttention.putExtra("attention", "attention");
						startActivity(intentAttention);
					} else {
						Intent intentAll = new Intent(PatientsListActivity.this, TeamDynamicList.class);
						intentAll.putExtra("groupId", groupid);
						intentAll.putExtra("memberType", memberType);
						// The title carries the member count, e.g. a group "A" with count 5 gives
						// "A(5人)".
						intentAll.putExtra("title", title + "(" + group.getCount() + "人)");
						intentAll.putExtra("all", "all");
						startActivity(intentAll);
					}
				}
			}
		});

	}

	public void setData() {
		// A new list each call, so reloading after a create or rename replaces the rows instead of
		// appending to them.
		mList = new ArrayList<Object>();
		String type = getIntent().getExtras().getString("type");
		if (type.equals("all")) {
			// These views exist only after init() ran on the list layout. With an empty-state
			// layout both are null, and the whole reload is skipped.
			if (create_new_group != null && group_title_tv != null) {
				create_new_group.setVisibility(View.VISIBLE);
				mList.addAll(PatientGroup.findAll());
				patientAllAdapter = new PatientsListAllAdapter(this, mList, null);
				listView.setAdapter(patientAllAdapter);
				patientAllAdapter.notifyDataSetChanged();
				// The header count comes from a separate Patient count query for each mode, not
				// from summing the group rows.
				group_title_tv.setText("共有患者" + Patient.queryAllCount() + "人");
			}
		} else if (type.equals("importent")) {
			if (create_new_group != null && group_title_tv != null) {
				create_new_group.setVisibility(View.GONE);
				mList.addAll(PatientGroup.findAllByAttetion());
				patientFocusAdapter = new PatientsListFocusAdapter(this, mList, null);
				listView.setAdapter(patientFocusAdapter);
				patientFocusAdapter.notifyDataSetChanged();
				group_title_tv.setText("共有患者" + Patient.queryAttentionCount() + "人");
			}
		} else if (type.equals("myPatient")){
			if (create_new_group != null && group_title_tv != null) {
				create_new_group.setVisibility(View.GONE);
				mList.addAll(PatientGroup.findAllByType(1));
				myPatitentAdapter=new PatientsListMyPatientAdapter(this, mList, null);
				listView.setAdapter(myPatitentAdapter);
				myPatitentAdapter.notifyDataSetChanged();
				group_title_tv.setText("共有患者" + Patient.queryMenZhenCount() + "人");
			}
		}

	}
	public void InitTitle() {
		String	title = getIntent().getExtras().getString("title");
		// The title comes straight from the intent's "title" extra; no default is applied.
		tv_title.setText(title);
	}
	

	public void onCreateGroup(View v) {
		showCreateDialog();
	}

	/**
	 * Returns true only for a non-empty name of at most 50 characters; otherwise it shows a
	 * centred toast and returns false.
	 */
	public boolean checkContent(String group) {
		boolean	result = false;
		if (group.length() > 50) {
			Toast t=Toast.makeText(PatientsListActivity.this, "分组名称过长", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, -100);
			t.show();
		} else if (group.equals("")) {
			Toast t=Toast.makeText(PatientsListActivity.this, "分组名称不能为空", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, -100);
			t.show();
		} else {
			result = true;
		}
		return result;
	}

	private void showCreateDialog() {
		Bundle bundle = new Bundle();
		bundle.putString("title", "新建分组");
		bundle.putString("left", "取消");
		bundle.putString("right", "确定");
		bundle.putString("rightTag", "create");
		bundle.putString("content_hint", "请填写分组名称");

		dialogContent = SelvotecDialogContent.newInstance(bundle);
		dialogContent.show(getSupportFragmentManager(), getString(R.string.app_name));
	}

	private void showUpdateDialog(String content) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "修改分组名称");
		bundle.putString("left", "取消");
		bundle.putString("right", "确定");
		bundle.putString("rightTag", "modify");
		bundle.putString("content", content);
		dialogContent = SelvotecDialogContent.newInstance(bundle);
		dialogContent.show(getSupportFragmentManager(), getString(R.string.app_name));
	}

	public void onDialogLeftClick(View v) {
		dialogContent.dismissDialog();
	}

	public void onDialogRightClick(View v) {
		// Validation order: GBK byte length first, then the branch chosen by the button tag, then
		// checkContent, then the name check in PatientGroupSvc. The dialog stays open on any
		// failure.
		groupName = dialogContent.getDialogContent();
		int length;
		try {
			// If the platform lacks the GBK charset, the click is ignored and the dialog stays
			// open.
			length = groupName.getBytes("gbk").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		if (length > max_length) {
			Toast t=Toast.makeText(PatientsListActivity.this, "分组名称过长", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, -100);
			t.show();
		} else if (v.getTag().equals("create")) {
			if (checkContent(groupName)) {
				// A true result allows saving; false leads to the name-exists toast.
				if(new PatientGroupSvc(PatientsListActivity.this).checkGroupName(groupName)){
					dialogContent.dismissDialog();
					// Id 0 is passed for a new group, while the rename branch passes the stored
					// groupId to the same addGroup call.
					new PatientGroupSvc(PatientsListActivity.this).addGroup(0, groupName);
					Toast t=Toast.makeText(PatientsListActivity.this, "分组创建成功", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, -100);
					t.show();
					setData();
				}else{
					Toast t=Toast.makeText(PatientsListActivity.this, "组名已存在", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, -100);
					t.show();
				}
			}
		} else {
			if (checkContent(groupName)) {
				if(new PatientGroupSvc(PatientsListActivity.this).checkGroupName(groupName)){
					dialogContent.dismissDialog();
					// groupId still holds the id stored by the most recent long-press.
					new PatientGroupSvc(PatientsListActivity.this).addGroup(groupId, groupName);
					Toast t=Toast.makeText(PatientsListActivity.this, "修改分组成功", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, -100);
					t.show();
					setData();

				}else{
					Toast t=Toast.makeText(PatientsListActivity.this, "组名已存在", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, -100);
					t.show();
				}
			}
		}
	}

}
