/*
 * Binds one TempletEntity to a service card row and wires its clicks. onDataBind fills the views
 * from top to bottom: the time, then the avatar and name from userInfo, the header icons and
 * title, the body sections inflated into llContentContainer, and the footer button and tips.
 * Clicks on the avatar and on the footer button pass a scheme's type and params to
 * router.dispatchClick. The bubble's touch listener stores the last raw touch point, and its
 * long-click listener reads that point through longClick to place the copy popup.
 */
package com.selvotec.android.flow.templet;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.flow.dialog.CopyPopWindow;
import com.selvotec.android.flow.entity.FlowDetailV2Entity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.TempletSchemeEntity;
import com.selvotec.android.flow.util.AttachmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceLeftItem extends BaseItem {

    @InjectView(R.id.layoutBubble)
    View layoutBubble;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.iv_head)
    ImageView ivHead;
    @InjectView(R.id.iv_icon)
    ImageView ivIcon;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_detail)
    TextView tvDetail;
    @InjectView(R.id.view_tip)
    View viewTip;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.service_icon)
    ImageView ivServiceIcon;
    @InjectView(R.id.ll_content_container)
    LinearLayout llContentContainer;
    /**
     * Screen coordinates of the latest touch on layoutBubble, written by onTouch and read by
     * longClick to anchor the popup; both stay 0 until the first touch arrives.
     */
    private float mTouchRawX;
    private float mTouchRawY;

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_service_left;
    }

    @Override
    protected void onViewCreated(View v) {
        // Sets every @InjectView field, so this has to run before onDataBind; any field read
        // before that is null.
        ButterKnife.inject(this, v);
    }

    @Override
    protected void onDataBind(Object item, int pos) {

        // The row only takes TempletEntity data, so any other item type fails here with a
        // ClassCastException.
        final TempletEntity contentEntity = (TempletEntity) item;
        if (TextUtils.isEmpty(contentEntity.formatTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            // 设置时间
            tvTime.setText(contentEntity.formatTime);
        }

        // With a null userInfo, this bind leaves the avatar image and the name untouched; only the
        // listener clear on the next line applies.
        final TempletEntity.UserInfo userInfo = contentEntity.userInfo;
        ivHead.setOnClickListener(null);
        if (userInfo != null) {
            final TempletSchemeEntity scheme = userInfo.scheme;
            if (!TextUtils.isEmpty(userInfo.headImage)) {
                // Picks the placeholder from the scheme: type "doctor" gives
                // icon_default_doctor_head, and any other type or a null scheme gives
                // pre_patient_photo.
                if (scheme != null) {
                    if ("doctor".equals(scheme.type)) {
                        HelperFactory.getInstance().getImaghelper().load(httpsToHttp(userInfo.headImage), ivHead, R.drawable.icon_default_doctor_head);
                    } else {
                        HelperFactory.getInstance().getImaghelper().load(httpsToHttp(userInfo.headImage), ivHead, R.drawable.pre_patient_photo);
                    }

                } else {
                    HelperFactory.getInstance().getImaghelper().load(httpsToHttp(userInfo.headImage), ivHead, R.drawable.pre_patient_photo);
                }
            } else {
                // With no image URL, no load is made and the resource id returned by defaultHead
                // for this scheme is set at once.
                ivHead.setImageResource(defaultHead(scheme));
            }
            if (TextUtils.isEmpty(userInfo.name)) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(userInfo.name);
            }

            // The old listener was cleared above, so with a null scheme a recycled row keeps no
            // click target of an earlier entity.
            if (scheme != null) {
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        // Reports the click to MobileDispatcher with the listener's class path and
                        // method descriptor before routing it, and every listener in this class
                        // does the same.
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/ServiceLeftItem$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        router.dispatchClick(scheme.type, scheme.params);
                    }
                });
            }
        }

        // With a null header, the icon, title and business icon views keep the state set by the
        // previous bind.
        final TempletEntity.Header header = contentEntity.header;
        if (header != null) {
            if (!TextUtils.isEmpty(header.iconUrl)) {
                ivIcon.setVisibility(View.VISIBLE);
                HelperFactory.getInstance().getImaghelper().load(httpsToHttp(header.iconUrl), ivIcon, R.drawable.shape_white);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            // A null title shows as empty text, because TextView.setText treats a null
            // CharSequence as an empty one.
            tvTitle.setText(header.title);
            if (!TextUtils.isEmpty(header.businessIcon)) {
                ivServiceIcon.setVisibility(View.VISIBLE);
                HelperFactory.getInstance().getImaghelper().load(httpsToHttp(header.businessIcon), ivServiceIcon, R.drawable.shape_white);
            } else {
                ivServiceIcon.setVisibility(View.GONE);
            }
        }

        // The container belongs to a reused row, so its children are cleared first; without this,
        // every bind would add another copy of the body views.
        llContentContainer.removeAllViews();
        List<TempletEntity.Body> body = contentEntity.body;
        if (body != null && body.size() > 0) {
            // Each body item adds its title view, then one TextView per content string, then one
            // horizontal attachment list. For example, items {title "A", contents ["x","y"]} and
            // {attachments [p]} give four children in the order A, x, y, list.
            for (final TempletEntity.Body bodyItem : body) {
                if (!TextUtils.isEmpty(bodyItem.title)) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    // Inflated with attachToRoot false so the child takes its layout params from
                    // llContentContainer, and then added explicitly below.
                    TextView tvTitle = (TextView) inflater.inflate(R.layout.newflow_sub_item_service_title, llContentContainer, false);
                    tvTitle.setText(bodyItem.title);
                    llContentContainer.addView(tvTitle);
                }
                if (bodyItem.contentList != null && bodyItem.contentList.size() > 0) {
                    // Empty content strings still get a view here, while the copy text in
                    // longClick skips them.
                    for (String contentItem : bodyItem.contentList) {
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        TextView tvContent = (TextView) inflater.inflate(R.layout.newflow_sub_item_service_content, llContentContainer, false);
                        tvContent.setText(contentItem);
                        llContentContainer.addView(tvContent);
                    }
                }
                if (bodyItem.attachments != null && bodyItem.attachments.size() > 0) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    RecyclerView rcvContent = (RecyclerView) inflater.inflate(R.layout.newflow_sub_item_service_attachment, llContentContainer, false);
                    // Each attachment RecyclerView gets its own LinearLayoutManager, because one
                    // manager can't be shared between RecyclerViews.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rcvContent.setLayoutManager(layoutManager);
                    AttachmentAdapter adapter = new AttachmentAdapter(activity, bodyItem.attachments);
                    rcvContent.setAdapter(adapter);
                    llContentContainer.addView(rcvContent);
                }
            }
        }

        // A null footer hides the button, the tip text and viewTip all together, as the else
        // branch shows.
        TempletEntity.Footer footer = contentEntity.footer;
        if (footer != null) {
            final TempletEntity.ButtonContent button = footer.button;
            if (button != null) {
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(button.text);
                // As with the head image, a button without a scheme has any listener set by an
                // earlier bind of this row cleared.
                tvDetail.setOnClickListener(null);
                if (button.scheme != null) {
                    tvDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/ServiceLeftItem$2",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            // Reads button.scheme when clicked, not at bind time; this field is
                            // not final, so the dispatch uses its value at click time.
                            router.dispatchClick(button.scheme.type, button.scheme.params);
                        }
                    });
                }
            } else {
                tvDetail.setVisibility(View.GONE);
            }
            // tvTip and viewTip are always shown or hidden together, and the tip's text is only
            // set when it is not empty.
            if (TextUtils.isEmpty(footer.tips)) {
                tvTip.setVisibility(View.GONE);
                viewTip.setVisibility(View.GONE);
            } else {
                viewTip.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(footer.tips);
            }
        } else {
            tvDetail.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
            viewTip.setVisibility(View.GONE);
        }

        // 长按事件
        layoutBubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/ServiceLeftItem$3",
                        "onLongClick", "onLongClick(Landroid/view/View;)Z");
                FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();
                // Returning false leaves the long press unconsumed and shows no menu when the case
                // is not the user's own; a null caseInfo still allows the menu.
                if (caseInfo != null && !caseInfo.isOwn()) {
                    return false;
                }
                longClick(contentEntity, v);

                return true;
            }
        });
        // Returns false so the touch is not consumed and long-press detection still runs; its only
        // job is to record the raw position.
        layoutBubble.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/ServiceLeftItem$4", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                mTouchRawX = event.getRawX();
                mTouchRawY = event.getRawY();
                return false;
            }
        });
    }

    /**
     * 长按弹出复制菜单
     */
    private void longClick(final TempletEntity contentEntity, View view) {
        // Attached to the activity that HelperFactory reports as on top, rather than to the
        // activity field used for the clipboard.
        final CopyPopWindow mCopyPop = new CopyPopWindow(HelperFactory.getInstance().getTopActivity(), false, true, false);

        mCopyPop.setICopyClickListener(new CopyPopWindow.ICopyClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onCopyClicked() {
                android.content.ClipboardManager myClipboard = (android.content.ClipboardManager) activity.getSystemService(activity
                        .CLIPBOARD_SERVICE);
                // Builds the copied text from body titles and non-empty content strings, each
                // followed by "\n". For example, title "A" with contents ["x", ""] gives "A\nx\n",
                // trailing newline included; header, footer and attachments are never copied.
                StringBuilder content = new StringBuilder();
                ArrayList<TempletEntity.Body> body = contentEntity.body;
                if (body != null && body.size() > 0) {
                    for (final TempletEntity.Body bodyItem : body) {
                        if (!TextUtils.isEmpty(bodyItem.title)) {
                            content.append(bodyItem.title).append("\n");
                        }
                        if (bodyItem.contentList != null && !bodyItem.contentList.isEmpty()) {
                            for (String contentItem : bodyItem.contentList) {
                                if (!TextUtils.isEmpty(contentItem)) {
                                    content.append(contentItem).append("\n");
                                }
                            }
                        }
                    }
                }
                // The StringBuilder is passed as the CharSequence of the clip, under the label
                // "text".
                ClipData text = ClipData.newPlainText("text", content);
                myClipboard.setPrimaryClip(text);
                // The popup is closed only after the clip is set, so a tap on copy both copies the
                // text and closes the menu.
                mCopyPop.dismiss();
            }
        });
        // Shown at the last recorded touch point, which comes from the touch that began this long
        // press because onTouch returns false and runs first.
        mCopyPop.showPopWindow(view, mTouchRawX, mTouchRawY);
    }
}
