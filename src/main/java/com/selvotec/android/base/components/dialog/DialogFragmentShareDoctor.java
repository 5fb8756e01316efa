/*
 * Shows a patient summary for sharing, with two buttons, filled from a DoctorShare that the caller
 * supplies through setDoctorShare. init binds the views and wires both buttons unconditionally. It
 * then copies each patient field into its text view, blanking the text or hiding the row when a
 * value is empty. Clicks go to the monitoring dispatcher and then to the IDialog given in
 * setDOnClick, which must be set before either button is pressed.
 */
package com.selvotec.android.base.components.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patients.DoctorShare;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DialogFragmentShareDoctor extends AbsDialogFragment implements View.OnClickListener{
    public String TAG = "DialogFragmentShareDoctor";
    @InjectView(R.id.dialog_edit_left)
    public TextView dialogLeft;
    @InjectView(R.id.dialog_edit_right)
    public TextView dialogRight;
    IDialog iDialog;
    @InjectView(R.id.tv_patient_name)
    public TextView tvPatientName;
    @InjectView(R.id.tv_patient_sex)
    public TextView tvPatientSex;
    @InjectView(R.id.tv_patient_age)
    public TextView tvPatientAge;
    @InjectView(R.id.tv_patient_num)
    public TextView tvPatientNum;
    @InjectView(R.id.tv_patient_dia)
    public TextView tvPatientDia;
    @InjectView(R.id.tv_patient_province)
    public TextView tvPatientProvince;
    @InjectView(R.id.tv_patient_city)
    public TextView tvPatientCity;
    @InjectView(R.id.tv_patient_phone)
    public TextView tvPatientPhone;
    @InjectView(R.id.tv_patient_card)
    public TextView tvPatientCard;
    @InjectView(R.id.ll_patient_num)
    public LinearLayout llPatientNum;
    @InjectView(R.id.ll_patient_card)
    public LinearLayout llPatientCard;
    @InjectView(R.id.ll_patient_province)
    public LinearLayout llPatientProvince;
   @InjectView(R.id.ll_patient_phone)
    public LinearLayout llPatientPhone;
    /**
     * Only init reads this field. When it is null, every patient view keeps its layout text and no
     * row is hidden, though both buttons are still wired.
     */
    private DoctorShare doctorShare;

    @Override
    protected int getLayout() {
        return R.layout.a_dialog_share;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        dialogLeft.setOnClickListener(this);
        dialogRight.setOnClickListener(this);
        if(doctorShare != null) {
            if(!StringUtils.isEmpty(doctorShare.patientName)) {
                String name = doctorShare.patientName;
                // Names longer than seven characters are cut to their first seven, so "ABCDEFGHIJ"
                // shows as "ABCDEFG". A null or empty name shows a fixed placeholder text instead.
                if (doctorShare.patientName.length()>7) {
                    name = doctorShare.patientName.substring(0,7);
                }
                tvPatientName.setText(name);
            } else {
                tvPatientName.setText("姓名无");
            }

            if(!StringUtils.isEmpty(doctorShare.patientSex)) {
                tvPatientSex.setText(doctorShare.patientSex);
            } else {
                tvPatientSex.setText("");
            }

            if(!StringUtils.isEmpty(doctorShare.patientAge)) {
                tvPatientAge.setText(doctorShare.patientAge);
            }else {
                tvPatientAge.setText("");
            }

               // Number, card and phone each hide their whole row when empty, and also clear the
               // text view so it holds no earlier value.
               if(!StringUtils.isEmpty(doctorShare.patientNum)) {
                tvPatientNum.setText(doctorShare.patientNum);
            } else {
                llPatientNum.setVisibility(View.GONE);
               tvPatientNum.setText("");
            }

            if(!StringUtils.isEmpty(doctorShare.patientCard)) {
                tvPatientCard.setText(doctorShare.patientCard);
            } else {
                llPatientCard.setVisibility(View.GONE);
                tvPatientCard.setText("");
            }

            if(!StringUtils.isEmpty(doctorShare.patientPhone)) {
                tvPatientPhone.setText(doctorShare.patientPhone);
            } else {
                llPatientPhone.setVisibility(View.GONE);
                tvPatientPhone.setText("");
            }

            // Province and city share one row, which is hidden only when both are empty. With a
            // province, both texts are set, and the city is blanked if it is missing. With only a
            // city, the province is blanked and the city view is left untouched, so it keeps its
            // layout text.
            if (!StringUtils.isEmpty(doctorShare.patientPro) || !StringUtils.isEmpty(doctorShare.patientCity)) {
                if(!StringUtils.isEmpty(doctorShare.patientPro)) {
                    tvPatientProvince.setText(doctorShare.patientPro);
                    if(!StringUtils.isEmpty(doctorShare.patientCity)) {
                        tvPatientCity.setText(doctorShare.patientCity);
                    } else {
                        tvPatientCity.setText("");
                    }

                } else {
                    tvPatientProvince.setText("");

                }
            } else {
                llPatientProvince.setVisibility(View.GONE);

            }

            // Diagnosis, like sex and age, never hides its row; an empty value just clears the
            // text.
            if(!StringUtils.isEmpty(doctorShare.patientDia)) {
                tvPatientDia.setText(doctorShare.patientDia);
            } else {
                tvPatientDia.setText("");
            }

        }

    }

    public DialogFragmentShareDoctor setDOnClick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }

    /**
     * Only the reference is stored. Changes made to the DoctorShare after init has run are not
     * shown.
     */
    public DialogFragmentShareDoctor setDoctorShare(DoctorShare share) {
        this.doctorShare = share;
        return this;
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected boolean isOpenFull() {
        return false;
    }

    @Override
    public boolean isCloseDialog() {
        return false;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/DialogFragmentShareDoctor",
                "onClick", "onClick(Landroid/view/View;)V");
        iDialog.onClickButton(v);
    }
}
