/*
 * Shows the fourth tip page of the membership flow, which lists prices and leads on to page five.
 * startActivity packs a price entity and an order id into the Intent. onViewCreated binds the
 * views, reads both extras back, fills the price list and registers a local receiver that closes
 * the page on the shared finish action. onDestroy unregisters that receiver. A tap on tv_next
 * starts the fifth page with only the order id.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorOrderDetailEntity;
import com.selvotec.android.doctor.R;

public class TipFourForFamilyDoctorActivity extends BaseActivity {
    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("好大夫医生会员");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.biz_familydoctor_activity_tip_four;
    }

    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this);
        // The extra keys must match the ones written in startActivity, and a missing extra yields
        // null.
        fdOrderId = getIntent().getStringExtra("fdOrderId");
        priceEntity = getIntent().getParcelableExtra("priceEntity");
        // This has to run after ButterKnife.inject, because initWidget writes into
        // llPriceContainer.
        initWidget();

        tipFinishReceiver = new TipFinishReceiver();
        IntentFilter intentFilter = new IntentFilter("personalDoctorTipPageFinsih");
        // The action string must match the one compared in TipFinishReceiver.onReceive, so one
        // broadcast closes every tip page that registered this way.
        LocalBroadcastManager.getInstance(this).registerReceiver(tipFinishReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering mirrors the registration in onViewCreated, so the local broadcast manager
        // stops holding this activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tipFinishReceiver);
    }

    @InjectView(R.id.tv_top_tip)
    TextView tvTopTip;
    @InjectView(R.id.ll_price_container)
    LinearLayout llPriceContainer;
    @InjectView(R.id.tv_next)
    TextView tvNext;
    /**
     * This stays null when the caller passed null, and initWidget then leaves the container as
     * inflated.
     */
    FamilyDoctorOrderDetailEntity.PriceEntity priceEntity;
    private String fdOrderId;
    TipFinishReceiver tipFinishReceiver;

    public static void startActivity(Activity activity, FamilyDoctorOrderDetailEntity.PriceEntity priceEntity, String fdOrderId) {
        Intent intent = new Intent(activity, TipFourForFamilyDoctorActivity.class);
        intent.putExtra("priceEntity", priceEntity);
        intent.putExtra("fdOrderId", fdOrderId);
        activity.startActivity(intent);
    }

    /**
     * Builds exactly four rows from one item layout, in the order 1 month, 3 months, 6 months and
     * 1 year. Each row takes its price text from the matching field, oneMonth, threeMonth,
     * sixMonth and oneYear. Old children are removed first, so a second call still leaves four
     * rows, not eight.
     */
    private void initWidget() {
        if (priceEntity != null) {
            if (llPriceContainer.getChildCount() > 0) {
                llPriceContainer.removeAllViews();
            }

            // Because the parent is null, the item root's layout attributes are not applied, and
            // addView gives the row default LinearLayout params.
            View rlPriceItem = LayoutInflater.from(this).inflate(R.layout.biz_familydoctor_price_item, null);
            ((TextView) rlPriceItem.findViewById(R.id.tv_date)).setText("1个月");
            ((TextView) rlPriceItem.findViewById(R.id.tv_price)).setText(priceEntity.oneMonth);
            llPriceContainer.addView(rlPriceItem);
            View rlPriceItem2 = LayoutInflater.from(this).inflate(R.layout.biz_familydoctor_price_item, null);
            ((TextView) rlPriceItem2.findViewById(R.id.tv_date)).setText("3个月");
            ((TextView) rlPriceItem2.findViewById(R.id.tv_price)).setText(priceEntity.threeMonth);
            llPriceContainer.addView(rlPriceItem2);
            View rlPriceItem3 = LayoutInflater.from(this).inflate(R.layout.biz_familydoctor_price_item, null);
            ((TextView) rlPriceItem3.findViewById(R.id.tv_date)).setText("6个月");
            ((TextView) rlPriceItem3.findViewById(R.id.tv_price)).setText(priceEntity.sixMonth);
            llPriceContainer.addView(rlPriceItem3);
            View rlPriceItem4 = LayoutInflater.from(this).inflate(R.layout.biz_familydoctor_price_item, null);
            ((TextView) rlPriceItem4.findViewById(R.id.tv_date)).setText("1年");
            ((TextView) rlPriceItem4.findViewById(R.id.tv_price)).setText(priceEntity.oneYear);
            llPriceContainer.addView(rlPriceItem4);
        }
    }


    @OnClick(R.id.tv_next)
    public void onClick(View view) {
        // Only tv_next is handled, and any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.tv_next:
                goNext();
                break;
        }
    }

    private void goNext() {
        // Only the order id goes forward, and priceEntity is not passed to the fifth page.
        TipFiveForFamilyDoctorActivity.startActivity(this, fdOrderId);
    }

    // Closes this tip page when the tip flow broadcasts that it is finished.
    public class TipFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // equalsIgnoreCase returns false for a null action, so such an intent is ignored.
            // finish() acts on the enclosing activity because this inner class is not static.
            if ("personalDoctorTipPageFinsih".equalsIgnoreCase(intent.getAction())) {
                finish();
            }
        }
    }
}
