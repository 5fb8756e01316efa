/*
 * Fills the two view fields that MyConversationAdapterItemMySendPic reads, looking each up by id
 * in source through the ButterKnife finder and casting it to the field's type, which fails if the
 * id is absent. reset sets the same fields back to null.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MyConversationAdapterItemMySendPic$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final MyConversationAdapterItemMySendPic target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.pre_type4_item1_time, "field 'pre_type4_item1_time'");
        target.pre_type4_item1_time = (TextView)view;
        view = finder.findRequiredView(source, R.id.pre_type4_item2_headphoto, "field 'pre_type4_item2_headphoto'");
        target.pre_type4_item2_headphoto = (ImageView)view;
    }

    public static void reset(MyConversationAdapterItemMySendPic target)
    {
        target.pre_type4_item1_time = null;
        target.pre_type4_item2_headphoto = null;
    }
}
