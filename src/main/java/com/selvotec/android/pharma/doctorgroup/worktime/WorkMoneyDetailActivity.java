/*
 * Shows a team's income detail: a header with the total and an optional note, a paged list of
 * income rows, and a wheel for choosing the month. onRecyclerViewCreated reads teamHotId from the
 * intent and calls getMoneyDetail with an empty month and page. Each content reply goes through
 * initView, which fills the header and either replaces or extends workMoneyDetailList, depending
 * on the page number the server reports. The first successful reply also builds the month wheel
 * from content.months. Pull-up, reload and the filter's confirm button all call getMoneyDetail
 * again, sharing currentSelectTime, currentPage and totalPage.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.worktime.entity.WorkMoneyDetailEntity;
import com.selvotec.android.posttreatment.widget.OnWheelChangedListener;
import com.selvotec.android.posttreatment.widget.WheelAdapter;
import com.selvotec.android.posttreatment.widget.WheelView;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;
import com.selvotec.libs.utils.Str;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细页面
 */
public class WorkMoneyDetailActivity extends BaseListActivity {


    /**
     * These three header views live in a separately inflated header layout, so they are looked up
     * by hand in onRecyclerViewCreated rather than injected.
     */
    TextView tvIncomeTitle;//标题
    TextView tvIncome;//收益
    TextView tvIncomeTip;//提示
    @InjectView(R.id.rl_filter)
    RelativeLayout rlFilter;
    @InjectView(R.id.iv_filter_arrow)
    ImageView ivFilterArrow;
    @InjectView(R.id.ll_filter_layout)
    LinearLayout llFilterLayout;
    @InjectView(R.id.wv_filter_time)
    WheelView wvFilterTime;
    @InjectView(R.id.rl_filter_decide)
    RelativeLayout rlFilterDecide;
    @InjectView(R.id.tv_filter_cancel)
    TextView tvFilterCancel;
    @InjectView(R.id.tv_filter_confirm)
    TextView tvFilterConfirm;
    @InjectView(R.id.tv_time)
    TextView tvTime;

    private boolean isShowingFilter;
    private String teamHotId;//团队id
    private int currentPage = 0;//当前页
    private int totalPage;//总页数
    private String currentSelectTime;//当前选中的时间
    /**
     * Index into the month list last reported by the wheel; it starts at 0, so confirming without
     * turning the wheel requests the first month in the list.
     */
    private int currentSelectIndex;//当前选中的位置
    /**
     * Makes initView build the wheel and attach its listeners only once; later replies would
     * otherwise add another change listener on each response.
     */
    private boolean isFirstRequest = true;//是否是第一次请求

    /**
     * 启动页面方法
     */
    public static void startActivity(Activity activity, String teamHotId) {
        Intent intent = new Intent(activity, WorkMoneyDetailActivity.class);
        intent.putExtra("teamHotId", teamHotId);
        activity.startActivity(intent);
    }

    /**
     * 填充RecyclerViewList的数据
     */
    List<WorkMoneyDetailEntity.InComeDetail> workMoneyDetailList = new ArrayList<>();

    @Override
    protected void onRecyclerViewCreated(View recyclerView) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_work_money_detail, null);
        tvIncomeTitle = (TextView) headerView.findViewById(R.id.tv_income_title);
        tvIncome = (TextView) headerView.findViewById(R.id.tv_income);
        tvIncomeTip = (TextView) headerView.findViewById(R.id.tv_income_msg);
        addHeaderView(headerView);

        // teamHotId has to be read before the first request below, which sends it.
        teamHotId = getIntent().getStringExtra("teamHotId");
        ButterKnife.inject(this);
        // Status 2 is set before the first request; the callbacks later set 3 when content arrives
        // and 4 on failure or empty content.
        setStatus(2);
        getMoneyDetail("", "");   //网络请求接口  传空字符串获得最新月份时间

        setCanPullUp(new ListViewLayout.PullUpListener() {
            @Override
            public void onPullUp() {
                // With totalPage 3, pulls at currentPage 1 and 2 request pages 2 and 3; at 3, 4 >
                // 3 shows the no-more toast and only ends the refresh. currentPage is raised
                // before the request and lowered again by the callbacks if it fails.
                if (currentPage + 1 > totalPage) {
                    ToastUtil.longShow("没有更多了");
                    refreshComplete();
                } else {
                    currentPage++;
                    getMoneyDetail(currentSelectTime, String.valueOf(currentPage));
                }
            }
        });

    }

    @Override
    public void onReload() {
        // An empty page asks again for the first page of the month now shown, so initView replaces
        // the list rather than appending to it.
        getMoneyDetail(currentSelectTime, "");
    }


    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("收益明细");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_money_detail;
    }

    @Override
    public List getData() {
        return workMoneyDetailList;
    }

    @Override
    public ListViewItem getAdapterItem(int type) {
        return new WorkMoneyDetailItem();
    }

    @Override
    public void onItemClickListener(int position, Object object) {

    }

    /**
     * 处理筛选点击
     */
    private void dealFilter() {
        // The icon and visibility follow the state before the flip: an open panel is hidden and
        // gets the open icon, a closed one is shown with the close icon.
        if (isShowingFilter) {
            ivFilterArrow.setImageResource(R.drawable.ptt_icon_open);
            llFilterLayout.setVisibility(View.GONE);
        } else {
            ivFilterArrow.setImageResource(R.drawable.ptt_icon_close);
            llFilterLayout.setVisibility(View.VISIBLE);
        }
        isShowingFilter = !isShowingFilter;
    }

    /**
     * 处理时间筛选
     *
     * @param timeList
     */
    private void dealTimeFilter(final ArrayList<String> timeList) {
        // With a null or empty list it returns before any listener is attached, and since
        // isFirstRequest is cleared by the caller either way, the filter row then has no click
        // handler.
        if (timeList == null || timeList.size() == 0) {
            return;
        }
        wvFilterTime.setTextSize(DensityUtils.dip2px(this, 17));
        WheelViewAdapter wheelViewAdapter = new WheelViewAdapter(timeList);
        wvFilterTime.setAdapter(wheelViewAdapter);
        wvFilterTime.setCyclic(false);//循环效果
        wvFilterTime.setChooseTextColor(0xff48aeff);//选中字体颜色
        wvFilterTime.setVisibleItems(5);
        // Only stores the wheel's newest position; nothing is requested until the confirm button
        // is pressed.
        wvFilterTime.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                currentSelectIndex = newValue;
            }
        });
        rlFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Each click handler first passes the view and a descriptor of the listener to
                // MobileDispatcher.monitorListener, then does its own work.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/worktime/WorkMoneyDetailActivity$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                dealFilter();
            }
        });
        llFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/worktime/WorkMoneyDetailActivity$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                dealFilter();
            }
        });
        // This handler only reports the click and changes nothing on screen.
        rlFilterDecide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/worktime/WorkMoneyDetailActivity$5", "onClick",
                        "onClick(Landroid/view/View;)V");
            }
        });
        tvFilterCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/worktime/WorkMoneyDetailActivity$6", "onClick",
                        "onClick(Landroid/view/View;)V");
                dealFilter();
            }
        });
        tvFilterConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/worktime/WorkMoneyDetailActivity$7", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Closes the panel, then requests the chosen month with an empty page, so the
                // reply is that month's first page and replaces the list.
                dealFilter();
                String time = timeList.get(currentSelectIndex);
                getMoneyDetail(time, "");
            }
        });
    }

    /**
     * 请求收益明细
     *
     * @param time
     * @param page 页码
     */
    private void getMoneyDetail(String time, final String page) {
        // month and pageIndex are sent as given, empty strings included; pageIndex is non-empty
        // only on pull-up, which is how both callbacks know whether to undo the page increment.
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.api("workload_getTeamIncomeDetail");
        requestBuilder.put("teamHotId", teamHotId);
        requestBuilder.put("month", time);
        requestBuilder.put("pageIndex", page);
        requestBuilder.request(new RequestCallbackV3<WorkMoneyDetailEntity>() {
            @Override
            public Class<WorkMoneyDetailEntity> getClazz() {
                return WorkMoneyDetailEntity.class;
            }

            @Override
            public boolean onSuccess(APIRequest apiRequest, WorkMoneyDetailEntity response) {
                // The pull-up or refresh indicator is stopped before any branch, so it ends on
                // content, empty content or failure alike.
                refreshComplete();
                if (response == null || response.content == null) {
                    setStatus(4);
                    // Undoes the increment made by pull-up; a first-page or reload request made
                    // none, so it is left alone.
                    if (!TextUtils.isEmpty(page)) {
                        currentPage--;
                    }
                } else {
                    setStatus(3);
                    initView(response.content);
                }
                return false;
            }

            // Mirrors the empty-content path: it takes back a pull-up's page increment, shows the
            // server's message and sets status 4.
            @Override
            public boolean onFailed(APIRequest apiRequest, int errorCode, String message) {
                refreshComplete();
                if (!TextUtils.isEmpty(page)) {
                    currentPage--;
                }
                ToastUtil.longShow(message);
                setStatus(4);
                return false;
            }
        });
    }

    /**
     * 初始化view
     *
     * @param content 内容
     */

    private void initView(WorkMoneyDetailEntity.Content content) {
        // Later pull-ups and reloads send this value as month, so after the empty-month first
        // request they follow the month the server chose.
        currentSelectTime = content.billMonth;
        tvTime.setText(content.billMonth);
        tvIncomeTitle.setText(content.teamAmountMsg);
        tvIncome.setText(Html.fromHtml(getResources().getString(R.string.worktime_money_display,
                content.teamAmount)));//金额格式化后按HTML显示
        if (!TextUtils.isEmpty(content.lastMonthUnreservedMsg)) {
            tvIncomeTip.setVisibility(View.VISIBLE);
            tvIncomeTip.setText(content.lastMonthUnreservedMsg);
        } else {
            tvIncomeTip.setVisibility(View.GONE);
        }
        // A reported nowpage of "1" means a fresh first page: the list is replaced and both
        // counters are reset from pageInfo, with 1 as Str.toInt's fallback. For example, nowpage
        // "1" and pages "4" give currentPage 1 and totalPage 4, allowing three pull-ups.
        if (content.pageInfo != null && "1".equals(content.pageInfo.nowpage)) {
            workMoneyDetailList.clear();
            if (content.incomeDetailArr != null && content.incomeDetailArr.size() > 0) {
                workMoneyDetailList.addAll(content.incomeDetailArr);
            }
            notifyDataSetChanged();
            currentPage = Str.toInt(content.pageInfo.nowpage, 1);
            totalPage = Str.toInt(content.pageInfo.pages, 1);
        } else if (content.incomeDetailArr != null && content.incomeDetailArr.size() > 0) {
            workMoneyDetailList.addAll(content.incomeDetailArr);
            notifyDataSetChanged();
        } else {
            ToastUtil.longShow("请求数据失败");
            currentPage--;
        }

        // content.months is used only from the first content reply; months lists in later replies
        // are ignored.
        if (isFirstRequest) {
            dealTimeFilter(content.months);
            isFirstRequest = false;
        }
    }


    /**
     * 滑轮adapter
     */
    private class WheelViewAdapter implements WheelAdapter {
        public WheelViewAdapter(List<String> dataList) {
            // Field initializers run before the constructor body, so the empty list below is
            // always replaced by the caller's list, which is kept by reference and not copied.
            this.dataList = dataList;
        }

        public List<String> dataList = new ArrayList<>();


        @Override
        public int getItemsCount() {
            return dataList.size();
        }


        @Override
        public String getItem(int index) {
            return dataList.get(index);
        }

        @Override
        public int getMaximumLength() {
            return 0;
        }
    }

}
