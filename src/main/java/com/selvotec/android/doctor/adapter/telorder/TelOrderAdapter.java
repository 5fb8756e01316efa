/*
 * Binds order records, each a map of string keys, into rows built from item_tel_order for a list
 * whose mode is fixed by the tab index given at construction. Each row first gets the shared
 * patient fields, and then a switch on tab_index decides which status panel, time header and
 * feedback block are shown. Tab 1 sends its time-update tap to the IUpdateTime callback. Tab 2
 * opens ConfirmTimeFragment on the activity's support fragment manager. Both pass the row's "id"
 * parsed as a long. Tab 1 also reads i_index by row position, so it needs the constructor that
 * supplies that list.
 */
package com.selvotec.android.doctor.adapter.telorder;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.FragmentTelOrderDialogSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TelOrderAdapter extends ListAdapter {

	/**
	 * Selects the row layout mode in getConverView: 0, 1, 2 and 3 have their own branch, and any
	 * other value leaves the per-tab views as the inflated or recycled view had them.
	 */
	int tab_index;

	FragmentActivity activity;

	/**
	 * Per-position flags read only by tab 1, where a value of 1 shows the time title for that row;
	 * it must hold an entry for every position the list shows.
	 */
	ArrayList<Integer> i_index;

	/**
	 * Receives the order id when the tab 1 update button is tapped.
	 */
	IUpdateTime iUpdateTime;

	/**
	 * Leaves i_index null, so an adapter built this way must not use tab index 1, where
	 * i_index.get(position) is called.
	 */
	public TelOrderAdapter(FragmentActivity activity, List<Object> list,
			PageEntity page, int index, IUpdateTime iUpdateTime){
		super(activity, list, page);
		tab_index = index;
		this.activity = activity;
		this.iUpdateTime = iUpdateTime;
	}

	public TelOrderAdapter(FragmentActivity activity, List<Object> list,
			PageEntity page, int index, ArrayList<Integer> i_index,
			IUpdateTime iUpdateTime){
		super(activity, list, page);
		tab_index = index;
		this.activity = activity;
		this.i_index = i_index;
		this.iUpdateTime = iUpdateTime;
	}

	@Override
	protected View getConverView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps whatever visibility, padding and text the last binding gave it, so
		// each branch below sets the views it depends on.
		if (convertView == null)
			convertView = inflateView(R.layout.item_tel_order);

		// Final because the click listeners created below capture it and read its "id" when
		// tapped, after this method has returned.
		final Map<String, Object> entity = getEntity(position);

		// With no entity the view is returned as inflated or recycled, with no fields bound.
		if (entity != null) {
			((TextView) convertView.findViewById(R.id.tv_tel_order_time_title))
					.setText(getMapValueByKey(entity, "time"));
			((TextView) convertView.findViewById(R.id.tv_tel_order_time))
					.setText(getMapValueByKey(entity, "shortTime"));
			((TextView) convertView.findViewById(R.id.tv_tel_order_name))
					.setText(getMapValueByKey(entity, "patientName"));// 患者姓名
			((TextView) convertView.findViewById(R.id.tv_tel_order_time_gender))
					.setText(getMapValueByKey(entity, "sex")	);// 患者性别
			((TextView) convertView.findViewById(R.id.tv_tel_order_age))
					.setText(getMapValueByKey(entity, "age"));// 患者年龄
			((TextView) convertView.findViewById(R.id.tv_tel_order_add))
					.setText(getMapValueByKey(entity, "area"));// 患者地区
			((TextView) convertView.findViewById(R.id.tv_tel_order_jb))
					.setText(getMapValueByKey(entity, "disease"));// 病情描述
			((TextView) convertView.findViewById(R.id.tv_tel_order_time))
					.setTextColor(getActivity().getResources().getColor(
							R.color.orang_normal));

            TextView tvYzTag = ((TextView) convertView.findViewById(R.id.tv_yz_tag));
            // Only "0" and "1" change the tag; any other value, including null, leaves the
            // visibility from the view's previous use.
            if ("0".equalsIgnoreCase(getMapValueByKey(entity, "isYizhen"))){
                tvYzTag.setVisibility(View.GONE);
            }else if ("1".equalsIgnoreCase(getMapValueByKey(entity, "isYizhen"))){
                tvYzTag.setVisibility(View.VISIBLE);
            }

			switch (tab_index) {
			// Tab 0 shows only the shared fields and hides both the state animator and the
			// feedback block.
			case 0:
				((ViewAnimator) convertView.findViewById(R.id.va_tel_order_state))
						.setVisibility(View.GONE);
				((LinearLayout) convertView
						.findViewById(R.id.ll_tel_order_show))
						.setVisibility(View.GONE);
				break;
			case 1:
				// The Integer unboxes for the comparison, so a null entry throws here. A value of
				// 1 marks a row that shows its time title. Other rows hide it.
				if (i_index.get(position) == 1)
					((TextView) convertView
							.findViewById(R.id.tv_tel_order_time_title))
							.setVisibility(View.VISIBLE);
				else {
					((TextView) convertView
							.findViewById(R.id.tv_tel_order_time_title))
							.setVisibility(View.GONE);
					// Rows other than the first get 40 px of top padding on the title container in
					// place of the hidden title; the value is in pixels, not dp.
					if (position > 0)
						((LinearLayout) convertView
								.findViewById(R.id.ll_tel_order_time_title))
								.setPadding(0, 40, 0, 0);
				}
				((ViewAnimator) convertView.findViewById(R.id.va_tel_order_state))
						.setVisibility(View.VISIBLE);
				((ViewAnimator) convertView.findViewById(R.id.va_tel_order_state))
						.setDisplayedChild(1);
				((TextView) convertView
						.findViewById(R.id.tv_tel_order_time_update_2))
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								List<Object> list = new ArrayList<>();
								list.add(v);
								MobileDispatcher.monitorListener(list,
										"com/selvotec/android/doctor/adapter/telorder/TelOrderAdapter$1", "onClick",
										"onClick(Landroid/view/View;)V");
								// Long.valueOf throws NumberFormatException if "id" is missing or
								// not a decimal number, so every row needs a numeric id.
								iUpdateTime.onUpdateTime(Long
										.valueOf(getMapValueByKey(entity, "id")));
							}
						});
				((LinearLayout) convertView
						.findViewById(R.id.ll_tel_order_show))
						.setVisibility(View.GONE);
				break;
			// Tab 2 hides the time title, shows the first child of the state animator, and
			// replaces the short time with the pending label in blue.
			case 2:
				TextView tv_tel_order_time = (TextView) convertView
				.findViewById(R.id.tv_tel_order_time);
				((TextView) convertView
						.findViewById(R.id.tv_tel_order_time_title))
						.setVisibility(View.GONE);
				if (position > 0)
					((LinearLayout) convertView
							.findViewById(R.id.ll_tel_order_time_title))
							.setPadding(0, 40, 0, 0);

				tv_tel_order_time.setTextColor(getActivity().getResources().getColor(R.color.blue_normal));
				tv_tel_order_time.setText("待确定");
				((ViewAnimator) convertView.findViewById(R.id.va_tel_order_state))
						.setVisibility(View.VISIBLE);
				((ViewAnimator) convertView.findViewById(R.id.va_tel_order_state))
						.setDisplayedChild(0);
				((TextView) convertView.findViewById(R.id.tv_tel_order_time_update_1))
						.setVisibility(View.VISIBLE);
				// A value of "1" turns the button into a disabled grey label. Any other value,
				// including null, leaves it as an enabled orange button. Both branches set all
				// three properties because the view may be recycled from the other state.
				if ("1".equals(getMapValueByKey(entity, "isConfirmTime"))) {
					((TextView) convertView.findViewById(R.id.tv_tel_order_time_update_1)).setText("与患者确认中");
					((TextView) convertView.findViewById(R.id.tv_tel_order_time_update_1)).setEnabled(false);
					((TextView) convertView.findViewById(R.id.tv_tel_order_time_update_1)).setBackgroundResource(R.drawable.selector_outpatient_gray_btn_tel);
				}else{
					((TextView) convertView.findViewById(R.id.tv_tel_order_time_update_1)).setText("希望接听时间");
					((TextView) convertView.findViewById(R.id.tv_tel_order_time_update_1)).setEnabled(true);
					((TextView) convertView.findViewById(R.id.tv_tel_order_time_update_1)).setBackgroundResource(R.drawable.selector_outpatient_orange_btn);
				}
				((TextView) convertView.findViewById(R.id.tv_tel_order_time_update_1)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						List<Object> list = new ArrayList<>();
						list.add(view);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/doctor/adapter/telorder/TelOrderAdapter$2", "onClick",
								"onClick(Landroid/view/View;)V");
						// The dialog is shown under the tag "ConfirmTimeFragment" with this row's
						// id; the listener is attached even when the button is disabled, but a
						// disabled view does not receive clicks.
						FragmentTelOrderDialogSupport.ConfirmTimeFragment.newInstance(
										Long.valueOf(getMapValueByKey(entity,
												"id"))).show(
										activity.getSupportFragmentManager(),
										"ConfirmTimeFragment");
					}
				});
				((LinearLayout) convertView.findViewById(R.id.ll_tel_order_show))
						.setVisibility(View.GONE);
				break;
			// Tab 3 shows the score and the patient feedback, and hides the state animator.
			case 3:

				((TextView) convertView
						.findViewById(R.id.tv_tel_order_ztpj))
						.setText(getMapValueByKey(entity, "score"));// 综合评价
				String content = getMapValueByKey(entity, "content");
				// An empty or null "content" hides the whole feedback block, but the text and
				// expand button below are still bound.
				if (content == null || content.length() < 1) {
					((LinearLayout) convertView
							.findViewById(R.id.ll_tel_order_show))
							.setVisibility(View.GONE);
				} else {
					((LinearLayout) convertView
							.findViewById(R.id.ll_tel_order_show))
							.setVisibility(View.VISIBLE);
				}

				final TextView tv_tel_order_yhfk = (TextView) convertView
				.findViewById(R.id.tv_tel_order_yhfk);
				tv_tel_order_yhfk.setText(getMapValueByKey(entity, "content"));// 用户反馈
				tv_tel_order_yhfk.setMaxLines(3);
				final TextView tv_tel_order_yhfk_show = (TextView) convertView
				.findViewById(R.id.tv_tel_order_yhfk_show);
				tv_tel_order_yhfk_show.setText("展开>>");
				tv_tel_order_yhfk.setMaxLines(3);
				// getLineCount is only valid once the TextView has been laid out, so the check is
				// posted to run after layout instead of being made here.
				tv_tel_order_yhfk.post(new Runnable() {

					@Override
					public void run() {
						MobileDispatcher.CloudwiseThreadStart();
						// The expand button shows once the text fills the 3-line limit. With fewer
						// lines it is INVISIBLE rather than GONE, so it still takes its space.
						if (tv_tel_order_yhfk.getLineCount() >= 3) {
							tv_tel_order_yhfk_show.setVisibility(View.VISIBLE);
						}else{
							tv_tel_order_yhfk_show.setVisibility(View.INVISIBLE);
						}
						MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
					}
				});
				tv_tel_order_yhfk_show
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								List<Object> list = new ArrayList<>();
								list.add(v);
								MobileDispatcher.monitorListener(list,
										"com/selvotec/android/doctor/adapter/telorder/TelOrderAdapter$4", "onClick",
										"onClick(Landroid/view/View;)V");
								// The button's own label holds the expanded state. Showing "展开>>"
								// means collapsed. A recycled row is reset to that label above.
								if ("展开>>".equals(tv_tel_order_yhfk_show
										.getText())) {
									tv_tel_order_yhfk_show.setText("收回<<");
									// setLines sets both the minimum and the maximum line count,
									// so the minimum is reset to 0 right after; without that,
									// short text would be padded to Integer.MAX_VALUE lines.
									tv_tel_order_yhfk
											.setLines(Integer.MAX_VALUE);
									tv_tel_order_yhfk.setMinLines(0);
								} else {
									tv_tel_order_yhfk_show.setText("展开>>");
									tv_tel_order_yhfk.setMaxLines(3);
								}
							}
						});
				((ViewAnimator) convertView.findViewById(R.id.va_tel_order_state))
						.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
		return convertView;
	}

	/**
	 * Callback for tab 1's update button, given the row's "id" as a long.
	 */
	public static interface IUpdateTime {
		public void onUpdateTime(long id);
	}
}
