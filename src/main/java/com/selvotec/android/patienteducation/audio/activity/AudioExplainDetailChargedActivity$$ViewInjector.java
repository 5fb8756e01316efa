/*
 * Binds the views of the charged audio explanation screen to the activity's fields and routes
 * their clicks. inject looks up each required view by resource id in the given source, casts it to
 * the field's declared type and stores it on the target. On six of those views it also installs a
 * debouncing click listener that forwards the clicked view to the target's onViewClicked, which
 * tells them apart by id. reset sets every bound field back to null. The activity's
 * ButterKnife.inject(this) call depends on inject having filled these fields before any of them is
 * read.
 */
package com.selvotec.android.patienteducation.audio.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class AudioExplainDetailChargedActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here with the
   * quoted field description instead of leaving a null field. target is final because the
   * anonymous click listeners capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.patienteducation.audio.activity.AudioExplainDetailChargedActivity target, Object source) {
    View view;
    // Fields declared as plain View take the result without a cast. Every other lookup is cast, so
    // an id that points at a view of another class throws ClassCastException at that step.
    view = finder.findRequiredView(source, R.id.topEmptyView, "field 'topEmptyView'");
    target.topEmptyView = view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvDocrorInfo, "field 'tvDocrorInfo'");
    target.tvDocrorInfo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvCreateData, "field 'tvCreateData'");
    target.tvCreateData = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvDuation, "field 'tvDuation'");
    target.tvDuation = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvPlayTimes, "field 'tvPlayTimes'");
    target.tvPlayTimes = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvGoodRate, "field 'tvGoodRate'");
    target.tvGoodRate = (android.widget.TextView) view;
    // The description names both the field and the handler, because this view is also wired to
    // onViewClicked just below.
    view = finder.findRequiredView(source, R.id.btnTagsSwitch, "field 'btnTagsSwitch' and method 'onViewClicked'");
    target.btnTagsSwitch = (android.widget.TextView) view;
    // DebouncingOnClickListener suppresses rapid repeat taps before it calls onViewClicked.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The switch text and this arrow share one handler, so tapping either of them toggles the tag
    // list.
    view = finder.findRequiredView(source, R.id.ivArrowSwitch, "field 'ivArrowSwitch' and method 'onViewClicked'");
    target.ivArrowSwitch = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvNoTag, "field 'tvNoTag'");
    target.tvNoTag = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layoutTags, "field 'layoutTags'");
    // The cast requires the layout to declare the app's LookMoreFlowLayout for this id.
    target.layoutTags = (com.selvotec.android.patienteducation.article.view.LookMoreFlowLayout) view;
    view = finder.findRequiredView(source, R.id.layoutCommentTags, "field 'layoutCommentTags'");
    target.layoutCommentTags = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layoutRecording, "field 'layoutRecording'");
    target.layoutRecording = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layoutCommentTitle, "field 'layoutCommentTitle'");
    target.layoutCommentTitle = view;
    view = finder.findRequiredView(source, R.id.btnAllComments, "field 'btnAllComments' and method 'onViewClicked'");
    target.btnAllComments = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutUseful, "field 'layoutUseful'");
    target.layoutUseful = view;
    view = finder.findRequiredView(source, R.id.progressBarRate, "field 'progressBarRate'");
    target.progressBarRate = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tvUsefulNum, "field 'tvUsefulNum'");
    target.tvUsefulNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tveValuate, "field 'tveValuate'");
    target.tveValuate = (android.widget.TextView) view;
    // The id tvUnuseful is bound to the field tvUnusefulText. The id and the field name also
    // differ for ll_bottom, tv_comment_tip and division_line below.
    view = finder.findRequiredView(source, R.id.tvUnuseful, "field 'tvUnusefulText'");
    target.tvUnusefulText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvUnusefulNum, "field 'tvUnusefulNum'");
    target.tvUnusefulNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layoutComments, "field 'layoutComments'");
    target.layoutComments = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = view;
    // This tv_delete is the bottom-bar view of the activity layout. It is a different view from
    // the popup menu's own tv_delete, which the activity looks up itself.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bottomEmptyView1, "field 'bottomEmptyView1'");
    target.bottomEmptyView1 = view;
    view = finder.findRequiredView(source, R.id.tv_quote, "field 'tv_quote' and method 'onViewClicked'");
    target.tv_quote = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onViewClicked'");
    target.tv_send = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bottomEmptyView2, "field 'bottomEmptyView2'");
    target.bottomEmptyView2 = view;
    view = finder.findRequiredView(source, R.id.tv_comment_tip, "field 'tvCommentTip'");
    target.tvCommentTip = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.division_line, "field 'divisionLine'");
    target.divisionLine = view;
  }

  /**
   * Clears all thirty-one bound fields. After this, any call on them throws NullPointerException
   * until inject runs again.
   */
  public static void reset(com.selvotec.android.patienteducation.audio.activity.AudioExplainDetailChargedActivity target) {
    target.topEmptyView = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvDocrorInfo = null;
    target.tvCreateData = null;
    target.tvDuation = null;
    target.tvPlayTimes = null;
    target.tvGoodRate = null;
    target.btnTagsSwitch = null;
    target.ivArrowSwitch = null;
    target.tvNoTag = null;
    target.layoutTags = null;
    target.layoutCommentTags = null;
    target.layoutRecording = null;
    target.layoutCommentTitle = null;
    target.btnAllComments = null;
    target.layoutUseful = null;
    target.progressBarRate = null;
    target.tvUsefulNum = null;
    target.tveValuate = null;
    target.tvUnusefulText = null;
    target.tvUnusefulNum = null;
    target.layoutComments = null;
    target.llBottom = null;
    target.tv_delete = null;
    target.bottomEmptyView1 = null;
    target.tv_quote = null;
    target.tv_send = null;
    target.bottomEmptyView2 = null;
    target.tvCommentTip = null;
    target.divisionLine = null;
  }
}
