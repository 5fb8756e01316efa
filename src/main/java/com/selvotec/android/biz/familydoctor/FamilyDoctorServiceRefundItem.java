/*
 * Renders one refunded family-doctor order in the service list. The list fragment chooses it for
 * rows whose isRefund() is true. getItemLayout supplies the row layout, init binds its views
 * through ButterKnife, and bindData fills them from the order entity.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorListEntity;
import com.selvotec.android.doctor.R;

public class FamilyDoctorServiceRefundItem extends AbsAdapterItem<FamilyDoctorListEntity.ContentEntity.OrderListEntity> {

    @InjectView(R.id.family_doctor_order_orderid)
    TextView mTvOrderId;
    @InjectView(R.id.family_doctor_order_buy_time)
    TextView mTvBuyTime;
    @InjectView(R.id.family_doctor_order_price)
    TextView mTvPrice;
    @InjectView(R.id.family_doctor_order_status)
    TextView mTvStatus;
    @InjectView(R.id.footer_line)
    View footerLine;
    @InjectView(R.id.footer_bar)
    View footerBar;
    @InjectView(R.id.tv_patient)
    TextView mTvPatient;

    @Override
    public int getItemLayout() {
        return R.layout.biz_adapter_item_family_doctor_service_refund;
    }

    @Override
    public void init(View itemView) {
        // Fills the @InjectView fields from itemView. It must run before bindData, which uses
        // those fields directly.
        ButterKnife.inject(this, itemView);
    }

    @Override
    public void bindData(FamilyDoctorListEntity.ContentEntity.OrderListEntity orderListEntity) {
        mTvOrderId.setText(orderListEntity.fdOrderId);
        mTvPatient.setText(orderListEntity.patientName);
        // The buy-time view shows the refund time and the price view shows the refund price, not
        // the purchase values.
        mTvBuyTime.setText(orderListEntity.getRefundTime());
        mTvPrice.setText(orderListEntity.getRefundPrice());
    }
}
