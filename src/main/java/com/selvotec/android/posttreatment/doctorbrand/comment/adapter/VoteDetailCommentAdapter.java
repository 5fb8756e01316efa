/*
 * Shows one comment of a vote detail list as a list row. getLayoutId names the row layout, and
 * onViewCreated binds the five annotated fields from the inflated view. onDataBind then fills the
 * name, time and text for each item, and picks the avatar and name colour by whether the poster is
 * a doctor. onViewCreated must run before onDataBind, because onDataBind uses the fields it binds.
 * The Activity given to the constructor supplies the drawables and colours.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.doctorbrand.comment.entity.PatientVoteDetailEntity;

/**
 * 帖子评论列表
 */

public class VoteDetailCommentAdapter extends ListViewItem {

    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_content)
    TextView tvContent;
    @InjectView(R.id.iv_patient_header)
    RoundImageView ivPatientHeader;
    @InjectView(R.id.iv_header_line)
    RoundImageView ivHeaderLine;

    /**
     * Used only to read drawables and colours, so it must be non-null before the first bind.
     */
    private Activity activity;

    public VoteDetailCommentAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_vote_detail_item;
    }

    @Override
    protected void onViewCreated(View v) {
        // Fills tvName and the other annotated fields from v; they stay null until this runs.
        ButterKnife.inject(this, v);
    }

    @Override
    protected void onDataBind(Object data, int position) {
        // Null and items of any other type return without touching the views, so they keep
        // whatever they showed before.
        if (data != null && data instanceof PatientVoteDetailEntity.ContentBean.PostListBean) {

            PatientVoteDetailEntity.ContentBean.PostListBean bean = (PatientVoteDetailEntity.ContentBean.PostListBean) data;

            // The corner radius is applied to both image views on every bind.
            ivHeaderLine.setRectAdius(6.0F);
            ivPatientHeader.setRectAdius(6.0F);
            tvName.setText(bean.getName() + "：");
            //医生
            if ("1".equals(bean.getIsDoctor())) {
                // An empty or null url shows the default doctor head directly. Otherwise the image
                // helper loads the url and is passed the same drawable id.
                if(TextUtils.isEmpty(bean.url)){
                    ivPatientHeader.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_default_doctor_head));
                }else{
                    HelperFactory.getInstance().getImaghelper().load(bean.url, ivPatientHeader,R.drawable.icon_default_doctor_head);
                }
                tvName.setTextColor(activity.getResources().getColor(R.color.base_color_ff8c28));
            } else {
                ivPatientHeader.setImageDrawable(activity.getResources().getDrawable(R.drawable.ptt_flyknife_patient_detail_doctor_head_default));
                tvName.setTextColor(activity.getResources().getColor(R.color.black));
            }
            tvTime.setText(bean.getTime());
            tvContent.setText(bean.getContent());

        }

    }
}
