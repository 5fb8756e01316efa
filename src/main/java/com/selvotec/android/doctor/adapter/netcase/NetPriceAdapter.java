/*
 * Lists price strings as tappable rows labelled with a "元" suffix and reports the tapped price
 * string, without the suffix, to the IPriceSelected callback given at construction. Rows are
 * inflated from the top activity obtained through HelperFactory. A ViewHolder kept in each row's
 * tag caches the row's TextView.
 */
package com.selvotec.android.doctor.adapter.netcase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.ArrayList;
import java.util.List;

public class NetPriceAdapter extends BaseAdapter {

	private List<String> mList;

	public NetPriceAdapter(List<String> priceList, IPriceSelected iPriceSelected) {
		this.mList = priceList;
		this.iPriceSelected = iPriceSelected;
	}

	private IPriceSelected iPriceSelected;

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return mList == null ? 0 : mList.size();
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
	public View getView(final int position, View currentView, ViewGroup parent) {
		ViewHolder mholder;
		if (currentView == null) {
			mholder = new ViewHolder();
			currentView = LayoutInflater.from(HelperFactory.getInstance().getTopActivity()).inflate(R.layout.item_net_price, null);
			mholder.tv_item = (TextView) currentView.findViewById(R.id.tv_item);
			currentView.setTag(mholder);
		} else {
			mholder = (ViewHolder) currentView.getTag();
		}

		mholder.tv_item.setText(mList.get(position) + "元");
		// The listener is replaced on every bind so it captures this call's position; a recycled
		// row therefore reports its current price, not the one it first showed.
		mholder.tv_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				// Hands the clicked view to MobileDispatcher.monitorListener before the price
				// callback runs.
				MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/adapter/netcase/NetPriceAdapter$1",
						"onClick", "onClick(Landroid/view/View;)V");
				iPriceSelected.priceSelected(mList.get(position));
			}
		});
		return currentView;
	}

	public class ViewHolder {
		TextView tv_item;
	}

	public interface IPriceSelected {
		public void priceSelected(String priceStr);
	}
}
