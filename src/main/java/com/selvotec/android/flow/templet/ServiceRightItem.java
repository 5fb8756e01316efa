/*
 * Renders one service template row. onViewCreated injects the views, then onDataBind fills them
 * from a TempletEntity and wires the click, long-click and touch listeners. The time, sender head
 * and name, header icons and title, and footer button and tip are each shown or hidden per field.
 * The body is rebuilt from inflated title rows, content rows and horizontal attachment lists. The
 * touch listener keeps the last screen coordinates in mTouchRawX and mTouchRawY, and longClick
 * reads them to place a popup that copies the body text to the clipboard.
 */
package com.selvotec.android.flow.templet;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.flow.dialog.CopyPopWindow;
import com.selvotec.android.flow.entity.FlowDetailV2Entity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.TempletSchemeEntity;
import com.selvotec.android.flow.util.AttachmentAdapter;
import com.selvotec.android.posttreatment.flow.OtherDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 小助手
 */

public class ServiceRightItem extends BaseItem {
    @InjectView(R.id.iv_icon)
    ImageView ivIcon;

    @InjectView(R.id.service_icon)
    ImageView ivServiceIcon;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.ll_content_container)
    LinearLayout llContentContainer;

    /**
     * Both the long-click and touch listeners sit on this view, so a long press anywhere on it can
     * open the copy popup.
     */
    @InjectView(R.id.layoutBubble)
    View layoutBubble;
    @InjectView(R.id.iv_head)
    ImageView ivHead;
    @InjectView(R.id.tv_name)
    TextView tvName;

    @InjectView(R.id.tv_detail)
    TextView tvDetail;

    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.view_tip)
    View viewTip;

    @InjectView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_service_right;
    }

    @Override
    protected void onViewCreated(View view) {
        // onDataBind dereferences every injected field without a null check, so this injection has
        // to run before any binding.
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onDataBind(Object object, int position) {
        // The cast is unchecked, so an object of any other type throws ClassCastException here.
        final TempletEntity contentEntity = (TempletEntity) object;

        if (TextUtils.isEmpty(contentEntity.formatTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(contentEntity.formatTime);
        }

        // The listener and clickability are cleared first because a row can be bound again with
        // new data; otherwise a tap would still follow the previous entity's scheme. Setting a
        // listener below makes the view clickable again.
        ivHead.setOnClickListener(null);
        ivHead.setClickable(false);
        final TempletSchemeEntity scheme;
        if (contentEntity.userInfo != null) {
            scheme = contentEntity.userInfo.scheme;
            if (!TextUtils.isEmpty(contentEntity.userInfo.headImage)) {
                if (scheme != null) {
                    // Only the placeholder depends on the scheme. A type of "doctor" uses the
                    // doctor head, while any other type or a missing scheme uses the patient
                    // photo; for example, a scheme of type "patient" loads with pre_patient_photo.
                    if ("doctor".equals(scheme.type)) {
                        HelperFactory.getInstance().getImaghelper().load(httpsToHttp(contentEntity.userInfo.headImage), ivHead, R.drawable.icon_default_doctor_head);
                    } else {
                        HelperFactory.getInstance().getImaghelper().load(httpsToHttp(contentEntity.userInfo.headImage), ivHead, R.drawable.pre_patient_photo);
                    }
                } else {
                    HelperFactory.getInstance().getImaghelper().load(httpsToHttp(contentEntity.userInfo.headImage), ivHead, R.drawable.pre_patient_photo);
                }
            } else {
                // With no image URL, the drawable comes from the inherited defaultHead, which can
                // receive a null scheme here.
                ivHead.setImageResource(defaultHead(scheme));
            }
            if (TextUtils.isEmpty(contentEntity.userInfo.name)) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(contentEntity.userInfo.name);
            }

            if (scheme != null) {
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        // Each listener first hands its arguments to
                        // MobileDispatcher.monitorListener, together with the listener's class
                        // path and method signature, and only then does its own work.
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/ServiceRightItem$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        router.dispatchClick(scheme.type, scheme.params);
                    }
                });
            }
        }

        if (contentEntity.header != null) {
            if (!TextUtils.isEmpty(contentEntity.header.iconUrl)) {
                ivIcon.setVisibility(View.VISIBLE);
                HelperFactory.getInstance().getImaghelper().load(httpsToHttp(contentEntity.header.iconUrl), ivIcon, R.drawable.shape_white);
            } else {
                ivIcon.setVisibility(View.GONE);
            }

            tvTitle.setText(contentEntity.header.title);

            if (!TextUtils.isEmpty(contentEntity.header.businessIcon)) {
                ivServiceIcon.setVisibility(View.VISIBLE);
                HelperFactory.getInstance().getImaghelper().load(httpsToHttp(contentEntity.header.businessIcon), ivServiceIcon, R.drawable.shape_white);
            } else {
                ivServiceIcon.setVisibility(View.GONE);
            }
        }

        // The container is emptied before rebuilding so that views from the previous binding do
        // not pile up. Without this, binding twice a body with two contents would show four
        // content rows.
        llContentContainer.removeAllViews();

        if (contentEntity.body != null && contentEntity.body.size() > 0) {
            // Each body adds, in order, an optional title row, one row per content string (empty
            // strings included) and one horizontal attachment list. A body whose title, contents
            // and attachments are all empty adds nothing.
            for (TempletEntity.Body body : contentEntity.body) {
                if (!TextUtils.isEmpty(body.title)) {
                    // This local tvTitle shadows the header field of the same name. Inflating with
                    // attachToRoot false lets the parent's layout params apply, while the view is
                    // added explicitly.
                    TextView tvTitle = (TextView) LayoutInflater.from(activity).inflate(R.layout.new_flow_sub_item_service_title_right, llContentContainer, false);
                    tvTitle.setText(body.title);
                    llContentContainer.addView(tvTitle);
                }
                if (body.contentList != null && body.contentList.size() > 0) {
                    for (String content : body.contentList) {
                        TextView tvContent = (TextView) LayoutInflater.from(activity).inflate(R.layout.newflow_sub_item_service_content_right, llContentContainer, false);
                        tvContent.setText(content);
                        llContentContainer.addView(tvContent);
                    }
                }
                if (body.attachments != null && body.attachments.size() > 0) {
                    RecyclerView rvContent = (RecyclerView) LayoutInflater.from(activity).inflate(R.layout.newflow_sub_item_service_attachment_right, llContentContainer, false);
                    // Each attachment list gets its own horizontal LinearLayoutManager and
                    // AttachmentAdapter, since a layout manager can serve only one RecyclerView.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvContent.setLayoutManager(linearLayoutManager);
                    rvContent.setAdapter(new AttachmentAdapter(activity, body.attachments));
                    llContentContainer.addView(rvContent);
                }
            }
        }

        if (contentEntity.footer != null) {
            if (contentEntity.footer.button != null) {
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(contentEntity.footer.button.text);
                // The old listener is cleared before a new one may be set, so a button without a
                // scheme still shows its text but does nothing on tap.
                tvDetail.setOnClickListener(null);
                if (contentEntity.footer.button.scheme != null) {
                    final TempletEntity.ButtonContent button = contentEntity.footer.button;
                    tvDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/ServiceRightItem$2",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            // Case info is read at click time, not at bind time. The button's
                            // scheme is followed when there is no case info, when isOwn() is true,
                            // or when itemType is not "History". Only a History item whose case is
                            // not own opens OtherDetailActivity for oldFlowId, with the current
                            // user's space id as a string.
                            FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();
                            if (caseInfo == null || caseInfo.isOwn() || !"History".equals(contentEntity.itemType)) {
                                router.dispatchClick(button.scheme.type, button.scheme.params);
                            } else {
                                OtherDetailActivity.startActivity(activity, "flow", caseInfo.oldFlowId, caseInfo.patientId, caseInfo.patientName, "", Str.toString(User.getInstance().getSpaceId()));
                            }
                        }
                    });
                }
            } else {
                tvDetail.setVisibility(View.GONE);
            }

            // The tip text and viewTip are toggled together, so neither shows without the other.
            if (TextUtils.isEmpty(contentEntity.footer.tips)) {
                tvTip.setVisibility(View.GONE);
                viewTip.setVisibility(View.GONE);
            } else {
                viewTip.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(contentEntity.footer.tips);
            }
        } else {
            // With no footer, the detail button, tip and tip view are all hidden.
            tvDetail.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
            viewTip.setVisibility(View.GONE);
        }

        layoutBubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/ServiceRightItem$3",
                        "onLongClick", "onLongClick(Landroid/view/View;)Z");
                // Returns true, consuming the long press, only when the popup is shown. When case
                // info exists and isOwn() is false, it returns false and the press is left to
                // other handlers.
                FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();
                if (caseInfo == null || caseInfo.isOwn()) {
                    longClick(contentEntity, v);
                    return true;
                }
                return false;
            }
        });

        layoutBubble.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/ServiceRightItem$4", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                // Every touch event overwrites the stored coordinates, so the popup uses the
                // latest position reported before the long press fired.
                mTouchRawX = event.getRawX();//相对屏幕的x
                mTouchRawY = event.getRawY();// 相对屏幕的y
                // Returning false leaves the event unconsumed, so long-click detection on the same
                // view still runs.
                return false;
            }
        });
    }

    /**
     * Screen coordinates of the latest touch on layoutBubble, shared by the touch listener and
     * longClick; both stay 0 until the first touch.
     */
    private float mTouchRawX;
    private float mTouchRawY;

    /**
     * 长按弹框
     */
    private void longClick(final TempletEntity contentEntity, View v) {
        final CopyPopWindow mCopyPop = new CopyPopWindow(HelperFactory.getInstance().getTopActivity(), false, true, false);// 这个popwindow只实现复制功能
        mCopyPop.setICopyClickListener(new CopyPopWindow.ICopyClickListener() {
            @TargetApi(11)
            @Override
            public void onCopyClicked() {
                // 获取系统剪贴板
                ClipboardManager myClipboard = (ClipboardManager)
                        activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only body titles and non-empty content strings are copied, each followed by a
                // newline; attachments, header and footer are left out. For example, a body titled
                // "A" with contents "x" and "" gives "A\nx\n", and an entity with no body puts an
                // empty clip on the clipboard.
                StringBuilder text = new StringBuilder();
                if (contentEntity.body != null && contentEntity.body.size() > 0) {
                    for (TempletEntity.Body body : contentEntity.body) {
                        if (!TextUtils.isEmpty(body.title)) {
                            text.append(body.title + "\n");
                        }
                        if (body.contentList != null && !body.contentList.isEmpty()) {
                            for (String content : body.contentList) {
                                if (!TextUtils.isEmpty(content)) {
                                    text.append(content + "\n");
                                }
                            }
                        }
                    }
                }

                ClipData clip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(clip);
                mCopyPop.dismiss();
            }
        });
        // The popup is anchored at v and at the touch coordinates recorded by the touch listener.
        mCopyPop.showPopWindow(v, mTouchRawX, mTouchRawY);
    }
}
