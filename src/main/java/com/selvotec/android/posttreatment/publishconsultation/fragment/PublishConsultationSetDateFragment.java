/*
 * Lets the user pick a consultation date for a network chosen earlier and publish it. The host
 * activity's intent supplies the network name for the hint, the network id for the request and the
 * name passed on after success. selectDate validates a pick through checkTime, then stores it in
 * dateEntity and shows it in tvSetDate; publish sends it through getDate, and the reply is handled
 * in onSuccess.
 */
package com.selvotec.android.posttreatment.publishconsultation.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.StopClinicUtils;
import com.selvotec.android.doctor.activity.clinic.clinicwidget.DateSelectDialog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.publishconsultation.activity.PublishSuccessToReceptionActivity;
import com.selvotec.android.posttreatment.publishconsultation.api.PublishConsultationSetDateApi;
import com.selvotec.android.posttreatment.publishconsultation.entity.RequestSuccessEntity;
import com.selvotec.android.posttreatment.table.DateEntity;
import com.selvotec.android.prehospital.modules.calendar.DateUtil;

import java.util.Calendar;

public class PublishConsultationSetDateFragment extends AbsBaseFragment {

    @InjectView(R.id.publish_consultation_set_date_hint)
    TextView tvSetDateCity;

    @InjectView(R.id.tv_publish_consultation_set_date)
    TextView tvSetDate;

    /**
     * Stays null until the first accepted pick, and keeps the month one-based, as the dialog
     * delivers it.
     */
    private DateEntity dateEntity = null;
    private String cityName;
    /**
     * Created lazily by getCalendar and reused by every checkTime call.
     */
    private Calendar mCalendar;


    @OnClick({R.id.ll_publish_consultation_set_date, R.id.publish_consultation_set_date_publish})
    public void onClick(View view){
        if(ClickUtil.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.ll_publish_consultation_set_date:
                selectDate();
                break;
            case R.id.publish_consultation_set_date_publish:
                publish();
                break;
            default:
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_publish_consultation_set_date;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // The network name from the intent fills the hint string, which is rendered as HTML so any
        // markup in the resource takes effect.
        cityName = getActivity().getIntent().getStringExtra("netName");
        tvSetDateCity.setText(Html.fromHtml(getString(R.string.publish_consultion_detdate_hint, cityName)));
    }

    /**
     * A null reply, null content or an isSuccess of "0" only shows an error toast; otherwise the
     * success screen opens with the intent's success name and this activity closes.
     */
    public void onSuccess(RequestSuccessEntity requestSuccessEntity){
        if (requestSuccessEntity == null || requestSuccessEntity.content == null || requestSuccessEntity.content.isSuccess.equals("0")) {
            ToastUtil.longShow("发布出差行程数据格式有误！");
        } else {
            PublishSuccessToReceptionActivity.startActivity(getActivity(), getActivity().getIntent().getStringExtra("netNameSucess"));
            getActivity().finish();
        }
    }

    private void selectDate(){
        Calendar c = Calendar.getInstance();
        DateSelectDialog dateSelectDialog = new DateSelectDialog(c.get(Calendar.YEAR), c.get(Calendar.YEAR) + 3, 4);
        if(dateEntity == null){
            // The first pick defaults to tomorrow; Calendar months are zero-based, so one is added
            // for the dialog, e.g. a January tomorrow is passed as month 1.
            c.add(Calendar.DAY_OF_MONTH, 1);
            dateSelectDialog.setCurrentItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        } else {
            dateSelectDialog.setCurrentItem(dateEntity.getYear(), dateEntity.getMonth(), dateEntity.getDay());
        }

        dateSelectDialog.setConfirmClickListener(new DateSelectDialog.OnConfirmClickListener() {

            @Override
            public void onConfirm(String year, String month, String day) {
                // The dialog's one-based month is turned back to zero-based and one day is added,
                // so a pick of month 5, day 10 is checked as Calendar month 4, day 11. A failed
                // check keeps the earlier selection.
                boolean flag = checkTime(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day) + 1);
                if(!flag){
                    ToastUtil.longShow(getString(R.string.flyknife_field_clinical_reception_net_set_time_hint));
                    return;
                }
                if(dateEntity == null){
                    dateEntity = new DateEntity();
                }
                dateEntity.set(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                // The shown form pads month and day with DateUtil.dealTimeStr and joins the parts
                // with dots; getDate builds the request form with dashes.
                String dateTime = year + "." + DateUtil.dealTimeStr(month) + "." + DateUtil.dealTimeStr(day);
                tvSetDate.setText(dateTime);
            }
        });
        dateSelectDialog.show(getFragmentManager(), "dateSelectDialog");
    }


    private boolean checkTime(int year, int monthOfYear, int dayOfMonth){
        // clear() also zeroes the time of day, so the comparison uses the very start of the given
        // day, not the current clock time.
        getCalendar().clear();
        getCalendar().set(year, monthOfYear, dayOfMonth);
        long time = getCalendar().getTimeInMillis();
        // Only times strictly after StopClinicUtils' effect time pass; an equal time fails.
        if(time > StopClinicUtils.getEffectTimeLong()){
            return true;
        } else {
            return false;
        }
    }

    private Calendar getCalendar(){
        if(mCalendar == null){
            mCalendar = Calendar.getInstance();
        }
        return mCalendar;
    }

    private void publish(){
        // Nothing is sent while no date is shown; the request is queued with the API helper and
        // carries this fragment, the intent's network id and the formatted date.
        if (isDateNotEmpty()){
            PublishConsultationSetDateApi publishConsultationSetDateApi = new PublishConsultationSetDateApi(this, getActivity().getIntent().getStringExtra("netId"), getDate());
            HelperFactory.getInstance().getAPIHelper().putNewAPI(publishConsultationSetDateApi);
        }
    }

    private boolean isDateNotEmpty(){
        if(tvSetDate.getText().toString().isEmpty()){
            ToastUtil.longShow(getString(R.string.publish_consultion_detdate_publish_hint));
            return false;
        } else {
            return true;
        }
    }

    /**
     * dateEntity is non-null here because tvSetDate is only filled after dateEntity is assigned,
     * and publish calls this only after isDateNotEmpty passes.
     */
    private String getDate(){
        return dateEntity.getYear() + "-" + DateUtil.dealTimeStr(String.valueOf(dateEntity.getMonth())) + "-" + DateUtil.dealTimeStr(String.valueOf(dateEntity.getDay()));
    }
}
