/*
 * Renders a received multi-image message in a reusable list row: an optional time, a sender avatar
 * with a click route, the sender name, a text body and attachment groups. getLayoutId supplies the
 * row layout, and onViewCreated injects the annotated fields. onDataBind then fills those fields
 * from a TempletEntity on each bind. Because the row may be reused, each bind hides empty text,
 * clears the avatar listener and empties the attachment container before adding fresh views.
 */
package com.selvotec.android.flow.templet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.TempletSchemeEntity;
import com.selvotec.android.flow.util.AttachmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 左侧多图消息
 */
public class MultiImageLeftItem extends BaseItem {
    /**
     * Fields are package-private so the generated injector in the same package can assign them.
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

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_multi_img_left;
    }

    @Override
    protected void onViewCreated(View view) {
        // onDataBind dereferences these fields, so they stay null until this injection has run.
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onDataBind(Object params, int position) {
        // params must be a TempletEntity, or the cast throws ClassCastException.
        TempletEntity model = (TempletEntity) params;
        if (TextUtils.isEmpty(model.formatTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(model.formatTime);
        }
        final TempletEntity.UserInfo userInfo = model.userInfo;
        // Cleared first so a reused row does not keep the previous message's handler when userInfo
        // is null.
        ivHead.setOnClickListener(null);
        if (userInfo != null) {
            final TempletSchemeEntity scheme = userInfo.scheme;
            // With a URL, the placeholder is the doctor head when scheme.type is "doctor" and the
            // patient photo otherwise, including when scheme is null.
            if (!TextUtils.isEmpty(userInfo.headImage)) {
                if (scheme != null) {
                    if ("doctor".equals(scheme.type) ){
                        HelperFactory.getInstance().getImaghelper().load(httpsToHttp(userInfo.headImage), ivHead, R.drawable.icon_default_doctor_head);
                    }else {
                        HelperFactory.getInstance().getImaghelper().load(httpsToHttp(userInfo.headImage), ivHead, R.drawable.pre_patient_photo);
                    }
                } else {
                    HelperFactory.getInstance().getImaghelper().load(httpsToHttp(userInfo.headImage), ivHead, R.drawable.pre_patient_photo);
                }
            } else {
                // With no URL nothing is loaded, and the resource comes from defaultHead, which
                // takes the scheme even when it is null.
                ivHead.setImageResource(defaultHead(scheme));
            }
            if (TextUtils.isEmpty(userInfo.name)) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(userInfo.name);

            }
            // The click handler is set only when a scheme exists. When the view is rebound without
            // one, the earlier listener has been cleared above.
            if (scheme != null) {
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        // Passes the clicked view to MobileDispatcher.monitorListener before
                        // routing.
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/MultiImageLeftItem$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // Uses the scheme captured when this bind ran, not whatever the row shows
                        // later.
                        router.dispatchClick(scheme.type, scheme.params);
                    }
                });
            }

        }
        //内容
        if (!TextUtils.isEmpty(model.content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(model.content);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // Without this, each rebind of a reused row would add more titles and strips to the ones
        // already there.
        this.llContentContainer.removeAllViews();
        List<TempletEntity.AttachmentItem> attachmentItems = model.attachmentItems;
        // attachmentItems is iterated without a null check, so a null list throws
        // NullPointerException. An empty list leaves the container empty.
        for (TempletEntity.AttachmentItem item : attachmentItems) {
            if (!TextUtils.isEmpty(item.title)) {
                // Inflated with the container as parent but not attached, so it gets the
                // container's layout params. It is added explicitly below.
                TextView tvTitle = (TextView) LayoutInflater.from(activity).inflate(R.layout.newflow_sub_item_service_title,
                        this.llContentContainer, false);
                // Sets 17 dp in code, overriding whatever size the title layout gives.
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                tvTitle.setText(item.title);
                this.llContentContainer.addView(tvTitle);
            }
            List<TempletEntity.Attachment> attachments = item.attachments;
            // A group with a null or empty attachment list adds only its title, if any.
            if (attachments != null && attachments.size() > 0) {
                RecyclerView rvAttachments = (RecyclerView) LayoutInflater.from(activity).inflate(R.layout.newflow_sub_item_service_attachment,
                        this.llContentContainer, false);
                // Each group gets its own horizontal layout manager and adapter on every bind,
                // because a RecyclerView cannot share a layout manager.
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvAttachments.setLayoutManager(layoutManager);
                AttachmentAdapter adapter = new AttachmentAdapter(activity, attachments);
                rvAttachments.setAdapter(adapter);
                this.llContentContainer.addView(rvAttachments);
            }
        }
    }
}
