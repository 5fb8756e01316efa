/*
 * Lets the user pick patient groups from the list returned by PatientGroup.findAll(), create new
 * groups and rename non-default ones, then hands the chosen groups back to the caller. getdata
 * fills two parallel lists, list (names) and group (entities), and marks preselected rows in nums,
 * which GroupAdapter renders along with a trailing create row. A tap toggles a row or opens the
 * create dialog, and a long press opens the rename dialog. The dialog's right button validates the
 * name, saves it and reloads the lists. The confirm button joins the selected names and ids into
 * comma-separated result extras.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialogContent;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.selvotec.android.doctor.entity.PatientGroupSvc;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGroupActivity extends ProfileActivity implements
		View.OnClickListener {
	/**
	 * Group names in the same order as group, so one position indexes both lists.
	 */
	ArrayList<String> list;
	/**
	 * Positions of selected rows, in the order they were selected; output extras follow this
	 * order.
	 */
	ArrayList<Integer> nums = new ArrayList<Integer>();
	GroupAdapter groupAdapter;
	SelvotecDialogContent dialogContent;
	String inputText;
	List<PatientGroup> group, groupList;
	/**
	 * Id of the group being renamed, set on long press and read when the rename dialog is
	 * confirmed.
	 */
	int groupID;
	private Map<String, Object> mMap = new HashMap<String, Object>();
	private String groupServerId = "";
	private boolean isAddPatient = false;
	/**
	 * Set to 1 when opened from ShowPatientCaseActivity, which changes what the confirm button
	 * does.
	 */
	int state = 0;
	/**
	 * Limit in GBK bytes, not characters: a Chinese character takes two bytes, so this allows 10
	 * of them or 20 ASCII letters.
	 */
	int max_name_length = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup is skipped when the inherited mIsFinishing flag is set.
		if (mIsFinishing) {
		} else {
			// The launching intent must carry extras, or getExtras() returns null and this line
			// throws.
			groupServerId = getIntent().getExtras().getString("groupServerId");
			init();
		}
	}

	private void init() {
		setChildContentView(R.layout.new_select_patient_group_layout);
		groupAdapter = new GroupAdapter();
		long time = System.currentTimeMillis();
		// Must run before the adapter is attached and before the nums check below, since it fills
		// list, group and nums.
		getdata();
		UtilLog.i(TAG, " 加载患者列表用时:" + (System.currentTimeMillis() - time) + "MS");
		((ListView) findViewById(R.id.listView11)).setAdapter(groupAdapter);
		((ListView) findViewById(R.id.listView11))
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						List<Object> args = new ArrayList<Object>();
						args.add(parent);
						args.add(view);
						args.add(Integer.valueOf(position));
						args.add(Long.valueOf(id));
						// Each click is reported to the monitoring dispatcher before it is
						// handled.
						MobileDispatcher.monitorListener(args,
								"com/selvotec/android/doctor/activity/outpatient/medicalhistory/SelectGroupActivity$1",
								"onItemClick",
								"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
						// Position list.size() is the trailing create row added by
						// GroupAdapter.getCount.
						if (position >= list.size()) {
							showDialog();
						} else if (nums.contains(position)) {
							// Boxing the position makes remove act on the value; remove(int) would
							// drop the element at that index instead.
							nums.remove(new Integer(position));
						} else {
							nums.add(position);
						}
						groupAdapter.notifyDataSetChanged();
					}
				});
		((ListView) findViewById(R.id.listView11))
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						List<Object> args = new ArrayList<Object>();
						args.add(parent);
						args.add(view);
						args.add(Integer.valueOf(position));
						args.add(Long.valueOf(id));
						MobileDispatcher.monitorListener(args,
								"com/selvotec/android/doctor/activity/outpatient/medicalhistory/SelectGroupActivity$2",
								"onItemLongClick",
								"onItemLongClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)Z");
						UtilLog.i(TAG, "position:" + position);
						UtilLog.i(TAG, "list.size():" + list.size());
						// A long press on the create row does nothing, but returning true still
						// consumes it, so no click follows.
						if (position < list.size()) {
							if (group.get(position).isDefaultGroup()) {
								ToastUtil.longShow("无法修改默认分组");
							} else {
								groupID = group.get(position).getId();
								showDialog(list.get(position));
							}
						}
						return true;
					}
				});
		// With nothing preselected, the last group is selected (three groups gives nums [2]), and
		// the list then scrolls to the first selected row.
		if (nums.size() == 0) {
			nums.add(list.size() - 1);
		}
		((ListView) findViewById(R.id.listView11)).setSelection(nums.get(0));
	}

	private void getdata() {
		// Stays empty unless a from extra is present, because the group extra is only read in that
		// case.
		String[] ids = new String[0];
		String from = getIntent().getStringExtra("from");
		if (from != null) {
			if (from.equals("ShowPatientCaseActivity"))
				state = 1;
			String id = getIntent().getStringExtra("group");
			if (id != null)
				ids = id.split(",");
		}
		list = new ArrayList<String>();
		group = PatientGroup.findAll();
		for (int i = 0; i < group.size(); i++) {
			for (int j = 0; j < ids.length; j++) {
				// Ids are compared as strings, so a group extra of "3,7" selects the rows whose
				// ids are 3 and 7.
				if (("" + group.get(i).getId()).equals(ids[j]))
					nums.add(i);
			}
			list.add(group.get(i).getName());
		}
	}

	/**
	 * Reloads after a create or rename and also selects the row whose name matches groupName; the
	 * contains check keeps a row that is already selected from being added twice.
	 */
	private void getdata(String groupName) {
		list = new ArrayList<String>();
		group = PatientGroup.findAll();
		for (int i = 0; i < group.size(); i++) {
			UtilLog.i(TAG, "group_name:" + group.get(i).getName());
			if ((group.get(i).getName()).equals(groupName) && !nums.contains(i))
				nums.add(i);
			list.add(group.get(i).getName());
		}
	}

	@Override
	public void onClick(View v) {
		List<Object> args = new ArrayList<Object>();
		args.add(v);
		MobileDispatcher.monitorListener(args,
				"com/selvotec/android/doctor/activity/outpatient/medicalhistory/SelectGroupActivity",
				"onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.select_group_btn:
			// In this mode the patient id is only logged and the activity finishes without setting
			// a result.
			if (state == 1) {
				int id = getIntent().getIntExtra("patientid", 0);
				UtilLog.i(TAG, "patientid" + id);
			} else {
				Intent in = new Intent();
				StringBuilder sb1 = new StringBuilder();
				StringBuilder sb2 = new StringBuilder();
				StringBuilder sb3 = new StringBuilder();
				for (Integer i : nums) {
					sb1.append(list.get(i));
					sb1.append(",");
					sb2.append(group.get(i).getId());
					sb2.append(",");
					sb3.append(group.get(i).getName());
					sb3.append(",");
				}
				// drop the trailing separator
				in.putExtra("select",
						sb1.substring(0, Math.max(0, sb1.length() - 1)));
				// Names and ids come from the same positions, so selecting rows 0 and 2 whose ids
				// are 5 and 9 gives id "5,9".
				in.putExtra("id",
						sb2.substring(0, Math.max(0, sb2.length() - 1)));
				in.putExtra("name",
						sb3.substring(0, Math.max(0, sb3.length() - 1)));
				// The result code is 1 rather than RESULT_OK, so the caller has to test for 1.
				setResult(1, in);
			}
			finish();
			break;
		case R.id.normal_back:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	private void showDialog() {
		Bundle bundle = new Bundle();
		bundle.putString("title", "新建分组");
		bundle.putString("left", "取消");
		bundle.putString("right", "确定");
		// onDialogRightClick compares v.getTag() with "create" to choose between adding a group
		// and renaming one.
		bundle.putString("rightTag", "create");
		bundle.putString("content_hint", "请填写分组名称");
		dialogContent = SelvotecDialogContent.newInstance(bundle);
		dialogContent
				.show(getSupportFragmentManager(), getString(R.string.app_name));
	}

	private void showDialog(String content) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "修改分组");
		bundle.putString("left", "取消");
		bundle.putString("right", "确定");
		bundle.putString("rightTag", "modify");
		bundle.putString("content", content);
		dialogContent = SelvotecDialogContent.newInstance(bundle);
		dialogContent
				.show(getSupportFragmentManager(), getString(R.string.app_name));
	}

	public void onDialogLeftClick(View v) {
		dialogContent.dismissDialog();
	}

	/**
	 * Checks run in a fixed order (empty, too long, name already taken) and the group is saved
	 * only when all of them pass.
	 */
	public void onDialogRightClick(View v) {
		inputText = dialogContent.getDialogContent();
		int length;
		try {
			// If GBK is unsupported, the method returns silently and leaves the dialog open.
			length = inputText.getBytes("gbk").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		if (inputText.length() == 0) {
			ToastUtil.longShow("分组名称不能为空");
		} else if (length > max_name_length) {
			ToastUtil.longShow("分组名称过长");
		} else if (!new PatientGroupSvc(this).checkGroupName(inputText)) {
			ToastUtil.longShow("组名已存在");
		} else {
			if (v.getTag().equals("create")) {
				new PatientGroupSvc(this).addGroup(0, inputText);
				ToastUtil.longShow("分组创建成功");
			} else {
				PatientGroup patientGroup = PatientGroup
						.find(groupID);
				// The default-group check is repeated here because groupID was captured earlier,
				// at the long press.
				if (patientGroup.isDefaultGroup()) {
					ToastUtil.longShow("无法修改默认分组");
				} else
					new PatientGroupSvc(this).modifyGroupName(patientGroup,
							inputText);
			}
			dialogContent.dismiss();
			// Reloading after the save makes the new or renamed name appear in the list and become
			// selected.
			getdata(inputText);
			groupAdapter.notifyDataSetChanged();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes 100 and 200 from a child activity are passed on to this activity's caller,
		// and this activity closes.
		if (resultCode == 100 || resultCode == 200) {
			setResult(resultCode);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class GroupAdapter extends BaseAdapter {
		/**
		 * Index 0 is the selected icon and index 1 the unselected one.
		 */
		int[] drawable = { R.drawable.icon_sex_chosen,
				R.drawable.icon_sex_unchosen };

		// one extra row at the end for creating a new group
		public int getCount() {
			// The create row is shown only when at least one group exists; with zero groups the
			// count is 0.
			return list.size() > 0 ? list.size() + 1 : list.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler hodler = null;
			// A recycled row reuses the holder stored in its tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				convertView = View.inflate(SelectGroupActivity.this,
						R.layout.select_patient_add_group_item, null);
				hodler = new ViewHodler();
				hodler.content = (TextView) convertView
						.findViewById(R.id.tv_content_text);
				hodler.icon = (ImageView) convertView
						.findViewById(R.id.im_select_icon);
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHodler) convertView.getTag();
			}
			if (position < list.size()) {
				hodler.content.setText(list.get(position));
				if (nums.contains(position))
					hodler.icon.setImageResource(drawable[0]);
				else
					hodler.icon.setImageResource(drawable[1]);
				hodler.content.setTextColor(getResources().getColor(
						R.color.black));
				hodler.icon.setVisibility(View.VISIBLE);
			} else {
				hodler.content.setText("+ 新建分组");
				hodler.content.setTextColor(getResources().getColor(
						R.color.outpatient_blue_normal));
				// The create row keeps its icon view but hides it, so a recycled row must be made
				// visible again in the branch above.
				hodler.icon.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		class ViewHodler {
			TextView content;
			ImageView icon;
		}
	}
}
