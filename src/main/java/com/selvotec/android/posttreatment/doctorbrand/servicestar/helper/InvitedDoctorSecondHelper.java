/*
 * Builds the display strings and the state badge for one invited-doctor record, using a single
 * lazily created instance whose context comes from HelperFactory. The getters read the entity and
 * fill string resources. The record's state string decides which date format and which task-result
 * format apply, and sets the badge icon and color. For STATE_DONE the result also reports the
 * bonus money. States outside the five constants end up with empty result text and no icon.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.helper;

import android.content.Context;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.InvitedDoctorEntity;

import org.apache.commons.lang.StringUtils;

public class InvitedDoctorSecondHelper {

    /**
     * States are compared to these literals with equals, so only an exact match selects a branch.
     */
    public static final String STATE_DONE = "已完成";
    public static final String STATE_OUTOFDATE = "已过期";
    public static final String STATE_UNDONE = "未完成";
    public static final String STATE_UNAUTHERIZED = "未认证";
    public static final String STATE_INVALID = "邀请无效";

    /**
     * Set once, inside the synchronized block of getInstance, and reused afterwards; mContext is
     * captured at that point.
     */
    private static InvitedDoctorSecondHelper sInstance;
    private Context mContext;

    private InvitedDoctorSecondHelper() {
        mContext = HelperFactory.getInstance().getContext();
    }

    public static InvitedDoctorSecondHelper getInstance() {
        if (sInstance == null) {
            synchronized (InvitedDoctorSecondHelper.class) {
                if (sInstance == null) {
                    sInstance = new InvitedDoctorSecondHelper();
                }
            }
        }
        return sInstance;
    }

    public String getDoctorName(InvitedDoctorEntity.ContentEntity.DoctorsEntity doctor) {
        String name = doctor.getDoctorName();
        // Null, empty or whitespace-only names all return "", so callers can test the result
        // without a null check.
        return StringUtils.isBlank(name) ? "" : name;
    }

    public String getHospitalandFacultyName(InvitedDoctorEntity.ContentEntity.DoctorsEntity doctor) {
        String hospital = doctor.getHospitalName(), faculty = doctor.getFacultyName();
        // The separating space is appended unconditionally: hospital "X" with faculty "Y" gives "X
        // Y", and two blanks give " ", which StringUtils.isBlank still counts as blank.
        return new StringBuilder().append(StringUtils.isBlank(hospital) ? "" : hospital)
                .append(" ")
                .append(StringUtils.isBlank(faculty) ? "" : faculty)
                .toString();
    }

    public String getInvitedTime(InvitedDoctorEntity.ContentEntity.DoctorsEntity doctor) {
        String invitedDate = doctor.getInviteTime();
        String state = doctor.getState();
        String leftDate = doctor.getLeftDays();
        String timeText = "";

        // state must not be null, since equals is called on it. Only STATE_UNDONE supplies
        // leftDate as a second format argument.
        if(state.equals(STATE_UNDONE)) {
            timeText = mContext.getString(R.string.brand_invited_date_state_undone, invitedDate, leftDate);
        } else {
            timeText = mContext.getString(R.string.brand_invited_date_state_other, invitedDate);
        }

        return timeText;
    }

    public String getTaskResult(InvitedDoctorEntity.ContentEntity.DoctorsEntity doctor) {
        String text = "";
        String state = doctor.getState();
        int doneCount = doctor.getWxSigninCnt();
        String bonusMoney = doctor.getBonusMoney();
        String leftCount = doctor.getCntToComplete();

        // STATE_DONE passes the int count and the bonus string. STATE_UNDONE passes the count and
        // leftCount. Expired and invalid pass only the count. Any other state returns "".
        if(state.equals(STATE_DONE)) {
            text = mContext.getString(R.string.brand_invited_task_result_done_second, doneCount, bonusMoney);
        } else if(state.equals(STATE_UNDONE)) {
            text = mContext.getString(R.string.brand_invited_task_result_undone, doneCount, leftCount);
        } else if(state.equals(STATE_OUTOFDATE) || state.equals(STATE_INVALID)) {
            text = mContext.getString(R.string.brand_invited_task_result_other, doneCount);
        }

        return text;
    }

    public String getState(InvitedDoctorEntity.ContentEntity.DoctorsEntity doctor) {
        return doctor.getState();
    }

    public void setStateForTextView(Context context, TextView tvState, String state) {
        int resId = 0;
        int textColor = 0;

        // An unmatched state keeps resId and textColor at 0, giving no drawable and the color int
        // 0, which Android treats as fully transparent.
        if(state.equals(STATE_DONE)) {
            resId = R.drawable.brand_invited_state_done;
            textColor = context.getResources().getColor(R.color.brand_3ec504);
        } else if(state.equals(STATE_UNDONE)) {
            resId = R.drawable.brand_invited_state_undone;
            textColor = context.getResources().getColor(R.color.brand_ff8c28);
        } else if(state.equals(STATE_OUTOFDATE)||state.equals(STATE_INVALID)) {
            resId = R.drawable.brand_invited_state_outofdate;
            textColor = context.getResources().getColor(R.color.brand_999999);
        } else if(state.equals(STATE_UNAUTHERIZED)) {
            resId = R.drawable.brand_invited_state_unautherized;
            textColor = context.getResources().getColor(R.color.brand_ff4d52);
        }

        // Only the left slot gets a drawable, and the state string is shown verbatim as the label.
        tvState.setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null : context.getResources().getDrawable(resId), null, null, null);
        tvState.setTextColor(textColor);
        tvState.setText(state);
    }
}
