package com.selvotec.android.posttreatment.flow.netconsult;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

/**
 * 极速问诊的列表的条目
 */
public class NetConsultGradOrderQiuckTelAdapterItem extends AbsAdapterItem<QuickTelListEntity.QucikTelOrder> {

    /**
     * Colors are full ARGB ints with alpha 0xFF; setTextColor needs the alpha byte or the text
     * would be transparent.
     */
    private static final int COLOR_TEXT_ORANGE = 0xFFFF8C28;//价格
    private static final int COLOR_TEXT_GRAY = 0xFF757575;//其他小字
    private static final int COLOR_TEXT_GRAY_READED = 0xFF999999;//灰色 已读文字

    @InjectView(R.id.ivPoint)
    ImageView ivPoint;
    @InjectView(R.id.tvName)
    TextView tvName;
    @InjectView(R.id.tvPrice)
    TextView tvPrice;
    @InjectView(R.id.tvPatientInfo)
    TextView tvPatientInfo;
    @InjectView(R.id.tvTelDuationTxt)
    TextView tvTelDuationTxt;
    @InjectView(R.id.tvTelDuationt)
    TextView tvTelDuationt;
    @InjectView(R.id.tvDiseaseTxt)
    TextView tvDiseaseTxt;
    @InjectView(R.id.tvDisease)
    TextView tvDisease;
    @InjectView(R.id.tvCtime)
    TextView tvCtime;
    private QuickTelListEntity.QucikTelOrder mCaseListEntity;


    @Override
    public int getItemLayout() {
        return R.layout.item_gradorder_quick_tel;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(QuickTelListEntity.QucikTelOrder caseListEntity) {
        mCaseListEntity = caseListEntity;
        setData(mCaseListEntity);
    }

    /**
     * All text and colors are reassigned on each call; a recycled row would otherwise keep the
     * previous order's read or unread styling.
     */
    private void setData(QuickTelListEntity.QucikTelOrder mCaseListEntity) {
        tvName.setText(mCaseListEntity.getName());
        tvPrice.setText(mCaseListEntity.price);

        StringBuffer patientInfoBuffer = new StringBuffer();
        // Fields are joined with single spaces; a null field is appended as the text "null" by
        // StringBuffer.
        patientInfoBuffer.append(mCaseListEntity.sex).append(" ")
                .append(mCaseListEntity.age).append(" ")
                .append(mCaseListEntity.provice).append(" ")
                .append(mCaseListEntity.city);

        tvPatientInfo.setText(patientInfoBuffer);
        tvTelDuationt.setText(mCaseListEntity.duration);
        tvDisease.setText(mCaseListEntity.bingLi);
        tvCtime.setText(mCaseListEntity.ctime);


        // Both branches set the same nine views, so adding a view to one branch needs the same
        // view in the other.
        if (mCaseListEntity.isRead()) {//已读和未读的状态切换
            ivPoint.setImageResource(R.drawable.gray_dot);
            tvName.setTextColor(COLOR_TEXT_GRAY_READED);
            tvPrice.setTextColor(COLOR_TEXT_GRAY_READED);
            tvPatientInfo.setTextColor(COLOR_TEXT_GRAY_READED);
            tvTelDuationTxt.setTextColor(COLOR_TEXT_GRAY_READED);
            tvTelDuationt.setTextColor(COLOR_TEXT_GRAY_READED);
            tvDiseaseTxt.setTextColor(COLOR_TEXT_GRAY_READED);
            tvDisease.setTextColor(COLOR_TEXT_GRAY_READED);
            tvCtime.setTextColor(COLOR_TEXT_GRAY_READED);
        } else {
            ivPoint.setImageResource(R.drawable.blue_point);
            tvName.setTextColor(Color.BLACK);
            tvPrice.setTextColor(COLOR_TEXT_ORANGE);
            tvPatientInfo.setTextColor(COLOR_TEXT_GRAY);
            tvTelDuationTxt.setTextColor(COLOR_TEXT_GRAY);
            tvTelDuationt.setTextColor(Color.BLACK);
            tvDiseaseTxt.setTextColor(COLOR_TEXT_GRAY);
            tvDisease.setTextColor(Color.BLACK);
            tvCtime.setTextColor(Color.BLACK);
        }

    }

}
