/*
 * Renders an outgoing text post with time stamp, rounded avatar and content whose links open in a
 * browser without underline. bindData converts newlines to HTML breaks and parses the HTML so
 * links become URLSpans. It then lays a URLSpanNoUnderline over each link's range before setting
 * the text and the movement method that makes spans clickable. The activity passed to the
 * constructor is handed to each span so a click can start the view intent.
 */
package com.selvotec.android.consultationonline.item;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;

/**
 * 右边医生文字
 */
public class RightContentFlowItem extends AbsAdapterItem<ConsultationFlowEntity.Posts> {

    @InjectView(R.id.tv_post_time)
    TextView postTime;
    @InjectView(R.id.id_icon_img)
    RoundImageView headerImg;

    @InjectView(R.id.id_content)
    TextView content;

    public RightContentFlowItem(Activity context) {
        this.activity = context;
    }

    /**
     * Activity passed on to every link span so a click can start the browser intent.
     */
    Activity activity;

    @Override
    public int getItemLayout() {
        return R.layout.consultation_item_right_content;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void bindData(ConsultationFlowEntity.Posts posts) {
        if (TextUtils.isEmpty(posts.dateTime)) {
            postTime.setVisibility(View.GONE);
        }
        else {
            postTime.setVisibility(View.VISIBLE);
            postTime.setText(posts.dateTime);
        }
        // The same light grey as the color resource the other items use, given as an ARGB literal.
        headerImg.setStokeColor(0xffcccccc);
        headerImg.setRectAdius(6);
        if (!TextUtils.isEmpty(posts.headImage)) {
            HelperFactory.getInstance().getImaghelper().loadImg(posts.headImage, headerImg, R.drawable.icon_default_doctor_head);
        } else {
            headerImg.setImageResource(R.drawable.icon_default_doctor_head);
        }
        /**
         * 换行转为<br/>
         */
        String patt = "\n";
        String rep = "<br/>";
        // Html.fromHtml treats line breaks as whitespace, so without this step multi-line content
        // would render on one line; "a\nb" becomes "a<br/>b".
        String htmlContent = posts.content.replaceAll(patt, rep);
        //适应链接显示
        Spanned spanned = Html.fromHtml(htmlContent);

        SpannableStringBuilder style=new SpannableStringBuilder(spanned);
        //得到所有的UrlSpan
        Object[] urlSpans=style.getSpans(0, spanned.length(), URLSpan.class);
        // Each custom span reuses the link's start, end and flags so it covers exactly the same
        // text.
        for(Object span:urlSpans){
            //得到SpanSpan span的开始，结束位置，及标志
            int start=style.getSpanStart(span);
            int end=style.getSpanEnd(span);
            int spanflag=style.getSpanFlags(span);
            URLSpanNoUnderline myURLSpan=new URLSpanNoUnderline((URLSpan)span,activity);
            //用自定义的Span覆盖同一区间
            style.setSpan(myURLSpan, start, end, spanflag);
        }
        content.setText(style);
        //设置点击事件
        content.setMovementMethod(LinkMovementClickMethodUpdate.getInstance());
    }

    /**
     * 去掉链接下划线
     * 点击Url链接事件
     */
    public static class URLSpanNoUnderline extends ClickableSpan{
        URLSpan urlSpan;
        Activity activity;
        public URLSpanNoUnderline(URLSpan span,Activity activity){
            super();
            urlSpan=span;
            this.activity=activity;
        }

        @Override
        public void onClick(View widget){
            // Opens the link's URL with a VIEW intent; the application id extra lets a browser
            // reuse one window for links from this app. If no activity handles the URL, the
            // failure is only logged.
            Uri uri = Uri.parse(urlSpan.getURL());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName());
            try {
                activity.startActivity(intent);
            }catch (ActivityNotFoundException e) {
                Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link colour and underline, and the underline is then switched off.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
