/*
 * Shows a paged list of college dynamics and opens a course detail page for a stored item.
 * loadData queues a CollegeDynamicListRequest for page mCurrentPage + 1, and results come back
 * through updateUI or handleError, which update the list, the page counter and the fragment
 * status. mCurrentPage counts the pages loaded so far, and getMode compares it with the server's
 * page count to decide whether another page can be fetched. setDynamic stores the Dynamic that a
 * matching activity result later opens as a course.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.base.components.pulllistview.PadListView;
import com.selvotec.android.prehospital.brandcollege.adapteritem.AllDynamicItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.IDynamicClickSource;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity;
import com.selvotec.android.prehospital.brandcollege.entity.DybnamicListEntity;
import com.selvotec.android.prehospital.brandcollege.entity.HomeEntity;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.CollegeDynamicListRequest;

/**
 * 学院科动态列表fragment
 */
@SuppressWarnings("rawtypes")
public class CollegeDynamicListFragment extends AbsPreBasePullListFragment implements IDynamicClickSource {

    private DybnamicListEntity.PageInfoEntity mPageInfoEntity;
    /**
     * Number of pages already loaded; 0 means none, so the page to request is always mCurrentPage
     * + 1.
     */
    private int mCurrentPage = 0;

    @Override
    protected void onFresh() {
        // Resetting to 0 makes the next response replace the list through setData instead of
        // appending to it.
        mCurrentPage = 0;
        loadData(String.valueOf(mCurrentPage + 1));
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        onFresh();
    }

    @Override
    protected void onNextPage() {
        if (NetWorkUtil.checkNetWork()) {
            loadData(String.valueOf(mCurrentPage + 1));
        } else {
            // Without a network the pull indicator is closed and no request is sent.
            pullDone();
        }
    }

    @Override
    protected int getMode() {
        // Returns 3 only when at least one page is loaded, page info is known and pages remain,
        // and returns 1 otherwise; for example, 2 pages loaded with pageCount 5 gives 3, and 5 of
        // 5 gives 1. pageCount must parse as an integer.
        int mode = 1;
        if (mCurrentPage != 0 && mPageInfoEntity != null) {
            if (mCurrentPage < Integer.parseInt(mPageInfoEntity.pageCount)) {
                mode = 3;
            }
        }
        return mode;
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
        return new AllDynamicItem(this);
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        ((PadListView) contentView).setDividerHeight(0);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        loadData(String.valueOf(mCurrentPage + 1));
    }

    private void loadData(String nowPage) {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(
                new CollegeDynamicListRequest(this, nowPage));
    }

    @Override
    public void setFragmentType(int type) {

    }

    public void updateUI(DybnamicListEntity entity) {
        pullDone();
        if (entity == null) {
            // With no entity, the status is success if any page was already shown and empty
            // otherwise.
            setFragmentStatus(mCurrentPage != 0 ? FRAGMENT_STATUS_SUCCESS : FRAGMENT_STATUS_EMPTY);
        } else {
            if (entity.pageInfo != null) {
                mPageInfoEntity = entity.pageInfo;
            }
            // An empty or missing content list leaves mCurrentPage unchanged, so an empty first
            // load ends in the empty status.
            if (entity.content != null && entity.content.size() > 0) {
                if (mCurrentPage == 0) {
                    setData(entity.content);
                } else {
                    addData(entity.content);
                }
                mCurrentPage++;
            }
            refreshMode();
            setFragmentStatus(mCurrentPage != 0 ? FRAGMENT_STATUS_SUCCESS : FRAGMENT_STATUS_EMPTY);
        }
    }

    public void handleError(int errorCode, String msg) {
        pullDone();
        // Errors on the first load go to the default handler; errors on later pages only toast a
        // non-empty message and keep the loaded list.
        if (mCurrentPage == 0) {
            defaultErrorHandle(errorCode, msg);
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtil.longShow(msg);
        }
    }

    HomeEntity.Dynamic dynamic;

    @Override
    public void setDynamic(HomeEntity.Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    public void startCourseDetallActvity() {
        CourseDetailActivity.startActivity(getActivity(), dynamic.sourceId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Opens the course for the stored dynamic only for this request code with result code 1.
        if (requestCode == 64539 && resultCode == 1) {
            startCourseDetallActvity();
        }
    }

}
