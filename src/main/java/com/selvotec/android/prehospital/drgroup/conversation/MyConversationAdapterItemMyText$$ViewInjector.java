/*
 * Fills the three view fields of MyConversationAdapterItemMyText: the message text, the head photo
 * and the time. Each is looked up by id in source through the ButterKnife finder and cast to the
 * field's type, and a missing id fails with the quoted field name. reset sets all three fields
 * back to null so the item no longer holds the views.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MyConversationAdapterItemMyText$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final MyConversationAdapterItemMyText target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.pre_type3_item3_text, "field 'textView'");
        target.textView = (TextView)view;
        view = finder.findRequiredView(source, R.id.pre_type3_item2_photo, "field 'pre_type3_item2_photo'");
        target.pre_type3_item2_photo = (ImageView)view;
        view = finder.findRequiredView(source, R.id.pre_type3_item1_time, "field 'pre_type3_item1_time'");
        target.pre_type3_item1_time = (TextView)view;
    }

    public static void reset(MyConversationAdapterItemMyText target)
    {
        target.textView = null;
        target.pre_type3_item2_photo = null;
        target.pre_type3_item1_time = null;
    }
}
