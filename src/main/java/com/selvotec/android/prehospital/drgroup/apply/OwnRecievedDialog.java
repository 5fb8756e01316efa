/*
 * Dialog fragment with two clickable text views that both send their clicks to one IDialog
 * callback. After reporting a click to MobileDispatcher, it passes the clicked view on, and the
 * callback tells the buttons apart by that view. Its setters return the dialog so calls can be
 * chained.
 */
package com.selvotec.android.prehospital.drgroup.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class OwnRecievedDialog extends AbsDialogFragment implements View.OnClickListener {
    @InjectView(R.id.pre_ownreceived_doctorname)
    TextView titleText;
    @InjectView(R.id.pre_ownreceived_doctorworkdetail)
    TextView refuse;
    @InjectView(R.id.pre_gui_hos)
    TextView accept;
    IDialog idg;
    String title;

    @Override
    protected int getLayout() {
        return R.layout.pre_ownreceived_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views are bound before the listeners are attached, because refuse and accept are null
        // until then.
        ButterKnife.inject(this, contentView);
        refuse.setOnClickListener(this);
        accept.setOnClickListener(this);
    }


    /**
     * Must be called before any click, since onClick calls idg without a null check.
     */
    public OwnRecievedDialog setDOnClick(IDialog idg) {
        this.idg = idg;
        return this;
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }

    @Override
    protected String getDialogTag() {
        return null;
    }

    public OwnRecievedDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroup/apply/OwnRecievedDialog",
                "onClick", "onClick(Landroid/view/View;)V");
        // The callback gets the clicked view itself and decides whether it was refuse or accept.
        idg.onClickButton(view);
    }
}
