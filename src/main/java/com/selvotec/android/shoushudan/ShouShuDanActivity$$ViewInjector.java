/*
 * Binds a ShouShuDanActivity to its layout. inject finds each required view in the source by
 * resource id and casts it into the matching activity field. It also gives three buttons debounced
 * click listeners that call the activity's click handlers. reset clears only the five view fields;
 * the click listeners stay attached to their views.
 */
package com.selvotec.android.shoushudan;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ShouShuDanActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.shoushudan.ShouShuDanActivity target, Object source) {
    View view;
    // Each lookup passes a description of the field or method being bound, which the finder puts
    // in its error if the id is not in the source.
    view = finder.findRequiredView(source, R.id.layout_shoushudan_jieshao, "field 'layoutShoushudanJieshao'");
    target.layoutShoushudanJieshao = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_shoushudan_tijiao, "field 'layoutShoushudanTijiao'");
    target.layoutShoushudanTijiao = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.shoushudan_empty, "field 'layoutShoushudanEmpty'");
    target.layoutShoushudanEmpty = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_tijiao_desc, "field 'tvTijiaoDesc'");
    target.tvTijiaoDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_wo_shoushudan, "method 'woShoushudanClick'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on any
    // of these three buttons runs its handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.woShoushudanClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_goto_next, "method 'gotoNextClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.gotoNextClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'commitClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.commitClick();
        }
      });
  }

  public static void reset(com.selvotec.android.shoushudan.ShouShuDanActivity target) {
    target.layoutShoushudanJieshao = null;
    target.layoutShoushudanTijiao = null;
    target.layoutShoushudanEmpty = null;
    target.tvTijiaoDesc = null;
    target.etPrice = null;
  }
}
