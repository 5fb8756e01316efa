/*
 * Lets the user split a 100 percent income pool between a team reservation and each member's
 * ratio, then submit the split. getAllocateDataList loads the ratios, builds the header through
 * initHeaderView and takes every known share out of mRemain. The header's plus and minus buttons
 * move mReverse within 10 to 30 and move mRemain the opposite way. Press-and-hold repeats through
 * the touch listeners and runnables posted on mHandler. The public subRemain, addRemain and canAdd
 * methods expose the same pool, and the submit button sends the final map at most once while a
 * request is pending.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.JSONObjectInjector;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.worktime.entity.AllocateMoneyEntity;
import com.selvotec.android.pharma.doctorgroup.worktime.entity.MoneyAllocateEntity;
import com.selvotec.android.pharma.doctorgroup.worktime.entity.MoneyAllocateEntity.AllocationInfo;
import com.selvotec.android.pharma.doctorgroup.worktime.entity.MoneyAllocateEntity.Content;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows come from getData, which is the same allocationInfos list that loading fills and submit
 * reads.
 */
public class WorkTimeAllocateActivity extends BaseListActivity {

    /**
     * Set by the router's inject from the "teamId" extra and by onRecyclerViewCreated from
     * "teamHotId"; sent as teamHotId in both the load and the submit request.
     */
    public String mTeamHotId;

    private ViewGroup parentView;

    /**
     * Member ratio entries. Each successful load appends to this list, the list is rendered as
     * rows, and submit walks it to build jsonStr.
     */
    private List<AllocationInfo> allocationInfos = new ArrayList<AllocationInfo>();

    private TextView mTvRemainMsg;
    /**
     * header 的减号
     */
    private TextView tvSub;
    /**
     * header 的加号
     */
    private TextView tvAdd;
    /**
     * header里面加减之间的文案
     */
    private TextView mHeaderPercentShow;
    /**
     * 提交
     */
    private TextView tvSubmit;

    /**
     * Percent still unassigned. It starts at 100 and loading subtracts the reservation and every
     * member ratio; e.g. reservation 20 with members "30" and "未设置" leaves 50.
     */
    private int mRemain = 100;

    /**
     * Reservation percent edited in the header; the plus and minus steps keep it between 10 and
     * 30, and submit sends it as teamReservation.
     */
    private int mReverse = 0;

    /**
     * Bound to the main looper so the hold-to-repeat runnables run on the UI thread and may update
     * views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set once auto-repeat has stepped during the current press, so the release click is skipped.
     */
    private boolean mRepeated = false;

    /**
     * Blocks a second submit while one is in flight; cleared on every failure path, left set on
     * success because the screen finishes.
     */
    private boolean mIsSubmit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_worktime_allocate;
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("收益分配设置");
    }


    @Override
    protected void onRecyclerViewCreated(View view) {
        // Status 2 is set before the first load; the load callback later switches it to 3 or 4.
        setStatus(2);
        // Reads the extra that startActivity puts in; this runs before getAllocateDataList, so the
        // load request uses this value.
        mTeamHotId = getIntent().getStringExtra("teamHotId");
        parentView = (ViewGroup) view;
        getAllocateDataList();

        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeAllocateActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Taps while a submit is pending do nothing.
                if (!mIsSubmit) {
                    mIsSubmit = true;
                    BaseRequest.Builder builder = new BaseRequest.Builder();
                    builder.api("doctorteamreception_modifyIncomeAllocationRatioByLeader");
                    builder.put("teamHotId", mTeamHotId);
                    builder.put("teamReservation", Str.toString(mReverse));
                    // Each ratio is keyed by its spaceid, so a duplicate spaceid keeps only the
                    // last ratio.
                    JSONObject jsonObject = JSONObjectInjector.JSONObjectInjector("com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeAllocateActivity$1","onClick");
                    for (AllocationInfo info : allocationInfos) {
                        try {

                            // The "未设置" placeholder is sent as an empty string; a put that throws
                            // JSONException leaves that entry out of the map.
                            if ("未设置".equals(info.maxpercent)) {
                                jsonObject.put(info.spaceid, "");
                            } else {
                                jsonObject.put(info.spaceid, info.maxpercent);
                            }

                        } catch (JSONException e) {

                        }
                    }
                    builder.put("jsonStr", jsonObject.toString());
                    builder.clazz(AllocateMoneyEntity.class);
                    builder.request(new RequestCallback() {
                        @Override
                        public void onReceived(long id, BaseRequest request, ResponseEntity response) {
                            if (response == null) {
                                ToastUtil.longShow("提交失败");
                                mIsSubmit = false;
                            } else if (response.errorCode != 0) {
                                ToastUtil.longShow(response.msg);
                                mIsSubmit = false;
                            } else {
                                AllocateMoneyEntity entity = (AllocateMoneyEntity) response;
                                // Success needs errorCode 0 and content.isSuccess equal to "1";
                                // anything else shows a failure toast and allows another submit.
                                if (entity.content != null && "1".equals(entity.content.isSuccess)) {
                                    ToastUtil.longShow("数据已提交下月生效");
                                    finish();
                                } else {
                                    ToastUtil.longShow("提交失败");
                                    mIsSubmit = false;
                                }
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onReload() {
        getAllocateDataList();
    }

    /**
     * Returning the live list means rows added to allocationInfos appear after
     * notifyDataSetChanged.
     */
    @Override
    public List getData() {
        return allocationInfos;
    }

    @Override
    public ListViewItem getAdapterItem(int itemType) {
        // Every item type gets a new WorkTimeAllocateItem bound to this activity.
        return new WorkTimeAllocateItem(this);
    }


    @Override
    public void onItemClickListener(int position, Object data) {

    }


    /**
     * Loads ratios for mTeamHotId. A null response, a nonzero errorCode or null content sets
     * status 4, with a toast of the server msg when a response exists. Otherwise it sets status 3,
     * builds the header and appends the rows.
     */
    private void getAllocateDataList() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorteamreception_getIncomeAllocationRatioList");
        builder.put("teamHotId", mTeamHotId);
        builder.clazz(MoneyAllocateEntity.class);
        builder.request(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity response) {
                if (response == null || response.errorCode != 0) {
                    setStatus(4);
                    if (response != null) {
                        ToastUtil.longShow(response.msg);
                    }
                    return;
                }

                MoneyAllocateEntity entity = (MoneyAllocateEntity) response;
                Content content = entity.content;
                if (content == null) {
                    setStatus(4);
                    return;
                }
                setStatus(3);
                //init header view
                initHeaderView(content);


                List<AllocationInfo> teamAllocationRatioInfo = content.teamAllocationRatioInfo;
                // A null or empty ratio list still leaves the header shown but adds no rows.
                if (teamAllocationRatioInfo == null || teamAllocationRatioInfo.size() == 0) {
                    return;
                } else {
                    // Appends rather than replaces, then subtracts each new ratio from mRemain
                    // before the list is redrawn.
                    allocationInfos.addAll(teamAllocationRatioInfo);
                    for (AllocationInfo info : teamAllocationRatioInfo)
                        subRemain(info.maxpercent);
                    notifyDataSetChanged();
                }


            }
        });
    }

    /**
     * Inflates the header, fills its texts from content, subtracts the reservation from mRemain
     * and sets mReverse, then wires the plus and minus buttons. The remaining-percent text first
     * shows the server's message; only later steps rewrite it from mRemain.
     */
    private void initHeaderView(final Content content) {
        View head = LayoutInflater.from(this).inflate(R.layout.header_worktime_allocate, parentView, false);

        TextView tvReversedMsg = (TextView) head.findViewById(R.id.tv_reverse_msg);
        tvSub = (TextView) head.findViewById(R.id.sub);
        tvAdd = (TextView) head.findViewById(R.id.add);
        //剩余百分比
        mTvRemainMsg = (TextView) head.findViewById(R.id.tv_remain_msg);
        TextView tvTipMsg = (TextView) head.findViewById(R.id.tv_tip_msg);
        mHeaderPercentShow = (TextView) head.findViewById(R.id.tv_percent_show);

        tvReversedMsg.setText(content.teamReservationMsg);
        mTvRemainMsg.setText("剩" + content.remainderAllocationRatioMsg + "%可分配");
        tvTipMsg.setText(content.teamAllocationRatioMsg);
        mHeaderPercentShow.setText(content.teamReservation + "%");
        subRemain(content.teamReservation);
        mReverse = Str.toInt(content.teamReservation);

        // A reservation already at a bound starts with that button disabled: 10 disables minus, 30
        // disables plus.
        if (mReverse == 10)
            disableSubBtn();
        else if (mReverse == 30)
            disableAddBtn();
        // Each button gets a touch listener for hold-to-repeat and a click listener for a single
        // step; the touch listener returns false so taps still reach onClick.
        tvAdd.setOnTouchListener(addTouchListener);
        tvAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeAllocateActivity$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                headerPercentAdd();
            }
        });
        tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeAllocateActivity$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                headerPercentSub();
            }
        });
        tvSub.setOnTouchListener(subTouchListener);


        TextView tvTeamReservationTitile = (TextView) head.findViewById(R.id.tv_reservation_title);
        tvTeamReservationTitile.setText(content.teamReservationTitile);

        TextView tvTeamratioTitle = (TextView) head.findViewById(R.id.tv_teamratio_title);
        tvTeamratioTitle.setText(content.teamRatioTitle);

        TextView tvRemainderRatiotitle = (TextView) head.findViewById(R.id.tv_remainder_ratiotitle);
        tvRemainderRatiotitle.setText(content.remainderRatioTitle);


        addHeaderView(head);

    }


    /**
     * Pressing plus posts mAddRunnable after 100 ms. If it has stepped before release, ACTION_UP
     * is rewritten to ACTION_CANCEL so the view fires no onClick and adds no extra step. A tap
     * shorter than 100 ms removes the runnable and leaves the single step to onClick.
     */
    private View.OnTouchListener addTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            list.add(event);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeAllocateActivity$5", "onTouch",
                    "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mRepeated = false;
                    mHandler.postDelayed(mAddRunnable, 100);
                    break;
                case MotionEvent.ACTION_UP:
                    mHandler.removeCallbacks(mAddRunnable);
                    if (mRepeated)
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mHandler.removeCallbacks(mAddRunnable);
                    break;
            }
            return false;
        }
    };

    /**
     * Mirrors addTouchListener for the minus button and mSubRunnable.
     */
    private View.OnTouchListener subTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            list.add(event);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeAllocateActivity$6", "onTouch",
                    "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mRepeated = false;
                    mHandler.postDelayed(mSubRunnable, 100);
                    break;
                case MotionEvent.ACTION_UP:
                    mHandler.removeCallbacks(mSubRunnable);
                    if (mRepeated)
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mHandler.removeCallbacks(mSubRunnable);
                    break;
            }
            return false;
        }
    };

    /**
     * Steps plus once and reposts every 100 ms while headerPercentAdd returns true, so holding
     * stops on its own at 30 or when mRemain reaches 0.
     */
    private Runnable mAddRunnable = new Runnable() {

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            // Set before stepping so the coming ACTION_UP is turned into a cancel.
            mRepeated = true;
            if (headerPercentAdd())
                mHandler.postDelayed(mAddRunnable, 100);
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };

    /**
     * Same repeat for minus; it stops once mReverse reaches 10.
     */
    private Runnable mSubRunnable = new Runnable() {

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            mRepeated = true;
            if (headerPercentSub())
                mHandler.postDelayed(mSubRunnable, 100);
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };

    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        return null;
    }


    //初始话 剩余的百分比

    /**
     * 默认初始化使用 ，使用实体 类，所以有int -1的判断
     *
     * @param string
     */
    //包涵 点击+- 和淡初始化的情况
    public void subRemain(String string) {
        int num = 0;
        // The placeholders "未设置", "" and "-1" count as zero; any other text goes through
        // Str.toInt, so "25" lowers mRemain by 25.
        if (!"未设置".equals(string) && !"".equals(string) && !"-1".equals(string)) {
            num = Str.toInt(string);
        }
        mRemain -= num;
    }

    /**
     * 在适配器内使用的时候，已经将实体类的值传给mPercent，所以不用判断-1的情况了
     */
    public void subRemain() { //用于点击操作减一的
        // Takes one percent from the pool and refreshes the text. Reaching 0 shows a toast,
        // disables header plus and redraws the rows. It has no lower-bound check of its own.
        mRemain--;
        mTvRemainMsg.setText("剩" + mRemain + "%可分配");

        if (mRemain == 0) {
            ToastUtil.longShow("已分配完毕");
            disableAddBtn();
            notifyDataSetChanged();
        }
    }

    public void addRemain() {
        mRemain++;
        mTvRemainMsg.setText("剩" + mRemain + "%可分配");
        // Rows are redrawn only when the pool goes from 0 to 1, the change that lets adding
        // resume.
        if (mRemain - 1 == 0) { //原先显示为0 的话会说明下面的已经无法再添加了，所以要刷新不为0 的时候在刷新
            enableAddBtn();
            notifyDataSetChanged();
        }
    }

    /**
     * Raises the reservation by one unless the pool is empty or mReverse is already 30, moving one
     * percent out of mRemain. It returns true only when another repeat step may follow; e.g.
     * mReverse 29 and mRemain 5 become 30 and 4, plus is disabled and the result is false.
     */
    private boolean headerPercentAdd() {
        boolean bool = false;
        if (mRemain == 0) {
            ToastUtil.longShow("已分配完毕");
        } else if (mReverse == 30) {
            ToastUtil.longShow("超过设定范围");
        } else {
            mReverse++;
            mRemain--;
            enableSubBtn();
            mHeaderPercentShow.setText(Str.toString(mReverse) + "%");
            mTvRemainMsg.setText("剩" + mRemain + "%可分配");
            // Hitting 30 is checked first, so going from 29 with 1 remaining to 30 with 0
            // remaining disables plus without the toast or row redraw.
            if (mReverse == 30) {
                disableAddBtn();
            } else if (mRemain == 0) {
                ToastUtil.longShow("已分配完毕");
                disableAddBtn();
                notifyDataSetChanged();
            } else {
                bool = true;
            }
        }
        return bool;
    }

    /**
     * Lowers the reservation by one unless it is already 10, returning one percent to mRemain and
     * re-enabling plus. It returns true while more steps are possible.
     */
    private boolean headerPercentSub() {
        boolean bool = false;
        if (mReverse == 10) {
            ToastUtil.longShow("超过设定范围");
        } else {
            mReverse--;
            mRemain++;
            enableAddBtn();
            mHeaderPercentShow.setText(Str.toString(mReverse) + "%");
            mTvRemainMsg.setText("剩" + mRemain + "%可分配");
            if (mReverse == 10) {
                disableSubBtn();
            } else {
                // A pool that just went from 0 to 1 makes the rows redraw; this branch runs only
                // when the step did not land on 10.
                if (mRemain - 1 == 0) {
                    enableAddBtn();
                    notifyDataSetChanged();
                }
                bool = true;
            }
        }
        return bool;
    }

    /**
     * True while any percent is unassigned.
     */
    public boolean canAdd() {
        return mRemain == 0 ? false : true;

    }

    /**
     * The enable and disable helpers pair setEnabled with a blue or grey text colour. tvSub and
     * tvAdd are assigned only in initHeaderView, so these helpers depend on the header existing.
     */
    private void disableSubBtn() {
        tvSub.setEnabled(false);
        tvSub.setTextColor(Color.parseColor("#cccccc"));
    }

    private void enableSubBtn() {
        tvSub.setEnabled(true);
        tvSub.setTextColor(Color.parseColor("#3f89ec"));
    }

    private void disableAddBtn() {
        tvAdd.setEnabled(false);
        tvAdd.setTextColor(Color.parseColor("#cccccc"));
    }

    private void enableAddBtn() {
        tvAdd.setEnabled(true);
        tvAdd.setTextColor(Color.parseColor("#3f89ec"));
    }

    /**
     * Launches without a request code, passing teamHotId as the extra that onRecyclerViewCreated
     * reads.
     */
    public static void startActivity(Context context, String teamHotId) {
        Intent starter = new Intent(context, WorkTimeAllocateActivity.class);
        starter.putExtra("teamHotId", teamHotId);
        context.startActivity(starter);
    }
}
