/*
 * Builds the patient-info drop-down once from ptt_pop_flow_patient_info and reuses it. The
 * constructor finds the rows and sets their clicks. Each show call refills every row from the case
 * entity, hiding rows with blank values, and then shows the window if it is not already up. The
 * patient id saved by show is what the health-record link opens. Every click in the window closes
 * it first.
 */
package com.selvotec.android.posttreatment.flow.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvotec.android.biz.familydoctor.HealthyFilesActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import org.apache.commons.lang.StringUtils;

/**
 * 流程页标题下拉的患者信息 (sex, age, area, phone, group, course, other doctors), as the scheme
 * flow page shows it. The group row and the course row hand their clicks to
 * FlowDetailActivity.onClick (modify group, upload course).
 */
public class FlowPopupWindow {

    private final FlowDetailActivity activity;
    private final View contentView;
    private final TextView tvSex;
    private final ImageView ivSex;
    private final TextView tvEnterHealthRecord;
    private final TextView tvAge;
    private final TextView tvArea;
    private final TextView tvPhone;
    private final LinearLayout llGroup;
    private final TextView tvGroup;
    private final RelativeLayout rlCourse;
    private final RelativeLayout rlRecord;
    private final TextView tvRecordContent;
    private PopupWindow popupWindow;
    /**
     * Set by show and read by the health-record click. It is null until the first show.
     */
    private String patientId;

    public FlowPopupWindow(FlowDetailActivity flowDetailActivity) {
        this.activity = flowDetailActivity;
        // With a null root, the view gets no parent layout params here; the PopupWindow sizes it
        // when shown.
        contentView = activity.getLayoutInflater().inflate(R.layout.ptt_pop_flow_patient_info, null);
        tvSex = (TextView) contentView.findViewById(R.id.tv_sex);
        ivSex = (ImageView) contentView.findViewById(R.id.iv_sex);
        tvEnterHealthRecord = (TextView) contentView.findViewById(R.id.tv_enter_healthrecord);
        tvAge = (TextView) contentView.findViewById(R.id.tv_age);
        tvArea = (TextView) contentView.findViewById(R.id.tv_area);
        tvPhone = (TextView) contentView.findViewById(R.id.tv_phone);
        llGroup = (LinearLayout) contentView.findViewById(R.id.ll_group);
        tvGroup = (TextView) contentView.findViewById(R.id.tv_group);
        rlCourse = (RelativeLayout) contentView.findViewById(R.id.rl_course);
        rlRecord = (RelativeLayout) contentView.findViewById(R.id.rl_record);
        tvRecordContent = (TextView) contentView.findViewById(R.id.tv_record_content);
        // The window is closed before the activity handles the click, so whatever the activity
        // opens is not covered by it.
        View.OnClickListener toActivity = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.onClick(v);
            }
        };
        llGroup.setOnClickListener(toActivity);
        rlCourse.setOnClickListener(toActivity);
        // The up arrow only closes the window.
        contentView.findViewById(R.id.iv_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvEnterHealthRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                HealthyFilesActivity.startActivity(activity, patientId);
            }
        });
    }

    /** Fills the rows from the case and drops the window under the title bar. */
    public void show(FlowDetailEntity.ContentEntity.CaseInfoEntity caseInfo, boolean isFirstScan) {
        // A null case leaves the window as it was, shown or not.
        if (caseInfo == null) {
            return;
        }
        patientId = caseInfo.getPatientId();
        String sex = caseInfo.getPatientSex();
        if (StringUtils.isNotBlank(sex)) {
            tvSex.setVisibility(View.VISIBLE);
            ivSex.setVisibility(View.VISIBLE);
            tvSex.setText("性别：" + sex);
            // Only the exact text 女 picks the female icon; any other non-blank value shows the
            // male one.
            ivSex.setBackgroundResource("女".equals(sex) ? R.drawable.ptt_sex_female : R.drawable.ptt_sex_male);
        } else {
            tvSex.setVisibility(View.GONE);
            ivSex.setVisibility(View.GONE);
        }
        // The health-record link appears only for patients with family-doctor service.
        tvEnterHealthRecord.setVisibility(caseInfo.isFamilyDoctorService() ? View.VISIBLE : View.GONE);
        showRow(tvAge, "年龄：", caseInfo.getPatientAge());
        showRow(tvArea, "地区：", caseInfo.getPatientProvince());
        showRow(tvPhone, "电话：", caseInfo.getMobile());
        String others = caseInfo.getCntPatientWithOtherSpace();
        // A blank count or "0" hides the row; any other text is shown as the number of other
        // doctors.
        if (StringUtils.isNotBlank(others) && !"0".equals(others)) {
            rlRecord.setVisibility(View.VISIBLE);
            tvRecordContent.setText("其他" + others + "位大夫");
        } else {
            rlRecord.setVisibility(View.GONE);
        }
        // Visibility follows the group id, while the text shows the group name.
        if (StringUtils.isNotBlank(caseInfo.getPatientGroupId())) {
            llGroup.setVisibility(View.VISIBLE);
            tvGroup.setText("所属分组：" + caseInfo.getPatientGroupName());
        } else {
            llGroup.setVisibility(View.GONE);
        }
        // The course row shows only when the attachment flag is exactly "1".
        rlCourse.setVisibility("1".equals(caseInfo.getIsHaveAttachment()) ? View.VISIBLE : View.GONE);

        // Created on the first show and kept, so later calls reuse the same window and content
        // view.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
        }
        // When the window is already showing, only the rows are refreshed; it is not moved.
        if (!popupWindow.isShowing()) {
            // Drops below the activity's action bar when it has one; otherwise it is placed at the
            // top of the decor view.
            View title = activity.findViewById(R.id.rl_actionbar);
            if (title != null) {
                popupWindow.showAsDropDown(title);
            } else {
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
            }
        }
    }

    /**
     * Blank means null, empty or only whitespace. Such rows are hidden rather than showing just
     * the label.
     */
    private static void showRow(TextView view, String label, String value) {
        if (StringUtils.isNotBlank(value)) {
            view.setVisibility(View.VISIBLE);
            view.setText(label + value);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void dismiss() {
        // Does nothing before the first show or when the window is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
}
