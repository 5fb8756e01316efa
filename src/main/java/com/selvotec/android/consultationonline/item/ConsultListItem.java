/*
 * Renders one consultation row from a ConsultListEntity.Advisory. init binds the view fields
 * through ButterKnife and must run before bindData. bindData formats the doctor, disease and
 * patient lines. It then sets the red dot, the video time, the status text and the VIP tag from
 * the same entry.
 */
package com.selvotec.android.consultationonline.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.consultationonline.entity.ConsultListEntity;
import com.selvotec.android.doctor.R;

public class ConsultListItem extends AbsAdapterItem<ConsultListEntity.Advisory> {

    @InjectView(R.id.red_dot)
    ImageView redDot;
    @InjectView(R.id.name_hospital)
    TextView doctorInfo;
    @InjectView(R.id.disease)
    TextView diseaseInfo;
    @InjectView(R.id.patient_info)
    TextView patientInfo;
    @InjectView(R.id.consultaion_type)
    TextView type;
    @InjectView(R.id.iv_vip_tel_tag)
    ImageView mVipTelTag;
    @InjectView(R.id.tv_time)
    TextView tv_time;


    private Context context;

    /**
     * The context is kept in a field; bindData does not read it.
     */
    public ConsultListItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_consultation_pic_and_content;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(ConsultListEntity.Advisory content) {
        String doctorName = content.getDoctorName();
        // Doctor names longer than six characters are cut to six plus "...", so an 8-character
        // name shows as its first 6 characters followed by the dots.
        if (doctorName.length()> 6){
            doctorName =doctorName.substring(0,6)+"...";
        }
        doctorInfo.setText("本地医生："+ doctorName + "  " + content.getHospitalName() + "  " + content.getHospitalFacultyName());
        diseaseInfo.setText("疾病：" + content.getDiagnose());
        String patientName = content.getPatientName();
        // Patient names use a shorter limit of five characters before the ellipsis.
        if (patientName.length()>5){
            patientName =patientName.substring(0,5)+"...";
        }
        patientInfo.setText("患者：" + patientName + "  " + content.getPatientSex() + "  " + content.getPatientAge());
        // Only the exact string "1" shows the dot. INVISIBLE rather than GONE keeps its space, so
        // the row layout does not shift.
        if (content.getRedPoint().equals("1")) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.INVISIBLE);
        }
        // When there is no due time, the whole time line is removed from the row.
        if(TextUtils.isEmpty(content.getDueTime())){
            tv_time.setVisibility(View.GONE);
        }else {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText("视频时间："+content.getDueTime());
        }
        // The status text from the server is shown as it is.
        type.setText(content.getStatus());

        // The VIP tag uses GONE, so rows without it take no space for it.
        if (content.isVipRemoteVideo()) {
            mVipTelTag.setVisibility(View.VISIBLE);
        } else {
            mVipTelTag.setVisibility(View.GONE);
        }
    }
}
