/*
 * Lists articles by putting locally saved entries from ArticleHelper first and appending pages
 * fetched from the doctorarticle_getArticleList API through GetNetArticleDetailData. A page 1
 * request resets the list to the local entries before it is sent. Each successful response appends
 * its entries, advances mNextPage and, for page 1, scrolls to the top after a delay; mPages caps
 * later page requests. Offline, only local entries show. Item clicks open a detail or edit
 * activity by list type. Activity results and an EventBus ArticleIDPostEntity either reload the
 * list or drop one deleted entry.
 */
package com.selvotec.android.posttreatment.article.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.comm.utils.PreferenceUtils;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.article.activities.ArticleDetailPCActivity;
import com.selvotec.android.posttreatment.article.activities.ArticleDetialActivity;
import com.selvotec.android.posttreatment.article.activities.ArticleEditActivity;
import com.selvotec.android.posttreatment.article.activities.ArticleHelper;
import com.selvotec.android.posttreatment.article.activities.ArticleListActivity;
import com.selvotec.android.posttreatment.article.adapter.item.ArticleListItem;
import com.selvotec.android.posttreatment.article.entity.ArticleContentEntity;
import com.selvotec.android.posttreatment.article.entity.ArticleIDPostEntity;
import com.selvotec.android.posttreatment.article.entity.ArticleSuperListEntity;
import com.selvotec.android.posttreatment.article.ourinterface.ArticleListBaseEntityInterface;
import com.selvotec.android.posttreatment.casefolder.guide.GuideImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ArticleListFragment extends AbsBaseDragListFragment {

    /**
     * Passed as the request code when opening detail and edit screens. It has the same value as
     * ARTICLE_LIST_REQUEST_CODE, which onActivityResult compares with the result code.
     */
    public final static int PULLDOWN_REFRESH_LIST = 8011;
    public final static int DELETE_ARTICLE_SUCESS_CODE = 8022;
    private static final String IS_SHOW_CREATE_ARTICLE_GUIDE = "is_show_create_article_guide";
    public static final int ARTICLE_LIST_REQUEST_CODE = 8011;
    /**
     * Sent as the pageSize parameter of every list request.
     */
    private final String LIMIT_PAGE_SIZE = "30";
    /**
     * Page to request on the next pull-up. It stays -1 until a response sets it to nowpage + 1,
     * and it is reset to -1 whenever page 1 is fetched again.
     */
    private int mNextPage = -1;
    private final int BEGIN_PAGEID = 1;
    /**
     * Handler message id for the delayed scroll to the first row.
     */
    private int LISTVIEW_SELELT_ZERO = 17;
    private ListView mListView;
    ArticleListActivity mArticleListActivity;
    ArrayList<ArticleListBaseEntityInterface> mArticleList;
    /**
     * Local entries are kept apart so each page 1 request can rebuild the list starting from them.
     */
    private List<ArticleContentEntity> mArticleLocalContentEntities = new ArrayList<>();
    /**
     * Remembered on click so a DELETE_ARTICLE_SUCESS_CODE result knows which entry to remove.
     */
    private ArticleListBaseEntityInterface onClickArticleListEntity;
    /**
     * Total page count as text, taken from the first response that carries one. While it is null,
     * checkPages lets every page through.
     */
    private String mPages;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == LISTVIEW_SELELT_ZERO) {
                mListView.setSelection(0);
            }
        }
    };

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        EventBus.getDefault().register(this);
        // contentView must be a ListView or a PullToRefreshListView; otherwise mListView stays
        // null and setDividerHeight throws.
        if (contentView instanceof ListView) {
            mListView = (ListView) contentView;
        } else if (contentView instanceof PullToRefreshListView) {
            mListView = ((PullToRefreshListView) contentView).getRefreshableView();
        }
        mListView.setDividerHeight(0);
        super.init(savedInstanceState, contentView);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // When the host is not an ArticleListActivity, mArticleListActivity stays null and
        // initLocalData does nothing. mArticleLocalContentEntities then stays empty.
        if (getActivity() instanceof ArticleListActivity) {
            mArticleListActivity = (ArticleListActivity) getActivity();
        }
        // Local entries load first, then the network step runs, which already publishes the list
        // when offline. The guide shows at most once, and a non-empty list is published here as
        // well.
        mArticleList = new ArrayList<ArticleListBaseEntityInterface>();
        initLocalData();
        initNetData();
        showGuidDialog();
        if (!mArticleList.isEmpty()) {
            setData(mArticleList);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    @Override
    protected void onFresh() {
        cleanDataAndRefresh();
    }

    private void cleanDataAndRefresh() {
        // Reloads from scratch: loading status, local entries, page 1 or the offline list, then a
        // scroll to the first row.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        initLocalData();
        initNetData();
        listView.setSelection(0);
    }

    private void initLocalData() {
        if (mArticleListActivity != null) {
            // A null result leaves mArticleList as it was and sets an empty local list. A non-null
            // result replaces the list's contents and notifies the adapter.
            mArticleLocalContentEntities = ArticleHelper.getInstance().readLocalArticle();
            if (mArticleLocalContentEntities != null) {
                mArticleList.clear();
                mArticleList.addAll(mArticleLocalContentEntities);
                if (mListView.getAdapter() != null) {
                    ListAdapter listAdapter = mListView.getAdapter();
                    if (listAdapter instanceof BaseAdapter) {
                        ((BaseAdapter) listAdapter).notifyDataSetChanged();
                    } else if (listAdapter instanceof HeaderViewListAdapter
                            && ((HeaderViewListAdapter) listAdapter).getWrappedAdapter() instanceof BaseAdapter) {
                        // 带头部/底部的列表会包装原始适配器
                        ((BaseAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter()).notifyDataSetChanged();
                    }
                }
            } else {
                mArticleLocalContentEntities = new ArrayList<>();
            }
        }

    }

    private void initNetData() {
        // Offline, only the local entries are published and the pull indicator stops; online,
        // paging restarts from page 1.
        if (!NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            setData(mArticleList);
            pullDone();
            listView.setSelection(0);
        } else {
            mNextPage = -1;
            refreshArticleListForPageId(BEGIN_PAGEID);
        }
    }

    @Override
    protected void onNextPage() {
        if (!NetWorkUtil.checkNetWork()) {
            pullDone();
        } else {
            refreshArticleListForPageId(mNextPage);
        }
    }

    public void refreshArticleListForPageId(int pageId) {
        if (checkPages(pageId)) {
            pullDone();
        } else {
            // Page 1 rebuilds the list from the local entries before the request, so server
            // entries are appended after them. With 2 local entries and 30 server items, the list
            // ends with 32 rows and the local ones come first.
            if (pageId == BEGIN_PAGEID) {
                mArticleList.clear();
                mArticleList.addAll(mArticleLocalContentEntities);
                setData(mArticleList);
                if (!mArticleList.isEmpty()) {
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                }
            }
            // The request is queued with the API helper, and its results arrive in
            // GetNetArticleDetailData's callbacks.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetNetArticleDetailData(this, pageId));
        }
    }

    public boolean checkPages(int pageId) {
        try {
            // Returns true and shows a toast only when the total is known and pageId exceeds it.
            // With mPages "3", page 3 is allowed and page 4 is refused. A non-numeric mPages is
            // swallowed, and the request goes ahead.
            if (mPages != null && pageId > Integer.valueOf(mPages)) {
                // 无可用数据
                ToastUtil.shortShow("没有更多数据");
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    class GetNetArticleDetailData extends AbsAPIRequestNew<ArticleListFragment, ArticleSuperListEntity> {
        /**
         * Page this request asked for; the callbacks use it to decide whether to scroll to the
         * top.
         */
        private int lastPageId = -1;

        public GetNetArticleDetailData(ArticleListFragment reference, int pageId) {
            super(reference);
            this.putParams("pageId", "" + pageId);
            this.putParams("pageSize", LIMIT_PAGE_SIZE);
            lastPageId = pageId;
        }

        @Override
        public Class<ArticleSuperListEntity> getClazz() {
            return ArticleSuperListEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorarticle_getArticleList";
        }

        @Override
        public void onSuccess(ArticleListFragment articleListFragment, ArticleSuperListEntity articleSuperListEntity) {
            // A response that arrives after the fragment has detached is dropped.
            if (getActivity() == null) return;
            pullDone();
            if (articleSuperListEntity != null && articleSuperListEntity.getContentList() != null) {
                mArticleList.addAll(articleSuperListEntity.getContentList());
                String nowpage = articleSuperListEntity.getContent().getPageInfo().getNowpage();
                // mPages takes the total only while it is empty, so the first known total is kept
                // for later requests, including after a refresh.
                if (StringUtils.isEmpty(mPages)) {
                    mPages = articleSuperListEntity.getContent().getPageInfo().getPages();
                }
                try {
                    // With nowpage "2", the next pull-up asks for page 3. A non-numeric nowpage
                    // leaves mNextPage unchanged, and the finally block still publishes the list.
                    mNextPage = Integer.parseInt(nowpage) + 1;
                } catch (Exception e) {
                } finally {
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    setData(mArticleList);
                    if (lastPageId == BEGIN_PAGEID)
                        mHandler.sendEmptyMessageDelayed(LISTVIEW_SELELT_ZERO, 200);
                    updata();
                }
            } else {
                // 无可用数据
                if (lastPageId == BEGIN_PAGEID) {
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    setData(mArticleList);
                    mHandler.sendEmptyMessageDelayed(LISTVIEW_SELELT_ZERO, 200);
                }
            }
        }

        @Override
        public void onError(ArticleListFragment articleListFragment, int errorCode, String msg) {
            // The list is republished as it stands, and the server's message is shown.
            setData(mArticleList);
            ToastUtil.shortShow(msg);
            pullDone();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mArticleList directly. Types 0 and 1 open a detail activity only when
        // online and the entry is readable, and they do nothing offline. Type 2 opens the editor
        // with the entry cast to ArticleContentEntity, even offline.
        onClickArticleListEntity = mArticleList.get(position);
        int articleListType = onClickArticleListEntity.getArticleListType();
        switch (articleListType) {
            case 0:
                if (NetWorkUtil.checkNetWork()) {
                    if (onClickArticleListEntity.getIsCanRead()) {
                        ArticleDetailPCActivity.startArticlePCActivity(getActivity(), onClickArticleListEntity.getArticleId(), PULLDOWN_REFRESH_LIST);
                    } else {
                        ToastUtil.shortShow(R.string.article_cannot_read);
                    }
                }
                break;
            case 1:
                if (NetWorkUtil.checkNetWork()) {
                    if (onClickArticleListEntity.getIsCanRead()) {
                        ArticleDetialActivity.startArticalDetialActivity(getActivity(), 512, onClickArticleListEntity.getArticleId());
                    } else {
                        ToastUtil.shortShow(R.string.article_cannot_read);
                    }
                }
                break;
            case 2:
                ArticleEditActivity.startArticleEditActivityForResult(getActivity(), (ArticleContentEntity) onClickArticleListEntity, 2, PULLDOWN_REFRESH_LIST, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, not requestCode. ARTICLE_LIST_REQUEST_CODE triggers a full
        // reload, and DELETE_ARTICLE_SUCESS_CODE removes the entry remembered by onItemClick and
        // refreshes the rows.
        switch (resultCode) {
            case ARTICLE_LIST_REQUEST_CODE:
                cleanDataAndRefresh();
                break;
            case DELETE_ARTICLE_SUCESS_CODE:
                if (onClickArticleListEntity != null) {
                    mArticleList.remove(onClickArticleListEntity);
                    updata();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ArticleListItem(getActivity());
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
    protected int getContentLayout() {
        return super.getContentLayout();
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected int getEmptyLayout() {
        return super.getEmptyLayout();
    }

    private void showGuidDialog() {
        // The preference defaults to true and is set to false right after the guide is shown, so
        // the guide appears only until it has been shown once.
        boolean isShowGuide = PreferenceUtils.getPrefBoolean(getContext(), IS_SHOW_CREATE_ARTICLE_GUIDE, true);
        if (isShowGuide) {
            GuideImageView guideImageView = new GuideImageView();
            int drawables[] = {R.drawable.guide_create_article};
            guideImageView.initDialog(getActivity(), drawables);
            guideImageView.showGuide();
            PreferenceUtils.setPrefBoolean(getContext(), IS_SHOW_CREATE_ARTICLE_GUIDE, false);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(ArticleIDPostEntity articleIDPostEntity) {
        // Removes the first entry whose article id equals the posted one, then republishes the
        // list; an id that is not in the list changes nothing.
        ArticleListBaseEntityInterface deleteEntity = null;
        for (ArticleListBaseEntityInterface mInterface : mArticleList) {
            if (mInterface.getArticleId().equals(articleIDPostEntity.mArticleId)) {
                deleteEntity = mInterface;
                break;
            }
        }
        if (deleteEntity != null) {
            mArticleList.remove(deleteEntity);
            setData(mArticleList);
            updata();
        }
    }
}
