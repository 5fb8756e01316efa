/*
 * Runs a screen that shows either the user's articles or comments on those articles in one list,
 * swapping the list's adapter between the two tabs. Each refresh rereads local text, audio and
 * video drafts, then either requests the achievement summary and the current tab's page or,
 * offline, shows the drafts alone. Responses return through onRequestSuccess, which matches the
 * stored request ids and merges results into the adapters. The sort and category choices come from
 * popup fragments, are held in sort and categoryId, and are sent with every article request. Long
 * presses open delete, pin or move dialogs whose results update the adapter in place, and taps
 * route each item by type to a detail or editor screen whose result may remove an item or reload.
 */
package com.selvotec.android.patienteducation.article.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.home.SelvotecWebActivity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.patientedu.ArticleLibActivityActivity;
import com.selvotec.android.biz.patientedu.ArticleSortFragment;
import com.selvotec.android.biz.patientedu.ArticleTagFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.adapter.HomePageArticleAdapter;
import com.selvotec.android.patienteducation.article.adapter.HomePageCommentAdapter;
import com.selvotec.android.patienteducation.article.entity.AricleMoveEntity;
import com.selvotec.android.patienteducation.article.entity.ArtcleAchievementsEntity;
import com.selvotec.android.patienteducation.article.entity.ArticleContentEntity;
import com.selvotec.android.patienteducation.article.entity.HomePageArticleListEntity;
import com.selvotec.android.patienteducation.article.entity.HomePageCommentListEntity;
import com.selvotec.android.patienteducation.article.ourinterface.ArticleListBaseEntityInterface;
import com.selvotec.android.patienteducation.article.ourinterface.OnWindowCloseCallback;
import com.selvotec.android.patienteducation.article.view.ArticleHomePageHeader;
import com.selvotec.android.patienteducation.article.view.ChoseArticleTypeDialog;
import com.selvotec.android.patienteducation.article.view.ListOperationBtnDialog;
import com.selvotec.android.patienteducation.article.view.ScrollMonitorListView;
import com.selvotec.android.patienteducation.audio.activity.AudioExplainCacheUtil;
import com.selvotec.android.patienteducation.audio.activity.AudioExplainDetailChargedActivity;
import com.selvotec.android.patienteducation.audio.activity.WriteOutLineStepActivity;
import com.selvotec.android.patienteducation.audio.entity.AudioExplainArticleEntity;
import com.selvotec.android.patienteducation.knowledge.KnowledgeDetailActivity;
import com.selvotec.android.patienteducation.video.activity.CreateVideoArticleActivity;
import com.selvotec.android.patienteducation.video.activity.VideoArticleActivity;
import com.selvotec.android.patienteducation.video.entity.VideoArticleCacheEntity;
import com.selvotec.android.patienteducation.video.util.VideoArticleCacheUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArticleHomePageActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ScrollMonitorListView.OnLoadMoreListener,
        ScrollMonitorListView.OnScrollChangedListener, SwipeRefreshLayout.OnRefreshListener, ArticleSortFragment.OnSortClickListener, OnWindowCloseCallback, ArticleTagFragment.OnFilterClickListener {
    private ChoseArticleTypeDialog choseArticleTypeDialog;

    /**
     * Sends no needRefresh extra, so onResume does not reload on its own; the first load comes
     * from onViewCreated.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ArticleHomePageActivity.class);
        context.startActivity(intent);
    }

    /**
     * When needRefresh is true, onResume calls onReload on every resume while this intent stays
     * current, because the extra is never removed.
     */
    public static void startActivity(Context context, boolean needRefresh) {
        Intent intent = new Intent(context, ArticleHomePageActivity.class);
        intent.putExtra("needRefresh", needRefresh);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume read needRefresh from the latest launch
        // instead of the first one.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean needRefresh = getIntent().getBooleanExtra("needRefresh", false);
        if (needRefresh) {
            onReload();
        }
    }

    @Override
    protected void onDestroy() {
        ArticleTagFragment.clearStatic();
        super.onDestroy();
    }

    /**
     * Type values for the setArticleTop request: "0" pins and "1" unpins. onRequestSuccess
     * compares the type it sent against ARICLE_SET_TOP_TYPE to pick the adapter update.
     */
    private static final String ARICLE_SET_TOP_TYPE = "0";
    private static final String ARICLE_CANCLE_TOP_TYPE = "1";
    /**
     * Type values for the move request: "0" is up and "1" is down. ARICLE_MOVE_UP_TYPE is also
     * what createSetTop sends, and it equals ARICLE_SET_TOP_TYPE.
     */
    private static final String ARICLE_MOVE_UP_TYPE = "0";
    private static final String ARICLE_MOVE_DOWN_TYPE = "1";
    /**
     * Used as the request code when starting detail, editor and library screens. onActivityResult
     * also compares it with the result code to trigger a reload.
     */
    public static final int REQUEST_CODE_NEED_REFRESH = 101;
    /**
     * A RESULT_OK returned for this request code removes clickedArticleEntity from the article
     * list instead of reloading it.
     */
    public static final int REQUEST_CODE_DELETE_ARTICLE = 8022;
    /**
     * States for setBtnState: NORMAL is grey with an up arrow, and SELECTED is blue with a down
     * arrow while that button's popup is open.
     */
    public static final int BTN_STATE_NORMAL = 0;
    public static final int BTN_STATE_SELECTED = 1;

    private static final int LIST_TYPE_ARTICLE = 1;
    private static final int LIST_TYPE_COMMENT = 2;

    /**
     * Says which tab the list shows. It picks the adapter, the request made by refresh and
     * load-more, and the route for item clicks, and it decides whether long presses do anything.
     */
    private int listType = LIST_TYPE_ARTICLE;
    @InjectView(com.suirui.zhumu.R.id.listView)
    ScrollMonitorListView listView;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * This copy of the tab row is shown by onScroll once the list scrolls past the header's own
     * tabs.
     */
    @InjectView(R.id.layoutTabBtnBindTop)
    LinearLayout layoutTabBtnBindTop;// bind top
    @InjectView(R.id.btnMyArticleBindTop)
    TextView btnMyArticleBindTop;
    @InjectView(R.id.btnCommentsBindTop)
    TextView btnCommentsBindTop;
    @InjectView(R.id.lineMyArticleBindTop)
    View lineMyArticleBindTop;
    @InjectView(R.id.lineCommentBindTop)
    View lineCommentBindTop;
    /**
     * layoutBtnBottom and lineAboveBottomMenu are visible on the article tab and set to GONE on
     * the comment tab.
     */
    @InjectView(R.id.layoutBtnBottom)
    LinearLayout layoutBtnBottom;
    @InjectView(R.id.lineAboveBottomMenu)
    View lineAboveBottomMenu;
    @InjectView(R.id.btnSort)
    LinearLayout btnSort;
    @InjectView(R.id.btnFilter)
    LinearLayout btnFilter;
    @InjectView(R.id.tvSort)
    TextView tvSort;
    @InjectView(R.id.tvFilter)
    TextView tvFilter;

    /**
     * Current sort and category filter, where an empty string means none. Both are preselected in
     * the popups. Long-press pin and move only work while both are empty.
     */
    public String sort = "";
    public String categoryId = "";

    private ArticleHomePageHeader header;
    /**
     * Scroll offset compared in onScroll. It is reread from the header's tab position on every
     * window focus change.
     */
    private int bindTopPosition;
    private HomePageArticleAdapter articleAdapter;
    private HomePageCommentAdapter commentAdapter;

    /**
     * Local drafts, rebuilt by initLocalData on each refresh. A page-0 article response is
     * appended after a copy of this list, and an offline refresh shows the list alone.
     */
    ArrayList<ArticleListBaseEntityInterface> articleCacheList = null;

    /**
     * Filled from the achievement response and opened by gotoAchievement; it stays null until that
     * response arrives.
     */
    private String achievementUrl;

    /**
     * Ids returned by builder.request(), which onRequestSuccess matches against incoming
     * responses. A new request of the same kind overwrites the previous id.
     */
    private long getAchievementRequestId;
    private long getArticleRequestId;
    private long getCommentRequestId;
    private long setTopRequestId;
    private long moveRequestId;

    /**
     * Item last long-pressed in the article list. Pin, move and delete results act on it, and the
     * pin and move success branches set it back to null.
     */
    private ArticleListBaseEntityInterface clickedArticleEntity;

    /**
     * default 30
     */
    public static final String PAGE_SIZE = "30";

    /**
     * Popup currently added, sort or filter, or null when none is open. Its concrete type tells
     * onWindowClosed which button to restore.
     */
    private Fragment tagFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_home_page;
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("科普文章");
    }

    /**
     * The pinned tab buttons reuse the same tab handlers as the header's tab buttons, so both rows
     * switch the list the same way.
     */
    @OnClick({R.id.btnSort, R.id.btnFilter, R.id.btnMyArticleBindTop, R.id.btnCommentsBindTop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSort:
                onSortClick();
                break;
            case R.id.btnFilter:
                onFilterMenuClick();
                break;
            case R.id.btnMyArticleBindTop:
                onMyArticleTabClick();
                break;
            case R.id.btnCommentsBindTop:
                onCommentTabClick();
                break;
        }
    }

    private void gotoAchievement() {
        UmengUtil.umengClick(this, "article_chengjiu");
        // Opens the page at achievementUrl, which is still null if the achievement request has not
        // succeeded yet.
        SelvotecWebActivity.startActivity(this, achievementUrl, "患教成就");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reread on every focus change, so onScroll compares against the header's current tab
        // position.
        bindTopPosition = header.getTabPosition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A deletion arrives either as RESULT_OK for REQUEST_CODE_DELETE_ARTICLE or as result code
        // 8022 for any request. In both cases the held entity is removed locally without a reload.
        if ((requestCode == REQUEST_CODE_DELETE_ARTICLE && resultCode == RESULT_OK) || resultCode == 8022) {
            if (articleAdapter != null && clickedArticleEntity != null) {
                articleAdapter.remove(clickedArticleEntity);
            }
        } else if (resultCode == REQUEST_CODE_NEED_REFRESH || resultCode == RESULT_OK) {
            onReload();
        }
    }

    /**
     * Modal wait dialog shown by reloads and by the first comment load. hiddenLoading dismisses it
     * after every response.
     */
    private Dialog loadingDialog;

    @Override
    protected void onViewCreated(View view) {
        // Created before anything below can show or dismiss it.
        loadingDialog = DialogUtils.getWaitDialog(this);
        setStatus(2);
        // Views must be injected first, because every init call below uses the injected fields.
        ButterKnife.inject(this);
        initSwipe();
        // The header is added before the adapter is set, which ListView on older platform versions
        // requires.
        initHeader();
        initListAndAdapter();
        // The first load calls onRefresh directly, so neither the swipe spinner nor the wait
        // dialog is shown for it.
        onRefresh();
    }

    private void showLoadingDialog() {
        // Skips show when the dialog is already up, so back-to-back reloads do not show it twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void initSwipe() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initListAndAdapter() {
        // Both adapters live as long as the screen. Switching tabs only swaps which one the list
        // shows, so each tab keeps the pages it loaded.
        articleAdapter = new HomePageArticleAdapter(this);
        commentAdapter = new HomePageCommentAdapter(this);
        listView.setAdapter(articleAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Load-more and scroll callbacks come from ScrollMonitorListView and drive paging and the
        // pinned tab row.
        listView.setOnLoadMoreListener(this);
        listView.setOnScrollChangedListener(this);
    }

    private void initHeader() {
        header = new ArticleHomePageHeader(this);
        // The header view becomes part of the list, so the item click handlers subtract header
        // views from each position.
        header.setOnViewClickListener(onHeaderViewClick);

        View headerView = header.getContentView();
        listView.addHeaderView(headerView);
    }

    private View.OnClickListener onHeaderViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is reported to the monitoring dispatcher before it is handled; onItemClick
            // and onItemLongClick do the same.
            List<Object> monitorArgs = new ArrayList<>();
            monitorArgs.add(v);
            MobileDispatcher.monitorListener(monitorArgs,
                    "com/selvotec/android/patienteducation/article/activities/ArticleHomePageActivity$1", "onClick",
                    "onClick(Landroid/view/View;)V");
            switch (v.getId()) {
                case R.id.layoutAchievement:
                    gotoAchievement();
                    break;
                case R.id.btnCreatNew:
                    createNewArticle();
                    break;
                case R.id.btnArticleLib:
                    gotoArticleLib();
                    break;
                case R.id.btnMyArticle:
                    UmengUtil.umengClick(ArticleHomePageActivity.this, "article_wodewenzhang");
                    onMyArticleTabClick();
                    break;
                case R.id.rl_comments:
                    UmengUtil.umengClick(ArticleHomePageActivity.this, "article_wenzhangpingjia");
                    // Hides the header's comment-count badge when the comment tab is opened from
                    // the header.
                    header.setTvCommentCountVisibility(View.INVISIBLE);
                    onCommentTabClick();
                    break;
            }
        }
    };

    //--------------------------------------------pop window begain-----------------------------------------

    /**
     * tag filter click
     */
    private void onFilterMenuClick() {
        // Works as a toggle. With no popup open, it opens the filter popup. With the filter popup
        // open, it closes it. With the sort popup open, it closes that one and opens the filter
        // popup in its place.
        if (tagFragment == null) {
            showFilterTagWindow();
        } else {
            if (tagFragment instanceof ArticleTagFragment) {
                UmengUtil.umengClick(this, "article_shaixuan");
                ((ArticleTagFragment) tagFragment).closeWindow();
            } else if (tagFragment instanceof ArticleSortFragment) {
                ((ArticleSortFragment) tagFragment).closeWindow();
                showFilterTagWindow();
            }
        }
    }

    public void showFilterTagWindow() {
        ArticleTagFragment filterFragment = ArticleTagFragment.newInstance("文章分类", "", categoryId);
        filterFragment.setOnFilterClickListener(this);
        filterFragment.setOnWindowCloseCallback(this);
        // tagFragment is set before the transaction, so the next button click sees this popup as
        // open.
        tagFragment = filterFragment;
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        // Added over layoutRoot with tag "tag". commitAllowingStateLoss lets the commit proceed
        // after state has been saved, at the cost of the add being lost if the activity is later
        // restored.
        ft.add(R.id.layoutRoot, tagFragment, "tag");
        ft.commitAllowingStateLoss();
        setBtnState(BTN_STATE_SELECTED, tvFilter);
    }

    @Override
    public void onFilterClick(String tag) {
        // A chosen category replaces the filter and reloads from the first page, keeping the
        // current sort.
        categoryId = tag;
        onReload();
    }

    @Override
    public void onWindowClosed() {
        // Restores the button of whichever popup closed, then clears tagFragment so the next click
        // opens a new popup.
        if (tagFragment instanceof ArticleTagFragment) {
            setBtnState(BTN_STATE_NORMAL, tvFilter);
        } else {
            setBtnState(BTN_STATE_NORMAL, tvSort);
        }
        tagFragment = null;
    }

    public void setBtnState(int state, TextView btn) {
        // Values other than the two BTN_STATE constants leave the button unchanged.
        switch (state) {
            case BTN_STATE_NORMAL:
                btn.setTextColor(0xff666666);
                btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                break;
            case BTN_STATE_SELECTED:
                btn.setTextColor(0xff48aeff);
                btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_icon, 0);
                break;
        }
    }

    private void onSortClick() {
        // Same toggle rules as onFilterMenuClick, with the two popup types swapped.
        if (tagFragment == null) {
            showSortTagWindow();
        } else {
            if (tagFragment instanceof ArticleSortFragment) {
                UmengUtil.umengClick(this, "article_paixu");
                ((ArticleSortFragment) tagFragment).closeWindow();
            } else if (tagFragment instanceof ArticleTagFragment) {
                ((ArticleTagFragment) tagFragment).closeWindow();
                showSortTagWindow();
            }
        }
    }

    public void showSortTagWindow() {
        ArticleSortFragment articleSortFragment = ArticleSortFragment.newInstance(sort);
        articleSortFragment.setOnSortClickListener(this);
        articleSortFragment.setOnWindowCloseCallback(this);
        tagFragment = articleSortFragment;
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.add(R.id.layoutRoot, tagFragment, "tag");
        ft.commitAllowingStateLoss();
        setBtnState(BTN_STATE_SELECTED, tvSort);
    }

    @Override
    public void onSortClick(String sort) {
        // A new sort order replaces the old one and reloads from the first page, keeping
        // categoryId.
        this.sort = sort;
        onReload();
    }

    //--------------------------------------------pop window end-----------------------------------------

    //-----------------------------------------comment/articles tab click begain--------------------------------------

    private void onMyArticleTabClick() {
        // Acts only when switching; tapping the tab already shown does nothing.
        if (listType != LIST_TYPE_ARTICLE) {
            listType = LIST_TYPE_ARTICLE;
            listView.setAdapter(articleAdapter);
            int count = articleAdapter.getCount();
            // The empty view is set from the article count. setArticleTabSelected below then hides
            // it again and calls onReload when the count is 0, so an empty article tab is
            // refetched.
            if (count == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
            setArticleTabSelected();
            showBottomButtons();
            // The list's no-more flag is shared by both tabs, so it is restored from this adapter
            // after the swap.
            listView.setIsNoMoreData(articleAdapter.isNoMoreData());
        }
    }

    private void setArticleTabSelected() {
        btnMyArticleBindTop.setTextColor(0xff48aeff);
        btnCommentsBindTop.setTextColor(0xff666666);
        lineMyArticleBindTop.setVisibility(View.VISIBLE);
        lineCommentBindTop.setVisibility(View.INVISIBLE);
        // Also updates the header's tab row, so both copies of the tabs show the same selection.
        header.setArticleTabSelected();
        hideEmptyView();
        int count = articleAdapter.getCount();
        if (count == 0) {
            onReload();
        }
    }

    private void showBottomButtons() {
        lineAboveBottomMenu.setVisibility(View.VISIBLE);
        layoutBtnBottom.setVisibility(View.VISIBLE);
    }

    private void hideBottomButtons() {
        lineAboveBottomMenu.setVisibility(View.GONE);
        layoutBtnBottom.setVisibility(View.GONE);
    }

    private void onCommentTabClick() {
        if (listType != LIST_TYPE_COMMENT) {
            listType = LIST_TYPE_COMMENT;
            // Comments are fetched only while the comment adapter is still empty; later visits
            // show the pages already loaded.
            listView.setAdapter(commentAdapter);
            setCommentTabSelected();
            listView.setIsNoMoreData(commentAdapter.isNoMoreData());
            if (commentAdapter.getCount() == 0) {
                showLoadingDialog();
                getCommentRequest();
            }
            // Sort and filter are not sent with comment requests, so their bar is hidden on this
            // tab.
            hideBottomButtons();
        }
    }

    private void setCommentTabSelected() {
        btnMyArticleBindTop.setTextColor(0xff666666);
        btnCommentsBindTop.setTextColor(0xff48aeff);
        lineMyArticleBindTop.setVisibility(View.INVISIBLE);
        lineCommentBindTop.setVisibility(View.VISIBLE);
        // Only styling changes here; whether data is loaded is decided by onCommentTabClick.
        header.setCommentTabSelected();
    }
    //-----------------------------------------comment tab/articles click end--------------------------------------

    //-----------------------------------------bottom buttons begain--------------------------------------

    private void createNewArticle() {
        UmengUtil.umengClick(this, "article_xinjianwenzhang");
        // The type-choice dialog is created once and reused on later taps.
        if (choseArticleTypeDialog == null) {
            choseArticleTypeDialog = new ChoseArticleTypeDialog(this);
        }
        choseArticleTypeDialog.show();
    }

    private void gotoArticleLib() {
        UmengUtil.umengClick(this, "article_wenku");
        // Started with REQUEST_CODE_NEED_REFRESH, so a returning RESULT_OK or result code 101
        // reloads the list.
        ArticleLibActivityActivity.startActivityForResult(this, REQUEST_CODE_NEED_REFRESH);
    }

    //-----------------------------------------bottom buttons end--------------------------------------

    @Override
    public void onReload() {
        // Manual reload: it shows the swipe spinner and the wait dialog, then does the same work
        // as pull-to-refresh.
        showLoading();
        showLoadingDialog();
        onRefresh();
    }

    //------------------------------------request begain--------------------------------------

    private void initLocalData() {
        // One list object is reused across refreshes and emptied before the drafts are read again.
        if (articleCacheList == null) {
            articleCacheList = new ArrayList<>();
        } else {
            articleCacheList.clear();
        }

        List<ArticleContentEntity> articleList = ArticleHelper.getInstance().readLocalArticle();
        List<AudioExplainArticleEntity> articleAudioList = AudioExplainCacheUtil.getInstance().readLocalAudioCache();
        List<VideoArticleCacheEntity> articleVideoList = VideoArticleCacheUtil.getInstance().readLocalVideoArticleCache();
        // Text drafts are appended first, then audio drafts, then video drafts.
        articleCacheList.addAll(articleList);
        articleCacheList.addAll(articleAudioList);
        articleCacheList.addAll(articleVideoList);
        // If either the text or the audio draft list is empty, the method returns here and the
        // merged list keeps that read order, unsorted.
        if (0 == articleAudioList.size() || 0 == articleList.size()) {
            return;
        }
        // The list is copied into an array, sorted there, and copied back below.
        ArticleListBaseEntityInterface[] array = new ArticleListBaseEntityInterface[articleCacheList.size()];


        for (int i = 0; i < articleCacheList.size(); i++) {
            array[i] = articleCacheList.get(i);
        }

        // selection sort, newest modification first
        for (int i = 0; i < array.length; i++) {
            // Example with modify times 5, 9, 7: i=0 finds 9 at index 1 and swaps, giving 9, 5, 7;
            // i=1 finds 7 at index 2 and swaps, giving 9, 7, 5. On equal times the earlier index
            // stays max, since only a strictly larger time moves it.
            int max = i;
            for (int j = i + 1; j < array.length; j++) {
                if (array[max].getLastModifyTime() < array[j].getLastModifyTime()) {
                    max = j;
                }
            }

            ArticleListBaseEntityInterface temp = array[i];

            array[i] = array[max];

            array[max] = temp;


        }
        articleCacheList.clear();
        articleCacheList.addAll(Arrays.asList(array));
    }

    private void getAchievementRequest() {
        // Its result fills the header and achievementUrl. This is the one response for which
        // onRequestSuccess does not call setStatus.
        BaseRequest.Builder builder = newRequestBuilder();
        builder.clazz(ArtcleAchievementsEntity.class);
        builder.api("doctorarticle_getPatientTeachAchievementsCount");
        getAchievementRequestId = builder.request();
    }

    private void getListDataRequest() {
        // Refresh and load-more both send the request for whichever tab is showing.
        switch (listType) {
            case LIST_TYPE_ARTICLE:
                getArticleRequest();
                break;
            case LIST_TYPE_COMMENT:
                getCommentRequest();
                break;
        }
    }

    private void getArticleRequest() {
        BaseRequest.Builder builder = newRequestBuilder();
        builder.clazz(HomePageArticleListEntity.class);
        builder.api("doctorarticle_getQuoteArticleList");
        builder.put("categoryId", categoryId);
        builder.put("sort", sort);
        builder.put("noSend", "1");
        // Asks for the page after the adapter's current one: a reset adapter with page id 0
        // requests "1". getArticleSuccess reads the page id again to tell a first page from a
        // later one.
        builder.put("pageId", String.valueOf(articleAdapter.getPageId() + 1));
        builder.put("pageSize", PAGE_SIZE);
        getArticleRequestId = builder.request();
    }

    private void getCommentRequest() {
        BaseRequest.Builder builder = newRequestBuilder();
        builder.clazz(HomePageCommentListEntity.class);
        builder.api("doctorarticle_getCommentList");
        // Comments are paged by a start id from the adapter, not by page number, and no page size
        // is sent.
        String pageId = commentAdapter.getStartId();
        builder.put("startId", pageId);
        getCommentRequestId = builder.request();
    }

    public void showLoading() {
        // Does nothing while a refresh is already showing, so a pull in progress is left alone.
        // Otherwise the spinner is placed between 0 and 150 px from the top.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setProgressViewOffset(false, 0, 150);
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public void hiddenLoading() {
        // Clears every loading indicator together: the wait dialog, the list's load-more state and
        // the swipe spinner. It runs after each response, success or failure.
        dismissLoadingDialog();

        hiddenLoadMore();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void hiddenLoadMore() {
        listView.setLoadingMoreFinished();
    }

    //------------------------------------request end--------------------------------------

    //------------------------------------listView item interaction begain--------------------------------------
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Object> monitorArgs = new ArrayList<>();
        monitorArgs.add(parent);
        monitorArgs.add(view);
        monitorArgs.add(Integer.valueOf(position));
        monitorArgs.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(monitorArgs,
                "com/selvotec/android/patienteducation/article/activities/ArticleHomePageActivity", "onItemClick",
                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        // Header views count toward position, so they are subtracted to get the adapter index; one
        // header and position 3 gives item 2. A negative result means a header was tapped, which
        // is ignored.
        position -= listView.getHeaderViewsCount();
        if (position < 0) {
            return;
        }
        switch (listType) {
            case LIST_TYPE_COMMENT:
                HomePageCommentListEntity.Comment commentEntity = commentAdapter.getItem(position);
                gotoArticleDetailFromComment(commentEntity);
                break;
            default:
                ArticleListBaseEntityInterface entity = articleAdapter.getItem(position);
                gotoArticleDetail(entity);
                break;
        }

    }

    /**
     * The articleListType values 0 to 7 come from the entity. Types 2, 4 and 6 are local drafts, which
     * are cast to their concrete entity class and opened in an editor. Only type 3 can report a
     * deletion back through REQUEST_CODE_DELETE_ARTICLE.
     */
    private void gotoArticleDetail(ArticleListBaseEntityInterface entity) {
        UmengUtil.umengClick(this, "patienteducation_myarticlelist_click");
        // Rapid repeat taps are dropped, but only after the click event has already been reported.
        if (ClickUtil.isFastClick()) {
            return;
        }

        int articleListType = entity.getArticleListType();
        switch (articleListType) {
            case ArticleListBaseEntityInterface.NET_PC_ARTICAL:
                ArticleDetailPCActivity.startArticlePCActivity(this, entity.getArticleId(), entity.isQuote(), REQUEST_CODE_NEED_REFRESH);
                break;
            case ArticleListBaseEntityInterface.NET_PHONE_ARTICAL:
                ArticleDetialActivity.startArticalDetialActivity(this, 512, entity.getArticleId(), REQUEST_CODE_NEED_REFRESH);
                break;
            case ArticleListBaseEntityInterface.LOCAL_ARTICAL:
                ArticleEditNewActivity.startArticleEditActivityForResult(this, (ArticleContentEntity) entity, 2, REQUEST_CODE_NEED_REFRESH, false);
                break;
            case ArticleListBaseEntityInterface.NET_PHONE_VOICE_ARTICAL:
                AudioExplainDetailChargedActivity.startActivityForResult(this, entity.getArticleId(), REQUEST_CODE_DELETE_ARTICLE);
                break;
            case ArticleListBaseEntityInterface.LOCAL_ARTICAL_AUDIO:
                WriteOutLineStepActivity.startActivity(this, (AudioExplainArticleEntity) entity, 65296);
                break;
            case ArticleListBaseEntityInterface.ARTICAL_VIDEO:
                VideoArticleActivity.startActivity(this, entity.getArticleId());
                break;
            case ArticleListBaseEntityInterface.LOCAL_ARTICAL_VIDEO:
                CreateVideoArticleActivity.startActivity(this, (VideoArticleCacheEntity) entity);
                break;
            case ArticleListBaseEntityInterface.KNOWLEDGE_Q_AND_A:
                KnowledgeDetailActivity.startActivity(this, entity.getArticleId());
                break;
            default:
                break;
        }
    }

    private void gotoArticleDetailFromComment(HomePageCommentListEntity.Comment entity) {
        UmengUtil.umengClick(this, "patienteducation_myarticlelist_click");
        if (ClickUtil.isFastClick()) {
            return;
        }

        // A null articleType throws NullPointerException, since a switch on a String dereferences
        // it; unknown types do nothing.
        String articleType = entity.articleType;
        switch (articleType) {
            case "text":
                // Text articles open in the PC detail screen when isFromWeb is true and in the
                // phone detail screen otherwise; the quote flag is always false here.
                if (entity.isFromWeb()) {
                    ArticleDetailPCActivity.startArticlePCActivity(this, entity.articleId, false, REQUEST_CODE_NEED_REFRESH);
                } else {
                    ArticleDetialActivity.startArticalDetialActivity(this, 512, entity.articleId, REQUEST_CODE_NEED_REFRESH);
                }
                break;
            case "voice":
                AudioExplainDetailChargedActivity.startActivityForResult(this, entity.articleId, REQUEST_CODE_DELETE_ARTICLE);
                break;
            case "video":
                // From a comment, the video screen is started for a result with
                // REQUEST_CODE_DELETE_ARTICLE, the same code used for voice.
                VideoArticleActivity.startActivityForResult(this, entity.articleId, REQUEST_CODE_DELETE_ARTICLE);
                break;
            case "ask":
                KnowledgeDetailActivity.startActivity(this, entity.articleId);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        List<Object> monitorArgs = new ArrayList<>();
        monitorArgs.add(parent);
        monitorArgs.add(view);
        monitorArgs.add(Integer.valueOf(position));
        monitorArgs.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(monitorArgs,
                "com/selvotec/android/patienteducation/article/activities/ArticleHomePageActivity", "onItemLongClick",
                "onItemLongClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)Z");
        // Only the article tab has long-press actions. Returning false leaves the long press
        // unconsumed on the comment tab.
        if (listType != LIST_TYPE_ARTICLE) {
            return false;
        }

        // Same header offset as onItemClick.
        position -= listView.getHeaderViewsCount();

        clickedArticleEntity = articleAdapter.getItem(position);

        String topLevel = clickedArticleEntity.getTopLevel();
        UtilLog.e("=======topLevel==========" + topLevel);
        int articleListType = clickedArticleEntity.getArticleListType();
        // Each kind of local draft gets a delete dialog. Server articles get pin or move dialogs,
        // but only while both sort and categoryId are empty.
        if (articleListType == ArticleListBaseEntityInterface.LOCAL_ARTICAL) {
            deleteLocalArticle(clickedArticleEntity);
        } else if (articleListType == ArticleListBaseEntityInterface.LOCAL_ARTICAL_AUDIO) {
            deleteAudioDraft(clickedArticleEntity);
        } else if (articleListType == ArticleListBaseEntityInterface.LOCAL_ARTICAL_VIDEO) {
            deleteLocalVideoArticle(clickedArticleEntity);
        } else if (sort.equals("") && categoryId.equals("") && articleListType != ArticleListBaseEntityInterface.LOCAL_ARTICAL) {
            // A topLevel of "0" offers only pinning; any other value offers move up, move down and
            // unpinning.
            if (topLevel.equals("0")) {
                //置顶样式
                createSetTop(clickedArticleEntity.getArticleId());
            } else {
                //上移、下移、取消置顶
                createSetMove(clickedArticleEntity.getArticleId());
            }
        }


        // Returns true for every article-tab long press, including presses that open no dialog, so
        // no item click follows.
        return true;
    }

    public void deleteAudioDraft(final ArticleListBaseEntityInterface entity) {
        ListOperationBtnDialog.Builder dialogBuilder = new ListOperationBtnDialog.Builder(this);
        dialogBuilder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only after the user confirms are the cached draft file named by getDraftName
                // deleted and the entity removed from the adapter. No server request is made; the
                // two methods below work the same way for text and video drafts.
                dialog.dismiss();
                AudioExplainCacheUtil.getInstance().deleteAudioArtileFile(entity.getDraftName());
                articleAdapter.remove(entity);
            }
        });
        dialogBuilder.create().show();
    }

    public void deleteLocalArticle(final ArticleListBaseEntityInterface entity) {
        ListOperationBtnDialog.Builder dialogBuilder = new ListOperationBtnDialog.Builder(this);
        dialogBuilder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ArticleHelper.getInstance().deleteArtileFile(entity.getDraftName());
                articleAdapter.remove(entity);
            }
        });
        dialogBuilder.create().show();
    }

    public void deleteLocalVideoArticle(final ArticleListBaseEntityInterface entity) {
        ListOperationBtnDialog.Builder dialogBuilder = new ListOperationBtnDialog.Builder(this);
        dialogBuilder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                VideoArticleCacheUtil.getInstance().deleteVideoArtileFile(entity.getDraftName());
                articleAdapter.remove(entity);
            }
        });
        dialogBuilder.create().show();
    }

    public void createSetTop(final String articleId) {
        ListOperationBtnDialog.Builder dialogBuilder = new ListOperationBtnDialog.Builder(this);
        dialogBuilder.setPositiveButton("置顶", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Sends "0" through ARICLE_MOVE_UP_TYPE, which equals ARICLE_SET_TOP_TYPE, so the
                // success handler runs setArticleItemTop.
                setArticleTopRequest(articleId, ARICLE_MOVE_UP_TYPE);
            }
        });
        dialogBuilder.create().show();
    }

    public void createSetMove(final String articleId) {
        ListOperationBtnDialog.Builder dialogBuilder = new ListOperationBtnDialog.Builder(this);
        dialogBuilder.setPositiveButton("上移", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Each button only sends a request; the list changes when onRequestSuccess applies
                // the result to clickedArticleEntity.
                moveArticleRequest(articleId, ARICLE_MOVE_UP_TYPE);
            }
        });
        dialogBuilder.setNegativeButton("下移", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                moveArticleRequest(articleId, ARICLE_MOVE_DOWN_TYPE);
            }
        });
        dialogBuilder.setNeutralButton("取消置顶", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Unpins with type "1", which does not equal ARICLE_SET_TOP_TYPE, so the success
                // handler runs clearArticleItemTop.
                setArticleTopRequest(articleId, ARICLE_CANCLE_TOP_TYPE);
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * 设置文章是否置顶
     */
    private void setArticleTopRequest(String articleId, String type) {
        BaseRequest.Builder builder = newRequestBuilder();
        builder.clazz(AricleMoveEntity.class);
        builder.api("doctorarticle_setArticleTop");
        builder.put("articleId", articleId);
        builder.put("type", type);
        // On success the sent type is read back from the request to choose between pin and unpin.
        setTopRequestId = builder.request();
    }

    /**
     * 上移、下移, type(0:上移, 1:下移)
     */
    private void moveArticleRequest(String articleId, String type) {
        BaseRequest.Builder builder = newRequestBuilder();
        builder.clazz(AricleMoveEntity.class);
        builder.api("doctorarticle_move");
        builder.put("articleId", articleId);
        builder.put("type", type);
        // On success the sent type is read back: "0" moves the item up, and any other value moves
        // it down.
        moveRequestId = builder.request();
    }

    //------------------------------------listView item interaction end--------------------------------------

    @Override
    public void loadMore() {
        System.out.println("loadMore");
        boolean isNoMore = false;
        switch (listType) {
            case LIST_TYPE_ARTICLE:
                isNoMore = articleAdapter.isNoMoreData();
                break;
            case LIST_TYPE_COMMENT:
                isNoMore = commentAdapter.isNoMoreData();
                break;
        }

        // When the current tab's adapter reports no more data, the footer is finished and no
        // request is sent.
        if (isNoMore) {
            listView.setIsNoMoreData(true);
            listView.setLoadingMoreFinished();
            return;
        }
        getListDataRequest();
    }

    @Override
    public void onScroll(int scrollY) {
        // Example: with bindTopPosition 400, scrollY 420 shows the pinned tab row and 380 hides
        // it.
        if (scrollY >= bindTopPosition) {
            layoutTabBtnBindTop.setVisibility(View.VISIBLE);
        } else {
            layoutTabBtnBindTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Paging is reset only for the tab being shown; the other tab's adapter keeps its pages.
        resetPageInfo();
        // Drafts are reread on every refresh, online or not.
        initLocalData();
        // Online, the achievement and list requests both go out, and each response calls
        // hiddenLoading. Offline, only the drafts fill the article adapter, even when the comment
        // tab is showing.
        if (NetWorkUtil.checkNetWork()) {
            getAchievementRequest();
            getListDataRequest();
        } else {
            articleAdapter.setDataList(articleCacheList);
            int count = articleAdapter.getCount();
            if (count == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
            setStatus(3);
            hiddenLoading();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void resetPageInfo() {
        switch (listType) {
            case LIST_TYPE_ARTICLE:
                articleAdapter.resetPageInfo();
                break;
            case LIST_TYPE_COMMENT:
                commentAdapter.resetPageInfo();
                break;
        }
        // The list's no-more flag is cleared so load-more can fire again after a refresh.
        listView.setIsNoMoreData(false);
    }

    @Override
    protected void onRequestSuccess(long requestId, BaseRequest request, ResponseEntity result) {
        // Responses are told apart only by the ids stored when the requests were sent. A late
        // response to a request whose id was overwritten matches no branch, but it still reaches
        // setStatus and hiddenLoading.
        if (requestId != getAchievementRequestId) {
            setStatus(3);
        }
        if (requestId == getAchievementRequestId) {
            // Each cast relies on the response class that builder.clazz set when that request was
            // built.
            setAchievementData((ArtcleAchievementsEntity) result);
        } else if (requestId == getArticleRequestId) {
            getArticleSuccess((HomePageArticleListEntity) result);
        } else if (requestId == getCommentRequestId) {
            getCommentSuccess((HomePageCommentListEntity) result);
        } else if (requestId == setTopRequestId) {
            String type = request.getParams("type");
            if (TextUtils.equals(ARICLE_SET_TOP_TYPE, type)) {
                // Pin and move results change the long-pressed item in place instead of reloading,
                // then clear clickedArticleEntity.
                articleAdapter.setArticleItemTop(clickedArticleEntity);
            } else {
                articleAdapter.clearArticleItemTop(clickedArticleEntity);
            }
            clickedArticleEntity = null;
        } else if (requestId == moveRequestId) {
            String type = request.getParams("type");
            if (TextUtils.equals(ARICLE_MOVE_UP_TYPE, type)) {
                articleAdapter.moveArticleItemUp(clickedArticleEntity);
            } else {
                articleAdapter.moveArticleItemDown(clickedArticleEntity);
            }
            clickedArticleEntity = null;
        }
        // Loading indicators are cleared after every success, including achievement-only
        // responses.
        hiddenLoading();
    }

    private void setAchievementData(ArtcleAchievementsEntity entity) {
        if (header != null) {
            // Keeps the URL for gotoAchievement and passes the content to the header; nothing
            // happens if the header is not built yet.
            achievementUrl = entity.content.achievementUrl;

            header.setAchievementContent(entity.content);
        }
    }

    /**
     * Page 0 means this is a fresh load: local drafts are placed first, followed by the server
     * page. Later pages append only server items. On later pages the content of the response is
     * used before the null and empty check that follows.
     */
    private void getArticleSuccess(HomePageArticleListEntity entity) {
        int pageId = articleAdapter.getPageId();
        if (pageId == 0) {
            ArrayList<ArticleListBaseEntityInterface> articleAllList = new ArrayList<>(articleCacheList);
            if (entity != null && entity.content != null && entity.content.articleList != null) {
                articleAllList.addAll(entity.content.articleList);
            }
            articleAdapter.setDataList(articleAllList);
            int count = articleAdapter.getCount();
            if (count == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }

        } else {
            hideEmptyView();
            articleAdapter.addData(entity.content.articleList);
        }

        // Any missing or empty result ends paging for the article tab and shows the no-more toast.
        // This includes a first load with no server items.
        if (entity == null || entity.isEmpty() || entity.content == null || entity.content.articleList == null || entity.content.articleList.isEmpty()) {
            ToastUtil.shortShow(R.string.no_more);
            listView.setIsNoMoreData(true);
            articleAdapter.setNoMoreData(true);
        }

        if (entity != null && entity.content != null) {
            // Counts are read from every article response, first page or later. articleCount
            // labels the pinned tab, and both counts go to the header tabs.
            btnMyArticleBindTop.setText("我的文章(" + entity.content.articleCount + ")");
            header.setTabNumber(entity.content.articleCount, entity.content.evalutionCount);
        }
    }

    private void hideEmptyView() {
        header.hideEmptyView();
    }

    private void showEmptyView() {
        header.showEmptyView();
    }

    private void getCommentSuccess(HomePageCommentListEntity entity) {
        // An empty comment adapter marks a first load, so the response replaces the data.
        // Otherwise it is a later page, appended unless the response is null or empty.
        int count = commentAdapter.getCount();
        if (count == 0) {
            if (entity != null && entity.content != null) {
                // The data is set only when content is present; a null response leaves the adapter
                // empty and the empty view shown.
                commentAdapter.setDataList(entity.content.articleEval);
            }
            int count1 = commentAdapter.getCount();
            if (count1 == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        } else {
            // No-more is set only on later pages; an empty first page just shows the empty view.
            if (entity == null || entity.isEmpty()) {
                ToastUtil.shortShow(R.string.no_more);
                commentAdapter.setNoMoreData(true);
                listView.setIsNoMoreData(true);
            } else {
                hideEmptyView();
                commentAdapter.addData(entity.content.articleEval);
            }
        }
    }

    @Override
    protected boolean onRequestFailed(long requestId, BaseRequest request, ResponseEntity result) {
        // Clears every loading indicator before the base class handles the failure, then returns
        // the base class's result.
        hiddenLoading();
        return super.onRequestFailed(requestId, request, result);
    }
    //------------------------------------request end--------------------------------------

}
