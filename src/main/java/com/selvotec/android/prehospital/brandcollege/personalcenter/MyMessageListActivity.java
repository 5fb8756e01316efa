/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. Refresh and
 * load-more both call getDataRequest for page curPageId + 1, and the shared getDataCallback
 * handles every response. A first page replaces the adapter's rows and later pages append. An
 * empty or failed result shows the empty view when there are no rows yet. Tapping a message opens
 * its communication detail, unless that communication has been deleted.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.adapteritem.MyNewMessageAdapter;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CommunicateDetailActivity;
import com.selvotec.android.prehospital.brandcollege.entity.MessageInfo;
import com.selvotec.android.prehospital.brandcollege.personalcenter.api.GetMyMessageAPI;
import com.selvotec.android.prehospital.brandcollege.personalcenter.entity.MyMessageEntity;
import com.selvotec.android.prehospital.brandcollege.views.ScrollMonitorListView;

import java.util.ArrayList;
import java.util.List;

//我的消息Activity

public class MyMessageListActivity extends AbsBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, ScrollMonitorListView.OnLoadMoreListener {

    @InjectView(R.id.iv_actionbar_left)
    View btnBack;
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @InjectView(com.suirui.zhumu.R.id.listView)
    ScrollMonitorListView listView;
    @InjectView(R.id.layout_empty)
    View layoutEmpty;
    private MyNewMessageAdapter adapter;
    /**
     * Counts the pages loaded so far; the next request asks for curPageId + 1. Example: after a
     * refresh succeeds it is 1, so loadMore requests "2".
     */
    private int curPageId = 0;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyMessageListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.college_activity_my_message_list;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Views are injected before the setup steps that use them. showLoading then shows the spinner
     * while refreshData sends the first request.
     */
    @Override
    protected void init() {
        getExtras();
        ButterKnife.inject(this);
        initSwipe();
        initListView();
        initListener();
        showLoading();
        refreshData();
    }

    private void getExtras() {

    }

    private void initSwipe() {
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeLayout.setOnRefreshListener(this);
    }

    private void initListView() {
        adapter = new MyNewMessageAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
    }

    private void initListener() {
        btnBack.setOnClickListener(this);
    }

    /**
     * Only the action-bar back button is handled; it closes the activity.
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/personalcenter/MyMessageListActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Skipped when a pull is already showing the spinner. Otherwise it sets the spinner's offset
     * range to 0–100 px and shows it.
     */
    public void showLoading() {
        if (!swipeLayout.isRefreshing()) {
            swipeLayout.setProgressViewOffset(false, 0, 100);
            swipeLayout.setRefreshing(true);
        }
    }

    /**
     * Clears both the spinner and the load-more footer, because one callback serves both refresh
     * and load-more responses.
     */
    public void hiddenLoading() {
        hiddenLoadMore();
        swipeLayout.setRefreshing(false);
    }


    private void showEmptyView() {
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    private void hiddenEmptyView() {
        layoutEmpty.setVisibility(View.GONE);
    }

    /**
     * 隐藏加载更多
     */
    private void hiddenLoadMore() {
        listView.setLoadingMoreFinished();
    }

    /**
     * The page number is sent as a string. The API helper queues the request, and the reply
     * arrives in getDataCallback.
     */
    private void getDataRequest(int pageId) {
        String pageIdStr = String.valueOf(pageId);
        GetMyMessageAPI api = new GetMyMessageAPI(getDataCallback, pageIdStr);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    private AbsAPICallback getDataCallback = new AbsAPICallback() {
        @Override
        public void onSuccess(ResponseData data) {
            // Ignores replies that arrive while the activity is finishing, so they do not touch
            // its views.
            if (isFinishing()) {
                return;
            }
            hiddenLoading();
            // A null response or null content shows the empty view and leaves curPageId unchanged.
            if (data == null || ((MyMessageEntity) data).content == null) {
                showEmptyView();
                return;
            }
            ArrayList<MessageInfo> list = ((MyMessageEntity) data).content.messageListInfos;
            // With no rows shown, an empty page means there are no messages at all. Otherwise the
            // list has reached its end, so a toast appears and the list is flagged as having no
            // more data.
            if (list == null || list.isEmpty()) {
                if (adapter.getCount() == 0) {
                    showEmptyView();
                } else {
                    ToastUtil.longShow(("无更多信息了"));  //没有加载更多
                    listView.setIsNoMoreData(true);
                }
                return;
            }
            // curPageId 0 means this reply answers a refresh, so it replaces the rows; any other
            // value appends a further page.
            if (curPageId == 0) {
                adapter.setData(list);
            } else {
                adapter.addData(list);
            }
            hiddenEmptyView();
            // Only a non-empty page advances the counter, so after an empty or failed reply the
            // next loadMore asks for the same page again.
            curPageId++;
        }

        // The server message is shown as a toast. The empty view appears only when no rows are
        // shown, so a failed load-more keeps the list that is already there.
        @Override
        public void onError(int errorCode, String msg) {
            if (isFinishing()) {
                return;
            }
            hiddenLoading();
            ToastUtil.longShow(msg);
            if (adapter.getCount() == 0) {
                showEmptyView();
            }
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Object> list = new ArrayList<>();
        list.add(parent);
        list.add(view);
        list.add(Integer.valueOf(position));
        list.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/personalcenter/MyMessageListActivity", "onItemClick",
                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        // A null item is ignored. A deleted communication shows a toast instead of opening the
        // detail screen.
        if(adapter!=null){
            MessageInfo info = adapter.getItem(position);
            if(info!=null){
                if (info.isCommunicationDeleted()) {
                    ToastUtil.longShow("该交流已被删除");
                } else {
                    CommunicateDetailActivity.startActivity(this, info.communicationId);
                }
            }
        }
    }


    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Clears the no-more-data flag and resets the counter, so the request asks for page 1 and the
     * reply replaces the list.
     */
    private void refreshData() {
        listView.setIsNoMoreData(false);
        resetPageId();
        getDataRequest(curPageId + 1);
    }

    private void resetPageId() {
        curPageId = 0;
    }

    /**
     * Keeps curPageId and asks for the page after the last one loaded.
     */
    @Override
    public void loadMore() {
        listView.setIsNoMoreData(false);
        getDataRequest(curPageId + 1);
    }


}
