/*
 * Builds the order summary from the activity's extras and runs a countdown of the remaining
 * payment time in seconds. init binds the views, reads the pay time, starts the countdown handler
 * and fills the item container. It adds one key/value row for each non-empty order field, a
 * quantity row when the count is positive and a total row. Each tick redraws the time and lowers
 * payTime by one until it reaches 0; the activity reads that field to block payment. onDestroyView
 * removes any pending tick before the views are reset.
 */
package com.selvotec.android.biz.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;

import java.util.Locale;

public class CommonPayInfoFragment extends Fragment {

    @InjectView(R.id.tv_pay_time)
    TextView tvPayTime;
    @InjectView(R.id.tv_instruction)
    TextView tvInstruction;
    @InjectView(R.id.ll_item_container)
    LinearLayout llItemContainer;
    /**
     * Parallel arrays: the label at each index of STRING_KEYS belongs to the extra key at the same
     * index here, so both must keep the same length and order.
     */
    private static final String[] STRING_PARAMS = {
            CommonPayActivity.KEY_DR_NAME,
            CommonPayActivity.KEY_ORDER_NAME,
            CommonPayActivity.KEY_ORDER_CODE,
            CommonPayActivity.KEY_BOOK_TIME
    };
    private static final String[] STRING_KEYS = {
            "医生姓名：",
            "订单名称：",
            "订单编号：",
            "预约时间："
    };
    /**
     * Starts at 0 until init reads the extra, so a check made before the view exists sees an
     * expired timer. It stays at -1 when no pay time was supplied.
     */
    protected long payTime = 0;
    private Handler mHandler;

    public static CommonPayInfoFragment newInstance(Bundle extras) {
        CommonPayInfoFragment fragment = new CommonPayInfoFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_fragment_pay_info, container, false);
        init(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Drops the pending tick before the views are reset; otherwise the next tick would
            // call setText on a null tvPayTime.
            mHandler.removeCallbacksAndMessages(null);
        }
        ButterKnife.reset(this);
    }

    protected void init(View view) {
        ButterKnife.inject(this, view);
        // Assumes the arguments were set; newInstance stores the bundle given by the activity.
        Bundle bundle = getArguments();
        payTime = bundle.getLong(CommonPayActivity.KEY_PAY_TIME, -1);
        mHandler = new Handler(clocker);
        // The first tick runs at once. The callback does not check the message's what value.
        mHandler.sendEmptyMessage(1);
        String order_instruction = bundle.getString(CommonPayActivity.KEY_ORDER_INSTRUCTION);
        if (order_instruction == null || order_instruction.equals("")) {
            tvInstruction.setVisibility(View.GONE);
        } else {
            tvInstruction.setVisibility(View.VISIBLE);
            tvInstruction.setText("温馨提示：" + order_instruction);
        }
        for (int i = 0; i < STRING_PARAMS.length; i++) {
            String string = bundle.getString(STRING_PARAMS[i]);
            // An empty value is skipped, so any later items are still shown when they are
            // present.
            if (TextUtils.isEmpty(string)) {
                continue;
            } else {
                View container = View.inflate(getActivity(), R.layout.biz_item_pay_info, null);
                llItemContainer.addView(container);
                TextView tvKey = (TextView) ButterKnife.findById(container, R.id.tv_key);
                TextView tvValue = (TextView) ButterKnife.findById(container, R.id.tv_value);
                tvKey.setText(STRING_KEYS[i]);
                tvValue.setText(string);
            }
        }
        int orderNum = bundle.getInt(CommonPayActivity.KEY_ORDER_QUANTITY, 0);
        // The quantity row appears only for a positive count; 0 or a missing key adds nothing.
        if (orderNum > 0) {
            View container = View.inflate(getActivity(), R.layout.biz_item_pay_info, null);
            llItemContainer.addView(container);
            TextView tvKey = (TextView) ButterKnife.findById(container, R.id.tv_key);
            TextView tvValue = (TextView) ButterKnife.findById(container, R.id.tv_value);
            tvKey.setText("数量：");
            tvValue.setText(orderNum + "");
        }
        // The total row is always added, even for 0. For example, 12.5 shows as "12.50元".
        View container = View.inflate(getActivity(), R.layout.biz_item_pay_info, null);
        llItemContainer.addView(container);
        TextView tvKey = (TextView) ButterKnife.findById(container, R.id.tv_key);
        TextView tvValue = (TextView) ButterKnife.findById(container, R.id.tv_value);
        double total = bundle.getDouble(CommonPayActivity.KEY_TOTAL_PAYMENT, 0);
        tvKey.setText("总计：");
        tvValue.setText(String.format(Locale.CHINA, "%.2f元", total));
        String payExplain = bundle.getString(CommonPayActivity.KEY_PAYMENT_EXPLAIN);
        // tv_explain is looked up inside the total row, so the payment note shows in the same row
        // as the total.
        TextView tvExplain = (TextView) ButterKnife.findById(container, R.id.tv_explain);
        if (payExplain == null || payExplain.equals("")) {
            tvExplain.setText("");
        } else {
            tvExplain.setText("(" + payExplain + ")");
        }
    }

    /**
     * Units above seconds appear only once their range is reached, and lower units then show even
     * when they are zero. For example, 3725 gives 62 minutes and 1 hour, shown as "1小时2分5秒", and
     * 3600 gives "1小时0分0秒".
     */
    private Handler.Callback clocker = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (payTime < 0) {
                // A negative time hides the line and schedules no further tick.
                tvPayTime.setVisibility(View.GONE);
            } else {
                StringBuilder builder = new StringBuilder();
                if (payTime > 60) {
                    long minute = payTime / 60;
                    if (minute >= 60) {
                        long hour = minute / 60;
                        if (hour >= 24) {
                            long day = hour / 24;

                            builder.append(day).append("天");
                        }
                        builder.append(hour % 24).append("小时");
                    }
                    builder.append(minute % 60).append("分");
                }
                // Exactly 60 has no minute part, because that branch needs more than 60, and 60 %
                // 60 would print 0. So it is shown as "60秒".
                if (payTime == 60) {
                    builder.append(60).append("秒");
                } else {
                    builder.append(payTime % 60).append("秒");
                }
                tvPayTime.setText(builder.toString() + "内完成支付，超时需要重新预约");
                tvPayTime.setVisibility(View.VISIBLE);
                // At 0 the text is shown once more and no tick is scheduled, which leaves payTime
                // at 0 for the activity's expiry check.
                if (payTime > 0) {
                    payTime--;
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
            return true;
        }
    };
}
