/*
 * Supplies a list of search-history strings to an AdapterView, one row per string, inflating
 * item_referral_doctor_search and putting the text in its ptt_item_tv view. setData swaps in a new
 * backing list and asks the view to redraw.
 */
package com.selvotec.android.internethospital.checklist.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

import java.util.ArrayList;

public class SearchDoctorHistoryAdapter extends BaseAdapter {
	private ArrayList<String> searchContents;
	private Context context;
	private DoctorSearchPresenter searchPresenter;


	public SearchDoctorHistoryAdapter(ArrayList<String> searchContents, Context context) {
		this.searchContents = searchContents;
		this.context = context;
	}

	/**
	 * Shows a new history list in place of the old one.
	 */
	public void setData(ArrayList<String> searchContents) {
		this.searchContents = searchContents;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return searchContents.size();
	}

	@Override
	public Object getItem(int i) {
		return searchContents.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Uses the position as the id, so ids stay stable only while the list is unchanged.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A new row is inflated on every call; the recycled view that is passed in is not reused.
		View contentView = LayoutInflater.from(context).inflate(R.layout.item_referral_doctor_search, null);
		TextView tvSearch = (TextView) contentView.findViewById(R.id.ptt_item_tv);
		tvSearch.setText(searchContents.get(i));
		return contentView;
	}
}
