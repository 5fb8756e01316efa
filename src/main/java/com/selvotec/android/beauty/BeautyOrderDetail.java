/*
 * Shows the detail of one video order: patient header, status, attachments, question, times, and a
 * bottom bar whose buttons depend on the order's state. onViewCreated binds the views, reads the
 * videoOrderId extra, builds two dialogs and calls fetchData, which requests the order and on
 * success passes it through initWidget, dealOrderInfoWidget and dealBottomBtns. dealBottomBtns
 * writes the label on tvEnterRoom, and onClick later compares that label to pick between opening a
 * flow, a direct refund or joining the video room. roomId and baseFlowId are shared state filled
 * from the response for those actions, and each refund action confirms in a dialog, posts through
 * dealOrderAction and reloads on success.
 */
package com.selvotec.android.beauty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.PhoneUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.beauty.adapter.OrderAttachmentAdapter;
import com.selvotec.android.beauty.entity.BeautyOrderActionResponseEntity;
import com.selvotec.android.beauty.entity.BeautyOrderDetailResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.doctor.libs.zhumu.HDFZhuMuSDK;

import java.util.ArrayList;
import java.util.List;

public class BeautyOrderDetail extends BaseActivity{

    @InjectView(R.id.tv_status)
    TextView tvStatus;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_fuzhen_tag)
     TextView tvFuzhenTag;
    @InjectView(R.id.tv_call_number)
     TextView tvCallNumber;
    @InjectView(R.id.tv_video_time)
     TextView tvVideoTime;
    @InjectView(R.id.tv_ask_purpose)
     TextView tvAskPurpose;
    @InjectView(R.id.tv_commit_time)
     TextView tvCommitTime;
    @InjectView(R.id.rv_attachment)
     RecyclerView rvAttachment;
    @InjectView(R.id.ll_bottom)
     LinearLayout llBottom;
    @InjectView(R.id.tv_enter_room)
     TextView tvEnterRoom;
    @InjectView(R.id.tv_one_btn)
     TextView tvOneBtn;
    @InjectView(R.id.tv_two_btn)
     TextView tvTwoBtn;
    @InjectView(R.id.ll_btns)
    LinearLayout llBtns;
    @InjectView(R.id.tv_sex_age)
     TextView tvSexAge;
    @InjectView(R.id.tv_img_tag)
     TextView tvImagTag;
    @InjectView(R.id.ll_image)
     LinearLayout llImages;
    @InjectView(R.id.tv_submit_tip)
     TextView tvSubmitTip;
    @InjectView(R.id.ll_ask_question)
    LinearLayout llAskQuestion;
    @InjectView(R.id.view_padding)
    View viewPadding;
    @InjectView(R.id.view_padding2)
    View viewPadding1;

    /**
     * Read from the intent extra; it is sent as videoOrderId to the detail API and as
     * cosmetologyId to every refund API.
     */
    public String videoOrderId;
    /**
     * Copied from orderInfo in initWidget; onClick opens MultiOwnFlowActivity only when it is
     * non-empty.
     */
    private String baseFlowId;
    public Dialog mLoadingDialog;
    public Dialog numErrorDialog;
    /**
     * Cleared at the start of each fetchData and set again by dealBottomBtns; an empty value makes
     * onClick refuse to join the room.
     */
    private String roomId;
    /**
     * Captured in onTitleBarCreated; initWidget dereferences it, so it relies on onTitleBarCreated
     * having run before a response arrives.
     */
    private TitleBarLayout.TitleBar titleBar;

    /**
     * A requestCode of -1 starts the screen with no result expected; any other value uses
     * startActivityForResult with that code.
     */
    public static void startActivity(Activity activity, String videoOrderId,int requestCode) {
        Intent intent = new Intent(activity, BeautyOrderDetail.class);
        intent.putExtra("videoOrderId", videoOrderId);
        if(requestCode == -1) {
            activity.startActivity(intent);
        }else{
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onViewCreated(View view) {
        // Binding comes first because every later step, including the network callbacks, writes to
        // the injected view fields.
        ButterKnife.inject(this);
        // getStringExtra returns null when the extra is absent; fetchData's TextUtils.isEmpty
        // check treats null and "" alike.
        videoOrderId = getIntent() == null ? "" : getIntent().getStringExtra("videoOrderId");
        initDialog();
        fetchData();
    }

    private void initDialog() {
        // Both dialogs are built once, against HelperFactory's top activity rather than this
        // instance, and are reused by enterVideoRoom.
        mLoadingDialog = DialogUtils.getProgressDialog(HelperFactory.getInstance().getTopActivity(), "加载中");
        numErrorDialog = DialogUtils.get2BtnDialog(HelperFactory.getInstance().getTopActivity(), "视频诊室号码有误", "请联系医助，更正房间号码", "关闭", "联系医助", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderDetail$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (numErrorDialog.isShowing()) {
                    numErrorDialog.dismiss();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderDetail$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                if( numErrorDialog.isShowing()){
                    numErrorDialog.dismiss();
                }
                // After dismissing, the second button dials the remote phone number held by
                // HdfBaseInfo.
                String telNum = HdfBaseInfo.getInstance().getRemotePhone();
                PhoneUtil.callPhone(HelperFactory.getInstance().getTopActivity(), telNum);
            }
        });
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titleBar = titlebar;
        titlebar.setTitle("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty_order_detail;
    }

    private void fetchData() {

        // Clearing roomId first means that if this load fails or carries no orderInfo, no room
        // from an earlier load can still be joined.
        roomId = "";

        // Each early exit shows a toast and sets status 4 without sending the request; the same
        // status is used on every failure path below.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            setStatus(4);
            return;
        }
        if (TextUtils.isEmpty(videoOrderId)) {
            ToastUtil.shortShow("videoOrderId传入错误");
            setStatus(4);
            return;
        }
        setStatus(2);
        // spaceId is sent as text; String.valueOf turns the numeric space id into its decimal
        // form.
        new BaseRequest.Builder().api("cosmetology_videoOrderDetail").clazz(BeautyOrderDetailResponseEntity.class)
                .put("videoOrderId", videoOrderId).put("spaceId", String.valueOf(User.getInstance().getSpaceId())).
                callback(new RequestCallbackV2<BeautyOrderDetailResponseEntity>() {
                    @Override
                    public void onSuccess(long id, BaseRequest request, BeautyOrderDetailResponseEntity entity) {
                        // A response with no content counts as a failure; setStatus(3) is only
                        // reached when there is data for initWidget to show.
                        if(entity == null || entity.content == null) {
                            setStatus(4);
                            return;
                        }
                        setStatus(3);
                        initWidget(entity);
                    }

                    @Override
                    public void onFailed(long id, BaseRequest request, BeautyOrderDetailResponseEntity entity) {
                        // The server message is shown only when a body came back; status 4 is set
                        // in both cases.
                        if (entity != null) {
                            ToastUtil.shortShow(entity.msg);
                        }
                        setStatus(4);
                    }
                }).request();
    }

    private void enterVideoRoom() {
        // The loading dialog stays up until one of the SDK callbacks below hides it;
        // onMeetingConnected leaves it alone.
        mLoadingDialog.show();
        HDFZhuMuSDK.getInstance().joinMeetingRoom(HelperFactory.getInstance().getTopActivity(), roomId, User.getInstance().getDoctorName(), new HDFZhuMuSDK.StatusListener() {
            @Override
            public void onInitializeError(int errorType, int epcode) {
                if (mLoadingDialog.isShowing()) {
                    // hide() rather than dismiss() keeps the same dialog instance usable for the
                    // next attempt.
                    mLoadingDialog.hide();
                }
                ToastUtil.longShow("加载失败，请重试");
            }

            @Override
            public void onMeetingNotExist(int errorType, int epcode, int errcode) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.hide();
                }
                // A missing meeting means the roomId from the order is not valid, so the user is
                // offered the dialog that can call for help.
                numErrorDialog.show();
            }

            @Override
            public void onNetworkError(int errorType, int epcode, int errcode) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.hide();
                }
                ToastUtil.longShow("连接失败，请检查网络");
            }

            @Override
            public void onMeetingConnected(int errorType, int epcode) {
            }

            @Override
            public void onMeetingReadyToJoin(int errorType, int epcode) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.hide();
                }
            }
        });
    }

    @OnClick({R.id.tv_enter_room, R.id.tv_one_btn, R.id.tv_two_btn})
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_enter_room:
                // The branch is chosen by the label dealBottomBtns wrote, not by a stored state; a
                // label change there must be mirrored here.
                if("去交流".equalsIgnoreCase(tvEnterRoom.getText().toString())){
                    if(!TextUtils.isEmpty(baseFlowId)){
                        MultiOwnFlowActivity.startActivity(this,baseFlowId);
                    }
                }else if("退款".equalsIgnoreCase(tvEnterRoom.getText().toString())){
                    activeRefund();
                }else if("进入视频".equalsIgnoreCase(tvEnterRoom.getText().toString()) ||
                    "等待视频".equalsIgnoreCase(tvEnterRoom.getText().toString()) ){
                    // Both video labels lead here. Example: status "3" with roomId "" shows the
                    // waiting label and this toast; with roomId "r1" the button reads the enter
                    // label and enterVideoRoom runs.
                    if(TextUtils.isEmpty(roomId)) {
                        ToastUtil.shortShow("别着急，还没到视频时间呢", Gravity.CENTER,
                                0,0);
                        return;
                    }
                    enterVideoRoom();
                }
                break;
            case R.id.tv_one_btn: {
                // tvOneBtn is labeled as the refuse button only in status "6", and tvTwoBtn as the
                // agree button.
                refuseRefund();
                break;
            }
            case R.id.tv_two_btn: {
                agreeRefund();
                break;
            }
        }
    }

    /**
     * 同意退款
     */

    public void agreeRefund(){
        // The dialog cannot be closed by tapping outside; the positive button posts the
        // accept-refund API for this order, while the negative one only reports the click to
        // MobileDispatcher.
        GeneralDialog dialog = new GeneralDialog(this);
        dialog.builder().setCancelableOnTouchOutside(false)
                .setPositiveButton("确认退款",new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderDetail$6", "onClick",
                                "onClick(Landroid/view/View;)V");
                        dealOrderAction("cosmetology_doctorAcceptRefund",videoOrderId);
                    }
                })
                .setNegativeButton("再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderDetail$5", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                }).setMsg("确认同意患者的退款申请？").show();
    }

    /**
     * 拒绝退款
     */

    public void refuseRefund(){
        // Same dialog shape as agreeRefund, but the positive button posts the refuse-refund API.
        GeneralDialog dialog = new GeneralDialog(this);
        dialog.builder().setCancelableOnTouchOutside(false)
                .setPositiveButton("确认拒绝",new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderDetail$8", "onClick",
                                "onClick(Landroid/view/View;)V");
                        dealOrderAction("cosmetology_doctorRefuseRefund",videoOrderId);
                    }
                }).setNegativeButton("再想想", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderDetail$7", "onClick",
                        "onClick(Landroid/view/View;)V");
            }
        }).setMsg("确认拒绝患者的退款申请？").show();
    }

    @Override
    public void onReload() {
        // Also called by dealOrderAction after a successful action, so status, labels and buttons
        // are redrawn from fresh data.
        super.onReload();
        fetchData();
    }


    /**
     * 直接退款
     */

    public void activeRefund(){
        // Reached only from tvEnterRoom when dealBottomBtns gave it the refund label in status
        // "4"; the positive button posts the direct-refund API.
        GeneralDialog dialog = new GeneralDialog(this);
        dialog.builder().setCancelableOnTouchOutside(false)
                .setPositiveButton("确认退款",new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderDetail$10", "onClick",
                                "onClick(Landroid/view/View;)V");
                        dealOrderAction("cosmetology_doctorRefund",videoOrderId);
                    }
                }).setNegativeButton("再想想", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderDetail$9", "onClick",
                        "onClick(Landroid/view/View;)V");
            }
        }).setMsg("此操作不可撤回，确认退款给患者？").show();
    }

    /**
     * 处理订单
     */

    private void dealOrderAction(String api,String order){
        // Nothing is sent when checkNetWork returns false.
        if (NetWorkUtil.checkNetWork()) {
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api(api);
            builder.clazz(BeautyOrderActionResponseEntity.class);
            builder.put("spaceId", "" + User.getInstance().getSpaceId());
            builder.put("cosmetologyId", order);
            builder.callback(new RequestCallbackV2<BeautyOrderActionResponseEntity>() {
                @Override
                public void onSuccess(long id, BaseRequest request, BeautyOrderActionResponseEntity entity) {
                    if(entity == null ){
                        ToastUtil.shortShow("数据错误");
                    }else{
                        if(entity.content == null) {
                            ToastUtil.shortShow("数据错误");
                        }else{
                            // Success is judged by content.isSuccess equal to "1", not by the
                            // request succeeding; on success the screen reloads and a local
                            // broadcast is sent.
                            if("1".equalsIgnoreCase(entity.content.isSuccess)) {
                                onReload();
                                LocalBroadcastManager.getInstance(BeautyOrderDetail.this).sendBroadcast(new Intent());
                            }else{
                                // When the action is rejected, the server message is preferred and
                                // a generic toast covers an empty one.
                                if(TextUtils.isEmpty(entity.msg)){
                                    ToastUtil.shortShow("请求失败");
                                }else{
                                    ToastUtil.shortShow(entity.msg);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(long id, BaseRequest request, BeautyOrderActionResponseEntity entity) {
                    if (entity != null) {
                        ToastUtil.shortShow(entity.msg);
                    }
                }
            });
            builder.request();
        }
    }



    /**
     * 填充数据
     */
    private void initWidget(BeautyOrderDetailResponseEntity entity) {

        // A missing patientInfo leaves the header unchanged. Plain string concatenation builds
        // tvSexAge, so a null part is printed as "null"; sexDesc "F" with ageDesc null gives "F
        // null".
        if(entity.content.patientInfo != null) {
            titleBar.setTitle(entity.content.patientInfo.name);
            tvCallNumber.setText(entity.content.patientInfo.mobile);
            tvName.setText(entity.content.patientInfo.name);
            tvSexAge.setText(entity.content.patientInfo.sexDesc + " " + entity.content.patientInfo.ageDesc);
        }
        if(entity.content.orderInfo != null)
        {
            baseFlowId = entity.content.orderInfo.baseFlowId;
            dealOrderInfoWidget(entity.content.orderInfo);
        }else{
            // Without orderInfo, dealBottomBtns is never called, so roomId stays as fetchData
            // cleared it and the bottom bar keeps its previous state.
            ToastUtil.shortShow("获取订单数据失败");
        }

    }

    private void dealOrderInfoWidget(BeautyOrderDetailResponseEntity.OrderInfo orderInfo) {
        if("1".equalsIgnoreCase(orderInfo.orderReview)){
            tvFuzhenTag.setVisibility(View.VISIBLE);
        }else{
            tvFuzhenTag.setVisibility(View.GONE);
        }
        tvStatus.setText(orderInfo.statusDesc);
        // Attachments go into a five-column grid; seven images give one row of five and one row of
        // two.
        if (orderInfo.imageObj != null && orderInfo.imageObj.size() > 0) {
            llImages.setVisibility(View.VISIBLE);
            OrderAttachmentAdapter attachmentAdapter = new OrderAttachmentAdapter(this,orderInfo.imageObj);
            GridLayoutManager layoutManager = new GridLayoutManager(this,5);
            rvAttachment.setLayoutManager(layoutManager);
            rvAttachment.setAdapter(attachmentAdapter);
        }else{
            llImages.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(orderInfo.videoTime)) {
            tvVideoTime.setVisibility(View.GONE);
        }else{
            tvVideoTime.setText(orderInfo.videoTime);
            tvVideoTime.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(orderInfo.question)) {
            llAskQuestion.setVisibility(View.GONE);
            // The question text is cleared when hidden, so a reload without a question leaves no
            // old text behind.
            tvAskPurpose.setText("");
        }else{
            llAskQuestion.setVisibility(View.VISIBLE);
            tvAskPurpose.setText(orderInfo.question);
        }
        if (TextUtils.isEmpty(orderInfo.subTitle)) {
            tvSubmitTip.setVisibility(View.GONE);
        }else{
            tvSubmitTip.setText(orderInfo.subTitle);
            tvSubmitTip.setVisibility(View.VISIBLE);
        }
        tvCommitTime.setText(orderInfo.submitTime);

        // All bottom-bar decisions are made from these five order fields.
        dealBottomBtns(orderInfo.status,orderInfo.orderReview,orderInfo.showRefund,orderInfo.roomId,orderInfo.isShowComunictionBtn);
    }

    /**
     * 处理底部按钮
     */
    private void dealBottomBtns(String status, String isShowReview, String isShowRefund, String roomId,String isShowComunictionBtn) {
        // roomId is stored before any early return, so even an order with no status updates what
        // onClick will use.
        this.roomId = roomId;
        // This empty check also keeps a null status out of the switch below, where switching on a
        // null String throws NullPointerException.
        if(TextUtils.isEmpty(status)){
            llBottom.setVisibility(View.GONE);
            return;
        }

        // The communication flag overrides every status: only tvEnterRoom shows, and onClick then
        // routes it to MultiOwnFlowActivity.
        if("1".equals(isShowComunictionBtn)){
            llBottom.setVisibility(View.VISIBLE);
            llBtns.setVisibility(View.GONE);
            tvEnterRoom.setVisibility(View.VISIBLE);
            tvEnterRoom.setText("去交流");
            return;
        }

        // Example: "6" gives refuse and agree buttons, "3" the video button, "4" may give the
        // refund button; "1", "2", "5", "7" and any unlisted value hide the bar.
        switch (status) {
            case "1":
            case "5":
            case "2":
            case "7":
            default: {
                //无需处理
                llBottom.setVisibility(View.GONE);
                break;
            }
            case "6":
                //需要处理退款
                viewPadding.setVisibility(View.GONE);
                viewPadding1.setVisibility(View.GONE);

                llBtns.setVisibility(View.VISIBLE);
                tvEnterRoom.setVisibility(View.GONE);

                tvOneBtn.setVisibility(View.VISIBLE);
                tvTwoBtn.setVisibility(View.VISIBLE);
                tvOneBtn.setText("拒绝");
                tvTwoBtn.setText("同意");
                break;
            case "3": {
                llBtns.setVisibility(View.GONE);

                tvOneBtn.setVisibility(View.GONE);
                viewPadding.setVisibility(View.GONE);
                viewPadding1.setVisibility(View.GONE);
                tvTwoBtn.setVisibility(View.GONE);

                tvEnterRoom.setVisibility(View.VISIBLE);
                // The label and background follow roomId: empty gives the grey waiting button,
                // non-empty gives the blue enter button.
                if(TextUtils.isEmpty(roomId)) {
                    tvEnterRoom.setBackgroundResource(R.drawable.shape_gray_sex_corner_cccccc);
                    tvEnterRoom.setText("等待视频");
                }else{
                    tvEnterRoom.setBackgroundResource(R.drawable.shape_blue_btn_sex_radius);
                    tvEnterRoom.setText("进入视频");
                }
                break;
            }
            case "4": {
                llBottom.setVisibility(View.VISIBLE);

                tvEnterRoom.setVisibility(View.GONE);
                // The review flag is checked before the refund flag. Example: isShowReview "0" and
                // isShowRefund "1" show the refund button; isShowReview "1" hides the bar whatever
                // the refund flag says.
                if("1".equalsIgnoreCase(isShowReview)){
                    llBottom.setVisibility(View.GONE);
                    llBtns.setVisibility(View.GONE);
                }else if("1".equalsIgnoreCase(isShowRefund)){
                    viewPadding.setVisibility(View.VISIBLE);
                    viewPadding1.setVisibility(View.VISIBLE);

                    llBtns.setVisibility(View.GONE);
                    tvOneBtn.setVisibility(View.GONE);
                    tvTwoBtn.setVisibility(View.GONE);

                    tvEnterRoom.setVisibility(View.VISIBLE);
                    tvEnterRoom.setText("退款");
                }else{
                    llBottom.setVisibility(View.GONE);
                    llBtns.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
