/*
 * Shows a paged list of service fee records with a summed price, filtered by an optional date
 * range. onRecyclerViewCreated binds the views and requests page 1. Pull-down, onReload and a
 * returned date filter also restart at page 1, while a pull-up listener installed after each
 * non-empty page asks for the next one. getServiceChargeList fills mServiceInfoBeens, which
 * getData hands to the list. The date-filter screen returns millisecond bounds that are turned
 * into the date strings sent with every request.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.divider.RecycleViewDivider;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.DateFormatUtil;
import com.selvotec.android.onlineprescribe.adapter.ServiceChargeItem;
import com.selvotec.android.onlineprescribe.entity.ServiceChargeEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 药事服务费列表；
 */

public class ServiceChargeActivity extends BaseListActivity {


    /**
     * Year, then month and day without zero padding. The request parameters and the filter label
     * both use this form, and the label relies on the first dash following the year.
     */
    private final static String DATE_FORMAT_STYLE = "yyyy-M-d";//日期格式
    private static final int REQUEST_CODE = 0x222;//请求码
    private TextView mTvPriceSum;
    private TextView mDateFilter;//显示时间段
    private LinearLayout mEmptyView;
    /**
     * Last response, replaced on each successful callback and read only inside that callback.
     */
    private ServiceChargeEntity mEntity;
    private ListViewLayout mListViewLayout = null;
    /**
     * Backing list returned by getData. Page 1 clears it and later pages append, so it holds every
     * loaded page of the current filter.
     */
    private List<ServiceChargeEntity.ContentBean.ServiceInfoBean> mServiceInfoBeens = new ArrayList<>();
    /**
     * Millisecond bounds from the date filter, passed back to it so it opens on the current range;
     * 0 means no bound has been returned yet.
     */
    private long mStartTime = 0;
    private long mEndTime = 0;
    /**
     * Formatted bounds sent as startDate and endDate. They stay empty until a filter is returned,
     * so the first request goes out with both empty.
     */
    private String mStartDate = "";
    private String mEndDate = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_service_charge;
    }

    @Override
    protected void onRecyclerViewCreated(View listView) {
        setStatus(2);//加载中
        mTvPriceSum = (TextView) listView.findViewById(R.id.tv_price_sum);
        mDateFilter = (TextView) listView.findViewById(R.id.tv_date_filter);
        mEmptyView = (LinearLayout) listView.findViewById(R.id.empty_view);
        getServiceChargeList(1, mStartDate, mEndDate);
        mListViewLayout = ((ListViewLayout) listView.findViewById(R.id.base_libs_list_view));
        mListViewLayout.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
        mListViewLayout.setCanPullDown(new ListViewLayout.PullDownListener() {
            @Override
            public void onPullDown() {
                getServiceChargeList(1, mStartDate, mEndDate);
            }
        });
        mDateFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/ServiceChargeActivity$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                DateFilterActivity.startActivityForResult(ServiceChargeActivity.this, mStartTime, mEndTime, REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar title) {
        title.setTitle("药事服务费");
        title.setTitleBarBackground(R.drawable.shape_backgroud_f0f0f0_stroke_cccccc);
    }


    @Override
    public List getData() {
        return mServiceInfoBeens;
    }

    @Override
    public ListViewItem getAdapterItem(int type) {
        return new ServiceChargeItem(this);
    }

    @Override
    public void onItemClickListener(int pos, Object o) {
        ServiceChargeEntity.ContentBean.ServiceInfoBean serviceInfoBean = (ServiceChargeEntity.ContentBean.ServiceInfoBean) o;
        String isDebit = serviceInfoBean == null ? null : serviceInfoBean.getIsDebit();
        // Only rows whose isDebit equals "2" open the debit reason screen; null rows and other
        // values do nothing.
        if (serviceInfoBean != null && !TextUtils.isEmpty(isDebit) && TextUtils.equals("2", isDebit)) {
            DebitReasonActivity.startActivity(ServiceChargeActivity.this, serviceInfoBean.getDebitReason());
        }


    }

    @Override
    public void onReload() {
        super.onReload();
        getServiceChargeList(1, mStartDate, mEndDate);
    }

    /**
     * 获取服务费用列表详情
     *
     * @param pageId
     */
    private void getServiceChargeList(final int pageId, String startDate, String endDate) {
        // Requests one page of 10 records for the user's space and the given date strings. The
        // callback keeps paging going: after a non-empty page it installs a pull-up listener bound
        // to pageId + 1, so pulling up after page 2 loads page 3. An empty page shows the empty
        // view on page 1 and a toast on later pages, without touching the list.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("recipedetail_getMedicineServiceFeeList");
        builder.clazz(ServiceChargeEntity.class);
        builder.put("spaceId", Str.toString(User.getInstance().getSpaceId()));
        builder.put("nowPage", String.valueOf(pageId));
        builder.put("pageSize", "10");
        builder.put("startDate", startDate);
        builder.put("endDate", endDate);
        builder.callback(new RequestCallback() {

            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity entity) {
                // Content status is set first so that the failure status below can override it.
                setStatus(3);//显示内容
                if (entity != null) {
                    int errorCode = entity.errorCode;
                    // A non-zero errorCode switches to the failure status only for page 1; for
                    // later pages the response is still read as content.
                    if (errorCode != 0 && pageId == 1) {//第一页
                        setStatus(4);//加载失败
                    } else {
                        mEntity = (ServiceChargeEntity) entity;
                        if (mEntity.getContent() != null) {
                            // The formatted price_sum resource is parsed as HTML before it is
                            // displayed.
                            mTvPriceSum.setText(Html.fromHtml(getString(R.string.price_sum, mEntity.getContent().getPriceSum())));
                        }
                        if (mEntity.getContent() == null || mEntity.getContent().getServiceInfo() == null || mEntity.getContent().getServiceInfo().isEmpty()) {
                            if (pageId == 1) {//第一页
                                mEmptyView.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtil.longShow("没有更多数据了");
                            }
                        } else {
                            mEmptyView.setVisibility(View.GONE);
                            if (pageId == 1) {
                                // Page 1 replaces earlier rows, for example after a pull-down or a
                                // new filter.
                                mServiceInfoBeens.clear();
                            }
                            mServiceInfoBeens.addAll(mEntity.getContent().getServiceInfo());
                            // Each non-empty page replaces the pull-up listener, so the next
                            // pull-up requests the page after this one. After an empty page the
                            // old listener stays and asks for that same page number again.
                            mListViewLayout.setCanPullUp(new ListViewLayout.PullUpListener() {
                                @Override
                                public void onPullUp() {
                                    getServiceChargeList(pageId + 1, mStartDate, mEndDate);
                                }
                            });
                        }
                        // Runs for empty and non-empty results alike, so the refresh indicator is
                        // cleared in both cases.
                        notifyDataSetChanged();
                        mListViewLayout.onRefreshComplete();
                    }
                }
            }
        });
        builder.request();
    }


    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        RecycleViewDivider itemDecoration = RecycleViewDivider.newDivider(this);
        itemDecoration.setDividerSize(1);
        itemDecoration.setPadding(0, 0, 0, 0);
        itemDecoration.setDividerColorRecource(R.color.color_cccccc);
        itemDecoration.setHorizontal();
        return super.getListViewItemDivider();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of RESULT_CANCELED or a missing intent leaves the current filter
        // unchanged.
        if (resultCode == RESULT_CANCELED || data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE:
                // Missing extras read as 0, and a 0 bound leaves the previous date string in place
                // rather than clearing it.
                mStartTime = data.getLongExtra("start_milli_second", 0);
                mEndTime = data.getLongExtra("end_milli_second", 0);
                if (mStartTime != 0) {
                    mStartDate = DateFormatUtil.format(mStartTime, DATE_FORMAT_STYLE);
                }

                if (mEndTime != 0) {
                    mEndDate = DateFormatUtil.format(mEndTime, DATE_FORMAT_STYLE);
                }

                // Keeps the text after the first dash, which drops the year so the label shows
                // month-day for both ends; an empty date gives an empty half.
                String startStr = StringUtils.substringAfter(mStartDate, "-");
                String endStr = StringUtils.substringAfter(mEndDate, "-");
                UtilLog.e("mStartDate = " + mStartDate + ";startStr = " + startStr);
                mDateFilter.setText(startStr + "至" + endStr);
                // A new filter restarts at page 1, which clears the old rows.
                getServiceChargeList(1, mStartDate, mEndDate);
                break;
        }

    }

    /**
     * Opens the list with no extras, so the date filter starts empty.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ServiceChargeActivity.class);
        activity.startActivity(intent);
    }
}
