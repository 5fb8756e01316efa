/*
 * Shows a paged list of quick-reply phrases in a pull-to-refresh list and returns the one the user
 * taps to the calling activity. getLanguageList requests one page of 10 items; its success handler
 * may drop items, then replaces the list on page 1 or appends on later pages. It also switches the
 * list mode once the last page arrives. mPageIndex is shared by the refresh, next-page, error and
 * event paths. An UpdateReplyTemplateOrderSuccessEvent, which ManageReplyTemplateFragment posts
 * after the user reorders replies, reloads the list from page 1. init must register with EventBus
 * before that event can arrive, and onDestroy unregisters.
 */
package com.selvotec.android.basic.flow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.biz.vipConsultation.business.IntroduceActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LanguageFragment extends AbsBaseDragListFragment {

    /**
     * Holds the list from the latest page-1 response; onItemClick looks items up here by their
     * list position.
     */
    private List<LanguageEntity.LanguageEntityInfo> content;
    /**
     * Read from the host activity's intent in init; when true, onSuccess drops linked items and
     * locked VIP items before showing a page.
     */
    private boolean mIsFilterTops = false;
    public static final int IS_VIP_CONSULTATION = 1;// 1代表vip会诊患者

    /**
     * Set from the tapped item's isVip in onItemClick and compared with IS_VIP_CONSULTATION there.
     */
    int isVip = 0;

    /**
     * 1-based page number, sent as the pageId of each request.
     */
    private int mPageIndex = 1;

    /**
     * Returned by getMode. The refresh paths and the reorder event set it to 2, and the last page
     * sets it to 4 before refreshMode is called.
     */
    private int mTouchMode = 2;

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Going back to page 1 makes onSuccess replace the shown list through setData instead of
        // appending.
        resetPageIndex(1);
        getLanguageList();
        mTouchMode = 2;
        refreshMode();
    }

    @Override
    protected void onFresh() {
        resetPageIndex(1);
        getLanguageList();
        mTouchMode = 2;
        refreshMode();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragent_language;
    }

    @Override
    protected int getMode() {
        return mTouchMode;
    }

    @Override
    protected void onNextPage() {
        // The pre-increment advances the page before the request. For example, page 2 becomes 3,
        // and onError moves it back to 2 if that load fails.
        resetPageIndex(++mPageIndex);
        getLanguageList();
    }

    private void resetPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }

    private int getPageIndex() {
        return mPageIndex;
    }

    // 常用语
    public void getLanguageList() {
        // Queues a request for page mPageIndex with a page size of "10"; the anonymous response
        // object handles success and error.
        HelperFactory.getInstance()
                .getAPIHelper()
                .putAPI(
                        new GetLanguageListAPI(
                                new GetLanguageListAPI.GetLanguageListAPIRequest() {

                                    @Override
                                    public String getPageId() {
                                        return String.valueOf(mPageIndex);
                                    }

                                    @Override
                                    public String getPageSize() {
                                        return "10";
                                    }
                                },
                                new GetLanguageListAPI.GetLanguageListAPIResponse() {

                                    @Override
                                    public void onSuccess(
                                            LanguageEntity languageEntity) {
                                        // A null or empty reply list skips both filtering and the
                                        // data update, but the last-page check and the success
                                        // status below still run.
                                        if (languageEntity.content.quickReplyList != null
                                                && languageEntity.content.quickReplyList
                                                .size() > 0) {
                                            if (mIsFilterTops) {// 过滤含链接的常用语
                                                // The iterator's remove is used so items can be
                                                // dropped while the list is being walked.
                                                for (Iterator<LanguageEntity.LanguageEntityInfo> iterator = languageEntity.content.quickReplyList
                                                        .iterator(); iterator
                                                             .hasNext(); ) {
                                                    LanguageEntity.LanguageEntityInfo item = iterator
                                                            .next();

                                                    // Any value containing "<a" is dropped.
                                                    if (item.value
                                                            .indexOf("<a") != -1) {
                                                        iterator.remove();
                                                    } else {// 过滤升级vip的常用语
                                                        // This local shadows the isVip field, so filtering
                                                        // leaves the value that onItemClick uses untouched.
                                                        int isVip = 0;
                                                        if (!TextUtils
                                                                .isEmpty(item.isVip)) {
                                                            isVip = Integer
                                                                    .parseInt(item.isVip);
                                                        }
                                                        // Drops items flagged 1 whose isOpen is present and
                                                        // not "1". This is the same condition under which
                                                        // onItemClick opens IntroduceActivity instead of
                                                        // returning the phrase.
                                                        if (isVip == IS_VIP_CONSULTATION
                                                                && item.isOpen != null
                                                                && !item.isOpen
                                                                .equals("1")) {
                                                            iterator.remove();
                                                        }
                                                    }
                                                }
                                            }
                                            // Page 1 replaces the adapter data and also becomes
                                            // content for click lookup; later pages only go
                                            // through addData.
                                            if (getPageIndex() == 1) {
                                                content = languageEntity.content.quickReplyList;
                                                setData(languageEntity.content.quickReplyList);
                                            } else {
                                                addData(languageEntity.content.quickReplyList);
                                            }
                                            updata();
                                            pullDone();
                                        }
                                        // Paging ends when the server reports 0 pages or the
                                        // current page equals the page count. For example, nowpage
                                        // "3" with pages "3" sets mode 4. The values are compared
                                        // as strings.
                                        if (languageEntity.content.pageInfo.pages
                                                .equals("0")
                                                || languageEntity.content.pageInfo.nowpage
                                                .equals(languageEntity.content.pageInfo.pages)) {
                                            mTouchMode = 4;
                                            refreshMode();
                                            pullDone();
                                        }
                                        // Set on every success, including an empty page.
                                        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                                    }

                                    @Override
                                    public void onError(int errorCode, String msg) {
                                        pullDone();
                                        defaultErrorHandle(errorCode, msg);
                                        // A failed first page shows the error state. A failed
                                        // later page rolls mPageIndex back so the next onNextPage
                                        // asks for the same page again.
                                        if (mPageIndex == 1) {
                                            setFragmentStatus(FRAGMENT_STATUS_ERROR);
                                        } else {
                                            resetPageIndex(mPageIndex - 1);
                                        }
                                    }
                                }));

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
        return new LanguageAdapterItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registration lets onEvent receive reorder events; it is paired with the unregister call
        // in onDestroy.
        EventBus.getDefault().register(this);
        content = new ArrayList<LanguageEntity.LanguageEntityInfo>();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // Defaults to false when the starting intent has no "isFilterTops" extra.
        mIsFilterTops = getActivity().getIntent().getBooleanExtra("isFilterTops", false);
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until a first page has filled content.
        if (content.size() == 0) {
            return;
        }
        LanguageEntity.LanguageEntityInfo item = content.get(position);
        if (!TextUtils.isEmpty(item.isVip)) {
            isVip = Integer.parseInt(item.isVip);
        }
        // For a VIP item the "newTitle" preference is set to true. If that item's isOpen is
        // present and not "1", the activity finishes without a result after opening
        // IntroduceActivity.
        if (isVip == IS_VIP_CONSULTATION) {
            SharedPreferencesHelper.getInstace().putBooleanValue(
                    "newTitle", true);
            if (item.isOpen != null && !item.isOpen.equals("1")) {
                getActivity().startActivity(
                        new Intent(getActivity(), IntroduceActivity.class));
                getActivity().finish();
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("language", item.value);
        // The caller receives result code 101, with the phrase under the extra "language".
        getActivity().setResult(101, intent);
        getActivity().finish();
    }

    /**
     * Shows the loading state and reloads from page 1, so the list reflects the order saved by
     * ManageReplyTemplateFragment.
     */
    public void onEvent(UpdateReplyTemplateOrderSuccessEvent event) {
        // 页面正在展示,给一个正在加载的提示
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        // 重置为第一页,然后重新查询数据
        resetPageIndex(1);
        getLanguageList();
        mTouchMode = 2;
        refreshMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
