/*
 * Lists every patient group on one fixed layout and swaps between the list and an empty-state
 * panel, depending on whether PatientGroup.findAll returns anything. Long-pressing a non-default
 * group, or the create-group action, opens a SelvotecDialogContent. onDialogRightClick takes the
 * entered name, validates it with checkContent and saves it through PatientGroupSvc. A rejected
 * name reopens the same kind of dialog, and success refreshes the view.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.dialog.SelvotecDialogContent;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.patientsmanage.PatientsListFromMenZhenAdapter;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.selvotec.android.doctor.entity.PatientGroupSvc;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PatientsListFromMenZhenActivity extends ProfileLogicListActivity {

	private ListView listView;
	private PatientsListFromMenZhenAdapter myPatitentAdapter;
	private List<Object> mList;
	private TextView tv_title;
	SelvotecDialogContent dialogContent;
	String groupName;
	/**
	 * Id of the group last long-pressed for renaming; it is passed to addGroup in the modify
	 * branch.
	 */
	private int groupId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patients_list_from_menzhen);
		initView();
	}

	public void initView() {
		// Both branches toggle visibility on the same content view, so calling initView again
		// after the first group is created switches from the empty panel to the list.
		if (PatientGroup.findAll().size() > 0) {
			init();
			InitTitle();
			setData();
			findViewById(R.id.importent_patient_layout).setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			LinearLayout importent_patient_layout=(LinearLayout) findViewById(R.id.importent_patient_layout);
			importent_patient_layout.setVisibility(View.VISIBLE);
			ListView listview=(ListView) findViewById(R.id.listView);
			listview.setVisibility(View.GONE);
		}
	}

	public void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				PatientGroup group = (PatientGroup) mList.get(position);
				// Default groups return false, so no rename dialog opens for them.
				if (group.isDefaultGroup()) {
					return false;
				} else {
					groupId = group.getId();
					showUpdateDialog(group.getName());
					return true;
				}
			}

		});
	}

	// 初始化的时候调用
	public void setData() {
		mList = new ArrayList<Object>();
		mList.addAll(PatientGroup.findAll());
		myPatitentAdapter = new PatientsListFromMenZhenAdapter(this, mList, null);
		listView.setAdapter(myPatitentAdapter);
		myPatitentAdapter.notifyDataSetChanged();
	}

	public void InitTitle() {
		tv_title.setText("所有分组");
	}

	public void onCreateGroup(View v) {
		showCreateDialog();
	}

	public boolean checkContent(String group) {
		boolean result = false;
		// Duplicates are checked first, against every existing group name. Renaming a group to its
		// current name therefore also fails as a duplicate.
		List<PatientGroup> groups = PatientGroup.findAll();
		for (PatientGroup g : groups) {
			if (group.equals(g.getName())) {
				Toast.makeText(getApplicationContext(), "分组名称重复", Toast.LENGTH_LONG).show();
				return false;
			}
		}
		if (!group.equals("")) {
			try {
				// Same GBK limit of 20 bytes, e.g. 10 CJK characters pass and 11 fail. An empty
				// string skips this and shows the empty-name toast.
				int length=group.getBytes("gbk").length;
				if (length > 20) {
					Toast.makeText(getApplicationContext(), "分组名称过长", Toast.LENGTH_LONG).show();
				} else {
					return true;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return false;
			}
			
		} else {
			Toast.makeText(getApplicationContext(), "分组名称不能为空", Toast.LENGTH_LONG).show();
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
		//隐藏当前打开的键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void onDialogRightClick(View v) {
		// The entered name is taken from dismissDialog's return value, so the dialog is already
		// closed when validation runs.
		groupName = dialogContent.dismissDialog();
		if (v.getTag().equals("create")) {
			if (checkContent(groupName)) {
				new PatientGroupSvc(this).addGroup(0, groupName);
				Toast.makeText(getApplicationContext(), "分组创建成功!",3000).show();
				// initView rather than setData, because the list may still be hidden if this is
				// the first group.
				initView();
			}else{
				// On failure the create dialog reopens, so confirming it again takes the create
				// branch.
				showCreateDialog();
			}
		} else {
			if (checkContent(groupName)) {
				new PatientGroupSvc(this).addGroup(groupId, groupName);
				showTip("修改分组成功!");
				// setData is enough here because a rename implies the list is already visible.
				setData();
			}else{
				// The rename dialog reopens pre-filled with the rejected name, and groupId still
				// holds the group being renamed.
				showUpdateDialog(groupName);
			}
		}
	}

}
