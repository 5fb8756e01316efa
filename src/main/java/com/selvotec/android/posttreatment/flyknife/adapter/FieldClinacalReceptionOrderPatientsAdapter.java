/*
 * Binds a list of order-patient records to list rows, one row per record. Each row shows the name,
 * a formatted disease line, a formatted face-treatment time and a colored status label. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag, and the two private helpers
 * build the disease and time strings from string resources. The adapter keeps the caller's list
 * reference, not a copy, so count and rows follow that list's current contents.
 */
package com.selvotec.android.posttreatment.flyknife.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flyknife.entity.FieldClinacalReceptionOrderPatientsEntity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FieldClinacalReceptionOrderPatientsAdapter extends BaseAdapter {

    private Context mContext;

    private List<FieldClinacalReceptionOrderPatientsEntity.PatientInfos> mPatientInfoses;

    /**
     * Status code compared against each record's treatStatus. Only an exact "0" picks the waiting
     * style; every other value, including "1" or an unexpected code, falls to the finished style.
     */
    private static String TREAT_STATUS_WAIT = "0";
    private static String TREAT_STATUS_OVER = "1";

    public FieldClinacalReceptionOrderPatientsAdapter(Context context, List<FieldClinacalReceptionOrderPatientsEntity.PatientInfos> patientInfoses) {
        mContext = context;
        mPatientInfoses = patientInfoses;
    }

    @Override
    public int getCount() {
        return mPatientInfoses.size();
    }

    @Override
    public Object getItem(int position) {
        return mPatientInfoses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A fresh row is inflated and its four TextViews are looked up once. Later calls with a
        // recycled row read them back from the tag, which is why the holder must be set as the tag
        // here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ptt_item_flyknife_field_clinical_reception_order_patient, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.item_flyknife_field_clinical_reception_order_patient_name);
            viewHolder.tvDisease = (TextView) convertView.findViewById(R.id.item_flyknife_field_clinical_reception_order_patient_disease);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.item_flyknife_field_clinical_reception_order_patient_time);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.item_flyknife_field_clinical_reception_order_patient_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(mPatientInfoses.get(position).name);
        viewHolder.tvDisease.setText(getHandleDisease(mPatientInfoses.get(position).diseaseName));
        viewHolder.tvTime.setText(getHandleFaceTime(mPatientInfoses.get(position).faceTreatTime));

        // treatStatus must be non-null, since equals is called on it. Text, color and left
        // drawable are set in both branches, so a recycled row never keeps the previous record's
        // status look.
        if(mPatientInfoses.get(position).treatStatus.equals(TREAT_STATUS_WAIT)){
            viewHolder.tvStatus.setText(mContext.getString(R.string.flyknife_field_clinical_reception_order_patients_status_wait));
            viewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.base_color_ff8c28));
            Drawable drawable=mContext.getResources().getDrawable(R.drawable.ptt_item_flyknife_field_clinical_reception_order_patients_status_wait);
            viewHolder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else{
            viewHolder.tvStatus.setText(mContext.getString(R.string.flyknife_field_clinical_reception_order_patients_status_over));
            viewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.base_color_999999));
            Drawable drawable=mContext.getResources().getDrawable(R.drawable.ptt_item_flyknife_field_clinical_reception_order_patients_status_over);
            viewHolder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvDisease;
        TextView tvTime;
        TextView tvStatus;
    }

    /**
     * Inserts the disease name as the single argument of the resource's format string.
     */
    private String getHandleDisease(String disease) {
        return mContext.getString(R.string.flyknife_field_clinical_reception_patient_disease, disease);
    }

    /**
     * Starts from the time label resource. A null, empty or whitespace-only time
     * (StringUtils.isBlank) is replaced by the empty-time resource text; otherwise the raw time
     * string is appended unchanged.
     */
    private String getHandleFaceTime(String facetime) {
        String tip = mContext.getString(R.string.flyknife_field_clinical_reception_patient_time);

        if (StringUtils.isBlank(facetime)) {
            return tip.concat(mContext.getString(R.string.flyknife_field_clinical_reception_patient_facetime_empter));
        } else {
            return tip.concat(facetime);
        }
    }

}
