/*
 * Turns one invited-doctor entry into display strings and styles a status TextView from its state.
 * Each getter reads fields from a DoctorsEntity. getInvitedTime and getTaskResult branch on the
 * state string, which must equal one of the STATE_ constants exactly. setStateForTextView maps the
 * same constants to an icon and a text color. The state text is then shown as it is, so the
 * constants serve both as match keys and as visible labels.
 */
package com.selvotec.android.basic.me.servicestar.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.selvotec.android.basic.me.servicestar.entity.InvitedDoctorEntity;
import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

public class InvitedDoctorEntityHelper {

    /**
     * These values are compared with equals against DoctorsEntity.getState(). They are also the
     * text written into the status view, so changing one changes both the matching and what is
     * displayed.
     */
    public final static String STATE_DONE = "已完成";
    public final static String STATE_UNDONE = "未完成";
    public final static String STATE_OUTOFDATE = "已过期";
    public final static String STATE_UNAUTHERIZED = "未认证";

    /**
     * 设置医生姓名
     * @param doctorsEntity
     * @return
     */
    public static String getDoctorName(InvitedDoctorEntity.ContentEntity.DoctorsEntity doctorsEntity) {
        String doctorName = doctorsEntity.getDoctorName();
        // isBlank treats null, empty and whitespace-only names alike, so callers get an empty
        // string instead of null.
        if (StringUtils.isBlank(doctorName)) {
            doctorName = "";
        }
        return doctorName;
    }

    /**
     * 设置所在医院和科室
     * @param doctorsEntity
     * @return
     */
    public static String getHospitalandFacultyName(InvitedDoctorEntity.ContentEntity.DoctorsEntity doctorsEntity) {
        String hospitalName = doctorsEntity.getHospitalName();
        String facultyName = doctorsEntity.getFacultyName();
        if (StringUtils.isBlank(hospitalName)) {
            hospitalName = "";
        }
        if (StringUtils.isBlank(facultyName)) {
            facultyName = "";
        }
        // The separating space is always added. With both parts blank the result is a single
        // space, and a blank faculty with hospital "A" gives "A " with a trailing space.
        return hospitalName + " " + facultyName;
    }

    /**
     * 设置受邀时间
     * @param doctorsEntity
     * @return
     */
    public static String getInvitedTime(InvitedDoctorEntity.ContentEntity.DoctorsEntity doctorsEntity) {
        String invitedTime = doctorsEntity.getInviteTime();
        String state = doctorsEntity.getState();
        String leftDays = doctorsEntity.getLeftDays();
        // Only STATE_UNDONE appends the days left. leftDays is inserted exactly as returned, after
        // a full-width space.
        if (state.equals(InvitedDoctorEntityHelper.STATE_UNDONE)){ //未完成
            return "受邀日期：" + invitedTime + "　" + leftDays + "天后到期";
        }
        return "受邀日期：" + invitedTime;
    }

    /**
     * 设置被邀医生活动任务执行状态
     * @param doctorsEntity
     * @return
     */
    public static String getState(InvitedDoctorEntity.ContentEntity.DoctorsEntity doctorsEntity) {
        return doctorsEntity.getState();
    }

    /**
     * 设置被邀医生活动（任务）结果的描述
     * @param doctorsEntity
     * @return
     */
    public static String getTaskResult(InvitedDoctorEntity.ContentEntity.DoctorsEntity doctorsEntity) {
        // The result starts empty, so a state other than DONE, UNDONE or OUTOFDATE, such as
        // STATE_UNAUTHERIZED, returns an empty string.
        String result = "";
        String state = doctorsEntity.getState();
        int wxSiginCount = doctorsEntity.getWxSigninCnt();
        String leftCountToComplete = doctorsEntity.getCntToComplete();
        if (state.equals(InvitedDoctorEntityHelper.STATE_DONE)) {
            result = "已成功报到"+wxSiginCount+"人";
        } else if (state.equals(InvitedDoctorEntityHelper.STATE_UNDONE)) {
            // This string holds a font tag around the remaining count, so that number shows in
            // color only when the text is rendered as HTML. The other branches return plain text.
            result = "已成功报到"+wxSiginCount+"人　距目标还差<font color='#ff8c28'>"+leftCountToComplete+"</font>人";
        } else if (state.equals(InvitedDoctorEntityHelper.STATE_OUTOFDATE)) {
            result = "报到患者"+wxSiginCount+"人";
        }
        return result;
    }

    /**
     * 根据任务执行状态来设置其对应的颜色、图标和文字
     */
    public static void setStateForTextView(Context context, TextView textView, String state) {
        // If state matches none of the four constants, drawable stays null and color stays 0. The
        // view then gets no left icon and color 0, which Android reads as fully transparent ARGB.
        Drawable drawable = null;
        int color = 0;
        if (state.equals(InvitedDoctorEntityHelper.STATE_DONE)) {
            drawable = context.getResources().getDrawable(R.drawable.ptt_invite_state_done);
            color = context.getResources().getColor(R.color.color_text_3ec504);
        } else if (state.equals(InvitedDoctorEntityHelper.STATE_UNDONE)) {
            drawable = context.getResources().getDrawable(R.drawable.ptt_invite_state_undone);
            color = context.getResources().getColor(R.color.orange_ff8c28);
        } else if (state.equals(InvitedDoctorEntityHelper.STATE_OUTOFDATE)) {
            drawable = context.getResources().getDrawable(R.drawable.ptt_invite_state_outofdate);
            color = context.getResources().getColor(R.color.color_text_999);
        } else if (state.equals(InvitedDoctorEntityHelper.STATE_UNAUTHERIZED)) {
            drawable = context.getResources().getDrawable(R.drawable.ptt_invite_state_unautherized);
            color = context.getResources().getColor(R.color.color_ff4d52);
        }
        // The icon goes to the left of the text at its intrinsic size. Passing null for the other
        // three sides clears any icon there.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setTextColor(color);
        textView.setText(state);
    }
}
