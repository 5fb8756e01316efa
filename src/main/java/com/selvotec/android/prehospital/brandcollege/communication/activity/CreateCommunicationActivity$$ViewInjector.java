/*
 * Connects the views of CreateCommunicationActivity's layout to its annotated fields and sends
 * clicks on the listed views to its onClick method. inject looks up each id under source, stores
 * the cast view in the matching field of target and, where a click handler is declared, attaches a
 * DebouncingOnClickListener that forwards to target.onClick. reset clears only the fields that
 * inject assigned. inject must run before the activity reads any of these fields, and reset undoes
 * only the field assignments.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.comm.view.XGridView;
import com.selvotec.android.doctor.R;

public class CreateCommunicationActivity$$ViewInjector {

    /**
     * Each lookup goes through findRequiredView, so a missing id stops injection with an error
     * whose text is the description string passed alongside it. The cast on each assignment must
     * match the view type in the layout, or it fails at run time.
     */
    public static void inject(ButterKnife.Finder finder, final CreateCommunicationActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_actionbar_left, "field 'mIvActionbarLeft' and method 'onClick'");
        target.mIvActionbarLeft = (ImageView) view;
        // The debouncing listener drops a click that arrives too soon after an earlier debounced
        // click and sends the rest to the single onClick, which tells views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvActionbarTitle = (TextView) finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'mTvActionbarTitle'");
        view = finder.findRequiredView(source, R.id.tv_actionbar_right, "field 'mTvActionbarRight' and method 'onClick'");
        target.mTvActionbarRight = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_content_voice, "field 'mIvContentVoice' and method 'onClick'");
        target.mIvContentVoice = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtCommunicationContent = (EditText) finder.findRequiredView(source, R.id.et_communication_content, "field 'mEtCommunicationContent'");
        // This view has no click handler, so only the field is set.
        view = finder.findRequiredView(source, R.id.rl_content, "field 'mRlContent'");
        target.mRlContent = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.ll_to_album, "field 'mLlToAlbum' and method 'onClick'");
        target.mLlToAlbum = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_to_camera, "field 'mLlToCamera' and method 'onClick'");
        target.mLlToCamera = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_to_video, "field 'mLlToVideo' and method 'onClick'");
        target.mLlToVideo = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_refer, "field 'mRlRefer' and method 'onClick'");
        target.mRlRefer = (RelativeLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mGvPhoto = (XGridView) finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
        view = finder.findRequiredView(source, R.id.tv_refer, "field 'mTvRefer'");
        target.mTvRefer = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_patient_info, "field 'll_patient_info'");
        target.ll_patient_info = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_name_and_age, "field 'tv_name_and_age'");
        target.tv_name_and_age = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_diagnosis, "field 'tv_diagnosis'");
        target.tv_diagnosis = (TextView) view;
        // This view and rl_delete get a click handler but no field, so reset has nothing to clear
        // for them.
        view = finder.findRequiredView(source, R.id.ll_to_bl, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_delete, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Sets to null exactly the fields that inject assigned. The click listeners stay attached to
     * the views, which still hold a reference to the target.
     */
    public static void reset(CreateCommunicationActivity target) {
        target.mIvActionbarLeft = null;
        target.mTvActionbarTitle = null;
        target.mTvActionbarRight = null;
        target.mIvContentVoice = null;
        target.mEtCommunicationContent = null;
        target.mRlContent = null;
        target.mLlToAlbum = null;
        target.mLlToCamera = null;
        target.mLlToVideo = null;
        target.mRlRefer = null;
        target.mGvPhoto = null;
        target.mTvRefer = null;
        target.ll_patient_info = null;
        target.tv_name_and_age = null;
        target.tv_diagnosis = null;
    }
}
