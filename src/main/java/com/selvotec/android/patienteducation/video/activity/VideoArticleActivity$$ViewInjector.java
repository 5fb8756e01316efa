/*
 * Copies each view of the video article screen from the inflated layout into the activity's
 * package-visible fields, matching resource ids to fields and casting each view to its field's
 * declared type. Six clickable views also get a debouncing listener that forwards to the
 * activity's single onViewClicked handler. Calling ButterKnife.inject(this) in the activity
 * reaches inject here, which must run before any of these fields is read. reset undoes the field
 * assignments by setting all of them back to null.
 */
package com.selvotec.android.patienteducation.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.weidgt.BaseExpandableTextView;
import com.selvotec.android.patienteducation.article.view.LookMoreFlowLayout;
import com.selvotec.libs.txcloud.superplayer.view.SuperVideoPlayer;

public class VideoArticleActivity$$ViewInjector
{
    /**
     * Each lookup goes through findRequiredView, so a layout that lacks any of these ids makes
     * injection fail at once. The quoted description text is used only in that failure message, to
     * name the field and, for clickable views, the handler method. A view whose type differs from
     * its cast fails with a ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final VideoArticleActivity target, Object source)
    {
        // One local is reused for every lookup, because each view is stored in its field straight
        // after it is found.
        View view;
		// The assignments follow the order of the activity's @InjectView fields, not the order of
		// the views in the layout.
		view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
		target.rl_title = view;
		view = finder.findRequiredView(source, R.id.action_back, "field 'action_back'");
		target.action_back = view;
		view = finder.findRequiredView(source, R.id.action_title, "field 'action_title'");
		target.action_title = (TextView) view;
		view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
		target.ll_right = view;
		view = finder.findRequiredView(source, R.id.topEmptyView, "field 'topEmptyView'");
		target.topEmptyView = view;
		view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
		target.tvTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
		target.tvPrice = (TextView) view;
		view = finder.findRequiredView(source, R.id.tvDocrorInfo, "field 'tvDocrorInfo'");
		target.tvDocrorInfo = (TextView) view;
		view = finder.findRequiredView(source, R.id.tvCreateData, "field 'tvCreateData'");
		target.tvCreateData = (TextView) view;
		view = finder.findRequiredView(source, R.id.tvPlayTimes, "field 'tvPlayTimes'");
		target.tvPlayTimes = (TextView) view;
		view = finder.findRequiredView(source, R.id.tvGoodRate, "field 'tvGoodRate'");
		target.tvGoodRate = (TextView) view;
		// Clickable views are wired right after their field is set. All of them, including
		// ivArrowSwitch, btnAllComments, tv_delete, tv_quote and tv_send, call the same
		// onViewClicked, and that method tells them apart by view id. Giving the method a new id
		// therefore also needs a lookup here with a listener.
		view = finder.findRequiredView(source, R.id.btnTagsSwitch, "field 'btnTagsSwitch' and method 'onViewClicked'");
		target.btnTagsSwitch = (TextView) view;
		// DebouncingOnClickListener ignores further clicks until its posted reset runs. A quick
		// double tap therefore reaches onViewClicked only once, which stops a request from being
		// sent twice.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onViewClicked(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.ivArrowSwitch, "field 'ivArrowSwitch' and method 'onViewClicked'");
		target.ivArrowSwitch = (ImageView) view;
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onViewClicked(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tvNoTag, "field 'tvNoTag'");
		target.tvNoTag = (TextView) view;
		view = finder.findRequiredView(source, R.id.layoutTags, "field 'layoutTags'");
		target.layoutTags = (LookMoreFlowLayout) view;
		view = finder.findRequiredView(source, R.id.layoutCommentTags, "field 'layoutCommentTags'");
		target.layoutCommentTags = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.layoutCommentTitle, "field 'layoutCommentTitle'");
		target.layoutCommentTitle = view;
		view = finder.findRequiredView(source, R.id.btnAllComments, "field 'btnAllComments' and method 'onViewClicked'");
		target.btnAllComments = (TextView) view;
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onViewClicked(p0);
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
		view = finder.findRequiredView(source, R.id.tvUnusefulNum, "field 'tvUnusefulNum'");
		target.tvUnusefulNum = (TextView) view;
		view = finder.findRequiredView(source, R.id.layoutComments, "field 'layoutComments'");
		target.layoutComments = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.layoutCommentTagsLine, "field 'layoutCommentTagsLine'");
		target.layoutCommentTagsLine = view;
		// Here the resource id tvUnuseful and the field name tvUnusefulText differ. A rename must
		// keep the R.id in this line and the field in the activity matched.
		view = finder.findRequiredView(source, R.id.tvUnuseful, "field 'tvUnusefulText'");
		target.tvUnusefulText = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_comment_tip, "field 'tvCommentTip'");
		target.tvCommentTip = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_artical_content, "field 'tv_artical_content'");
		target.tv_artical_content = (TextView) view;
		// The layout id video_player is bound to the field superVideoPlayer, and tv_comment_tip is
		// bound to tvCommentTip in the same way. The id names and the field names do not follow
		// one rule.
		view = finder.findRequiredView(source, R.id.video_player, "field 'superVideoPlayer'");
		target.superVideoPlayer = (SuperVideoPlayer) view;
		view = finder.findRequiredView(source, R.id.etv_artical_content, "field 'etv_artical_content'");
		target.etv_artical_content = (BaseExpandableTextView) view;
		view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
		target.view_line = view;
		view = finder.findRequiredView(source, R.id.rl_preview, "field 'rl_preview'");
		target.rl_preview = view;
		view = finder.findRequiredView(source, R.id.iv_preview, "field 'iv_preview'");
		target.iv_preview = view;
		view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
		target.iv_bg = view;
		view = finder.findRequiredView(source, R.id.iv_video, "field 'iv_video'");
		target.iv_video = (ImageView) view;
		view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
		target.tv_time = (TextView) view;
		view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
		target.ll_bottom = view;
		view = finder.findRequiredView(source, R.id.ll_1, "field 'll_1'");
		target.ll_1 = view;
		view = finder.findRequiredView(source, R.id.ll_2, "field 'll_2'");
		target.ll_2 = view;
		view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
		target.view1 = view;
		view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
		target.view2 = view;
		// tv_delete, tv_quote and tv_send are declared as plain View, so they are stored without a
		// cast but still get the shared click forwarder.
		view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
		target.tv_delete = view;
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onViewClicked(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.bottomEmptyView1, "field 'bottomEmptyView1'");
		target.bottomEmptyView1 = view;
		view = finder.findRequiredView(source, R.id.tv_quote, "field 'tv_quote' and method 'onViewClicked'");
		target.tv_quote = view;
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onViewClicked(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onViewClicked'");
		target.tv_send = view;
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onViewClicked(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.bottomEmptyView2, "field 'bottomEmptyView2'");
		target.bottomEmptyView2 = view;
    }

    /**
     * Sets every field filled by inject back to null so the activity no longer refers to the
     * views. The click listeners stay attached to the views themselves, because only the
     * activity's references are cleared here.
     */
    public static void reset(VideoArticleActivity target)
    {
		target.rl_title = null;
		target.action_back = null;
		target.action_title = null;
		target.ll_right = null;
		target.topEmptyView = null;
		target.tvTitle = null;
		target.tvPrice = null;
		target.tvDocrorInfo = null;
		target.tvCreateData = null;
		target.tvPlayTimes = null;
		target.tvGoodRate = null;
		target.btnTagsSwitch = null;
		target.ivArrowSwitch = null;
		target.tvNoTag = null;
		target.layoutTags = null;
		target.layoutCommentTags = null;
		target.layoutCommentTitle = null;
		target.btnAllComments = null;
		target.layoutUseful = null;
		target.progressBarRate = null;
		target.tvUsefulNum = null;
		target.tveValuate = null;
		target.tvUnusefulNum = null;
		target.layoutComments = null;
		target.layoutCommentTagsLine = null;
		target.tvUnusefulText = null;
		target.tvCommentTip = null;
		target.tv_artical_content = null;
		target.superVideoPlayer = null;
		target.etv_artical_content = null;
		target.view_line = null;
		target.rl_preview = null;
		target.iv_preview = null;
		target.iv_bg = null;
		target.iv_video = null;
		target.tv_time = null;
		target.ll_bottom = null;
		target.ll_1 = null;
		target.ll_2 = null;
		target.view1 = null;
		target.view2 = null;
		target.tv_delete = null;
		target.bottomEmptyView1 = null;
		target.tv_quote = null;
		target.tv_send = null;
		target.bottomEmptyView2 = null;
    }
}
