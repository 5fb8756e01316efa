/*
 * Binds UnreplyDialog's four views to its fields and routes each view's clicks to the matching
 * handler. inject looks up each view by id in source, stores it in its field and attaches a
 * DebouncingOnClickListener, which drops extra taps that arrive before the first one has been
 * handled. A missing id makes ButterKnife fail with the quoted description. reset clears only the
 * field references; the listeners stay on the views.
 */
package com.selvotec.android.posttreatment.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

/**
 * InjectView注解生成类
 */
public class UnreplyDialog$$ViewInjector {
    /**
     * target is final so that the anonymous listeners can call its handlers when a tap arrives.
     */
    public static void inject(ButterKnife.Finder finder, final UnreplyDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_donot_want_reply, "field 'mItemDontWant' and method 'onItemDontWantReply'");
        target.mItemDontWant = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemDontWantReply();
            }
        });

        view = finder.findRequiredView(source, R.id.item_donot_need_reply, "field 'mItemDontNeed' and method 'onItemDontNeedReply'");
        target.mItemDontNeed = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemDontNeedReply();
            }
        });

        view = finder.findRequiredView(source, R.id.item_reply_later, "field 'mItemReplyLater' and method 'onItemReplyLater'");
        target.mItemReplyLater = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemReplyLater();
            }
        });

        view = finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClose'");
        target.mClose = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            // Of the four handlers, only the close handler receives the tapped view.
            public void doClick(android.view.View view) {
                target.onClose(view);
            }
        });
    }
    public static void reset(UnreplyDialog target) {
        target.mItemDontWant = null;
        target.mItemDontNeed = null;
        target.mItemReplyLater = null;
        target.mClose = null;
    }
}
