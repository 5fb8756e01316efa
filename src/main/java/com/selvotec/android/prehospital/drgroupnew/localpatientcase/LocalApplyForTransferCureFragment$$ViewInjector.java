/*
 * Binds nine views from the fragment's layout to the fragment's fields by ID, and attaches click
 * handlers to three of them: the doctor picker and the two voice buttons. inject has to run after
 * the layout is inflated, because every lookup goes through the given source. reset is the reverse
 * step and only nulls the same nine references. Each click goes through a debouncing listener, so
 * a quick second tap does not call the handler twice.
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
import com.selvotec.android.doctor.patientdetail.ChangeAttentionNewView;

public class LocalApplyForTransferCureFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final LocalApplyForTransferCureFragment target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the ID is not in the source, so a
        // layout without one of these views fails at binding time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.fragment_applytransfer_showdoc, "field 'fragmentApplytransferShowdoc' and method 'onSelcectDoc'");
        target.fragmentApplytransferShowdoc = (LinearLayout) view;
        // The listener calls back through the captured target, and the tapped view is passed on as
        // the handler's argument.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onSelcectDoc(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_applytransfer_video, "field 'fragmentApplytransferVideo' and method 'onTalk'");
        target.fragmentApplytransferVideo = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onTalk(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_applytransfer_edit, "field 'fragmentApplytransferEdit'");
        target.fragmentApplytransferEdit = (EditText) view;
        // The layout element for this ID must be the custom toggle view, or this cast throws.
        view = finder.findRequiredView(source, R.id.fragment_applytransfer_canv_inform, "field 'canvInformPatient'");
        target.canvInformPatient = (ChangeAttentionNewView) view;
        view = finder.findRequiredView(source, R.id.fragment_applytransfer_ll_inform, "field 'llInformPatient'");
        target.llInformPatient = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.fragment_applytransfer_video_inform, "field 'fragmentApplytransferVideoInform' and method 'onTalkInform'");
        target.fragmentApplytransferVideoInform = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onTalkInform(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_applytransfer_edit_inform, "field 'fragmentApplytransferEditInform'");
        target.fragmentApplytransferEditInform = (EditText) view;
        view = finder.findRequiredView(source, R.id.fragment_applytransfer_tv_inform, "field 'tvInform'");
        target.tvInform = (TextView) view;
        view = finder.findRequiredView(source, R.id.fragment_applytransfer_tv_inform_title, "field 'tvInformTitle'");
        target.tvInformTitle = (TextView) view;
    }

    /**
     * Clears exactly the fields that inject assigns, so the fragment keeps no stale views after
     * its view is torn down.
     */
    public static void reset(LocalApplyForTransferCureFragment target) {
        target.fragmentApplytransferShowdoc = null;
        target.fragmentApplytransferVideo = null;
        target.fragmentApplytransferEdit = null;
        target.canvInformPatient = null;
        target.llInformPatient = null;
        target.fragmentApplytransferVideoInform = null;
        target.fragmentApplytransferEditInform = null;
        target.tvInform = null;
        target.tvInformTitle = null;
    }
}
