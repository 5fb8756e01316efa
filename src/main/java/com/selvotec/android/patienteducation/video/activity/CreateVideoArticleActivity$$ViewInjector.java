/*
 * Binds CreateVideoArticleActivity's views for ButterKnife. inject looks up six ids in the given
 * source, casts each view into the matching public field of the target, and gives the record and
 * save views a debouncing click listener that forwards to target.onClick. reset nulls the same six
 * fields but leaves the click listeners set on the views.
 */
package com.selvotec.android.patienteducation.video.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class CreateVideoArticleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateVideoArticleActivity target, Object source) {
    View view;
    // findRequiredView fails when the id cannot be found in source; the quoted text names the
    // field, and for the two buttons also the method, bound to that id.
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_intro, "field 'etIntro'");
    target.etIntro = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_title_word_counter_temp, "field 'tvTitleWordCounterTemp'");
    target.tvTitleWordCounterTemp = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_intro_word_counter_temp, "field 'tvIntroWordCounterTemp'");
    target.tvIntroWordCounterTemp = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_start_record, "field 'tvStartRecord' and method 'onClick'");
    target.tvStartRecord = (TextView) view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick, so both
    // buttons reach the single onClick with that guard.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(CreateVideoArticleActivity target) {
    target.etTitle = null;
    target.etIntro = null;
    target.tvTitleWordCounterTemp = null;
    target.tvIntroWordCounterTemp = null;
    target.tvStartRecord = null;
    target.tvSave = null;
  }
}
