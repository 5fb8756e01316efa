/*
 * Shows one warm-heart order and lets an unreceived one be opened in the flow detail screen. init
 * binds the views, reads the order, patient and flow ids from the host activity's intent, and
 * queues a detail request built with this fragment and the order id. callBack takes the resulting
 * entity, fills three images and five text fields, then uses the status to choose between a
 * labelled time row and the receive button. It then sets the fragment status. The receive button
 * passes flowId and patientId on to FlowDetailActivity.
 */
package com.selvotec.android.biz.present;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.biz.present.api.WarmHeartListDetailInfoApi;
import com.selvotec.android.biz.present.entity.WarmHeartDetailInfoEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class WarmHeartDetailFragment extends AbsBaseFragment {

    /**
     * These fields are assigned by WarmHeartDetailFragment$$ViewInjector when ButterKnife.inject
     * runs, so they are null before that call.
     */
    @InjectView(R.id.patient_icon)
    RoundImageView patientIcon;
    @InjectView(R.id.patient_name)
    TextView patientName;
    @InjectView(R.id.doctor_icon)
    RoundImageView doctorIcon;
    @InjectView(R.id.doctor_name)
    TextView doctorName;
    @InjectView(R.id.present_icon)
    ImageView presentIcon;
    @InjectView(R.id.present_name)
    TextView presentName;
    @InjectView(R.id.present_price)
    TextView presentPrice;
    @InjectView(R.id.give_time)
    TextView giveTime;
    @InjectView(R.id.other_time_identification)
    TextView otherTimeIdentification;
    @InjectView(R.id.other_time)
    TextView otherTime;
    @InjectView(R.id.other_time_layout)
    LinearLayout otherTimeLayout;
    @InjectView(R.id.go_to_receive)
    Button goToReceive;

    /**
     * Copied from the activity intent in init; getStringExtra returns null for a missing key, so
     * each of these can be null.
     */
    String presentOrderId;
    String patientId;
    String flowId;

    @Override
    protected int getContentLayout() {
        return R.layout.biz_warm_heart_detail_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Binding must come first: the click listener below is set on goToReceive, which stays
        // null until this call fills it.
        ButterKnife.inject(this, contentView);
        /**
         * 获取orderId
         */
        presentOrderId = getActivity().getIntent().getStringExtra("presentOrderId");
        patientId = getActivity().getIntent().getStringExtra("patientId");
        flowId = getActivity().getIntent().getStringExtra("flowId");
        /**
         * 获取暖心详情
         */
        getWarmHeartDetailInfo(presentOrderId);
        // Before navigating, the listener reports the click to the monitoring dispatcher and to
        // Umeng under a fixed event name.
        goToReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/present/WarmHeartDetailFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "giftDetailPageAcquireButtonClick");
                goToFlow();
            }
        });
    }

    private void goToFlow(){
        // caseType is fixed to "flow", and patientName and from are sent as empty strings. All
        // five values go inside one Bundle under the extra key caseOption, not as separate extras.
        Intent intent = new Intent();
        String caseType = "flow";
        String patientName="";
        String from = "";
        intent.setClass(getActivity(),FlowDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("caseType",caseType);
        bundle.putString("caseId",flowId);
        bundle.putString("patientId",patientId);
        bundle.putString("patientName",patientName);
        bundle.putString("from",from);
        intent.putExtra("caseOption",bundle);
        startActivity(intent);
    }

    @Override
    public void setFragmentType(int type) {

    }
    /**
     * 对接口进行请求
     */
    private void getWarmHeartDetailInfo(String presentOrderId) {
        // Without a network connection no request is queued and the fragment status is left as it
        // was.
        if(NetWorkUtil.checkNetWork()) {
            WarmHeartListDetailInfoApi warmHeartDetailInfoApi = new WarmHeartListDetailInfoApi(this, presentOrderId);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(warmHeartDetailInfoApi);
        }
    }
    /**
     * 请求回调
     */
    public void callBack(WarmHeartDetailInfoEntity detailInfoEntity) {
        // A missing entity and missing content both count as empty. Every setter below reads
        // content fields, so they run only when content is present.
        if (detailInfoEntity != null && detailInfoEntity.content != null) {
            loadDetailInfoImage(detailInfoEntity);
            setTextInfoContent(detailInfoEntity);
            /**
             * 领取状态：1 已领取，3 已退回，4 未领取
             */
            if(statusMatch(detailInfoEntity.getStatus(), "1")){
                setHadReceiveStatusInfo(detailInfoEntity);
            } else if (statusMatch(detailInfoEntity.getStatus(), "3")){
                setReturnStatusInfo(detailInfoEntity);
            } else if (statusMatch(detailInfoEntity.getStatus(), "4")){
                setNoReceiveStatusInfo();
            }
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }


    /**
     * 设置暖心图片信息
     * @param detailInfoEntity
     */
    private void loadDetailInfoImage(WarmHeartDetailInfoEntity detailInfoEntity){
        // Each image view is loaded from its URL in content, with its own default drawable passed
        // as the third argument to load.
        HelperFactory.getInstance().getImaghelper().load(detailInfoEntity.content.patientImgUrl, patientIcon, R.drawable.patient_default_photo);
        HelperFactory.getInstance().getImaghelper().load(detailInfoEntity.content.doctorImgUrl, doctorIcon, R.drawable.doctor_default_photo);
        HelperFactory.getInstance().getImaghelper().load(detailInfoEntity.content.presentImgUrl, presentIcon, R.drawable.icon_default_image);
    }

    /**
     * 设置文字类信息
     * @param detailInfoEntity
     */
    private void setTextInfoContent(WarmHeartDetailInfoEntity detailInfoEntity){
        // Values from content are passed to setText unchanged, with no formatting of price or
        // giveTime.
        patientName.setText(detailInfoEntity.content.patientName);
        doctorName.setText(detailInfoEntity.content.doctorName);
        presentName.setText(detailInfoEntity.content.presentName);
        presentPrice.setText(detailInfoEntity.content.price);
        giveTime.setText(detailInfoEntity.content.giveTime);
    }

    /**
     * status is dereferenced, so it must not be null.
     */
    private boolean statusMatch(String status,String expected){
        return status.equals(expected);
    }

    /**
     * Received: the time row is shown with the receive-time label and receiveTime, and the receive
     * button is hidden.
     */
    private void setHadReceiveStatusInfo(WarmHeartDetailInfoEntity detailInfoEntity){
        otherTimeLayout.setVisibility(View.VISIBLE);
        goToReceive.setVisibility(View.GONE);
        otherTimeIdentification.setText(getString(R.string.receive_time));
        otherTime.setText(detailInfoEntity.content.receiveTime);
    }

    /**
     * Returned: same layout as the received case, but labelled with the return-time string and
     * filled from outTime.
     */
    private void setReturnStatusInfo(WarmHeartDetailInfoEntity detailInfoEntity){
        otherTimeLayout.setVisibility(View.VISIBLE);
        goToReceive.setVisibility(View.GONE);
        otherTime.setText(detailInfoEntity.content.outTime);
        otherTimeIdentification.setText(getString(R.string.return_time));
    }
    /**
     * Unreceived: the time row is hidden and the receive button is shown; this button is the only
     * route to goToFlow.
     */
    private void setNoReceiveStatusInfo(){
        otherTimeLayout.setVisibility(View.GONE);
        goToReceive.setVisibility(View.VISIBLE);
    }

}
