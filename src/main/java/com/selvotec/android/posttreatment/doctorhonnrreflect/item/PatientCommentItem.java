/*
 * Fills one row of a patient comment list from a ContentEntity. init binds the row's views through
 * ButterKnife, and each bindData call then sets the charge line, kind icon, patient name, disease
 * tag, effect and attitude line, time and expandable comment body. setNormalView writes the time
 * in gray first, and setHistoryView may then replace it with a red notice, so the order of those
 * two calls matters. One SparseBooleanArray lives as long as the item and is handed to the
 * expandable text view with each entry's ident.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.item;

import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.BaseExpandableTextView;
import com.selvotec.android.posttreatment.doctorhonnrreflect.entity.PatientCommentEntity.ContentEntity;

import org.apache.commons.lang.StringUtils;

public class PatientCommentItem extends AbsAdapterItem<ContentEntity> {
    @InjectView(R.id.iv_comment_kinds)
    ImageView mIvCommentKinds;
    @InjectView(R.id.tv_name_patient)
    TextView mTvNamePatient;//姓名
    @InjectView(R.id.tv_comment_disease)
    TextView mTvCommentDisease;
    @InjectView(R.id.tv_comment_effect)
    TextView mTvCommentEffect;
    @InjectView(R.id.tv_comment_manner)
    TextView mTvCommentManner;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.expand_content)
    BaseExpandableTextView mExpandContent;
    @InjectView(R.id.ll_attitude_and_manner)
    LinearLayout mLlAttitudeAndManner;
    @InjectView(R.id.treatment_Charge_layout)
    LinearLayout mTreatment_Charge_layout;
    @InjectView(R.id.treatment_Charge_text)
    TextView mTreatment_TetView;

    /**
     * Codes compared with the entity's fields. EXPERIENCE and HISTORY are both "0" but are checked
     * against different fields: type and isIn2Years.
     */
    private final String THANKS = "1";
    private final String TICKET = "2";
    private final String EXPERIENCE = "0";
    private final String HISTORY = "0";
    private final String ISIP = "1";
    /**
     * Opaque ARGB gray for the normal time text; setHistoryView replaces it with red.
     */
    private final int GRAY = 0xFF969696;
    /**
     * The same instance goes to setConvertText on every bind, together with the entry's ident.
     */
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();

    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_doctor_comment;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    public void bindData(ContentEntity obj) {
        // A null entry changes nothing, so every view keeps what the previous bind left in it.
        if (obj != null) {
            //收费项
            String cost = obj.getCost();
            // isEmpty treats null and "" as no charge, but a string of spaces still shows the
            // charge row.
            if (StringUtils.isEmpty(cost)) {
                mTreatment_Charge_layout.setVisibility(View.GONE);
            } else {
                mTreatment_Charge_layout.setVisibility(View.VISIBLE);
                mTreatment_TetView.setText(cost);
            }
            // A type other than "0", "1" or "2" sets no image, so the icon from an earlier bind
            // stays.
            if (THANKS.equals(obj.getType())) {
                mIvCommentKinds.setImageResource(R.drawable.ptt_comment_thanks);
            } else if (EXPERIENCE.equals(obj.getType())) {
                mIvCommentKinds.setImageResource(R.drawable.ptt_comment_exp);
            } else if (TICKET.equals(obj.getType())) {
                mIvCommentKinds.setImageResource(R.drawable.ptt_coment_ticket);
            }
            setPatientNameView(obj.getPatient(), obj.getIsIp());
            // A blank tag shows only the bare label.
            mTvCommentDisease.setText(StringUtils.isBlank(obj.getTag()) ? "疾病：" : "疾病：" + obj.getTag());
            setNormalView(obj); //正常的情况
            //历史数据
            if (HISTORY.equals(obj.getIsIn2Years())) {
                setHistoryView();
            }
            // Newlines are stripped before the text is handed on, and a blank body becomes an
            // empty string.
            mExpandContent.setConvertText(mSparseBooleanArray, obj.getIdent(), StringUtils.isBlank(obj.getContent()) ? "" : obj.getContent().replace("\n", ""));
            // A fresh listener is set on every bind. It styles the toggle button black with the
            // open icon when collapsed, and blue with the close icon when expanded.
            mExpandContent.setOnStateChangeListener(new BaseExpandableTextView.OnStateChangeListener() {
                @Override
                public void setCloseClickDrawable(TextView button) {
                    button.setText("展开全部");
                    button.setTextColor(0xFF000000);
                    Drawable nav_up = HelperFactory.getInstance().getContext()
                            .getResources().getDrawable(R.drawable.ptt_icon_open);
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to
                    // its minimum width and height first.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                            nav_up.getMinimumHeight());
                    button.setCompoundDrawables(null, null, nav_up, null);
                }

                @Override
                public void setOpenClickDrawable(TextView button) {
                    button.setText("收起全部");
                    button.setTextColor(0xFF46A0F0);
                    Drawable nav_up = HelperFactory.getInstance().getContext()
                            .getResources().getDrawable(R.drawable.ptt_icon_close);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                            nav_up.getMinimumHeight());
                    button.setCompoundDrawables(null, null, nav_up, null);
                }
            });

        }
    }

    /**
     * A blank name clears the text. isIp "1" gets the IP： prefix, and any other value, including
     * null, gets 患者：.
     */
    private void setPatientNameView(String patient_name, String isIp) {
        if (StringUtils.isBlank(patient_name)) {
            mTvNamePatient.setText("");
        } else if (ISIP.equals(isIp)) {
            mTvNamePatient.setText("IP：" + patient_name);
        } else {
            mTvNamePatient.setText("患者：" + patient_name);
        }
    }

    private void setNormalView(ContentEntity obj) {
        String effect = obj.getEffect();
        String attitude = obj.getAttitude();
        // Both effect and attitude must be non-blank to show the row; the time is written either
        // way, so a recycled row never keeps the last bind's time.
        if (StringUtils.isBlank(effect) || StringUtils.isBlank(attitude)) {
            mLlAttitudeAndManner.setVisibility(View.GONE);
        } else {
            mLlAttitudeAndManner.setVisibility(View.VISIBLE);
            mTvCommentEffect.setText(effect);
            mTvCommentManner.setText(attitude);
        }
        mTvTime.setText(StringUtils.isBlank(obj.getTime()) ? "" : obj.getTime());
        // The color is reset on each bind because setHistoryView may have turned it red for an
        // earlier entry.
        mTvTime.setTextColor(GRAY);//灰色时间
    }

    /**
     * Changes only the time's text and color, so it must be called after setNormalView.
     */
    private void setHistoryView() {
        mTvTime.setText("患者于2年前发表");
        mTvTime.setTextColor(0xFFFF0000);
    }

}
