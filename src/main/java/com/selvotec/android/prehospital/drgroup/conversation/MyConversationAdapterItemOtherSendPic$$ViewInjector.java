/*
 * Fills the five view fields of MyConversationAdapterItemOtherSendPic (time, head photo, thumbnail
 * strip, name and hospital), looking each up by id in source through the ButterKnife finder and
 * casting it to the field's type. A missing id fails with the quoted field name in the message.
 * reset sets every one of these fields back to null.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.customhlist.PreCustomHListView;

public class MyConversationAdapterItemOtherSendPic$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final MyConversationAdapterItemOtherSendPic target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.pre_type5_item1_time, "field 'pre_type5_item1_time'");
        target.pre_type5_item1_time = (TextView)view;
        view = finder.findRequiredView(source, R.id.pre_type5_item3_photo, "field 'pre_type5_item3_photo'");
        target.pre_type5_item3_photo = (ImageView)view;
        // The strip is bound here through its @InjectView field, so the item needs no separate
        // lookup for it.
        view = finder.findRequiredView(source, R.id.pre_type5_item4, "field 'customHListView'");
        target.customHListView = (PreCustomHListView)view;
        view = finder.findRequiredView(source, R.id.pre_type5_item1_name, "field 'pre_type5_item1_name'");
        target.pre_type5_item1_name = (TextView)view;
        view = finder.findRequiredView(source, R.id.pre_type5_item2_hospital, "field 'pre_type5_item2_hospital'");
        target.pre_type5_item2_hospital = (TextView)view;
    }

    public static void reset(MyConversationAdapterItemOtherSendPic target)
    {
        target.pre_type5_item1_time = null;
        target.pre_type5_item3_photo = null;
        target.customHListView = null;
        target.pre_type5_item1_name = null;
        target.pre_type5_item2_hospital = null;
    }
}
