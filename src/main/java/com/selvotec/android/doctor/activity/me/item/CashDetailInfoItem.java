/*
 * Renders one settlement-order row of a cash-detail list. init binds the row's views, then
 * bindData fills in the date, withdrawn amount, tax, pre-tax income and status from a SettleOrder.
 * When the order is marked clickable, a tip icon is shown that passes the order's toast info to
 * the hosting CashAccountActivity. The status text's right margin is set from a 10 or 15 dimension
 * resource, depending on which case applies.
 */
package com.selvotec.android.doctor.activity.me.item;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.CashAccountActivity;
import com.selvotec.android.doctor.activity.me.entity.CashInfoDetailEntity;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.ArrayList;
import java.util.List;

public class CashDetailInfoItem extends AbsAdapterItem<CashInfoDetailEntity.SettleOrder> {

    @InjectView(R.id.date)
    TextView date;
    @InjectView(R.id.actual_income_account)
    TextView actualIncome;
    @InjectView(R.id.state)
    TextView state;
    @InjectView(R.id.income_before_tax_account)
    TextView beforeTaxAccount;
    @InjectView(R.id.tax_detail_account)
    TextView taxDetail;
    @InjectView(R.id.cash_info_tip)
    ImageView tip;

    /**
     * Kept only for the tip's click handler, which casts it to CashAccountActivity, so the item
     * must be built with that activity.
     */
    private Activity activity;

    public CashDetailInfoItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_cash_detail_info;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    /**
     * Amounts are shown with signs and a 元 suffix: a withdraw amount of 95, tax of 5 and pre-tax
     * income of 100 show as "95元", "-5元" and "+100元". Both branches set the icon's visibility and
     * the status margin, so a view bound earlier to a clickable order is set back when it gets one
     * that is not.
     */
    @Override
    public void bindData(final CashInfoDetailEntity.SettleOrder content) {
        date.setText(content.getCtime());
        actualIncome.setText(content.getWithdrawAmount() + "元");
        taxDetail.setText("-" + content.getTaxAmount() + "元");
        beforeTaxAccount.setText("+" + content.getPreTaxIncome() + "元");

        state.setText(content.getStatus());
        if (content.getCanClick().equals("1")) {
            tip.setVisibility(View.VISIBLE);
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    // Passes the clicked view and a fixed class and method descriptor to
                    // MobileDispatcher.monitorListener before the toast info is handled.
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/me/item/CashDetailInfoItem$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    CashInfoDetailEntity.ToastInfo toastInfo = content.getToast();
                    ((CashAccountActivity) activity).dealToastInfo(toastInfo);
                }
            });
            state.setLayoutParams(getClickLayoutParams((RelativeLayout.LayoutParams) state.getLayoutParams()));
        } else {
            tip.setVisibility(View.GONE);
            state.setLayoutParams(getUnClickLayoutParams((RelativeLayout.LayoutParams) state.getLayoutParams()));
        }
    }

    /**
     * Changes the given params object in place and returns it. getDimension gives pixels as a
     * float, and the cast truncates them.
     */
    private RelativeLayout.LayoutParams getClickLayoutParams(RelativeLayout.LayoutParams statelayoutParams) {
        statelayoutParams.rightMargin = (int) HelperFactory.getInstance().getContext().getResources().getDimension(R.dimen.dimen_10);
        return statelayoutParams;
    }

    private RelativeLayout.LayoutParams getUnClickLayoutParams(RelativeLayout.LayoutParams stateLayoutParams) {
        stateLayoutParams.rightMargin = (int) HelperFactory.getInstance().getContext().getResources().getDimension(R.dimen.dimen_15);
        return stateLayoutParams;
    }
}
