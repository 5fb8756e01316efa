/*
 * Shows a paged article list for one department and one sort key. init and onFresh reset the page
 * counter and request the first page. onNextPage asks for the following page until an empty page
 * has been seen. Responses land in onSuccess, which replaces the rows on the first page and
 * appends them afterwards. For the user's own department it also pushes the section names up to
 * the host activity. Item clicks open a detail screen chosen by the article's type, each guarded
 * by a network check.
 */
package com.selvotec.android.biz.patientedu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.biz.patientedu.adapter.ArticaleLibAdapterItem;
import com.selvotec.android.biz.patientedu.api.ArticleLibListApi;
import com.selvotec.android.biz.patientedu.entity.ArticaleLibEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.activities.ArticleDetailPCActivity;
import com.selvotec.android.patienteducation.article.activities.ArticleDetialActivity;
import com.selvotec.android.patienteducation.audio.activity.AudioExplainDetailChargedActivity;
import com.selvotec.android.patienteducation.video.activity.VideoArticleActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ArticleLibListFragment extends AbsBaseDragListFragment implements View.OnClickListener {

    public static final int DEPARTMENT_ID_MY = 0;
    /**
     * Sent as the page size with every request.
     */
    private static final int PAGE_SIZE = 30;

    /**
     * Counts successfully loaded non-empty pages. Requests ask for mCurrentPage + 1, and 0 means
     * the next result replaces the list.
     */
    private int mCurrentPage = 0;
    /**
     * Defaults to update-time sorting until setSort is called.
     */
    public String mSortType = ArticleLibActivityActivity.SORT_UTIME;

    /**
     * Cleared when a page comes back empty, after which onNextPage shows a toast instead of
     * requesting.
     */
    private boolean isHaveMoreData = true;
    /**
     * 0 selects the user's own department, the same meaning as the host activity's constant.
     */
    private int curDepartmentId = DEPARTMENT_ID_MY;

    @Override
    protected void onRefresh() {
        onFresh();
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ArticaleLibAdapterItem(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_no_under_line_list;
    }

    @Override
    protected void onFresh() {
        // Shows the loading state before the counter is reset and page 1 is requested.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        resetPageIndex();
        getArticleLibListData();
    }

    @Override
    protected void onNextPage() {
        if (!isHaveMoreData) {
            ToastUtil.longShow(R.string.common_no_more_data);
            return;
        }
        getArticleLibListData();
    }

    public void setDepartentId(int departentId) {
        this.curDepartmentId = departentId;
        // Switching department always triggers a full reload through onRefresh and onFresh.
        onRefresh();
    }

    public void setSort(String sort) {
        this.mSortType = sort;
    }


    public void getArticleLibListData() {
        // For example, after two loaded pages mCurrentPage is 2, so the request carries page "3"
        // and size "30".
        ArticleLibListApi articleLibListApi = new ArticleLibListApi(this, String.valueOf(curDepartmentId),
                mSortType, String.valueOf(mCurrentPage + 1), String.valueOf(PAGE_SIZE));
        HelperFactory.getInstance().getAPIHelper().putNewAPI(articleLibListApi);
    }

    public void onSuccess(ArticaleLibEntity result) {
        // The pull state ends before the detached check, so it is cleared even when the response
        // is otherwise ignored.
        pullDone();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // Only own-department responses update the activity's "self" sections. The activity is
        // assumed to be ArticleLibActivityActivity, and a detached fragment ignores the response.
        ArticleLibActivityActivity aa = (ArticleLibActivityActivity)getActivity();
        if (aa == null) {
            return;
        }
        if (isSelfSection()) {
            aa.setSelfFirstSection(result.content.firstFacultyName);
            aa.setSelfSecondSection(result.content.secondFacultyName);
            aa.setTitle(result.content.secondFacultyName);
            aa.setSelectedFirstSection(result.content.firstFacultyName);
            aa.setSelectedSecondSection(result.content.secondFacultyName);
        }
        ArrayList<ArticaleLibEntity.Articale> dataList = result.content.articleInfoList;

        // An empty page stops paging. On the first page it shows the empty state, otherwise the
        // rows already shown stay, and the counter does not advance.
        if (dataList == null || dataList.isEmpty()) {
            isHaveMoreData = false;
            if (isFirstLoad()) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }
            return;
        }

        isHaveMoreData = true;
        if (isFirstLoad()) {
            // The first page replaces the rows and scrolls back to the top, while later pages are
            // appended.
            setData(dataList);
            listView.setSelection(0);
        } else {
            addData(dataList);
        }
        // The counter advances only after a non-empty page, so the next request asks for the
        // following page.
        mCurrentPage++;
    }

    private boolean isFirstLoad() {
        return mCurrentPage == 0;
    }

    public boolean isSelfSection() {
        return curDepartmentId == DEPARTMENT_ID_MY;
    }

    public void onError(int statusCode, String errorMessage) {
        // The page counter is unchanged, so a retry asks for the same page again.
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
        defaultErrorHandle(statusCode, errorMessage);
    }


    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected void onInitHeader(View header) {
        ButterKnife.inject(this, header);
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        // The initial load requests page 1 without switching to the loading status, unlike
        // onFresh.
        resetPageIndex();
        getArticleLibListData();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    public void resetPageIndex() {
        mCurrentPage = 0;
    }

    public void gotoPhoneArticleDetial(ArticaleLibEntity.Articale articale) {
        // When the network check fails, no screen is opened.
        if (NetWorkUtil.checkNetWork()) {
            // 512 is passed as-is. The request code routes the result to the host's
            // onActivityResult, which marks the data changed.
            ArticleDetialActivity.startArticalDetialActivity(getActivity(), 512, articale.articleId, ArticleLibActivityActivity.REQUEST_CODE_ARTICLE_DETAIL);
        }
    }

    public void gotoWebArticleDetial(ArticaleLibEntity.Articale articale) {
        if (NetWorkUtil.checkNetWork()) {
            ArticleDetailPCActivity.startArticlePCActivity(getActivity(), articale.articleId, ArticleLibActivityActivity.REQUEST_CODE_ARTICLE_DETAIL);
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/patientedu/ArticleLibListFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.ll_header_search:
                // Logs the search event, then opens the search screen with 11 passed as-is.
                UmengUtil.umengClick(getActivity(), "searchsuccess");
                ArticleLibListSeracherActivity.startActivity(getActivity(),11);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Object> list = new ArrayList<>();
        list.add(parent);
        list.add(view);
        list.add(Integer.valueOf(position));
        list.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/patientedu/ArticleLibListFragment", "onItemClick",
                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        UmengUtil.umengClick(getActivity(),"articlelib_articlelist_click");
        ArticaleLibEntity.Articale articale = (ArticaleLibEntity.Articale) getItem(position);
        // Routing order: when isFromPhone() holds, the PC detail screen opens. Otherwise the
        // string field "5" opens video, "3" opens audio, and anything else, including empty, opens
        // the phone detail screen.
        if (articale.isFromPhone()) {
            gotoWebArticleDetial(articale);
        } else if (StringUtils.isNotEmpty(articale.isFromPhone) && "5".equals(articale.isFromPhone)) {
            // 视频文章
            if (NetWorkUtil.checkNetWork()) {
                VideoArticleActivity.startActivity(getActivity(), articale.articleId, 512);
            }
        } else if (StringUtils.isNotEmpty(articale.isFromPhone) && "3".equals(articale.isFromPhone)) {
            if (NetWorkUtil.checkNetWork()) {
                AudioExplainDetailChargedActivity.startActivity(getActivity(), articale.articleId, 512);
            }
        } else {
            gotoPhoneArticleDetial(articale);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page event is reported on every resume, not only the first.
        UmengUtil.umengClick(getActivity(),"articlelib_page");
    }
}
