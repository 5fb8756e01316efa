/*
 * Shows a fixed list of four follow-up feature lines, each passed through Eutils.stripHtml into
 * the tvTemplate view of an item_replytemplate row.
 */
package com.selvotec.android.doctor.adapter.netcase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.comm.utils.Eutils;
import com.selvotec.android.doctor.R;

import java.util.HashMap;
import java.util.Map;

public class FollowupAdapter extends BaseAdapter {

	/**
	 * Keys are the boxed Integers 0 to 3, so getItem's int position autoboxes to a matching key
	 * and getCount returns 4.
	 */
	Map mList = new HashMap() {

		{
			put(0, "随访功能新上线，给您的工作助力");
			put(1, "下达门诊复诊通知");
			put(2, "下达复查通知");
			put(3, "给患者发放调查表");
		}
	};

	private Activity mActivity;

	public FollowupAdapter(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View currentView, ViewGroup parent) {
		// A recycled bare TextView is not reused; a fresh row layout is inflated in its place.
		if (currentView == null || currentView instanceof TextView) {
			currentView = LayoutInflater.from(mActivity).inflate(R.layout.item_replytemplate, null);
		}
		if (null != currentView) {
			((TextView) currentView.findViewById(R.id.tvTemplate)).setText(Eutils.stripHtml(mList.get(position).toString()));
		}
		return currentView;
	}
}
