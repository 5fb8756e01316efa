/*
 * Feeds an AdapterView with patient vote entries, one row per entry. Each row shows the patient's
 * name and disease, effect and attitude, the shared text, the time, a reply count and up to two
 * replies. setData replaces the held list and addData appends to it, and both call
 * notifyDataSetChanged so the view redraws. Tapping a row's reply count opens ReplyCommentActivity
 * with that entry's id.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.posttreatment.doctorbrand.comment.activity.ReplyCommentActivity;
import com.selvotec.android.posttreatment.doctorbrand.comment.entity.PatientVoteListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者评论adapter
 */

public class PaitentCommentAdapter extends BaseAdapter {

    /**
     * The adapter's own list of entries. Callers' lists are copied in with addAll, so later
     * changes to those lists do not reach the adapter until setData or addData runs again.
     */
    private List<PatientVoteListEntity.ContentBean> patientVoteList = new ArrayList<>();

    private Activity activity;

    public PaitentCommentAdapter(Activity context) {
        this.activity = context;
    }

    /**
     * data must not be null: addAll would throw a NullPointerException after the held list has
     * already been cleared.
     */
    public void setData(List<PatientVoteListEntity.ContentBean> data) {
        this.patientVoteList.clear();
        patientVoteList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<PatientVoteListEntity.ContentBean> data) {
        this.patientVoteList.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return patientVoteList.size();
    }

    @Override
    public Object getItem(int position) {
        return patientVoteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when entries are inserted before
        // it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;

        // A new row is inflated on every call and convertView is not used, so the tag check below
        // finds a freshly inflated view with no tag and builds a new ViewHolder.
        if (patientVoteList != null && patientVoteList.size() != 0) {
            view = View.inflate(activity, R.layout.paitent_comment_adapter, null);

            ViewHolder viewHolder;

            if (null != view.getTag()) {
                viewHolder = (ViewHolder) view.getTag();
            } else {
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }

            final PatientVoteListEntity.ContentBean patientVoteInfo = patientVoteList.get(position);

            viewHolder.ivHeaderLine.setRectAdius(6);
            viewHolder.ivPatientHeader.setRectAdius(6);
            viewHolder.tvPatientName.setText(patientVoteInfo.getName());
            if (TextUtils.isEmpty(patientVoteInfo.getDisease())) {
                viewHolder.tvPatientDisease.setVisibility(View.GONE);
            } else {
                viewHolder.tvPatientDisease.setVisibility(View.VISIBLE);
                viewHolder.tvPatientDisease.setText(patientVoteInfo.getDisease());
            }

            // The effect-and-attitude row is shown only when both values are non-empty; if either
            // is missing, both are hidden together.
            if (TextUtils.isEmpty(patientVoteInfo.getEffect()) || TextUtils.isEmpty(patientVoteInfo.getAttitude())) {
                viewHolder.llEffectAndAttitude.setVisibility(View.GONE);
            } else {
                viewHolder.llEffectAndAttitude.setVisibility(View.VISIBLE);
                viewHolder.tvEffect.setText(patientVoteInfo.getEffect());
                viewHolder.tvAttitude.setText(patientVoteInfo.getAttitude());

            }
            // Without shared text a fixed placeholder is shown. Otherwise the type description and
            // the content are joined by a full-width colon; for example, typeDesc "A" and content
            // "B" give "A：B".
            if (TextUtils.isEmpty(patientVoteInfo.getContent())) {
                viewHolder.tvContent.setText("该投票无文字分享");
            } else {
                viewHolder.tvContent.setText(patientVoteInfo.getTypeDesc() + "：" + patientVoteInfo.getContent());
            }

            viewHolder.tvCommentTime.setText(patientVoteInfo.getTime());

            // postCnt is a string, and an empty value or one that does not parse as an int, such
            // as "3.0", leaves the count at 0. For example, "5" shows "回应(5)" and reveals the
            // more-replies link, while "2" keeps the link hidden.
            int postCount = 0;
            if (!TextUtils.isEmpty(patientVoteInfo.getPostCnt())) {
                try {
                    postCount = Integer.parseInt(patientVoteInfo.getPostCnt());
                } catch (Exception e) {

                }
            }
            viewHolder.tvAnswer.setText("回应(" + postCount + ")");

            if (postCount > 2) {
                viewHolder.tvMoreComment.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMoreComment.setVisibility(View.GONE);
            }

            // patientVoteInfo is final and captured, so the listener opens the reply screen for
            // this row's own entry id.
            viewHolder.tvAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/doctorbrand/comment/adapter/PaitentCommentAdapter$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    ReplyCommentActivity.startActivity(activity, patientVoteInfo.getId());
                }
            });

            // Reply lines come from postList, not from postCnt, so the shown count and the visible
            // replies are filled independently.
            if ((patientVoteInfo.getPostList() != null) && (patientVoteInfo.getPostList().size() > 0)) {
                //回应列表有数据
                viewHolder.llCommentList.setVisibility(View.VISIBLE);

                // tvComment2 is hidden up front so an entry with a single reply shows only one
                // line. The loop fills indexes 0 and 1 and ignores the rest.
                viewHolder.tvComment2.setVisibility(View.GONE);

                int size = patientVoteInfo.getPostList().size();

                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        viewHolder.tvComment1.setVisibility(View.VISIBLE);
                        // The name is wrapped in <b> and the whole string goes through
                        // Html.fromHtml, so any markup inside a name or content is rendered rather
                        // than shown literally.
                        String msg = "<b>" + patientVoteInfo.getPostList().get(i).getName() + "：</b>"
                                + patientVoteInfo.getPostList().get(i).getContent();
                        viewHolder.tvComment1.setText(Html.fromHtml(msg));
                    }
                    if (1 == i) {
                        viewHolder.tvComment2.setVisibility(View.VISIBLE);
                        String msg = "<b>" + patientVoteInfo.getPostList().get(i).getName() + "：</b>"
                                + patientVoteInfo.getPostList().get(i).getContent();
                        viewHolder.tvComment2.setText(Html.fromHtml(msg));
                    }
                }

            } else {
                //没有回应列表
                viewHolder.llCommentList.setVisibility(View.GONE);
            }

        }
        return view;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_header_line)
        RoundImageView ivHeaderLine;
        @InjectView(R.id.iv_patient_header)
        RoundImageView ivPatientHeader;
        @InjectView(R.id.tv_patient_name)
        TextView tvPatientName;
        @InjectView(R.id.tv_patient_disease)
        TextView tvPatientDisease;
        @InjectView(R.id.tv_effect)
        TextView tvEffect;
        @InjectView(R.id.tv_attitude)
        TextView tvAttitude;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.tv_comment_time)
        TextView tvCommentTime;
        @InjectView(R.id.tv_answer)
        TextView tvAnswer;
        @InjectView(R.id.tv_comment1)
        TextView tvComment1;
        @InjectView(R.id.tv_comment2)
        TextView tvComment2;
        @InjectView(R.id.tv_more_comment)
        TextView tvMoreComment;
        @InjectView(R.id.ll_comment_list)
        LinearLayout llCommentList;
        @InjectView(R.id.ll_effect_and_attitude)
        LinearLayout llEffectAndAttitude;

        /**
         * Binds the annotated fields to the given row view, so every id above must exist in that
         * view.
         */
        ViewHolder(View view) {
            // 注入view
            ButterKnife.inject(this, view);
        }
    }
}
