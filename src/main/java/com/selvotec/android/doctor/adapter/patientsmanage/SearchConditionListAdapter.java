/*
 * Builds each row of a patient list from a Patient item by overriding getConverView of the
 * ListAdapter base. The constructor passes the activity, item list and PageEntity to the base and
 * keeps its own reference to the list. getConverView uses that list only to skip positions past
 * its end. A bound row shows the name with a label prefix, the attention, create and flow icons,
 * sex, age, region, card, record number, source and diagnosis. When the patient has a checked
 * value, the row also swaps its arrow for a chosen or unchosen marker.
 */
package com.selvotec.android.doctor.adapter.patientsmanage;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.TextUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.Patient;

import java.util.List;

public class SearchConditionListAdapter extends ListAdapter {
    /**
     * Same list reference that is given to the base; read only for the size guard in
     * getConverView.
     */
    private List<Object> list;

    public SearchConditionListAdapter(FragmentActivity activity,
                                      List<Object> list, PageEntity pageEntity) {
        super(activity, list, pageEntity);
        this.list = list;
    }

    @Override
    protected View getConverView(int position, View convertView,
                                 ViewGroup parent) {
        // A row is inflated without a parent only when there is no view to reuse; otherwise the
        // recycled view is rebound, which is why the fields below are rewritten on each call.
        if (convertView == null) {
            convertView = getActivity().getLayoutInflater().inflate(
                    R.layout.item_patients_list, null);
        }
        // Only positions inside the stored list are bound; any other position gets the inflated or
        // recycled view back unchanged.
        if (position < list.size()) {
            // Items must be Patient objects or the cast fails. The name is shown after the prefix
            // "姓名:", so an empty name gives just the prefix and a name such as "Li" gives "姓名:Li".
            Patient patient = (Patient) getObject(position);
            ((TextView) convertView.findViewById(R.id.patient_name))
                    .setText(patient.getName().equals("") ? "姓名:"
                            : ("姓名:" + patient.getName()));
            ((ImageView) convertView.findViewById(R.id.iv_importent))
                    .setVisibility(patient.getIsAttention() == 1 ? View.VISIBLE
                            : View.GONE);
            // The create icon is hidden only when isMenzhen is false and no MenzhenPatient is
            // attached; either one alone shows it.
            if (!patient.isMenzhen() && patient.getMenzhenPatient() == null) {
                convertView.findViewById(R.id.iv_create).setVisibility(
                        View.GONE);
            } else {
                convertView.findViewById(R.id.iv_create).setVisibility(
                        View.VISIBLE);
            }
            ((ImageView) convertView.findViewById(R.id.iv_hudong))
                    .setVisibility(patient.isHasFlow() ? View.VISIBLE
                            : View.GONE);
            // The sex field shows whatever text TextUtil.getSex returns for the patient's sex
            // value.
            String index = TextUtil.getSex(patient.getSex());
            ((TextView) convertView.findViewById(R.id.patient_sex))
                    .setText(index);
            ((TextView) convertView.findViewById(R.id.patient_age))
                    .setText(patient.getAge());

            String province = patient.getProvince();
            String city = patient.getCity();
            // Equal province and city are shown once, with the city field cleared. This also
            // blanks a recycled row's old city. A null province takes the else branch.
            if (province != null && province.equals(city)) {

                ((TextView) convertView.findViewById(R.id.patient_privance))
                        .setText(patient.getProvince());

                ((TextView) convertView.findViewById(R.id.patient_city))
                        .setText("");
            } else {
                ((TextView) convertView.findViewById(R.id.patient_privance))
                        .setText(patient.getProvince());
                ((TextView) convertView.findViewById(R.id.patient_city))
                        .setText(patient.getCity());
            }
            ((TextView) convertView.findViewById(R.id.patient_card))
                    .setText(patient.getMedicalCard());
            ((TextView) convertView.findViewById(R.id.patient_diseaseNo))
                    .setText(patient.getMedicalRecordId());
            ((TextView) convertView.findViewById(R.id.patient_source))
                    .setText(patient.getSourceDesc());
            ((TextView) convertView.findViewById(R.id.patient_treate))
                    .setText(patient.getDiagnose());
            //重复性判断
            if (patient.getChecked() != null) {
                // Any non-null checked value puts the row in selection mode: the arrow is hidden
                // and iv_chosen is shown. Only the exact string "checked" picks the chosen
                // drawable; any other value, such as "unchecked", picks the unchosen one.
                if (patient.getChecked().equals("checked")) {
                    ((TextView) convertView.findViewById(R.id.item_right_arrow))
                            .setVisibility(View.GONE);
                    ((ImageView) convertView.findViewById(R.id.iv_chosen))
                            .setVisibility(View.VISIBLE);
                    ((ImageView) convertView.findViewById(R.id.iv_chosen))
                            .setBackgroundResource(R.drawable.icon_duplate_chosen);

                } else {
                    ((TextView) convertView.findViewById(R.id.item_right_arrow))
                            .setVisibility(View.GONE);
                    ((ImageView) convertView.findViewById(R.id.iv_chosen))
                            .setVisibility(View.VISIBLE);
                    ((ImageView) convertView.findViewById(R.id.iv_chosen))
                            .setBackgroundResource(R.drawable.icon_duplate_unchosen);

                }

            }
        }
        // The same view is returned whether it was bound or skipped by the size guard.
        return convertView;
    }

}
