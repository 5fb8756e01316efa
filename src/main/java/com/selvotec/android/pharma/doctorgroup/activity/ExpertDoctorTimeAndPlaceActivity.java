/*
 * Lets a doctor keep a list of practice entries, each a time text and a required place, shown as a
 * stack of inflated item views that mirrors certifiedList. The list arrives in the launching
 * intent and goes back in the result under the same "certifiedList" key. Only one item is in edit
 * mode at a time. preEntity and preView track that item, and changePreItem discards it if it was
 * never confirmed, or returns it to display mode, before opening another. The isNewCreat and
 * isEdit flags drive changeItemState, which swaps an item between edit boxes and read-only text.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.entity.CertifiedListEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.MaxLengthEditTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家团-执业设置   设置医生行医时间和地点
 */

public class ExpertDoctorTimeAndPlaceActivity extends AbsPreBaseActivity {

	@Override
	protected int getLayoutID() {
		return R.layout.pre_activity_export_time_and_place;
	}

	/**
	 * Kept in step with linearLayout's children: wherever an item view is added, inserted at index
	 * 0 or removed, the same entity is added, inserted or removed here.
	 */
	private ArrayList<CertifiedListEntity> certifiedList;

	private SimpleDialog dialog;
	private LinearLayout linearLayout;

	@Override
	protected void init() {
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout_father);
		initData();
	}

	/**
	 * Builds one display item per received entry, in the given order. A missing or empty list is
	 * replaced with a fresh one holding a single blank entry opened for editing, so the screen
	 * never starts empty.
	 */
	private void initData() {
		certifiedList = getIntent().getParcelableArrayListExtra("certifiedList");
		if (certifiedList != null && certifiedList.size() != 0) {
			int size = certifiedList.size();
			for (int i = 0; i < size; i++) {
				View item = View.inflate(this, R.layout.item_export_doctor_time_and_place, null);
				setCreatDataState(certifiedList.get(i), item);
				linearLayout.addView(item);
			}
		} else {
			certifiedList = new ArrayList<>();
			creatItem();
		}
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "执业设置";
	}

	@Override
	protected Object getActionBarRightValue() {
		TextView mActionBarRightView = new TextView(this);
		mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
		mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
		mActionBarRightView.setText("新增");
		mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
		int padding_left = getResources().getDimensionPixelOffset(R.dimen.padding_10);
		int padding = getResources().getDimensionPixelOffset(R.dimen.two);
		mActionBarRightView.setPadding(padding_left, padding, 0, padding);
		return mActionBarRightView;
	}

	@Override
	protected void onActionBarRight(View v) {
		// Adding is refused while the current item is unconfirmed or under edit, so changePreItem
		// never silently drops a half-filled entry. After a confirm, both flags are false and
		// adding is allowed again.
		if (preEntity != null && (preEntity.isNewCreat || preEntity.isEdit)) {
			ToastUtil.longShow("当前执业设置未保存，请保存后再新增");
		} else {
			creatItem();
		}
	}

	@Override
	protected void onActionBarLeft(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Drops an unconfirmed new entry and clears the edit flag of one being edited. Only
		// confirm writes an entity's fields, so text typed but not confirmed is lost.
		if (preEntity != null) {
			if (preEntity.isNewCreat) {
				certifiedList.remove(preEntity);
			} else if (preEntity.isEdit) {
				preEntity.isEdit = false;
			}
		}
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("certifiedList", certifiedList);
		// The list is returned even with RESULT_CANCELED, so the caller must read the extra rather
		// than wait for RESULT_OK.
		setResult(Activity.RESULT_CANCELED, intent);
		KeyboardUtil.hideSoftInput(this);
		finish();
	}

	/**
	 * New entries go first in both the list and the layout, keeping their positions aligned.
	 */
	public void creatItem() {
		CertifiedListEntity entity = new CertifiedListEntity();
		entity.isNewCreat = true;
		certifiedList.add(0, entity);
		View item = View.inflate(this, R.layout.item_export_doctor_time_and_place, null);
		changePreItem(entity, item);
		linearLayout.addView(item, 0);
	}

	private CertifiedListEntity preEntity;
	private View preView;

	/**
	 * New entities first need setCreatDataState to wire their buttons and watchers. Existing ones
	 * already have them and only need their view switched.
	 */
	public void changePreItem(CertifiedListEntity entity, View view) {
		if (preEntity != null && preView != null) {
			if (preEntity.isNewCreat) {
				certifiedList.remove(preEntity);
				linearLayout.removeView(preView);
			} else {
				preEntity.isEdit = false;
				changeItemState(preEntity, preView);
			}
		}
		entity.isEdit = true;
		preEntity = entity;
		preView = view;
		if (entity.isNewCreat) {
			setCreatDataState(entity, view);
		} else {
			changeItemState(preEntity, preView);
		}
	}

	/**
	 * Binds this entity and view pair to the item's buttons and then renders its current state. It
	 * is called once per inflated view.
	 */
	public void setCreatDataState(final CertifiedListEntity entity, final View view) {
		TextView delete = (TextView) view.findViewById(R.id.delete);
		TextView edit = (TextView) view.findViewById(R.id.edit);
		final EditText editTime = (EditText) view.findViewById(R.id.edit_time);
		final EditText editPlace = (EditText) view.findViewById(R.id.edit_place);
		TextView confirm = (TextView) view.findViewById(R.id.confirm);
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/pharma/doctorgroup/activity/ExpertDoctorTimeAndPlaceActivity$1", "onClick",
						"onClick(Landroid/view/View;)V");
				changePreItem(entity, view);
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/pharma/doctorgroup/activity/ExpertDoctorTimeAndPlaceActivity$2", "onClick",
						"onClick(Landroid/view/View;)V");
				showDeleteDialog(entity, view);
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/pharma/doctorgroup/activity/ExpertDoctorTimeAndPlaceActivity$3", "onClick",
						"onClick(Landroid/view/View;)V");
				// Only the place is required, and an empty time is stored as an empty string. For
				// example, a place of "  " trims to empty, shows the toast and leaves the item in
				// edit mode.
				if (TextUtils.isEmpty(editPlace.getText().toString().trim())) {
					ToastUtil.longShow("执业地点不能为空");
				} else {
					entity.isNewCreat = false;
					entity.isEdit = false;
					entity.dayTimeStr = editTime.getText().toString().trim();
					entity.address = editPlace.getText().toString().trim();
					entity.isEdit = false;
					entity.isNewCreat = false;
					// preEntity still points here with both flags false, so a later changePreItem
					// only re-renders this item in display mode.
					changeItemState(entity, view);
				}
			}
		});
		editTime.addTextChangedListener(new MaxLengthEditTextWatcher(30, editTime, false));
		editPlace.addTextChangedListener(new MaxLengthEditTextWatcher(30, editPlace, false));
		changeItemState(entity, view);
	}

	public void changeItemState(CertifiedListEntity entity, View view) {
		LinearLayout background = (LinearLayout) view.findViewById(R.id.background);
		TextView delete = (TextView) view.findViewById(R.id.delete);
		TextView edit = (TextView) view.findViewById(R.id.edit);
		TextView showTime = (TextView) view.findViewById(R.id.show_time);
		EditText editTime = (EditText) view.findViewById(R.id.edit_time);
		TextView showPlace = (TextView) view.findViewById(R.id.show_place);
		EditText editPlace = (EditText) view.findViewById(R.id.edit_place);
		TextView confirm = (TextView) view.findViewById(R.id.confirm);
		// Entering edit mode copies the displayed texts into the boxes, so editing starts from the
		// last confirmed values.
		if (entity.isEdit) {
			background.setBackgroundResource(R.drawable.pre_shape_bg_48aeff_corner_expert);
			confirm.setVisibility(View.VISIBLE);
			delete.setVisibility(View.GONE);
			edit.setVisibility(View.GONE);
			editTime.setVisibility(View.VISIBLE);
			editPlace.setVisibility(View.VISIBLE);
			showTime.setVisibility(View.GONE);
			showPlace.setVisibility(View.GONE);
			editTime.setText(showTime.getText().toString().trim());
			editPlace.setText(showPlace.getText().toString().trim());
		} else {
			background.setBackgroundResource(R.drawable.pre_shape_bg_write_corner_expert);
			confirm.setVisibility(View.GONE);
			delete.setVisibility(View.VISIBLE);
			edit.setVisibility(View.VISIBLE);
			editTime.setVisibility(View.GONE);
			editPlace.setVisibility(View.GONE);
			showTime.setVisibility(View.VISIBLE);
			showPlace.setVisibility(View.VISIBLE);
			showTime.setText(entity.dayTimeStr);
			showPlace.setText(entity.address);
		}
	}


	/**
	 * 二次确认弹窗
	 */
	private void showDeleteDialog(final CertifiedListEntity entity, final View view) {
		// The content text is set only when the dialog is first built. The click callback is
		// replaced on every call, so it always targets the tapped entry.
		if (dialog == null) {
			dialog = SimpleDialog.getDialog(this);
			dialog.setCotnentText("确定是否删除？");
		}
		dialog.setButton1Text("取消").setButton2Text("确定").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
			@Override
			public void onButton1Click() {
				dialog.dismissDialog();
			}

			@Override
			public void onButton2Click() {
				dialog.dismissDialog();
				certifiedList.remove(entity);
				linearLayout.removeView(view);
				// Deleting the last entry adds a blank one in edit mode, so the list is never
				// shown empty.
				if (certifiedList.size() == 0) {
					creatItem();
				}
			}
		});
		dialog.showDialog();
	}

	public static void startActivityForResult(Activity context, ArrayList<CertifiedListEntity> certifiedList, int requestCode) {
		Intent intent = new Intent(context, ExpertDoctorTimeAndPlaceActivity.class);
		intent.putParcelableArrayListExtra("certifiedList", certifiedList);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * 机身软键盘收起
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a new touch (ACTION_DOWN) can hide the keyboard. The event always goes on to super,
		// so views still receive it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideSoftInput(v, ev)) {
				if (((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).isActive()) {
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * window bounds; the strict comparisons make edges count as outside. Example: a box at
	 * (40,200) sized 300x50 spans x 40..340 and y 200..250. A touch at (100,220) keeps the
	 * keyboard, and one at (100,260) hides it.
	 */
	public boolean isShouldHideSoftInput(View v, MotionEvent event) {
		boolean isHide = false;
		if (v != null && v instanceof EditText) {
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (!(event.getX() > left && event.getY() > top && event.getX() < right && event.getY() < bottom)) {
				isHide = true;
			}
		}
		return isHide;
	}
}
