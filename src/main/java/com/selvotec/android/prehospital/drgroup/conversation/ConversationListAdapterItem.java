/*
 * List row for one conversation. The constructor fixes the space type and the activity for the
 * row's life, init looks up the row's views once, and bindData fills them from a Conversations
 * entry. Superior-space rows ("1") show the patient title in dark gray, while other rows hide it,
 * lighten the patient details and reset the patient block's margins. An unread marker, the
 * disease, the latest dynamic, and a comma-separated sex, age and address line follow.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.utils.UtilsContext;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.drgroup.entity.ConversationListInfo;

/**
 * 会话列表 item
 * isSuperiorSpace   上级空间  普通空间
 */

public class ConversationListAdapterItem extends AbsAdapterItem<ConversationListInfo.Content.Conversations> {
    /**
     * When isRead equals this value the red point is shown, and any other value hides it.
     */
    public static final String NO_READ = "0";//是不是已读表示

    public TextView mDocname;
    public TextView mType;
    public TextView mPatientTitle;
    public TextView mDisease;
    public TextView mSex;
    public TextView mAge;
    public TextView mProvince;
    public TextView mDynamic;
    public ImageView mRedPoint;
    public String mIsSuperiorSpace;
    public RelativeLayout mPatientLayout;
    public Activity mContext;


    /**
     * isSuperiorSpace is compared with "1" in bindData, so it must not be null.
     */
    public ConversationListAdapterItem(String isSuperiorSpace, Activity mActivity) {
        mIsSuperiorSpace = isSuperiorSpace;
        mContext = mActivity;
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_item_conversation;
    }

    /**
     * Must run before bindData, which writes to the fields set here.
     */
    @Override
    public void init(View convertView) {
        mDocname = (TextView) convertView.findViewById(R.id.pre_item_docname);
        mType = (TextView) convertView.findViewById(R.id.pre_item_type);
        mPatientTitle = (TextView) convertView.findViewById(R.id.pre_item_patient_title);
        mSex = (TextView) convertView.findViewById(R.id.pre_item_sex);
        mAge = (TextView) convertView.findViewById(R.id.pre_item_age);
        mProvince = (TextView) convertView.findViewById(R.id.pre_item_province);
        mDisease = (TextView) convertView.findViewById(R.id.pre_item_disease);
        mDynamic = (TextView) convertView.findViewById(R.id.pre_item_dynamic);
        mRedPoint = (ImageView) convertView.findViewById(R.id.pre_item_redpoint);
        mPatientLayout = (RelativeLayout) convertView.findViewById(R.id.pre_item_llayout_patient);
    }

    @Override
    public void bindData(ConversationListInfo.Content.Conversations data) {
        if (data != null) {
            String doctorName = data.name;
            // Null and empty names both show as empty text. For example, a six-character name is
            // cut to three characters plus "...", while a four-character name stays whole.
            if (null != doctorName && !doctorName.equals("")) {
                //超过4个字符时截取前3个字符
                if (doctorName.length() > 4) {
                    doctorName = doctorName.substring(0, 3) + "...";
                }
                mDocname.setText(doctorName);
            } else {
                doctorName = "";
                mDocname.setText(doctorName);
            }
            //普通会话空间去掉病患title 改变疾病名称与病患title之间的距离
            if (mIsSuperiorSpace.equals("1")) {
                // Only "1" selects this branch; every other value, including "0", falls to the
                // branch below.
                mType.setText("医生提交");
                mPatientTitle.setVisibility(View.VISIBLE);
                //病患title  性别、年龄、籍贯 字体颜色改成深灰色
                mPatientTitle.setTextColor(0xff333333);
                mSex.setTextColor(0xff333333);
                mAge.setTextColor(0xff333333);
                mProvince.setTextColor(0xff333333);
            } else {
                mType.setText("申请专家团服务");
                mPatientTitle.setVisibility(View.GONE);
                //没有病症title 籍贯 年龄 字体颜色改成浅灰色
                mSex.setTextColor(0xff999999);
                mAge.setTextColor(0xff999999);
                mProvince.setTextColor(0xff999999);

                //动态布局调整 没有病症属性 调整病患信息的距离
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Replaces the patient block's layout params with full width, wrap-content height,
                // a 15 dp top margin and a 12 dp bottom margin, each converted to pixels for this
                // activity.
                layoutParams.setMargins(0, UtilsContext.dip2px(mContext, 15), 0, UtilsContext.dip2px(mContext, 12));
                mPatientLayout.setLayoutParams(layoutParams);
            }
            if (data.isRead.equals(NO_READ)) {
                mRedPoint.setVisibility(View.VISIBLE);
            } else {
                mRedPoint.setVisibility(View.GONE);
            }
            // patientInfo is read without a null check, so every entry bound here needs one.
            mDisease.setText(data.patientInfo.diseaseName);
            mDynamic.setText(data.patientInfo.dynamic);
            // Sex codes map "0" to female and "1" to male, each with a trailing comma; null, empty
            // or any other code leaves the field empty.
            if (null == data.patientInfo.patientSex || data.patientInfo.patientSex.equals("")) {
                mSex.setText("");
            } else if (data.patientInfo.patientSex.equals("0")) {
                mSex.setText("女，");
            } else if (data.patientInfo.patientSex.equals("1")) {
                mSex.setText("男，");
            } else {
                mSex.setText("");
            }

            // A non-empty age gets a trailing comma so it joins the address that follows; for
            // example, "45" shows as "45，".
            if (null == data.patientInfo.patientAge || data.patientInfo.patientAge.equals("")) {
                mAge.setText("");
            } else {
                mAge.setText(data.patientInfo.patientAge + "，");
            }
            mProvince.setText(data.patientInfo.patientAddress);
        }
    }
}
