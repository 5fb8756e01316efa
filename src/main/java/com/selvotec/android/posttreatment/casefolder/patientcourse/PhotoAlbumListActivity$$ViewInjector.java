/*
 * Binds the album-list screen's views for ButterKnife. inject finds the empty-state layout and the
 * camera button in the source and stores the layout in the activity's field. It routes camera
 * clicks to the activity's onClick, and reset clears the stored layout reference.
 */
package com.selvotec.android.posttreatment.casefolder.patientcourse;

import android.view.View;

import com.selvotec.android.doctor.R;

public class PhotoAlbumListActivity$$ViewInjector {
    public static void inject(butterknife.ButterKnife.Finder finder, final com.selvotec.android.posttreatment.casefolder.patientcourse.PhotoAlbumListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.r1_album_empty, "field 'mEmptyLayout'");
        target.mEmptyLayout = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.ptt_camera, "method 'onClick'");
        // The debouncing listener drops further taps until the current one has been handled, then
        // passes the clicked view to onClick, which switches on its id.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                }
                );
    }

    public static void reset(com.selvotec.android.posttreatment.casefolder.patientcourse.PhotoAlbumListActivity target) {
        target.mEmptyLayout = null;
    }
}
