/*
 * Lists reply templates or articles by title, or shows one placeholder row when the list is null
 * or empty, with the constructor's type choosing the placeholder wording. getCount, getItem and
 * getView test emptiness the same way, so the placeholder always counts as exactly one row.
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

import java.util.List;
import java.util.Map;

public class ReplyTemplateAdapter extends BaseAdapter {

	/**
	 * 常用语
	 */
	private final int COMMNET_LANGUAGE = 1;
	private int mType;
	private List<Map<String, Object>> mList;

	private Activity mActivity;

	public ReplyTemplateAdapter(Activity activity, List<Map<String, Object>> list, int type) {
		this.mList = list;
		this.mActivity = activity;
		this.mType = type;
	}

	public String getNullTip() {
		// Type 1 (COMMNET_LANGUAGE) selects the common-phrases text; any other type selects the
		// no-articles text.
		return mType == COMMNET_LANGUAGE ? "暂无常用语" : "暂无文章";
	}

	@Override
	public int getCount() {
		return mList == null || mList.size() == 0 ? 1 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null || mList.size() == 0 ? getNullTip() : mList.get(position);
	}

	/**
	 * Replaces only the backing list; rows redraw after the adapter's data-set-changed
	 * notification.
	 */
	public void setmList(List<Map<String, Object>> mList) {
		this.mList = mList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View currentView, ViewGroup parent) {
		if (mList == null || mList.size() == 0) {
			// The placeholder is inflated fresh on every call, tagged "null", and its root is used
			// as the TextView.
			currentView = LayoutInflater.from(mActivity).inflate(R.layout.item_null, null);
			((TextView) currentView).setText(getNullTip());
			currentView.setTag("null");
		} else {
			// A recycled placeholder TextView is discarded, so template rows never reuse it.
			if (currentView == null || currentView instanceof TextView) {
				currentView = LayoutInflater.from(mActivity).inflate(R.layout.item_replytemplate, null);
			}
			((TextView) currentView.findViewById(R.id.tvTemplate)).setText(Eutils.stripHtml(mList.get(position).get("title").toString()));
		}
		return currentView;
	}
}
