/*
 * Shows a success screen with a helper phone number and two buttons, taking all of its input from
 * the hosting activity's intent extras. init binds the views, reads helperPhoneNumber and wires
 * the three click targets. The phone label opens a contact dialog for that number. The order
 * button opens the reservation details for the documentId extra. The back button posts a "finish"
 * SurgeryEvent on the default EventBus, opens the flow detail screen using the flowId, patientId
 * and patientName extras, and then finishes the host activity.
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
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.surgeryorder.Utils.ContactAssistantDialog;
import com.selvotec.android.posttreatment.surgeryorder.activity.ReservationsInfoActivity;
import com.selvotec.android.posttreatment.surgeryorder.entity.SurgeryEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择下级医生成功
 */
public class SeletorLowerDoctorSuccessFragment extends AbsBaseFragment implements View.OnClickListener {

    @InjectView(R.id.contact_phone_tv)
    TextView contact_phone_tv;
    @InjectView(R.id.check_surgery_order_bt)
    Button check_surgery_order;
    @InjectView(R.id.back_bt)
    Button back_bt;
    /**
     * Read once in init and reused by the label and the dialog; it is null if the intent has no
     * helperPhoneNumber extra.
     */
    protected String phone_number;


    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_selector_lower_doctor_success;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Binding must precede the setText and setOnClickListener calls below, which would
        // otherwise hit null fields.
        ButterKnife.inject(this, contentView);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        phone_number = getActivity().getIntent().getStringExtra("helperPhoneNumber");
        contact_phone_tv.setText(phone_number);
        contact_phone_tv.setOnClickListener(this);
        check_surgery_order.setOnClickListener(this);
        back_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/surgeryorder/fragment/SeletorLowerDoctorSuccessFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.contact_phone_tv:
                ContactAssistantDialog.getInstance(phone_number, getActivity()).showDialog();
                break;
            case R.id.check_surgery_order_bt:
                // The documentId extra is passed through unchecked, so it may be null if the host
                // intent lacks it.
                ReservationsInfoActivity.startReservationsInfoActivity(getActivity(), getActivity().getIntent().getStringExtra("documentId"));
                break;
            case R.id.back_bt:
                // Posts the event before starting the next screen and finishing, so any
                // subscribers see it while this activity still exists.
                EventBus.getDefault().post(new SurgeryEvent("finish"));
                openFlowDetailActivity();
                getActivity().finish();
                break;
        }
    }

    private void openFlowDetailActivity() {
        String from = "flow";
        Intent intent = getActivity().getIntent();
        String flowId = intent.getStringExtra("flowId");
        String patientId = intent.getStringExtra("patientId");
        String patientName = intent.getStringExtra("patientName");
        // The source tag is fixed to "flow", and an empty string goes in the last argument.
        FlowDetailActivity.startActivity(getActivity(), from, flowId, patientId,patientName, "");
    }
}
