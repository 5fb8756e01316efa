/*
 * Shows one red packet. init reads the packet id from the host activity's intent and calls
 * onRefresh, which queues RedPacketDetailApi. onSuccess fills the texts and shows the more-packets
 * link and its dividers only while unread packets remain. It shows the question mark only when no
 * subsidy is possible, then sets the success status. Tapping the more link fetches the next packet
 * under a loading dialog and opens a RedPacketDialog; a fetch error or a failed opening reloads
 * the detail.
 */
package com.selvotec.android.biz.redpacket;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.redpacket.api.GetRedPacketInfoApi;
import com.selvotec.android.biz.redpacket.api.RedPacketDetailApi;
import com.selvotec.android.biz.redpacket.dialog.RedPacketDialog;
import com.selvotec.android.biz.redpacket.entity.RedPacketBasicInfo;
import com.selvotec.android.biz.redpacket.entity.RedPacketDetailResponse;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RedPacketDetailFragment extends AbsBaseFragment {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @InjectView(R.id.tv_packet_value)
    TextView tvPacketValue;
    @InjectView(R.id.tv_packet_describe)
    TextView tvPacketDescribe;
    @InjectView(R.id.iv_question_mark)
    ImageView ivQuestionMark;
    @InjectView(R.id.tv_more_red_packet)
    TextView tvMoreRedPacket;
    @InjectView(R.id.tv_show_detail)
    TextView tvShowDetail;
    @InjectView(R.id.v_divider1)
    View vDivider1;
    @InjectView(R.id.v_divider2)
    View vDivider2;


    /**
     * The packet being shown; onNewIntent replaces it before the next onRefresh, so each refresh
     * requests the latest id.
     */
    private String redPacketId;
    /**
     * Kept in a field so the dialog's own button listener can cancel it; each question-mark tap
     * builds a new dialog.
     */
    private Dialog mNoticeDialog;
    //红包补贴相关的客服电话
    private String subsidyPhone = "";

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        ButterKnife.inject(this, view);
        // The id comes from the activity's intent, so the host must have been started with the
        // EXTRA_REDPACKET_ID extra.
        redPacketId = getActivity().getIntent().getStringExtra(RedPacketDetailActivity.EXTRA_REDPACKET_ID);
        // The first load starts here, after the views are bound, because onSuccess writes into
        // those views.
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Queues a detail request for the current redPacketId after the base class's refresh step.
        // It runs on first load, on a new intent, after a fetch error and after a failed opening.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new RedPacketDetailApi(redPacketId, this));
    }

    @Override
    protected void onLoadingLayoutInit(View loadingLayout) {
        super.onLoadingLayoutInit(loadingLayout);
        // The loading layout, like the error layout below, gets the same background color, so
        // switching states does not flash a different color.
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.color_fffaf6));
    }

    @Override
    protected void onErrorLayoutInit(View errorLayout) {
        super.onErrorLayoutInit(errorLayout);
        errorLayout.setBackgroundColor(getResources().getColor(R.color.color_fffaf6));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_red_packet_detail;
    }

    @OnClick({R.id.iv_question_mark, R.id.tv_more_red_packet, R.id.tv_show_detail})
    public void onClick(View view) {
        // The three cases match the ids bound in the view injector; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_question_mark:
                // The message is formatted with subsidyPhone, which is "" until the first
                // onSuccess and the server's value after it.
                mNoticeDialog = DialogUtils.get1BtnDialog(getActivity(), getString(R.string.dialog_create_case_title_tip),
                        getString(R.string.biz_red_packet_need_upload_data,subsidyPhone),
                        getString(R.string.i_know), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/biz/redpacket/RedPacketDetailFragment$1", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                mNoticeDialog.cancel();
                            }
                        });
                mNoticeDialog.show();
                break;
            case R.id.tv_more_red_packet:
                requestNewRedpacket();
                break;
            case R.id.tv_show_detail:
                // Opens the history and finishes this screen, so going back from the history does
                // not return here.
                RedPacketHistoryActivity.startActivity(getActivity());
                getActivity().finish();
                break;
        }
    }

    /**
     * Called by the activity for a new intent; the fragment keeps its views and only reloads with
     * the new id.
     */
    public void onNewIntent(Intent intent) {
        redPacketId = intent.getStringExtra(RedPacketDetailActivity.EXTRA_REDPACKET_ID);
        onRefresh();
    }

    /**
     * Fills the views from response.getContent(). subsidyPhone is saved first so a later
     * question-mark tap shows the current number.
     */
    public void onSuccess(RedPacketDetailResponse response) {
        subsidyPhone = response.getContent().getSubsidyPhone();
        tvTitle.setText(response.getContent().getRedPackageType());
        tvSubTitle.setText(response.getContent().getRedPackageMsg());
        tvPacketValue.setText(response.getContent().getRedPackageAmount());
        tvPacketDescribe.setText(response.getContent().getSubsidyMsg());
        // With unread packets, the link text is biz_more_red_packet filled with getUnReadNum, and
        // both dividers appear with it. Otherwise all three are GONE, so the link and dividers
        // always share one visibility.
        if (response.getContent().haveUnReadPacket()) {
            tvMoreRedPacket.setText(getString(R.string.biz_more_red_packet, response.getContent().getUnReadNum()));
            tvMoreRedPacket.setVisibility(View.VISIBLE);
            vDivider1.setVisibility(View.VISIBLE);
            vDivider2.setVisibility(View.VISIBLE);
        } else {
            tvMoreRedPacket.setVisibility(View.GONE);
            vDivider1.setVisibility(View.GONE);
            vDivider2.setVisibility(View.GONE);
        }
        if (response.getContent().isAble2subsidy()) {
            //能够补贴,隐藏问号图标
            ivQuestionMark.setVisibility(View.GONE);
        }else{
            //不能补贴,显示问号图标
            ivQuestionMark.setVisibility(View.VISIBLE);
        }

        // Switches to the success state only after every widget has been filled.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    private void requestNewRedpacket() {
        // The loading dialog is shown before the request and dismissed in both callbacks; in
        // onSuccess it is dismissed only when hasActivity is true.
        LoadingDialog.getLoadingDialogInstance().show(getChildFragmentManager(), "loading", false);
        // The reply is parsed into RedPacketBasicInfo through this handler's getClazz.
        HelperFactory.getInstance().getAPIHelper().putAPI(new GetRedPacketInfoApi(new AbsAPIResponse<RedPacketBasicInfo>() {
            @Override
            public Class getClazz() {
                return RedPacketBasicInfo.class;
            }

            @Override
            public void onSuccess(RedPacketBasicInfo responseData) {
                // Skips the dialog when the fragment has no activity, since RedPacketDialog is
                // built on getActivity().
                if (hasActivity()) {
                    String packetId = responseData.getContent().getRedPackageId();
                    String type = responseData.getContent().getRedPackageType();
                    String msg = responseData.getContent().getRedPackageMsg();
                    String topic1 = responseData.getContent().getRedPackageTopic1();
                    String topic2 = responseData.getContent().getRedPackageTopic2();
                    String explain = responseData.getContent().getRedPackageExplain();
                    RedPacketDialog.builder(getActivity())
                            .setPacketMsg(packetId, type, msg, topic1, topic2, explain)
                            .setResultListener(new RedPacketDialog.OpenPacketResultListener() {
                                @Override
                                public void openPacketSuccess() {

                                }

                                @Override
                                public void openPacketFail() {
                                    //拆红包失败时刷新红包详情
                                    if (hasActivity()) {
                                        // A failed opening reloads the detail, so the screen shows
                                        // the packet and unread count from a fresh request.
                                        onRefresh();
                                    }
                                }
                            }).show();
                    // Dismissed after the red packet dialog is shown; dismissAllowingStateLoss
                    // lets this run even after the activity's state has been saved.
                    LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                }
            }

            @Override
            public void onError(int errorNo, String error) {
                // Only the toast text depends on errorNo. In both cases the detail is then
                // refreshed and the loading dialog closed.
                if (errorNo == 3300001 || errorNo == 3300002) {
                    //展示服务器返回的错误文案
                    ToastUtil.longShow(error);
                } else {
                    //展示默认提示文案
                    ToastUtil.longShow(R.string.no_internet);
                }
                onRefresh();
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
            }
        }));
    }

}
