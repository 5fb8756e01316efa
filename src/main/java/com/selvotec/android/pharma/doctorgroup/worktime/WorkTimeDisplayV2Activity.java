/*
 * Shows one month's income bill for the team given by teamHotId, fetched with the
 * workload_getSpecifiedMonthBill API. onViewCreated binds the views and sends the first request. A
 * successful response goes to initView, which fills the summary texts and calls initWorkTimeList
 * to build the member table. On the first success only, it also sets up the month wheel and the
 * leader's title-bar item. Confirming a month on the wheel requests that month again. Editing a
 * member's amount in EditIncomeDialog moves money between that member and the leader in
 * memberMoney, then rebuilds the table. The request, render and edit paths share content,
 * memberMoney, leaderRoleId, currentSelectTime and isFirstRequest.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.worktime.entity.WorkTimeDisplayEntity;
import com.selvotec.android.posttreatment.widget.OnWheelChangedListener;
import com.selvotec.android.posttreatment.widget.WheelAdapter;
import com.selvotec.android.posttreatment.widget.WheelView;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkTimeDisplayV2Activity extends BaseActivity
{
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

    @InjectView(R.id.ll_cannot_allocate)
    LinearLayout llCannotAllocate;
    @InjectView(R.id.tv_cannot_allocate)
    TextView tvCannotAllocate;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_income_title)
    TextView tvIncomeTitle;
    @InjectView(R.id.tv_income)
    TextView tvIncome;
    @InjectView(R.id.tv_income_msg)
    TextView tvIncomeMsg;
    @InjectView(R.id.rl_tp)
    RelativeLayout rlTp;
    @InjectView(R.id.tv_tp_money_title)
    TextView tvTpMoneyTitle;
    @InjectView(R.id.tv_tp_money)
    TextView tvTpMoney;
    @InjectView(R.id.tv_tp_money_tip)
    TextView tvTpMoneyTip;
    @InjectView(R.id.tv_noallocate_tip)
    TextView tvNoAllocateTip;
    @InjectView(R.id.tv_third_column_title)
    TextView tvThridColumnTitle;
    @InjectView(R.id.tv_money_detail)
    TextView tvMoneyDetail;
    @InjectView(R.id.tl_every_money)
    TableLayout tlEveryMoney;
    @InjectView(R.id.tv_end_confirm)
    TextView tvEndConfirm;
    @InjectView(R.id.tv_filter_cancel)
    TextView tvFilterCancel;
    @InjectView(R.id.tv_filter_confirm)
    TextView tvFilterConfirm;
    @InjectView(R.id.rl_bottom)
    View rlBottom;

    /**
     * The last Content passed to initView. initWorkTimeList reads its memberInfos, and the edit
     * dialog's callback writes new amounts back into them.
     */
    private WorkTimeDisplayEntity.Content content;
    private String teamHotId;
    /**
     * True while llFilterLayout is visible; only dealFilter changes it.
     */
    private boolean isShowingFilter;
    /**
     * Set by the wheel's change listener on every scroll, and read only when the filter's confirm
     * button is pressed.
     */
    private int currentSelectIndex;
    //标识是否是第一次请求
    private boolean isFirstRequest = true;
    //队长的roleId
    private String leaderRoleId;
    //每个人对应的金额
    private Map<String, Float> memberMoney = new HashMap<>();
    /**
     * Index of the previously confirmed wheel entry; the wheel is moved back here after the 更早
     * entry is confirmed.
     */
    private int lastSelectIndex = 0;

    /**
     * The month of the last request, replaced by the billMonth of each successful response.
     * onReload and the refresh after an end confirmation reuse it.
     */
    private String currentSelectTime = "";
    /**
     * Kept so that initView can add a right-side item once the first response arrives.
     */
    private TitleBarLayout.TitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_worktime_display_v2;
    }

    @Override
    protected void onViewCreated(View contentView) {
        // Binds the @InjectView fields; this must run before the listener and the request below
        // use any of them.
        ButterKnife.inject(this);
        // getStringExtra returns null when the extra is absent. The value is set by startActivity
        // below.
        teamHotId = getIntent().getStringExtra("teamHotId");

        //点击查看收益明细
        tvMoneyDetail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Hands the clicked view and a listener descriptor to
                // MobileDispatcher.monitorListener before doing the real work; each click handler
                // in this class does the same.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeDisplayV2Activity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                WorkMoneyDetailActivity.startActivity(WorkTimeDisplayV2Activity.this, teamHotId);
            }
        });

        // Status 2 is set before the first request; the request callbacks later switch it to 3 or
        // 4.
        setStatus(2);
        // The first request sends an empty billMonth. initView then stores the server's billMonth
        // in currentSelectTime, so later reloads name a concrete month.
        getWorkTimeDisplayDetail("");
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
            titleBar = titlebar;
            titlebar.setTitle("收益");
    }

    @Override
    public void onReload() {
        // Requests currentSelectTime again, which is the month of the last successful or attempted
        // load.
        getWorkTimeDisplayDetail(currentSelectTime);
    }

    /**
     * Toggles the month filter panel. When it is open, it hides the panel and shows the
     * ptt_icon_open arrow; otherwise it does the reverse. The flag is flipped last, so it always
     * matches the panel's new state.
     */
    private void dealFilter() {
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
     * Does nothing for a null or empty month list, so in that case the filter button gets no click
     * listener. initView calls this only on the first successful load. The adapter and listeners
     * are therefore attached once, and later confirmations keep indexing the months list from that
     * first response.
     */
    private void dealTimeFilter(final ArrayList<String> monthList, final String teamId) {
        if (monthList != null && monthList.size() != 0) {
            // The 17dp text size is converted to pixels for this device.
            wvFilterTime.setTextSize(DensityUtils.dip2px(this, 17));

            WheelViewAdapter adapter = new WheelViewAdapter(monthList);
            wvFilterTime.setAdapter(adapter);
            wvFilterTime.setCyclic(false);
            wvFilterTime.setChooseTextColor(0xff48aeff);
            wvFilterTime.setVisibleItems(5);
            wvFilterTime. addChangingListener( new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // Only records the index here; nothing is requested until the confirm button
                    // is pressed.
                    currentSelectIndex = newValue;
                }
            });

            //对点击筛选按钮处理
            rlFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeDisplayV2Activity$3", "onClick",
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
                            "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeDisplayV2Activity$4", "onClick",
                            "onClick(Landroid/view/View;)V");
                    dealFilter();
                }
            });

            // This listener only reports the click and starts no other action.
            rlFilterDecide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeDisplayV2Activity$5", "onClick",
                            "onClick(Landroid/view/View;)V");
                }
            });

            tvFilterCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeDisplayV2Activity$6", "onClick",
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
                            "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeDisplayV2Activity$7", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Closes the panel, then reads the month at the last scrolled index. For
                    // example, if the user scrolled to index 2 and confirmed, monthList.get(2) is
                    // what gets requested.
                    dealFilter();
                    String time = monthList.get(currentSelectIndex);
                    //点击更早
                    if ("更早".equals(time)) {
                        WorkTimeDisplayActivity.startActivity(WorkTimeDisplayV2Activity.this, teamId, teamHotId,
                                String.valueOf(User.getInstance().getSpaceId()));
                        wvFilterTime.setCurrentItem(lastSelectIndex, false);
                    } else {
                        getWorkTimeDisplayDetail(time);
                    }
                    lastSelectIndex = currentSelectIndex;
                }
            });
        }
    }

    /**
     * Stores selectTime as the current month before sending, so onReload repeats this request even
     * if it fails. The response is parsed into WorkTimeDisplayEntity.
     */
    private void getWorkTimeDisplayDetail(String selectTime) {
        currentSelectTime = selectTime;
        RequestBuilder builder = new RequestBuilder();
        builder.api("workload_getSpecifiedMonthBill");
        builder.put("teamHotId", teamHotId);
        builder.put("billMonth", selectTime);
        builder.request(new RequestCallbackV3<WorkTimeDisplayEntity>()
        {
            @Override
            public Class<WorkTimeDisplayEntity> getClazz() {
                return WorkTimeDisplayEntity.class;
            }

            @Override
            public boolean onSuccess(APIRequest request, WorkTimeDisplayEntity workTimeDisplayEntity) {
                // A null entity or null content is handled like a failure and sets status 4
                // without touching the views.
                if (workTimeDisplayEntity != null && workTimeDisplayEntity.content != null) {
                    setStatus(3);
                    initView(workTimeDisplayEntity.content);
                    // The flag is cleared only after initView has run. So on the first success
                    // initView still sees true and does its one-time setup, the month wheel and
                    // the leader item; later responses skip that setup.
                    if (isFirstRequest) {
                        isFirstRequest = false;
                    }
                } else {
                    setStatus(4);
                }
                return false;
            }

            @Override
            public boolean onFailed(APIRequest request, int errorCode, String message) {
                // Shows the server's message as a long toast, then sets status 4 so that onReload
                // can retry.
                ToastUtil.longShow(message);
                setStatus(4);
                return false;
            }
        });
    }

    /**
     * Renders one response. isBlack "1" replaces the allocation views with blackPageMsg and
     * blackPageTip. Otherwise the totals, hints, confirm button and member table are shown. The
     * leader item, the income switch and the first-load wheel setup are applied in both cases.
     */
    private void initView(final WorkTimeDisplayEntity.Content content) {
        this.content = content;
        tvTime.setText(content.billMonth);
        currentSelectTime =content.billMonth;

        // In this branch, initWorkTimeList is not called, so the rows from an earlier response
        // stay in the hidden table.
        if (!TextUtils.isEmpty(content.isBlack) && "1".equals(content.isBlack)) {
            llCannotAllocate.setVisibility(View.GONE);
            rlTp.setVisibility(View.GONE);
            tlEveryMoney.setVisibility(View.GONE);
            tvEndConfirm.setVisibility(View.GONE);
            tvNoAllocateTip.setVisibility(View.GONE);

            tvIncomeTitle.setText(content.blackPageMsg);
            tvIncomeMsg.setText(content.blackPageTip);
        } else {
            rlTp.setVisibility(View.VISIBLE);
            tlEveryMoney.setVisibility(View.VISIBLE);

            tvIncomeTitle.setText(content.totalAmountMsg);
            tvIncomeMsg.setText(content.totalAmountTip);

            tvTpMoneyTitle.setText(content.reservedAmountMsg);
            tvTpMoneyTip.setText(content.reservedAmountTip);

            // Both amounts are put into the worktime_money_display string resource and rendered as
            // HTML, so the markup in that resource styles the number.
            tvIncome.setText(Html.fromHtml(getResources().getString(R.string.worktime_money_display, content.totalAmount)));
            tvTpMoney.setText(Html.fromHtml(getResources().getString(R.string.worktime_money_display, content.reservedAmount)));

            //配置是否允许分配
            if (!TextUtils.isEmpty(content.canModifyMsg)) {
                tvNoAllocateTip.setVisibility(View.VISIBLE);
                tvNoAllocateTip.setText(content.canModifyMsg);
            } else {
                tvNoAllocateTip.setVisibility(View.GONE);
            }

            //配置不允许分配原因
            if (!TextUtils.isEmpty(content.canDistribute) && "0".equals(content.canDistribute) && !TextUtils.isEmpty(content.canDistributeMsg)) {
                llCannotAllocate.setVisibility(View.VISIBLE);
                tvCannotAllocate.setText(content.canDistributeMsg);
            } else {
                llCannotAllocate.setVisibility(View.GONE);
            }

            //是否是预分配状态
            if (!TextUtils.isEmpty(content.canModify) && "1".equals(content.canModify)) {
                tvThridColumnTitle.setText("预分配(元)");
                tvEndConfirm.setVisibility(View.VISIBLE);
                tvEndConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeDisplayV2Activity$9", "onClick",
                                "onClick(Landroid/view/View;)V");
                        UmengUtil.umengClick(WorkTimeDisplayV2Activity.this, "TDSY_CONFIRM");
                        EndConfirmDialog endConfirmDialog = new EndConfirmDialog(WorkTimeDisplayV2Activity.this, R.style.dialog_loading);
                        endConfirmDialog.setData(content.teamBillId);
                        endConfirmDialog.setListener(new EndConfirmDialog.EndConfirmListener() {
                            @Override
                            public void confirmSuccess() {
                                ToastUtil.longShow("分配成功");
                                getWorkTimeDisplayDetail(currentSelectTime);
                            }
                        });
                        endConfirmDialog.show();
                    }
                });
            } else {
                tvThridColumnTitle.setText("收益分配(元)");
                tvEndConfirm.setVisibility(View.GONE);
            }

            // Runs after this.content was set at the top of initView, which initWorkTimeList
            // depends on.
            initWorkTimeList();
        }

        //是否是队长
        if (!TextUtils.isEmpty(content.isLeader) && "1".equals(content.isLeader)) {
            if(isFirstRequest && titleBar!=null){
                TitleBarItem titleBarItem = titleBar.newRightItem();
                titleBarItem.setText("收益分配设置");
                titleBarItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeDisplayV2Activity$10", "onClick",
                                "onClick(Landroid/view/View;)V");
                        UmengUtil.umengClick(WorkTimeDisplayV2Activity.this, "TDSY_RATIO" );
                        WorkTimeAllocateActivity.startActivity(WorkTimeDisplayV2Activity.this, teamHotId);
                    }
                });
            }
        }

        //是否开启收益开关
        if (!TextUtils.isEmpty(content.openIncomeSwitch) && "0".equals(content.openIncomeSwitch)) {
            rlBottom.setVisibility(View.GONE);

        }

        // The month wheel is built only from the first response's months and teamId.
        if (isFirstRequest) {
            dealTimeFilter(content.months, content.teamId);
        }
    }


    /**
     * Rebuilds the member table from content.memberInfos and refills memberMoney from their
     * amounts. A null or empty list just hides the table.
     */
    private void initWorkTimeList() {
        if (content.memberInfos == null || content.memberInfos.size() == 0) {
            tlEveryMoney.setVisibility(View.GONE);
            return;
        }

        tlEveryMoney.setVisibility(View.VISIBLE);
        int childCount = tlEveryMoney.getChildCount();
        // Keeps the first child of the table and removes all the others, so rows from a previous
        // render don't accumulate.
        tlEveryMoney.removeViews(1, childCount - 1);
        memberMoney.clear();

        // Row counter starting at 1. The first row gets #ffffff, the second #f6fbff, and so on
        // alternately.
        int count = 1;
        boolean isCanModify = false;
        if (!TextUtils.isEmpty(content.canModify) && "1".equals(content.canModify)) {
            isCanModify = true;
        }

        for (final WorkTimeDisplayEntity.MemberInfo memberInfo : content.memberInfos) {
            View view = LayoutInflater.from(this).inflate(R.layout.tablerow_work_time, tlEveryMoney, false);
            TextView columnFirst = (TextView) view.findViewById(R.id.tv_column_first);
            TextView columnSecond = (TextView) view.findViewById(R.id.tv_column_second);
            TextView columnThird = (TextView) view.findViewById(R.id.tv_column_third);
            LinearLayout llColumnThird = (LinearLayout) view.findViewById(R.id.ll_column_third);
            ImageView columnEdit = (ImageView) view.findViewById(R.id.iv_column_edit);
            columnFirst.setText(memberInfo.name);
            columnSecond.setText(memberInfo.workCount);
            // Parseable amounts are shown with two decimals; for example, "12.5" becomes "12.50".
            // Unparseable text is shown exactly as received.
            try {
                float ftAmount = Float.parseFloat(memberInfo.amount);
                String formatAmount = String.format("%.2f", ftAmount);
                columnThird.setText(formatAmount);
            } catch (NumberFormatException e) {
                columnThird.setText(memberInfo.amount);
            }

            //处理背景色显示
            if (count % 2 == 0) {
                columnFirst.setBackgroundColor(Color.parseColor("#f6fbff"));
                columnSecond.setBackgroundColor(Color.parseColor("#f6fbff"));
                llColumnThird.setBackgroundColor(Color.parseColor("#f6fbff"));
            } else {
                columnFirst.setBackgroundColor(Color.parseColor("#ffffff"));
                columnSecond.setBackgroundColor(Color.parseColor("#ffffff"));
                llColumnThird.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            //判断是否是预分配状态
            if (isCanModify) {
                //队长和类型为3的成员以外，显示编辑图片
                if (!"1".equals(memberInfo.memberType) && !"3".equals(memberInfo.memberType)) {
                    columnEdit.setVisibility(View.VISIBLE);
                    columnEdit.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            List<Object> list = new ArrayList<>();
                            list.add(view);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeDisplayV2Activity$11",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            String memberName = memberInfo.name;
                            String memberRoleId = memberInfo.roleId;
                            showEditIncomeDialog(memberName, memberRoleId, content.teamBillId,memberInfo.roleType);
                        }
                    });
                }
            }

            //找到表格上的队长roleId
            if ("1".equals(memberInfo.memberType)) {
                leaderRoleId = memberInfo.roleId;
            }

            // An unparseable amount is stored as 0, so after any edit that member is rewritten as
            // "0.0" and shown as "0.00".
            float money = 0;
            try {
                money = Float.parseFloat(memberInfo.amount);
            } catch (NumberFormatException e) {
            }
            // memberMoney is keyed by roleId. A second row with the same roleId overwrites the
            // first row's amount.
            memberMoney.put(memberInfo.roleId, money);
            tlEveryMoney.addView(view);
            count++;
        }
    }

    /**
     * The dialog gets the sum of the leader's and the member's amounts as the total to split. When
     * the dialog reports a new member amount, the leader receives the rest, and the table is
     * rebuilt from memberMoney.
     */
    private void showEditIncomeDialog( String memberName, final String memeberRoleId, String teamBillId, String roleType) {
        float leaderMoney = 0;
        // With no leader row found, leaderMoney stays 0 and the member's own amount is the whole
        // total.
        if (!TextUtils.isEmpty(leaderRoleId)) {
            leaderMoney = memberMoney.get(leaderRoleId);
        }
        final float finalLeaderMoney = leaderMoney;
        final float currentMoney = memberMoney.get(memeberRoleId);

        EditIncomeDialog editIncomeDialog = new EditIncomeDialog(this, R.style.dialog_loading);
        editIncomeDialog.initView(memberName,memeberRoleId,  leaderMoney + currentMoney, teamBillId,roleType);
        editIncomeDialog.setListener(new EditIncomeDialog.AllocateMoneyListener() {
            @Override
            public void allocateFinish(String memberRoleId, float allocateMoney) {
                //四舍五入保留两位小数
                float endMoney = (finalLeaderMoney + currentMoney - allocateMoney);
                float transMoney = Math.round(endMoney * 100);
                transMoney = transMoney / 100;
                memberMoney.put(leaderRoleId, transMoney);

                memberMoney.put(memberRoleId, allocateMoney);
                // Every member's amount is overwritten with String.valueOf of its float; for
                // example, 119.5 becomes "119.5". initWorkTimeList then formats it as "119.50".
                for (WorkTimeDisplayEntity.MemberInfo memberInfo : content.memberInfos) {
                    String strAmount = String.valueOf(memberMoney.get(memberInfo.roleId));
                    memberInfo.amount = strAmount;
                }
                initWorkTimeList();
            }
        });
        editIncomeDialog.show();
    }

    /**
     * The only place in this class that sets the teamHotId extra that onViewCreated reads.
     */
    public static void startActivity(Activity currentActivity, String teamHotId) {
        Intent intent = new Intent(currentActivity, WorkTimeDisplayV2Activity.class);
        intent.putExtra("teamHotId", teamHotId);
        currentActivity.startActivity(intent);
    }

    /**
     * Exposes the month labels to the WheelView by index. The constructor replaces the initial
     * empty list with the caller's list, so the wheel reads that same list object.
     */
    private class WheelViewAdapter implements WheelAdapter {
        public List<String> dataList = new ArrayList<>();

        public WheelViewAdapter(List<String> dataList) {
            this.dataList = dataList;
        }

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
