/*
 * Shows a single line of text, the entry's refuseReason, in the pre_myconversation_refuseorclose
 * layout.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

/**
 * 拒绝或者关闭圈主
 */
public class MyConversationAdapterItemRufuseandClose extends AbsAdapterItem<ConversationInfo> {


    TextView pre_myconver_rufuseorclose;

    @Override
    public int getItemLayout() {
        return R.layout.pre_myconversation_refuseorclose;
    }

    @Override
    public void init(View contentView) {
        // Looks the view up directly instead of through injection. init must run before bindData,
        // which writes into this field.
        pre_myconver_rufuseorclose=(TextView) contentView.findViewById(R.id.pre_myconver_rufuseorclose);

    }

    @Override
    public void bindData(ConversationInfo conversationInfo) {
    pre_myconver_rufuseorclose.setText(conversationInfo.refuseReason);
    }
}
