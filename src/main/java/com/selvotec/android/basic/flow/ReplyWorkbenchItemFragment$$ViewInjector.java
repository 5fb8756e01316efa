/*
 * Connects ReplyWorkbenchItemFragment to its layout: five view fields are assigned from their ids,
 * and eight clickable rows each get a listener that forwards to the fragment's single onClick,
 * which tells rows apart by view id. findRequiredView fails when an id is absent, so the inflated
 * layout must contain all thirteen ids. The debouncing listeners drop a click that arrives before
 * the main thread has re-enabled clicks, which keeps a fast double tap from running onClick twice.
 * reset clears only the five fields.
 */
package com.selvotec.android.basic.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ReplyWorkbenchItemFragment$$ViewInjector {
    /**
     * target is final so the anonymous listeners can capture it; for this fragment the source is
     * the view given to onViewCreated.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.flow.ReplyWorkbenchItemFragment target, Object source) {
        View view;
        // The quoted text is the description used in the error raised when the id is missing from
        // source.
        view = finder.findRequiredView(source, R.id.ll_container_1, "field 'llContainer1'");
        target.llContainer1 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_container_2, "field 'llContainer2'");
        target.llContainer2 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_container_3, "field 'llContainer3'");
        target.llContainer3 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_reply_set_private, "field 'tvSetPrivate'");
        target.tvSetPrivate = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_reply_set_private, "field 'ivSetPrivate'");
        target.ivSetPrivate = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_reply_voice, "method 'onClick'");
        // The same forwarding listener is repeated for each row, so every row ends in the one
        // onClick switch.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.rl_reply_photo, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.rl_reply_article, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.rl_reply_quick_reply, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.rl_reply_fucha, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.rl_reply_liangbiao, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.rl_reply_set_private, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.rl_reply_finish, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            }
        );
    }

    /**
     * Only the view fields are nulled; the click listeners stay set on the views and still point
     * at target.
     */
    public static void reset(com.selvotec.android.basic.flow.ReplyWorkbenchItemFragment target) {
        target.llContainer1 = null;
        target.llContainer2 = null;
        target.llContainer3 = null;
        target.tvSetPrivate = null;
        target.ivSetPrivate = null;
    }
}
