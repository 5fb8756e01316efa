/*
 * Renders one patient row in a shared-case list: the adapter takes the layout, init binds the
 * views, then bindData fills them from a Patient. bindData sets name, sex, age, diagnosis,
 * attention icon and share time. For a patient shared by another doctor it shows a "shared from"
 * label and submits a course lookup. That lookup's callback writes the isJointDevelopment field
 * and shows mTvIsJoin when the current user created one of the patient's courses, so the join
 * label depends on when the callback runs.
 */
package com.selvotec.android.posttreatment.casefolder.sharepatientcase;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.TextHelper;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourse;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SharePatientCaseListItem extends AbsAdapterItem<Patient> {

    @InjectView(R.id.tv_patient_name)
    TextView mName;
    @InjectView(R.id.tv_patient_sex)
    TextView mSex;
    @InjectView(R.id.tv_patient_age)
    TextView mAge;
    @InjectView(R.id.iv_attention)
    ImageView mAttention;
    @InjectView(R.id.tv_patient_diagnose)
    TextView mDiagnose;
    @InjectView(R.id.tv_patient_ct)
    TextView mTvCt;
    @InjectView(R.id.tv_share_from)
    TextView mTvShareFrom;
    @InjectView(R.id.tv_is_join)
    TextView mTvIsJoin;
    private static final int NOSHARE = 0;//未共享

    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_share_patient_case;
    }

    @Override
    public void init(View parent) {
        ButterKnife.inject(this, parent);
    }

    @Override
    public void bindData(Patient bean) {
        // Resources from the app-wide context supply the placeholder name and the diagnosis format
        // string.
        Resources res = HelperFactory.getInstance().getContext().getResources();

        if (StringUtils.isBlank(bean.getName())) {
            mName.setText(res.getString(R.string.patients_list_item_name));
        } else {
            mName.setText(bean.getName());
        }
        mSex.setText(TextHelper.isBlank(bean.getSex()));
        mAge.setText(TextHelper.isBlank(bean.getAge()));

        // The diagnosis string resource is a format pattern that takes the diagnosis text as its
        // single argument.
        mDiagnose.setText(String.format(
                res.getString(R.string.patients_list_item_diagnose), TextHelper
                .isBlank(bean.getDiagnose())));
        // Only an attention value of exactly 1 shows the icon; any other value removes it from the
        // layout.
        mAttention.setVisibility(bean.getIsAttention() == 1 ? View.VISIBLE : View.GONE);
        // Share time is in seconds, and the check uses milliseconds: 1500000000 s becomes
        // 1500000000000 ms, which falls between 2006 and now, so it is formatted.
        if (isValidCTime(Math.abs(bean.getShareTime() * 1000L))) {
            mTvCt.setText(TextHelper.getCDate(bean.getShareTime() * 1000));
        } else {
            // Times outside the valid window leave the label empty rather than showing a bogus
            // date.
            mTvCt.setText("");
        }

        // Only a patient shared by another doctor gets the "shared from" label; an empty share
        // user id or the user's own id hides both labels.
        if (StringUtils.isNotEmpty(bean.getShareUserId())
                && !bean.getShareUserId().equals(User.getInstance().getUserId() + "")) {//被共享
            if (StringUtils.isNotEmpty(bean.getShareUserName())) {
                mTvShareFrom.setText(bean.getShareUserName() + "医生  共享");
            } else {
                mTvShareFrom.setText("医生共享");
            }
            mTvShareFrom.setVisibility(View.VISIBLE);
            // The join label starts hidden here; the course callback may show it again.
            mTvIsJoin.setVisibility(View.GONE);
            isJointDevelopment(bean.getId());
        } else {
            mTvShareFrom.setVisibility(View.GONE);
            mTvIsJoin.setVisibility(View.GONE);
        }
    }

    /**
     * Set to true by the course callback when a course creator matches the current user; starts
     * false.
     */
    boolean isJointDevelopment = false;

    /**
     * Submits the course lookup and returns the field's current value, which reflects this lookup
     * only if its callback has already run.
     */
    public boolean isJointDevelopment(long pid) {
        HelperFactory.getInstance().getDbHelper().exe(new MyCheckIsJointDevelopmentRequest(pid));
        return isJointDevelopment;
    }

    /**
     * 获取是否共建
     * 当前用户是否为共建参与者之一
     */
    private class MyCheckIsJointDevelopmentRequest extends CheckIsJointDevelopmentRequest {

        protected MyCheckIsJointDevelopmentRequest(long id) {
            super(id);
        }

        @Override
        public void onCallBack(List<PatientCourse> courses) {
            // Every course is checked, and the join label is shown once any course's creator id
            // equals the current user's id.
            for (PatientCourse c : courses) {
                if (c.getCreateUserId() == User.getInstance().getUserId()) {
                    isJointDevelopment = true;
                    mTvIsJoin.setText("参与共建");
                    mTvIsJoin.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Both bounds are exclusive: min is 1 January 2006 at the current time of day in the default
     * time zone, and max is now. A future time or a time at or before that moment returns false.
     */
    public boolean isValidCTime(long time) {
        long max = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 2006);
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        long min = cal.getTimeInMillis();
        if (time <= min || time >= max) {
            return false;
        } else {
            return true;
        }
    }
}
