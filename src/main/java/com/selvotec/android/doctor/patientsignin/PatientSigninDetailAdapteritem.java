/*
 * Renders one PatientSigninEntity.MyPatientInfo as a sign-in list row. init injects the views, and
 * bindData writes the name, sex, age and content, then shows or hides the status area based on
 * type and status. Because rows are reused, every visibility a bind sets stays in place until a
 * later bind changes it.
 */
package com.selvotec.android.doctor.patientsignin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.libs.logs.LogUploader;

public class PatientSigninDetailAdapteritem extends AbsAdapterItem<PatientSigninEntity.MyPatientInfo> {
    @InjectView(R.id.name)
    TextView mNameView;
    @InjectView(R.id.sex)
    TextView mSexView;
    @InjectView(R.id.age)
    TextView mAgeView;
    @InjectView(R.id.status)
    View mStatusView;
    @InjectView(R.id.status_icon)
    View mStatusIcon;
    @InjectView(R.id.status_text)
    TextView mStatusText;
    @InjectView(R.id.tv_content)
    TextView mContentView;
    @InjectView(R.id.image_next)
    ImageView mImageView;

    @Override
    public int getItemLayout() {
        return R.layout.a_item_patientsignin_detail;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(PatientSigninEntity.MyPatientInfo patientInfo) {
        // A null item leaves the row exactly as the previous bind left it.
        if (patientInfo != null) {
            try {
                mNameView.setText(null == patientInfo.name ? "" : patientInfo.name);
                // Sex and age are hidden when they are null or empty, so no blank field takes up
                // space.
                if (patientInfo.sex != null && !patientInfo.sex.equals("")) {
                    mSexView.setVisibility(View.VISIBLE);
                    mSexView.setText(patientInfo.sex);
                } else {
                    mSexView.setVisibility(View.GONE);
                }
                if (patientInfo.age != null && !patientInfo.age.equals("")) {
                    mAgeView.setVisibility(View.VISIBLE);
                    mAgeView.setText(patientInfo.age);
                } else {
                    mAgeView.setVisibility(View.GONE);
                }

                mContentView.setText(null == patientInfo.content ? "" : patientInfo.content);
                // When type is null or empty, the arrow and status views keep the visibility set
                // by the previous bind of this reused row.
                if (patientInfo.type != null && !patientInfo.type.isEmpty()) {
                    // Type "0" hides the status and arrow. Any other type shows them: status 0
                    // gets the orange color and the reporting-in text, and any other status gets
                    // the blue color and the reported text.
                    if (patientInfo.type.equals("0")) {
                        mImageView.setVisibility(View.GONE);
                        mStatusView.setVisibility(View.GONE);
                    } else {
                        mImageView.setVisibility(View.VISIBLE);
                        mStatusView.setVisibility(View.VISIBLE);
                        if (patientInfo.status == 0) {
                            mStatusIcon.setBackgroundResource(R.color.orange_ff8c28);
                            mStatusText.setText("报到中");
                        } else {
                            mStatusIcon.setBackgroundResource(R.color.blue_48aeff);
                            mStatusText.setText("报到成功");
                        }
                    }
                }
            } catch (Exception e) {
                // A failure part way through leaves the row partly filled; the exception is
                // printed and uploaded.
                e.printStackTrace();
                LogUploader.uploadException(e, null);
            }
        }
    }
}
