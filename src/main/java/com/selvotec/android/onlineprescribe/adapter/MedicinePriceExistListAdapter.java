/*
 * Shows one row per pharmacy offer with a logo, name and red total price, plus an expandable
 * nested list of that offer's medicines. Expansion follows each entity's isShowMedicine flag: a
 * click on the store header toggles it, expanding one row closes all others through closeOtner,
 * and the activity is then asked to refresh so getView redraws every row from the flags. Each bind
 * builds a new MedicineInPriceAdapter for the nested list and sizes it from the flag.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.android.comm.view.XListView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.activity.MedicinePriceActivity;
import com.selvotec.android.onlineprescribe.entity.MedicinePriceInStoreEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MedicinePriceExistListAdapter extends BaseAdapter {

	private List<MedicinePriceInStoreEntity> medicineExistList;
	private MedicinePriceActivity activity;
	/**
	 * Takes MedicinePriceActivity rather than a plain Activity because the click handler calls its
	 * refresh method; the list is used by reference.
	 */
	public MedicinePriceExistListAdapter(MedicinePriceActivity activity,List<MedicinePriceInStoreEntity> medicineExistList) {
		this.activity = activity;
		this.medicineExistList = medicineExistList;
	}
	
	@Override
	public int getCount() {
		return medicineExistList.size();
	}

	@Override
	public Object getItem(int position) {
		return medicineExistList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MedicinePriceExistViewHolder medicinePriceExistViewHolder;
		// A new row is inflated and its holder kept in the tag; a recycled row reads the holder
		// back.
		if(convertView==null){
			convertView =LayoutInflater.from(activity).inflate(R.layout.item_medicine_exist_price, null);
			medicinePriceExistViewHolder = new MedicinePriceExistViewHolder(convertView);
			convertView.setTag(medicinePriceExistViewHolder);
		}else{
			medicinePriceExistViewHolder = (MedicinePriceExistViewHolder) convertView.getTag();
		}

		setTotalPrice(medicinePriceExistViewHolder.tvTotalPrice,medicineExistList.get(position).money);
		medicinePriceExistViewHolder.tvHospitalTitle.setText(medicineExistList.get(position).pharmacyName);
		// An empty or null logo URL shows the white drawable directly; otherwise Picasso loads the
		// URL with that drawable as placeholder and error image.
		if(TextUtils.isEmpty(medicineExistList.get(position).pharmacyLogo)){
			medicinePriceExistViewHolder.ivLogo.setImageResource(R.drawable.background_white_6);
		}else {
			Picasso.with(activity)
					.load(medicineExistList.get(position).pharmacyLogo)
					.placeholder(R.drawable.background_white_6)
					.error(R.drawable.background_white_6)
					.into(medicinePriceExistViewHolder.ivLogo);
		}
		// A new nested adapter is made on every bind, so a recycled row always shows the medicines
		// of its current position.
		MedicineInPriceAdapter medicineInPriceAdapter = new MedicineInPriceAdapter(activity, medicineExistList.get(position).medicineList);
		medicinePriceExistViewHolder.medicineList.setAdapter(medicineInPriceAdapter);
		// This cast requires the nested list's parent in item_medicine_exist_price to be a
		// LinearLayout.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)medicinePriceExistViewHolder.medicineList.getLayoutParams();


		// Expanded rows get an up arrow, wrap-content height and a hidden row divider; collapsed
		// rows get a down arrow, zero size and GONE, with the divider shown.
		if(medicineExistList.get(position).isShowMedicine){
			medicinePriceExistViewHolder.ivArrow.setImageResource(R.drawable.arrow_up);
			param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			param.width = ViewGroup.LayoutParams.FILL_PARENT;
			medicinePriceExistViewHolder.medicineList.setVisibility(View.VISIBLE);
			medicinePriceExistViewHolder.line.setVisibility(View.GONE);

		}else{
			medicinePriceExistViewHolder.ivArrow.setImageResource(R.drawable.arrow_down);
			param.height = 0;
			param.width = 0;
			medicinePriceExistViewHolder.medicineList.setVisibility(View.GONE);
			medicinePriceExistViewHolder.line.setVisibility(View.VISIBLE);
		}
		medicinePriceExistViewHolder.medicineList.setLayoutParams(param);
		// A new listener is set on each bind so the captured position matches the item now in this
		// row.
		medicinePriceExistViewHolder.rlStore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/onlineprescribe/adapter/MedicinePriceExistListAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// Collapsing clears only this flag; expanding also closes every other entity, so
				// after an expand click exactly this row is open.
				if(medicineExistList.get(position).isShowMedicine){
					medicineExistList.get(position).isShowMedicine = false;
				}else {
					medicineExistList.get(position).isShowMedicine = true;
					closeOtner(position);
				}
				// The redraw is requested through the activity instead of from the adapter itself.
				activity.existMedicineListNotifyDataSetChange();
			}
		});
		return  convertView;
	}

	/**
	 * Clears isShowMedicine on every entity except the given position, logging each index it
	 * closes.
	 */
	private void closeOtner(int position) {
		for(int i=0 ; i<medicineExistList.size() ;i++){
			if(i!=position){
				UtilLog.e("bx","closeOtner"+i);
				medicineExistList.get(i).isShowMedicine = false;
			}
		}
	}

	/**
	 * Holds one pharmacy row's views, filled by ButterKnife.inject from the view given to the
	 * constructor.
	 */
	public static class MedicinePriceExistViewHolder {
		@InjectView(R.id.iv_logo)
		ImageView ivLogo;
		@InjectView(R.id.iv_arrow)
		ImageView ivArrow;
		@InjectView(R.id.tv_total_price)
		TextView tvTotalPrice;
		@InjectView(R.id.tv_hospital_title)
		TextView tvHospitalTitle;
		@InjectView(R.id.medicine_list)
		XListView medicineList;
		@InjectView(R.id.view_line)
		View line;
		@InjectView(R.id.rl_store)
		RelativeLayout rlStore;
		public MedicinePriceExistViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * 将价格部分的颜色改为红色
	 */
	private void setTotalPrice(TextView tv,String price) {
		// Index 3 is the length of the 总计： label, so the price and the trailing 元 turn red; e.g.
		// price "12.5" gives "总计：12.5元" with red over 3–8.
		String totalText = "总计："+price+"元";
		SpannableString sp = new SpannableString(totalText);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
		sp.setSpan(span, 3, totalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 颜色
		tv.setText(sp);

	}
}
