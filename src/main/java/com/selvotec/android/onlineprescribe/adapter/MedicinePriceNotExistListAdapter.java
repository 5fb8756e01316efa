/*
 * Shows one list row per pharmacy entry. Each row names the pharmacy and lists the medicines it
 * lacks, with a button on substitutable medicines that opens MedicineSimilarActivity. getView
 * reuses row views through ViewHolder and switches the header and spacer views by isShowDrugStore.
 * It then calls addMedicineViews, which rebuilds the row's medicine lines from scratch. The recipe
 * detail id given at construction is passed unchanged to every similar-medicine launch.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.activity.MedicineSimilarActivity;
import com.selvotec.android.onlineprescribe.entity.MedicinePriceEntity;
import com.selvotec.android.onlineprescribe.entity.MedicinePriceInStoreEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 暂无库存 汇总列表adapter
 */
public class MedicinePriceNotExistListAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Backing list, kept by reference and not copied, so the caller's later changes are what the
	 * adapter shows.
	 */
	private List<MedicinePriceInStoreEntity> medicineExistList;
	/**
	 * Chooses the header layout for every row and is fixed at construction.
	 */
	private boolean isShowDrugStore; // 是否显示医院名称栏
	/**
	 * Forwarded as the last argument to MedicineSimilarActivity.startActivity.
	 */
	private String mRecipeDetailId;

	public MedicinePriceNotExistListAdapter(Activity mActivity,
			List<MedicinePriceInStoreEntity> medicineExistList,
			boolean isShowDrugStore, String recipeDetailId) {
		this.activity = mActivity;
		this.medicineExistList = medicineExistList;
		this.isShowDrugStore = isShowDrugStore;
		this.mRecipeDetailId = recipeDetailId;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row, so one is inflated and a new
		// ViewHolder is stored in its tag. Otherwise the holder saved earlier is reused.
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_medicine_not_exist_price, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MedicinePriceInStoreEntity entity = medicineExistList
				.get(position);
		// The branches swap the visible spacer. With the header, rlStore and viewPadding2 show and
		// viewPadding hides; without it, only viewPadding shows. Both branches set all three
		// views, so a recycled row never keeps the other mode's visibility.
		if (isShowDrugStore) {// 显示医院名称
			holder.rlStore.setVisibility(View.VISIBLE);
			holder.viewPadding.setVisibility(View.GONE);
			holder.viewPadding2.setVisibility(View.VISIBLE);
			holder.tvHospitalTitle.setText(entity.pharmacyName + "缺以下药品：");
		} else {// 不显示
			holder.viewPadding2.setVisibility(View.GONE);
			holder.rlStore.setVisibility(View.GONE);
			holder.viewPadding.setVisibility(View.VISIBLE);
		}
		// pharmacyId is read from the same entry at position and is passed on to each medicine
		// line's click.
		addMedicineViews(entity.medicineList, holder.llMedicineContainer,
				medicineExistList.get(position).pharmacyId);
		return convertView;
	}

	private void addMedicineViews(final List<MedicinePriceEntity> medicineList,
			LinearLayout viewRoot, final String pharmacyId) {
		// Cleared first because the container may belong to a recycled row and would otherwise
		// keep the previous pharmacy's lines.
		viewRoot.removeAllViews();
		// A null or empty medicine list leaves the container empty.
		if (null == medicineList || 0 == medicineList.size()) {
			return;
		}
		for (int i = 0; i < medicineList.size(); i++) {
			// Copied into a final local so the listener created in this pass keeps its own index.
			final int position = i;
			RelativeLayout view = (RelativeLayout) LayoutInflater.from(
					activity).inflate(R.layout.item_medicine_not_exist, null);
			TextView textView = (TextView) view.findViewById(R.id.tv_medicine_msg);
			TextView tvLookSame = (TextView) view.findViewById(R.id.tv_item_medicine_not_exist_look_same);
			// Lines are numbered from 1. The first medicine reads "1." followed by its name, a
			// space and medicineContentCount.
			textView.setText((i + 1) + "." + medicineList.get(i).medicineName + " "
					+ medicineList.get(i).medicineContentCount);
			// Only the exact string "1" shows the button; null or any other value hides it.
			if (TextUtils.equals("1",medicineList.get(i).hasReplaceable)){
				tvLookSame.setVisibility(View.VISIBLE);
			}else{
				tvLookSame.setVisibility(View.GONE);
			}
			tvLookSame.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					// Reports the click, with the clicked view, to MobileDispatcher before opening
					// the similar-medicine screen.
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/onlineprescribe/adapter/MedicinePriceNotExistListAdapter$1",
							"onClick", "onClick(Landroid/view/View;)V");
					MedicineSimilarActivity.startActivity(activity,medicineList.get(position).drugCatalogueId,pharmacyId,mRecipeDetailId);
				}
			});
			viewRoot.addView(view);
		}
	}

	/**
	 * Holds the row views that ButterKnife.inject fills from the ids in the annotations.
	 */
	static class ViewHolder {
		@InjectView(R.id.tv_hospital_title)
		TextView tvHospitalTitle;
		@InjectView(R.id.ll_medicine_container)
		LinearLayout llMedicineContainer;
		@InjectView(R.id.rl_store)
		RelativeLayout rlStore;
		@InjectView(R.id.view_padding)
		View viewPadding;
		@InjectView(R.id.view_padding_two)
		View viewPadding2;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
