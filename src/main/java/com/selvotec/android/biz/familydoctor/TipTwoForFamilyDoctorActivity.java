/*
 * Second tip page shown before a member order is handled. It reads the price data and order id
 * from its intent, fills in both tip texts, and passes the same two values to
 * TipThreeForFamilyDoctorActivity when "next" is tapped. It does not finish on moving forward.
 * Instead it stays in the back stack and listens through LocalBroadcastManager for TIP_FINISH,
 * closing when that action arrives. The receiver is registered in onViewCreated and removed in
 * onDestroy.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorOrderDetailEntity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;

/**
 * Tip page two: the two-tip layout with both tips shown, then page three with the same price data
 * and order id. Closed with the other tip pages when the flow broadcasts that it is finished.
 */
public class TipTwoForFamilyDoctorActivity extends BaseActivity {

    /**
     * The broadcasting side must use exactly this action string, spelling included, because the
     * IntentFilter matches it literally.
     */
    private static final String TIP_FINISH = "personalDoctorTipPageFinsih";

    private FamilyDoctorOrderDetailEntity.PriceEntity priceEntity;
    private String fdOrderId;
    private TipFinishReceiver tipFinishReceiver;

    /**
     * priceEntity travels as a Parcelable, so its values arrive intact only while PriceEntity's
     * write and read order agree.
     */
    public static void startActivity(Activity activity, FamilyDoctorOrderDetailEntity.PriceEntity priceEntity, String fdOrderId) {
        Intent intent = new Intent(activity, TipTwoForFamilyDoctorActivity.class);
        intent.putExtra("priceEntity", priceEntity);
        intent.putExtra("fdOrderId", fdOrderId);
        activity.startActivity(intent);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("好大夫医生会员");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.biz_familydoctor_activity_tip_three;
    }

    @Override
    protected void onViewCreated(View view) {
        fdOrderId = getIntent().getStringExtra("fdOrderId");
        // Either value is null if the starter supplied none, and it is forwarded unchanged to the
        // next page.
        priceEntity = getIntent().getParcelableExtra("priceEntity");

        ((TextView) view.findViewById(R.id.tv_tip_one)).setText("1、会员可以随时通过图文、电话向您咨询，请您及时回复；");
        ((TextView) view.findViewById(R.id.tv_tip_two)).setText("2、请您定期关注会员的病情变化，给予必要的随访和指导。");
        // Makes the second tip block visible, since this page shows both tips.
        view.findViewById(R.id.ll_content_two).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/TipTwoForFamilyDoctorActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // This page stays open underneath the next one until the finish broadcast closes
                // it.
                TipThreeForFamilyDoctorActivity.startActivity(TipTwoForFamilyDoctorActivity.this, priceEntity, fdOrderId);
            }
        });

        // Registered only after the views are set up. onDestroy skips unregistering when this line
        // never ran and the field is still null.
        tipFinishReceiver = new TipFinishReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(tipFinishReceiver, new IntentFilter(TIP_FINISH));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tipFinishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tipFinishReceiver);
        }
    }

    public class TipFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again, ignoring case, before finishing.
            if (TIP_FINISH.equalsIgnoreCase(intent.getAction())) {
                finish();
            }
        }
    }
}
