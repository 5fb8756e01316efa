/*
 * Shows a list of CouponEntity items taken from the "data" argument, or an empty layout when there
 * are none. When the "isCouponCanSelect" argument is true, tapping a coupon whose youHuiQuanFlag
 * is "1" sets it as the hosting activity's RESULT_OK result under "coupon" and finishes that
 * activity. Views are injected in init and reset in onDestroyView.
 */
package com.selvotec.android.biz.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.biz.pay.adapter.CouponListAdapter;
import com.selvotec.android.biz.pay.entity.CouponEntity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends AbsBaseFragment {

    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.list_empty_layout)
    RelativeLayout listEmptyLayout;

    /**
     * Read from the arguments; it only decides whether taps on items are handled.
     */
    private boolean isCanSelect;

    @Override
    protected int getContentLayout() {
        return R.layout.biz_pay_fragment_coupon_list_child;
    }

    @Override
    protected int getEmptyLayout() {
        return super.getEmptyLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Without an activity, nothing is injected and the views stay null.
        if (getActivity() == null) {
            return;
        }
        ButterKnife.inject(this, contentView);

        // With no arguments at all, nothing is shown and the fragment status is never set to
        // success.
        if (getArguments() != null) {
            ArrayList<CouponEntity> datas = getArguments().getParcelableArrayList("data");
            // A null or empty list shows the empty layout, marks success and returns before an
            // adapter or click listener is set up.
            if (datas != null && datas.size() > 0) {
                listview.setVisibility(View.VISIBLE);
                listEmptyLayout.setVisibility(View.GONE);
            } else {
                listEmptyLayout.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                return;
            }

            isCanSelect = getArguments().getBoolean("isCouponCanSelect", false);
            if (datas == null) {
                UtilLog.e("bx", "data==null");
            }else {
                UtilLog.e("bx", "data=="+datas.size());
            }
            // Final so the click listener can read the adapter's current data.
            final CouponListAdapter adapter = new CouponListAdapter(getActivity(), datas);
            listview.setAdapter(adapter);
            if (isCanSelect) {
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                        List<Object> list = new ArrayList<>();
                        list.add(parent);
                        list.add(view);
                        list.add(Integer.valueOf(position));
                        list.add(Long.valueOf(id));
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/pay/CouponListFragment$1",
                                "onItemClick",
                                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                        // The activity may be gone by the time the tap is handled.
                        if (getActivity() == null) {
                            return;
                        }
                        if (adapter.getData() != null) {
                            // Checks the position against the data size before get(), so a stale
                            // position is ignored.
                            if (adapter.getData().size() > position) {
                                // Only coupons flagged "1" (compared ignoring case) can be picked;
                                // taps on others do nothing.
                                if ("1".equalsIgnoreCase(adapter.getData().get(position).youHuiQuanFlag)) {
                                    Intent intent = new Intent();
                                    // CouponEntity must be Parcelable, as getParcelableArrayList
                                    // already requires.
                                    intent.putExtra("coupon", (Parcelable) adapter.getData().get(position));
                                    // The result is set before finish so the activity that started
                                    // this one for a result receives the coupon.
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                }

                            }

                        }
                    }
                });
            }

            // Success is marked only after the adapter is attached.
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    // 空实现，忽略类型设置
    @Override
    public void setFragmentType(int type) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the injected views are released with the view hierarchy.
        ButterKnife.reset(this);
    }
}
