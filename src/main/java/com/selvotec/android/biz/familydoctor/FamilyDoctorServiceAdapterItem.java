/*
 * Renders one family-doctor service order as a list row. getItemLayout names the row layout, init
 * binds the row's views, and bindData copies the order id, patient name, pay time, price and
 * service time into text views. init must run on the inflated row before bindData, or those fields
 * are still null.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorListEntity;
import com.selvotec.android.doctor.R;

public class FamilyDoctorServiceAdapterItem extends AbsAdapterItem<FamilyDoctorListEntity.ContentEntity.OrderListEntity> {
	@InjectView(R.id.family_doctor_order_orderid)
	 TextView mTvOrderId;
	@InjectView(R.id.family_doctor_order_buy_time)
	 TextView mTvBuyTime;
	@InjectView(R.id.family_doctor_order_useful_time)
	 TextView mTvUsefulTime;
	@InjectView(R.id.family_doctor_order_price)
	 TextView mTvPrice;
	@InjectView(R.id.footer_line)
	 View footerLine;
	@InjectView(R.id.footer_bar)
	 View footerBar;
	 @InjectView(R.id.tv_patient)
	 TextView mTvPatient;

	@Override
	public int getItemLayout() {
		return R.layout.biz_adapter_item_family_doctor_service;
	}

	@Override
	public void init(View contentView) {
		// Fills all seven @InjectView fields from contentView. bindData later writes to five of
		// them and leaves footerLine and footerBar as they are.
		ButterKnife.inject(this,contentView);
	}

	@Override
	public void bindData(FamilyDoctorListEntity.ContentEntity.OrderListEntity orderListEntity) {
		mTvOrderId.setText(orderListEntity.fdOrderId);
		mTvPatient.setText(orderListEntity.patientName);
		mTvBuyTime.setText(orderListEntity.payTime);
		mTvPrice.setText(orderListEntity.price);
		mTvUsefulTime.setText(orderListEntity.serviceTime);
	}
}
