/*
 * Binds "net" records to list rows and lets the user set a face-treatment date for an entry that
 * has none. getView fills a logo, the address, an HTML order-patient summary and a time line, and
 * shows a set-time button only while the time is blank. Tapping that button runs selectDate, which
 * opens a date dialog preset to tomorrow. On confirm, checkTime rejects any date not later than
 * StopClinicUtils.getEffectTimeLong(), and an accepted date goes to the owning fragment's
 * setFaceTime together with the entry's netId. The fragment supplies the Context, the inflater and
 * the FragmentManager, and the list is the caller's own reference.
 */
package com.selvotec.android.posttreatment.flyknife.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.StopClinicUtils;
import com.selvotec.android.doctor.activity.clinic.clinicwidget.DateSelectDialog;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flyknife.entity.FieldClinicalReceptionEntity;
import com.selvotec.android.posttreatment.flyknife.fragment.FieldClinicalReceptionFragment;
import com.selvotec.android.prehospital.modules.calendar.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FieldClinicalReceptionNetAdapter extends BaseAdapter {
    private Context mContext;

    private FieldClinicalReceptionFragment mFragment;

    private List<FieldClinicalReceptionEntity.NetInfos> mNetInfoses;

    /**
     * Order-patient count meaning none. It is compared as a string, so only an exact "0" counts as
     * empty.
     */
    private static String NET_ORDER_PATIENT_EMPTY = "0";

    /**
     * Created lazily by getCalendar and reused by every checkTime call.
     */
    private Calendar mCalendar;

    public FieldClinicalReceptionNetAdapter(FieldClinicalReceptionFragment fragment, List<FieldClinicalReceptionEntity.NetInfos> netInfoses) {
        mFragment = fragment;
        mNetInfoses = netInfoses;
        // Read once here, so the fragment must already be attached when the adapter is built; a
        // null Context would make every later getString call throw.
        mContext = fragment.getContext();
    }

    @Override
    public int getCount() {
        return mNetInfoses.size();
    }

    @Override
    public Object getItem(int position) {
        return mNetInfoses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mFragment.getContext()).inflate(R.layout.ptt_item_flyknife_field_clinical_reception_net, null);
            viewHolder.ivLogo = (ImageView) convertView.findViewById(R.id.item_flyknife_field_clinical_reception_net_logo);
            viewHolder.tvAdress = (TextView) convertView.findViewById(R.id.item_flyknife_field_clinical_reception_net_adress);
            viewHolder.tvOrderPatient = (TextView) convertView.findViewById(R.id.item_flyknife_field_clinical_reception_net_order_patient);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.item_flyknife_field_clinical_reception_net_time);
            viewHolder.tvSetTime = (TextView) convertView.findViewById(R.id.item_flyknife_field_clinical_reception_net_set_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FieldClinicalReceptionEntity.NetInfos netInfo = mNetInfoses.get(position);

        // getLogo picks the plain logo for a count of "0" and the light logo for any other value,
        // including null.
        viewHolder.ivLogo.setBackgroundResource(getLogo(netInfo.orderPatientCount));
        viewHolder.tvAdress.setText(netInfo.fullAddress);
        // The summary resource text goes through Html.fromHtml, so it may carry markup.
        viewHolder.tvOrderPatient.setText(Html.fromHtml(getHandleOrderPatient(netInfo.exactAddress, netInfo.orderPatientCount, netInfo.faceTreatTime)));
        viewHolder.tvTime.setText(getHandleFaceTime(netInfo.faceTreatTime));
        // The set-time button only shows when the time is blank, as in getHandleFaceTime.
        if (StringUtils.isBlank(mNetInfoses.get(position).faceTreatTime)) {
            viewHolder.tvSetTime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvSetTime.setVisibility(View.GONE);
        }
        // The listener is reset on every bind, so a recycled row opens the dialog for its current
        // position. position is final so the anonymous class can capture it.
        viewHolder.tvSetTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flyknife/adapter/FieldClinicalReceptionNetAdapter$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                selectDate(position);
            }
        });

        return convertView;
    }


    class ViewHolder {
        ImageView ivLogo;
        TextView tvAdress;
        TextView tvOrderPatient;
        TextView tvTime;
        TextView tvSetTime;
    }

    private int getLogo(String count) {
        return NET_ORDER_PATIENT_EMPTY.equals(count) ? R.drawable.ptt_item_flyknife_field_clinical_reception_net_logo : R.drawable.ptt_item_flyknife_field_clinical_reception_net_logo_light;
    }

    /**
     * Three cases. A count of "0" gives the empty message. Otherwise a blank time uses the no-time
     * format with arguments (count, address), and a set time uses the other format with (address,
     * count). The argument order differs between the two resources, so it must stay matched to
     * their placeholders.
     */
    private String getHandleOrderPatient(String exactAddress, String orderPatientCount, String facetime) {
        if (NET_ORDER_PATIENT_EMPTY.equals(orderPatientCount)) {
            return mContext.getString(R.string.flyknife_field_clinical_reception_net_patient_empty);
        } else {
            if (StringUtils.isBlank(facetime)) {
                return mContext.getString(R.string.flyknife_field_clinical_reception_net_patient_desc_notime, orderPatientCount, exactAddress);
            } else {
                return mContext.getString(R.string.flyknife_field_clinical_reception_net_patient_desc, exactAddress, orderPatientCount);
            }
        }
    }

    private String getHandleFaceTime(String facetime) {
        String tip = mContext.getString(R.string.flyknife_field_clinical_reception_patient_time);

        if (StringUtils.isBlank(facetime)) {
            return tip.concat(mContext.getString(R.string.flyknife_field_clinical_reception_patient_facetime_empter));
        } else {
            return tip.concat(facetime);
        }
    }

    private void selectDate(final int position) {

        Calendar c = Calendar.getInstance();
        DateSelectDialog dateSelectDialog = new DateSelectDialog(c.get(Calendar.YEAR), c.get(Calendar.YEAR) + 3, 4);
        // Preselect tomorrow
        c.add(Calendar.DATE, 1);
        // Calendar months are zero-based, hence the +1. Adding the day first also rolls the month
        // and year, so on a month's last day the preselected item is day 1 of the next month.
        dateSelectDialog.setCurrentItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));

        dateSelectDialog.setConfirmClickListener(new DateSelectDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String year, String month, String day) {
                // Builds the value sent to the fragment: year, month and day, each wrapped in
                // double quotes and separated by commas. Month and day go through
                // DateUtil.dealTimeStr first.
                String dateTime = "\"" + year + "\",\"" + DateUtil.dealTimeStr(month) + "\",\"" + DateUtil.dealTimeStr(day) + "\"";
                // Month is made zero-based for Calendar and the day is moved one ahead, so the
                // check uses the start of the day after the chosen date. With Calendar's default
                // leniency, day 31 plus one rolls into the next month.
                boolean flag = checkTime(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day) + 1);

                if (!flag) {
                    ToastUtil.longShow(mContext.getString(R.string.flyknife_field_clinical_reception_net_set_time_hint));
                    return;
                }

                // The list belongs to the caller and may have shrunk while the dialog was open, so
                // the captured position is checked again before indexing. If it is out of range, a
                // fixed error toast is shown instead.
                if (position < mNetInfoses.size()) {
                    mFragment.setFaceTime(dateTime, mNetInfoses.get(position).netId);
                } else {
                    ToastUtil.longShow("出错了，请重新尝试!");
                }
            }
        });

        // Shown through the fragment's FragmentManager under a fixed tag.
        dateSelectDialog.show(mFragment.getFragmentManager(), "dateSelectDialog");
    }

    /**
     * Clears the shared Calendar so no time-of-day fields carry over, which gives midnight of the
     * given date in the default time zone. Returns true only when that instant is strictly later
     * than getEffectTimeLong().
     */
    private boolean checkTime(int year, int monthOfYear, int dayOfMonth) {
        getCalendar().clear();
        getCalendar().set(year, monthOfYear, dayOfMonth);
        long time = getCalendar().getTimeInMillis();

        if (time > StopClinicUtils.getEffectTimeLong()) {
            return true;
        }
        return false;
    }

    private Calendar getCalendar() {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        return mCalendar;
    }

}
