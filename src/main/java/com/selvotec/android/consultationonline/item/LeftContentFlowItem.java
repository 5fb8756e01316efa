/*
 * Renders one post shown on the left side of the consultation flow: time, avatar, sender name and
 * a content bubble. Posts whose owner type is "assistant" get their own background and a fixed
 * grey prefix in front of black content, both built as HTML. Other posts are turned from HTML into
 * styled text with line breaks kept. Each link in them also gets a
 * RightContentFlowItem.URLSpanNoUnderline over the same range, and LinkMovementClickMethodUpdate
 * handles the taps.
 */
package com.selvotec.android.consultationonline.item;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;

public class LeftContentFlowItem extends AbsAdapterItem<ConsultationFlowEntity.Posts> {
    @InjectView(R.id.tv_post_time)
    TextView postTime;
    @InjectView(R.id.id_icon_img)
    RoundImageView headerImg;
    @InjectView(com.suirui.zhumu.R.id.name)
    TextView name;
    @InjectView(R.id.id_content)
    TextView content;
    @InjectView(R.id.post_content)
    LinearLayout llPostContent;

    /**
     * Handed to each replacement link span created in bindData.
     */
    Activity activity;

    public LeftContentFlowItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemLayout() {
        return R.layout.consultation_item_left_content;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(final ConsultationFlowEntity.Posts posts) {
        // An empty time hides the time header entirely.
        if (TextUtils.isEmpty(posts.dateTime)) {
            postTime.setVisibility(View.GONE);
        } else {
            postTime.setVisibility(View.VISIBLE);
            postTime.setText(posts.dateTime);
        }
        // The avatar's stroke color and corner radius are applied again on every bind.
        headerImg.setStokeColor(Color.LTGRAY); // 设置圆角颜色
        headerImg.setRectAdius(6); // 设置圆角弧度
        // 设置头像
        if (!TextUtils.isEmpty(posts.headImage)) {
            // The image helper is given the same placeholder that the no-image branch uses.
            HelperFactory.getInstance().getImaghelper().loadImg(posts.headImage, headerImg, R.drawable.pre_patient_photo);
        } else {
            headerImg.setImageResource(R.drawable.pre_patient_photo);
        }
        name.setText(posts.name);
        // The comparison ignores case, and any other owner type takes the plain-post branch.
        if ("assistant".equalsIgnoreCase(posts.ownerType)) {
            llPostContent.setBackgroundResource(R.drawable.assistant_doctor_bg);
            // The post content is inserted inside a font tag without escaping, so any HTML it
            // contains is interpreted.
            String tempContent = "<font color=#666666>好大夫小助手温馨提示：</font><font color=#000000>" + posts.content + "</font>";
            content.setText(Html.fromHtml(tempContent));
        } else {
            llPostContent.setBackgroundResource(R.drawable.ptt_flow_left_post_bg);
            // 下面用来去除下划线
            String tempContent = posts.content.replaceAll("\n", "<br/>");
            Spanned htmlSpan = Html.fromHtml(tempContent);
            SpannableStringBuilder htmlSpanBuilder = new SpannableStringBuilder(htmlSpan);
            // Links are collected across the whole text. Each gets a new span over the same start,
            // end and flags.
            URLSpan spans[] = htmlSpanBuilder.getSpans(0, htmlSpan.length(),
                    URLSpan.class);
            for (URLSpan span : spans) {
                int start = htmlSpanBuilder.getSpanStart(span);
                int end = htmlSpanBuilder.getSpanEnd(span);
                int flags = htmlSpanBuilder.getSpanFlags(span);
                RightContentFlowItem.URLSpanNoUnderline clickable = new RightContentFlowItem.URLSpanNoUnderline(span, activity);
                htmlSpanBuilder.setSpan(clickable, start, end, flags);
            }
            content.setText(htmlSpanBuilder);
            // Without a link movement method, a TextView does not pass taps to its clickable
            // spans.
            content.setMovementMethod(LinkMovementClickMethodUpdate
                    .getInstance());
        }
    }
}
