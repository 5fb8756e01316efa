/*
 * Fills a visit-card row with its title, a diagnosis line and an optional patient-name line,
 * reusing the inflated row through a ViewHolder stored as its tag. Each line joins one entry's
 * title and content and parses the result as HTML, so tags in either part are rendered.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.List;

/**
 *流程单就诊卡
 */
public class SeeDoctorCardItemView extends BaseItem  {

    @Override
    public View getConvertView(Activity context, View convertView, int position,List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity,String spaceId) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_see_doctor_card, null);
            viewHolder.mTvTitle = (TextView)convertView.findViewById(R.id.flow_doctor_see_title);
            viewHolder.mTvDiagnoseName = (TextView)convertView.findViewById(R.id.diagnose_name);
            viewHolder.mTvPatientName = (TextView)convertView.findViewById(R.id.ask_patient_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FlowDetailEntity.ContentEntity.DetailInfoEntity contentEntity = entity.get(position);
        viewHolder.mTvTitle     .setText(contentEntity.getTitle());
        // Cleared first, so a recycled row never keeps the previous record's patient name when
        // this record has only one entry.
        viewHolder.mTvPatientName.setText("");
        if(contentEntity != null && contentEntity.getContentList()!=null  && contentEntity.getContentList().size() > 0){
            // Built from the first entry as its title followed directly by its content; for
            // example, title "Diagnosis: " and content "<b>Flu</b>" render as "Diagnosis: Flu"
            // with Flu in bold.
            String diagnoseName = contentEntity.getContentList().get(0).getTitle() + contentEntity.getContentList().get(0).getContent();
            viewHolder.mTvDiagnoseName.setText(android.text.Html.fromHtml(diagnoseName));
            // The second entry is optional. When it is absent, the patient-name view
            // stays empty.
            if(contentEntity.getContentList().size() > 1){
                String asknamestr = contentEntity.getContentList().get(1).getTitle() + contentEntity.getContentList().get(1).getContent();
                viewHolder.mTvPatientName.setText(android.text.Html.fromHtml(asknamestr));
            }
        }

        return convertView;
    }

    private static class ViewHolder{
        /** 标题 */
        TextView mTvTitle;
        /** 疾病名称 */
        TextView mTvDiagnoseName;
        /** 就诊人姓名 */
        TextView mTvPatientName;
    }
}
