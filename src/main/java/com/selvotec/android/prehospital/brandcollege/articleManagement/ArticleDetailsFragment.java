/*
 * Renders one article as a ListView. Its header views hold the title, time and read count, the
 * author and, for web articles, a WebView; its adapter lists the body items; its footer views hold
 * a PDF card and blank space. The owning ArticleDetailsActivity drives it by calling
 * refreshArticleDetailFragmentSelf with fetched or preview data, setting mIsPreview and
 * mArticleID, and switching the error views. A refresh happens on every resume, so added header
 * and footer views are remembered and removed before new ones are added. Refresh requests from the
 * base fragment go back to the activity's refreshDetailFragment.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.patienteducation.article.ourinterface.IArticleDetailItem;
import com.selvotec.android.prehospital.brandcollege.CollegeUtils;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleDetailEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArticleDetailsFragment extends AbsBaseFragment {
    public boolean mIsPreview = false;
    private ListView mArticleDetailListView;
    private ArticleDetailEntity mArticleDetailData;
    /**
     * Set in init from getActivity; every build method returns early while it is null.
     */
    private ArticleDetailsActivity mArticleDetailsActivity;
    private View mHeaderWebView;

    // articleId
    public String mArticleID;


    /**
     * Error child views found in onErrorLayoutInit; both stay null until the error layout is
     * inflated.
     */
    private View mError_view_no_net;
    private View mError_view_empty;

    /**
     * The WebView header is not in this list; it is tracked separately in mHeaderWebView.
     */
    private List<View> headerViews;//所有HeaderView
    private List<View> footViews;//所以的FooterView集合

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // Hosting this fragment in any other activity throws ClassCastException here.
        mArticleDetailsActivity = (ArticleDetailsActivity) getActivity();
        mArticleDetailListView = (ListView) contentView.findViewById(R.id.article_detail_listView);
        headerViews = new ArrayList<View>();
        footViews = new ArrayList<View>();
    }

    @Override
    protected int getFragmentStatus() {
        return super.getFragmentStatus();
    }

    /**
     * 由ArticleDetailsActivity调用的方法，外部刷新ArticleDetailsFragment
     */
    public void refreshArticleDetailFragmentSelf(int type, ArticleDetailEntity articleDetailData) {
        // Calls that arrive before init has run are ignored and leave the status unchanged.
        if (null == mArticleDetailsActivity || mArticleDetailListView == null) {
            return;
        }
        if (null == articleDetailData) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            mArticleDetailData = articleDetailData;
            // The fixed headers are added before the WebView header and before setAdapter, so
            // title, time and author sit above the body.
            initArticleHeaderView();
            initArticleFootView();
            initArticalBodyView();//给文章详情页面加载正文
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }


    /**
     * 设置文章详情页面FooterView，为PDF附件试图
     */
    private void initArticleFootView() {
        // Preview mode gets no footers at all, neither the PDF card nor the blank space.
        if (null != mArticleDetailsActivity && mArticleDetailsActivity.getType() != ArticleDetailsActivity.ARTICLE_PREVIEW && mArticleDetailListView != null) {
            if (footViews.size() > 0) {
                //移除Footview防止，Fragment销毁时候刚添加的FooterView被重复添加
                for (View view : footViews) {
                    mArticleDetailListView.removeFooterView(view);
                }
                footViews.clear();
            }
            if (mArticleDetailData != null && mArticleDetailData.content != null) {
                // The PDF card is added before the blank footer, so it sits above it.
                addPdfView(mArticleDetailData.content.pdfUrl, mArticleDetailData.content.pdfSize);
            }
            //底部留白
            View v = getActivity().getLayoutInflater().inflate(R.layout.article_detail_comment_footer, null);
            mArticleDetailListView.addFooterView(v);
            footViews.add(v);
        }
    }


    /**
     * 添加pdf文件view
     */
    private void addPdfView(final String pdfUrl, final String pdfSize) {
        // An empty or null PDF url adds no card.
        if (TextUtils.isEmpty(pdfUrl)) {
            return;
        }
        View mPdfView = getActivity().getLayoutInflater().inflate(R.layout.college_fragment_article_detail_pdf, null);

        FrameLayout flPdf = (FrameLayout) mPdfView.findViewById(R.id.fl_pdf);
        ImageView ivPdf = (ImageView) mPdfView.findViewById(R.id.iv_pdf);

        // The frame fills the screen width minus the card's own horizontal padding, and its height
        // is width times 501 over 743 with integer division. For example a 1080 px wide frame gets
        // 1080*501/743 = 728 px.
        int paddingHorizontal = mPdfView.getPaddingLeft() + mPdfView.getPaddingRight();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        flPdf.getLayoutParams().width = screenWidth - paddingHorizontal;
        flPdf.getLayoutParams().height = (flPdf.getLayoutParams().width * 501) / 743;

        // 显示图片
        File file = PdfLoader.getThumbImageFile(getActivity(), pdfUrl);
        // A thumbnail file is shown when PdfLoader returns one; a null file falls back to the
        // default background drawable.
        if (file != null) {
            HelperFactory.getInstance().getImaghelper().load(ivPdf, file, R.drawable.college_ic_pdf_bg_default);
        } else {
            ivPdf.setImageResource(R.drawable.college_ic_pdf_bg_default);
        }
        flPdf.setOnClickListener( new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            List<Object> monitorArgs = new ArrayList<Object>();
            monitorArgs.add(v);
            // 点击事件监控上报
            MobileDispatcher.monitorListener(monitorArgs,
                "com/selvotec/android/prehospital/brandcollege/articleManagement/ArticleDetailsFragment$1",
                "onClick", "onClick(Landroid/view/View;)V");
            // Taps for which CollegeUtils.isFastClick returns true open nothing.
            if (!CollegeUtils.isFastClick()) {
              long psize = 0;
              // A missing or unparseable size leaves psize at 0; for example "12kb" makes
              // parseLong throw, and the exception is swallowed.
              if (! TextUtils.isEmpty(pdfSize)) {
                try {
                  psize = Long.parseLong(pdfSize);
                } catch (Exception e) {
                }
              }
              PdfActivity.startActivity(getActivity(), pdfUrl, psize);
            }
          }
        });

        mArticleDetailListView.addFooterView(mPdfView);
        footViews.add(mPdfView);
    }

    /**
     * 初始化文章正文
     */
    private void initArticalBodyView() {
        if (mArticleDetailsActivity != null && mArticleDetailListView != null) {
            // The previous WebView header is removed first, since each refresh would otherwise add
            // another copy.
            if (mHeaderWebView != null) {//移除上次的webview，防止fragment销毁时候重复添加
                mArticleDetailListView.removeHeaderView(mHeaderWebView);
                mHeaderWebView = null;
            }
            // Only articleType "0" with non-empty web content gets a WebView; other types show the
            // adapter items alone.
            if ("0".equals(mArticleDetailData.content.articleType) && !TextUtils.isEmpty(mArticleDetailData.content.webContentInfo)) {
                View webView = ArticleViewsFactory.createArticleWebLayout(mArticleDetailsActivity);
                mArticleDetailListView.addHeaderView(webView);
                mHeaderWebView = webView;
                WebView contentWebView = (WebView) webView.findViewById(R.id.article_detail_webview);
                contentWebView.setVerticalScrollBarEnabled(false);
                contentWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // On SDK 19 and below the height is reset to wrap content; newer versions keep
                // match parent.
                if (Build.VERSION.SDK_INT <= 19) {
                    contentWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                WebSettings webSettings = contentWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                if (Build.VERSION.SDK_INT >= 21) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                final String mimeType = "text/html";
                String html = mArticleDetailData.content.webContentInfo;
                if (!TextUtils.isEmpty(html)) {
                    contentWebView.loadDataWithBaseURL(null, html, mimeType, "UTF-8", null);
                }
            }

            // A new adapter is set on every refresh, replacing the previous body list.
            ArrayList<IArticleDetailItem> articleDetailContentList = mArticleDetailData.getArticalDetialContentList();
            ArticleDetailsListViewAdapter articleDetailListViewAdapter = new ArticleDetailsListViewAdapter(getActivity(), articleDetailContentList);
            mArticleDetailListView.setAdapter(articleDetailListViewAdapter);
        }
    }

    /**
     * 配置文章详情、预览模式头部试图
     */
    private void initArticleHeaderView() {
        if (mArticleDetailsActivity != null && mArticleDetailListView != null) {
            if (headerViews.size() > 0) {
                //移除Headerview防止，Fragment被销毁时候刚添加的HeaderView被重复添加
                for (View view : headerViews) {
                    mArticleDetailListView.removeHeaderView(view);
                }
                headerViews.clear();
            }
            View titleView = ArticleViewsFactory.createArticleTitleItemView(mArticleDetailData, mArticleDetailsActivity);
            View timeAndReadCountView = ArticleViewsFactory.createArticleTimeAndReadCountItemView(mArticleDetailData, mArticleDetailsActivity);
            mArticleDetailListView.addHeaderView(titleView);
            mArticleDetailListView.addHeaderView(timeAndReadCountView);
            headerViews.add(titleView);
            headerViews.add(timeAndReadCountView);
            // The author header appears only in detail mode; preview shows only the title and time
            // rows.
            if (mArticleDetailsActivity.getType() == ArticleDetailsActivity.ARTICLE_DETAIL) {
                View articleDetialAuthorView = ArticleViewsFactory.createAuthorInfoView(mArticleDetailData, mArticleDetailsActivity);
                mArticleDetailListView.addHeaderView(articleDetialAuthorView);
                headerViews.add(articleDetialAuthorView);
            }
        }
    }


    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_artical_detail_fragment_linearlayout;
    }

    @Override
    protected int getErrorLayout() {
        return R.layout.article_detial_error;
    }


    /**
     * 网络不好的时候的界面
     */
    public void setErrorViewNoNet() {
        // Both error views must already have been found; before onErrorLayoutInit this and
        // setErrorViewEmpty do nothing.
        if (mError_view_no_net != null && mError_view_empty != null) {
            mError_view_no_net.setVisibility(View.VISIBLE);
            mError_view_empty.setVisibility(View.GONE);
        }
    }

    /**
     * 拿到数据的时候但是数据空或者其他错误
     */
    public void setErrorViewEmpty() {
        if (mError_view_empty != null && mError_view_no_net != null) {
            mError_view_no_net.setVisibility(View.GONE);
            mError_view_empty.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onErrorLayoutInit(View view) {
        super.onErrorLayoutInit(view);
        mError_view_no_net = view.findViewById(R.id.article_detail_error_nonet);
        mError_view_empty = view.findViewById(R.id.article_detail_error_empty);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        if (null != mArticleDetailsActivity) {
            // Asks the activity to reload, which sets the loading status and either queues the
            // detail request or reapplies the preview entity.
            mArticleDetailsActivity.refreshDetailFragment();
        }
    }
}
