/*
 * Fills a grid with office names, one text cell per entry in a list of OfficeEntity. Each cell's
 * background and text color come from the entry's isChecked value: 0 for normal, 1 for selected.
 * Recycled cells keep their holder in the view tag, so only the text and style are reset per
 * position.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.entity.MyFocusCollegeListEntity;

import java.util.List;

public class GridAllOfficeAdapter extends BaseAdapter {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_SELECTED = 1;

	static class ViewHolder {
		TextView tv_office_name;
	}

	private List<MyFocusCollegeListEntity.OfficeEntity> mOfficeList;
	private Context mContext;

	public GridAllOfficeAdapter(Context context, List<MyFocusCollegeListEntity.OfficeEntity> officeList) {
		mContext = context;
		mOfficeList = officeList;
	}

	/**
	 * This only swaps the reference; the caller must call notifyDataSetChanged so that the grid
	 * redraws.
	 */
	public void setOfficeList(List<MyFocusCollegeListEntity.OfficeEntity> offices) {
		mOfficeList = offices;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid never asks getItem or getView for a position.
		return mOfficeList == null ? 0 : mOfficeList.size();
	}

	@Override
	public Object getItem(int position) {
		return mOfficeList.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The position itself serves as the id.
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;

		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_my_college_office, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_office_name = getViewById(view,
					R.id.tv_office_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.tv_office_name.setText(mOfficeList.get(position).facultyName);
		setViewState(viewHolder, mOfficeList.get(position).isChecked);
		return view;
	}

	/**
	 * A state other than 0 or 1 changes nothing, so a recycled cell would keep the style it last
	 * had.
	 */
	private void setViewState(ViewHolder viewHolder, int state ) {
		switch (state) {
		case STATE_NORMAL:
			viewHolder.tv_office_name.setBackgroundResource(R.drawable.shape_my_college_office_normal);
			viewHolder.tv_office_name.setTextColor(mContext.getResources().getColor(R.color.color_text_666));
			break;
		case STATE_SELECTED:
			viewHolder.tv_office_name.setBackgroundResource(R.drawable.shape_my_college_office_checked);
			viewHolder.tv_office_name.setTextColor(mContext.getResources().getColor(com.suirui.zhumu.R.color.white));
			break;
		default:
			break;
		}
	}

	/**
	 * This is an unchecked cast: a wrong target type fails with ClassCastException only where the
	 * result is used.
	 */
	public <T extends View> T getViewById(View viewGroup, int viewId) {
		return (T) viewGroup.findViewById(viewId);
	}
}
