/*
 * Binds the three views of ShouShuDanSendContactActivity by id and wires the send button to
 * sendClick through ButterKnife's debouncing listener. reset clears the same fields so the
 * activity stops holding the views.
 */
package com.selvotec.android.shoushudan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ShouShuDanSendContactActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.shoushudan.ShouShuDanSendContactActivity target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from the
        // inflated layout, so a renamed layout id breaks here at inject time rather than later.
        view = finder.findRequiredView(source, R.id.ll_contacts, "field 'llContact'");
        target.llContact = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_send_btn, "field 'tvSend' and method 'sendClick'");
        target.tvSend = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View p0) {
                target.sendClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_send_title, "field 'tvSendTitle'");
        target.tvSendTitle = (TextView) view;
    }

    public static void reset(com.selvotec.android.shoushudan.ShouShuDanSendContactActivity target) {
        target.llContact = null;
        target.tvSend = null;
        target.tvSendTitle = null;
    }
}
