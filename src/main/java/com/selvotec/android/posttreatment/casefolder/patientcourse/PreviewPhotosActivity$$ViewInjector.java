/*
 * Binds the photo preview screen's views. inject looks up the save and show buttons, the title
 * text, the selected-state icon and the back area by id and stores each in the activity's fields.
 * reset nulls all five references. findRequiredView is given each field name so a missing id can
 * be reported against it.
 */
package com.selvotec.android.posttreatment.casefolder.patientcourse;

import android.view.View;

import com.selvotec.android.doctor.R;

public class PreviewPhotosActivity$$ViewInjector {
    public static void inject(butterknife.ButterKnife.Finder finder, final com.selvotec.android.posttreatment.casefolder.patientcourse.PreviewPhotosActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.save_photo_btn, "field 'mOk_tv'");
        target.mOk_tv = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.show_photo_btn, "field 'mShow_tv'");
        target.mShow_tv = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.ptt_preview_title, "field 'mTitle_tv'");
        target.mTitle_tv = (android.widget.TextView) view;
        // The selected-state indicator is cast directly to ImageView, so the layout must declare
        // this id as an ImageView.
        view = finder.findRequiredView(source, R.id.ptt_preview_title_select, "field 'mIsSelected_iv'");
        target.mIsSelected_iv = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.ptt_preview_title_back, "field 'mBack_rl'");
        target.mBack_rl = (android.widget.RelativeLayout) view;
    }

    public static void reset(com.selvotec.android.posttreatment.casefolder.patientcourse.PreviewPhotosActivity target) {
        target.mOk_tv = null;
        target.mShow_tv = null;
        target.mTitle_tv = null;
        target.mIsSelected_iv = null;
        target.mBack_rl = null;
    }
}
