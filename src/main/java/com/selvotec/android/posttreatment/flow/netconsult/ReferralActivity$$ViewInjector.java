/*
 * Binds the referral screen's views, found in a source object, into fields of ReferralActivity and
 * sends taps on four views to its single onClick method, which has to tell them apart by the view
 * it receives. inject must run after the layout exists and before any bound field is read. reset
 * then nulls those fields.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ReferralActivity$$ViewInjector {
    /**
     * Every lookup uses findRequiredView, so a missing id fails with an exception naming the field
     * or method given in the third argument. The cast that follows assumes the view has that type.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flow.netconsult.ReferralActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
        target.tv_reason = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_info, "field 'tv_patient_info'");
        target.tv_patient_info = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_disease, "field 'tv_disease'");
        target.tv_disease = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_go_other_chat, "field 'tv_go_other_chat' and method 'onClick'");
        target.tv_go_other_chat = (TextView) view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
        // handled, so a burst of quick taps reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_refuse_btn, "field 'tv_refuse_btn'");
        target.tv_refuse_btn = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
        target.ll_bottom = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_goto_chat, "field 'tv_goto_chat' and method 'onClick'");
        target.tv_goto_chat = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        // tv_refuse and tv_receive get only a listener and no field. tv_refuse_btn above is bound
        // to a field but has no listener, so it is a separate view.
        view = finder.findRequiredView(source, R.id.tv_refuse, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_receive, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Clears only the eight fields set in inject. The click listeners stay attached to their
     * views.
     */
    public static void reset(ReferralActivity target) {
        target.tv_title = null;
        target.tv_reason = null;
        target.tv_patient_info = null;
        target.tv_disease = null;
        target.tv_go_other_chat = null;
        target.tv_refuse_btn = null;
        target.ll_bottom = null;
        target.tv_goto_chat = null;
    }
}
