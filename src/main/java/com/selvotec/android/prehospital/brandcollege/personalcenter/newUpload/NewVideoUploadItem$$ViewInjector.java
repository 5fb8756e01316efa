/*
 * Binds the row views of a NewVideoUploadItem from a source view through ButterKnife's Finder, and
 * clears them again. inject looks up each required id, casts the view to the field's widget type
 * and assigns it. It sends clicks from both rl_container and rl_state to target.onClick. reset
 * undoes only the field assignments.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.newUpload;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class NewVideoUploadItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.personalcenter.newUpload.NewVideoUploadItem target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source; the quoted text describes
        // the binding in the error it reports.
        view = finder.findRequiredView(source, R.id.check_box, "field 'mCheckBox'");
        target.mCheckBox = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.iv_video_image, "field 'mIvVideoImage'");
        target.mIvVideoImage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_video_name, "field 'mTvVideoName'");
        target.mTvVideoName = (TextView) view;
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_video_size, "field 'mTvVideoSize'");
        target.mTvVideoSize = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
        target.mTvState = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_state, "field 'mIvState'");
        target.mIvState = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_status, "field 'mIvStatus'");
        target.mIvStatus = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_container, "field 'container' and method 'onClick'");
        target.container = (RelativeLayout) view;
        // DebouncingOnClickListener filters rapid repeated clicks before handing the view to
        // target.onClick, which then applies its own fast-click check as well.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // rl_state has no field of its own, so only its click is bound; the lookup still fails if
        // the id is absent.
        view = finder.findRequiredView(source, R.id.rl_state, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the nine fields are nulled; the click listeners set during inject stay attached to
     * their views.
     */
    public static void reset(com.selvotec.android.prehospital.brandcollege.personalcenter.newUpload.NewVideoUploadItem target) {
        target.mCheckBox = null;
        target.mIvVideoImage = null;
        target.mTvVideoName = null;
        target.mProgressBar = null;
        target.mTvVideoSize = null;
        target.mTvState = null;
        target.mIvState = null;
        target.mIvStatus = null;
        target.container = null;
    }
}
