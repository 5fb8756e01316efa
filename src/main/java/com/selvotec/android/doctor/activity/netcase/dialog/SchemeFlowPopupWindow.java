/*
 * Drives a drop-down panel of patient details shown beneath the action bar of
 * SchemeFlowDetailActivity. The constructor binds the activity's shadow overlay and down arrow and
 * inflates the panel layout once. Later, show fills the panel from a case-info entity through
 * initPopData, creates the PopupWindow on first use and reuses it afterwards. While the panel is
 * open, the down arrow is hidden and the shadow shown; the dismiss listener restores both. Tapping
 * the shadow, the panel's up arrow or the health-record link closes it.
 */
package com.selvotec.android.doctor.activity.netcase.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.familydoctor.HealthyFilesActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.SchemeFlowDetailActivity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SchemeFlowPopupWindow {

    private ImageView ivDown;
    private View tvShadow;
    private View title;
    private TextView tvSex;
    private ImageView ivSex;
    private TextView tvEnterHealthRecord;
    private TextView tvAge;
    private TextView tvArea;
    private TextView tvPhone;
    private LinearLayout llGroup;
    private TextView tvGroup;
    private RelativeLayout rlCourse;
    private RelativeLayout rlPlan;
    private TextView tvPlanContent;
    private ImageView ivUp;
    private RelativeLayout rlRecord;
    private TextView tvRecordContent;
    private View contentView;
    /**
     * Host activity that supplies the views outside the panel, the layout inflater and the context
     * used to open the health-records screen.
     */
    private SchemeFlowDetailActivity activity;
    private PopupWindow popupWindow;
    /**
     * Patient id from the most recent initPopData call; the health-record click reads it at tap
     * time, so it always matches the case filled in last.
     */
    private String patientId;

    public SchemeFlowPopupWindow(SchemeFlowDetailActivity activity) {
        // With a null activity, only an error is logged and no field or view is bound.
        if(activity == null){
            UtilLog.e("parameter is invalid");
        }else{
            this.activity = activity;
            this.tvShadow = activity.findViewById(R.id.tv_shadow);
            // Tapping the dimmed shadow closes the panel; the shadow is made visible only while
            // the panel is open.
            tvShadow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    // Each click handler in this class first passes the clicked view and a handler
                    // descriptor to MobileDispatcher.monitorListener, then does its own work.
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/netcase/dialog/SchemeFlowPopupWindow$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    dismiss();
                }
            });

            this.ivDown = (ImageView) activity.findViewById(R.id.iv_down);
            // popupWindow is still null here, so initPopView always looks up the views and
            // inflates the panel during construction.
            initPopView();
        }
    }

    public void show(FlowDetailEntity.ContentEntity.CaseInfoEntity mCaseInfoEntity, boolean isFirstScan) {
        // A null entity makes show do nothing: the panel is neither filled nor opened.
        if(mCaseInfoEntity != null){
            // Data is bound before the window state is checked, so calling show while the panel is
            // already open refreshes its content in place without reopening it.
            initPopData(mCaseInfoEntity, isFirstScan);
            if(popupWindow == null){
                // Created once and wrapped around the single inflated contentView: full width, and
                // as tall as its content.
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Set again on each show, replacing the previous listener; on any dismissal, it hides
            // the shadow and shows the down arrow again.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvShadow.setVisibility(View.GONE);
                    ivDown.setVisibility(View.VISIBLE);
                }
            });
            // Touches outside the window dismiss it, and that dismissal also runs the listener
            // above.
            popupWindow.setOutsideTouchable(true);
            // The arrow and shadow are switched only when actually opening, mirroring the reverse
            // switch in the dismiss listener.
            if(!popupWindow.isShowing()){
                ivDown.setVisibility(View.INVISIBLE);
                tvShadow.setVisibility(View.VISIBLE);
                // title is the action bar view found in initPopView, so the panel hangs directly
                // below it.
                popupWindow.showAsDropDown(title);
            }
        }
    }
    private void initPopView() {
        if(popupWindow == null){
            title = activity.findViewById(R.id.rl_actionbar);
            // Inflating with a null parent drops the root's layout params, leaving the width and
            // height given to the PopupWindow in show to size the panel.
            contentView = activity.getLayoutInflater().inflate(R.layout.ptt_pop_flow_patient_info, null);
            tvSex = (TextView) contentView.findViewById(R.id.tv_sex);
            ivSex = (ImageView) contentView.findViewById(R.id.iv_sex);
            tvEnterHealthRecord = (TextView)contentView.findViewById(R.id.tv_enter_healthrecord);
            tvAge = (TextView) contentView.findViewById(R.id.tv_age);
            tvArea = (TextView) contentView.findViewById(R.id.tv_area);
            tvPhone = (TextView) contentView.findViewById(R.id.tv_phone);
            llGroup = (LinearLayout) contentView.findViewById(R.id.ll_group);
            tvGroup = (TextView) contentView.findViewById(R.id.tv_group);
            rlCourse = (RelativeLayout) contentView.findViewById(R.id.rl_course);
            rlPlan = (RelativeLayout) contentView.findViewById(R.id.rl_plan);
            tvPlanContent = (TextView) contentView.findViewById(R.id.tv_plan_content);
            ivUp = (ImageView) contentView.findViewById(R.id.iv_up);
            rlRecord = (RelativeLayout) contentView.findViewById(R.id.rl_record);
            tvRecordContent = (TextView) contentView.findViewById(R.id.tv_record_content);
            // The up arrow inside the panel is the panel's own close control.
            ivUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/netcase/dialog/SchemeFlowPopupWindow$3", "onClick",
                            "onClick(Landroid/view/View;)V");
                    dismiss();
                }
            });
        }
    }
    public void initPopData(FlowDetailEntity.ContentEntity.CaseInfoEntity mCaseInfoEntity, boolean isFirstScan) {
        if(mCaseInfoEntity != null){
            patientId =mCaseInfoEntity.getPatientId();
            // 显示病人详情
            if (StringUtils.isNotBlank(mCaseInfoEntity.getPatientSex())) {
                tvSex.setVisibility(View.VISIBLE);
                ivSex.setVisibility(View.VISIBLE);
                tvSex.setText("性别：" + mCaseInfoEntity.getPatientSex());
                // Only the exact string 女 selects the female icon; any other non-blank value gets
                // the male icon.
                if (mCaseInfoEntity.getPatientSex().equals("女")) {
                    ivSex.setBackgroundResource(R.drawable.ptt_sex_female);
                } else {
                    ivSex.setBackgroundResource(R.drawable.ptt_sex_male);
                }
            } else {
                tvSex.setVisibility(View.GONE);
                ivSex.setVisibility(View.GONE);
            }

            // The health-record link is shown only for cases with family doctor service.
            if(mCaseInfoEntity.isFamilyDoctorService()){
                tvEnterHealthRecord.setVisibility(View.VISIBLE);
            }else{
                tvEnterHealthRecord.setVisibility(View.GONE);
            }

            // A fresh listener is attached on every fill. It closes the panel before starting
            // HealthyFilesActivity with the stored patient id.
            tvEnterHealthRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/netcase/dialog/SchemeFlowPopupWindow$4", "onClick",
                            "onClick(Landroid/view/View;)V");
                    dismiss();
                    HealthyFilesActivity.startActivity(activity, patientId);
                }
            });

            if (StringUtils.isNotBlank(mCaseInfoEntity.getPatientAge())) {
                tvAge.setVisibility(View.VISIBLE);
                tvAge.setText("年龄：" + mCaseInfoEntity.getPatientAge());
            } else {
                tvAge.setVisibility(View.GONE);
            }
            if (StringUtils.isNotBlank(mCaseInfoEntity.getPatientProvince())) {
                tvArea.setVisibility(View.VISIBLE);
                tvArea.setText("地区：" + mCaseInfoEntity.getPatientProvince());
            } else {
                tvArea.setVisibility(View.GONE);
            }
            if (StringUtils.isNotBlank(mCaseInfoEntity.getMobile())) {
                tvPhone.setVisibility(View.VISIBLE);
                tvPhone.setText("电话：" + mCaseInfoEntity.getMobile());
            } else {
                tvPhone.setVisibility(View.GONE);
            }
            String intro = mCaseInfoEntity.getCntPatientWithOtherSpace();
            // Hidden when the count is blank or the literal 0; a count of 3, for example, is shown
            // as 其他3位大夫.
            if (!StringUtils.isBlank(intro) && !"0".equals(intro)) {
                rlRecord.setVisibility(View.VISIBLE);
                tvRecordContent.setText("其他" + intro + "位大夫");
            } else {
                rlRecord.setVisibility(View.GONE);
            }
            // Visibility is keyed on the group id, but the text shown is the group name.
            if (StringUtils.isNotBlank(mCaseInfoEntity.getPatientGroupId())) {
                llGroup.setVisibility(View.VISIBLE);
                tvGroup.setText("所属分组：" + mCaseInfoEntity.getPatientGroupName());
            } else {
                llGroup.setVisibility(View.GONE);
            }
            // 病程及入院原因
            final String isHasUpload = mCaseInfoEntity.getIsHaveAttachment();
            // The course row appears only when the attachment flag is exactly 1. Null or any other
            // value hides it; putting the constant first keeps null from throwing.
            if ("1".equals(isHasUpload)) {
                rlCourse.setVisibility(View.VISIBLE);
            } else {
                rlCourse.setVisibility(View.GONE);
            }
        }
    }

    public void dismiss(){
        // Does nothing if the window was never created or is already closed; a real dismissal
        // fires the listener set in show.
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
    public boolean isShowing(){
        // Stays false until show has created the window at least once.
        return popupWindow != null && popupWindow.isShowing();
    }
}
