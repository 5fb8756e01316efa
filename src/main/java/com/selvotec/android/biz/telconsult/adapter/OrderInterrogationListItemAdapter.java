/*
 * Shows one TelOrderListEntity.Treat as a row in the online-consultation list. getItemLayout names
 * the row layout, init binds the annotated fields, and bindData fills them. Unlike the
 * finished-order row, it takes strings and the inflater from HelperFactory's application context
 * rather than an activity. bindData also builds the tag views inside llTags each time it runs.
 */
package com.selvotec.android.biz.telconsult.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.telconsult.entity.TelOrderListEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

/**
 * 网络问诊 item
 */
public class OrderInterrogationListItemAdapter extends AbsAdapterItem<TelOrderListEntity.Treat> {
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.ll_tags)
    LinearLayout llTags;
    @InjectView(R.id.iv_present)
    ImageView ivPresent;
    @InjectView(R.id.iv_private)
    ImageView ivPrivate;
    @InjectView(R.id.tv_sex)
    TextView tvSex;
    @InjectView(R.id.tv_age)
    TextView tvAge;
    @InjectView(R.id.tv_area)
    TextView tvArea;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_disease)
    TextView tvDisease;
    @InjectView(R.id.iv_point)
    ImageView ivPoint;
    @InjectView(R.id.tv_last_post)
    TextView tvLastPost;

    @Override
    public int getItemLayout() {
        // This layout must hold all eleven injected ids, or injection fails.
        return R.layout.item_telconsult_interrogation;
    }

    @Override
    public void init(View contentView) {
        // This must run before bindData, because the fields are null until injection.
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(TelOrderListEntity.Treat treat) {
        // A null treat leaves every view as it was.
        if (treat != null) {
            //姓名
            if (!TextUtils.isEmpty(treat.patientName) && treat.patientName.length() > 4) {
                // A name longer than four characters keeps only its first four characters and goes
                // through format_ellipsis. Shorter names are shown unchanged.
                String patientName = treat.patientName.substring(0, 4);
                tvName.setText(HelperFactory.getInstance().getContext().getString(R.string.format_ellipsis, patientName));
            } else if (!TextUtils.isEmpty(treat.patientName)) {
                tvName.setText(treat.patientName);
            } else {
                tvName.setText("");
            }
            //标签
            llTags.removeAllViews();
            // The container was emptied just before this, so each call shows only this treat's
            // tags and never adds to earlier ones. With no tags the container simply stays empty.
            if (treat.hasTag()) {
                LayoutInflater inflater = LayoutInflater.from(HelperFactory.getInstance().getContext());
                for (String tag : treat.tags) {
                    // Inflating with llTags as parent but attachToRoot false gives the tag its
                    // layout params without attaching it, and addView then attaches it once. The
                    // root of view_telconsult_tag must be a TextView for the cast to hold.
                    TextView tvTag = (TextView) inflater.inflate(R.layout.view_telconsult_tag, llTags, false);
                    tvTag.setText(tag);
                    llTags.addView(tvTag);
                }
            }
            //赠送暖心卡
            ivPresent.setVisibility(treat.isShowWarmHeart() ? View.VISIBLE : View.GONE);
            //隐私保护
            ivPrivate.setVisibility(treat.isShowPrivate() ? View.VISIBLE : View.GONE);
            //性别
            tvSex.setText(treat.sex);
            //年龄
            tvAge.setText(treat.age);
            //地域
            tvArea.setText(treat.area);
            //最后回复时间
            tvTime.setText(treat.lastAnswerTime);
            //疾病
            tvDisease.setText(treat.disease);
            // The red dot appears only for unread treats and is removed from the layout otherwise.
            if (!treat.isRead()) {
                ivPoint.setImageResource(R.drawable.red_dot);
                ivPoint.setVisibility(View.VISIBLE);
            } else {
                ivPoint.setVisibility(View.GONE);
            }
            //最后的提问/回答
            if (TextUtils.isEmpty(treat.lastAnswer)) {
                // An empty or null lastAnswer hides the line entirely instead of showing blank
                // text.
                tvLastPost.setVisibility(View.GONE);
            } else {
                tvLastPost.setText(treat.lastAnswer);
                tvLastPost.setVisibility(View.VISIBLE);
            }
        }
    }
}
