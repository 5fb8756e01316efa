/*
 * Binds a TempletEntity to a message row: time, avatar, sender name, then either one horizontal
 * strip of local image paths or a series of titled attachment strips, plus a progress/failure area
 * driven by the entity's state. onViewCreated fills the view fields through ButterKnife.
 * onDataBind then runs for every bind, clears and rebuilds llContentContainer, and sets every
 * listener again. Touch callbacks from the row container and from the attachment adapters write
 * the shared touchRawX/touchRawY, which longClickOnlyDel reads to place its delete popup. Deletion
 * is offered only for state 3 or the last list position, and for the container also only when the
 * case info is absent or owned.
 */
package com.selvotec.android.flow.templet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.flow.dialog.CopyPopWindow;
import com.selvotec.android.flow.entity.FlowDetailV2Entity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.TempletSchemeEntity;
import com.selvotec.android.flow.util.AttachmentAdapter;
import com.selvotec.android.flow.util.LocalImgAttachmentAdapter;
import com.selvotec.android.flow.util.LongClickListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class MultiImageRightItem extends BaseItem {

    /**
     * Last raw screen coordinates reported by any touch callback of this item. They start at 0 and
     * are read by longClickOnlyDel to position the popup.
     */
    private float touchRawX = 0;
    private float touchRawY = 0;

    /**
     * View fields are package-private because MultiImageRightItem$$ViewInjector, in the same
     * package, assigns them directly.
     */
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.iv_head)
    ImageView ivHead;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_content)
    TextView tvContent;
    @InjectView(R.id.ll_content_container)
    LinearLayout llContentContainer;

    @InjectView(R.id.container)
    LinearLayout llContainer;

    /**
     * viewProgress, tvProgress and llFail are shown or hidden by the state switch at the end of
     * onDataBind.
     */
    @InjectView(R.id.view_progress)
    View viewProgress;
    @InjectView(R.id.tv_progress)
    TextView tvProgress;
    @InjectView(R.id.ll_fail)
    LinearLayout llFail;
    /**
     * viewLocal is visible only for entities with isLocal set.
     */
    @InjectView(R.id.view_local)
    View viewLocal;

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_multi_img_right;
    }

    /**
     * Must run before onDataBind, because every view field stays null until inject fills it.
     */
    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onDataBind(Object data, final int position) {
        // The cast assumes only TempletEntity instances are bound here; any other type throws
        // ClassCastException.
        final TempletEntity contentEntity = (TempletEntity) data;

        // Visibility is set on both branches so that a view reused from an earlier bind does not
        // keep a stale state.
        if (TextUtils.isEmpty(contentEntity.formatTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(contentEntity.formatTime);
        }

        TempletEntity.UserInfo userInfo = contentEntity.userInfo;
        // Cleared first so that a listener from an earlier bind does not survive when userInfo is
        // null.
        ivHead.setOnClickListener(null);
        if (userInfo != null) {
            final TempletSchemeEntity scheme = userInfo.scheme;
            // With no head image URL the placeholder is shown.
            if (!TextUtils.isEmpty(userInfo.headImage)) {
                if (scheme != null) {
                    // The placeholder depends on the scheme: type "doctor" uses
                    // icon_default_doctor_head, and any other type or a missing scheme uses
                    // pre_patient_photo. The URL always passes through httpsToHttp first.
                    if ("doctor".equals(scheme.type)) {
                        HelperFactory.getInstance().getImaghelper().load(httpsToHttp(userInfo.headImage), ivHead, R.drawable
                                .icon_default_doctor_head);
                    } else {
                        HelperFactory.getInstance().getImaghelper().load(httpsToHttp(userInfo.headImage), ivHead, R.drawable
                                .pre_patient_photo);
                    }
                } else {
                    HelperFactory.getInstance().getImaghelper().load(httpsToHttp(userInfo.headImage), ivHead, R.drawable
                            .pre_patient_photo);
                }
            } else {
                // scheme may be null here and is passed to defaultHead as is.
                ivHead.setImageResource(defaultHead(scheme));
            }
            if (TextUtils.isEmpty(userInfo.name)) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(userInfo.name);
            }
            // The click listener is only set when a scheme exists; a recycled row without one has
            // its old listener cleared above.
            if (scheme != null) {
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/MultiImageRightItem$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // scheme is captured as final at bind time, so the click routes with the
                        // type and params of the entity bound when the listener was set.
                        router.dispatchClick(scheme.type, scheme.params);
                    }
                });
            }
        }

        //如果是本地图片
        if (contentEntity.isLocal) {
            // For local entities the current user's doctor name replaces the text. tvName's
            // visibility is not touched, so it stays hidden if userInfo gave no name.
            tvName.setText(User.getInstance().getDoctorName());
        }

        if (contentEntity.isLocal) {
            viewLocal.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
            // Clearing before adding keeps repeated binds from stacking strips in the same
            // container.
            llContentContainer.removeAllViews();
            List<String> imgPaths = new ArrayList<>();
            // Collects the imagePath of each UploadEntity in order. The strip shows plain paths
            // through LocalImgAttachmentAdapter rather than Attachment objects.
            for (TempletEntity.UploadEntity uploadEntity : contentEntity.imagePath) {
                imgPaths.add(uploadEntity.imagePath);
            }
            if (imgPaths != null && imgPaths.size() > 0) {
                // Inflated against llContentContainer with attachToRoot false, so it takes that
                // parent's layout params while addView below does the attaching.
                RecyclerView attachmentView = (RecyclerView) LayoutInflater.from(activity).inflate(R.layout
                                .newflow_sub_item_service_attachment_right,
                        llContentContainer, false);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                attachmentView.setLayoutManager(linearLayoutManager);
                LocalImgAttachmentAdapter attachmentAdapter = new
                        LocalImgAttachmentAdapter(activity, imgPaths);
                attachmentAdapter.setLongClickListener(new LongClickListener() {
                    @Override
                    public void onLongClickListener(View v) {
                        // Deletion is allowed for a failed message (state 3) or the last row. For
                        // example, with 5 items only position 4 qualifies unless the state is 3.
                        if (contentEntity.state == 3 || position == activity.getItemCount() - 1) {
                            longClickOnlyDel(contentEntity, v);
                        }
                    }

                    @Override
                    public void onTouch(float x, float y) {
                        touchRawX = x;
                        touchRawY = y;
                    }
                });
                attachmentView.setAdapter(attachmentAdapter);
                llContentContainer.addView(attachmentView);
            }
        } else {
            viewLocal.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(contentEntity.content)) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(contentEntity.content);
            } else {
                tvContent.setVisibility(View.GONE);
            }
            // Cleared for the same reason as in the local branch: each bind rebuilds the container
            // from scratch.
            llContentContainer.removeAllViews();
            List<TempletEntity.AttachmentItem> attachmentItems = contentEntity.attachmentItems;
            // Each AttachmentItem adds, in order, a 17dip title when its title is non-empty and
            // then a horizontal strip when it has attachments. For example, an item with a title
            // and 3 attachments yields a title and a strip, while an untitled item with none adds
            // nothing.
            for (TempletEntity.AttachmentItem attachmentItem : attachmentItems) {
                if (!TextUtils.isEmpty(attachmentItem.title)) {
                    TextView subTitle = (TextView) LayoutInflater.from(activity).inflate(R.layout.new_flow_sub_item_service_title_right,
                            llContentContainer, false);
                    subTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    subTitle.setText(attachmentItem.title);
                    llContentContainer.addView(subTitle);
                }
                List<TempletEntity.Attachment> attachments = attachmentItem.attachments;
                if (attachments != null && attachments.size() > 0) {
                    RecyclerView attachmentView = (RecyclerView) LayoutInflater.from(activity).inflate(R.layout
                            .newflow_sub_item_service_attachment_right, llContentContainer, false);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    attachmentView.setLayoutManager(linearLayoutManager);
                    AttachmentAdapter attachmentAdapter = new AttachmentAdapter(activity, attachments);
                    attachmentAdapter.setLongClickListener(new LongClickListener() {
                        @Override
                        public void onLongClickListener(View v) {
                            // Same rule as for the local strip. Unlike the container's long press,
                            // this path does not check the case info.
                            if (contentEntity.state == 3 || position == activity.getItemCount() - 1) {
                                longClickOnlyDel(contentEntity, v);
                            }
                        }

                        @Override
                        public void onTouch(float x, float y) {
                            touchRawX = x;
                            touchRawY = y;
                        }
                    });
                    attachmentView.setAdapter(attachmentAdapter);
                    llContentContainer.addView(attachmentView);
                }
            }
        }

        // States 0 and 2 hide the whole status area. State 1 shows progress text built from
        // percent, so 40 becomes "40%". State 3 shows only the failure area. Any other value
        // leaves the visibilities from the previous bind unchanged.
        switch (contentEntity.state) {
            case 0:
            case 2:
                viewProgress.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                llFail.setVisibility(View.GONE);
                break;
            case 1:
                viewProgress.setVisibility(View.VISIBLE);
                tvProgress.setVisibility(View.VISIBLE);
                llFail.setVisibility(View.GONE);
                tvProgress.setText(contentEntity.percent + "%");
                break;
            case 3:
                viewProgress.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                llFail.setVisibility(View.VISIBLE);
                break;
        }

        // Set on every bind, but it can only be tapped in state 3, the only state in which llFail
        // is made visible.
        llFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/MultiImageRightItem$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                showReSendDialog(contentEntity);
            }
        });

        // Returns true only when the popup is shown, so the long press is consumed. In all other
        // cases it returns false and the press falls through.
        llContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/MultiImageRightItem$5",
                        "onLongClick", "onLongClick(Landroid/view/View;)Z");
                //非发送失败且非最后一条时不能删除
                if ((contentEntity.state == 3 || position == activity.getItemCount() - 1)) {
                    FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();
                    // A null case info counts as allowed, just like an owned one.
                    if (caseInfo == null || caseInfo.isOwn()) {
                        longClickOnlyDel(contentEntity, v);
                        return true;
                    }
                }
                return false;
            }
        });
        // Returns false so the event continues to the view's own handling and a long click can
        // still fire. The coordinates are recorded before that happens.
        llContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/MultiImageRightItem$6",
                        "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                touchRawX = event.getRawX();
                touchRawY = event.getRawY();
                return false;
            }
        });
    }

    /**
     * Shows a delete-only popup on the top activity. On delete it dismisses the popup, then sends
     * state 3 messages to activity.deleteMsg and all others to activity.deleteMsgWithServer.
     */
    private void longClickOnlyDel(final TempletEntity contentEntity, View v) {
        final CopyPopWindow mCopyPop = new CopyPopWindow(HelperFactory.getInstance().getTopActivity(), true, false, false);
        mCopyPop.setIDelClickListener(new CopyPopWindow.IDelClickListener() {
            @Override
            public void onDelClicked() {
                mCopyPop.dismiss();
                if (contentEntity.state == 3) {
                    activity.deleteMsg(contentEntity);
                } else {
                    activity.deleteMsgWithServer(contentEntity);
                }
            }
        });
        // Uses the last recorded touch. If no touch has been recorded yet, the coordinates are
        // still 0, 0.
        mCopyPop.showPopWindow(v, touchRawX, touchRawY);
    }
}
