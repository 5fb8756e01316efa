package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class RefuseDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.personalcenter.RefuseDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_reason_over_num, "field 'tvReasonOverNum' and method 'refuseClick'");
        target.tvReasonOverNum = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.refuseClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_reason_other, "field 'tvReasonOther' and method 'refuseClick'");
        target.tvReasonOther = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.refuseClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_reason_unqualified, "field 'tvReasonUnqualified' and method 'refuseClick'");
        target.tvReasonUnqualified = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.refuseClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
        target.tvConfirm = (TextView) view;
    }

    public static void reset(com.selvotec.android.prehospital.brandcollege.personalcenter.RefuseDialog target) {
        target.tvReasonOverNum = null;
        target.tvReasonOther = null;
        target.tvReasonUnqualified = null;
        target.tvCancel = null;
        target.tvConfirm = null;
    }
}
