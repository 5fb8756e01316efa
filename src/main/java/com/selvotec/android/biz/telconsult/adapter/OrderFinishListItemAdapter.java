/*
 * Shows one TelOrderListEntity.Treat as a row in a list of finished telephone orders.
 * getItemLayout names the row layout, init binds the annotated fields to views in that layout, and
 * bindData copies the treat's values into them. The activity given to the constructor is kept for
 * string and color lookups and for starting WriteSuggestActivity. init must run before bindData,
 * because the view fields stay null until injection.
 */
package com.selvotec.android.biz.telconsult.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.telconsult.WriteSuggestActivity;
import com.selvotec.android.biz.telconsult.entity.TelOrderListEntity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class OrderFinishListItemAdapter extends AbsAdapterItem<TelOrderListEntity.Treat> {
    @InjectView(R.id.tv_detail)
    TextView tvDetail;
    @InjectView(R.id.tv_red_point)
    TextView tvRedPoint;
    @InjectView(R.id.tv_patient_name)
    TextView tvPatientName;
    @InjectView(R.id.iv_yizhen_tag)
    ImageView ivYiZhenTag;
    @InjectView(R.id.iv_recipe_tag)
    ImageView ivRecipeTag;
    @InjectView(R.id.iv_see_ray_tag)
    ImageView ivSeeRayTag;
    @InjectView(R.id.iv_vip_tel_tag)
    ImageView ivVipTelTag;
    @InjectView(R.id.tv_sex)
    TextView tvSex;
    @InjectView(R.id.tv_age)
    TextView tvAge;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_phone_time)
    TextView tvPhoneTime;
    @InjectView(R.id.tv_disease)
    TextView tvDisease;
    @InjectView(R.id.tv_time_state)
    TextView tvTimeState;
    @InjectView(R.id.tv_Confirm)
    TextView tvConfirm;

    /**
     * Holds the activity from the constructor. bindData uses it to format strings, read colors and
     * start WriteSuggestActivity from the click handler.
     */
    Activity mActivity;

    public OrderFinishListItemAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    @Override
    public int getItemLayout() {
        // This layout must contain all fourteen injected ids, or init fails when it looks up a
        // required view.
        return R.layout.biz_item_order_finish_list;
    }

    @Override
    public void init(View contentView) {
        // Fills every @InjectView field from contentView, going through the generated injector.
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(final TelOrderListEntity.Treat treat) {
        // A null treat returns without touching the views, so they keep whatever they showed
        // before.
        if (treat != null) {
            //姓名
            if (!TextUtils.isEmpty(treat.patientName) && treat.patientName.length() > 4) {
                // Names longer than four characters are cut to four before formatting. A
                // six-character name, for example, keeps its first four characters and passes them
                // into format_ellipsis. A name of four characters or fewer is shown unchanged.
                String patientName = treat.patientName.substring(0, 4);
                tvPatientName.setText(mActivity.getString(R.string.format_ellipsis, patientName));
            } else if (!TextUtils.isEmpty(treat.patientName)) {
                tvPatientName.setText(treat.patientName);
            } else {
                // Empty or null values clear the text rather than skipping it, so no earlier value
                // stays visible. The same pattern repeats for every text field below.
                tvPatientName.setText("");
            }
            //性别
            if (!TextUtils.isEmpty(treat.sex)) {
                tvSex.setText(treat.sex);
            } else {
                tvSex.setText("");
            }
            //年龄
            if (!TextUtils.isEmpty(treat.age)) {
                tvAge.setText(treat.age);
            } else {
                tvAge.setText("");
            }
            //地址
            if (!TextUtils.isEmpty(treat.area)) {
                tvAddress.setText(treat.area);
            } else {
                tvAddress.setText("");
            }
            //电话时间
            if (!TextUtils.isEmpty(treat.minute)) {
                tvPhoneTime.setText(treat.minute);
            } else {
                tvPhoneTime.setText("");
            }
            //病症
            if (!TextUtils.isEmpty(treat.disease)) {
                tvDisease.setText(treat.disease);
            } else {
                tvDisease.setText("");
            }
            //时间状态
            if (!TextUtils.isEmpty(treat.callTime)) {
                tvTimeState.setText(treat.callTime);
            } else {
                tvTimeState.setText("");
            }
            // Each tag image depends only on its own flag on the treat. GONE also removes the
            // image's space from the row.
            if (treat.isVipTel()) {
                ivVipTelTag.setVisibility(View.VISIBLE);
            } else {
                ivVipTelTag.setVisibility(View.GONE);
            }
            if (treat.isYiZhen()) {
                ivYiZhenTag.setVisibility(View.VISIBLE);
            } else {
                ivYiZhenTag.setVisibility(View.GONE);
            }
            if (treat.isRecipe()) {
                ivRecipeTag.setVisibility(View.VISIBLE);
            } else {
                ivRecipeTag.setVisibility(View.GONE);
            }
            if (treat.isSeePicture()) {
                ivSeeRayTag.setVisibility(View.VISIBLE);
            } else {
                ivSeeRayTag.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(treat.detailTitle)) {
                // The gray_666666 color is applied only when the title is exactly the literal
                // "详情". Any other non-empty title is shown without a color change here.
                if (TextUtils.equals(treat.detailTitle, "详情")) {
                    tvDetail.setTextColor(mActivity.getResources().getColor(R.color.gray_666666));
                }
                tvDetail.setText(treat.detailTitle);
            } else {
                tvDetail.setText("");
            }
            // A non-empty operateDesc is always shown. Only the "写建议" value is made visible and
            // given a click handler.
            if (!TextUtils.isEmpty(treat.operateDesc)) {
                tvConfirm.setText(treat.operateDesc);

                //是写建议，就跳写建议界面
                if ("写建议".equals(treat.operateDesc)) {
                    tvConfirm.setVisibility(View.VISIBLE);
                    // The listener captures the final treat parameter, so a click always uses the
                    // fields of the treat bound in this call.
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            // Reports the click to MobileDispatcher with this listener's class and
                            // method descriptor before the activity starts.
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/biz/telconsult/adapter/OrderFinishListItemAdapter$1", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            // Starts WriteSuggestActivity from the stored activity, passing this
                            // row's executeOrderId, patientName, disease and callTime.
                            WriteSuggestActivity.startActivityForResult(mActivity, treat.executeOrderId, treat.patientName, treat.disease, treat.callTime, 0);
                        }
                    });
                } else {
                    // For any other description the label is plain text: the listener is removed
                    // and the view is marked not clickable.
                    tvConfirm.setOnClickListener(null);
                    tvConfirm.setClickable(false);
                }
            } else {
                tvConfirm.setText("");
                // With no description, the button is both emptied and hidden.
                tvConfirm.setVisibility(View.GONE);
            }
            // The dot background changes only when doctorisread is non-empty: isRead picks
            // ptt_tel_shape_circle, and unread picks shape_circle_netconsult_new. An empty value
            // leaves the background unchanged.
            if (!TextUtils.isEmpty(treat.doctorisread)) {
                if (treat.isRead()) {
                    tvRedPoint.setBackgroundResource(R.drawable.ptt_tel_shape_circle);
                } else {
                    tvRedPoint.setBackgroundResource(R.drawable.shape_circle_netconsult_new);
                }
            }

        }
    }
}
