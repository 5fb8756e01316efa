/*
 * Connects a WorkTimeListItem to its inflated row layout. inject finds each view by resource id
 * through the ButterKnife finder, casts it to the field's widget type and stores it on the target.
 * reset sets the same twenty fields back to null. inject has to run before the item binds data,
 * because onDataBind uses every one of these fields without a null check.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class WorkTimeListItem$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, which fails instead of returning null when the id is
     * absent from source. The quoted string names the field in that failure message. The cast
     * after each lookup throws ClassCastException if the layout declares a different widget type
     * under that id.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.pharma.doctorgroup.worktime.WorkTimeListItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_item_time, "field 'mTime'");
        target.mTime = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_tip_text, "field 'mTipText'");
        target.mTipText = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_tip_sub_text, "field 'mTipSubText'");
        target.mTipSubText = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.rl_ordernum, "field 'mOrderNumLayout'");
        target.mOrderNumLayout = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'mOrderNum'");
        target.mOrderNum = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.rl_income, "field 'mIncomeLayout'");
        target.mIncomeLayout = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_income, "field 'mTvIncome'");
        target.mTvIncome = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.rl_tp, "field 'mTpLayout'");
        target.mTpLayout = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_tp_money, "field 'mTpMoney'");
        target.mTpMoney = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_noallocate_tip, "field 'mNoAllocateTip'");
        target.mNoAllocateTip = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tl_every_money, "field 'mTableLayout'");
        target.mTableLayout = (android.widget.TableLayout) view;
        view = finder.findRequiredView(source, R.id.tv_third_column_title, "field 'mThirdColumnTitle'");
        target.mThirdColumnTitle = (android.widget.TextView) view;
        // The divider is the only view whose id comes from com.suirui.zhumu.R. It is also the only
        // one stored without a cast, because its field is declared as a plain View.
        view = finder.findRequiredView(source, com.suirui.zhumu.R.id.divider, "field 'mDivider'");
        target.mDivider = view;
        view = finder.findRequiredView(source, R.id.tv_end_confirm, "field 'mTvEndConfirm'");
        target.mTvEndConfirm = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_tp_money_tip, "field 'mTpMoneyTip'");
        target.mTpMoneyTip = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_ordernum_title, "field 'mTvOrderNumTitle'");
        target.mTvOrderNumTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_income_title, "field 'mTvIncomeTitle'");
        target.mTvIncomeTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_tp_money_title, "field 'mTvTpMoneyTitle'");
        target.mTvTpMoneyTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_order_num_msg, "field 'mtvOrderNumMsg'");
        target.mtvOrderNumMsg = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_income_msg, "field 'mTvIncomeMsg'");
        target.mTvIncomeMsg = (android.widget.TextView) view;
    }

    /**
     * Clears every reference that inject set, in the same order. It changes only the target's
     * fields and leaves the views themselves untouched.
     */
    public static void reset(com.selvotec.android.pharma.doctorgroup.worktime.WorkTimeListItem target) {
        target.mTime = null;
        target.mTipText = null;
        target.mTipSubText = null;
        target.mOrderNumLayout = null;
        target.mOrderNum = null;
        target.mIncomeLayout = null;
        target.mTvIncome = null;
        target.mTpLayout = null;
        target.mTpMoney = null;
        target.mNoAllocateTip = null;
        target.mTableLayout = null;
        target.mThirdColumnTitle = null;
        target.mDivider = null;
        target.mTvEndConfirm = null;
        target.mTpMoneyTip = null;
        target.mTvOrderNumTitle = null;
        target.mTvIncomeTitle = null;
        target.mTvTpMoneyTitle = null;
        target.mtvOrderNumMsg = null;
        target.mTvIncomeMsg = null;
    }
}
