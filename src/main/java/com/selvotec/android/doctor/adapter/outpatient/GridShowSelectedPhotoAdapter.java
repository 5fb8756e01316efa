/*
 * Shows one row per Detail for FinishSelectActivity, each holding a deletable image grid for that
 * Detail's image paths. Rows are recycled through an ImageViewHolder kept in the view tag. A
 * Detail with an empty time shows a save button that calls the activity's saveImage. A Detail that
 * has a time hides the button and shows that time as plain text instead. When the inner
 * GridNormalAdapter reports a refresh, this adapter calls notifyDataSetChanged so every row is
 * rebuilt.
 */
package com.selvotec.android.doctor.adapter.outpatient;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.FinishSelectActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.Detail;
import com.selvotec.android.doctor.entity.Patient;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GridShowSelectedPhotoAdapter extends BaseAdapter {

	private DatePickerDialog dialog;
	@SuppressLint("SimpleDateFormat")
	private Calendar calendar = null;
	ArrayList<Detail> content;
	FinishSelectActivity mContext;
	/**
	 * Text used for rows whose Detail has no time yet; setTime replaces it.
	 */
	String time =" 请输入时间";
	
	Patient patient;

	public GridShowSelectedPhotoAdapter(ArrayList<Detail> content, FinishSelectActivity context,Patient patient) {
		this.content = content;
		mContext = context;
		this.patient = patient;

	}
	public void setTime(String time){
		this.time = time;
		
	}

	@Override
	public int getCount() {
		return content.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the Detail itself, so callers get the record rather than its index.
		return content.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A position past the end, or a null entry, gives a null row.
		if (content.size() <= position) {
			return null;
		}
		if (content.get(position) == null) {
			return null;
		}
		final Detail detail = content.get(position);
		ImageViewHolder holder;
		// A new row caches its grid, time and save views in a holder; a recycled row gets them
		// back from getTag().
		if (convertView == null) {
			holder = new ImageViewHolder();

			convertView = View.inflate(mContext, R.layout.grid_show_detail_item_layout, null);

			holder.grid = (GridView) convertView.findViewById(R.id.show_image_gridView);
			holder.time = (TextView) convertView.findViewById(R.id.time_view);
			holder.save = (TextView) convertView.findViewById(R.id.Save_data_btn);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		// Both the time view and the title are made invisible in every row, although the time text
		// is still set below.
		holder.time.setVisibility(View.INVISIBLE);

		convertView.findViewById(R.id.tv_time_title).setVisibility(View.INVISIBLE);
		// A new listener is attached on each bind, replacing the recycled row's old one; a click
		// ends in mContext.saveImage().
		holder.save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				String time;
				if(GridShowSelectedPhotoAdapter.this.time.length()<1)
				{
					time  = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				}
				else
				{
					time = GridShowSelectedPhotoAdapter.this.time;
				}
				
				mContext.saveImage();

				
			}
		});
		// A new inner adapter is built on every getView with deletion enabled. Its refresh
		// callback redraws this whole list, for example after an image is removed.
		final GridNormalAdapter madapter = new GridNormalAdapter(detail.getImagepath(), mContext);
		madapter.setShow_del(true);
		madapter.setOnadapterRefesh(new OnAdapterRefesh() {

			@Override
			public void refesh() {
				GridShowSelectedPhotoAdapter.this.notifyDataSetChanged();

			}
		});
		// getTime() must not be null, since length() is called on it; an empty time marks a row
		// that still needs saving.
		if (detail.getTime().length() < 1) {
			holder.save.setVisibility(View.VISIBLE);
			holder.time.setText(time);
		} else {
			holder.save.setVisibility(View.GONE);

			holder.time.setText(detail.getTime());
			holder.time.setBackground(null);
			holder.time.setCompoundDrawables(null, null, null, null);

		}
		holder.grid.setHorizontalSpacing(20);
		holder.grid.setVerticalSpacing(20);
		holder.grid.setAdapter(madapter);

		return convertView;
	}

	/**
	 * Holds the three views looked up once per inflated row, so later binds skip findViewById for
	 * them.
	 */
	class ImageViewHolder {
		GridView grid;
		TextView time;
		TextView save;
	}

	interface onAdapterRefesh {
		public void refesh();
	}

}
