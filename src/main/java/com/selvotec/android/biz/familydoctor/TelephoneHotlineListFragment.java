/*
 * Shows a pull-to-refresh list of phone entries fetched page by page through the
 * doctorfamilydoctor_phonelist request built by the inner MyApi. init loads mPageId, while refresh
 * and fresh check the network and reload page 1, and onNextPage asks for mPageId + 1.
 * MyApi.onSuccess stores the page id the server returns, then replaces or appends rows and clears
 * mHasMoreData when a page comes back short or empty, which getMode turns into the list mode.
 */
package com.selvotec.android.biz.familydoctor;

import android.os.Bundle;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.familydoctor.adapter.TelephoneHotlineAdapterItem;
import com.selvotec.android.biz.familydoctor.entity.TelephoneHotlineEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;

public class TelephoneHotlineListFragment extends AbsPreBasePullListFragment {
    private static final int FIRST_PAGE_ID = 1;
    /**
     * Last page id reported by the server; onNextPage builds the next request from it.
     */
    private int mPageId = 1;
    /**
     * Cleared when a page holds fewer than mPageSize rows or none; getMode returns 3 while true
     * and 1 after.
     */
    private boolean mHasMoreData = true;
    /**
     * Sent as pageSize and used as the threshold for a short page.
     */
    private int mPageSize = 20;

    @Override
    protected void onFresh() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            // FRAGMENT_STATUS_ERROR is the same status set on request errors.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        // The flag is restored before refreshMode so a list that ran out can page again after
        // reloading.
        mHasMoreData = true;
        this.refreshMode();
        loadData(1);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_fragment_pull_list;
    }

    @Override
    protected void onNextPage() {
        // Requests the page after mPageId. mPageId is updated only when the response arrives.
        loadData(mPageId + 1);
    }

    @Override
    protected int getMode() {
        return mHasMoreData ? 3 : 1;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // The network check follows super.onRefresh, so the base refresh runs even when offline.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        mHasMoreData = true;
        this.refreshMode();
        loadData(1);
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
        return new TelephoneHotlineAdapterItem();
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.biz_fragment_hotline_list_empty;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // mPageId is 1 on a new fragment, so the first load asks for page 1.
        loadData(mPageId);
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    private void loadData(int pageId) {
        MyApi myApi = new MyApi(this, pageId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(myApi);
    }

    class MyApi extends AbsAPIRequestNew<TelephoneHotlineListFragment, TelephoneHotlineEntity> {

        public MyApi(TelephoneHotlineListFragment reference, int pageId) {
            super(reference);
            // Every parameter is sent as a string; pageSize is read from the enclosing fragment's
            // mPageSize when the request is built.
            this.putParams("pageId", String.valueOf(pageId));
            this.putParams("pageSize", String.valueOf(mPageSize));
            this.putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        }

        @Override
        public Class<TelephoneHotlineEntity> getClazz() {
            return TelephoneHotlineEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorfamilydoctor_phonelist";
        }

        @Override
        public void onSuccess(TelephoneHotlineListFragment telephoneHotlineListFragment, TelephoneHotlineEntity response) {
            // The server's page id, not the requested one, decides below whether rows are replaced
            // or appended.
            mPageId = response.content.pageInfo.pageId;
            // The four branches split on empty versus non-empty list and first versus later page;
            // a page id below FIRST_PAGE_ID matches none of them and changes nothing.
            if ((response.content.phoneList == null ||
                    response.content.phoneList.size() == 0) && mPageId == FIRST_PAGE_ID) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else if ((response.content.phoneList == null || response.content.phoneList.size() == 0)
                    && mPageId > FIRST_PAGE_ID) {
                // An empty later page ends paging, and the rows already shown stay.
                mHasMoreData = false;
                pullDone();
                refreshMode();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            } else if (response.content.phoneList != null &&
                    response.content.phoneList.size() != 0 && mPageId == FIRST_PAGE_ID) {
                setData(response.content.phoneList);
                // Example: 12 rows with mPageSize 20 set mHasMoreData to false, so no further page
                // is offered; exactly 20 rows keep paging on.
                if (response.content.phoneList.size() < mPageSize) {
                    mHasMoreData = false;
                    refreshMode();
                }
                pullDone();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            } else if (response.content.phoneList != null &&
                    response.content.phoneList.size() != 0 && mPageId > FIRST_PAGE_ID) {
                addData(response.content.phoneList);
                if (response.content.phoneList.size() < mPageSize) {
                    mHasMoreData = false;
                    refreshMode();
                }
                pullDone();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }

        @Override
        public void onError(TelephoneHotlineListFragment telephoneHotlineListFragment, int errorCode, String msg) {
            // The error status is set whichever page failed.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
}
