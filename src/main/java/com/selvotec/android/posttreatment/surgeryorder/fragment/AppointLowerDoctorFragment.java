/*
 * Shows one order's patient and surgery details, lets the user pick a lower-level doctor and an
 * operation date, and submits the choice through SelectorLowerDoctorApi. setEntity only stores the
 * order; onStart passes it to updataUI, which fills the views and takes the order's lower-doctor
 * list. Clicks and add-doctor events depend on that list and the order content being set first.
 * Doctors added elsewhere arrive as EventBus events in onEvent and are put at the head of the
 * list. startNextActivity posts a list-refresh event, opens the success screen and finishes the
 * host activity.
 */
package com.selvotec.android.posttreatment.surgeryorder.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.clinicwidget.DateSelectDialog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryorder.Utils.CalendarUtils;
import com.selvotec.android.posttreatment.surgeryorder.activity.AddLowerDoctorActivity;
import com.selvotec.android.posttreatment.surgeryorder.activity.ReservationsInfoActivity;
import com.selvotec.android.posttreatment.surgeryorder.activity.SeletorLowerDoctorSuccessActivity;
import com.selvotec.android.posttreatment.surgeryorder.api.SelectorLowerDoctorApi;
import com.selvotec.android.posttreatment.surgeryorder.entity.OrderDetailEntity;
import com.selvotec.android.posttreatment.surgeryorder.event.RefreshSurgeryListEvent;
import com.selvotec.android.posttreatment.surgeryorder.view.SelectLowerDoctorLayout;
import com.selvotec.android.posttreatment.table.DateEntity;
import com.selvotec.android.prehospital.modules.calendar.DateUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 指派下级医生
 *
 */
public class AppointLowerDoctorFragment extends OrderBaseFragment implements View.OnClickListener
{

    /**
     * ButterKnife.inject in init fills these view fields through the ViewInjector, so each id must
     * match the one used there.
     */
    @InjectView(R.id.appoint_patient_info)
    TextView appoint_patient_info;

    @InjectView(R.id.appoint_patient_location)
    TextView appoint_patient_location;

    @InjectView(R.id.appoint_preliminary)
    TextView appoint_preliminary;

    @InjectView(R.id.appoint_fitting_operation)
    TextView appoint_fitting_operation;

    @InjectView(R.id.appoint_surgery_hospital)
    TextView appoint_surgery_hospital;

    @InjectView(R.id.appoint_call_free)
    TextView appoint_call_free;

    @InjectView(R.id.appoint_call_free_num)
    TextView appoint_call_free_num;

    @InjectView(R.id.ptt_appoint_promt)
    TextView appoint_promt;

    @InjectView(R.id.not_lower_doctor_tv)
    TextView not_lower_doctor_tv;

    @InjectView(R.id.surgery_add_lower_doctor_tv)
    TextView add_lower_doctor;

    @InjectView(R.id.appoint_selector_tiem)
    TextView appoint_selector_tiem;

    @InjectView(R.id.ptt_appoint_determine_bt)
    Button determine;

    @InjectView(R.id.select_lower_doctor_view)
    SelectLowerDoctorLayout select_lower_doctor;

    @InjectView(R.id.expect_operation_time_layout)
    LinearLayout expect_operation_time_layout;

    @InjectView(R.id.expect_operation_time)
    TextView expect_operation_time;


    /**
     * Holds the order given to setEntity until onStart renders it.
     */
    OrderDetailEntity orderEntity;

    /**
     * Set only when updataUI renders a non-cancelled order. The add-doctor click, submit and
     * startNextActivity read it, so it is null before then.
     */
    OrderDetailEntity.Content entity;

    /**
     * Holds the last confirmed date with a 1-based month, and is used to preselect that date when
     * the dialog reopens.
     */
    DateEntity dateEntity;

    /**
     * Refers to the order content's own list, not a copy, so onEvent's insertions also change
     * entity.lowerDoctorList.
     */
    public List<OrderDetailEntity.LowerDoctor> lowerDoctorList;

    @Override
    protected int getContentLayout()
    {
        return R.layout.ptt_fragment_appoint_lower_doctor;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView)
    {
        ButterKnife.inject(this, contentView);
        // Registering here lets onEvent receive the LowerDoctor objects posted on the default bus.
        EventBus.getDefault().register(this);
        // Html.fromHtml renders the markup inside the prompt string resource.
        appoint_promt.setText(Html.fromHtml(getString(R.string.surgeryorder_prompt_in_hospital)));
        appoint_selector_tiem.setOnClickListener(this);
        add_lower_doctor.setOnClickListener(this);
        determine.setOnClickListener(this);
    }

    /**
     * add lowerdoctor
     */
    public void onEvent(OrderDetailEntity.LowerDoctor lowerDoctor)
    {
        //将最新添加过得医生数据添加到集合的第一个
        lowerDoctorList.add(0, lowerDoctor);
        // The newly added doctor becomes the selection. setShowNotLowerDoctor then shows the now
        // non-empty list and hands it to the layout.
        select_lower_doctor.setLowerDoctor(lowerDoctor);
        setShowNotLowerDoctor();
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view is wrapped in a list and passed to MobileDispatcher together with this
        // method's class path and signature. The switch below still runs afterwards.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/surgeryorder/fragment/AppointLowerDoctorFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId())
        {
            case R.id.surgery_add_lower_doctor_tv:
                UmengUtil.umengClick(getActivity(), "snewdoctor_click");
                // Caps the list at ten doctors. With 9 entries the add screen opens and its result
                // arrives through onEvent, giving 10. After that, further taps only show the limit
                // toast.
                if (lowerDoctorList.size() >= 10)
                {
                    ToastUtil.longShow(getString(R.string.surgeryorder_lower_doctor_number_limit));
                } else
                {
                    AddLowerDoctorActivity.startAddLowerDoctorActivity(getActivity(), entity.orderInfo.cooperateHospitalId);
                }
                break;

            case R.id.appoint_selector_tiem:
                selectDate();
                break;

            case R.id.ptt_appoint_determine_bt:
                UmengUtil.umengClick(getActivity(), "sconfirmdoctor_click");
                // Submits only when checkInput finds a selected doctor. Otherwise it shows a toast
                // and sends nothing.
                if (checkInput())
                {
                    submit();
                }
                break;
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, "sconfirmdoctor_click");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        UmengUtil.umengOnFragmentPauseOnBase(this, "sconfirmdoctor_click");
    }

    /**
     * 指派下级医生提交
     *
     */
    private void submit()
    {
        String orderId = entity.orderInfo.orderId;
        String doctorId = "";
        // doctorId keeps the empty default only if no doctor is selected, which checkInput rules
        // out on the click path.
        if (select_lower_doctor.getLowerDoctor() != null)
        {
            doctorId = select_lower_doctor.getLowerDoctor().id;
        }
        // Queues the request with this fragment, the order id, the doctor id and the formatted
        // operation date. The date is empty when none was chosen.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new SelectorLowerDoctorApi(this, orderId, doctorId, getOperationTime()));
    }

    private String getOperationTime()
    {
        String operationTime = "";
        String s = appoint_selector_tiem.getText().toString();
        // The "请选择" placeholder and empty text both mean no date was chosen, so an empty string is
        // returned. A chosen date such as yyyy.MM.dd is sent as yyyy-MM-dd.
        if (!"请选择".equals(s) && !"".equals(s))
        {
            operationTime = s.replace(".", "-");
            return operationTime;
        } else
        {
            return operationTime;
        }
    }

    public void startNextActivity()
    {
        // The refresh event goes to any bus subscriber for surgery-list refreshes before the
        // success screen opens with the document and order fields.
        EventBus.getDefault().post(new RefreshSurgeryListEvent());
        SeletorLowerDoctorSuccessActivity.startSeletorLowerDoctorSuccessActivity(getActivity(), entity.documentInfo.documentId, entity.documentInfo.helperPhoneNumber,
                entity.orderInfo.flowId, entity.documentInfo.patientId, entity.documentInfo.patientName);
        // Closing the host activity removes this screen from the back stack after the success
        // screen starts.
        getActivity().finish();
    }


    private boolean checkInput()
    {
        boolean result = true;
        if (select_lower_doctor.getLowerDoctor() == null)
        {
            ToastUtil.longShow(getString(R.string.surgeryorder_please_lower_doctor));
            result = false;
        }
        return result;
    }


    @Override
    public void setEntity(OrderDetailEntity entity)
    {
        // Only stores the order. The views are filled on the next onStart, because they may not be
        // ready yet.
        this.orderEntity = entity;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Re-renders on every start while an order is held, so a returning fragment shows it
        // again.
        if (orderEntity != null)
        {
            updataUI(orderEntity);
        }
    }

    @Override
    public void updataUI(OrderDetailEntity entity)
    {
        // When the base class's isShowCancelStatus returns true, nothing here is filled and entity
        // and lowerDoctorList keep their earlier values. The host must be a
        // ReservationsInfoActivity, or the cast throws.
        if (!isShowCancelStatus(entity))
        {
            ((ReservationsInfoActivity) getActivity()).setTitleText(getString(R.string.surgeryorder_appiont_lower_doctor));
            this.entity = entity.content;
            setDoctumentView(this.entity);
            lowerDoctorList = this.entity.lowerDoctorList;
            setShowNotLowerDoctor();
        }
    }

    private void setShowNotLowerDoctor()
    {
        // Needs a non-null list. INVISIBLE in both branches keeps the hidden view's space, so the
        // two views can swap without the layout moving.
        if (lowerDoctorList.size() > 0)
        {
            select_lower_doctor.setVisibility(View.VISIBLE);
            not_lower_doctor_tv.setVisibility(View.INVISIBLE);
            select_lower_doctor.setLowerDoctorList(lowerDoctorList);
        } else
        {
            select_lower_doctor.setVisibility(View.INVISIBLE);
            not_lower_doctor_tv.setVisibility(View.VISIBLE);
        }
    }


    private void setDoctumentView(OrderDetailEntity.Content entity)
    {
        OrderDetailEntity.DocumentInfo info = entity.documentInfo;
        String name = "";
        // A null or empty patient name is replaced by a fixed placeholder.
        if (StringUtils.isEmpty(info.patientName))
        {
            name = "姓名无 ";
        } else
        {
            name = info.patientName;
        }
        // Name, sex and age are joined with three spaces. defaultString turns a null sex or age
        // into "", because concat throws on null.
        appoint_patient_info.setText(name.concat("   ").
                concat(StringUtils.defaultString(info.patientSex)).
                concat("   ").
                concat(StringUtils.defaultString(info.patientAge)));

        // concat throws on a null argument, so a null province or city, like sex and age above, is
        // shown as empty.
        appoint_patient_location.setText(StringUtils.defaultString(info.province).concat("  ").
                concat(StringUtils.defaultString(info.city)));

        appoint_preliminary.setText(info.initialDiagnosis);

        appoint_fitting_operation.setText(info.operationName);

        appoint_surgery_hospital.setText(this.entity.orderInfo.operationHospitalName);

        // The charge name gets a full-width colon appended.
        appoint_call_free.setText(this.entity.orderInfo.chargeName.concat("："));

        // Price and status description are formatted into the string resource, and the result is
        // rendered as HTML.
        appoint_call_free_num.setText(Html.fromHtml(getString(R.string.surgeryorder_call_free_number,
                                                              this.entity.orderInfo.price, this.entity.orderInfo.orderStatusDesc)));

        // The expected-time row is hidden when the value is null or empty, and shown with the
        // value otherwise.
        if (TextUtils.isEmpty(info.expectOperationTime))
        {
            expect_operation_time_layout.setVisibility(View.GONE);
        } else
        {
            expect_operation_time_layout.setVisibility(View.VISIBLE);
            expect_operation_time.setText(info.expectOperationTime);
        }
    }


    /**
     * 选择日期dialog
     */
    private void selectDate()
    {
        Calendar c = Calendar.getInstance();
        // The dialog's year range runs from the current year to three years later.
        final DateSelectDialog dateSelectDialog = new DateSelectDialog(c.get(Calendar.YEAR), c.get(Calendar.YEAR) + 3, 4);
        setDateDialogData(dateSelectDialog);
        // The dialog stays open on confirm and is dismissed only when checkTime returns 0. An
        // out-of-range date can then be rechosen without reopening it.
        dateSelectDialog.setIsDimissOnConfirm(false);
        dateSelectDialog.setConfirmClickListener(new DateSelectDialog.OnConfirmClickListener()
        {
            @Override
            public void onConfirm(String year, String month, String day)
            {
                // The dialog's months are 1-based and Calendar's are 0-based, so "3" becomes 2,
                // which is March in Calendar.
                int result = checkTime(Integer.parseInt(year),
                                       Integer.parseInt(month) - 1,
                                       Integer.parseInt(day));
                if (result == 0)
                {
                    dateEntity = new DateEntity();
                    // The month is stored 1-based, matching what setDateDialogData passes to
                    // setCurrentItem.
                    dateEntity.set(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                    // The parts are joined with dots, and getOperationTime later turns the dots
                    // into hyphens.
                    String dateTime = (year.concat(".")
                                              .concat(DateUtil.dealTimeStr(month))
                                              .concat(".")
                                              .concat(DateUtil.dealTimeStr(DateUtil.dealTimeStr(day))));
                    appoint_selector_tiem.setText(dateTime);
                    dateSelectDialog.dismiss();
                }
            }
        });
        dateSelectDialog.show(getChildFragmentManager(), "dateSelectDialog");
    }

    /**
     * 设置dialog 数据
     */
    private void setDateDialogData(DateSelectDialog dateSelectDialog)
    {
        Calendar c = Calendar.getInstance();
        String s = appoint_selector_tiem.getText().toString();
        // Text other than the placeholder means a confirm already set dateEntity, so that date is
        // preselected. Otherwise today is preselected.
        if (!"请选择".equals(s) && !"".equals(s))
        {
            dateSelectDialog.setCurrentItem(dateEntity.year, dateEntity.month, dateEntity.day);

        } else
        {
            // Calendar.MONTH is 0-based, so 1 is added to match the dialog's 1-based months.
            dateSelectDialog.setCurrentItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * 检查选择的时间
     */
    private int checkTime(int mYear, int mMonth, int mDay)
    {
        int result = 0;
        Calendar mCalendar = Calendar.getInstance();
        // set changes only the year, month and day, so the current time of day is kept in time.
        mCalendar.set(mYear, mMonth, mDay);
        long time = mCalendar.getTimeInMillis();
        // Both checks run in turn. A date earlier than today's bound gives -1, and one later than
        // the one-year bound gives 1, each with its own toast. Only 0 is accepted by the dialog's
        // listener.
        if (time < CalendarUtils.getToDayTimeLong())
        {
            result = -1;
            ToastUtil.longShow(getString(R.string.surgeryorder_not_formerly_time));
        }
        if (time > CalendarUtils.getToYearTimeLong(1))
        {
            result = 1;
            ToastUtil.longShow(getString(R.string.surgeryorder_one_year_time));
        }
        return result;
    }
}
