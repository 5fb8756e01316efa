/*
 * Renders one income row: getLayoutId names the row layout, onViewCreated looks up its three text
 * views once, and onDataBind fills them from the InComeDetail at that position. The views are
 * cached in fields so that each bind only sets text.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.worktime.entity.WorkMoneyDetailEntity;

/**
 * 收益明细列表Item
 */
public class WorkMoneyDetailItem extends ListViewItem {

    private TextView tvTitle;
    private TextView tvMoney;
    private TextView tvTime;

    @Override
    protected int getLayoutId() {
        return R.layout.item_work_money_detail;
    }

    @Override
    protected void onViewCreated(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_detail_title);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
    }

    @Override
    protected void onDataBind(Object data, int position) {
        WorkMoneyDetailEntity.InComeDetail incomeDetail = (WorkMoneyDetailEntity.InComeDetail) data;
        // A null item leaves the views untouched, so they keep whatever text they already hold.
        if (incomeDetail != null) {
            tvTitle.setText(incomeDetail.title);
            tvMoney.setText(incomeDetail.amount);
            tvTime.setText(incomeDetail.transctime);
        }
    }
}
