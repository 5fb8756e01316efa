/*
 * Shows a paged list of notices for one base flow, with a drop-down panel of notice types that
 * filters the list. onRecyclerViewCreated binds views, reads baseFlowId from the intent, registers
 * pull-up paging and sends the first getListInfo request. Each successful response refreshes the
 * type adapter, stores the next offset and hasMore flag, and appends notices to noticeDataList,
 * which getData hands to the base list. Picking a type clears offset and the list before
 * requesting again. A pull-up requests again only if the previous response reported more.
 */
package com.selvotec.android.flow.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.entity.BaseFlowNoticeEntity;
import com.selvotec.android.flow.util.NoticeClickHelper;
import com.selvotec.android.flow.util.NoticeFilterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc :多人流程通知列表页
 */
public class MultiFlowNoticeActivity extends BaseListActivity implements ListViewLayout.PullUpListener {
    @InjectView(R.id.tv_notice_type)
    TextView tvNoticeType;
    @InjectView(R.id.tv_arrow_baseinfo)
    TextView tvArrowBaseinfo;
    @InjectView(R.id.iv_arrow_baseinfo)
    ImageView ivArrowBaseinfo;
    @InjectView(R.id.rl_baseinfo_layout)
    RelativeLayout rlBaseinfoLayout;
    @InjectView(R.id.rl_empty_view)
    RelativeLayout rlEmptyView;
    @InjectView(R.id.lv_notice_list)
    ListView lvNoticeList;
    /**
     * Both start empty and are sent unchanged on the first request; after that, offset is replaced
     * by each response's pageOffset.offset.
     */
    private String type = "";
    private String offset = "";
    private String baseFlowId;
    /**
     * True only when the last successful response's pageOffset.hasMore was the string "1";
     * onPullUp checks it before paging.
     */
    private boolean hasMore;
    /**
     * Accumulates notices across pages and is cleared only when a new type is picked.
     */
    private List<BaseFlowNoticeEntity.NoticeData> noticeDataList = new ArrayList<>();
    private NoticeFilterAdapter noticeFilterAdapter;
    private BaseFlowNoticeEntity baseFlowNoticeEntity;
    @InjectView(R.id.ll_notice_screen)
    LinearLayout llNoticeScreen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multiflow_notice;
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("通知消息");
    }

    @Override
    protected void onRecyclerViewCreated(View rootView) {
        // Must run before initTypeList, which uses lvNoticeList.
        ButterKnife.inject(this);
        // loading status
        setStatus(2);
        // Read before the first request because every getListInfo call sends it.
        baseFlowId = getIntent().getStringExtra("baseFlowId");
        setCanPullUp(this);
        initTypeList();

        getListInfo();

    }

    private void initTypeList() {
        // lvNoticeList holds the notice types for the filter panel, not the notices; notice rows
        // reach the base list through getData.
        noticeFilterAdapter = new NoticeFilterAdapter(this);
        lvNoticeList.setAdapter(noticeFilterAdapter);
        lvNoticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                // Reports the click and its four arguments to MobileDispatcher.monitorListener
                // before handling it.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/activity/MultiFlowNoticeActivity$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // Picking a type closes the panel and labels the header with the type's name and
                // count in full-width parentheses; for example, name "A" with count "3" gives
                // "A（3）".
                noticeFilterAdapter.setCheckedPosition(position);
                llNoticeScreen.setVisibility(View.GONE);
                ivArrowBaseinfo.setImageResource(R.drawable.book_history_text_title_down_arrow);
                BaseFlowNoticeEntity.NoticeType noticeType = noticeFilterAdapter.getItem(position);
                tvNoticeType.setText(noticeType.name + "（" + noticeType.count + "）");
                // Switching type restarts paging. Without clearing offset and the list, the new
                // type's first page would be requested at a stale offset and appended after the
                // old notices.
                type = noticeType.type;
                offset = "";
                noticeDataList.clear();
                getListInfo();
            }
        });
    }


    private void getListInfo() {
        // Builds and sends one page request. The same method serves the first load, type changes
        // and pull-up paging, because its callback both refreshes the types and appends notices.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorbaseflow_getBaseFlowNotice");
        builder.clazz(BaseFlowNoticeEntity.class);
        builder.put("baseFlowId", baseFlowId);
        builder.put("type", type);
        builder.put("offset", offset);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity response) {
                // normal status
                setStatus(3);
                // A null response only ends the pull-up refresh and leaves the list, offset and
                // hasMore as they were, so the next pull-up asks for the same page.
                if (response == null) {
                    refreshComplete();
                    return;
                }
                switch (response.errorCode) {
                    case 0:
                        baseFlowNoticeEntity = (BaseFlowNoticeEntity) response;
                        // Every successful page replaces the type list; a null or empty type list
                        // keeps the previous types.
                        if (baseFlowNoticeEntity.content.noticeType != null && baseFlowNoticeEntity.content.noticeType.size() > 0) {
                            noticeFilterAdapter.setData(baseFlowNoticeEntity.content.noticeType);
                            //设置初始值
                            if (TextUtils.isEmpty(tvNoticeType.getText())) {
                                String name = baseFlowNoticeEntity.content.noticeType.get(0).name;
                                String count = baseFlowNoticeEntity.content.noticeType.get(0).count;
                                tvNoticeType.setText(name + "（" + count + "）");
                            }
                        }

                        //通知数据
                        offset = baseFlowNoticeEntity.content.pageOffset.offset;
                        // Any value other than "1", null included, ends paging.
                        hasMore = "1".equals(baseFlowNoticeEntity.content.pageOffset.hasMore) ? true : false;
                        // Appends rather than replaces; for example, two pages of 20 notices give
                        // 40 rows.
                        noticeDataList.addAll(baseFlowNoticeEntity.content.noticeData);
                        // The empty view follows the accumulated total, not just this page.
                        if (noticeDataList.size() == 0) {
                            rlEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            rlEmptyView.setVisibility(View.GONE);
                        }

                        notifyDataSetChanged();
                        // Pull-up refresh is ended on every outcome; on a non-zero errorCode
                        // a toast is also shown.
                        refreshComplete();
                        break;
                    default:
                        // Shows the server's message and leaves the list and paging state
                        // untouched.
                        ToastUtil.longShow(response.msg);
                        refreshComplete();
                        break;
                }
            }
        });

        builder.request();
    }


    @Override
    public List getData() {
        return noticeDataList;
    }

    @Override
    public ListViewItem getAdapterItem(int viewtype) {
        return new NoticeInfoItem();
    }


    /**
     * Binds one notice row: icon, text, time, and an arrow that is visible only when the notice's
     * scheme has params.
     */
    private class NoticeInfoItem extends ListViewItem {
        private ImageView ivNoticeImg;
        private TextView tvNoticeContent;
        private TextView tvNoticeTime;
        private ImageView ivNoticeArrow;

        @Override
        protected int getLayoutId() {
            return R.layout.baseflow_notice_info_adapter;
        }

        @Override
        protected void onViewCreated(View rootView) {
            ivNoticeImg = (ImageView) rootView.findViewById(R.id.iv_notice_img);
            tvNoticeContent = (TextView) rootView.findViewById(R.id.tv_notice_content);
            tvNoticeTime = (TextView) rootView.findViewById(R.id.tv_notice_time);
            ivNoticeArrow = (ImageView) rootView.findViewById(R.id.iv_notice_arrow);

        }

        @Override
        protected void onDataBind(Object data, int position) {
            // A null row keeps whatever its views last displayed.
            if (data !=null) {
                BaseFlowNoticeEntity.NoticeData noticeData = (BaseFlowNoticeEntity.NoticeData) data;
                HelperFactory.getInstance().getImaghelper().load(noticeData.iconUrl, ivNoticeImg);
                tvNoticeContent.setText(noticeData.content);
                tvNoticeTime.setText(noticeData.formatTime);
                // The arrow requires both scheme and params, while onItemClickListener opens any
                // notice with a non-null scheme, params or not.
                if (noticeData.scheme != null && noticeData.scheme.params != null) {
                    ivNoticeArrow.setVisibility(View.VISIBLE);
                } else {
                    ivNoticeArrow.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onItemClickListener(int position, Object data) {
        final BaseFlowNoticeEntity.NoticeData noticeData = (BaseFlowNoticeEntity.NoticeData) data;
        // Rows without a scheme do nothing on click.
        if (noticeData.scheme != null) {
            NoticeClickHelper noticeClickHelper = new NoticeClickHelper(this, noticeData.scheme);
            noticeClickHelper.onNoticeClick();
        }
    }


    @OnClick({R.id.rl_baseinfo_layout, R.id.ll_notice_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_baseinfo_layout:
                if (llNoticeScreen.getVisibility() == View.VISIBLE) {
                    llNoticeScreen.setVisibility(View.GONE);
                    ivArrowBaseinfo.setImageResource(R.drawable.book_history_text_title_down_arrow);

                } else {
                    llNoticeScreen.setVisibility(View.VISIBLE);
                    ivArrowBaseinfo.setImageResource(R.drawable.book_history_text_title_up_arrow);

                }
                break;
            case R.id.ll_notice_screen:
                if (llNoticeScreen.getVisibility() == View.VISIBLE) {
                    llNoticeScreen.setVisibility(View.GONE);
                    ivArrowBaseinfo.setImageResource(R.drawable.book_history_text_title_down_arrow);
                }
                break;
        }
    }

    @Override
    public void onPullUp() {
        // With no more pages, the pull-up refresh ends at once and a toast is shown; otherwise
        // getListInfo continues from the stored offset and its callback ends the refresh.
        if (!hasMore) {
            refreshComplete();
            ToastUtil.longShow("没有更多数据");
        } else {
            getListInfo();
        }
    }

    /**
     * The only shown way to supply baseFlowId, which every request sends.
     */
    public static void startActivity(Activity activity, String baseFlowId) {
        Intent intent = new Intent(activity, MultiFlowNoticeActivity.class);
        intent.putExtra("baseFlowId", baseFlowId);
        activity.startActivity(intent);
    }
}
