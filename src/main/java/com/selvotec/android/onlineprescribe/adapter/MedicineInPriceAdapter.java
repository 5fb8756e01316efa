/*
 * Lists the medicines of one pharmacy offer as rows showing name, form text, box count,
 * crossed-out original price, current price and a prescription/OTC tag. The list is stored by
 * reference, and getCount and getItem read it directly. Each getView inflates item_medicine, binds
 * it through a fresh ViewHolder and fills every field from the entity at that position.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.entity.MedicinePriceEntity;

import java.util.List;

public class MedicineInPriceAdapter extends BaseAdapter {

	List<MedicinePriceEntity> medicineList;
	Activity mActivity;

	public MedicineInPriceAdapter(Activity activity,
			List<MedicinePriceEntity> medicineList) {
		this.medicineList = medicineList;
		this.mActivity = activity;
	}

	@Override
	public int getCount() {

		return medicineList.size();
	}

	@Override
	public Object getItem(int position) {

		return medicineList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call in place of convertView, so no state carries over
		// from an earlier row.
		convertView = LayoutInflater.from(mActivity).inflate(
				R.layout.item_medicine, null);
		ViewHolder viewHolder = new ViewHolder(convertView);

		viewHolder.tvMedicineTitle
				.setText(medicineList.get(position).medicineName);
		viewHolder.tvMedicineFormal
				.setText(medicineList.get(position).medicineContentCount);
		// Shows the box count with an X prefix, e.g. boxCount 2 gives "X2".
		viewHolder.tvNumber.setText("X"
				+ medicineList.get(position).boxCount);
		// setFlags replaces the paint's whole flag set with just the strike-through flag.
		viewHolder.tvOriginalPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);

		viewHolder.tvOriginalPrice.setText("￥"
				+ medicineList.get(position).originalPrice);
		viewHolder.tvNowPrice.setText("￥"
				+ medicineList.get(position).truePrice);
		// isShort "1" (any case) selects the tag variants with empty text and a background image
		// only; any other isShort puts text in the tag. In both branches prescriptionType "0" and
		// "1" pick the two tag styles, and any other value, including null, hides the tag.
		if ("1".equalsIgnoreCase(medicineList.get(position).isShort)) {
			if ("0".equals(medicineList.get(position).prescriptionType)) {
				viewHolder.tvChufangTag.setVisibility(View.VISIBLE);
				viewHolder.tvChufangTag.setText("");
				viewHolder.tvChufangTag
						.setBackgroundResource(R.drawable.biz_buy_drug_chufang_noexist);
			} else if ("1".equals(medicineList.get(position).prescriptionType)) {
				viewHolder.tvChufangTag.setVisibility(View.VISIBLE);
				viewHolder.tvChufangTag.setText("");
				viewHolder.tvChufangTag
						.setBackgroundResource(R.drawable.biz_buy_drug_otc_noexist);
			} else {
				viewHolder.tvChufangTag.setVisibility(View.GONE);
			}
		} else {
			if("0".equals(medicineList.get(position).prescriptionType)){
				viewHolder.tvChufangTag.setVisibility(View.VISIBLE);
				viewHolder.tvChufangTag.setText("处方");
				viewHolder.tvChufangTag
						.setBackgroundResource(R.drawable.biz_medicine_recipe_bg);
			}else if("1".equals(medicineList.get(position).prescriptionType)){
				viewHolder.tvChufangTag.setVisibility(View.VISIBLE);
				viewHolder.tvChufangTag.setText("OTC");
				viewHolder.tvChufangTag
						.setBackgroundResource(R.drawable.biz_medicine_otc_bg);
			}else{
				viewHolder.tvChufangTag.setVisibility(View.GONE);
			}
		}



		// Hides the divider for position 0 and shows it for every later row.
		if (position == 0) {
			viewHolder.line.setVisibility(View.GONE);
		} else {
			viewHolder.line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Holds one row's views; ButterKnife.inject fills the fields from the view passed to the
	 * constructor.
	 */
	static class ViewHolder {
		@InjectView(R.id.tv_chufang_tag)
		public TextView tvChufangTag;
		@InjectView(R.id.tv_medicine_title)
		public TextView tvMedicineTitle;
		@InjectView(R.id.tv_original_price)
		public TextView tvOriginalPrice;
		@InjectView(R.id.tv_now_price)
		public TextView tvNowPrice;
		@InjectView(R.id.tv_number)
		public TextView tvNumber;
		@InjectView(R.id.tv_medicine_formal)
		public TextView tvMedicineFormal;
		@InjectView(R.id.divider_line)
		View line;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
