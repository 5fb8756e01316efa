/*
 * Binds a patient's hospital surgery sites to list rows. Each row shows the hospital name, the
 * visit fee, an optional contact name and phone, the estimated cost and waiting time, and medical
 * insurance support. getView reuses rows through a ViewHolder and sets every field to either shown
 * or hidden. It also reattaches edit and delete handlers bound to that row's hospital. Edit opens
 * ShouShuDianAddEditActivity for the site id. Delete asks for confirmation, sends a
 * doctorsurgery_delHospitalSite request and, when the server reports success, tells the hosting
 * list activity to reload.
 */
package com.selvotec.android.shoushudan.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.shoushudan.ShouShuDianAddEditActivity;
import com.selvotec.android.shoushudan.ShouShuDianListActicity;
import com.selvotec.android.shoushudan.entity.GetHospitalSitesByPatientEntity;
import com.selvotec.android.shoushudan.entity.SurgerySubmitEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ShouShuDianAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Activity mActivity;
	/**
	 * The caller's list is stored by reference, not copied. A null list is accepted: getCount then
	 * reports zero rows and getItem returns null.
	 */
	private ArrayList<GetHospitalSitesByPatientEntity.Hospital> mList;

	public ShouShuDianAdapter(Activity activity, ArrayList<GetHospitalSitesByPatientEntity.Hospital> list) {
		this.mActivity = activity;
		this.mList = list;
		this.mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are inflated and looked up only for a new row. A reused row gets its holder
		// back from the view's tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_shoushudian, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so the click handlers below act on this row's hospital. Fresh listeners replace
		// the old ones on each bind, so a reused view never acts on a previous hospital.
		final GetHospitalSitesByPatientEntity.Hospital hospital = mList.get(position);
		holder.tvHospitalItem.setText(hospital.hospitalName);
		// Concatenates price and its explanation. For example, price "200" with explanation "起"
		// shows "出诊费：200元起".
		holder.tvDescItem.setText("出诊费：" + hospital.price + "元" + hospital.priceExplain);

		// Both branches set visibility, so a reused row never keeps a contact line left over from
		// another hospital.
		if (!TextUtils.isEmpty(hospital.contactName)) {
			holder.tvContactItem.setVisibility(View.VISIBLE);
			holder.tvContactItem.setText("联系人：" + hospital.contactName);
		} else {
			holder.tvContactItem.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(hospital.contactMobile)) {
			holder.tvPhoneItem.setVisibility(View.VISIBLE);
			holder.tvPhoneItem.setText("联系方式：" + hospital.contactMobile);
		} else {
			holder.tvPhoneItem.setVisibility(View.GONE);
		}

		holder.tvEditItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				// Each click first passes the view and a descriptor of this listener method to
				// MobileDispatcher.monitorListener, then performs its real action.
				MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/adapter/ShouShuDianAdapter$1",
						"onClick", "onClick(Landroid/view/View;)V");
				ShouShuDianAddEditActivity.startActivity(mActivity, hospital.hospitalSiteId, false, 0, true);
			}
		});

		holder.tvDeleteItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/adapter/ShouShuDianAdapter$2",
						"onClick", "onClick(Landroid/view/View;)V");
				// The button handlers below hold this dialog. Only Cancel or a confirmed delete
				// dismisses it; a rejected or failed delete leaves it open.
				final GeneralDialog dialog = new GeneralDialog(mActivity).builder();
				dialog.setTitle("确认删除该手术地点吗？");
				dialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> clickList = new ArrayList<>();
						clickList.add(v);
						MobileDispatcher.monitorListener(clickList,
								"com/selvotec/android/shoushudan/adapter/ShouShuDianAdapter$2$1", "onClick",
								"onClick(Landroid/view/View;)V");
						dialog.dismiss();
					}
				});
				dialog.setPositiveButton("删除", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> clickList = new ArrayList<>();
						clickList.add(v);
						MobileDispatcher.monitorListener(clickList,
								"com/selvotec/android/shoushudan/adapter/ShouShuDianAdapter$2$2", "onClick",
								"onClick(Landroid/view/View;)V");
						BaseRequest.Builder builder = new BaseRequest.Builder();
						builder.api("doctorsurgery_delHospitalSite");
						builder.put("hospitalSiteId", hospital.hospitalSiteId);
						builder.clazz(SurgerySubmitEntity.class);
						builder.callback(new RequestCallbackV2<SurgerySubmitEntity>() {
							@Override
							public void onSuccess(long flowId, BaseRequest request, SurgerySubmitEntity response) {
								// Success needs a non-null response whose content has isSuccess
								// exactly "1". Anything else shows a toast and keeps the dialog
								// open.
								if (response == null || response.content == null || !TextUtils.equals("1", response.content.isSuccess)) {
									ToastUtil.longShow("数据出错啦~");
									return;
								}
								// After dismissing, the hosting activity is cast to
								// ShouShuDianListActicity and reloaded. The adapter must therefore
								// be created by that activity, or the cast throws
								// ClassCastException.
								dialog.dismiss();
								((ShouShuDianListActicity) mActivity).onReload();
							}

							@Override
							public void onFailed(long flowId, BaseRequest request, SurgerySubmitEntity response) {
								// A failed request shows the message carried by the response.
								ToastUtil.longShow(response.msg);
							}
						});
						// Sends the request; the result comes back through the callback above.
						builder.request();
					}
				});
				dialog.show();
			}
		});

		// With no estimate, the label shows without a value and its placeholder view appears.
		// Otherwise the placeholder hides and the value is appended, e.g. "预计手术总费用：5000元".
		if (TextUtils.isEmpty(hospital.estimatedPrice)) {
			holder.tvShoushuPriceItem.setText("预计手术总费用");
			holder.tvShoushuPriceNoItem.setVisibility(View.VISIBLE);
		} else {
			holder.tvShoushuPriceNoItem.setVisibility(View.GONE);
			holder.tvShoushuPriceItem.setText("预计手术总费用：" + hospital.estimatedPrice + "元");
		}
		// Same pattern for the waiting time, except no unit is appended.
		if (TextUtils.isEmpty(hospital.estimatedTime)) {
			holder.tvShoushuTimeItem.setText("预计排上手术时间");
			holder.tvShoushuTimeNoItem.setVisibility(View.VISIBLE);
		} else {
			holder.tvShoushuTimeNoItem.setVisibility(View.GONE);
			holder.tvShoushuTimeItem.setText("预计排上手术时间：" + hospital.estimatedTime);
		}

		// The insurance block appears only when medicare is not blank. If medicare is "-1" or the
		// doctor's description is blank, the bare label shows with its placeholder tag; otherwise
		// the description is appended.
		if (StringUtils.isNotBlank(hospital.medicare)) {
			holder.ll_yibao.setVisibility(View.VISIBLE);
			if ("-1".equals(hospital.medicare) || StringUtils.isBlank(hospital.medicareDescDoctor)) {
				holder.tvYiBao.setText("是否支持医保");
				holder.tvYiBaoDai.setVisibility(View.VISIBLE);
			} else {
				holder.tvYiBao.setText("是否支持医保：" + hospital.medicareDescDoctor);
				holder.tvYiBaoDai.setVisibility(View.GONE);
			}
		} else {
			holder.ll_yibao.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Looks up each child view once per inflated row, so later binds skip findViewById.
	 */
	static class ViewHolder {
		TextView tvHospitalItem;
		TextView tvDescItem;
		TextView tvContactItem;
		TextView tvPhoneItem;
		TextView tvEditItem;
		TextView tvDeleteItem;
		TextView tvShoushuPriceItem;
		TextView tvShoushuPriceNoItem;
		TextView tvShoushuTimeItem;
		TextView tvShoushuTimeNoItem;
		TextView tvYiBao;
		TextView tvYiBaoDai;
		LinearLayout ll_yibao;

		public ViewHolder(View convertView) {
			tvDeleteItem = convertView.findViewById(R.id.tv_delete_item);
			tvHospitalItem = convertView.findViewById(R.id.tv_hospital_item);
			tvDescItem = convertView.findViewById(R.id.tv_desc_item);
			tvContactItem = convertView.findViewById(R.id.tv_contact_item);
			tvPhoneItem = convertView.findViewById(R.id.tv_phone_item);
			tvEditItem = convertView.findViewById(R.id.tv_edit_item);
			tvShoushuPriceItem = convertView.findViewById(R.id.tv_shoushu_price_item);
			tvShoushuPriceNoItem = convertView.findViewById(R.id.tv_shoushu_price_no_item);
			tvShoushuTimeItem = convertView.findViewById(R.id.tv_shoushu_time_item);
			tvShoushuTimeNoItem = convertView.findViewById(R.id.tv_shoushu_time_no_item);
			tvYiBao = convertView.findViewById(R.id.tv_yibao_tag);
			tvYiBaoDai = convertView.findViewById(R.id.tv_yibao_daixuanze);
			ll_yibao = convertView.findViewById(R.id.ll_yibao);

			// The tv_line divider is hidden in every row this adapter inflates.
			convertView.findViewById(R.id.tv_line).setVisibility(View.GONE);
		}
	}
}
