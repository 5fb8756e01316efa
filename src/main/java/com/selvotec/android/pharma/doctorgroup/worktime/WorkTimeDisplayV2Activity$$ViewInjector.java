/*
 * Binds the views of the work-time income screen to the matching fields of a
 * WorkTimeDisplayV2Activity, and clears them again. inject looks up each view by its resource id
 * in the given source and casts it to the field's type. reset sets the same fields back to null,
 * so the activity no longer holds those views.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.widget.WheelView;

// Generated code from Butter Knife. Do not modify!
public class WorkTimeDisplayV2Activity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which is given a "field 'name'" label for the
   * target field; the result is cast to that field's widget type. A view id missing from the
   * source layout therefore fails here, not later when the field is used. The layout must also
   * supply views of the declared kinds, or a cast fails; for example, wv_filter_time has to be a
   * WheelView.
   */
  public static void inject(final ButterKnife.Finder finder, final com.selvotec.android.pharma.doctorgroup.worktime.WorkTimeDisplayV2Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_filter, "field 'rlFilter'");
    target.rlFilter = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_filter_arrow, "field 'ivFilterArrow'");
    target.ivFilterArrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_filter_layout, "field 'llFilterLayout'");
    target.llFilterLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.wv_filter_time, "field 'wvFilterTime'");
    target.wvFilterTime = (WheelView) view;
    view = finder.findRequiredView(source, R.id.rl_filter_decide, "field 'rlFilterDecide'");
    target.rlFilterDecide = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_cannot_allocate, "field 'llCannotAllocate'");
    target.llCannotAllocate = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_cannot_allocate, "field 'tvCannotAllocate'");
    target.tvCannotAllocate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_income_title, "field 'tvIncomeTitle'");
    target.tvIncomeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_income_msg, "field 'tvIncomeMsg'");
    target.tvIncomeMsg = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_tp, "field 'rlTp'");
    target.rlTp = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_tp_money_title, "field 'tvTpMoneyTitle'");
    target.tvTpMoneyTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tp_money, "field 'tvTpMoney'");
    target.tvTpMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tp_money_tip, "field 'tvTpMoneyTip'");
    target.tvTpMoneyTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_noallocate_tip, "field 'tvNoAllocateTip'");
    target.tvNoAllocateTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_third_column_title, "field 'tvThridColumnTitle'");
    target.tvThridColumnTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money_detail, "field 'tvMoneyDetail'");
    target.tvMoneyDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.tl_every_money, "field 'tlEveryMoney'");
    target.tlEveryMoney = (TableLayout) view;
    view = finder.findRequiredView(source, R.id.tv_end_confirm, "field 'tvEndConfirm'");
    target.tvEndConfirm = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_filter_cancel, "field 'tvFilterCancel'");
    target.tvFilterCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_filter_confirm, "field 'tvFilterConfirm'");
    target.tvFilterConfirm = (TextView) view;
    // rlBottom is declared as a plain View, so it is assigned with no cast and any view type is
    // accepted for rl_bottom.
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = view;
  }

  /**
   * Nulls the same fields that inject fills, so the activity keeps no reference to them after this
   * call.
   */
  public static void reset(com.selvotec.android.pharma.doctorgroup.worktime.WorkTimeDisplayV2Activity target) {
    target.rlFilter = null;
    target.ivFilterArrow = null;
    target.llFilterLayout = null;
    target.wvFilterTime = null;
    target.rlFilterDecide = null;
    target.llCannotAllocate = null;
    target.tvCannotAllocate = null;
    target.tvTime = null;
    target.tvIncomeTitle = null;
    target.tvIncome = null;
    target.tvIncomeMsg = null;
    target.rlTp = null;
    target.tvTpMoneyTitle = null;
    target.tvTpMoney = null;
    target.tvTpMoneyTip = null;
    target.tvNoAllocateTip = null;
    target.tvThridColumnTitle = null;
    target.tvMoneyDetail = null;
    target.tlEveryMoney = null;
    target.tvEndConfirm = null;
    target.tvFilterCancel = null;
    target.tvFilterConfirm = null;
    target.rlBottom = null;
  }
}
