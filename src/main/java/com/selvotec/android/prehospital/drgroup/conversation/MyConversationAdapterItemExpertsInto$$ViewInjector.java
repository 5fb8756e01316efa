/*
 * Binds the text and time views of an expert-entry row by id into the row object, casting each to
 * TextView. reset sets both fields back to null.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MyConversationAdapterItemExpertsInto$$ViewInjector {
    /**
     * A missing id in the source makes findRequiredView throw rather than leave a field null.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroup.conversation.MyConversationAdapterItemExpertsInto target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pre_type8_text, "field 'pre_type8_text'");
        target.pre_type8_text = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_type8_time, "field 'pre_type8_time'");
        target.pre_type8_time = (TextView) view;
    }

    public static void reset(com.selvotec.android.prehospital.drgroup.conversation.MyConversationAdapterItemExpertsInto target) {
        target.pre_type8_text = null;
        target.pre_type8_time = null;
    }
}
