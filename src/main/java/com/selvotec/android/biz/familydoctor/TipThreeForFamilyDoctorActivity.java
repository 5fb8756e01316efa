/*
 * Shows the third tip page of the membership flow, which shows a single tip and carries the order
 * data forward. startActivity stores a price entity and an order id as extras. onViewCreated binds
 * the views, reads both extras, adjusts the tip block and registers a local receiver for the
 * shared finish action. onDestroy unregisters that receiver. A tap on tv_next hands both values to
 * the fourth page.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorOrderDetailEntity;
import com.selvotec.android.doctor.R;

public class TipThreeForFamilyDoctorActivity extends BaseActivity {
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
        ButterKnife.inject(this);
        // The keys match those written in startActivity, and the values are kept only to pass on
        // in goNext.
        fdOrderId = getIntent().getStringExtra("fdOrderId");
        priceEntity = getIntent().getParcelableExtra("priceEntity");
        // This runs after inject, because initWidget writes to bound views.
        initWidget();

        tipFinishReceiver = new TipFinishReceiver();
        IntentFilter intentFilter = new IntentFilter("personalDoctorTipPageFinsih");
        // This is the same action string that TipFour uses, so one finish broadcast closes both
        // pages together.
        LocalBroadcastManager.getInstance(this).registerReceiver(tipFinishReceiver, intentFilter);

    }

    /**
     * The layout carries two tip blocks. This page fills the first block's text and image and
     * hides the second, and GONE also removes the second block's space.
     */
    private void initWidget() {
        tvTipOne.setText("条件允许下，请您视患者病情，给予挂号、住院的便利。");
        ivTipOne.setImageResource(R.drawable.fd_tip_person);
        llContentTwo.setVisibility(View.GONE);
    }

    public static void startActivity(Activity activity, FamilyDoctorOrderDetailEntity.PriceEntity priceEntity, String fdOrderId) {
        Intent intent = new Intent(activity, TipThreeForFamilyDoctorActivity.class);
        intent.putExtra("priceEntity", priceEntity);
        intent.putExtra("fdOrderId", fdOrderId);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_next)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                goNext();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This pairs with the registration in onViewCreated.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tipFinishReceiver);
    }

    private void goNext() {
        // Both values go forward unchanged, and a null priceEntity leaves the fourth page's price
        // list unfilled.
        TipFourForFamilyDoctorActivity.startActivity(this, priceEntity, fdOrderId);
    }

    @InjectView(R.id.tv_top_tip)
    TextView tvTopTip;
    @InjectView(R.id.tv_tip_one)
    TextView tvTipOne;
    @InjectView(R.id.iv_tip_one)
    ImageView ivTipOne;
    @InjectView(R.id.ll_content_one)
    LinearLayout llContentOne;
    @InjectView(R.id.tv_tip_two)
    TextView tvTipTwo;
    @InjectView(R.id.iv_tip_two)
    ImageView ivTipTwo;
    @InjectView(R.id.ll_content_two)
    LinearLayout llContentTwo;
    @InjectView(R.id.tv_next)
    TextView tvNext;

    FamilyDoctorOrderDetailEntity.PriceEntity priceEntity;
    private String fdOrderId;
    TipFinishReceiver tipFinishReceiver;

    // Closes this tip page when the tip flow broadcasts that it is finished.
    public class TipFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action makes equalsIgnoreCase return false. On a match, finish() closes the
            // enclosing activity.
            if ("personalDoctorTipPageFinsih".equalsIgnoreCase(intent.getAction())) {
                finish();
            }
        }
    }
}
