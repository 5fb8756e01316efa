package com.selvotec.android.posttreatment.flow.netconsult;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import org.apache.commons.lang.StringUtils;

/**
 * List row for a quick-clinic case. Read rows ("1") are greyed out; any other value, including
 * null, gets the unread colours.
 */
public class NetConsultGradOrderQiuckCaseAdapterItem extends
        AbsAdapterItem<GradOrderSpeedClinicEntity.ClinicBean> {
    @InjectView(R.id.img_point)
    ImageView mImgPoint;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_sex)
    TextView mTvSex;
    @InjectView(R.id.tv_age)
    TextView mTvAge;
    @InjectView(R.id.tv_province)
    TextView mTvProvince;
    @InjectView(R.id.tv_city)
    TextView mTvCity;
    @InjectView(R.id.disease_title)
    TextView mTvDiseaseTitle;
    @InjectView(R.id.tv_disease)
    TextView mTvDisease;
    @InjectView(R.id.tv_dynamic_title)
    TextView mTvDynamicTitle;
    @InjectView(R.id.tv_dynamic)
    TextView mTvDynamic;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.tv_quick_clinic_price)
    TextView mTvQuickClinicPrice;
    @InjectView(R.id.ll_patient_detail)
    LinearLayout llPatientDetail;

    private GradOrderSpeedClinicEntity.ClinicBean mCaseListEntity;
    private static final int COLOR_TEXT_GRAY = 0xff666666;
    private static final int COLOR_TEXT_GRAY_DISABLE = 0xff999999;
    private static final int COLOR_TEXT_ORANGE = 0xffff8c28;

    @InjectView(R.id.tv_caserank)
    TextView mTvCaseRank;
    /**
     * Format string with one %s filled with the level word, read once per row object from the app
     * context.
     */
    private String caseLever = HelperFactory.getInstance().getContext().getResources().getString(R.string.case_caselever);

    @Override
    public int getItemLayout() {
        return R.layout.item_netconsult_grad_order_quick_case;
    }

    @Override
    public void init(View parent) {
        ButterKnife.inject(this, parent);
    }

    @Override
    public void bindData(GradOrderSpeedClinicEntity.ClinicBean item) {
        mCaseListEntity = item;
        setData();
    }

    private void setData() {
        String isRead = mCaseListEntity.isRead;
        if (TextUtils.equals("1", isRead)) {
            mImgPoint.setImageResource(R.drawable.gray_dot);
            mTvName.setTextColor(COLOR_TEXT_GRAY_DISABLE);
            mTvSex.setTextColor(COLOR_TEXT_GRAY_DISABLE);
            mTvAge.setTextColor(COLOR_TEXT_GRAY_DISABLE);
            mTvProvince.setTextColor(COLOR_TEXT_GRAY_DISABLE);
            mTvCity.setTextColor(COLOR_TEXT_GRAY_DISABLE);
            mTvDiseaseTitle.setTextColor(COLOR_TEXT_GRAY_DISABLE);
            mTvDisease.setTextColor(COLOR_TEXT_GRAY_DISABLE);
            mTvDynamicTitle.setTextColor(COLOR_TEXT_GRAY_DISABLE);
            mTvDynamic.setTextColor(COLOR_TEXT_GRAY_DISABLE);
            mTvTime.setTextColor(COLOR_TEXT_GRAY_DISABLE);
            mTvQuickClinicPrice.setTextColor(COLOR_TEXT_GRAY_DISABLE);
        } else {
            mImgPoint.setImageResource(R.drawable.icon_dote_blue);
            mTvName.setTextColor(Color.BLACK);
            mTvSex.setTextColor(COLOR_TEXT_GRAY);
            mTvAge.setTextColor(COLOR_TEXT_GRAY);
            mTvProvince.setTextColor(COLOR_TEXT_GRAY);
            mTvCity.setTextColor(COLOR_TEXT_GRAY);
            mTvDiseaseTitle.setTextColor(COLOR_TEXT_GRAY);
            mTvDisease.setTextColor(Color.BLACK);
            mTvDynamicTitle.setTextColor(COLOR_TEXT_GRAY);
            mTvDynamic.setTextColor(Color.BLACK);
            mTvTime.setTextColor(Color.BLACK);
            mTvQuickClinicPrice.setTextColor(COLOR_TEXT_ORANGE);
        }
        String caselevel = mCaseListEntity.caselevel;
        // A null caselevel hides mTvCaseRank.
        if (null != caselevel) {
            String caselevelText = "";
            int index = 0;
            try {
                // A non-numeric level falls back to 0, which hides the rank.
                index = Integer.parseInt(caselevel);
            } catch (Exception e) {
            }
            switch (index) {
                case 1:
                    caselevelText = "简单";
                    break;
                case 2:
                    caselevelText = "常见";
                    break;
                case 3:
                    caselevelText = "少见";
                    break;
                case 4:
                    caselevelText = "罕见";
                    break;
                default:
                    break;
            }

            // Values above 4 pass this check but have no label, so the rank shows with an empty
            // word, e.g. "5" gives format(caseLever, "").
            if (index > 0) {
                mTvCaseRank.setText(String.format(caseLever, caselevelText));
                mTvCaseRank.setVisibility(View.VISIBLE);
            } else {
                mTvCaseRank.setVisibility(View.GONE);
            }
        } else {
            mTvCaseRank.setVisibility(View.GONE);
        }
        String patientName = mCaseListEntity.getName();
        mTvName.setText(patientName);

        String patientSex = mCaseListEntity.sex;
        mTvSex.setText(patientSex);

        String patientAge = mCaseListEntity.age;
        mTvAge.setText(patientAge);

        String patientProvince = mCaseListEntity.province;
        mTvProvince.setText(patientProvince);

        String patientCity = mCaseListEntity.city;
        mTvCity.setText(patientCity);

        // Hide the detail row only when all four parts are blank. StringUtils.isBlank also treats
        // whitespace-only strings as blank.
        if (StringUtils.isBlank(patientSex) && StringUtils.isBlank(patientAge)
                && StringUtils.isBlank(patientCity)
                && StringUtils.isBlank(patientProvince)) {
            llPatientDetail.setVisibility(View.GONE);
        } else {
            llPatientDetail.setVisibility(View.VISIBLE);
        }
        String diseaseTag = mCaseListEntity.diseaseTag;
        mTvDisease.setText(diseaseTag);

        String subtitle = mCaseListEntity.subtitle;
        // The subtitle is rendered as HTML markup, not plain text.
        mTvDynamic.setText(Html.fromHtml(subtitle));

        String showtime = mCaseListEntity.showtime;
        mTvTime.setText(showtime);

        mTvQuickClinicPrice.setText(mCaseListEntity.price);
    }

}
