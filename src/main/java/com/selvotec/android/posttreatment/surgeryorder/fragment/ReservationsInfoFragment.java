/*
 * Shows one surgery order's details, taken from an OrderDetailEntity, in a fixed set of rows.
 * setEntity only stores the entity. onStart replays it into updataUI, which sets the activity
 * title, caches entity.content and fills the views through setDoctumentView and isShowLayout.
 * Status codes "1" to "6" in processStatus pick the status colour and which optional rows appear.
 * Two rows are clickable: one opens the patient case when online, the other shows a dialog with
 * the helper's phone number. Both click paths read the cached content, so updataUI must have run
 * before either is tapped.
 */
package com.selvotec.android.posttreatment.surgeryorder.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryorder.Utils.ContactAssistantDialog;
import com.selvotec.android.posttreatment.surgeryorder.activity.ReservationsInfoActivity;
import com.selvotec.android.posttreatment.surgeryorder.entity.OrderDetailEntity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Views are bound in init by ReservationsInfoFragment$$ViewInjector. Each annotated field
 * therefore stays package-visible and is null before init and after a reset.
 */
public class ReservationsInfoFragment extends OrderBaseFragment implements View.OnClickListener {

    @InjectView(R.id.detail_order_number_tv)
    TextView detail_order_number;
    @InjectView(R.id.detail_order_time_tv)
    TextView detail_order_time;//预约时间
    @InjectView(R.id.detail_lower_doctor_have_tv)
    TextView detail_lower_doctor_have;//已下达或未下达
    @InjectView(R.id.detail_order_patient_info_tv)
    TextView detail_order_patient_info;
    @InjectView(R.id.detail_order_patient_location_tv)
    TextView detail_order_patient_location;
    @InjectView(R.id.detail_preliminary_tv)
    TextView detail_preliminary;//初步诊断
    @InjectView(R.id.detail_fitting_operation_tv)
    TextView detail_fitting_operation;//拟行手术
    @InjectView(R.id.detail_surgery_tell_tv)
    TextView detail_surgery_tell;
    @InjectView(R.id.detail_call_free_tv)
    TextView detail_call_free;
    @InjectView(R.id.detail_call_free_number_tv)
    TextView detail_call_free_number;
    @InjectView(R.id.detail_surgery_hospital_tv)
    TextView detail_surgery_hospital;//手术医院
    @InjectView(R.id.detail_fitting_operation_date_tv)
    TextView detail_fitting_operation_date;
    @InjectView(R.id.detail_fitting_operation_date_layout)
    LinearLayout fitting_operation_date_layout;
    @InjectView(R.id.detail_lower_doctor_layout)
    LinearLayout detail_lower_doctor_layout;
    @InjectView(R.id.detail_lower_doctor_tv)
    TextView detail_lower_doctor;

    @InjectView(R.id.detail_in_hospitail_tv)
    TextView in_hospitail_tv;
    @InjectView(R.id.detail_in_hospitail_layout)
    LinearLayout in_hospitail_layout;
    @InjectView(R.id.detail_surgery_prompt_tv)
    TextView surgery_prompt;
    @InjectView(R.id.detail_discuss_illness_tv)
    TextView detail_discuss_illness;
    @InjectView(R.id.detail_contact_assistant_tv)
    TextView detail_contact_assistant;
    @InjectView(R.id.detail_surgery_tell_layout)
    LinearLayout detail_surgery_tell_layout;
    @InjectView(R.id.expect_operation_time_layout)
    LinearLayout expect_operation_time_layout;
    @InjectView(R.id.expect_operation_time)
    TextView expect_operation_time;

    /**
     * May be set before the view exists; onStart then applies it once the fragment starts.
     */
    OrderDetailEntity entity;
    /**
     * Set only by updataUI and read by onClick and goToContactDoctors, so it stays null until a
     * non-cancelled entity has been shown.
     */
    OrderDetailEntity.Content content;

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_surgery_reservations_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Must come first, because every view field below is null until injection has run.
        ButterKnife.inject(this, contentView);
        // Html.fromHtml turns the markup in the string resource into styled text for the prompt
        // row.
        surgery_prompt.setText(Html.fromHtml(getString(R.string.surgeryorder_prompt_in_hospital)));
        // Only these two rows get this listener, matching the two cases in onClick.
        detail_contact_assistant.setOnClickListener(this);
        detail_discuss_illness.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        // Hands the clicked view, along with this class's path and the method signature, to
        // MobileDispatcher before the click is dispatched by id.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/surgeryorder/fragment/ReservationsInfoFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.detail_discuss_illness_tv:
                UmengUtil.umengClick(getActivity(), "sdiscussshang_click");
                goToContactDoctors();
                break;
            case R.id.detail_contact_assistant_tv:
                // Takes the number from the cached content, so it relies on updataUI having set
                // content.
                ContactAssistantDialog.getInstance(content.documentInfo.helperPhoneNumber, getActivity()).showDialog();
                break;
        }
    }

    private void goToContactDoctors() {
        // When offline, a toast is shown and no activity is started.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShowWithImage(
                    getResources().getString(R.string.common_no_internet),
                    R.drawable.common_attention);
        } else {
            // The case id is passed as stored. It may be null here, because
            // isShowDiscussIllnessTextView only hides the row when the id equals "0".
            OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(), content.orderInfo.patientCaseId);
        }
    }

    @Override
    public void setEntity(OrderDetailEntity entity) {
        this.entity = entity;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // If setEntity has not been called yet, starting does nothing and the views keep their
        // layout defaults.
        if (entity != null){
            updataUI(entity);
        }
    }

    @Override
    public void updataUI(OrderDetailEntity entity) {
        // When isShowCancelStatus returns true, neither the title nor content changes, and the
        // views keep whatever they last showed.
        if (!isShowCancelStatus(entity)) {
            ((ReservationsInfoActivity) getActivity()).setTitleText(getString(R.string.surgeryorder_emiti_surgery_card));
            content = entity.content;
            setDoctumentView(content);
        }
    }

    /**
     * patientName falls back for null or empty, and a null sex, age, province or city shows as
     * empty; the other string concatenations below throw if a joined field is null.
     */
    private void setDoctumentView(OrderDetailEntity.Content content) {
        // Both sub-objects are dereferenced right away, so a null orderInfo or documentInfo throws
        // here.
        OrderDetailEntity.OrderEntity orderEntity = content.orderInfo;
        OrderDetailEntity.DocumentInfo documentInfo = content.documentInfo;
        detail_order_number.setText(getString(R.string.surgeryorder_surgery_order_number, orderEntity.orderId));//手术单号
        detail_order_time.setText(getString(R.string.surgeryorder_surgery_time, documentInfo.openTime));//预约时间
        detail_lower_doctor_have.setText(orderEntity.processStatusDesc);//已下达或未下达

        // Runs after the status text is set, so the colour always matches the same processStatus.
        setDoctorHaveTextColor(orderEntity.processStatus);//设置状态颜色
        //设置患者信息
        String patient_name = StringUtils.isEmpty(documentInfo.patientName) ? "姓名无 " : documentInfo.patientName;
        // Fields are joined with three spaces. For example, name "Li", sex null and age "40" give
        // "Li" + "   " + "" + "   " + "40", which is "Li      40".
        detail_order_patient_info.setText(patient_name
                .concat("   ").concat(StringUtils.defaultString(documentInfo.patientSex))
                .concat("   ").concat(StringUtils.defaultString(documentInfo.patientAge)));
        //设置患者地址
        detail_order_patient_location.setText(StringUtils.defaultString(documentInfo.province).concat("   ").concat(StringUtils.defaultString(documentInfo.city)));
        //初步诊断
        detail_preliminary.setText(documentInfo.initialDiagnosis);
        //拟行手术
        detail_fitting_operation.setText(documentInfo.operationName);
        //手术医院
        detail_surgery_hospital.setText(orderEntity.operationHospitalName);
        //费用
        detail_call_free.setText(orderEntity.chargeName.concat("："));
        // The price and the order status description fill the resource's two placeholders, and the
        // result is rendered as HTML.
        detail_call_free_number.setText(Html.fromHtml(getString(R.string.surgeryorder_call_free_number, orderEntity.price, orderEntity.orderStatusDesc)));

        // For example, processStatus "2" with patientCaseId "17" shows the row, while
        // processStatus "5", or patientCaseId "0", hides it.
        detail_discuss_illness.setVisibility(isShowDiscussIllnessTextView(orderEntity.processStatus, orderEntity.patientCaseId) ? View.VISIBLE : View.GONE);
        surgery_prompt.setVisibility(isShowPromptTextView(orderEntity.processStatus) ? View.VISIBLE : View.GONE);
        // TextUtils.isEmpty treats both null and "" as empty, which hides the whole expected-time
        // row.
        if (TextUtils.isEmpty(documentInfo.expectOperationTime)) {
            expect_operation_time_layout.setVisibility(View.GONE);
        } else {
            expect_operation_time_layout.setVisibility(View.VISIBLE);
            expect_operation_time.setText(documentInfo.expectOperationTime);
        }
        // The remaining rows are handled separately because each one's visibility follows its own
        // field.
        isShowLayout(content);
    }

    private void isShowLayout(OrderDetailEntity.Content content) {
        OrderDetailEntity.OrderEntity orderEntity = content.orderInfo;
        //入院时间
        in_hospitail_layout.setVisibility(StringUtils.isEmpty(orderEntity.hospitalTime) ? View.GONE : View.VISIBLE);
        in_hospitail_tv.setText(orderEntity.hospitalTime);
        //手术时间
        fitting_operation_date_layout.setVisibility(StringUtils.isEmpty(orderEntity.operationTime) ? View.GONE : View.VISIBLE);
        detail_fitting_operation_date.setText(orderEntity.operationTime);

        // An empty or null doctorTell hides the whole row. Otherwise only the text is set, and the
        // row's visibility is left as it was.
        if (StringUtils.isEmpty(content.documentInfo.doctorTell)){
            detail_surgery_tell_layout.setVisibility(View.GONE);
        }else {
            detail_surgery_tell.setText(content.documentInfo.doctorTell);
        }
        //下级医生
        detail_lower_doctor_layout.setVisibility(StringUtils.isEmpty(orderEntity.lowerDoctorName) ? View.GONE : View.VISIBLE);
        // The row is hidden when lowerDoctorName is empty; the text is still set, with null fields
        // treated as empty.
        detail_lower_doctor.setText(StringUtils.defaultString(orderEntity.lowerDoctorFacultyName).concat(" ").concat(StringUtils.defaultString(orderEntity.lowerDoctorName)));
    }

    /**
     * Statuses "5" and "6" get the first colour, 0xFF999999; anything else, including null, gets
     * 0xFFFF8C28. Both are fully opaque ARGB values.
     */
    private void setDoctorHaveTextColor(String processStatus) {
        if ("5".equals(processStatus) || "6".equals(processStatus)) {
            detail_lower_doctor_have.setTextColor(0xFF999999);
        } else {
            detail_lower_doctor_have.setTextColor(0xFFFF8C28);
        }
    }

    private boolean isShowDiscussIllnessTextView(String processStatus, String patientCaseId) {
        // The constants are compared with equals on the constant's side, so null arguments never
        // throw. A null patientCaseId counts as not "0", and a null status passes all three
        // checks.
        return !"0".equals(patientCaseId)
                && !"1".equals(processStatus)
                && !"5".equals(processStatus)
                && !"6".equals(processStatus);
    }

    private boolean isShowPromptTextView(String processStatus) {
        // Only the exact strings "1", "2" and "3" show the prompt; null or any other status hides
        // it.
        return "1".equals(processStatus)
                || "2".equals(processStatus)
                || "3".equals(processStatus);
    }
}
