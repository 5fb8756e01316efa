/*
 * Renders a right-hand chat message in a list row. onViewCreated injects the views, then
 * onDataBind fills the time, head image, name, content, tip and send-state views from a
 * TempletEntity and attaches listeners. Head clicks go to the inherited router, the failure layout
 * goes to showReSendDialog, and long presses open one of two copy popups. The container and
 * content touch listeners store the last raw touch point in mTouchRawX and mTouchRawY, and the
 * popups later use it as their anchor, so a touch must be recorded before the long press fires.
 * Messages holding an anchor tag are rendered as HTML with clickable link spans.
 */
package com.selvotec.android.flow.templet;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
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
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.flow.dialog.CopyPopWindow;
import com.selvotec.android.flow.entity.FlowDetailV2Entity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.TempletSchemeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:右侧文本
 */
public class TalkRightItem extends BaseItem{
    /**
     * Matched against the whole content string, so a message counts as hyperlink text only if it
     * has at least one anchor with a quoted, non-empty href and non-empty link text. The "." also
     * matches line breaks, so a message with newlines matches as well.
     */
    private static final String HYPERLINK_PATTERN = "(?s).*<a\\s+href\\s*=\\s*['\"].+['\"]>.+</a>.*";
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
    @InjectView(R.id.view_progress)
    View viewProgress;
    @InjectView(R.id.ll_fail)
    LinearLayout llFail;
    @InjectView(R.id.container)
    LinearLayout llContainer;

    /**
     * Screen coordinates of the latest touch on the container or content, written by the touch
     * listeners and read when a popup is shown; both are 0 until the first touch arrives.
     */
    private float mTouchRawX;
    private float mTouchRawY;

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_talk_right;
    }

    @Override
    protected void onViewCreated(View view) {
        // Must run before onDataBind, since every annotated field is null until injection fills
        // it.
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onDataBind(Object object,int position) {
        final TempletEntity templetEntity = (TempletEntity)object;
        // A null or empty formatTime hides the time row; otherwise the row is shown with that
        // text.
        if (TextUtils.isEmpty(templetEntity.formatTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(templetEntity.formatTime);
        }

        final TempletEntity.UserInfo userInfo = templetEntity.userInfo;
        // With no user info the head image and name keep whatever a previously bound message
        // left on this recycled view; the head click listener is cleared.
        ivHead.setOnClickListener(null);
        if (userInfo != null) {
            final TempletSchemeEntity scheme = userInfo.scheme;
            // With a head image URL, the placeholder depends on the scheme: a DOCTOR_HEAD type
            // uses the doctor default, while any other type or a missing scheme uses the patient
            // default; the URL first goes through httpsToHttp.
            if (!TextUtils.isEmpty(userInfo.headImage)){
                if (scheme != null) {
                    if (TempletRouter.DOCTOR_HEAD.equals(scheme.type)) {
                        HelperFactory.getInstance().getImaghelper().load(httpsToHttp(userInfo.headImage), ivHead, R.drawable.icon_default_doctor_head);
                    } else {
                        HelperFactory.getInstance().getImaghelper().load(httpsToHttp(userInfo.headImage), ivHead, R.drawable.pre_patient_photo);
                    }
                } else {
                    HelperFactory.getInstance().getImaghelper().load(httpsToHttp(userInfo.headImage), ivHead, R.drawable.pre_patient_photo);
                }
            } else {
                // Without a head image URL the image comes from defaultHead for this scheme, which
                // may be null here.
                ivHead.setImageResource(defaultHead(scheme));
            }
            if(TextUtils.isEmpty(userInfo.name)){
                tvName.setVisibility(View.GONE);
            }else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(userInfo.name);
            }
            // The listener captures this bind's scheme, so a click passes that scheme's type and
            // params to router.dispatchClick.
            if(scheme != null){
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        // Each listener first hands its view (and the event, for touches) to
                        // MobileDispatcher.monitorListener, then runs its own handling.
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/TalkRightItem$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        router.dispatchClick(scheme.type, scheme.params);
                    }
                });
            }
        }

        //本地消息
        if (templetEntity.isLocal) {
            // Local messages show the current doctor's name; only the text changes, so tvName
            // stays hidden if the user-info branch hid it.
            tvName.setText(User.getInstance().getDoctorName());
        }

        //内容
        String content = templetEntity.content;
        // HYPERLINK_PATTERN chooses HTML rendering over plain text; for example 'see <a
        // href="x">here</a>' takes the HTML path, while a bare 'x' stays plain text.
        if (content.matches(HYPERLINK_PATTERN)) {
            // Newlines become <br> because Html.fromHtml collapses raw line breaks into spaces.
            Spanned spanned = Html.fromHtml(templetEntity.content.replaceAll("\n", "<br>"));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
            URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spanned.length(), URLSpan.class);
            // Each URLSpan range also gets a URLSpanNoUnderline with the same start, end and
            // flags, so a click on that range opens the link from the item's activity.
            for (URLSpan urlspan : urlSpans) {
                int start = spannableStringBuilder.getSpanStart(urlspan);
                int end = spannableStringBuilder.getSpanEnd(urlspan);
                int flags = spannableStringBuilder.getSpanFlags(urlspan);
                URLSpanNoUnderline noUnderline = new URLSpanNoUnderline(urlspan, activity);
                spannableStringBuilder.setSpan(noUnderline, start, end, flags);
            }
            tvContent.setText(spannableStringBuilder);
            // Without a link-aware movement method the spans would not receive clicks.
            tvContent.setMovementMethod(LinkMovementClickMethodUpdate.getInstance());
        } else {
            // Plain text path; a movement method set by an earlier HTML bind on this recycled view
            // is left in place.
            tvContent.setText(content);
        }

        //消息状态
        if (TextUtils.isEmpty(templetEntity.tips)) {
            tvTip.setVisibility(View.GONE);
            viewTip.setVisibility(View.GONE);
        } else {
            viewTip.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(templetEntity.tips);
        }

        // State 1 shows the progress view, state 3 shows the failure layout, and states 0 and 2
        // show neither; any other value leaves both as the last bind set them.
        switch (templetEntity.state) {
            case 0:
            case 2:
                viewProgress.setVisibility(View.GONE);
                llFail.setVisibility(View.GONE);
                break;
            case 1:
                viewProgress.setVisibility(View.VISIBLE);
                llFail.setVisibility(View.GONE);
                break;
            case 3:
                viewProgress.setVisibility(View.GONE);
                llFail.setVisibility(View.VISIBLE);
                break;
        }
        //renewmsg
        llFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/TalkRightItem$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                showReSendDialog(templetEntity);
            }
        });

        // The popup opens only when caseInfo.isOwn() is true or no case info is loaded; returning
        // isOwn leaves the press unconsumed otherwise. Failed messages (state 3) and the last item
        // get the popup with delete, and all others get the copy-and-reuse popup; position is the
        // value captured at bind time.
        llContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/TalkRightItem$3", "onLongClick",
                        "onLongClick(Landroid/view/View;)Z");
                FlowDetailV2Entity.CaseInfo caseInfo = TalkRightItem.this.presenter.getCaseInfo();
                boolean isOwn = true;
                if (caseInfo != null) {
                    isOwn = caseInfo.isOwn();
                }
                if (isOwn) {
                    // For example, with 10 items, position 9 gets the delete popup in any state,
                    // while position 4 gets it only in state 3.
                    if (templetEntity.state == 3 || position == TalkRightItem.this.activity.getItemCount() - 1) {
                        longClickWithDel(templetEntity, v);
                    } else {
                        longClick(templetEntity, v);
                    }
                }
                return isOwn;
            }
        });
        // Mirrors the container's long-press rules so that a press on the text behaves the same
        // way.
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/TalkRightItem$4", "onLongClick",
                        "onLongClick(Landroid/view/View;)Z");
                FlowDetailV2Entity.CaseInfo caseInfo = TalkRightItem.this.presenter.getCaseInfo();
                boolean isOwn = true;
                if (caseInfo != null) {
                    isOwn = caseInfo.isOwn();
                }
                if (isOwn) {
                    if (templetEntity.state == 3 || position == TalkRightItem.this.activity.getItemCount() - 1) {
                        longClickWithDel(templetEntity, v);
                    } else {
                        longClick(templetEntity, v);
                    }
                }
                return isOwn;
            }
        });

        // Returning false leaves the event unconsumed, so long-click detection still runs after
        // the coordinates are recorded.
        llContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/TalkRightItem$5", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                mTouchRawX = event.getRawX();
                mTouchRawY = event.getRawY();
                return false;
            }
        });
        // Records coordinates for presses that start on the text, matching the container's
        // listener.
        tvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/TalkRightItem$6", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                mTouchRawX = event.getRawX();
                mTouchRawY = event.getRawY();
                return false;
            }
        });
    }

    /**
     * 带有删除功能的长按弹窗PopWindow
     */
    private void longClickWithDel(final TempletEntity contentEntity, View v) {
        // The popup is built on the top activity and differs from longClick's only in its first
        // flag and the delete listener; it appears at the last recorded touch point.
        final CopyPopWindow mCopyPop = new CopyPopWindow(HelperFactory.getInstance().getTopActivity(), true, true, true);
        mCopyPop.setICopyClickListener(new CopyPopWindow.ICopyClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onCopyClicked() {
                ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The raw content string is copied, so an HTML message puts its markup on the
                // clipboard rather than the rendered text.
                ClipData myClip = ClipData.newPlainText("text", contentEntity.content);
                myClipboard.setPrimaryClip(myClip);
                mCopyPop.dismiss();
            }
        });
        mCopyPop.setIDelClickListener(new CopyPopWindow.IDelClickListener() {
            @Override
            public void onDelClicked() {
                mCopyPop.dismiss();
                // State 3 messages go through deleteMsg, and messages in any other state go
                // through deleteMsgWithServer.
                if(contentEntity.state == 3){
                    activity.deleteMsg(contentEntity);
                }else{
                    activity.deleteMsgWithServer(contentEntity);
                }
            }
        });
        mCopyPop.setIReuseClickListener(new CopyPopWindow.IReuseClickListener() {
            @Override
            public void onReuseClicked() {
                mCopyPop.dismiss();
                // Reuse hands the raw content back to the activity through setReuseContent.
                activity.setReuseContent(contentEntity.content);
            }
        });
        mCopyPop.showPopWindow(v, mTouchRawX,mTouchRawY);
    }

    /**
     * 普通PopWindow，带有复制功能
     */
    private void longClick(final TempletEntity contentEntity, View v) {
        // No delete listener is registered here; only copy and reuse have handlers.
        final CopyPopWindow mCopyPop = new CopyPopWindow(HelperFactory.getInstance().getTopActivity(), false, true, true);
        mCopyPop.setICopyClickListener(new CopyPopWindow.ICopyClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onCopyClicked() {
                ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", contentEntity.content);
                myClipboard.setPrimaryClip(myClip);
                mCopyPop.dismiss();
            }
        });
        mCopyPop.setIReuseClickListener(new CopyPopWindow.IReuseClickListener() {
            @Override
            public void onReuseClicked() {
                mCopyPop.dismiss();
                activity.setReuseContent(contentEntity.content);
            }
        });
        mCopyPop.showPopWindow(v,mTouchRawX,mTouchRawY);
    }

    /**
     * Click span that opens the URL of its wrapped URLSpan with an ACTION_VIEW intent started from
     * the given activity.
     */
    public static class URLSpanNoUnderline extends ClickableSpan {
        URLSpan urlSpan;
        android.app.Activity activity;

        public URLSpanNoUnderline(URLSpan urlspan, android.app.Activity activity) {
            super();
            this.urlSpan = urlspan;
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            Uri uri = Uri.parse(this.urlSpan.getURL());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // EXTRA_APPLICATION_ID tags the intent with this package, so a browser can reuse one
            // window for links from this app.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName());
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException er) {
                Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
            }
        }

        /**
         * Draws with ClickableSpan's default link styling.
         */
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
        }
    }//URLSpanNoUnderline
}
