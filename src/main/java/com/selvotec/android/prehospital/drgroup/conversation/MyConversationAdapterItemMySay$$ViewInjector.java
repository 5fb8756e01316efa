/*
 * Binds four views of the voice-message row by id into the row object: the sound length label,
 * head photo, download progress bar and time label. Each is cast to its widget type; reset nulls
 * the same four fields.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MyConversationAdapterItemMySay$$ViewInjector {
    /**
     * findRequiredView throws when an id is missing from the source, so the layout must contain
     * all four. The row looks up its bubble image and bubble container itself, outside this
     * binding.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroup.conversation.MyConversationAdapterItemMySay target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pre_type6_item3_soundtime, "field 'pre_type6_item3_soundtime'");
        target.pre_type6_item3_soundtime = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_type6_item4_headphoto, "field 'pre_type6_item4_headphoto'");
        target.pre_type6_item4_headphoto = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pre_type6_progressbar, "field 'pre_type6_progressbar'");
        target.pre_type6_progressbar = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.pre_type6_item1_ctime, "field 'pre_type6_item1_ctime'");
        target.pre_type6_item1_ctime = (TextView) view;
    }

    public static void reset(com.selvotec.android.prehospital.drgroup.conversation.MyConversationAdapterItemMySay target) {
        target.pre_type6_item3_soundtime = null;
        target.pre_type6_item4_headphoto = null;
        target.pre_type6_progressbar = null;
        target.pre_type6_item1_ctime = null;
    }
}
