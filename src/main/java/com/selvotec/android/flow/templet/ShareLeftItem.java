/*
 * Renders one share template row. onViewCreated injects the views, then onDataBind fills the time,
 * sender head and name, title, content and tip from a TempletEntity. Tapping the head follows the
 * sender's scheme through the inherited router, while tapping the content passes the entity's own
 * scheme to WebPageRouter.go with the inherited activity.
 */
package com.selvotec.android.flow.templet;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.TempletSchemeEntity;
import com.selvotec.libs.webview.WebPageRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享模版（左侧）
 */

public class ShareLeftItem extends BaseItem {

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.tv_content)
    TextView tvContent;

    @InjectView(R.id.iv_head)
    ImageView ivHead;
    @InjectView(R.id.tv_name)
    TextView tvName;

    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.view_tip)
    View viewTip;

    @InjectView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_share_left;
    }

    @Override
    protected void onViewCreated(View view) {
        // onDataBind uses every injected field without a null check, so this has to run first.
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

        final TempletSchemeEntity scheme;
        // The old listener is cleared first so that a rebinding without a scheme does not keep the
        // previous entity's tap target.
        ivHead.setOnClickListener(null);
        if (contentEntity.userInfo != null) {
            scheme = contentEntity.userInfo.scheme;
            if (!TextUtils.isEmpty(contentEntity.userInfo.headImage)) {
                // A "doctor" scheme type loads with the doctor head placeholder; any other type or
                // a missing scheme uses the patient photo.
                if (scheme != null) {
                    if ("doctor".equals(scheme.type)) {
                        HelperFactory.getInstance().getImaghelper().load(httpsToHttp(contentEntity.userInfo.headImage), ivHead, R.drawable.icon_default_doctor_head);
                    } else {
                        HelperFactory.getInstance().getImaghelper().load(httpsToHttp(contentEntity.userInfo.headImage), ivHead, R.drawable.pre_patient_photo);
                    }
                } else {
                    HelperFactory.getInstance().getImaghelper().load(httpsToHttp(contentEntity.userInfo.headImage), ivHead, R.drawable.pre_patient_photo);
                }
            } else {
                // With no image URL, the inherited defaultHead picks the drawable and may receive
                // a null scheme here.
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
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/ShareLeftItem$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // The scheme is captured as final at bind time, so the tap routes the type
                        // and params this row was bound with.
                        router.dispatchClick(scheme.type, scheme.params);
                    }
                });
            }
        }

        // Title and content are set even when null or empty. The content listener is replaced on
        // every bind.
        tvTitle.setText(contentEntity.title);
        tvContent.setText(contentEntity.content);
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/ShareLeftItem$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Routes with the entity-level scheme, not userInfo.scheme.
                WebPageRouter.go(activity, contentEntity.scheme);
            }
        });

        // The tip text and viewTip are shown or hidden together.
        if (TextUtils.isEmpty(contentEntity.tips)) {
            viewTip.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
        } else {
            viewTip.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(contentEntity.tips);
        }

    }
}
