/*
 * Shows the details of a surgery order that has not been paid. The host passes the order through
 * setEntity, which keeps only its documentInfo. init binds the views and the contact-assistant
 * click. Each onStart renders the stored info through updateUI, which fills text, sets the host
 * title, hides empty rows and colors the status. updateUI also saves the helper phone number that
 * onClick hands to the contact dialog, so clicks before the first render pass null.
 */
package com.selvotec.android.posttreatment.surgeryorder.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.surgeryorder.Utils.ContactAssistantDialog;
import com.selvotec.android.posttreatment.surgeryorder.activity.ReservationsInfoActivity;
import com.selvotec.android.posttreatment.surgeryorder.entity.OrderDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NotPayReservationFragment extends OrderBaseFragment implements View.OnClickListener {

    @InjectView(R.id.doctment_number_tv)
    TextView doctment_number;
    @InjectView(R.id.open_time_tv)
    TextView open_time;
    @InjectView(R.id.ptt_surgery_patient_info)
    TextView patient_info;
    @InjectView(R.id.ptt_surgery_patient_location)
    TextView patient_location;
    @InjectView(R.id.preliminary_tv)
    TextView preliminary;
    @InjectView(R.id.fitting_operation_tv)
    TextView fitting_operation;
    @InjectView(R.id.surgery_tell_tv)
    TextView surgery_tell;
    @InjectView(R.id.document_status_tv)
    TextView document_status;
    @InjectView(R.id.surgery_hospital_tv)
    TextView surgery_hospital;
    @InjectView(R.id.notpay_contact_assistant_tv)
    TextView notpay_contact_assistant_tv;
    @InjectView(R.id.surgery_tell_layout)
    LinearLayout surgery_tell_layout;
    @InjectView(R.id.surgery_hospital_layout)
    LinearLayout surgery_hospital_layout;
    @InjectView(R.id.expect_operation_time_layout)
    LinearLayout expect_operation_time_layout;
    @InjectView(R.id.expect_operation_time)
    TextView expect_operation_time;

    /**
     * Null until updateUI runs.
     */
    String helperPhoneNumber;

    public NotPayReservationFragment() {
    }


    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_surgery_not_pay_layout;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        notpay_contact_assistant_tv.setOnClickListener(this);
    }

    /**
     * Written by setEntity and read by onStart; null means nothing has been rendered yet.
     */
    OrderDetailEntity.DocumentInfo content;

    @Override
    public void setEntity(OrderDetailEntity s) {
        // s and s.content must be non-null, or the chained access throws NullPointerException.
        content = s.content.documentInfo;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Rendering waits for onStart, so an entity set before the view exists is still shown, and
        // it is shown again on every later start.
        if(content != null){
            updateUI(content);
        }
    }


    public void updateUI(OrderDetailEntity.DocumentInfo content) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        ((ReservationsInfoActivity) (getActivity())).setTitleText(getString(R.string.surgeryorder_emiti_surgery_card));
        helperPhoneNumber = content.helperPhoneNumber;
        // The document id and open time are format arguments of string resources, not shown raw.
        doctment_number.setText(getString(R.string.surgeryorder_surgery_number, content.documentId));

        open_time.setText(getString(R.string.surgeryorder_surgery_time, content.openTime));
        document_status.setText(content.statusDesc);
        // A missing name is replaced; a null sex or age is shown as empty.
        String patient_info_str = StringUtils.isEmpty(content.patientName) ? "姓名无 " : content.patientName;
        // Fields are joined with three spaces: name "Li", sex "M", age "30" give "Li   M   30";
        // with an empty name the placeholder's own trailing space makes four spaces before the
        // sex.
        patient_info.setText(patient_info_str
                .concat("   ")
                .concat(StringUtils.defaultString(content.patientSex))
                .concat("   ")
                .concat(StringUtils.defaultString(content.patientAge)));

        // A null province or city is shown as empty.
        patient_location.setText(StringUtils.defaultString(content.province).concat("  ")
                .concat(StringUtils.defaultString(content.city)));
        preliminary.setText(content.initialDiagnosis);
        fitting_operation.setText(content.operationName);

        isShowLayout(content);
        // Status drives only the color of the status text; the text itself is statusDesc, set
        // above.
        setDoctorHaveTextColor(content.status);

        // TextUtils.isEmpty treats null and "" alike, and either hides the whole expected-time
        // row.
        if (TextUtils.isEmpty(content.expectOperationTime)) {
            expect_operation_time_layout.setVisibility(View.GONE);
        } else {
            expect_operation_time_layout.setVisibility(View.VISIBLE);
            expect_operation_time.setText(content.expectOperationTime);
        }


    }


    /**
     * 设置文本颜色
     *
     * @param status 2 是灰色 其它是黄色
     */
    private void setDoctorHaveTextColor(String status) {
        // The constant is on the left, so a null status does not throw and takes the orange
        // branch.
        if ("2".equals(status)) {
            document_status.setTextColor(0xFF999999);
        } else {
            document_status.setTextColor(0xFFFF8C28);
        }
    }

    /**
     * 是否显示手术电话和手术医院的Layout
     */
    private void isShowLayout(OrderDetailEntity.DocumentInfo content) {
        // StringUtils.isEmpty counts null and "" as empty; an empty value hides the row, and this
        // method never sets it back to visible.
        if (StringUtils.isEmpty(content.doctorTell)) {
            surgery_tell_layout.setVisibility(View.GONE);
        } else {
            surgery_tell.setText(content.doctorTell);
        }
        if (StringUtils.isEmpty(content.operationHospitalName)) {
            surgery_hospital_layout.setVisibility(View.GONE);
        } else {
            surgery_hospital.setText(content.operationHospitalName);
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/surgeryorder/fragment/NotPayReservationFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.notpay_contact_assistant_tv:
                // No fast-click check here, so quick taps can open the dialog more than once.
                ContactAssistantDialog.getInstance(helperPhoneNumber, getActivity()).showDialog();
                break;
        }
    }
}
