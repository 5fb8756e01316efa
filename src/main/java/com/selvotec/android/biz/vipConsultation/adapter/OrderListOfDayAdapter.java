/*
 * Feeds a sectioned list of orders grouped under headers and then by location. Each
 * VIPAllOrderCategory is a section: its head becomes the header text, and its childList entries
 * become rows. Each row shows a location name and appends one inflated view per order, with the
 * final order using a separate layout. Tapping an order with a non-empty orderId opens
 * VIPOrderDetailActivity, which requires the context to be a VIPAllOrderListActivity. setmList
 * swaps the data and refreshes the list.
 */
package com.selvotec.android.biz.vipConsultation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.vipConsultation.VIPAllOrderListActivity;
import com.selvotec.android.biz.vipConsultation.VIPOrderDetailActivity;
import com.selvotec.android.biz.vipConsultation.entity.VIPAllOrderCategory;
import com.selvotec.android.biz.vipConsultation.entity.VIPAllOrderListEntity;
import com.selvotec.android.biz.vipConsultation.utils.StrUtils;
import com.selvotec.android.biz.vipConsultation.widget.SectionedBaseAdapter;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListOfDayAdapter extends SectionedBaseAdapter
{
	/**
	 * Sections of the list. Every entry needs a non-null childList, because counts and rows are
	 * read from it directly.
	 */
	private ArrayList<VIPAllOrderCategory> mList;
	private LayoutInflater mInflater;
	/**
	 * Used to inflate order views, and cast to VIPAllOrderListActivity when an order is tapped.
	 */
	private Context context;
	public OrderListOfDayAdapter(Context context, ArrayList<VIPAllOrderCategory> mList)
	{
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mList = mList;
	}

	public void setmList(ArrayList<VIPAllOrderCategory> mList)
	{
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int section, int position)

	{
		return mList.get(section).childList.get(position);
	}

	@Override
	public long getItemId(int section, int position)
	{
		// Every row reports id 0, so rows are identified by section and position only.
		return 0;
	}

	@Override
	public int getSectionCount()

	{
		return mList.size();
	}

	@Override
	public int getCountForSection(int section)
	{
		// A section's row count is the size of its childList, the same list that getItem and
		// getItemView index.
		return mList.get(section).childList.size();
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent)

	{
		// convertView is not used; each call inflates a new row, builds a holder for it, and looks
		// up that row's views.
		View v = mInflater.inflate(R.layout.biz_vip_all_order_list_item, null);
		ViewHolder holder;
		if (v.getTag() == null)
		{
			holder = new ViewHolder();
			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) v.getTag();
		}
		holder.tvOrderLocation = (TextView) v.findViewById(R.id.tv_order_location);// 地址：xx院xx科
		holder.itemBgLay = (LinearLayout) v.findViewById(R.id.lay_vip_order_bg);
		if (holder.itemBgLay.getChildCount() > 2)
		{
			// 只保留前两个子View
			holder.itemBgLay.removeViews(2, holder.itemBgLay.getChildCount() - 2);
		}
		VIPAllOrderListEntity.locationBean p = mList.get(section).childList.get(position);

		holder.tvOrderLocation.setText(StrUtils.isBlank(p.locationName));
		// Appends one view per order, in list order. For three orders, the first two use
		// addNormalView and the third uses addLastView. A single order gets only the last-item
		// layout, and an empty orders list adds nothing.
		for (int i = 0; i < p.orders.size(); i++)
		{
			if (i == p.orders.size() - 1)
			{
				holder.itemBgLay.addView(addLastView(p.orders.get(i)));
			}
			else
			{
				holder.itemBgLay.addView(addNormalView(p.orders.get(i)));

			}

		}
		return v;
	}

	private static class ViewHolder
	{
		private TextView tvOrderLocation;
		private LinearLayout itemBgLay;
	}

	// 添加一个子项
	public View addNormalView(final VIPAllOrderListEntity.orderBean orderBean1)
	{
		// Builds one order view from the regular order layout. A null orderBean1 leaves the texts
		// as inflated.
		final View item = View.inflate(context, R.layout.biz_vip_all_order_list_item_order, null);
		TextView tvOrderTime = (TextView) item.findViewById(R.id.tv_order_time);// 时间：2007-13:30
		TextView tvOrderContent = (TextView) item.findViewById(R.id.tv_order_patient_content);// 内容：患者XXX(肾病neix)
		if (orderBean1 != null)
		{
			tvOrderTime.setText(StrUtils.isBlank(orderBean1.time));
			// With a disease name, the content is the patient text followed by the disease in
			// parentheses, for example "P(D)" for patient text P and disease D; otherwise it is
			// the patient text alone.
			if(TextUtils.isEmpty(orderBean1.diseaseName))
			{
				tvOrderContent.setText(StrUtils.isBlank(orderBean1.patientName));
			}
			else
			{
				tvOrderContent.setText(StrUtils.isBlank(orderBean1.patientName) + "(" + orderBean1.diseaseName + ")");
			}
		}
		item.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				// Passes the clicked view to MobileDispatcher.monitorListener before the tap is
				// handled.
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/biz/vipConsultation/adapter/OrderListOfDayAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// Opens the detail screen only for a non-null, non-empty orderId, passing
				// orderType along. The cast needs the context to be a VIPAllOrderListActivity.
				if (orderBean1.orderId != null && !orderBean1.orderId.equals(""))
					VIPOrderDetailActivity.startVIPOrderDetailActivity((VIPAllOrderListActivity) context, orderBean1.orderId, orderBean1.orderType);
			}
		});
		return item;
	}

	// 添加最后一个子项
	public View addLastView(final VIPAllOrderListEntity.orderBean orderBean1)
	{
		// Behaves like addNormalView, except that it inflates the last-item layout used for a
		// location's final order.
		final View item = View.inflate(context, R.layout.biz_vip_all_order_list_last_item_order, null);
		TextView tvOrderTime = (TextView) item.findViewById(R.id.tv_order_time);// 时间：2007-13:30
		TextView tvOrderContent = (TextView) item.findViewById(R.id.tv_order_patient_content);// 内容：患者XXX(肾病neix)
		if (orderBean1 != null)
		{
			tvOrderTime.setText(StrUtils.isBlank(orderBean1.time));
			if(TextUtils.isEmpty(orderBean1.diseaseName))
			{
				tvOrderContent.setText(StrUtils.isBlank(orderBean1.patientName));
			}
			else
			{
				tvOrderContent.setText(StrUtils.isBlank(orderBean1.patientName) + "(" + orderBean1.diseaseName + ")");
			}
		}
		item.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				// Passes the clicked view to MobileDispatcher.monitorListener before the tap is
				// handled.
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/biz/vipConsultation/adapter/OrderListOfDayAdapter$2", "onClick",
						"onClick(Landroid/view/View;)V");
				if (orderBean1.orderId != null && !orderBean1.orderId.equals(""))
					VIPOrderDetailActivity.startVIPOrderDetailActivity((VIPAllOrderListActivity) context, orderBean1.orderId, orderBean1.orderType);
			}
		});
		return item;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent)

	{
		// .. Get a view for the Section at index "section"
		RelativeLayout layout = null;
		// Headers are recycled: a new one is inflated only when convertView is null, and the text
		// is rewritten on every call so a reused header shows its own section.
		if (convertView == null)
		{
			LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (RelativeLayout) inflator.inflate(R.layout.biz_vip_all_order_list_head, null);
		}
		else
		{
			layout = (RelativeLayout) convertView;
		}

		TextView tvHead = (TextView) layout.findViewById(R.id.tv_head);
		// The header text comes from the section's head field, passed through StrUtils.isBlank.
		tvHead.setText(StrUtils.isBlank(mList.get(section).head));

		return layout;
	}


}
