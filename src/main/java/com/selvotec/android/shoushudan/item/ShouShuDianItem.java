/*
 * Binds one hospital surgery site to a list row and handles the row's edit and delete actions.
 * onViewCreated looks up the views and hides the tv_line divider. onDataBind fills the fee,
 * contact, estimate and medicare text from a GetHospitalSitesByPatientEntity.Hospital and attaches
 * click listeners that capture that hospital. Edit opens ShouShuDianAddEditActivity for the site.
 * Delete asks for confirmation, sends doctorsurgery_delHospitalSite and, once the server reports
 * success, makes the hosting list activity reload; the Activity passed to the constructor serves
 * the navigation, the dialog and that reload.
 */
package com.selvotec.android.shoushudan.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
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

public class ShouShuDianItem extends ListViewItem
{
	@Override
	protected int getLayoutId()
	{
		return R.layout.item_shoushudian;
	}

	@Override
	protected void onViewCreated(View view)
	{
		tvDeleteItem = (TextView) view.findViewById(R.id.tv_delete_item);
		tvHospitalItem = (TextView) view.findViewById(R.id.tv_hospital_item);
		tvDescItem = (TextView) view.findViewById(R.id.tv_desc_item);
		tvContactItem = (TextView) view.findViewById(R.id.tv_contact_item);
		tvPhoneItem = (TextView) view.findViewById(R.id.tv_phone_item);
		tvEditItem = (TextView) view.findViewById(R.id.tv_edit_item);
		tvShoushuPriceItem = (TextView) view.findViewById(R.id.tv_shoushu_price_item);
		tvShoushuPriceNoItem = (TextView) view.findViewById(R.id.tv_shoushu_price_no_item);
		tvShoushuTimeItem = (TextView) view.findViewById(R.id.tv_shoushu_time_item);
		tvShoushuTimeNoItem = (TextView) view.findViewById(R.id.tv_shoushu_time_no_item);
		tvYiBao = (TextView) view.findViewById(R.id.tv_yibao_tag);
		tvYiBaoDai = (TextView) view.findViewById(R.id.tv_yibao_daixuanze);
		ll_yibao = (LinearLayout) view.findViewById(R.id.ll_yibao);
		view.findViewById(R.id.tv_line).setVisibility(View.GONE);
	}

	/**
	 * 构造
	 */
	public ShouShuDianItem(Activity activity)
	{
		// The activity must be a ShouShuDianListActicity, because a successful delete casts it to
		// that type to call onReload.
		mActivity = activity;
	}

	@Override
	protected void onDataBind(Object data, int position)
	{
		// The cast expects each bound object to be a Hospital; it is kept final so the click
		// listeners below act on this row's site.
		final GetHospitalSitesByPatientEntity.Hospital hospital = (GetHospitalSitesByPatientEntity.Hospital) data;
		tvHospitalItem.setText(hospital.hospitalName);
		// The fee line joins price and explanation with no separator, e.g. price "200" and
		// explanation "起" give 出诊费：200元起.
		tvDescItem.setText("出诊费：" + hospital.price + "元" + hospital.priceExplain);
		// The contact and phone lines are each hidden when their value is null or empty, so a row
		// shows only the details the site has filled in.
		if (!TextUtils.isEmpty(hospital.contactName))
		{
			tvContactItem.setVisibility(View.VISIBLE);
			tvContactItem.setText("联系人：" + hospital.contactName);
		}
		else
		{
			tvContactItem.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(hospital.contactMobile))
		{
			tvPhoneItem.setVisibility(View.VISIBLE);
			tvPhoneItem.setText("联系方式：" + hospital.contactMobile);
		}
		else
		{
			tvPhoneItem.setVisibility(View.GONE);
		}
		// The listeners are set again on every bind, so a row that is bound again acts on the
		// hospital most recently given to it.
		tvEditItem.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				// Each click handler first hands the clicked view and a string naming its listener
				// class and method to MobileDispatcher.monitorListener, then does its own work.
				MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/item/ShouShuDianItem$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// Opens the edit screen for this site's id; the false, 0 and true arguments are
				// the same for every edit started from this row.
				ShouShuDianAddEditActivity.startActivity(mActivity, hospital.hospitalSiteId, false, 0, true);
			}
		});
		tvDeleteItem.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/item/ShouShuDianItem$2", "onClick",
						"onClick(Landroid/view/View;)V");
				// The dialog is final so both button listeners can reach it; Cancel only closes
				// it, while Delete sends the request and closes it only after success.
				final GeneralDialog dialog = new GeneralDialog(mActivity).builder();
				dialog.setTitle("确认删除该手术地点吗？");
				dialog.setNegativeButton("取消", new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list1 = new ArrayList<>();
						list1.add(v);
						MobileDispatcher.monitorListener(list1, "com/selvotec/android/shoushudan/item/ShouShuDianItem$2$1",
								"onClick", "onClick(Landroid/view/View;)V");
						dialog.dismiss();
					}
				});
				dialog.setPositiveButton("删除", new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list1 = new ArrayList<>();
						list1.add(v);
						MobileDispatcher.monitorListener(list1, "com/selvotec/android/shoushudan/item/ShouShuDianItem$2$2",
								"onClick", "onClick(Landroid/view/View;)V");
						BaseRequest.Builder builder = new BaseRequest.Builder();
						builder.api("doctorsurgery_delHospitalSite");
						builder.put("hospitalSiteId", hospital.hospitalSiteId);
						builder.clazz(SurgerySubmitEntity.class);
						builder.callback(new RequestCallbackV2<SurgerySubmitEntity>()
						{
							@Override
							public void onSuccess(long taskId, BaseRequest baseRequest, SurgerySubmitEntity t)
							{
								// Only a response whose content.isSuccess is exactly "1" counts as
								// deleted; the dialog then closes and the list reloads, otherwise
								// the dialog stays open and a generic error toast appears.
								if (t != null && t.content != null && TextUtils.equals("1",t.content.isSuccess))
								{
									dialog.dismiss();
									((ShouShuDianListActicity)mActivity).onReload();
								}
								else
								{
									ToastUtil.longShow("数据出错啦~");
								}
							}

							@Override
							public void onFailed(long taskId, BaseRequest baseRequest, SurgerySubmitEntity t)
							{
								// On failure the message carried in the response is shown, and the
								// dialog stays open so the user can try again.
								ToastUtil.longShow(t.msg);
							}
						});
						builder.request();
					}
				});
				dialog.show();
			}
		});
		// With no estimated price the label shows no value and the tv_shoushu_price_no_item hint
		// appears; with one, e.g. "5000", the label reads 预计手术总费用：5000元 and the hint hides. The
		// time block below follows the same pattern, with no unit added.
		if (TextUtils.isEmpty(hospital.estimatedPrice))
		{
			tvShoushuPriceItem.setText("预计手术总费用");
			tvShoushuPriceNoItem.setVisibility(View.VISIBLE);
		}
		else
		{
			tvShoushuPriceNoItem.setVisibility(View.GONE);
			tvShoushuPriceItem.setText("预计手术总费用：" + hospital.estimatedPrice + "元");
		}
		if (TextUtils.isEmpty(hospital.estimatedTime))
		{
			tvShoushuTimeItem.setText("预计排上手术时间");
			tvShoushuTimeNoItem.setVisibility(View.VISIBLE);
		}
		else
		{
			tvShoushuTimeNoItem.setVisibility(View.GONE);
			tvShoushuTimeItem.setText("预计排上手术时间：" + hospital.estimatedTime);
		}

		// A blank medicare hides the whole row; "-1" or a blank medicareDescDoctor shows the bare
		// question with the pending tag; otherwise the description is appended, e.g. medicare "1"
		// with description "支持" gives 是否支持医保：支持.
		if (StringUtils.isNotBlank(hospital.medicare))
		{
			ll_yibao.setVisibility(View.VISIBLE);
			if ("-1".equals(hospital.medicare) || !StringUtils.isNotBlank(hospital.medicareDescDoctor))
			{
				tvYiBao.setText("是否支持医保");
				tvYiBaoDai.setVisibility(View.VISIBLE);
			}
			else
			{
				tvYiBao.setText("是否支持医保：" + hospital.medicareDescDoctor);
				tvYiBaoDai.setVisibility(View.GONE);
			}
		}
		else
		{
			ll_yibao.setVisibility(View.GONE);
		}
	}

	TextView tvDeleteItem;
	TextView tvHospitalItem;
	TextView tvDescItem;
	TextView tvContactItem;
	TextView tvPhoneItem;
	TextView tvEditItem;
	TextView tvShoushuPriceItem;
	TextView tvShoushuPriceNoItem;
	TextView tvShoushuTimeItem;
	TextView tvShoushuTimeNoItem;
	private Activity mActivity;
	TextView tvYiBao;
	TextView tvYiBaoDai;
	LinearLayout ll_yibao;
}
