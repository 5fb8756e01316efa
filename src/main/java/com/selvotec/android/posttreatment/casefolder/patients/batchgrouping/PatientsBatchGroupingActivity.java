/*
 * Runs the "ungrouped patients" screen: a filter panel, a patient list fragment, and a Next action
 * that sends the checked patients on to batch grouping. The filter bar opens and closes the panel.
 * Applying a filter stores the criteria, writes a summary into the info bar, logs an analytics
 * event and calls the fragment's search. The fragment reports selection changes through
 * udpateSelectedNum, which updates the count label and the select-all checkbox and turns Next on
 * or off. getActionBarRightValue must create mNextView before setNextEnable or toggleFilterShow
 * use it.
 */
package com.selvotec.android.posttreatment.casefolder.patients.batchgrouping;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.prehospital.managepatients.BatchEnterGroupActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 未分组患者-筛选
 * 
 */
public class PatientsBatchGroupingActivity extends AbsDoctorActivity {

    /**
     * Criteria from the last applied filter. -1 indexes and null times mean the criterion is
     * unused, and they are loaded back into the panel each time it opens.
     */
    private View mFliterbar = null;
    private PatientsBatchGroupingFilter mFilterLayout = null;
    private boolean mIsFliterShow = false;
    private String mKeyword = null;
    private int mSourceIndex = -1;
    private int mAttentionIndex = -1;
    private int mSexIndex = -1;
    private PatientsBatchGroupingFilter.DateTime mStartTime = null;
    private PatientsBatchGroupingFilter.DateTime mEndTime = null;

    private CheckBox mSelectAllCheckBox = null;
    private TextView mSelectedNumView = null;
    private TextView mSearchInfoBar = null;

    private PatientsBatchGroupingFragment mFragment = null;
    private TextView mNextView = null;

    /**
     * Set only through setNextEnable, and true only while at least one patient is selected.
     */
    private boolean mIsNextEnable = false;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_patients_batch_grouping;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "未分组患者";
    }

    @Override
    protected Object getActionBarRightValue() {
        // Creates the Next view and keeps mNextView, then starts it disabled.
        View view = LayoutInflater.from(this).inflate(R.layout.pre_manage_patients_right_title, null, false);
        mNextView = (TextView) view.findViewById(R.id.title_right_tv);
        setNextEnable(false);
        return view;
    }

    @Override
    protected void onActionBarRight(View rightView) {
        // Taps are ignored while nothing is selected.
        if (mIsNextEnable) {
            UmengUtil.umengClick(PatientsBatchGroupingActivity.this, "dossiergrouppatientnextstep_click");
            // 下一步
            List<PatientsBatchGroupingFragment.PatientData.Content.Data> patients = mFragment.getPatientData();
            ArrayList<String> patientIds = new ArrayList<String>();
            ArrayList<String> patientCaseIds = new ArrayList<String>();
            for (PatientsBatchGroupingFragment.PatientData.Content.Data patient : patients) {
                if (patient.checked) {
                    // Rows whose patientType is "patientCase" go to patientCaseIds. Any other
                    // value, including null, goes to patientIds, so both lists are always passed.
                    if (patient.patientType != null && patient.patientType.equals("patientCase")) {
                        patientCaseIds.add(patient.patientId);
                    } else {
                        patientIds.add(patient.patientId);
                    }
                }
            }
            BatchEnterGroupActivity.startBatchEnterGroupActivity(this, patientIds, patientCaseIds);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 40977 together with RESULT_OK closes this screen; every other result
        // goes to the base class.
        if (requestCode == 40977 && resultCode == RESULT_OK) {
            // 需要finish自己
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void init() {
        mFliterbar = findViewById(R.id.fliter_bar);
        mFilterLayout = (PatientsBatchGroupingFilter) findViewById(R.id.filter_layout);
        mFliterbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // The click is reported to MobileDispatcher before the panel is toggled.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/casefolder/patients/batchgrouping/PatientsBatchGroupingActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                toggleFilterShow();
            }
        });
        mFilterLayout.setOnFilterChangedListener(new PatientsBatchGroupingFilter.OnFilterChangedListener() {
            @Override
            public void onFilterChanged(String keyword, int sourceIndex, int atten, int sex,
                    PatientsBatchGroupingFilter.DateTime startTime, PatientsBatchGroupingFilter.DateTime endTime) {
                // The panel is open when this callback fires, so toggling closes it, hides the
                // keyboard and shows Next again.
                toggleFilterShow();
                mKeyword = keyword;
                mSourceIndex = sourceIndex;
                mAttentionIndex = atten;
                mSexIndex = sex;
                mStartTime = startTime;
                mEndTime = endTime;
                // infoBar holds the values the user sees. umengInfo holds a fixed category name
                // for each criterion, or "无" if the criterion is unused, and is sent as the event
                // value.
                StringBuilder umengInfo = new StringBuilder();
                StringBuilder infoBar = new StringBuilder();
                infoBar.append("(");
                if (!XString.isEmpty(mKeyword)) {
                    infoBar.append(mKeyword).append("/");
                    umengInfo.append("疾病/");
                } else {
                    umengInfo.append("无/");
                }
                // Indexes 1 and 2 are the only ones that add text; any other index adds nothing to
                // the info bar.
                if (sourceIndex == 1) {
                    infoBar.append("就诊前/");
                    umengInfo.append("就诊状态/");
                } else if (sourceIndex == 2) {
                    infoBar.append("就诊后/");
                    umengInfo.append("就诊状态/");
                } else {
                    umengInfo.append("无/");
                }
                if (atten == 1) {
                    infoBar.append("重点关注/");
                    umengInfo.append("重点关注/");
                } else if (atten == 2) {
                    infoBar.append("非重点关注/");
                    umengInfo.append("重点关注/");
                } else {
                    umengInfo.append("无/");
                }
                if (sex == 1) {
                    infoBar.append("男/");
                    umengInfo.append("性别/");
                } else if (sex == 2) {
                    infoBar.append("女/");
                    umengInfo.append("性别/");
                } else {
                    umengInfo.append("无/");
                }
                // Months are shown plus one, the same as in getDateSeconds. For example, a start
                // of month 2 day 5 and an end of month 3 day 10 give "3.5-4.10/".
                if (startTime != null && endTime != null) {
                    infoBar.append(startTime.month + 1 + "." + startTime.day).append("-");
                    infoBar.append(endTime.month + 1 + "." + endTime.day).append("/");
                    umengInfo.append("添加时间");
                } else if (startTime != null) {
                    umengInfo.append("添加时间");
                    infoBar.append(startTime.month + 1 + "." + startTime.day).append("之后/");
                } else if (endTime != null) {
                    umengInfo.append("添加时间");
                    infoBar.append(endTime.month + 1 + "." + endTime.day).append("之前/");
                } else {
                    umengInfo.append("无");
                }
                // Only "(" means no criterion was added, so placeholder text is appended. The next
                // step then strips its trailing slash, giving "(疾病/就诊状态)"; a keyword alone gives
                // "(keyword)".
                if (infoBar.length() == 1) {
                    infoBar.append("疾病/就诊状态/");
                }
                infoBar.deleteCharAt(infoBar.length() - 1);
                infoBar.append(")");
                mSearchInfoBar.setText(infoBar.toString());
                UmengUtil.umengClick(getContext(), "GetGroup_Choose_Sure", umengInfo.toString());
                mFragment.search(mKeyword, mSourceIndex, mAttentionIndex, mSexIndex, getDateSeconds(mStartTime),
                        getDateSeconds(mEndTime));
            }
        });
        mSearchInfoBar = (TextView) findViewById(R.id.pre_manage_signin_filtrate_title);
        mSelectAllCheckBox = (CheckBox) findViewById(R.id.select_all);
        View selectAllLayout = findViewById(R.id.select_all_layout);
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/casefolder/patients/batchgrouping/PatientsBatchGroupingActivity$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The whole row is clickable, so the checkbox is flipped by hand. Nothing happens
                // when the list is empty.
                if (mFragment.getDataSize() != 0) {
                    boolean selectedAll = !mSelectAllCheckBox.isChecked();
                    mSelectAllCheckBox.setChecked(selectedAll);
                    mFragment.selectedAll(selectedAll);
                }
            }
        });
        mSelectedNumView = (TextView) findViewById(R.id.select_num);
        // Assigned last in init; udpateSelectedNum checks it for null in case it is called
        // earlier.
        mFragment = (PatientsBatchGroupingFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_patients_list);
    }

    private String getDateSeconds(PatientsBatchGroupingFilter.DateTime time) {
        // An unset time becomes "0". Otherwise the result is year-month-day with month plus one
        // and no zero padding, so month 0, day 7 gives the year followed by "-1-7".
        return time == null ? "0" : time.year + "-" + (time.month + 1) + "-" + time.day;
    }

    private void setNextEnable(boolean enable) {
        mIsNextEnable = enable;
        if (enable) {
            // The two fixed ARGB text colors are the only visible difference between enabled and
            // disabled Next.
            mNextView.setTextColor(0xFF48AEFF);
        } else {
            mNextView.setTextColor(0xFF999999);
        }
    }

    public void udpateSelectedNum() {
        if (mFragment != null) {
            int num = mFragment.getSelectedNum();
            mSelectedNumView.setText("已选" + num + "人");
            if (num == 0) {
                setNextEnable(false);
            } else {
                setNextEnable(true);
            }
            // The select-all box is checked only when every loaded row is selected and the list is
            // not empty, so an empty list never shows as all selected.
            if (num == mFragment.getDataSize() && mFragment.getDataSize() != 0) {
                mSelectAllCheckBox.setChecked(true);
            } else {
                mSelectAllCheckBox.setChecked(false);
            }
        }
    }

    private void toggleFilterShow() {
        // Closing hides the keyboard and shows Next again. Opening fills the panel with the stored
        // criteria and hides Next, so the user cannot go on while filtering.
        if (mIsFliterShow) {
            KeyboardUtil.hideSoftInput(this);
            mFilterLayout.setVisibility(View.GONE);
            mNextView.setVisibility(View.VISIBLE);
        } else {
            mFilterLayout.setData(mKeyword, mSourceIndex, mAttentionIndex, mSexIndex, mStartTime, mEndTime);
            mFilterLayout.setVisibility(View.VISIBLE);
            mNextView.setVisibility(View.GONE);
        }
        mIsFliterShow = !mIsFliterShow;
    }

    /**
     * Starts the screen with no extras; any filter state starts out unset.
     */
    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, PatientsBatchGroupingActivity.class);
        context.startActivity(intent);
    }

}
