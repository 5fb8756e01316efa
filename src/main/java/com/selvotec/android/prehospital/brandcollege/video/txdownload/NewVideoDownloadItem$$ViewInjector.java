/*
 * Binds the row views of NewVideoDownloadItem by id into its package-visible fields and attaches
 * its click handlers when ButterKnife.inject runs. The state icon and the row container both send
 * clicks to target.onClick through ButterKnife's debouncing listener, so rapid repeats are
 * filtered before the item runs its own fast-click check. reset sets the view fields back to null.
 */
package com.selvotec.android.prehospital.brandcollege.video.txdownload;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class NewVideoDownloadItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final NewVideoDownloadItem target, Object source) {
        View view;
        // findRequiredView fails when the id is not in the row layout; the quoted text names the
        // field or method in that error.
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
        view = finder.findRequiredView(source, R.id.iv_state, "field 'mIvState' and method 'onClick'");
        target.mIvState = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The container is looked up only to attach the click handler; no field keeps it.
        view = finder.findRequiredView(source, R.id.rl_container, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views.
     */
    public static void reset(NewVideoDownloadItem target) {
        target.mCheckBox = null;
        target.mIvVideoImage = null;
        target.mTvVideoName = null;
        target.mProgressBar = null;
        target.mTvVideoSize = null;
        target.mTvState = null;
        target.mIvState = null;
    }
}
