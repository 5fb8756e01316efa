/*
 * Binds one service-fee entry into a list row. onViewCreated looks up five text views once, and
 * onDataBind relies on them being set when it copies the entry's title, fee, description and
 * recipes-day text. A reason label appears only for debited entries, and tapping it opens
 * DebitReasonActivity with the stored reason.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.activity.DebitReasonActivity;
import com.selvotec.android.onlineprescribe.entity.ServiceChargeEntity;

import java.util.ArrayList;
import java.util.List;

public class ServiceChargeItem extends ListViewItem {

    private TextView mTvServiceTitle;
    private TextView mTvCharge;
    private TextView mTvDescribe;
    private TextView mTvRecipesDay;
    private TextView mTvReason;
    /**
     * Starts empty and is overwritten only when a bound entry has isDebit "2". The click listener
     * reads it at click time, not at bind time.
     */
    private String mDebitReason = "";
    /**
     * Context from which DebitReasonActivity is launched.
     */
    private Activity mActivity;

    public ServiceChargeItem(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_service_charge;
    }

    @Override
    protected void onViewCreated(View convertView) {
        mTvServiceTitle = (TextView) convertView.findViewById(R.id.tv_service_title);
        mTvCharge = (TextView) convertView.findViewById(R.id.tv_charge);
        mTvDescribe = (TextView) convertView.findViewById(R.id.tv_describe);
        mTvRecipesDay = (TextView) convertView.findViewById(R.id.tv_recipes_day);
        mTvReason = (TextView) convertView.findViewById(R.id.tv_reason);
    }

    @Override
    protected void onDataBind(Object object, int position) {
        // A null object leaves the row unchanged. Any other object must be a ServiceInfoBean, or
        // the cast throws.
        if (object != null) {
            ServiceChargeEntity.ContentBean.ServiceInfoBean serviceInfo = (ServiceChargeEntity.ContentBean.ServiceInfoBean) object;
            mTvServiceTitle.setText(serviceInfo.getServiceTitle());
            mTvCharge.setText(serviceInfo.getServiceFee());
            mTvDescribe.setText(serviceInfo.getServiceDescribe());
            mTvRecipesDay.setText(serviceInfo.getRecipesDay());
            String isDebitStr = serviceInfo.getIsDebit();
            // Only the exact string "2" shows the label; other values and null hide it.
            if(TextUtils.equals("2", isDebitStr)) {
                mTvReason.setVisibility(View.VISIBLE);
                mDebitReason = serviceInfo.getDebitReason();
            } else {
                mTvReason.setVisibility(View.GONE);
            }

            // Set on every bind, even when the label is hidden, so each bind replaces the earlier
            // listener.
            mTvReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/onlineprescribe/adapter/ServiceChargeItem$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    DebitReasonActivity.startActivity(mActivity, mDebitReason);
                }
            });
        }
    }

}
