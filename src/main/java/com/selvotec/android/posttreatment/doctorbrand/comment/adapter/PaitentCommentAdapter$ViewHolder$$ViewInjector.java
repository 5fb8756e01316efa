/*
 * Binds the fourteen view fields of PaitentCommentAdapter's ViewHolder to one row view. Each id is
 * looked up in source through the ButterKnife finder and cast to the field's declared type.
 * findRequiredView fails with the quoted field description when the row lacks an id, and a view of
 * another class fails at the cast, so the row layout and the ViewHolder declarations must agree.
 * reset clears the same fourteen fields to null.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class PaitentCommentAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.doctorbrand.comment.adapter.PaitentCommentAdapter.ViewHolder target, Object source) {
        View view;
        // Both header images are cast to RoundImageView, the type on which the adapter calls
        // setRectAdius, so these ids must name views of that class in the row layout.
        view = finder.findRequiredView(source, R.id.iv_header_line, "field 'ivHeaderLine'");
        target.ivHeaderLine = (RoundImageView) view;
        view = finder.findRequiredView(source, R.id.iv_patient_header, "field 'ivPatientHeader'");
        target.ivPatientHeader = (RoundImageView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
        target.tvPatientName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_disease, "field 'tvPatientDisease'");
        target.tvPatientDisease = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_effect, "field 'tvEffect'");
        target.tvEffect = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_attitude, "field 'tvAttitude'");
        target.tvAttitude = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvCommentTime'");
        target.tvCommentTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
        target.tvAnswer = (TextView) view;
        // The row has only two reply lines, tvComment1 and tvComment2. The adapter fills at most
        // these two and uses tvMoreComment to signal that there are more.
        view = finder.findRequiredView(source, R.id.tv_comment1, "field 'tvComment1'");
        target.tvComment1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment2, "field 'tvComment2'");
        target.tvComment2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_more_comment, "field 'tvMoreComment'");
        target.tvMoreComment = (TextView) view;
        // These two containers let the adapter hide a whole section at once: the reply list, or
        // the effect-and-attitude pair.
        view = finder.findRequiredView(source, R.id.ll_comment_list, "field 'llCommentList'");
        target.llCommentList = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_effect_and_attitude, "field 'llEffectAndAttitude'");
        target.llEffectAndAttitude = (LinearLayout) view;
    }

    public static void reset(com.selvotec.android.posttreatment.doctorbrand.comment.adapter.PaitentCommentAdapter.ViewHolder target) {
        target.ivHeaderLine = null;
        target.ivPatientHeader = null;
        target.tvPatientName = null;
        target.tvPatientDisease = null;
        target.tvEffect = null;
        target.tvAttitude = null;
        target.tvContent = null;
        target.tvCommentTime = null;
        target.tvAnswer = null;
        target.tvComment1 = null;
        target.tvComment2 = null;
        target.tvMoreComment = null;
        target.llCommentList = null;
        target.llEffectAndAttitude = null;
    }
}
