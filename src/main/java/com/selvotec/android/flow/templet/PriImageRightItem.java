/*
 * Binds a TempletEntity to a row holding a time, an avatar and a sender name. The three views come
 * from ButterKnife in onViewCreated, and onDataBind sets their visibility and content on every
 * bind. With a scheme present in the user info, an avatar tap is reported to MobileDispatcher and
 * then routed through router.dispatchClick using that scheme.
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

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class PriImageRightItem extends BaseItem {

    /**
     * Left package-private because PriImageRightItem$$ViewInjector writes these fields from the
     * same package.
     */
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.iv_head)
    ImageView ivHead;
    @InjectView(R.id.tv_name)
    TextView tvName;

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_pri_image_right;
    }

    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this, view);
    }

    /**
     * The position argument is ignored here. Binding uses only formatTime and userInfo.
     */
    @Override
    protected void onDataBind(Object data, int position) {
        TempletEntity contentEntity = (TempletEntity) data;

        // An empty formatTime hides the time. Both branches set visibility so that a reused view
        // reflects only this entity.
        if (TextUtils.isEmpty(contentEntity.formatTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(contentEntity.formatTime);
        }
        TempletEntity.UserInfo userInfo = contentEntity.userInfo;
        // Cleared before the null check so a missing userInfo also leaves the avatar without a
        // listener.
        ivHead.setOnClickListener(null);
        if (userInfo != null) {
            final TempletSchemeEntity scheme = userInfo.scheme;

            // An empty head image URL skips loading and shows the placeholder.
            if (!TextUtils.isEmpty(userInfo.headImage)) {
                if (scheme != null) {
                    // The placeholder shown during loading is icon_default_doctor_head for a
                    // "doctor" scheme, otherwise pre_patient_photo, including when there is no
                    // scheme.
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
                // defaultHead receives the scheme even when it is null.
                ivHead.setImageResource(defaultHead(scheme));
            }

            if (TextUtils.isEmpty(userInfo.name)) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(userInfo.name);
            }

            // Without a scheme no click listener is set; one from an earlier bind was cleared
            // above.
            if (scheme != null) {
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/PriImageRightItem$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // The scheme is captured as final, so the route reflects the entity bound
                        // at the time the listener was set.
                        router.dispatchClick(scheme.type, scheme.params);
                    }
                });
            }
        }
    }
}
