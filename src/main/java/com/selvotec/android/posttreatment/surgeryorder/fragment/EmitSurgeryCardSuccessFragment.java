/*
 * Shows the success screen after a surgery card is issued. init binds the views and reads the
 * helper phone number, charge name, price and later the document id from the host activity's
 * launch Intent. It fills two text views and registers the fragment as click listener for the
 * phone text and both buttons. onClick reports each click to MobileDispatcher and then opens a
 * contact dialog, opens the reservation details for the document id, or posts a SurgeryEvent and
 * finishes the activity. phone_number is the state init writes and onClick reads.
 */
package com.selvotec.android.posttreatment.surgeryorder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.surgeryorder.Utils.ContactAssistantDialog;
import com.selvotec.android.posttreatment.surgeryorder.activity.ReservationsInfoActivity;
import com.selvotec.android.posttreatment.surgeryorder.entity.SurgeryEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EmitSurgeryCardSuccessFragment extends AbsBaseFragment implements View.OnClickListener {

    @InjectView(R.id.contact_phone_tv)
    TextView contact_phone_tv;
    @InjectView(R.id.next_two_tv)
    TextView next_two_tv;
    @InjectView(R.id.check_surgery_order_bt)
    Button check_surgery_order;
    @InjectView(R.id.back_bt)
    Button back_bt;
    /**
     * Filled from the helperPhoneNumber extra in init and handed to the contact dialog in onClick.
     */
    public String phone_number;

    public EmitSurgeryCardSuccessFragment() {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_emit_surgery_card_success;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Injection must run before any field use below, or the views are still null.
        ButterKnife.inject(this, contentView);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        Intent intent = getActivity().getIntent();
        phone_number = intent.getStringExtra("helperPhoneNumber");
        contact_phone_tv.setText(phone_number);
        // Both extras must be present: concat is called on chargeName with price as its argument,
        // so a missing extra throws NullPointerException. No separator is added, so chargeName "A"
        // and price "100" give "A100", which becomes the format argument of the next-steps string.
        String pice  = intent.getStringExtra("chargeName").concat(intent.getStringExtra("price"));
        next_two_tv.setText(getString(R.string.surgeryorder_next_steps_one,pice));
        contact_phone_tv.setOnClickListener(this);
        check_surgery_order.setOnClickListener(this);
        back_bt.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The clicked view, wrapped in a list, is the argument list reported to monitorListener
        // with the class path, method name and JVM descriptor.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/surgeryorder/fragment/EmitSurgeryCardSuccessFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.contact_phone_tv:
                // The dialog opens only when Utils.isFastClick returns false.
                if (!Utils.isFastClick()) {
                    ContactAssistantDialog.getInstance(phone_number, getActivity()).showDialog();
                }
                break;
            case R.id.check_surgery_order_bt://手术单
                if (!Utils.isFastClick()) {
                    UmengUtil.umengClick(getActivity(),"snewhospital_click");
                    // The document id is read from the same launch Intent as the extras used in
                    // init.
                    ReservationsInfoActivity.startReservationsInfoActivity(getActivity(), getActivity().getIntent().getStringExtra("documentId"));
                }
                break;
            case R.id.back_bt:
                // Unlike the other two cases, the back button has no isFastClick check.
                UmengUtil.umengClick(getActivity(),"sgobackliu_click");
                // The event is posted before finish, tagged with this fragment's class name.
                EventBus.getDefault().post(new SurgeryEvent("EmitSurgeryCardSuccessFragment"));
                getActivity().finish();
                break;
        }
    }
}
