/*
 * Shows course-content entries as rows with a fixed icon and the entry's text, recycling row views
 * through a holder kept in the view tag. A tap on the row or on its text sends the entry's id to
 * ThreadBingChengZongHeActivity.modifyPatientCourseDetail. notifyDataSetChanged redraws and then
 * fires the optional OnAdapterRefesh set through setOnadapterRefesh.
 */
package com.selvotec.android.doctor.adapter.outpatient;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bingcheng.ThreadBingChengZongHeActivity;
import com.selvotec.android.doctor.entity.PatientCourseDetailContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 病程内容列表的 adapter，点击条目进入修改
 */
public class ThreadContentLvAdapter extends BaseAdapter {

	private static final String TAG = "doctor.adapter.outpatient;ThreadContentLvAdapter";
	ThreadBingChengZongHeActivity mContext;
	ArrayList<PatientCourseDetailContent> contentList;
	OnAdapterRefesh reloader;

	/**
	 * Leaves the list and activity null; getCount then reports 0 rows.
	 */
	public ThreadContentLvAdapter() {
	}

	public ThreadContentLvAdapter(
			ArrayList<PatientCourseDetailContent> arraylist_pcdc_content,
			ThreadBingChengZongHeActivity mContext) {
		this.contentList = arraylist_pcdc_content;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return (contentList != null) ? contentList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null entry yields its position, boxed as an Integer, instead of the element.
		return contentList.get(position) != null ? contentList.get(position)
				: position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		if (convertView == null) {
			holder = new ImageViewHolder();
			convertView = View.inflate(mContext,
					R.layout.thread_show_text_item_layout, null);
			holder.tvIco = (TextView) convertView.findViewById(R.id.tv_ico);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tvRight = (TextView) convertView
					.findViewById(R.id.tv_right_arrow_view);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		holder.tvIco.setBackgroundResource(R.drawable.icon_bingli);
		// Listeners are set again on every bind so a recycled row captures its current position,
		// not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/adapter/outpatient/ThreadContentLvAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// Looks up the id at click time, so it reads whatever entry sits at that position
				// when tapped.
				int contentID=contentList.get(position).getId();
				mContext.modifyPatientCourseDetail(contentID);
			}
		});
		holder.tvContent.setText(contentList.get(position).getContent());
		// Giving the text view its own listener makes it clickable, so it takes the taps over it;
		// repeating the row action keeps taps on the text and elsewhere on the row equivalent.
		holder.tvContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/adapter/outpatient/ThreadContentLvAdapter$2", "onClick",
						"onClick(Landroid/view/View;)V");
				int contentID=contentList.get(position).getId();
				mContext.modifyPatientCourseDetail(contentID);
			}
		});
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		UtilLog.i(TAG, "notifyDataSetChanged");
		// The base class notifies observers first; the reloader runs after.
		super.notifyDataSetChanged();
		if (reloader != null)
			reloader.refesh();
	}

	public void setOnadapterRefesh(OnAdapterRefesh reloader) {
		this.reloader = reloader;
	}

	class ImageViewHolder {
		TextView tvIco;
		TextView tvContent;
		TextView tvRight;
	}
}
