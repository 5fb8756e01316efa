/*
 * Binds the views of the fragment's layout into the fragment's package-private fields, wires six
 * click targets to its handler methods, and later clears those fields. ButterKnife.inject, called
 * from the fragment's init with its root view, runs inject here. ButterKnife.reset in
 * onDestroyView runs reset. Each lookup is followed by a cast to the field's declared type, so the
 * layout must supply a view of that type under each id. The fragment's other methods can rely on
 * these fields being non-null only between those two calls.
 */
package com.selvotec.android.biz.pay;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class CommonPayControllerFragment$$ViewInjector {
    /**
     * Every id is looked up as required. A missing id fails with an error built from the
     * description string, which names the field and, where present, the handler method. None of
     * the views is optional.
     */
    public static void inject(ButterKnife.Finder finder, final CommonPayControllerFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
        // A view of a different class under this id throws ClassCastException here, before any
        // later field is bound.
        target.tvBalance = (TextView) view;
        view = finder.findRequiredView(source, R.id.ibtn_use_balance, "field 'ibtnUseBalance' and method 'handleUseBanlance'");
        target.ibtnUseBalance = (ImageButton) view;
        // The debouncing listener ignores further clicks until the main thread runs the re-enable
        // step posted by the first one. A quick double tap therefore runs handleUseBanlance once
        // and does not flip the balance state straight back.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // The handler takes no arguments, so the clicked view p0 is dropped.
                        target.handleUseBanlance();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_haodou, "field 'tvHaoDou'");
        target.tvHaoDou = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_haodou, "field 'rlHaoDou'");
        target.rlHaoDou = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_balance, "field 'rlBalance'");
        target.rlBalance = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_need_pay, "field 'rlNeedPay'");
        target.rlNeedPay = (RelativeLayout) view;
        // Same pattern as the balance toggle: the bound field plus a debounced click that calls
        // handleUseHaoDou.
        view = finder.findRequiredView(source, R.id.ibtn_use_haodou, "field 'ibtnUseHaodou' and method 'handleUseHaoDou'");
        target.ibtnUseHaodou = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.handleUseHaoDou();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_haodou_tip, "field 'tvHaoDouTip'");
        target.tvHaoDouTip = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_need_pay_value, "field 'tvNeedPayValue'");
        target.tvNeedPayValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_balance_tip, "field 'tvBalanceTip'");
        target.tvBalanceTip = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_wx_pay_select_status, "field 'ivWxPaySelector'");
        target.ivWxPaySelector = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_ali_pay_select_status, "field 'ivAliPaySelector'");
        target.ivAliPaySelector = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_bank_pay_select_status, "field 'ivBankPaySelector'");
        target.ivBankPaySelector = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_paytype, "field 'llPayType'");
        target.llPayType = (LinearLayout) view;
        // The bank row is both the field the fragment shows or hides and the click target that
        // selects the bank pay type.
        view = finder.findRequiredView(source, R.id.rl_bank, "field 'rlBank' and method 'setPayTypeBank'");
        target.rlBank = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.setPayTypeBank();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_wx_pay, "field 'llWxPay' and method 'setPayTypeWx'");
        target.llWxPay = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.setPayTypeWx();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_ali_pay, "field 'llAliPay' and method 'setPayTypeAli'");
        target.llAliPay = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.setPayTypeAli();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_fragment_body, "field 'llFragmentBody'");
        target.llFragmentBody = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'onClickRlCoupon'");
        target.rlCoupon = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // Only this handler receives the clicked view, because onClickRlCoupon
                        // declares a View parameter.
                        target.onClickRlCoupon(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_coupon_text, "field 'tvCouponText'");
        target.tvCouponText = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_coupon_unuse_tag, "field 'tvCouponUnuseTag'");
        target.tvCouponUnuseTag = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_coupon_use_tag, "field 'tvCouponUseTag'");
        target.tvCouponUseTag = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_coupon_use_enter, "field 'tvCouponUseEnter'");
        target.tvCouponUseEnter = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
        target.tv3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_wx_pay, "field 'ivWxPay'");
        target.ivWxPay = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_wx_pay, "field 'tvWxPay'");
        target.tvWxPay = (TextView) view;
        view = finder.findRequiredView(source, R.id.recommend_pay, "field 'recommendPay'");
        target.recommendPay = (ImageView) view;
        view = finder.findRequiredView(source, R.id.content_wx_pay, "field 'contentWxPay'");
        target.contentWxPay = (TextView) view;
    }

    /**
     * Nulls each field that inject assigned, in the same order, so the fragment stops referring to
     * views after its view is destroyed. Listeners set by inject stay on the views themselves. The
     * fragment's network callbacks test llFragmentBody for null, which after this call skips their
     * view updates.
     */
    public static void reset(
            CommonPayControllerFragment target
    ) {
        target.tvBalance = null;
        target.ibtnUseBalance = null;
        target.tvHaoDou = null;
        target.rlHaoDou = null;
        target.rlBalance = null;
        target.rlNeedPay = null;
        target.ibtnUseHaodou = null;
        target.tvHaoDouTip = null;
        target.tvNeedPayValue = null;
        target.tvBalanceTip = null;
        target.ivWxPaySelector = null;
        target.ivAliPaySelector = null;
        target.ivBankPaySelector = null;
        target.llPayType = null;
        target.rlBank = null;
        target.llWxPay = null;
        target.llAliPay = null;
        target.llFragmentBody = null;
        target.rlCoupon = null;
        target.tvCouponText = null;
        target.tvCouponUnuseTag = null;
        target.tvCouponUseTag = null;
        target.tvCouponUseEnter = null;
        target.tv3 = null;
        target.ivWxPay = null;
        target.tvWxPay = null;
        target.recommendPay = null;
        target.contentWxPay = null;
    }
}
