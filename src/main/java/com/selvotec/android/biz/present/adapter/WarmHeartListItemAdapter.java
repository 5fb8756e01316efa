/*
 * Binds one order entry of the warm-heart list to a row view. init looks up the row's five
 * widgets. bindData then writes an OrderInfo into them, so init must run first. The receive button
 * appears only for orders whose isSpaceRead equals DOC_NO_LOOKED. Tapping it records the click and
 * opens FlowDetailActivity for the order's flow and patient, using the Activity passed to the
 * constructor.
 */
package com.selvotec.android.biz.present.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.present.entity.WarmHeartListHeaderInfoEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class WarmHeartListItemAdapter extends AbsAdapterItem<WarmHeartListHeaderInfoEntity.OrderInfo>{

    private TextView patientName;
    private TextView giveTime;
    private TextView warmHeartStatus;
    private Button goToReceive;
    private TextView warmHeartItemTitle;

    /**
     * Serves both as the context for the Umeng click event and as the starter of
     * FlowDetailActivity.
     */
    private Activity activity;

    public WarmHeartListItemAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemLayout() {
        return R.layout.biz_my_warm_heart_item;
    }

    @Override
    public void init(View convertView) {
        patientName = ButterKnife.findById(convertView, R.id.patient_name);
        giveTime = ButterKnife.findById(convertView, R.id.give_time);
        warmHeartStatus = ButterKnife.findById(convertView, R.id.warm_heart_status);
        goToReceive = ButterKnife.findById(convertView, R.id.go_to_receive);
        warmHeartItemTitle = ButterKnife.findById(convertView, R.id.warm_heart_item_title);
    }

    @Override
    public void bindData(final WarmHeartListHeaderInfoEntity.OrderInfo orderInfo) {
        warmHeartItemTitle.setText(orderInfo.title);
        patientName.setText(orderInfo.patientName);
        giveTime.setText(orderInfo.ctime);
        // The status text is set the same way in both branches; only the button's visibility
        // depends on isSpaceRead. A null value, or any value other than "0", hides the button.
        if (WarmHeartListHeaderInfoEntity.DOC_NO_LOOKED.equals(orderInfo.isSpaceRead)) {

            warmHeartStatus.setText(orderInfo.statusDesc);
            goToReceive.setVisibility(View.VISIBLE);

        } else {
            warmHeartStatus.setText(orderInfo.statusDesc);
            goToReceive.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and captures this call's orderInfo, replacing the
        // previous one. A reused row therefore opens the flow of the order it last showed.
        goToReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Passes the clicked view, the listener's class path, method name and signature to
                // MobileDispatcher.monitorListener before the click's own work runs.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/present/adapter/WarmHeartListItemAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(activity, "giftListPageAcquireButtonClick");
                goToFlow();
            }

            // The extras are packed into a Bundle stored under "caseOption" rather than put on the
            // Intent directly. caseType is fixed to "flow", and patientName and from are sent
            // empty. Only caseId (the flowId) and patientId come from the order.
            private void goToFlow() {
                String caseType = "flow";
                String patientName = "";
                String from = "";
                Intent intent = new Intent();
                intent.setClass(activity, FlowDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("caseType", caseType);
                bundle.putString("caseId", orderInfo.flowId);
                bundle.putString("patientId", orderInfo.patientId);
                bundle.putString("patientName", patientName);
                bundle.putString("from", from);
                intent.putExtra("caseOption", bundle);
                activity.startActivity(intent);
            }
        });
    }

}
