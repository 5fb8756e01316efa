/*
 * Shows the user's learning records as a pull-to-refresh list that loads one page at a time.
 * mCurrentPage counts the pages already loaded, and each request asks for page mCurrentPage + 1.
 * dealSuccess and dealError take the replies: they replace the list on the first page, append on
 * later pages, and keep the page info that getMode uses to decide whether more pages can be
 * pulled. The list reloads from the start on resume or when it becomes visible. Tapping a record
 * opens the course detail, unless the course is offline.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.brandcollege.adapteritem.ReadRecordItem;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity;
import com.selvotec.android.prehospital.brandcollege.entity.LearningRecordEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset.LearningecordRequest;

import java.util.ArrayList;
import java.util.List;

public class LearningRecordListFragment extends AbsPreBasePullListFragment {

    private ListView mListView;
    /**
     * Number of pages loaded so far; 0 means none, so the next request asks for page 1.
     */
    private int mCurrentPage;
    /**
     * 上一个页面的信息
     */
    private LearningRecordEntity.PageInfoBean mPageInfoEntity;

    @Override
    protected void onFresh() {
        // Resetting to 0 makes the next reply replace the list instead of appending to it.
        // mListView must already be set by init, or the scroll call fails.
        mCurrentPage = 0;
        loadData();
        mListView.smoothScrollToPosition(0);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        onFresh();
    }

    @Override
    protected void onNextPage() {
        if (NetWorkUtil.checkNetWork()) {
            loadData();
        } else {
            // Without a network, the pull is ended at once so the loading footer does not hang.
            pullDone();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onFresh();
        }
    }


    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ReadRecordItem();
    }

    @Override
    protected void init(Bundle savedInstanceState, View pullview) {
        super.init(savedInstanceState, pullview);
        mListView = (ListView) pullview;
        mListView.setHeaderDividersEnabled(true);
        mListView.setDividerHeight(0);
        mListView.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                List<Object> args = new ArrayList<>();
                args.add(parent);
                args.add(view);
                args.add(Integer.valueOf(position));
                args.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(args,
                        "com/selvotec/android/prehospital/brandcollege/personalcenter/LearningRecordListFragment$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // The position is used directly as the data index.
                LearningRecordEntity.ContentBean data = (LearningRecordEntity.ContentBean) getData().get(position);
                if (data.getIsOffline()) {
                    ToastUtil.longShow("课程已下线");
                } else {
                    startCourseDetallActvity(data);
                }
            }
        });
    }

    public void startCourseDetallActvity(LearningRecordEntity.ContentBean data) {
        CourseDetailActivity.startActivity(getActivity(), data.getCourseId());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    public void setFragmentType(int type) {
    }

    private void loadData() {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(
                new LearningecordRequest(this, mCurrentPage + 1));
    }

    public static Fragment newInstance() {
        return new LearningRecordListFragment();
    }

    @Override
    protected int getMode() {
        // more pages left: pull both ways, otherwise only pull to refresh
        if (mCurrentPage != 0 && mPageInfoEntity != null
                && mCurrentPage < Integer.parseInt(mPageInfoEntity.getPageCount())) {
            return 2;
        } else {
            return 4;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible stops a refresh before the view exists. This runs before super so that the
        // refresh happens on the transition to visible.
        if (isVisibleToUser && isVisible()) {
            onRefresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void dealSuccess(LearningRecordEntity response) {
        pullDone();
        // A null reply on the first page shows the empty state; on later pages the loaded rows
        // stay.
        if (response == null) {
            setFragmentStatus(mCurrentPage == 0 ? FRAGMENT_STATUS_EMPTY : FRAGMENT_STATUS_SUCCESS);
        } else {
            //分页
            if (response.getPageInfo() != null) {
                mPageInfoEntity = response.getPageInfo();
            }
            //数据处理
            List<LearningRecordEntity.ContentBean> list = response.getContent();
            if (list != null && list.size() > 0) {
                // mCurrentPage is still 0 only on the first reply after a fresh load, so that
                // reply replaces the data.
                if (mCurrentPage == 0) {
                    setData(list);
                } else {
                    addData(list);
                }
                // An empty or null page leaves the count unchanged, so the page is neither marked
                // loaded nor counted toward pageCount.
                mCurrentPage++;
            }
            refreshMode();
            setFragmentStatus(mCurrentPage == 0 ? FRAGMENT_STATUS_EMPTY : FRAGMENT_STATUS_SUCCESS);
        }
    }

    public void dealError(int errCode, String msg) {
        pullDone();
        // Errors on the first page go to the full error state, while errors on later pages only
        // show a toast and keep the rows already shown.
        if (mCurrentPage == 0) {
            defaultErrorHandle(errCode, msg);
        } else {
            ToastUtil.longShow(msg);
        }
    }


}
