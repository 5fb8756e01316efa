/*
 * Binds the views of a SelectTimeActivity by resource id and clears them again. inject looks up
 * each required view in the given source and casts it to the matching field's type, and it must
 * run before any of those fields is read. reset sets every field it bound back to null.
 */
package com.selvotec.android.biz.vipConsultation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.view.XGridView;
import com.selvotec.android.doctor.R;

public class SelectTimeActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description of the field, which ButterKnife uses in its
   * error if the id is missing from the layout. Each cast fails at runtime if the layout declares
   * a different widget type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.vipConsultation.SelectTimeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.month, "field 'tvMonth'");
    target.tvMonth = (TextView) view;
    view = finder.findRequiredView(source, R.id.year, "field 'tvYear'");
    target.tvYear = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_btn_week, "field 'preBtnWeek'");
    target.preBtnWeek = (TextView) view;
    view = finder.findRequiredView(source, R.id.last_btn_week, "field 'lastBtnWeek'");
    target.lastBtnWeek = (TextView) view;
    view = finder.findRequiredView(source, R.id.week_time, "field 'weekTimeGridView'");
    target.weekTimeGridView = (XGridView) view;
    view = finder.findRequiredView(source, R.id.ll_delete_time, "field 'llDeleteTime'");
    target.llDeleteTime = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_add_time, "field 'llAddTime'");
    target.llAddTime = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.delete_notice_word, "field 'deleteNoticeWord'");
    target.deleteNoticeWord = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_delete_and_add_time_btn, "field 'llDeleteAnAddTimeBtn'");
    target.llDeleteAnAddTimeBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_select_delete_btn, "field 'llSelectDeleteBtn'");
    target.llSelectDeleteBtn = (LinearLayout) view;
    // bottomLine and underDateSelectLine are plain View fields, so they are assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll'");
    target.llSelectAll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete'");
    target.llDelete = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.under_date_select_line, "field 'underDateSelectLine'");
    target.underDateSelectLine = view;
    view = finder.findRequiredView(source, R.id.select_all_icon, "field 'selectAllIcon'");
    target.selectAllIcon = (ImageView) view;
  }

  /**
   * Nulls the same fifteen fields that inject assigns, so the activity no longer holds references
   * to the views.
   */
  public static void reset(com.selvotec.android.biz.vipConsultation.SelectTimeActivity target) {
    target.tvMonth = null;
    target.tvYear = null;
    target.preBtnWeek = null;
    target.lastBtnWeek = null;
    target.weekTimeGridView = null;
    target.llDeleteTime = null;
    target.llAddTime = null;
    target.deleteNoticeWord = null;
    target.llDeleteAnAddTimeBtn = null;
    target.llSelectDeleteBtn = null;
    target.bottomLine = null;
    target.llSelectAll = null;
    target.llDelete = null;
    target.underDateSelectLine = null;
    target.selectAllIcon = null;
  }
}
