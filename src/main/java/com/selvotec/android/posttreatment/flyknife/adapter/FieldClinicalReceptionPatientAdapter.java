/*
 * Binds patient records to list rows that show a shortened name, the address, a formatted disease
 * line and a face-treatment time line. getView reuses recycled rows through a ViewHolder kept in
 * the row tag, and three private helpers format the name, the disease and the time. The adapter
 * reads from the caller's list reference on every call, so it follows that list's current
 * contents.
 */
package com.selvotec.android.posttreatment.flyknife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flyknife.entity.FieldClinicalReceptionEntity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FieldClinicalReceptionPatientAdapter extends BaseAdapter {

    private Context mContext;

    private List<FieldClinicalReceptionEntity.PatientInfos> mPatientInfos;

    public FieldClinicalReceptionPatientAdapter(Context context, List<FieldClinicalReceptionEntity.PatientInfos> patientInfos) {
        mContext = context;
        mPatientInfos = patientInfos;
    }

    @Override
    public int getCount() {
        return mPatientInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mPatientInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Views are looked up only when a row is first inflated; recycled rows get them back from
        // the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ptt_item_flyknife_field_clinical_reception_patient, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.item_flyknife_field_clinical_reception_patient_name);
            viewHolder.tvAdress = (TextView) convertView.findViewById(R.id.item_flyknife_field_clinical_reception_patient_address);
            viewHolder.tvDisease = (TextView) convertView.findViewById(R.id.item_flyknife_field_clinical_reception_patient_disease);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.item_flyknife_field_clinical_reception_patient_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All four fields are set on every bind, so a recycled row never shows the previous
        // patient's values.
        viewHolder.tvName.setText(getHandleName(mPatientInfos.get(position).patientName));
        viewHolder.tvAdress.setText(mPatientInfos.get(position).exactAddress);
        viewHolder.tvDisease.setText(getHandleDisease(mPatientInfos.get(position).diseaseName));
        viewHolder.tvTime.setText(getHandleFaceTime(mPatientInfos.get(position).faceTreatTime));

        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvAdress;
        TextView tvDisease;
        TextView tvTime;
    }

    /**
     * Names longer than 5 characters are cut to their first 4 plus "...". For example, a
     * 6-character name becomes its first 4 characters plus "...", while a 5-character name stays
     * whole. patientName must be non-null, since length() is called on it.
     */
    private String getHandleName(String name) {
        final int maxLenght = 5;
        return name.length() > maxLenght ? name.substring(0, 4) + "..." : name;
    }

    private String getHandleDisease(String disease) {
        return mContext.getString(R.string.flyknife_field_clinical_reception_patient_disease, disease);
    }

    /**
     * After the time label, a null, empty or whitespace-only time (StringUtils.isBlank) is
     * replaced by the empty-time resource text; otherwise the raw string is appended unchanged.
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
