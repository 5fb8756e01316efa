/*
 * Lists price choices from mPriceList and highlights one of them. getView formats each string as a
 * price and marks the row whose position equals selectIndex. Callers choose a row with
 * setSelectIndex and then call notifyDataSetChanged to have the change drawn.
 */
package com.selvotec.android.biz.vipConsultation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.List;

public class Pricedapter extends BaseAdapter {

	private Context mContext;
	private List<String> mPriceList ;
	private LayoutInflater mInflater;
	/**
	 * -1 matches no position, so nothing is highlighted until setSelectIndex is called.
	 */
	private int selectIndex = -1;

	public Pricedapter(Context context, List<String> list) {
		mContext = context;
		mPriceList = list;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mPriceList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the price string; read mPriceList to get the value.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.biz_vipconsultation_item_price, null);
			holder.mPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.mLPrice = (LinearLayout) convertView.findViewById(R.id.ll_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        String  str = mPriceList.get(position);
        // "其他" is shown as is. Any other entry gets "元" appended, so "50" shows "50元".
        if ("其他".equals(str)) {
            holder.mPrice.setText(str);
        }else {
            holder.mPrice.setText(str  + "元");
        }

        // Both branches set the text colour and the background, so a recycled view never keeps the
        // previous row's highlight.
        if (position == selectIndex) {
			holder.mPrice.setTextColor(HelperFactory.getInstance().getContext().getResources().getColor(R.color.blue));
			holder.mLPrice.setBackgroundResource(R.drawable.biz_price_selected);
		} else {
			holder.mPrice.setTextColor(HelperFactory.getInstance().getContext().getResources().getColor(R.color.blue_48aeff));
			holder.mLPrice.setBackgroundResource(R.drawable.biz_vip_select_price_bacckground_new_new);
		}
        return convertView;
	}

	/**
	 * Only stores the index. The list does not redraw until notifyDataSetChanged is called.
	 */
	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	private static class ViewHolder {
		private TextView mPrice;
		private LinearLayout mLPrice;
	}

}
