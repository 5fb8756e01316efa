/*
 * Fills one row of a clinic notice list from an IClinicDate and wires up its edit label. The item
 * supplies its layout and binds its view fields through ButterKnife in init. bindData then picks
 * which sections show from the tab kind given at construction: tab 0 shows stop-clinic reasons,
 * remark and time sections, and tab 1 shows the plain detail text. Both tabs then set the date,
 * travel tag, state label and effective time, and a click on the edit label opens the push-clinic
 * screen with the bound data.
 */
package com.selvotec.android.doctor.activity.clinic.adapteritem;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.ClinicHelper;
import com.selvotec.android.doctor.activity.clinic.clinicentity.ClinicEntity;
import com.selvotec.android.doctor.activity.clinic.clinicinterface.IClinicDate;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.ArrayList;
import java.util.List;

public class ClinicItem extends AbsAdapterItem<IClinicDate> {

    /**
     * Value of getIfWorkOnTravel that makes the travel tag mClinicDataType visible; any other
     * value hides it.
     */
    private static final int CLINIC_ON_TRAVEL = 1;


    @InjectView(R.id.clinic_time_month)
    TextView mClinicTimeMonth;
    @InjectView(R.id.clinic_time_day)
    TextView mClinicTimeDay;
    @InjectView(R.id.clinic_detail)
    TextView mClinicDetail;
    @InjectView(R.id.clinic_state)
    TextView mClinicState;
    @InjectView(R.id.clinic_edit)
    TextView mClinicEdit;
    @InjectView(R.id.clinic_effective_time)
    TextView mClinicEffectiveTime;
    @InjectView(R.id.clinic_datatype)
    TextView mClinicDataType;
    @InjectView(R.id.lay_clinic_detail)
    LinearLayout mLlDetail;
    @InjectView(R.id.ll_msg_reason)
    LinearLayout mLlReason;
    @InjectView(R.id.txt_reason)
    TextView mTvReason;
    @InjectView(R.id.ll_msg_time)
    LinearLayout mLlTime;
    @InjectView(R.id.ll_msg_add_time)
    LinearLayout mLlAddTime;
    @InjectView(R.id.ll_msg_remark)
    LinearLayout mLlRemark;
    @InjectView(R.id.txt_msg_remark)
    TextView mTvRemark;

    private int mTabKind;         //  标记页面，0为停诊页面
    private Activity mActivity;

    /**
     * The activity inflates the time rows, supplies resources for the effective time and starts
     * the edit jump. tabKind picks the branch in bindData, where only 0 and 1 are handled.
     */
    public ClinicItem(Activity activity, int tabKind) {
        mTabKind = tabKind;
        mActivity = activity;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_total_clinic;
    }

    @Override
    public void init(View view) {
        // Must run before bindData, because every view field used there is assigned only by this
        // injection.
        ButterKnife.inject(this, view);
    }

    /**
     * A null iClinicDate leaves the row unchanged. Each branch sets the visibility of every
     * section it uses, so a later bind does not keep sections shown by an earlier one. For a
     * tabKind other than 0 or 1, neither branch runs and those sections keep their previous state.
     */
    @Override
    public void bindData(final IClinicDate iClinicDate) {
        if (iClinicDate != null) {
            String clinicDetail = iClinicDate.getClinicDetail();
            String effectiveTime = iClinicDate.getClinicEffecTime();
            int state = iClinicDate.getClinicState();
            String clinicTimeDay = iClinicDate.getClinicPushDay();
            String clinicTimeMonth = iClinicDate.getClinicPushMonth();
            /*停诊*/
            if (mTabKind == 0) {
                String reasonType = iClinicDate.getReasonType();
                /*根据reasonType做相应的操作*/
                if ("1".equals(reasonType) || "2".equals(reasonType) || "3".equals(reasonType)) {
                    mClinicDetail.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(iClinicDate.getReason())) {
                        mLlReason.setVisibility(View.GONE);
                    } else {
                        mLlReason.setVisibility(View.VISIBLE);
                        mTvReason.setText(iClinicDate.getReason());
                    }
                    if (TextUtils.isEmpty(iClinicDate.getRemark())) {
                        mLlRemark.setVisibility(View.GONE);
                    } else {
                        mLlRemark.setVisibility(View.VISIBLE);
                        mTvRemark.setText(iClinicDate.getRemark());
                    }
                    if (iClinicDate.getStopWorkSectionTimeList() != null && iClinicDate.getStopWorkSectionTimeList().size() > 0) {
                        // Removes rows added by an earlier bind, so repeated binds do not stack
                        // time rows.
                        mLlAddTime.removeAllViews();
                        mLlTime.setVisibility(View.VISIBLE);
                        // Only the first section is shown; when there are more, "..." is appended,
                        // so three sections show the first section's text followed by "...".
                        if (iClinicDate.getStopWorkSectionTimeList().size() > 1) {
                            View view = View.inflate(mActivity, R.layout.base_view_noticedialog_textview, null);
                            TextView txtTime = (TextView) view.findViewById(R.id.txt_msg_time);
                            txtTime.setText(iClinicDate.getStopWorkSectionTimeList().get(0).getTimeContent() + "...");
                            mLlAddTime.addView(view);
                        } else {
                            View view = View.inflate(mActivity, R.layout.base_view_noticedialog_textview, null);
                            TextView txtTime = (TextView) view.findViewById(R.id.txt_msg_time);
                            txtTime.setText(iClinicDate.getStopWorkSectionTimeList().get(0).getTimeContent());
                            mLlAddTime.addView(view);
                        }
                    } else {
                        mLlTime.setVisibility(View.GONE);
                    }
                } else {
                    mClinicDetail.setVisibility(View.VISIBLE);
                    mLlReason.setVisibility(View.GONE);
                    mLlTime.setVisibility(View.GONE);
                    mLlRemark.setVisibility(View.GONE);
                    // Other reason types show the detail text after a fixed stop-clinic remark
                    // label. For example, a clinicDetail of "A" gives the label followed by "A",
                    // and a null detail is concatenated as the text "null".
                    String remark = "停诊备注：";
                    mClinicDetail.setText(remark + clinicDetail);
                }
            }else if(mTabKind == 1){
                mClinicDetail.setVisibility(View.VISIBLE);
                mClinicDetail.setText(clinicDetail);
                mLlReason.setVisibility(View.GONE);
                mLlTime.setVisibility(View.GONE);
                mLlRemark.setVisibility(View.GONE);
            }
            mClinicTimeMonth.setText(clinicTimeMonth.toString());
            mClinicTimeDay.setText(clinicTimeDay.toString());
            if (iClinicDate.getIfWorkOnTravel() == CLINIC_ON_TRAVEL) {
                mClinicDataType.setVisibility(View.VISIBLE);
            } else {
                mClinicDataType.setVisibility(View.GONE);
            }
            // States 1 and 3 give the edit label its reuse text, and state 2 its edit text. States
            // 1 and 2 share one text color, and state 3 uses a second color. Any other state
            // leaves the label text, button text and color as a previous bind set them.
            switch (state) {
                case 1:
                    mClinicState.setText("展示中");
                    mClinicEdit.setText("复用");
                    mClinicState.setTextColor(HelperFactory.getInstance().getContext().getResources().getColor(R.color.color_ff8c28));
                    break;
                case 2:
                    mClinicState.setText("审核中");
                    mClinicEdit.setText("编辑");
                    mClinicState.setTextColor(HelperFactory.getInstance().getContext().getResources().getColor(R.color.color_ff8c28));
                    break;
                case 3:
                    mClinicState.setText("已失效");
                    mClinicEdit.setText("复用");
                    mClinicState.setTextColor(HelperFactory.getInstance().getContext().getResources().getColor(R.color.color_text_999));
                    break;
            }
            // ClinicHelper formats the effective time from the raw value and the state. The label
            // is then shown only on tab 0, which also allows four detail lines, against five on
            // tab 1.
            ClinicHelper.setEffectiveTime(mClinicEffectiveTime, effectiveTime, state, mActivity.getResources());
            if (mTabKind == 0) {
                mClinicEffectiveTime.setVisibility(View.VISIBLE);
                mClinicDetail.setMaxLines(4);
            } else if (mTabKind == 1) {
                mClinicDetail.setMaxLines(5);
                mClinicEffectiveTime.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, replacing the previous one, and it captures
            // this bind's iClinicDate so the jump carries the row's current data.
            mClinicEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    // The click is first passed to MobileDispatcher with the view and the
                    // listener's class and method signature, then handled only while the activity
                    // reference is non-null.
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/clinic/adapteritem/ClinicItem$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    if (mActivity != null) {
                        ClinicHelper.jumpToPushClinicActivity(mActivity, mTabKind, iClinicDate);
                    }
                }
            });
        }
    }

    private Drawable getDrawable(int id) {
        if (mActivity == null) {
            return null;
        }
        return mActivity.getResources().getDrawable(id);
    }

}
