/*
 * Shows one month of a doctor's red packet history as a paged list with a summary header. The
 * month is held twice: dateForService is a yyyyMM string sent with each RedPacketHistoryApi
 * request, and dateForShow is the header label. Both start at the current month and are changed by
 * the month picker, which then calls onRefresh. onRefresh reloads page 1 and pull-up requests
 * nowPage+1. onSuccess receives the response, fills the header, replaces or appends list rows by
 * page id, and turns paging off on the last page. The header link either fetches a new packet into
 * a RedPacketDialog or, for an empty month, opens an intro web page.
 */
package com.selvotec.android.biz.redpacket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.view.RoundCornerImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.components.pullview.PullToRefreshBase;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.basic.home.SelvotecWebActivity;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.redpacket.api.GetRedPacketInfoApi;
import com.selvotec.android.biz.redpacket.api.RedPacketHistoryApi;
import com.selvotec.android.biz.redpacket.dialog.MonthPickerDialog;
import com.selvotec.android.biz.redpacket.dialog.RedPacketDialog;
import com.selvotec.android.biz.redpacket.entity.RedPacketBasicInfo;
import com.selvotec.android.biz.redpacket.entity.RedPacketHistoryResponse;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Comment：显示红包历史的页面
 */
public class RedPacketHistoryFragment extends AbsBaseListFragment {

    /**
     * These header fields are filled by ButterKnife in onInitHeader from the header view, not from
     * the list layout.
     */
    @InjectView(R.id.iv_head)
    RoundCornerImageView ivHead;

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @InjectView(R.id.tv_more_red_packet)
    TextView tvMoreRedPacket;
    @InjectView(R.id.tv_packet_num)
    TextView tvPacketNum;
    @InjectView(R.id.tv_date)
    TextView tvDate;
    /**
     * Divider under the header. It is found by hand in onInitHeader and hidden when the month has
     * no packets.
     */
    private View mHeaderDivider;

    private PullToRefreshListView mPullListView;
    /**
     * Page id of the last applied response. onSuccess takes it from the server, onRefresh resets
     * it to 1, and requestNextPage asks for one more than it.
     */
    private int nowPage = 1;
    /**
     * Earliest month the picker offers, encoded as a yyyyMM integer, the same form that
     * updateYearMonth decodes.
     */
    private final static int START_YEAR_MONTH = 201610;

    /**
     * Six-digit yyyyMM month sent with every history request. onClick parses it back to an int to
     * preselect it in the picker.
     */
    private String dateForService;
    private String dateForShow;
    private MonthPickerDialog monthPickerDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.a_drag_list;
    }

    /**
     * Restarts at page 1 and restores pull-up mode, because onSuccess switches to MODE_NONE after
     * the last page.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        nowPage = 1;
        mPullListView.setMode(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new RedPacketHistoryApi(this, nowPage,dateForService));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment resumes.
        onRefresh();
    }

    /**
     * Does not advance nowPage itself. onSuccess sets it from the response page id, so a request
     * that never succeeds leaves it unchanged.
     */
    private void requestNextPage(){
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new RedPacketHistoryApi(this, nowPage+1,dateForService));
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.red_packet_history_header;
    }

    @Override
    protected void onInitHeader(View headerView) {
        // Fills the header fields through the generated injector, which also wires tv_date to
        // onClick.
        ButterKnife.inject(this,headerView);
        mHeaderDivider = headerView.findViewById(R.id.v_divider);
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new RedPacketHistoryItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPullListView = (PullToRefreshListView) getViewById(R.id.a_list);
        // Only pull-up is used, for paging. The pull-down handler below is empty.
        mPullListView.setMode(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {

            }

            @Override
            public void onPullUpRefresh() {
                requestNextPage();
            }
        });
        setDivider(null);
        // Every request reads dateForService, so it needs a value before the first onRefresh.
        initDefaultDate();
        // The picker's last month is fixed at the current month when init runs.
        initMonthPickerDialog();
    }

    @OnClick(R.id.tv_date)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                // For example, "201703" becomes 201703, which preselects the month now being
                // shown.
                monthPickerDialog.setSelectedYearMonth(Integer.valueOf(dateForService));
                monthPickerDialog.show(getChildFragmentManager(), "MonthPickerDialog");
                break;
            default:
                break;
        }
    }

    /**
     * Splits a yyyyMM integer. For example, 201703 gives year 2017 and month 3, so the label
     * becomes "2017年3月" and the request value "201703". The month in this label is not
     * zero-padded, unlike formatDateForShow.
     */
    private void updateYearMonth(int yearMonth) {
        int year = yearMonth / 100;
        int month = yearMonth % 100;
        dateForShow = year + "年" + month + "月";
        dateForService = String.valueOf(yearMonth);
    }

    /**
     * Shows the loading dialog, then asks the server for a new packet. On success it builds a
     * RedPacketDialog from the content fields. On error it shows a toast and reloads the list.
     */
    private void requestNewRedpacket() {
        LoadingDialog.getLoadingDialogInstance().show(getChildFragmentManager(), "loading",false);
        HelperFactory.getInstance().getAPIHelper().putAPI(new GetRedPacketInfoApi(new AbsAPIResponse<RedPacketBasicInfo>() {
            @Override
            public void onSuccess(RedPacketBasicInfo responseData) {
                // Only touches the UI if the fragment still has its activity when the response
                // arrives. getActivity and the dialogs need it.
                if (hasActivity()) {
                    String packetId = responseData.getContent().getRedPackageId();
                    String type = responseData.getContent().getRedPackageType();
                    String msg = responseData.getContent().getRedPackageMsg();
                    String topic1 = responseData.getContent().getRedPackageTopic1();
                    String topic2 = responseData.getContent().getRedPackageTopic2();
                    String explain = responseData.getContent().getRedPackageExplain();

                    RedPacketDialog.builder(getActivity())
                            .setPacketMsg(packetId, type, msg, topic1, topic2,explain)
                            .setResultListener(new RedPacketDialog.OpenPacketResultListener() {
                                @Override
                                public void openPacketSuccess() {

                                }

                                // Opening success does nothing here. A failed opening reloads page
                                // 1.
                                @Override
                                public void openPacketFail() {
                                    if (hasActivity()) {
                                        onRefresh();
                                    }
                                }
                            })
                            .show();
                    LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (hasActivity()) {
                    // Only for these two codes is the server's own message shown. Every other code
                    // shows the generic no-internet text.
                    if (errorCode == 3300001 || errorCode == 3300002) {
                        ToastUtil.longShow(msg);
                    } else {
                        ToastUtil.longShow(R.string.no_internet);
                    }
                    onRefresh();
                    LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                }
            }

            @Override
            public Class getClazz() {
                return RedPacketBasicInfo.class;
            }
        }));
    }

    /**
     * Fills the header from the response, then applies the list page and the paging state.
     */
    public void onSuccess(RedPacketHistoryResponse response) {
        HelperFactory.getInstance().getImaghelper().load(response.getContent().getHeaderImgUrl(), ivHead, R.drawable.icon_default_doctor_head);
        setDoctorName(response.getContent().getDoctorName());/*医生名字在title中展示*/

        tvDate.setText(dateForShow);
        tvTotalAmount.setText(response.getContent().getTotalAmount());
        // The count is shown only for a non-empty value other than "0". For example, "3" fills the
        // string and "0" hides the view.
        if (!TextUtils.isEmpty(response.getContent().getTotalNum()) && !"0".equals(response.getContent().getTotalNum())) {
            tvPacketNum.setVisibility(View.VISIBLE);
            tvPacketNum.setText(getString(R.string.biz_red_packet_total_num, response.getContent().getTotalNum()));
        } else {
            tvPacketNum.setVisibility(View.GONE);
        }

        // The header link has three states. Unread packets show a link that requests a new one. An
        // empty month shows an intro link to a web page. Otherwise the link is INVISIBLE, which
        // keeps its space. The listener is set again on each response.
        if (response.getContent().hasMoreRedPacket()) {
            tvMoreRedPacket.setVisibility(View.VISIBLE);
            tvMoreRedPacket.setText(getString(R.string.biz_more_red_packet, response.getContent().getUnReadNum()));
            tvMoreRedPacket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobileDispatcher.monitorListener(new ArrayList<Object>(){{add(view);}},"com/selvotec/android/biz/redpacket/RedPacketHistoryFragment$3","onClick","onClick(Landroid/view/View;)V");
                    requestNewRedpacket();
                }
            });
        } else {
            if (response.getContent().getRedPackages()==null || response.getContent().getRedPackages().isEmpty()){
                tvMoreRedPacket.setVisibility(View.VISIBLE);
                tvMoreRedPacket.setText(getString(R.string.biz_red_packet_introduce));
                tvMoreRedPacket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobileDispatcher.monitorListener(new ArrayList<Object>(){{add(v);}},"com/selvotec/android/biz/redpacket/RedPacketHistoryFragment$4","onClick","onClick(Landroid/view/View;)V");
                        SelvotecWebActivity.startActivity(getActivity(),"https://m.redpacket-portal.example/touch/doctorapi/redpacket","康桥医生活动专区");
                    }
                });
            }else {
                tvMoreRedPacket.setVisibility(View.INVISIBLE);
            }
        }

        // An empty month hides the divider and uses the tinted background. A month with packets
        // uses white.
        if (response.getContent().getRedPackages()==null || response.getContent().getRedPackages().isEmpty()){
            mHeaderDivider.setVisibility(View.INVISIBLE);
            setBackground(getResources().getColor(R.color.color_fffaf6));
        }else {
            mHeaderDivider.setVisibility(View.VISIBLE);
            setBackground(getResources().getColor(com.suirui.zhumu.R.color.white));
        }

        // A page id of 1 or less replaces the rows, and later pages append. For example, page 3 is
        // added after pages 1 and 2.
        if (response.getPageInfo().getPageId() <= 1) {
            setData(response.getContent().getRedPackages());
        } else {
            addData(response.getContent().getRedPackages());
        }
        nowPage = response.getPageInfo().getPageId();
        // With no next page the list switches to MODE_NONE, so pull-up paging stops until onRefresh
        // sets MODE_PULL_UP_TO_REFRESH again.
        if (!response.getPageInfo().isNextPage()) {
            //没有下一页
            mPullListView.setMode(PullToRefreshBase.MODE_NONE);
        }

        // Marks the load as successful and stops the pull indicator.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        mPullListView.onRefreshComplete();
    }

    /**
     * Names longer than 7 characters are cut to their first 6 plus "…". For example, an
     * 8-character name shows 6 characters and the ellipsis, while a 7-character name stays whole.
     */
    private void setDoctorName(String doctorName) {
        String trimName;
        if (doctorName!=null && doctorName.length()>7){
            trimName = doctorName.substring(0,6)+"…";
        }else {
            trimName = doctorName;
        }
        tvTitle.setText(getString(R.string.biz_doctor_recieve_red_packet, trimName));
    }

    /**
     * Returns the page id last applied by onSuccess.
     */
    public int getNowPage() {
        return nowPage;
    }

    /**
     * Both strings come from one timestamp, so the label and the requested month agree.
     */
    private void initDefaultDate(){
        long sysTime = System.currentTimeMillis();
        dateForShow = formatDateForShow(sysTime);
        dateForService =formatDateForService(sysTime);
    }

    private String formatDateForShow(long timeMillis){
        // Uses the default locale and time zone and zero-pads the month. For example, March 2017
        // gives "2017年03月".
        SimpleDateFormat showFormatter = new SimpleDateFormat("yyyy年MM月");
        return showFormatter.format(timeMillis);
    }

    private String formatDateForService(long timeMillis){
        SimpleDateFormat serviceFormatter = new SimpleDateFormat("yyyyMM");
        return serviceFormatter.format(timeMillis);
    }

    /**
     * Limits the picker to months from START_YEAR_MONTH through the current one. Picking a month
     * rewrites both date strings and reloads from page 1.
     */
    private void initMonthPickerDialog() {
        monthPickerDialog = new MonthPickerDialog();
        monthPickerDialog.setStartYearMonth(START_YEAR_MONTH);
        monthPickerDialog.setEndYearMonth(Integer.parseInt(formatDateForService(System.currentTimeMillis())));
        monthPickerDialog.setYearMonthPickListener(new MonthPickerDialog.YearMonthPickListener() {
            @Override
            public void onPicked(int yearMonth) {
                updateYearMonth(yearMonth);
                onRefresh();
            }
        });
    }

}
