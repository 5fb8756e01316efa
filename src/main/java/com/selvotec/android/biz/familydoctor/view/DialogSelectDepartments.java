/*
 * Lets the user pick one department from a grid in a dialog and reports the pick to an
 * OnSelectItemClickListener. The caller hands in the list with setData. DepartmentsAdapter reads
 * that same list on every call, so each item's select flag decides its background. A tap clears
 * every flag, sets the tapped one, redraws the grid and then calls the listener with the item and
 * its position. Tapping the close icon or the dialog's root view dismisses the dialog.
 */
package com.selvotec.android.biz.familydoctor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.familydoctor.entity.DepartMentListResponseEntity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 *	选择科室对话框
 */
public class DialogSelectDepartments extends Dialog {

	/**
	 * Screen width and height in pixels, read from the window's display in the constructor.
	 */
	private int width;
	private int height;
	private final String TAG = this.getClass().getName();

	private Context mContext;

	private OnSelectItemClickListener mOnSelectItemClick;
	private GridView gv_select_departments;
	private DepartmentsAdapter departmentsAdapter;
	/**
	 * Shared by the click handler and the adapter. The select flags stored on its entries are the
	 * only record of which department is chosen.
	 */
	private List<DepartMentListResponseEntity.FacultyListEntity> mList;
	private ArrayList<?> list;

	public DialogSelectDepartments(Context context) {
		super(context, R.style.DialogSelectDepartments);

		// 获取屏幕大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.height = dm.heightPixels;
		this.width = dm.widthPixels;

		this.mContext = context;
	}

	public void setOnSelectItemClickListener(OnSelectItemClickListener selectItemClickListener) {

		this.mOnSelectItemClick = selectItemClickListener;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The inflated root becomes the content, and the message container is pinned to the bottom
		// of its RelativeLayout parent at full width.
		View v = LayoutInflater.from(mContext).inflate(R.layout.biz_familydoctor_dialog_select_departments, null);
		LinearLayout llayout_message = (LinearLayout) v.findViewById(R.id.llayout_showMessage);
		RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		llayout_message.setLayoutParams(rLp);
		this.setContentView(v);

		// initData runs before initView, so the adapter and click handler have a list even when
		// setData was never called.
		initData();
		initView(v);

		/*
		点击屏幕其他空间就退出当前弹框
		 */
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/familydoctor/view/DialogSelectDepartments$1", "onClick",
                        "onClick(Landroid/view/View;)V");
				dismiss();
			}
		});
	}

	private void initData() {
		// Fills in an empty list only when none was given, so a list passed to setData before the
		// dialog is created is kept.
		if (mList == null) {
			mList = new ArrayList<DepartMentListResponseEntity.FacultyListEntity>();
		}
	}

	/**
	 * Stores the caller's list itself, so the select flags that taps change are set on the
	 * caller's entries.
	 */
	public void setData(List<DepartMentListResponseEntity.FacultyListEntity> dmeList) {
        mList = dmeList;
	}

	private void initView(View view) {

		gv_select_departments = (GridView) view.findViewById(R.id.gv_select_departments);
		view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/familydoctor/view/DialogSelectDepartments$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                dismiss();
			}
		});

		departmentsAdapter = new DepartmentsAdapter();
		gv_select_departments.setAdapter(departmentsAdapter);
		gv_select_departments.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(itemView);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/familydoctor/view/DialogSelectDepartments$3", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // Clearing every flag before setting the tapped one leaves at most one entry
                // selected. notifyDataSetChanged redraws the grid so both the old and the new
                // background update. For example, tapping position 2 after position 0 leaves only
                // entry 2 selected.
                for (DepartMentListResponseEntity.FacultyListEntity entity : mList) {
					entity.setSelect(false);
				}
				mList.get(position).setSelect(true);
				departmentsAdapter.notifyDataSetChanged();
				if (mOnSelectItemClick != null) {
					mOnSelectItemClick.onSelectItem(mList.get(position), position);
				}
			}
		});

	}


	private class DepartmentsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list gives an empty grid, so getView is never asked for a row.
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, so the id passed to onItemClick does not tell items apart;
			// position does.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are reused through the ViewHolder kept in the view's tag. The background and
			// text are therefore set again on every call for the new position.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.biz_familydoctor_selectdepartment_item_gridview, parent, false);
				vh = new ViewHolder(convertView);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			if (mList.get(position).isSelect()) {
				vh.itemTv.setBackgroundResource(R.drawable.biz_price_selected);
			} else {
				vh.itemTv.setBackgroundResource(R.drawable.biz_price_unselect);
			}
			// Concatenating with "" turns the faculty name into a String for setText.
			vh.itemTv.setText("" + mList.get(position).getFacultyName());
			return convertView;
		}
	}


	/**
	 * Holds the row's text view, so findViewById runs only once per inflated row.
	 */
	public static class ViewHolder {
		private TextView itemTv;

		public ViewHolder(View v) {
			itemTv = (TextView) v.findViewById(R.id.tv_itemview);
		}
	}


	public interface OnSelectItemClickListener {
		public void onSelectItem(DepartMentListResponseEntity.FacultyListEntity itemValue, int position);
	}
}
