/*
 * Runs a keyword search for articles and shows the results in a paged pull-to-refresh list. Each
 * search queues a MySearchDoctorAPIRequest for mKey and mPagerId. Its onSuccess replaces the list
 * on page 1, appends later pages and records the server's page count in mPagerCount, while its
 * onError steps mPagerId back. onRefresh and setLoadingView restart at page 1, and onNextPage
 * moves forward until mPagerId reaches mPagerCount. Tapping a result opens a detail screen chosen
 * by the article type.
 */
package com.selvotec.android.biz.patientedu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.biz.patientedu.adapter.SearchDoctorArticleListItem;
import com.selvotec.android.biz.patientedu.api.SearchArticleListAPIRequest;
import com.selvotec.android.biz.patientedu.entity.SearchArticleListEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.activities.ArticleDetailPCActivity;
import com.selvotec.android.patienteducation.article.activities.ArticleDetialActivity;
import com.selvotec.android.patienteducation.audio.activity.AudioExplainDetailChargedActivity;
import com.selvotec.android.patienteducation.video.activity.VideoArticleActivity;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SearchArticleListResultFragment extends AbsBaseDragListFragment {
    public static final int SEARCH_REQUEST_CODE_ARTICLE_DETAIL = 1000;


    /**
     * Page currently requested or shown, starting at 1.
     */
    private int mPagerId = 1;
    /**
     * Total pages reported by the last successful response. It stays 1 until one arrives, so
     * onNextPage before then reports no more data.
     */
    private int mPagerCount = 1;
    /**
     * Search keyword. init searches at once with whatever value is set then, which is null unless
     * setmKey ran first.
     */
    private String mKey = null;
    private View mLoadView;
    private View vLoadingEmpty;

    public String getmKey() {
        return mKey;
    }

    public void setmKey(String mKey) {
        this.mKey = mKey;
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
    protected int getEmptyLayout() {
        return R.layout.ptt_fragment_search_empty;
    }

    @Override
    protected int getLoadingLayout() {
        return R.layout.a_loading;
    }

    /**
     * Keeps the loading view so the request callbacks can hide it, and sets an animated GIF from
     * assets as its background. If the asset cannot be read, the view shows without the animation.
     */
    @Override
    protected void onLoadingLayoutInit(View loadingLayout) {
        super.onLoadingLayoutInit(loadingLayout);
        mLoadView = loadingLayout;
        GifDrawable gifFromAssets = null;
        try {
            gifFromAssets = new GifDrawable(getResources().getAssets(), "niudefu_loading.gif");
            GifImageView gifImageView = (GifImageView) loadingLayout.findViewById(R.id.giv);
            if (gifImageView != null) {
                gifImageView.setBackground(gifFromAssets);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void init(Bundle savedInstanceState) {
        UtilLog.d("::init()");
        ButterKnife.inject(getActivity());
        setModeType(2);
        search();
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new SearchDoctorArticleListItem();
    }

    /**
     * Starts a fresh search: it shows the loading view, scrolls to the top and requests page 1, so
     * the response replaces the current list.
     */
    public void setLoadingView() {
        mLoadView.setVisibility(View.VISIBLE);
        smoothScrollToTop();
        mPagerId = 1;
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        search();
    }


    public void search() {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(
                new MySearchDoctorAPIRequest(this, mKey, "article", mPagerId));
    }

    /**
     * Refresh is handled in onRefresh; this hook does nothing.
     */
    @Override
    protected void onFresh() {

    }

    @Override
    protected void onRefresh() {
        // Without a connection, the list and the page number are left unchanged.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            return;
        }
        mPagerId = 1;
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        search();
    }

    @Override
    protected void onNextPage() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            pullDone();
            return;
        }
        // With pageCount 3 and page 3 shown, a further pull only toasts. Otherwise the page number
        // is advanced before the request, so the response is appended.
        if (mPagerId == mPagerCount) {
            ToastUtil.longShow(R.string.toast_no_more_data);
            pullDone();
        } else {
            mPagerId++;
            search();
        }
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        int pos = position;

        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            return;
        }
        // The tapped row is read from getData() at the raw position. Its type picks the screen: 5
        // opens VideoArticleActivity, 3 opens AudioExplainDetailChargedActivity, 1 opens
        // ArticleDetialActivity, and any other value opens ArticleDetailPCActivity.
        SearchArticleListEntity.ContentEntity.ItemsEntity.DataEntity dataEntity =
                ((SearchArticleListEntity.ContentEntity.ItemsEntity) getData()
                        .get(pos))
                        .getData();
        String articleType = dataEntity.getArticleType();
        int type = Str.toInt(articleType);
        if (type == 5) {
            VideoArticleActivity.startActivity(getActivity(), dataEntity.getId(), 512);
        } else if (type == 3) {
            AudioExplainDetailChargedActivity.startActivity(getActivity(), dataEntity.getId(), 512);
        } else if (type == 1) {
            ArticleDetialActivity.startArticalDetialActivity(getActivity(), 512, dataEntity.getId(), 102);
        } else {
            ArticleDetailPCActivity.startArticlePCActivity(getActivity(), dataEntity.getId(), 102);
        }
    }

    /**
     * A non-static inner class, so its callbacks update this fragment's paging fields, loading
     * view and list directly.
     */
    private class MySearchDoctorAPIRequest extends SearchArticleListAPIRequest {
        public MySearchDoctorAPIRequest(Fragment fragment, String keyword, String targetType, int page) {
            super(fragment, keyword, targetType, page);
        }

        @Override
        public void onSuccess(Fragment reference, SearchArticleListEntity basePatentEntityBeanBase) {
            super.onSuccess(reference, basePatentEntityBeanBase);
            mLoadView.setVisibility(View.GONE);
            // A missing body, item list, page info or key counts as an error, and the list keeps
            // its previous contents.
            if (basePatentEntityBeanBase == null || basePatentEntityBeanBase.getContent() == null
                    || basePatentEntityBeanBase.getContent().getItems() == null
                    || basePatentEntityBeanBase.getPageInfo() == null
                    || basePatentEntityBeanBase.getContent().getKey() == null) {
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
                return;
            }
            // An empty item list shows the empty layout and leaves mPagerCount as it was.
            if (basePatentEntityBeanBase.getContent().getItems().isEmpty()) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                // pageCount arrives as a string, and Integer.parseInt throws NumberFormatException
                // if it is not a decimal integer.
                mPagerCount = Integer.parseInt(basePatentEntityBeanBase.getPageInfo().getPageCount());
                if (mPagerId == 1) {
                    setData(basePatentEntityBeanBase.getContent().getItems());
                    pullDone();
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                } else {
                    addData(basePatentEntityBeanBase.getContent().getItems());
                    pullDone();
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                }
            }
        }

        @Override
        public void onError(Fragment fragment, int errorCode, String error) {
            // Rolling back lets the next pull ask for the same page again: if page 3 fails,
            // mPagerId returns to 2 and the next onNextPage requests 3. Page 1 is never
            // decremented.
            if (mPagerId > 1) {
                mPagerId--;
            }
            mLoadView.setVisibility(View.GONE);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            super.onError(fragment, errorCode, error);
        }
    }

}
