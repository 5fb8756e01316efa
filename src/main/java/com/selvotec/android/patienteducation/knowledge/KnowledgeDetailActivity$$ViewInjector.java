/*
 * Binds each view of the detail layout to its matching field on a KnowledgeDetailActivity. It also
 * routes clicks on five of those views to the activity's single onViewClicked handler, which tells
 * them apart by view id. inject must run after the activity's content view is set, because every
 * lookup goes through source. reset then clears every field that inject set, so the activity stops
 * holding the views. Both methods touch the same twenty-six fields, so a field added to one needs
 * adding to the other.
 */
package com.selvotec.android.patienteducation.knowledge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.LookMoreFlowLayout;

public class KnowledgeDetailActivity$$ViewInjector {
    /**
     * Every lookup uses findRequiredView, so a missing id stops inject with an error naming the
     * field from the description string, and the fields after it stay unset. One view variable is
     * reused for each lookup and cast to the field's type just before assignment.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.patienteducation.knowledge.KnowledgeDetailActivity target, Object source) {
        View view;
        // This cast to LinearLayout throws a ClassCastException if the layout declares another
        // widget type under this id; the same holds for every typed cast below.
        view = finder.findRequiredView(source, R.id.layoutRecording, "field 'layoutRecording'");
        target.layoutRecording = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
        // rl_title is stored as a plain View, like layoutCommentTitle, layoutUseful and
        // divisionLine, so no cast is needed and any widget type fits.
        target.rl_title = view;
        view = finder.findRequiredView(source, R.id.action_back, "field 'action_back' and method 'onViewClicked'");
        target.action_back = view;
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                // The clicked view is passed through unchanged, which lets all five listeners
                // share one handler that branches on the view's id.
                target.onViewClicked((android.view.View) view);
            }
        });
        view = finder.findRequiredView(source, R.id.action_title, "field 'action_title'");
        target.action_title = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right' and method 'onViewClicked'");
        target.ll_right = view;
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.onViewClicked((android.view.View) view);
            }
        });
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = (TextView) view;
        // Here the id and the field name differ (tv_content against tvContent), and the
        // description string carries the field name so an error points at the field.
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_sales, "field 'tvSales'");
        target.tvSales = (TextView) view;
        view = finder.findRequiredView(source, R.id.layoutCommentTitle, "field 'layoutCommentTitle'");
        target.layoutCommentTitle = view;
        view = finder.findRequiredView(source, R.id.btnAllComments, "field 'btnAllComments' and method 'onViewClicked'");
        target.btnAllComments = (TextView) view;
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.onViewClicked((android.view.View) view);
            }
        });
        view = finder.findRequiredView(source, R.id.layoutUseful, "field 'layoutUseful'");
        target.layoutUseful = view;
        view = finder.findRequiredView(source, R.id.progressBarRate, "field 'progressBarRate'");
        target.progressBarRate = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.tvUsefulNum, "field 'tvUsefulNum'");
        target.tvUsefulNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.tveValuate, "field 'tveValuate'");
        target.tveValuate = (TextView) view;
        // The tvUnuseful id binds to the tvUnusefulText field, which is distinct from
        // tvUnusefulNum, bound two lookups later.
        view = finder.findRequiredView(source, R.id.tvUnuseful, "field 'tvUnusefulText'");
        target.tvUnusefulText = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvUnusefulNum, "field 'tvUnusefulNum'");
        target.tvUnusefulNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.layoutComments, "field 'layoutComments'");
        target.layoutComments = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_comment_tip, "field 'tvCommentTip'");
        target.tvCommentTip = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvGoodRate, "field 'tvGoodRate'");
        target.tvGoodRate = (TextView) view;
        view = finder.findRequiredView(source, R.id.layoutCommentTags, "field 'layoutCommentTags'");
        target.layoutCommentTags = (LinearLayout) view;
        // btnTagsSwitch and ivArrowSwitch both reach the same expand/collapse branch in
        // onViewClicked, so the text and the arrow act as one control.
        view = finder.findRequiredView(source, R.id.btnTagsSwitch, "field 'btnTagsSwitch' and method 'onViewClicked'");
        target.btnTagsSwitch = (TextView) view;
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.onViewClicked((android.view.View) view);
            }
        });
        view = finder.findRequiredView(source, R.id.ivArrowSwitch, "field 'ivArrowSwitch' and method 'onViewClicked'");
        target.ivArrowSwitch = (ImageView) view;
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.onViewClicked((android.view.View) view);
            }
        });
        view = finder.findRequiredView(source, R.id.layoutTags, "field 'layoutTags'");
        target.layoutTags = (LookMoreFlowLayout) view;
        view = finder.findRequiredView(source, R.id.tvNoTag, "field 'tvNoTag'");
        target.tvNoTag = (TextView) view;
        view = finder.findRequiredView(source, R.id.division_line, "field 'divisionLine'");
        target.divisionLine = view;
    }

    /**
     * Clears the fields in the same order inject set them, so the views are no longer held once
     * the activity is done with them; the click listeners stay attached to the views themselves.
     */
    public static void reset(com.selvotec.android.patienteducation.knowledge.KnowledgeDetailActivity target) {
        target.layoutRecording = null;
        target.rl_title = null;
        target.action_back = null;
        target.action_title = null;
        target.ll_right = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.tvContent = null;
        target.tvSales = null;
        target.layoutCommentTitle = null;
        target.btnAllComments = null;
        target.layoutUseful = null;
        target.progressBarRate = null;
        target.tvUsefulNum = null;
        target.tveValuate = null;
        target.tvUnusefulText = null;
        target.tvUnusefulNum = null;
        target.layoutComments = null;
        target.tvCommentTip = null;
        target.tvGoodRate = null;
        target.layoutCommentTags = null;
        target.btnTagsSwitch = null;
        target.ivArrowSwitch = null;
        target.layoutTags = null;
        target.tvNoTag = null;
        target.divisionLine = null;
    }
}
