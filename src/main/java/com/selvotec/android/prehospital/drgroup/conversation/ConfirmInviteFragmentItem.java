/*
 * Adapter item typed to ConfirmInvite entries. It supplies the three AbsAdapterItem hooks: a
 * layout id, setup of the content view in init, and binding of one ConfirmInvite in bindData.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.view.View;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.prehospital.drgroup.entity.ConfirmInvite;

public class ConfirmInviteFragmentItem extends AbsAdapterItem<ConfirmInvite> {
    @Override
    public int getItemLayout() {
        return 0;
    }

    @Override
    public void init(View contentView) {

    }

    @Override
    public void bindData(ConfirmInvite item) {

    }
}
