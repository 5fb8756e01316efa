/*
 * Shows one article's detail in a ListView hosted by ArticleDetialActivity. The title and
 * time/read-count rows are added as headers and an end row as a footer, all built by
 * ArticleViewFactory, and the body items come from ArticleDetailListViewAdapter.
 * refreshArticleDetailFrgmentSelf is the entry point: it strips the previous extra rows, rebuilds
 * them from the new data and sets the fragment status. The error layout holds a no-network view
 * and an empty view, toggled by two setters. A pull refresh asks the host activity to reload.
 */
package com.selvotec.android.posttreatment.article.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.posttreatment.article.activities.ArticleDetialActivity;
import com.selvotec.android.posttreatment.article.adapter.ArticleDetailListViewAdapter;
import com.selvotec.android.posttreatment.article.ourinterface.ArticleDetailInterface;
import com.selvotec.android.posttreatment.article.ourinterface.IArticleDetailItem;
import com.selvotec.android.posttreatment.article.view.ArticleViewFactory;
import com.selvotec.android.prehospital.massopz.MassSelectGroupActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ArticleDetailFragment extends AbsBaseFragment {

    /**
     * Set by the caller; the send-to-patient click only starts sharing when this is non-empty.
     */
    public  String mArticleID;
    public boolean mIsPreview = false;
    @Override
    public void setFragmentType(int type) {
    }

    /**
     * Runs with the inflated content view. The host is cast to ArticleDetialActivity, so a
     * different host type throws here. Every builder below returns early while the activity or
     * list is null, so a refresh before init does nothing.
     */
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        mArticleDetialActivity = (ArticleDetialActivity) getActivity();
        mArticleDetialListView = (ListView) contentView.findViewById(R.id.article_detail_listView);
    }

    @Override
    protected int getFragmentStatus() {
        return super.getFragmentStatus();
    }



    /**
     * Public wrapper so callers outside the fragment hierarchy can read the protected status.
     */
    public int mGetFragmentStatus(){
        return getFragmentStatus();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_artical_detail_fragment_linearlayout;
    }


    /**
     * Both error subviews stay null until onErrorLayoutInit finds them; the two setters below do
     * nothing until then.
     */
    private View mError_view_nonet;
    private View mError_view_empty;
    @Override
    protected int getErrorLayout() {
        return R.layout.article_detial_error;
    }

    /**
     * Shows the no-network view and hides the empty view; needs both views to exist.
     */
    public void setErrorViewNoNet() {
        if(mError_view_nonet == null || mError_view_empty == null){
            return;
        }
        mError_view_nonet.setVisibility(View.VISIBLE);
        mError_view_empty.setVisibility(View.GONE);
    }

    /**
     * Opposite of setErrorViewNoNet: hides the no-network view and shows the empty view.
     */
    public void setErrorViewEmpty() {
        if(mError_view_empty == null || mError_view_nonet == null){
            return;
        }
        mError_view_nonet.setVisibility(View.GONE);
        mError_view_empty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onErrorLayoutInit(View errorView) {
        super.onErrorLayoutInit(errorView);
        mError_view_nonet = errorView.findViewById(R.id.article_detail_error_nonet);
        mError_view_empty = errorView.findViewById(R.id.article_detail_error_empty);
    }

    private ArticleDetialActivity mArticleDetialActivity;
    private ListView mArticleDetialListView;
    private ArticleDetailInterface mArticleDetailData;
    /**
     * Tracks every header and footer view added to the list, so the next refresh can remove them
     * instead of stacking duplicate rows.
     */
    private final List<View> mListExtraViews = new ArrayList<>();

    /**
     * type picks the footer variant and whether the send-to-patient row is wired. Null data sets
     * ERROR and returns without touching the list, so rows from an earlier refresh stay in place.
     */
    public void refreshArticleDetailFrgmentSelf(int type,ArticleDetailInterface articalDetailData){
        if(mArticleDetialActivity == null || mArticleDetialListView == null){
            return;
        }

        if(articalDetailData == null){
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        mArticleDetailData = articalDetailData;

        // Headers and the footer are added before setAdapter. Each call first removes the rows
        // added by the previous call and clears the adapter.
        removeListExtraViews();
        initArticleHeaderView();
        initArticleFootView(type);
        initArticalBodyView();

        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

    }

    private void initArticleFootView(int type) {
        if(mArticleDetialActivity == null || mArticleDetialListView == null){
            return;
        }
        // The click reads mArticleDetailData when it fires, so it uses the data from the latest
        // refresh. A null or empty title or URL is replaced with "" before the web view activity
        // starts.
        View articleEndItem = ArticleViewFactory.createArticleEndItem(this.mArticleDetailData, getActivity(),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                String articalDetailTitle = mArticleDetailData.getArticalDetailTitle();
                String articalNetDetailURL = mArticleDetailData.getArticalNetDetailURL();
                articalDetailTitle = StringUtils.isEmpty(articalDetailTitle) ? "" : articalDetailTitle;
                articalNetDetailURL = StringUtils.isEmpty(articalNetDetailURL) ? "" : articalNetDetailURL;
                WebViewActivity.startWebViewActivity(getActivity(), articalDetailTitle, articalNetDetailURL);
            }
        },type);
        mArticleDetialListView.addFooterView(articleEndItem);
        mListExtraViews.add(articleEndItem);
        // Only type 512 makes the activity's send-to-patient row visible and sets its click. Other
        // types leave the row as it already is.
        switch(type){
            case 512:
                mArticleDetialActivity.mSendToPatientRL.setVisibility(View.VISIBLE);
                mArticleDetialActivity.mArticleDetailShareToPatientTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        UmengUtil.umengClick(getActivity(), "articlepublishsendtopatientclick");
                        // With an empty mArticleID the click is still logged to analytics but
                        // opens nothing.
                        if (StringUtils.isNotEmpty(mArticleID)) {
                            MassSelectGroupActivity.startActivityForResult(
                                    getActivity(),
                                    PageType.FOLLOW_UP_SHARE_ARTICLES, mArticleID, "", 11, "");
                        }
                    }
                });
            break;
        }
    }
    private void initArticalBodyView() {
        if(mArticleDetialActivity == null || mArticleDetialListView == null){
            return;
        }
        // The adapter gets the item list straight from the data object.
        ArrayList<IArticleDetailItem> articalDetialContentList = mArticleDetailData.getArticalDetialContentList();
        ArticleDetailListViewAdapter articleDetailListViewAdapter = new ArticleDetailListViewAdapter(getActivity(), articalDetialContentList);
        mArticleDetialListView.setAdapter(articleDetailListViewAdapter);
    }

    private void initArticleHeaderView() {
        if(mArticleDetialActivity == null || mArticleDetialListView == null){
            return;
        }
        // The title is added before the time row, so it is the first row.
        View titleItemView = ArticleViewFactory.createArvicalTitleItemView(mArticleDetailData, mArticleDetialActivity);
        View timeItemView = ArticleViewFactory.createArticalTimeAndReadCoundItemView(mArticleDetailData, mArticleDetialActivity);
        mArticleDetialListView.addHeaderView(titleItemView);
        mArticleDetialListView.addHeaderView(timeItemView);
        mListExtraViews.add(titleItemView);
        mListExtraViews.add(timeItemView);
    }

    /**
     * Each tracked view is removed from both the header and footer lists, because the list records
     * only views, not which kind each one was. Removing a view that is not in a list has no
     * effect. Clearing the adapter afterwards lets the new headers be added before the next
     * setAdapter.
     */
    private void removeListExtraViews() {
        for (View extraView : mListExtraViews) {
            mArticleDetialListView.removeHeaderView(extraView);
            mArticleDetialListView.removeFooterView(extraView);
        }
        mListExtraViews.clear();
        mArticleDetialListView.setAdapter(null);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        if(mArticleDetialActivity != null){
            mArticleDetialActivity.refreshDetailFragment();
        }
    }
}
