/*
 * RecyclerView adapter for a list of strings, such as hospital names. Each row greys the first
 * occurrence of the current search text, and a tapped row's full text goes to the registered
 * OnClickListenerForItem. The list is held by reference, and setSearString only stores the value,
 * so changes show up only when the rows are bound again.
 */
package com.selvotec.android.doctor.activity.register;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHospitalAdapter extends
		RecyclerView.Adapter<SearchHospitalAdapter.MyViewHolder> {
	LayoutInflater mLayoutInflater;
	/**
	 * Kept by reference; getItemCount and binding read it directly.
	 */
	List<String> datas;
	Context con;
	/**
	 * Text to highlight in each row, replaced through setSearString.
	 */
	private String searString = "";
	OnClickListenerForItem mOnCickListenerForItem;

	public SearchHospitalAdapter(List<String> datas, Context con) {

		this.datas = datas;
		this.con = con;
		mLayoutInflater = LayoutInflater.from(con);
	}

	public void setSearString(String s) {
		this.searString = s;
	}

	public void setOnClickListenerForItem(OnClickListenerForItem onCickListenerForItem) {
		mOnCickListenerForItem = onCickListenerForItem;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Log.i("xx", "onCreateViewHolder: " + con);
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_search_hospitalname_layout, parent, false);
		return new MyViewHolder(v);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		String t = datas.get(position);
		SpannableString ss = new SpannableString(t);
		// Only the first match is marked. For "North Hospital" with search "Hosp", index is 6 and
		// end is 10, so characters 6 to 9 turn grey. No match gives -1 and no span.
		int index = t.indexOf(searString);
		int end = index + searString.length();
		ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#999999"));
		if (index > -1) {
			// INCLUSIVE_EXCLUSIVE covers index up to, but not including, end.
			ss.setSpan(fcs, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		holder.tv_msg.setText(ss);
		holder.tv_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				// Reports the click to MobileDispatcher before calling the item listener.
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/register/SearchHospitalAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// With no listener registered, the tap is only reported.
				if (mOnCickListenerForItem != null) {
					// Uses the position captured when this row was bound.
					mOnCickListenerForItem.click(datas.get(position).toString());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tv_msg;

		public MyViewHolder(View itemView) {
			super(itemView);
			tv_msg = (TextView) itemView.findViewById(R.id.tv_item);
		}

	}


	/**
	 * Receives the full text of the tapped row.
	 */
	public interface OnClickListenerForItem {
		void click(String s);
	}
}
