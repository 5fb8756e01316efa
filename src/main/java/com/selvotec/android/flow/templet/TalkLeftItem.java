/*
 * Renders one left-side text message in a flow conversation list. onDataBind fills time, avatar
 * and name from a TempletEntity and turns content holding an HTML anchor into clickable links. It
 * also shows an optional tip and installs long-press and touch listeners on both the bubble and
 * the text. The touch listeners store the raw touch point, and a long press opens a copy popup
 * there that puts the message content on the clipboard. URLSpanNoUnderline opens the URL of each
 * link in an external viewing activity.
 */
package com.selvotec.android.flow.templet;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.consultationonline.item.LinkMovementClickMethodUpdate;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.flow.dialog.CopyPopWindow;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.TempletSchemeEntity;

import java.util.ArrayList;
import java.util.List;

public class TalkLeftItem extends BaseItem {
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.iv_head)
    ImageView ivHead;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_content)
    TextView tvContent;
    @InjectView(R.id.view_tip)
    View viewTip;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Raw screen coordinates of the last touch on the bubble or its text. They are written before
     * a long press fires and used by longClick to place the popup.
     */
    private float mTouchRawX;
    private float mTouchRawY;

    /**
     * Matches content that contains at least one anchor with a quoted href, with any text around
     * it. The dot also crosses newlines, so content spanning several lines matches as well.
     */
    private static final String HYPERLINK_PATTERN = "(?s).*<a\\s+href\\s*=\\s*['\"].+['\"]>.+</a>.*";

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_talk_left;
    }

    @Override
    protected void onViewCreated(View convertView) {
        // Only binds the views; all per-row state is set in onDataBind.
        ButterKnife.inject(this, convertView);
    }

    @Override
    protected void onDataBind(Object item, int position) {
        final TempletEntity templetEntity = (TempletEntity) item;
        //时间
        if (TextUtils.isEmpty(templetEntity.formatTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(templetEntity.formatTime);
        }
        //userInfo
        TempletEntity.UserInfo userInfo = templetEntity.userInfo;
        // Cleared first because a recycled view may carry the avatar click target of an earlier
        // row. A new listener is set only when a scheme is present.
        ivHead.setOnClickListener(null);
        if (userInfo != null) {
            final TempletSchemeEntity scheme = userInfo.scheme;
            // With an image URL, a scheme of type doctor gets the doctor placeholder, while any
            // other type or a missing scheme gets the patient one. Without a URL, defaultHead
            // picks the drawable.
            if (!TextUtils.isEmpty(userInfo.headImage)) {
                if (scheme != null) {
                    if ("doctor".equals(scheme.type)) {
                        HelperFactory.getInstance().getImaghelper()
                                .load(userInfo.headImage, ivHead, R.drawable.icon_default_doctor_head);
                    } else {
                        HelperFactory.getInstance().getImaghelper()
                                .load(userInfo.headImage, ivHead, R.drawable.pre_patient_photo);
                    }
                } else {
                    HelperFactory.getInstance().getImaghelper()
                            .load(userInfo.headImage, ivHead, R.drawable.pre_patient_photo);
                }
            } else {
                ivHead.setImageResource(defaultHead(scheme));
            }
            if (TextUtils.isEmpty(userInfo.name)) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(userInfo.name);
            }
            if (scheme != null) {
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/TalkLeftItem$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        router.dispatchClick(scheme.type, scheme.params);
                    }
                });
            }
        }
        //文本控件
        String textWithNewLine = templetEntity.content;
        // content must be non-null, since matches is called on it directly. Only content with a
        // quoted-href anchor goes through HTML parsing. Other text, including text with tags but
        // no such anchor, is shown literally with its newlines.
        if (textWithNewLine.matches(HYPERLINK_PATTERN)) {
            // Newlines become <br> because Html.fromHtml treats raw line breaks as whitespace and
            // would join the lines.
            String txtJson = templetEntity.content.replaceAll("\n", "<br>");
            Spanned html = Html.fromHtml(txtJson);
            SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(html);
            URLSpan[] urls = clickableHtmlBuilder.getSpans(0, html.length(), URLSpan.class);
            // Each URLSpan gets a URLSpanNoUnderline over the same range with the same flags. The
            // original span is not removed, so both sit on the text. Example: "see <a
            // href='x'>here</a>" yields one pair of spans covering "here".
            for (URLSpan urlSpan : urls) {
                int start = clickableHtmlBuilder.getSpanStart(urlSpan);
                int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
                int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
                ClickableSpan clickable = new URLSpanNoUnderline(urlSpan, activity);
                clickableHtmlBuilder.setSpan(clickable, start, end, flags);
            }
            tvContent.setText(clickableHtmlBuilder);
            // Without a movement method, taps on ClickableSpans in a TextView are not delivered.
            tvContent.setMovementMethod(LinkMovementClickMethodUpdate.getInstance());
        } else {
            tvContent.setText(textWithNewLine);
        }

        // The tip text and its companion view are shown or hidden together.
        if (TextUtils.isEmpty(templetEntity.tips)) {
            tvTip.setVisibility(View.GONE);
            viewTip.setVisibility(View.GONE);
        } else {
            viewTip.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(templetEntity.tips);
        }

        // A long press on the container and a long press on the text both open the copy popup and
        // return true, so the press is consumed and no click follows.
        llContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/TalkLeftItem$2", "onLongClick",
                        "onLongClick(Landroid/view/View;)Z");
                longClick(templetEntity, v);
                return true;
            }
        });
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/TalkLeftItem$3", "onLongClick",
                        "onLongClick(Landroid/view/View;)Z");
                longClick(templetEntity, v);
                return true;
            }
        });
        // Both touch listeners record raw coordinates and return false, leaving the event to
        // long-click and link handling.
        llContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View _v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(_v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/TalkLeftItem$4", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                mTouchRawX = event.getRawX();
                mTouchRawY = event.getRawY();
                return false;
            }
        });
        tvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View _v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(_v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/TalkLeftItem$5", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                mTouchRawX = event.getRawX();
                mTouchRawY = event.getRawY();
                return false;
            }
        });
    }

    /**
     * Shows a popup with only a copy listener, anchored to the left at the stored touch point. The
     * copied text is the raw content, so any anchor markup is copied as is rather than the
     * rendered link text.
     */
    private void longClick(final TempletEntity contentEntity, View v) {
        final CopyPopWindow mCopyPop = new CopyPopWindow(
                HelperFactory.getInstance().getTopActivity(), false, true,
                false);
        mCopyPop.setICopyClickListener(new CopyPopWindow.ICopyClickListener() {
            @TargetApi(11)
            @Override
            public void onCopyClicked() {
                ClipboardManager myClipboard;
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
                myClipboard = (ClipboardManager) activity.getSystemService("clipboard");
                ClipData clip = ClipData.newPlainText("text",
                        contentEntity.content);
                myClipboard.setPrimaryClip(clip);
                mCopyPop.dismiss();
            }
        });
        mCopyPop.showPopWindowLeft(v, mTouchRawX, mTouchRawY);
    }

    /**
     * ClickableSpan that opens the URL of the wrapped URLSpan. It holds the activity used to start
     * the viewing intent.
     */
    public static class URLSpanNoUnderline extends ClickableSpan {
        URLSpan urlSpan;

        Activity activity;

        public URLSpanNoUnderline(URLSpan urlSpan, Activity activity) {
            this.urlSpan = urlSpan;
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {

            // Opens the URL with ACTION_VIEW and puts the app's package name in the browser
            // application id extra, as the platform URLSpan does. When no activity handles the
            // URI, a warning is logged instead of the exception propagating.
            Uri uri = Uri.parse(urlSpan.getURL());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("com.android.browser.application_id",
                    activity.getPackageName());
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
        }

    }
}
