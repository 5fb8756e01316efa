/*
 * Binds completed-order records, each a map of string keys, into rows built from
 * item_tel_order_completed. It follows the same tab_index switch as TelOrderAdapter for tabs 0 to
 * 2, with the same callback and ConfirmTimeFragment paths keyed by the row's numeric "id". The
 * shared fields do not set a time title, and gender is shown in parentheses. Tab 3 shows a star
 * rating and the feedback text with a divider line, all hidden when the feedback is empty. Tab 1
 * reads i_index by position, so it needs the constructor that supplies that list.
 */
package com.selvotec.android.doctor.adapter.telorder;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

public class TelOrderCompletedAdapter extends ListAdapter {

	int tab_index;
	/**
	 * Map key holding the star rating read in tab 3.
	 */
	private static String STAR = "star";

	FragmentActivity activity;

	ArrayList<Integer> i_index;

	IUpdateTime iUpdateTime;

	public TelOrderCompletedAdapter(FragmentActivity activity, List<Object> list,
			PageEntity page, int index, IUpdateTime iUpdateTime){
		super(activity, list, page);
		tab_index = index;
		this.activity = activity;
		this.iUpdateTime = iUpdateTime;
	}

	public TelOrderCompletedAdapter(FragmentActivity activity, List<Object> list,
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
		// Recycled rows keep earlier visibility and padding, so each branch sets the views it
		// relies on.
		if (convertView == null)
			convertView = inflateView(R.layout.item_tel_order_completed);

		final Map<String, Object> entity = getEntity(position);

		// Gender is wrapped in parentheses, so a value X shows as "(X)", and a missing value gives
		// "(null)" through string concatenation.
		if (entity != null) {
			((TextView) convertView.findViewById(R.id.tv_tel_order_time))
					.setText(getMapValueByKey(entity, "shortTime"));
			((TextView) convertView.findViewById(R.id.tv_tel_order_name))
					.setText(getMapValueByKey(entity, "patientName"));// 患者姓名
			((TextView) convertView.findViewById(R.id.tv_tel_order_time_gender))
					.setText("("+getMapValueByKey(entity, "sex")+")"	);// 患者性别
			((TextView) convertView.findViewById(R.id.tv_tel_order_age))
					.setText(getMapValueByKey(entity, "age"));// 患者年龄
			((TextView) convertView.findViewById(R.id.tv_tel_order_add))
					.setText(getMapValueByKey(entity, "area"));// 患者地区
			((TextView) convertView.findViewById(R.id.tv_tel_order_jb))
					.setText(getMapValueByKey(entity, "disease"));// 病情描述
			((TextView) convertView.findViewById(R.id.tv_tel_order_time))
					.setTextColor(getActivity().getResources().getColor(
							R.color.orang_normal));

			// Only "0" and "1" change the tag; any other value, including null, leaves its
			// previous visibility.
			TextView tvYzTag = ((TextView) convertView.findViewById(R.id.tv_yz_tag));
			if ("0".equalsIgnoreCase(getMapValueByKey(entity, "isYizhen"))){
				tvYzTag.setVisibility(View.GONE);
			}else if ("1".equalsIgnoreCase(getMapValueByKey(entity, "isYizhen"))){
				tvYzTag.setVisibility(View.VISIBLE);
			}

			switch (tab_index) {
			case 0:
				((ViewAnimator) convertView.findViewById(R.id.va_tel_order_state))
						.setVisibility(View.GONE);
				((LinearLayout) convertView
						.findViewById(R.id.ll_tel_order_show))
						.setVisibility(View.GONE);
				break;
			case 1:
				// Throws if i_index is null, as it is after the first constructor, or if it has no
				// entry for this position. Only a value of 1 shows the time title.
				if (i_index.get(position) == 1)
					((TextView) convertView
							.findViewById(R.id.tv_tel_order_time_title))
							.setVisibility(View.VISIBLE);
				else {
					((TextView) convertView
							.findViewById(R.id.tv_tel_order_time_title))
							.setVisibility(View.GONE);
					// The 40 here is in pixels and stands in for the hidden title on every row but
					// the first.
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
										"com/selvotec/android/doctor/adapter/telorder/TelOrderCompletedAdapter$1", "onClick",
										"onClick(Landroid/view/View;)V");
								// Passes the row's "id" to the callback; a missing or non-numeric
								// id makes Long.valueOf throw on tap.
								iUpdateTime.onUpdateTime(Long
										.valueOf(getMapValueByKey(entity, "id")));
							}
						});
				((LinearLayout) convertView
						.findViewById(R.id.ll_tel_order_show))
						.setVisibility(View.GONE);
				break;
			case 2:
				TextView tv_tel_order_time = (TextView) convertView
						.findViewById(R.id.tv_tel_order_time);
				((TextView) convertView
						.findViewById(R.id.tv_tel_order_time_title))
						.setVisibility(View.GONE);
				// Tab 2 hides the time title, shows the first child of the state animator, and
				// marks the time as pending in blue.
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
				// "1" disables the button and greys it. Any other value enables it in orange. All
				// three properties are set in each branch for recycled views.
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
								"com/selvotec/android/doctor/adapter/telorder/TelOrderCompletedAdapter$2",
								"onClick", "onClick(Landroid/view/View;)V");
						// Opens the confirm-time dialog for this row's id through the activity's
						// support fragment manager, tagged "ConfirmTimeFragment".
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
			// Tab 3 binds only the feedback block and divider, and hides the state animator.
			case 3:
				String content = getMapValueByKey(entity, "content");
				View diseaseBottomLine = convertView.findViewById(R.id.disease_bottom_line);
				// Null or empty feedback hides both the block and the divider line. The rating and
				// text are then left as they were, which is harmless because they are not visible.
				if (content == null || content.length() < 1) {
					((LinearLayout) convertView
							.findViewById(R.id.ll_tel_order_show))
							.setVisibility(View.GONE);
					diseaseBottomLine.setVisibility(View.GONE);
				} else {
					((LinearLayout) convertView
							.findViewById(R.id.ll_tel_order_show))
							.setVisibility(View.VISIBLE);
					diseaseBottomLine.setVisibility(View.VISIBLE);

					// An empty or missing "star" gives 0. Otherwise it is parsed as an int, so "4"
					// gives 4.0 and a non-integer string such as "4.5" throws
					// NumberFormatException.
					RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.rating_star);
					ratingBar.setRating(TextUtils.isEmpty(getMapValueByKey(entity, STAR)) ? 0 :
							Integer.parseInt(getMapValueByKey(entity, STAR)));

					TextView tv_tel_order_yhfk = (TextView) convertView
							.findViewById(R.id.tv_tel_order_yhfk);
					tv_tel_order_yhfk
							.setText(getMapValueByKey(entity, "content"));// 用户反馈
				}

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
