/*
 * Binds the invite-cure fragment's views from a source into its package-private fields and wires
 * up click handling; reset clears those fields again. Each lookup goes through ButterKnife's
 * finder with a description naming the field and method, and that description appears in the error
 * thrown when a required view is missing. Four of the eight views get a debouncing click listener
 * that forwards to a fragment method; the other four are only assigned. inject has to run before
 * any handler uses the fields.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class LocalInviteCureFragment$$ViewInjector {
    /**
     * target is final because the anonymous listeners capture it. source is whatever the finder
     * searches; the fragment passes its content view.
     */
    public static void inject(ButterKnife.Finder finder, final LocalInviteCureFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_invitecure_showdoc, "field 'fragmentInvitecureShowdoc' and method 'onShowdock'");
        target.fragmentInvitecureShowdoc = (LinearLayout) view;
        // DebouncingOnClickListener drops further clicks until the main thread posts its
        // re-enable, so a rapid double tap reaches onShowdock only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onShowdock(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_invitecure_surgery, "field 'fragmentInvitecureSurgery' and method 'onSurgery'");
        target.fragmentInvitecureSurgery = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onSurgery(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_invitecure_diagnose, "field 'fragmentInvitecureDiagnose' and method 'onDiagnose'");
        target.fragmentInvitecureDiagnose = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onDiagnose(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_invitecure_video, "field 'fragmentInvitecureVideo' and method 'onTalk'");
        // The video control is cast to ImageView, so a layout that gives this id a different view
        // type fails here with a ClassCastException.
        target.fragmentInvitecureVideo = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onTalk(p0);
                    }
                });
        // The edit field and the three display views below are assigned without listeners; the
        // fragment sets their text and images itself.
        view = finder.findRequiredView(source, R.id.fragment_invitecure_edit, "field 'fragmentInvitecureEdit'");
        target.fragmentInvitecureEdit = (EditText) view;
        view = finder.findRequiredView(source, R.id.fragment_invitecure_showdoc_content, "field 'fragmentInvitecureShowdocContent'");
        target.fragmentInvitecureShowdocContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.fragment_invitecure_surgery_src, "field 'fragmentInvitecureSurgerySrc'");
        target.fragmentInvitecureSurgerySrc = (ImageView) view;
        view = finder.findRequiredView(source, R.id.fragment_invitecure_diagnose_src, "field 'fragmentInvitecureDiagnoseSrc'");
        target.fragmentInvitecureDiagnoseSrc = (ImageView) view;
    }

    /**
     * Only the eight fields are nulled; the views keep their click listeners.
     */
    public static void reset(LocalInviteCureFragment target) {
        target.fragmentInvitecureShowdoc = null;
        target.fragmentInvitecureSurgery = null;
        target.fragmentInvitecureDiagnose = null;
        target.fragmentInvitecureVideo = null;
        target.fragmentInvitecureEdit = null;
        target.fragmentInvitecureShowdocContent = null;
        target.fragmentInvitecureSurgerySrc = null;
        target.fragmentInvitecureDiagnoseSrc = null;
    }
}
