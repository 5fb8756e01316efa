/*
 * Lists pharmacies. Each row shows the name, an optional medicine count and one of three color
 * themes picked by the bean's style. getView inflates a row only when no recycled view is given.
 * It keeps the row's three views in a ViewHolder stored as the view tag. The list passed in is
 * kept by reference, so the caller's later changes are what the adapter shows.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.entity.PharmacyBean;

import java.util.List;

public class PharmacyAdapter extends BaseAdapter {

    private Context mContext;
    private List<PharmacyBean> mPharmacyEntities;

    public PharmacyAdapter(Context context, List<PharmacyBean> pharmacyEntities) {
        this.mContext = context;
        mPharmacyEntities = pharmacyEntities;
    }

    @Override
    public int getCount() {
        // Requires a non-null list, because the row count comes straight from its size.
        return mPharmacyEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mPharmacyEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with parent and attachToRoot set to false, so the row gets the parent's
            // layout params without being added to it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_layout_pharmacy, parent, false);
            holder.mItemView = convertView.findViewById(R.id.ll_pharmacy_item);
            holder.mTvName = convertView.findViewById(R.id.pharmacy_item_name);
            holder.mTvMedicineCount = convertView.findViewById(R.id.pharmacy_medicine_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With a null or empty list, the row is returned without binding.
        if (mPharmacyEntities != null && !mPharmacyEntities.isEmpty()) {
            PharmacyBean pharmacyBean = mPharmacyEntities.get(position);
            holder.mTvName.setText(pharmacyBean.name);
            int count = pharmacyBean.count;
            // A count of -1 or below hides the count view. A count of 0 or more is formatted with
            // R.string.medicine_count, so a count of 0 is still shown.
            if (count > -1) {
                holder.mTvMedicineCount.setText(mContext.getString(R.string.medicine_count, count));
                holder.mTvMedicineCount.setVisibility(View.VISIBLE);
            } else {
                holder.mTvMedicineCount.setVisibility(View.GONE);
            }
            // Each style sets the background and the name and count colors together. Styles other
            // than 1, 2 and 3 change none of them, so the row keeps the theme from its last bind
            // or the layout's defaults.
            switch (pharmacyBean.style) {
                case 1:
                    holder.mItemView.setBackgroundResource(R.drawable.shape_stroke_ff4d52_solid_fff7f6);
                    holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.color_ff4d52));
                    holder.mTvMedicineCount.setTextColor(mContext.getResources().getColor(R.color.color_ff4d52));
                    break;
                case 2:
                    holder.mItemView.setBackgroundResource(R.drawable.shape_stroke_48aeff_solid_ebf5ff);
                    holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.color_48aeff));
                    holder.mTvMedicineCount.setTextColor(mContext.getResources().getColor(R.color.color_48aeff));
                    break;
                case 3:
                    holder.mItemView.setBackgroundResource(R.drawable.shape_stroke_e49100_solid_fffdf6);
                    holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.color_E49100));
                    holder.mTvMedicineCount.setTextColor(mContext.getResources().getColor(R.color.color_E49100));
                    break;
            }
        }
        return convertView;
    }

    /**
     * Caches the three views that are looked up once per inflated row.
     */
    private static class ViewHolder {
        public LinearLayout mItemView;
        public TextView mTvName;
        public TextView mTvMedicineCount;
    }
}
