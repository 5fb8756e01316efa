/*
 * Displays a ConversationInfo as one line of text with its time. init binds the two TextViews and
 * bindData then fills them, so init must run before bindData.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class MyConversationAdapterItemExpertsInto extends AbsAdapterItem<ConversationInfo> {

    @Override
    public int getItemLayout() {
        return R.layout.pre_expertsdoctor_type8_item;
    }

    @InjectView(R.id.pre_type8_text)
    TextView pre_type8_text;
    @InjectView(R.id.pre_type8_time)
    TextView pre_type8_time;


    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(ConversationInfo mrtt) {

        // content and ctime are shown exactly as given, with no formatting.
        pre_type8_text.setText(mrtt.content);
        pre_type8_time.setText(mrtt.ctime);
    }


}
