/*
 * Fills one wait-list row from a phone-order Treat entry and wires the row's actions. bindData
 * writes or clears each text, toggles four tag icons, picks the read-dot and detail colours, and
 * decides what tvConfirm does from operateDesc. For "写建议" it opens WriteSuggestActivity; for
 * "设定时间" or "更改" it goes to the shared setCallTimeListener. tvTimeState always uses that listener,
 * which reads the entity back from the clicked view's tag. It then routes by entity.type to the
 * activity or to TelOrderWaitListFragment. init must inject the views before bindData runs.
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
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.telconsult.TelOrderNewActivity;
import com.selvotec.android.biz.telconsult.TelOrderWaitListFragment;
import com.selvotec.android.biz.telconsult.WriteSuggestActivity;
import com.selvotec.android.biz.telconsult.entity.TelOrderListEntity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class OrderCallWaitListItemAdapter extends AbsAdapterItem<TelOrderListEntity.Treat> {

    @InjectView(R.id.tv_detail)
    TextView tvDetail;
    @InjectView(R.id.tv_red_point)
    TextView tvRedPoint;
    @InjectView(R.id.tv_patient_name)
    TextView tvPatientName;
    @InjectView(R.id.iv_recipe_tag)
    ImageView ivRecipeTag;
    @InjectView(R.id.iv_yizhen_tag)
    ImageView ivYiZhenTag;
    @InjectView(R.id.iv_vip_tel_tag)
    ImageView ivVipTelTag;
    @InjectView(R.id.iv_see_ray_tag)
    ImageView ivSeeRayTag;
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
    @InjectView(R.id.tv_time_phoneing)
    TextView tvTimePhone;
    @InjectView(R.id.tv_time_state)
    TextView tvTimeState;
    @InjectView(R.id.tv_Confirm)
    TextView tvConfirm;

    /**
     * Used for strings, colours, launching WriteSuggestActivity and routing call-time clicks, so
     * the host activity type decides which call-time branch can fire.
     */
    Activity mActivity;

    @Override
    public int getItemLayout() {
        return R.layout.biz_item_order_call_wait_list;
    }

    public OrderCallWaitListItemAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(final TelOrderListEntity.Treat entity) {
        // A null entity leaves every view exactly as an earlier bind left it.
        if (entity != null) {
            // Names longer than 4 characters are cut to 4 and passed to format_ellipsis. For
            // example, a 7-character name keeps its first 4 characters; a name of exactly 4 is
            // shown unchanged.
            if (!TextUtils.isEmpty(entity.patientName) && entity.patientName.length() > 4) {
                String name = entity.patientName.substring(0, 4);
                tvPatientName.setText(mActivity.getString(R.string.format_ellipsis, name));
            } else if (!TextUtils.isEmpty(entity.patientName)) {
                tvPatientName.setText(entity.patientName);
            } else {
                // Each text field is set to "" when empty, so no text from an earlier bind
                // survives.
                tvPatientName.setText("");
            }
            if (!TextUtils.isEmpty(entity.sex)) {
                tvSex.setText(entity.sex);
            } else {
                tvSex.setText("");
            }
            if (!TextUtils.isEmpty(entity.age)) {
                tvAge.setText(entity.age);
            }else {
                tvAge.setText("");
            }
            if (!TextUtils.isEmpty(entity.area)) {
                tvAddress.setText(entity.area);
            }else {
                tvAddress.setText("");
            }
            if (!TextUtils.isEmpty(entity.minute)) {
                tvPhoneTime.setText(entity.minute);
            }else {
                tvPhoneTime.setText("");
            }
            if (!TextUtils.isEmpty(entity.disease)) {
                tvDisease.setText(entity.disease);
            }else {
                tvDisease.setText("");
            }
            if (!TextUtils.isEmpty(entity.callTime)) {
                tvTimeState.setText(entity.callTime);
            }else {
                tvTimeState.setText("");
            }

            // Only the exact operateDesc "设定时间" switches this label to the waiting text; every
            // other value, including null, gets the expected-call-time label.
            if ("设定时间".equals(entity.operateDesc)) {
                tvTimePhone.setText("等待设定时间");
            } else {
                tvTimePhone.setText("预计通话时间");
            }

            if (entity.isVipTel()) {
                ivVipTelTag.setVisibility(View.VISIBLE);
            } else {
                ivVipTelTag.setVisibility(View.GONE);
            }
            if (entity.isYiZhen()) {
                ivYiZhenTag.setVisibility(View.VISIBLE);
            } else {
                ivYiZhenTag.setVisibility(View.GONE);
            }
            if (entity.isRecipe()) {
                ivRecipeTag.setVisibility(View.VISIBLE);
            } else {
                ivRecipeTag.setVisibility(View.GONE);
            }
            if (entity.isSeePicture()) {
                ivSeeRayTag.setVisibility(View.VISIBLE);
            } else {
                ivSeeRayTag.setVisibility(View.GONE);
            }
            // With doctorisread empty, the dot keeps whatever background it had from an earlier
            // bind.
            if (!TextUtils.isEmpty(entity.doctorisread)){
                if (entity.isRead()) {
                    tvRedPoint.setBackgroundResource(R.drawable.ptt_tel_shape_circle);
                } else {
                    tvRedPoint.setBackgroundResource(R.drawable.shape_circle_netconsult_new);
                }
            }

            // A title of exactly "详情" is grey and any other non-empty title is orange; an empty
            // title clears the text but leaves the colour as it was.
            if(!TextUtils.isEmpty(entity.detailTitle)){
                if(TextUtils.equals(entity.detailTitle, "详情")){
                    tvDetail.setTextColor(mActivity.getResources().getColor(R
                            .color.gray_666666));
                } else {
                    tvDetail.setTextColor(mActivity.getResources().getColor(R.color.orange_ff8c28));
                }

                tvDetail.setText(entity.detailTitle);
            }else {
                tvDetail.setText("");
            }


            // The listener and clickable state are reset before deciding, so an operateDesc with
            // no matching action does not keep the previous entity's handler. Setting a listener
            // below makes the view clickable again.
            tvConfirm.setOnClickListener(null);
            tvConfirm.setClickable(false);
            if (!TextUtils.isEmpty(entity.operateDesc)) {
                tvConfirm.setText(entity.operateDesc);
                // Only this branch sets tvConfirm visible; other branches leave the visibility
                // from earlier binds.
                if ("写建议".equals(entity.operateDesc)) {
                    tvConfirm.setVisibility(View.VISIBLE);
                    tvConfirm.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            // Reports the click to monitorListener with the view and a class and
                            // method descriptor before doing the real work.
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/biz/telconsult/adapter/OrderCallWaitListItemAdapter$1",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            // Passes the order's executeOrderId with the patient name, disease and
                            // call time, and uses request code 0; the suggestion screen answers
                            // RESULT_OK after a successful send.
                            WriteSuggestActivity.startActivityForResult(
                                    mActivity,
                                    entity.executeOrderId,
                                    entity
                                            .patientName,
                                    entity.disease,
                                    entity.callTime,
                                    0);
                        }
                    });
                } else if ("设定时间".equals(entity.operateDesc) ||
                        "更改".equals(entity.operateDesc)) {
                    // The tag carries the entity because setCallTimeListener is one shared
                    // instance with no other way to tell the rows apart.
                    tvConfirm.setTag(entity);
                    tvConfirm.setOnClickListener(setCallTimeListener);
                }
            }else {
                tvConfirm.setText("");
            }
            // tvTimeState is wired on every bind, whatever operateDesc is.
            tvTimeState.setTag(entity);
            tvTimeState.setOnClickListener(setCallTimeListener);
        }
    }

    /**
     * A single listener shared by every bound view of this item; all per-row data comes from the
     * clicked view's tag.
     */
    private View.OnClickListener setCallTimeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/biz/telconsult/adapter/OrderCallWaitListItemAdapter$2", "onClick",
                    "onClick(Landroid/view/View;)V");
            Object tag = v.getTag();
            // A tag that is not a Treat, including null, makes the click do nothing.
            if (tag instanceof TelOrderListEntity.Treat) {
                final TelOrderListEntity.Treat entity = (TelOrderListEntity.Treat) tag;
                // "waitCall" acts only when the host is a TelOrderNewActivity, and passes only the
                // order id. "waitTime" also passes callTime; any other type is ignored.
                if(TextUtils.equals("waitCall", entity.type) && mActivity instanceof TelOrderNewActivity) {
                    ((TelOrderNewActivity) mActivity).processCallTime(entity.executeOrderId);
                }else if(TextUtils.equals("waitTime", entity.type)) {
                    // This branch requires mActivity to be an AbsBaseActivity, since it is cast
                    // without a check.
                    TelOrderWaitListFragment.processCallTime((AbsBaseActivity) mActivity, entity
                            .executeOrderId,entity.callTime);
                }
            }

        }
    };
}
