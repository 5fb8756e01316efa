/*
 * Shows a list of diagnosis places as radio rows and keeps one of them selected. setDatas loads
 * the places, picks the first selection by matching locationId (falling back to the first place),
 * and fills the parallel states list with one Boolean per row. getView checks each radio button
 * from states. A row click clears every flag through intClickState, marks the clicked row, stores
 * it in diagnosisPlace and selectPosition, and refreshes the list. setDiagnosisPlace instead
 * selects a place by object identity rather than by id.
 */
package com.selvotec.android.biz.vipConsultation.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.vipConsultation.entity.ConsultationLocationListEntity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class ChoicePlaceAdapter extends BaseAdapter
{
	/**
	 * Index of the selected row; it stays 0 until setDatas, setDiagnosisPlace or a row click sets
	 * it.
	 */
	public int selectPosition = 0;
	private Context context;
	private ArrayList<ConsultationLocationListEntity.DiagnosisPlace> mList = new ArrayList<ConsultationLocationListEntity.DiagnosisPlace>();
	/**
	 * The selected place, read directly by callers. setDatas keeps an earlier value unless a place
	 * with the given locationId is found, and uses the first place only when this is still null.
	 */
	public ConsultationLocationListEntity.DiagnosisPlace diagnosisPlace;
	/**
	 * Checked flag per row, indexed like mList. getView calls states.get(position), so it must
	 * hold an entry for every row before the list is drawn.
	 */
	public ArrayList<Boolean> states = new ArrayList<Boolean>();

	public ChoicePlaceAdapter(Context context) {
		this.context = context;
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
		// Every row reports id 0, so rows are told apart by position or getItem, not by id.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		// A new row is inflated and its holder built only when no recycled view is given;
		// otherwise the holder stored as the view's tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.biz_vip_choice_dia_place_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Only a non-empty name is written. An isBusiness of "1" appends a red parenthesized
		// marker, built as HTML and rendered through Html.fromHtml.
		if(!TextUtils.isEmpty(mList.get(position).locationName)){
			if(!TextUtils.isEmpty(mList.get(position).isBusiness) && mList.get(position).isBusiness.equals("1")){
				Spanned hosName = Html
						.fromHtml(mList.get(position).locationName + "<font color='#FF4D52'>("+"出差"+")</FONT>");
				vh.mHosName.setText(hosName);
			}else{
				vh.mHosName.setText(mList.get(position).locationName);
			}
		}
		vh.mRadioSelcet.setChecked(states.get(position));

		// A new listener is set on every bind, so it captures this call's position and holder.
		vh.mLayPlace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<Object>();
				list.add(view);
				// Passes the clicked view to MobileDispatcher.monitorListener before the selection
				// logic runs.
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/biz/vipConsultation/adapter/ChoicePlaceAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// All flags are cleared first so only the clicked row ends up checked;
				// notifyDataSetChanged then rebinds the other rows so they drop their old check
				// marks.
				intClickState();
				selectPosition = position;
				diagnosisPlace = mList.get(position);
				states.set(position, true);
				vh.mRadioSelcet.setChecked(true);
				ChoicePlaceAdapter.this.notifyDataSetChanged();;
			}
		});

		return convertView;
	}

	/**
	 * Replaces the rows and picks the selection. Example: with locationId "A2" and places whose
	 * ids are "A1" and "A2", diagnosisPlace becomes the second place, states receives false then
	 * true, and selectPosition becomes 1. The list must not be empty when diagnosisPlace is still
	 * null, because mList.get(0) is read.
	 */
	public void setDatas(ArrayList<ConsultationLocationListEntity.DiagnosisPlace> list, String locationId)
	{
		if (mList != null)
			mList.clear();
		mList.addAll(list);
		;

		// An empty locationId skips the id match and leaves diagnosisPlace as it was. When several
		// places share the id, the last one wins because the loop does not stop early.
		if (!"".equals(locationId))
		{
			for(ConsultationLocationListEntity.DiagnosisPlace location : list)
			{
				if(location.locationId.equals(locationId))
				{
					diagnosisPlace = location;
				}
			}
									
		}
		if (diagnosisPlace == null)
			diagnosisPlace = mList.get(0);
		// Rows are matched on locationId rather than by object, so a diagnosisPlace kept from
		// earlier data still selects the row that has its id.
		for (int i = 0; i < list.size(); i++)
		{
			if (list.get(i).locationId.equals(diagnosisPlace.locationId))
			{
				states.add(i, true);
				selectPosition = i;
			}
			else
				states.add(i, false);
		}

		notifyDataSetChanged();
	}

	/**
	 * Sets each existing flag to false without changing the list's size.
	 */
	public void intClickState()
	{
		for (int i = 0; i < states.size(); i++)

			states.set(i, false);
	}

	/**
	 * Caches the three row views, which are looked up once per inflated row.
	 */
	static class ViewHolder {
        public RelativeLayout mLayPlace;
        public RadioButton mRadioSelcet;
        public TextView mHosName;

		public ViewHolder(View v) {
			mLayPlace = (RelativeLayout) ButterKnife.findById(v, R.id.lay_choice_dia_place);
			mRadioSelcet = (RadioButton) ButterKnife.findById(v, R.id.vip_diapalce_item_select);
			mHosName = (TextView) ButterKnife.findById(v, R.id.vip_diapalce_item_name);
		}
	}

	/**
	 * Selects the entry that is the very same object as diagnosisPlace (compared with ==, not by
	 * id) and inserts one flag per row at indexes 0 to n-1. Nothing is refreshed when mList is
	 * empty.
	 */
	public void setDiagnosisPlace(ConsultationLocationListEntity.DiagnosisPlace diagnosisPlace)
	{
		this.diagnosisPlace = diagnosisPlace;
		if (mList.size() > 0)
		{
			for (int i = 0; i < mList.size(); i++)
			{
                if (mList.get(i) == diagnosisPlace)
                {
                    states.add(i, true);
                    selectPosition = i;
                }
                else
                    states.add(i, false);
			}
			notifyDataSetChanged();
		}
	}
}
