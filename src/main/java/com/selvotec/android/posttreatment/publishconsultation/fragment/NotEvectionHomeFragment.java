/*
 * Shows a list of latest orders taken from an entity supplied by the host, scrolls it upward
 * without stopping, and has a button that opens AddConsultNetsActivity. setEntity must run before
 * onStart, which builds the adapter from entity.latestOrders and starts the scroll loop; onPause
 * stops it. The loop is one Runnable that scrolls the list a little and reposts itself on
 * vistDynamicHandler every 10 ms.
 */
package com.selvotec.android.posttreatment.publishconsultation.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.publishconsultation.activity.AddConsultNetsActivity;
import com.selvotec.android.posttreatment.publishconsultation.adapter.EvectionHomeAdapter;
import com.selvotec.android.posttreatment.publishconsultation.entity.EvectionHomeEntity;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;
import com.suirui.zhumu.R;

import java.util.ArrayList;
import java.util.List;

public class NotEvectionHomeFragment extends AbsBaseFragment {

    ListView dynamic_list;
    EvectionHomeAdapter adapter;
    Button release_business_bt;
    EvectionHomeEntity.Content entity;
    private SupplyDataHelper supplyDataHelper;

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        view.setBackgroundResource(R.color.white);
        supplyDataHelper = new SupplyDataHelper();
        dynamic_list = (ListView) view.findViewById(com.selvotec.android.doctor.R.id.dynamic_list);
        release_business_bt = (Button) view.findViewById(com.selvotec.android.doctor.R.id.release_business_bt);
        release_business_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click to the MobileDispatcher monitor before handling it.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/publishconsultation/fragment/NotEvectionHomeFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow(com.selvotec.android.doctor.R.string.no_internet);
                } else {
                    // isFastDoubleClick drops repeat taps so the address screen opens once per
                    // burst of taps.
                    if (supplyDataHelper.isFastDoubleClick()) {
                        return;
                    } else {

                        //跳转到地址列表页
                        AddConsultNetsActivity.startActivity(getActivity(), false);

                    }
                }
            }
        });


    }

    @Override
    protected int getContentLayout() {
        return com.selvotec.android.doctor.R.layout.ptt_fragment_notevection_home_layout;
    }

    public void setEntity(EvectionHomeEntity.Content entity) {
        this.entity = entity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no entity or no latestOrders a toast is shown and the list stays empty, yet the
        // status below still becomes success.
        intDynamicList();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }


    private void intDynamicList() {
        if (entity != null && entity.latestOrders!= null) {
            adapter = new EvectionHomeAdapter(entity.latestOrders,getActivity());
            dynamic_list.setAdapter(adapter);
            listScrollUp();
        } else {
            ToastUtil.longShow("数据错误！");
        }
    }

    /**
     * Its handleMessage does nothing; the handler only posts and removes run_scroll_up on the
     * thread it was created on.
     */
    Handler vistDynamicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    // 开始自动上滑动
    public void listScrollUp() {
        // 先停掉正在运行的
        listScrollOff();
        // 再重新开始
        vistDynamicHandler.postDelayed(run_scroll_up, 10);

    }

    /**
     * Each run asks the list to scroll 2 px over 10 ms and schedules itself again 10 ms later,
     * nominally about 200 px per second. Because it reposts itself, only removeCallbacks in
     * listScrollOff ends the chain, and listScrollUp removes first so two chains never overlap.
     */
    Runnable run_scroll_up = new Runnable() {

        @Override
        public void run() {
            // The MobileDispatcher start and end calls wrap the body for thread monitoring.
            MobileDispatcher.CloudwiseThreadStart();
            dynamic_list.smoothScrollBy(2, 10);// +号为上滑动，-号为下滑动;

            /**
             * 每10毫秒移动2距离一次
             */
            vistDynamicHandler.postDelayed(run_scroll_up, 10);
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };

    // 停止上滑线程
    private void listScrollOff() {
        vistDynamicHandler.removeCallbacks(run_scroll_up);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause keeps the runnable from firing while the fragment is hidden; onStart
        // starts it again.
        listScrollOff();
    }


}
