/*
 * Hosts the red packet detail screen, while the fragment tagged RedPacketDetailFragment does the
 * loading and display. init binds the back button, and new intents are forwarded to the fragment
 * so another packet id reuses the same screen. The startActivity helpers put the packet id under
 * EXTRA_REDPACKET_ID, which the fragment reads from the activity's intent.
 */
package com.selvotec.android.biz.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class RedPacketDetailActivity extends AbsBaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Extra key read by RedPacketDetailFragment in init and onNewIntent. It is a non-final static,
     * so reassigning it changes the key for every later write and read.
     */
    public static String EXTRA_REDPACKET_ID = "redpacketId";


    @Override
    protected int getLayoutID() {
        return R.layout.activity_red_packet_detail;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The lookup is by tag, so the fragment must have been added under exactly
        // "RedPacketDetailFragment".
        RedPacketDetailFragment fragment = (RedPacketDetailFragment) getSupportFragmentManager().findFragmentByTag("RedPacketDetailFragment");
        fragment.onNewIntent(intent);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        onBackPressed();
    }
    public static void startActivity(Activity activity,String redPacketId){
        Intent intent = new Intent(activity, RedPacketDetailActivity.class);
        intent.putExtra(EXTRA_REDPACKET_ID,redPacketId);
        activity.startActivity(intent);
    }
    /**
     * Java picks the Activity overload for Activity arguments; this one serves callers holding any
     * other Context.
     */
    public static void startActivity(Context activity,String redPacketId){
        Intent intent = new Intent(activity, RedPacketDetailActivity.class);
        intent.putExtra(EXTRA_REDPACKET_ID,redPacketId);
        activity.startActivity(intent);
    }
}
