/*
 * Binds the invite screen's views to the fields of an InviteCureFragment and connects four of them
 * to its click handlers. inject must run on a source that already holds the inflated layout, and
 * reset clears the same eight fields that inject sets.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class InviteCureFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final InviteCureFragment target, Object source) {
        View view;
        // The last argument describes the binding, and ButterKnife puts it in the exception it
        // throws when the id is missing from the source. The cast on the next line throws
        // ClassCastException if the layout uses a different widget type.
        view = finder.findRequiredView(source, R.id.fragment_invitecure_showdoc, "field 'fragmentInvitecureShowdoc' and method 'onShowdock'");
        target.fragmentInvitecureShowdoc = (LinearLayout) view;
        // ButterKnife's debouncing listener drops rapid repeat clicks until clicking is re-enabled
        // on the main thread, so one tap calls onShowdock once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowdock(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_invitecure_surgery, "field 'fragmentInvitecureSurgery' and method 'onSurgery'");
        target.fragmentInvitecureSurgery = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSurgery(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_invitecure_diagnose, "field 'fragmentInvitecureDiagnose' and method 'onDiagnose'");
        target.fragmentInvitecureDiagnose = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDiagnose(p0);
            }
        });
        // The video image is bound as an ImageView, but its handler is onTalk, which opens the
        // FlyTekUtil dialog on the message field.
        view = finder.findRequiredView(source, R.id.fragment_invitecure_video, "field 'fragmentInvitecureVideo' and method 'onTalk'");
        target.fragmentInvitecureVideo = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTalk(p0);
            }
        });
        // The remaining four views are only bound and get no click listener; the fragment updates
        // them from code.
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
     * Nulls every field that inject assigned, so the fragment keeps no view references afterwards.
     * Any handler that touches these fields fails until inject runs again.
     */
    public static void reset(InviteCureFragment target) {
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
