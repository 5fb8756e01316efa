/*
 * Renders one month of work-time income as a list row and lets the user move income between team
 * members. onViewCreated binds the views once. onDataBind then fills the row from a
 * WorkTimeListEntity.IncomeItem: each summary block appears only when its value is non-empty, and
 * the member table is rebuilt row by row. When isCanAdjust is "1", non-leader rows get an edit
 * icon and a confirm button appears. An edit moves money between the chosen member and the leader
 * inside memberMoney, writes the results back into the entities and asks the activity to refresh
 * this position. Confirming sets the flag to "0" locally, so the next bind shows the month as
 * read-only.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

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
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.pharma.doctorgroup.worktime.entity.WorkTimeListEntity;
import com.suirui.zhumu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkTimeListItem extends ListViewItem {

    @InjectView(com.selvotec.android.doctor.R.id.tv_item_time)
    TextView mTime;
    @InjectView(com.selvotec.android.doctor.R.id.tv_tip_text)
    TextView mTipText;
    @InjectView(com.selvotec.android.doctor.R.id.tv_tip_sub_text)
    TextView mTipSubText;
    @InjectView(com.selvotec.android.doctor.R.id.rl_ordernum)
    RelativeLayout mOrderNumLayout;
    @InjectView(com.selvotec.android.doctor.R.id.tv_order_num)
    TextView mOrderNum;
    @InjectView(com.selvotec.android.doctor.R.id.rl_income)
    RelativeLayout mIncomeLayout;
    @InjectView(com.selvotec.android.doctor.R.id.tv_income)
    TextView mTvIncome;
    @InjectView(com.selvotec.android.doctor.R.id.rl_tp)
    RelativeLayout mTpLayout;
    @InjectView(com.selvotec.android.doctor.R.id.tv_tp_money)
    TextView mTpMoney;
    @InjectView(com.selvotec.android.doctor.R.id.tv_noallocate_tip)
    TextView mNoAllocateTip;
    @InjectView(com.selvotec.android.doctor.R.id.tl_every_money)
    TableLayout mTableLayout;
    @InjectView(com.selvotec.android.doctor.R.id.tv_third_column_title)
    TextView mThirdColumnTitle;
    @InjectView(R.id.divider)
    View mDivider;
    @InjectView(com.selvotec.android.doctor.R.id.tv_end_confirm)
    TextView mTvEndConfirm;

    @InjectView(com.selvotec.android.doctor.R.id.tv_tp_money_tip)
    TextView mTpMoneyTip;

    @InjectView(com.selvotec.android.doctor.R.id.tv_ordernum_title)
    TextView mTvOrderNumTitle;

    @InjectView(com.selvotec.android.doctor.R.id.tv_income_title)
    TextView mTvIncomeTitle;

    @InjectView(com.selvotec.android.doctor.R.id.tv_tp_money_title)
    TextView mTvTpMoneyTitle;

    @InjectView(com.selvotec.android.doctor.R.id.tv_order_num_msg)
    TextView mtvOrderNumMsg;

    @InjectView(com.selvotec.android.doctor.R.id.tv_income_msg)
    TextView mTvIncomeMsg;

    /**
     * Owning activity. It supplies resources, inflation of table rows, dialogs, the list size and
     * the refresh of this item.
     */
    private WorkTimeDisplayActivity mContext;
    /**
     * memberIncomeId of the row flagged as leader in the latest bind. The edit dialog takes money
     * from this member and returns leftover money to it.
     */
    private String leaderMemberIncomeId;
    /**
     * Adapter position from the latest bind, passed to refreshItem when a dialog finishes.
     */
    private int currentPosition;
    /**
     * Maps memberIncomeId to parsed amount for each table row, filled only for adjustable items.
     * It is cleared at every bind so amounts from a previously bound item never carry over.
     */
    private Map<String, Float> memberMoney = new HashMap<>();
    /**
     * Item currently bound; the dialog callbacks modify it in place.
     */
    private WorkTimeListEntity.IncomeItem incomeItem;

    public WorkTimeListItem(WorkTimeDisplayActivity context) {
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return com.selvotec.android.doctor.R.layout.item_account;
    }

    @Override
    protected void onViewCreated(View convertView) {
        // Must happen before onDataBind, which dereferences the injected fields directly.
        ButterKnife.inject(this, convertView);
    }

    @Override
    protected void onDataBind(Object info, int position) {
        // This view object is reused for other positions, so per-item state is reset before
        // anything is read.
        memberMoney.clear();
        currentPosition = position;
        incomeItem = (WorkTimeListEntity.IncomeItem) info;

        mTime.setText(incomeItem.month);

        // Each block below is hidden when its source string is null or empty and shown otherwise.
        // Both branches set visibility, so a reused row never keeps the state of a previous item.
        if (TextUtils.isEmpty(incomeItem.emptyTip)) {
            mTipText.setVisibility(View.GONE);
        } else {
            mTipText.setVisibility(View.VISIBLE);
            mTipText.setText(incomeItem.emptyTip);
        }

        if (TextUtils.isEmpty(incomeItem.subTip)) {
            mTipSubText.setVisibility(View.GONE);
        } else {
            mTipSubText.setVisibility(View.VISIBLE);
            mTipSubText.setText(incomeItem.subTip);
        }

        if (TextUtils.isEmpty(incomeItem.orderCnt)) {
            mOrderNumLayout.setVisibility(View.GONE);
        } else {
            mOrderNumLayout.setVisibility(View.VISIBLE);

            // html中设置
            String orderNumStr = mContext.getResources().getString(com.selvotec.android.doctor.R.string.worktime_text, incomeItem.orderCnt, "个");
            // The worktime_text resource is formatted with the count and a unit suffix, then
            // parsed with Html.fromHtml so that markup in the resource string is rendered.
            mOrderNum.setText(Html.fromHtml(orderNumStr));

            mTvOrderNumTitle.setText(incomeItem.orderCntTitle);
            mtvOrderNumMsg.setText(incomeItem.orderCntMsg);
        }

        if (TextUtils.isEmpty(incomeItem.totalAmount)) {
            mIncomeLayout.setVisibility(View.GONE);
        } else {
            mIncomeLayout.setVisibility(View.VISIBLE);
            // Same formatting as the order count, with the yuan unit. The reserve amount below
            // uses it too.
            String incomeStr = mContext.getResources().getString(com.selvotec.android.doctor.R.string.worktime_text, incomeItem.totalAmount, "元");
            mTvIncome.setText(Html.fromHtml(incomeStr));

            mTvIncomeTitle.setText(incomeItem.totalAmountTitle);
            mTvIncomeMsg.setText(incomeItem.totalAmountMsg);
        }

        if (TextUtils.isEmpty(incomeItem.reserveAmount)) {
            mTpLayout.setVisibility(View.GONE);
        } else {
            mTpLayout.setVisibility(View.VISIBLE);

            String tpStr = mContext.getResources().getString(com.selvotec.android.doctor.R.string.worktime_text, incomeItem.reserveAmount, "元");
            mTpMoney.setText(Html.fromHtml(tpStr));

            mTpMoneyTip.setText(incomeItem.reservePercentMsg);

            mTvTpMoneyTitle.setText(incomeItem.reservePercentTitle);
        }

        // An adjustable month shows a tip to confirm member income before the 6th and titles the
        // third column as pre-allocation. Otherwise the tip is hidden and the column is titled as
        // income allocation.
        if ("1".equals(incomeItem.isCanAdjust)) {
            mNoAllocateTip.setVisibility(View.VISIBLE);
            mNoAllocateTip.setText("提示：请在6号前确认本月团队成员收益");
            mThirdColumnTitle.setText("预分配（元）");
        } else {
            mNoAllocateTip.setVisibility(View.GONE);
            mThirdColumnTitle.setText("收益分配（元）");
        }

        List<WorkTimeListEntity.IncomeEntity> entities = incomeItem.incomeItems;
        if (entities != null && entities.size() != 0) {
            mTableLayout.setVisibility(View.VISIBLE);
            // Data rows are inflated anew on every bind, so every child after index 0, which is
            // the header row, is removed first.
            int originalChildCount = mTableLayout.getChildCount();
            // 除去首行标题
            mTableLayout.removeViews(1, originalChildCount - 1);
            // index counts data rows from 1. The first row (odd) is white, the second (even) gets
            // #f6fbff, and the colors alternate from there.
            int index = 1;
            for (final WorkTimeListEntity.IncomeEntity entity : entities) {
                // Inflated with the table as parent so layout params resolve, but not attached
                // until addView at the end of this iteration.
                View v = LayoutInflater.from(mContext).inflate(com.selvotec.android.doctor.R.layout.tablerow_work_time, mTableLayout, false);
                TextView tvDoctorName = (TextView) v.findViewById(com.selvotec.android.doctor.R.id.tv_column_first);
                TextView tvOrderNum = (TextView) v.findViewById(com.selvotec.android.doctor.R.id.tv_column_second);
                TextView tvUsefulMoney = (TextView) v.findViewById(com.selvotec.android.doctor.R.id.tv_column_third);
                LinearLayout ll = (LinearLayout) v.findViewById(com.selvotec.android.doctor.R.id.ll_column_third);
                ImageView ivEdit = (ImageView) v.findViewById(com.selvotec.android.doctor.R.id.iv_column_edit);
                // 若为领衔
                tvDoctorName.setText(entity.name);
                // A leader row gets a suffix meaning "leader"; for any other member append adds an
                // empty string.
                tvDoctorName.append("1".equals(entity.isLeader) ? "(领衔)" : "");
                tvOrderNum.setText(entity.replyCnt);
                tvUsefulMoney.setText(entity.amount);

                // 隔行变色
                if (index % 2 == 0) {
                    tvDoctorName.setBackgroundColor(Color.parseColor("#f6fbff"));
                    tvOrderNum.setBackgroundColor(Color.parseColor("#f6fbff"));
                    ll.setBackgroundColor(Color.parseColor("#f6fbff"));
                } else {
                    tvDoctorName.setBackgroundColor(Color.parseColor("#ffffff"));
                    tvOrderNum.setBackgroundColor(Color.parseColor("#ffffff"));
                    ll.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                // Each row view is fresh from the layout, so the edit icon needs no explicit
                // hiding. When this branch is skipped, the icon keeps the layout's own visibility.
                if ("1".equals(incomeItem.isCanAdjust) && !"1".equals(entity.isLeader)) {
                    // 是否可编辑,且不是领衔，进入列表编辑。对于领衔只能对其他成员进行调整
                    ivEdit.setVisibility(View.VISIBLE);
                    ivEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            // Reports the click to MobileDispatcher with fixed class and method
                            // identifiers, then opens the editor for this row's member.
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeListItem$1", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            String memberName = entity.name;
                            String memeberIncomeId = entity.memberIncomeId;
                            showEditIncomeDialog(memberName, memeberIncomeId);
                        }
                    });
                }

                // If more than one row is flagged as leader, the last one wins.
                if ("1".equals(entity.isLeader)) {
                    leaderMemberIncomeId = entity.memberIncomeId;
                }

                // Unparseable amounts are stored as 0 instead of being skipped, so every row of an
                // adjustable item has an entry. showEditIncomeDialog depends on this when it
                // unboxes.
                if ("1".equals(incomeItem.isCanAdjust)) {
                    float money = 0;
                    try {
                        money = Float.parseFloat(entity.amount);
                    } catch (NumberFormatException e) {
                        // ignore 0
                    }
                    memberMoney.put(entity.memberIncomeId, money);
                }

                mTableLayout.addView(v);
                index++;
            }
        } else {
            // With no members the whole table is hidden, header included. Its old rows stay in
            // place until the next non-empty bind removes them.
            mTableLayout.setVisibility(View.GONE);
        }


        // The listener reads incomeItem.incomeId when clicked, so it uses the item bound at that
        // moment.
        if ("1".equals(incomeItem.isCanAdjust)) {
            mTvEndConfirm.setVisibility(View.VISIBLE);
            mTvEndConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeListItem$2", "onClick",
                            "onClick(Landroid/view/View;)V");
                    String incomeId = incomeItem.incomeId;
                    showEndConfirmDialog(incomeId);
                }
            });

        } else {
            mTvEndConfirm.setVisibility(View.GONE);
        }

        // 最后一栏不在显示分隔线
        if (mContext.getDataSize() == position + 1) {
            mDivider.setVisibility(View.GONE);
        } else {
            mDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits a pool made of the leader's and the selected member's amounts between those two. The
     * dialog opens with their sum; on finish the member gets the chosen amount and the leader
     * keeps the rest. Both ids must be keys of memberMoney, or unboxing throws
     * NullPointerException. The edit icon only appears on adjustable items, whose rows are all
     * recorded.
     */
    private void showEditIncomeDialog(final String memberName, final String memeberIncomeId) {
        final float leaderMoney = memberMoney.get(leaderMemberIncomeId);
        final float currentMoney = memberMoney.get(memeberIncomeId);

        EditIncomeDialog dialog = new EditIncomeDialog(mContext, com.selvotec.android.doctor.R.style.dialog_loading);
        dialog.initView(memberName, memeberIncomeId, leaderMoney + currentMoney, "", "");
        dialog.setListener(new EditIncomeDialog.AllocateMoneyListener() {
            @Override
            public void allocateFinish(String memeberIncomeId, float money) {
                // Example: leader 100, member 50, member set to 30.25 gives the leader 119.75.
                // Math.round(x * 100) / 100f rounds the float result to two decimals.
                float diffMoney = leaderMoney + currentMoney - money;
                float diffMoneyFinal = Math.round(diffMoney * 100) / 100f;
                memberMoney.put(leaderMemberIncomeId, diffMoneyFinal);
                memberMoney.put(memeberIncomeId, money);
                // Every entity's amount is rewritten from the map. For example, 120.0 becomes
                // "120", while 119.75 stays as it is.
                for (WorkTimeListEntity.IncomeEntity incomeEntity : incomeItem.incomeItems) {
                    // 本地更改，去掉末尾的 .0
                    String moneyStr = String.valueOf(memberMoney.get(incomeEntity.memberIncomeId))
                            .replaceAll("\\.0$", "");
                    incomeEntity.amount = moneyStr;
                }
                // currentPosition is read when the callback fires, so it refers to this view's
                // latest bind.
                mContext.refreshItem(currentPosition);
            }
        });
        dialog.show();
    }

    /**
     * A successful confirm marks the item as non-adjustable locally. The refreshed position then
     * drops the edit icons, the tip and the confirm button without reloading any data.
     */
    private void showEndConfirmDialog(String incomeId) {
        EndConfirmDialog endConfirmDialog = new EndConfirmDialog(mContext, com.selvotec.android.doctor.R.style.dialog_loading);
        endConfirmDialog.setData(incomeId);
        endConfirmDialog.setListener(new EndConfirmDialog.EndConfirmListener() {
            @Override
            public void confirmSuccess() {
                //本地更改
                incomeItem.isCanAdjust = "0";
                // 通知Activity刷新该项
                mContext.refreshItem(currentPosition);
            }
        });
        endConfirmDialog.show();
    }
}
