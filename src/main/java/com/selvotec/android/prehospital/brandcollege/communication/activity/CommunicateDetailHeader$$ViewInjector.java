/*
 * Binds the views of a CommunicateDetailHeader to its public fields and clears them again. inject
 * looks up each ID in the source through the ButterKnife finder, casts the result to the field's
 * declared type and stores it. reset sets the same seventeen fields back to null. Both methods
 * must stay in step with the @InjectView fields of CommunicateDetailHeader and with the ids in its
 * layout.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.view.XListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class CommunicateDetailHeader$$ViewInjector
{
    /**
     * source is the object whose views are searched, here the inflated header view passed to
     * ButterKnife.inject, and the finder decides how the lookup is made on it. Every lookup uses
     * findRequiredView, so a missing ID fails the whole injection rather than leaving a null
     * field. The quoted text names the field in that failure message.
     */
    public static void inject(ButterKnife.Finder finder, final CommunicateDetailHeader target, Object source)
    {
        View view;
        // Each pair is a lookup followed by a cast; if the layout holds a different widget type
        // under this ID, the cast throws ClassCastException.
        view = (View)finder.findRequiredView(source, R.id.iv_doctor_face, "field 'ivDoctorFace'");
        target.ivDoctorFace = (RoundImageView)view;
        view = (View)finder.findRequiredView(source, R.id.layout_face, "field 'mLayoutFace'");
        target.mLayoutFace = (RelativeLayout)view;
        view = (View)finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tvDoctorName'");
        target.tvDoctorName = (TextView)view;
        view = (View)finder.findRequiredView(source, R.id.tv_level_hospital, "field 'tvLevelAndHospital'");
        target.tvLevelAndHospital = (TextView)view;
        view = (View)finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = (TextView)view;
        view = (View)finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView)view;
        view = (View)finder.findRequiredView(source, R.id.layout_medias, "field 'layoutMedias'");
        target.layoutMedias = (LinearLayout)view;
        // These three fields are declared as plain View, so no cast is needed and any widget type
        // works under these ids.
        view = (View)finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
        target.btnDelete = view;
        view = (View)finder.findRequiredView(source, R.id.btn_reply, "field 'btnReply'");
        target.btnReply = view;
        view = (View)finder.findRequiredView(source, R.id.layout_reply_count, "field 'layoutReplyCount'");
        target.layoutReplyCount = view;
        // The id tv_reply_count is stored in the field rbReplyCount, as the description string
        // records.
        view = (View)finder.findRequiredView(source, R.id.tv_reply_count, "field 'rbReplyCount'");
        target.rbReplyCount = (TextView)view;
        view = (View)finder.findRequiredView(source, R.id.ll_bingli, "field 'll_bingli'");
        target.ll_bingli = (LinearLayout)view;
        view = (View)finder.findRequiredView(source, R.id.tv_sex_age, "field 'tv_sex_age'");
        target.tv_sex_age = (TextView)view;
        view = (View)finder.findRequiredView(source, R.id.tv_diagnosis, "field 'tv_diagnosis'");
        target.tv_diagnosis = (TextView)view;
        view = (View)finder.findRequiredView(source, R.id.tv_beizhu, "field 'tv_beizhu'");
        target.tv_beizhu = (TextView)view;
        view = (View)finder.findRequiredView(source, R.id.tv_beizhu_record, "field 'tv_beizhu_record'");
        target.tv_beizhu_record = (TextView)view;
        view = (View)finder.findRequiredView(source, R.id.xlv_beizhu_content, "field 'xlv_beizhu_content'");
        target.xlv_beizhu_content = (XListView)view;
    }

    /**
     * Drops every reference that inject set, so the header no longer holds its views; any use of
     * these fields before another inject sees null.
     */
    public static void reset(CommunicateDetailHeader target)
    {
        target.ivDoctorFace = null;
        target.mLayoutFace = null;
        target.tvDoctorName = null;
        target.tvLevelAndHospital = null;
        target.tvDate = null;
        target.tvContent = null;
        target.layoutMedias = null;
        target.btnDelete = null;
        target.btnReply = null;
        target.layoutReplyCount = null;
        target.rbReplyCount = null;
        target.ll_bingli = null;
        target.tv_sex_age = null;
        target.tv_diagnosis = null;
        target.tv_beizhu = null;
        target.tv_beizhu_record = null;
        target.xlv_beizhu_content = null;
    }
}
