/*
 * Fills patient rows in a paged list with group, name, username, sex, age, location, phone and
 * disease, plus a toggle for key attention. Three detail sections (attachments, follow-up flow and
 * health diary) are made clickable and coloured from the status maps given through
 * setPatientStatusList. Those maps are matched to a row by patientId, not by position. The patient
 * field is shared state: getConverView sets it before patientIsAttention reads it, and the
 * attention click handler sets it back to its own row's patient. showToast keeps reusing one
 * Toast.
 */
package com.selvotec.android.doctor.adapter.patientsmanage;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.TextUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PatientsFromWebAdapter extends ListAdapter {


    /**
     * Holds the patient most recently bound, not a per-row value. The attention click handler
     * points this field back at its own row's patient before reading it.
     */
    private Patient patient;
    /**
     * Each map carries "patientId" plus the "1"-valued flags "isHaveAttachment", "isHaveFlow" and
     * "isHaveHealthDiary". Its size is read without a null check, so set it before the first row
     * is bound.
     */
    private List<Map<String, Object>> patientStatusList;
    /**
     * Created on the first showToast call and reused after that.
     */
    private Toast toast;

    public void setPatientStatusList(List<Map<String, Object>> patientStatusList) {
        this.patientStatusList = patientStatusList;
    }


    public PatientsFromWebAdapter(FragmentActivity context, List<Object> data, PageEntity page) {
        super(context, data, page);

    }

    @SuppressLint("NewApi")
    @Override
    protected View getConverView(final int position, View convertView, ViewGroup parent) {
        // Recycled views keep their earlier state, so every value below is set again on each bind.
        if (convertView == null) {
            convertView = getActivity().getLayoutInflater().inflate(R.layout.item_patients_web, null);
        }
        patient = (Patient) getObject(position);
        PatientGroup patientGroup = patient.getPatientGroup();
        if (patient == null) return convertView;

        TextView group = (TextView) convertView.findViewById(R.id.patient_group_name);
        group.setText(patientGroup.getName());

        patient.getName().length();
        String name = patient.getName();
        // Full-width letters, digits and spaces in the username are turned into their ASCII forms
        // before display.
        String username = ToDBC(patient.getUserName());
        ((TextView) convertView.findViewById(R.id.patient_detail_name)).setText(name);

        ((TextView) convertView.findViewById(R.id.patient_detail_username)).setText("(用户名:" + username + ")");
        // Sets the general or focus label from the patient bound just above.
        patientIsAttention(convertView);
        // Captured so the click acts on this row's patient, not on whichever patient was bound
        // last.
        final Patient rowPatient = patient;
        convertView.findViewById(R.id.rl_attention).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                patient = rowPatient;
                // A value of 0 means not followed, so the click marks attention; any other value
                // removes it.
                int isAttention=patient.getIsAttention();
                if (isAttention==0){
                    new PatientCaseSvc(getActivity().getApplicationContext()).markAttention(patient);
                    showToast("您已重点关注此患者");
                }else {
                    new PatientCaseSvc(getActivity().getApplicationContext()).markNotAttention(patient);
                    showToast("您已取消关注此患者");
                }
                // v is the rl_attention view, so the labels are looked up inside it. The label
                // shown depends on the isAttention value the patient holds after the mark call.
                patientIsAttention(v);
            }
        });
        String sex = TextUtil.getSex(patient.getSex());
        ((TextView) convertView.findViewById(R.id.patient_detail_sex)).setText(sex);
        String birthday = patient.getAge();
        ((TextView) convertView.findViewById(R.id.patient_detail_birthday)).setText(birthday);

        String ageDescription = patient.getAgeDescription();
        if (StringUtils.isEmpty(ageDescription))
            ageDescription = "";
        else
            ageDescription = "(" + ageDescription + ")";
        ((TextView) convertView.findViewById(R.id.patient_detail_age)).setText(ageDescription);

        ((TextView) convertView.findViewById(R.id.patient_detail_province)).setText(patient.getProvince());

        // When city and province hold the same string, the city text is left blank so the name is
        // not shown twice.
        if (patient.getCity().equals(patient.getProvince())) {
            ((TextView) convertView.findViewById(R.id.patient_detail_city)).setText("");
        } else
            ((TextView) convertView.findViewById(R.id.patient_detail_city)).setText(patient.getCity());
        String phone = patient.getPhone();
        ((TextView) convertView.findViewById(R.id.patient_detail_phone)).setText(phone);
        ((TextView) convertView.findViewById(R.id.patient_detail_disease)).setText(patient.getDisease());
        ((TextView) convertView.findViewById(R.id.change_group_View)).setTag(patient.getServerId());


        // The position only gates this block. The loop scans every map and styles the sections
        // from the map whose patientId equals this patient's server id.
        if (position < patientStatusList.size() && position >= 0) {
            for (Map<String, Object> map : patientStatusList) {
                if (map.get("patientId").equals(patient.getServerId())) {

                    if (getMapValueByKey(map, "isHaveAttachment").equals("1")) {

                        if ((RelativeLayout) convertView.findViewById(R.id.layout_disease) != null && (TextView) convertView.findViewById(R.id.patient_detail_bingli) != null) {
                            ((RelativeLayout) convertView.findViewById(R.id.layout_disease)).setClickable(true);
                            ((TextView) convertView.findViewById(R.id.patient_detail_bingli)).setTextColor(getActivity().getResources().getColor(R.color.text_color));
                            ((ImageView) convertView.findViewById(R.id.yellow1)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.icon_arrow_right_yellow));
                        }
                    } else {
                        ((TextView) convertView.findViewById(R.id.patient_detail_bingli)).setTextColor(getActivity().getResources().getColor(R.color.gray));
                        ((RelativeLayout) convertView.findViewById(R.id.layout_disease)).setClickable(false);
                    }
                    if (getMapValueByKey(map, "isHaveFlow").equals("1")) {

                        if ((RelativeLayout) convertView.findViewById(R.id.layout_disease_note) != null &&
                                (TextView) convertView.findViewById(R.id.patient_detail_hudong) != null) {
                            ((RelativeLayout) convertView.findViewById(R.id.layout_disease_note)).setClickable(true);
                            ((TextView) convertView.findViewById(R.id.patient_detail_hudong)).setTextColor(getActivity().getResources().getColor(R.color.text_color));
                            ((ImageView) convertView.findViewById(R.id.yellow2)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.icon_arrow_right_yellow));
                        }
                    } else {
                        ((TextView) convertView.findViewById(R.id.patient_detail_hudong)).setTextColor(getActivity().getResources().getColor(R.color.gray));
                        ((RelativeLayout) convertView.findViewById(R.id.layout_disease_note)).setClickable(false);
                    }
                    if (getMapValueByKey(map, "isHaveHealthDiary").equals("1")) {

                        if ((RelativeLayout) convertView.findViewById(R.id.layout_disease_diary) != null &&
                                (TextView) convertView.findViewById(R.id.patient_detail_diary) != null) {
                            ((RelativeLayout) convertView.findViewById(R.id.layout_disease_diary)).setClickable(true);
                            ((TextView) convertView.findViewById(R.id.patient_detail_diary)).setTextColor(getActivity().getResources().getColor(R.color.text_color));
                            ((ImageView) convertView.findViewById(R.id.yellow3)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.icon_arrow_right_yellow));
                        }
                    } else {
                        ((TextView) convertView.findViewById(R.id.patient_detail_diary)).setTextColor(getActivity().getResources().getColor(R.color.gray));
                        ((RelativeLayout) convertView.findViewById(R.id.layout_disease_diary)).setClickable(false);
                    }
                }

            }
            // Click handlers on these three sections can read the row position back from the tag.
            convertView.findViewById(R.id.layout_disease).setTag(Integer.valueOf(position));
            convertView.findViewById(R.id.layout_disease_note).setTag(Integer.valueOf(position));
            convertView.findViewById(R.id.layout_disease_diary).setTag(Integer.valueOf(position));
        }
        return convertView;
    }

    /**
     * Turns full-width characters into half-width ones. The ideographic space U+3000 (12288)
     * becomes a normal space. U+FF01 to U+FF5E (65281 to 65374) move down by 65248 into ASCII 33
     * to 126; for example, full-width A, 65313, becomes 'A', 65. input must not be null.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }if (c[i]>65280&&c[i]<65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 设置是否重点关注
     *
     * @param convertView
     */
    private void patientIsAttention(View convertView) {

        TextView tv_choose_general = (TextView) convertView.findViewById(R.id.tv_choose_general);
        TextView tv_choose_focus = (TextView) convertView.findViewById(R.id.tv_choose_focus);
        // Reads the shared patient field, so the field must point at the right patient before this
        // call.
        if (patient.getIsAttention() == 0) {
            tv_choose_general.setVisibility(View.VISIBLE);
            tv_choose_focus.setVisibility(View.GONE);

        } else {
            tv_choose_general.setVisibility(View.GONE);
            tv_choose_focus.setVisibility(View.VISIBLE);

        }


    }

    /**
     * A new tip view is inflated on every call, but the one Toast is reused. Gravity and duration
     * are set only when the Toast is first built, and setView then swaps in the new text.
     */
    public void showToast(String text) {
        TextView mTvTip = (TextView) View.inflate(getActivity().getApplicationContext(), R.layout.new_layout_tip, null);
        mTvTip.setText(text);

        if (toast == null) {
            toast = new Toast(getActivity().getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);//设置显示位置
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        toast.setView(mTvTip);
        toast.show();
    }
}
