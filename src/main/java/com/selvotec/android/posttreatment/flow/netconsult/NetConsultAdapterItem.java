/*
 * Displays one consultation case as a list row, taking its values from a case entity. The host
 * inflates the layout from getItemLayout, calls init to bind the view fields, and then calls
 * bindData for each entity it shows. Because the same item can be bound again and again, setData
 * sets the visibility of every optional icon and label on each call, so no earlier row's state is
 * left behind. Among the service badges only one can appear, chosen by a fixed order of priority.
 * The other flags, such as private, recipe, tel and present, are each checked on their own.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;

import org.apache.commons.lang.StringUtils;

public class NetConsultAdapterItem extends AbsAdapterItem<NetConsultEntity.ContentEntity.CaseListEntity> {

    private static final int COLOR_TEXT_GRAY = 0xFF757575;
    private static final int COLOR_TEXT_GRAY_READED = 0xFF999999;
    private static final int COLOR_TEXT_ORANGE = 0xFFFF8C28;


    @InjectView(R.id.img_point)
    ImageView mImgPoint;
    @InjectView(R.id.view_separate)
    View mViewSeparate;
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
    @InjectView(R.id.tv_at_content)
    TextView tvAtContent;
    @InjectView(R.id.tv_dynamic)
    TextView mTvDynamic;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.tv_pay)
    TextView mTvPay;
    @InjectView(R.id.tv_yizhen)
    ImageView mYiZhenTag;
    @InjectView(R.id.tv_referral)
    ImageView tv_referral;  // 转介绍
    @InjectView(R.id.iv_vip_personal_tag)
    ImageView mVipPersonalTag;  // vip就诊人tag
    @InjectView(R.id.iv_vip_order_tag)
    ImageView mVipOrderTag;
    @InjectView(R.id.iv_onecase)
    ImageView ivOneCase;
    @InjectView(R.id.iv_warmheart)
    ImageView mIvWarmHeart;
    @InjectView(R.id.iv_present)
    ImageView mIvPresent;
    @InjectView(R.id.iv_tel)
    ImageView mIvTel;
    @InjectView(R.id.iv_private)
    ImageView mIvPrivate;
    @InjectView(R.id.iv_recipe)
    ImageView mIvRecipe;
    @InjectView(R.id.tv_caserank)
    TextView mTvCaseRank;
    @InjectView(R.id.ll_patient_detail)
    LinearLayout llPatientDetail;
    @InjectView(R.id.tv_quick_clinic_price)
    TextView mTvQuickClinicPrice;
    // 家庭医生服务
    @InjectView(R.id.iv_member)
    ImageView iv_member;

    /**
     * Set once by the constructor. It decides whether the read-state dot is shown at all for every
     * row this item binds.
     */
    private boolean mShowDot;

    /**
     * The format text is read from the app resources when the item is constructed, so the
     * HelperFactory context must already be available by then. setData later fills it with a level
     * name.
     */
    private String caseLever = HelperFactory.getInstance().getContext().getResources().getString(R.string.case_caselever);

    private NetConsultEntity.ContentEntity.CaseListEntity mCaseListEntity;

    public NetConsultAdapterItem(boolean showDot){
        mShowDot = showDot;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_netconsult;
    }

    /**
     * Binds the annotated fields to views inside contentView. It must run before bindData, because
     * setData uses those fields without null checks.
     */
    @Override
    public void init(View contentView) {
        ButterKnife.inject(this,contentView);
    }

    /**
     * Keeps a reference to the entity and then fills in every view from it.
     */
    @Override
    public void bindData(NetConsultEntity.ContentEntity.CaseListEntity data) {
        mCaseListEntity = data;
        setData(data);
    }

    private void setData(NetConsultEntity.ContentEntity.CaseListEntity data){

        // When the dot is off it is set INVISIBLE rather than GONE, so it still takes up space and
        // the row layout does not shift. When it is on, read cases show the gray dot and unread
        // cases show the red one.
        if (mShowDot) {
            mImgPoint.setVisibility(View.VISIBLE);
            if(data.isRead()){
                mImgPoint.setImageResource(R.drawable.gray_dot);
            }else{
                mImgPoint.setImageResource(R.drawable.red_dot);
            }
        } else {
            mImgPoint.setVisibility(View.INVISIBLE);
        }

        String levelString = data.getCaselevel();
        // A null level hides mTvCaseRank.
        if (levelString != null) {
            int level = 0;
            String levelName = "";
            // A level that cannot be parsed leaves level at 0, so the rank is hidden. For example,
            // "2" maps to the second name and is shown, while "abc", "0" or "-1" all hide the
            // label.
            try {
                level = Integer.parseInt(levelString);
            } catch (Exception e) {
            }
            switch (level) {
                case 1:
                    levelName = "简单";
                    break;
                case 2:
                    levelName = "常见";
                    break;
                case 3:
                    levelName = "少见";
                    break;
                case 4:
                    levelName = "罕见";
                    break;
            }
            if (level > 0) {
                mTvCaseRank.setText(String.format(caseLever, levelName));
                mTvCaseRank.setVisibility(View.VISIBLE);
            } else {
                mTvCaseRank.setVisibility(View.GONE);
            }
        } else {
            mTvCaseRank.setVisibility(View.GONE);
        }

        String sWarmHeart = data.getIsWarmHeart();
        // The warm-heart icon appears only when the value is exactly "1". Null or any other string
        // hides it.
        if (sWarmHeart != null) {
            if (sWarmHeart.equals("1")) {
                mIvWarmHeart.setVisibility(View.VISIBLE);
            } else {
                mIvWarmHeart.setVisibility(View.GONE);
            }
        } else {
            mIvWarmHeart.setVisibility(View.GONE);
        }
        // Every badge in the chain below is hidden first, so at most one badge is visible after
        // the chain runs. If no condition matches, none is shown.
        iv_member.setVisibility(View.GONE);
        mVipPersonalTag.setVisibility(View.GONE);
        mVipOrderTag.setVisibility(View.GONE);

        mTvPay.setVisibility(View.GONE);
        tv_referral.setVisibility(View.GONE);
        mYiZhenTag.setVisibility(View.GONE);
        ivOneCase.setVisibility(View.GONE);
        // Earlier branches take priority over later ones. For example, a case with isOneCase "1"
        // and getIsCharge "1" shows only ivOneCase, and the pay label stays hidden.
        if ("1".equalsIgnoreCase(data.isOneCase)) {
            ivOneCase.setVisibility(View.VISIBLE);
        } else if (data.isFamilyDoctor() || (StringUtils.isNotBlank(data.serviceType) && "MemberClub".equals(data.serviceType))) {
            //家庭医生
            iv_member.setVisibility(View.VISIBLE);
        } else if (data.isVipMemberSpace()) {
            mVipPersonalTag.setVisibility(View.VISIBLE);
        } else if (data.isVipCase()) {
            mVipOrderTag.setVisibility(View.VISIBLE);
        } else if ("1".equals(data.getIsCharge())) {
            mTvPay.setVisibility(View.VISIBLE);
        } else if("1".equals(data.isPeerRank)) {
            tv_referral.setVisibility(View.VISIBLE);
        } else if ("1".equals(data.isYiZhen)) {
            mYiZhenTag.setVisibility(View.VISIBLE);
        }

        // Like the warm-heart check, this check and the recipe check below it show their icon only
        // when the value is exactly "1".
        String sPrivate = data.getIsPrivated();
        if (sPrivate != null) {
            if (sPrivate.equals("1")) {
                mIvPrivate.setVisibility(View.VISIBLE);
            } else {
                mIvPrivate.setVisibility(View.GONE);
            }
        } else {
            mIvPrivate.setVisibility(View.GONE);
        }

        String sRecipe = data.getIsRecipe();
        if (sRecipe != null) {
            if (sRecipe.equals("1")) {
                mIvRecipe.setVisibility(View.VISIBLE);
            } else {
                mIvRecipe.setVisibility(View.GONE);
            }
        } else {
            mIvRecipe.setVisibility(View.GONE);
        }

        // As with the checks above, a null value here hides the icon.
        String sTel = data.getIsTel();
        if (sTel != null) {
            if (sTel.equals("1")) {
                mIvTel.setVisibility(View.VISIBLE);
            } else {
                mIvTel.setVisibility(View.GONE);
            }
        } else {
            mIvTel.setVisibility(View.GONE);
        }

        // Same as the tel check: null hides the present icon.
        String sPresent = data.getHasPresent();
        if (sPresent != null) {
            if (sPresent.equals("1")) {
                mIvPresent.setVisibility(View.VISIBLE);
            } else {
                mIvPresent.setVisibility(View.GONE);
            }
        } else {
            mIvPresent.setVisibility(View.GONE);
        }

        // Text values are copied straight from the entity without any formatting. A row whose
        // value is null shows an empty field.
        String name = data.getName();
        mTvName.setText(name);

        String sex = data.getPatientSex();
        mTvSex.setText(sex);

        String age = data.getPatientAge();
        mTvAge.setText(age);

        String province = data.getPatientProvince();
        mTvProvince.setText(province);

        String city = data.getPatientCity();
        mTvCity.setText(city);

        // isBlank treats null, empty and whitespace-only strings as blank. So the detail group is
        // hidden only when all four values are blank, and a case with only a city filled in still
        // shows it.
        if(StringUtils.isBlank(sex) && StringUtils.isBlank(age) && StringUtils.isBlank(city) && StringUtils.isBlank(province)){
            llPatientDetail.setVisibility(View.GONE);
        }else{
            llPatientDetail.setVisibility(View.VISIBLE);
        }

        String disease = data.getDiseaseTag();
        mTvDisease.setText(disease);

        if (data.isAnybodyAtMeRedPoint()) {
            tvAtContent.setVisibility(View.VISIBLE);
        } else {
            tvAtContent.setVisibility(View.GONE);
        }

        String dynamic = data.getSubtitle();
        // The subtitle is parsed as HTML, so any markup in it shows as styled text rather than as
        // raw tags.
        mTvDynamic.setText(Html.fromHtml(dynamic));

        String time = data.getShowtime();
        mTvTime.setText(time);

        // 极速问诊
        if ("1".equals(data.isSpeedNetCase)){
            mTvQuickClinicPrice.setVisibility(View.VISIBLE);
            // The price is appended to the label exactly as it is stored, with no number or
            // currency formatting.
            mTvQuickClinicPrice.setText("极速问诊: " + data.speedNetCasePrice);
        }else{
            // Any value other than exactly "1", including null, hides the price label.
            mTvQuickClinicPrice.setVisibility(View.GONE);
        }

    }

}
