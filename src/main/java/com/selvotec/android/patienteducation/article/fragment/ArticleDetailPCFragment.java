/*
 * Displays an article's detail: the body as HTML in a WebView, or else as a PDF card or as plain
 * text in a ScrollView, plus a ratings and comments block and footer buttons that belong to the
 * hosting ArticleDetailPCActivity. refreshArticlePcFragmentSelf fills the body, comments and
 * footer in that order, picks a fallback body if needed, then sets the base fragment status. The
 * WebView client reveals the page and the PDF card 200 ms after loading finishes. PDF download
 * state lives in mPdfLoader and in the URL tagged on mFlPdf. refreshPdfState turns both into a
 * button label, which the button's click handler later reads back.
 */
package com.selvotec.android.patienteducation.article.fragment;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.view.RoundCornerImageView;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.patientedu.api.AricleQuoteStateApi;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.activities.ArticleDetailPCActivity;
import com.selvotec.android.patienteducation.article.entity.ArticleContentEntity;
import com.selvotec.android.patienteducation.article.view.LookMoreFlowLayout;
import com.selvotec.android.patienteducation.audio.activity.ArticleCommentListActivity;
import com.selvotec.android.prehospital.brandcollege.articleManagement.PdfActivity;
import com.selvotec.android.prehospital.brandcollege.articleManagement.PdfLoader;
import com.selvotec.android.prehospital.massopz.MassSelectGroupActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class ArticleDetailPCFragment extends AbsBaseFragment {
    private ArticleDetailPCActivity mArticlePCActivity;
    /**
     * Passed along with "UTF-8" to loadDataWithBaseURL so the WebView renders the stored body as
     * HTML.
     */
    String MIME_TYPE_HTML = "text/html";

    /**
     * Holds the oldContentInfo from the latest refresh; when it is null or empty, the WebView path
     * is skipped and a fallback body is used.
     */
    String LOAD_HTML = "";

    /**
     * Read by the share, quote, cancel-quote and all-comments handlers but never assigned in this
     * class, so it must be set on the instance before those buttons are tapped. The share and
     * quote handlers do nothing while it is empty.
     */
    public String mArticleID;
    /**
     * Copied from the content on each refresh. The value "2" keeps the share-to-patient button
     * visible even when the article has a price.
     */
    private String articleOperateType;

    /**
     * Progress dialog created in init. It is shown when a quote or cancel-quote request is sent,
     * and dismissed by refreshFootView, errorView or the page-finished task.
     */
    private Dialog mDialog;

    /**
     * Children of the error layout, captured in onErrorLayoutInit. Both stay null until that runs,
     * and until then setErrorViewNoNet and setErrorViewEmpty do nothing.
     */
    private View mError_view_nonet;
    private View mError_view_empty;
    /**
     * Parsed from content.price on each refresh. Zero switches the price label, the rating texts
     * and the useful-scale bar to their free-article variants.
     */
    private float price;
    /**
     * The intent extra "source", read once in init. When it is empty the activity's bottom bar and
     * share button are shown; otherwise the bottom bar is hidden.
     */
    private String source;

    @InjectView(R.id.articlepcDetial_webview)
    WebView webView;

    @InjectView(R.id.article_detail_show_in_webview)
    TextView mArticleDetailShowInWebview;

    @InjectView(R.id.article_detail_doctor_name_and_grade)
    TextView mArticleDetailDoctorNameAndGrade;

    @InjectView(R.id.article_detail_doctor_hospital_and_class)
    TextView mArticleDetailDoctorHospitalAndClass;

    @InjectView(R.id.article_Title_scroll)
    TextView articleTitleScroll;

    @InjectView(R.id.article_detail_price)
    TextView articlePrice;

    @InjectView(R.id.tvDoctorInfoInScroll)
    TextView tvDoctorInfoInScroll;
    @InjectView(R.id.tvCreateDataInScroll)
    TextView tvCreateDataInScroll;
    @InjectView(R.id.tvReadHintsInScroll)
    TextView tvReadHintsInScroll;
    @InjectView(R.id.article_pc_content_layout_scroll)
    LinearLayout articlePcContentLayoutScroll;
    @InjectView(com.selvotec.media.R.id.scrollView)
    ScrollView scrollView;

    @InjectView(R.id.article_detail_show_in_scrollView)
    TextView articleDetailShowInScrollView;
    @InjectView(R.id.article_detail_doctor_name_and_grade_scrollView)
    TextView articleDetailDoctorNameAndGradeScrollView;
    @InjectView(R.id.article_detail_doctor_hospital_and_class_scrollView)
    TextView articleDetailDoctorHospitalAndClassScrollView;
    @InjectView(R.id.tv_content_in_scrollView)
    TextView tvContentInScrollView;
    /**
     * End-of-article block. initFootShareView hides it, and it becomes visible again either in the
     * page-finished task or directly when a fallback body is used.
     */
    @InjectView(R.id.ll_end_item)
    LinearLayout mLlEndItem;

    /**
     * PDF card. Its tag holds the PDF URL that refreshPdfState uses to locate the local file, and
     * the PDF methods return early once this field is null after teardown.
     */
    @InjectView(R.id.fl_pdf)
    FrameLayout mFlPdf;
    @InjectView(R.id.iv_pdf_image)
    ImageView mIvPdfImage;
    @InjectView(R.id.tv_pdf_name)
    TextView mTvPdfName;
    @InjectView(R.id.progress_bar_pdf)
    ProgressBar mProgressBarPdf;
    @InjectView(R.id.tv_pdf_size)
    TextView mTvPdfSize;
    @InjectView(R.id.tv_pdf_status)
    TextView mTvPdfStatus;
    @InjectView(R.id.tv_pdf_button)
    TextView mTvPdfButton;

    /**
     * Set by initBodyWebView from pdfInfo, or reset to "", "" and 0. They are kept in fields so
     * the page-finished task can build the PDF card after the HTML has loaded.
     */
    private String mPdfName;
    private String mPdfUrl;
    private long mPdfTotalSize;

    /**
     * Non-null only while a download is in progress. The end and cancel callbacks, the cancel
     * label and a new download all clear or replace it, and refreshPdfState shows the cancel label
     * only while it is set.
     */
    private PdfLoader mPdfLoader;

    @InjectView(R.id.layoutFooterComments_1)
    View layoutFooterComments; // 只为设置可见

    @InjectView(R.id.tvGoodRate)
    TextView tvGoodRate;
    @InjectView(R.id.tvEvaluate)
    TextView tvEvaluate;
    @InjectView(R.id.btnTagsSwitch)
    TextView btnTagsSwitch;
    @InjectView(R.id.ivArrowSwitch)
    ImageView ivArrowSwitch;
    @InjectView(R.id.tvNoTag)
    TextView tvNoTag;
    @InjectView(R.id.layoutCommentTags)
    LinearLayout layoutCommentTags;
    @InjectView(R.id.layoutTags)
    LookMoreFlowLayout layoutTags;
    @InjectView(R.id.layoutCommentTitle)
    View layoutCommentTitle; // 只为设置可见
    @InjectView(R.id.layoutUseful)
    View layoutUseful; // 只为设置可见
    @InjectView(R.id.progressBarRate)
    ProgressBar progressBarRate;
    @InjectView(R.id.tvUsefulNum)
    TextView tvUsefulNum;
    @InjectView(R.id.tvUnusefulNum)
    TextView tvUnusefulNum;
    @InjectView(R.id.btnAllComments)
    TextView btnAllComments;
    @InjectView(R.id.layoutComments)
    LinearLayout layoutComments;
    @InjectView(R.id.tvUnuseful)
    TextView tvUnusefulText;
    @InjectView(R.id.tv_comment_tip)
    TextView tvCommentTip;
    @InjectView(R.id.tv_article_original_tips)
    TextView tvArticleOriginalTips;

    @Override
    protected int getContentLayout() {
        // The layout must contain every id injected below, or injection throws.
        return R.layout.ptt_artical_detial_pc_fragment_layout;
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    /**
     * Receives the inflated content view. It binds the views, sets up the tag flow layout, creates
     * the dialog, reads the source extra and installs the WebView client, so it must run before
     * any refresh.
     */
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Has to come first, because every later step in this method uses injected fields.
        ButterKnife.inject(this, contentView);

        int pading = getResources().getDimensionPixelSize(R.dimen.dimen_10);
        layoutTags.setHorizontalSpacing(pading);
        layoutTags.setVerticalSpacing(pading);
        // Tags start collapsed to one line. onTagSwitchClick treats a maximum of exactly 1 as
        // collapsed, so this starting value must stay 1 for the first tap to expand.
        layoutTags.setMaxLines(1);
        // The flow layout calls onShow or onClose, and these show or hide the expand switch and
        // its arrow to match.
        layoutTags.setmSetArrowAndMoreShow(new LookMoreFlowLayout.ISetArrowAndMore() {
            @Override
            public void onShow() {
                showTagsSwitch();
            }

            @Override
            public void onClose() {
                hideTagsSwitch();
            }
        });

        // Created with an empty message and only shown later by the quote and cancel-quote clicks.
        mDialog = DialogUtils.getProgressDialog(getActivity(), "");
        FragmentActivity activity = getActivity();

        source = getActivity().getIntent().getStringExtra("source");

        // For any other host, mArticlePCActivity stays null, which disables the footer button
        // wiring, onRefresh and refreshFootView.
        if (activity instanceof ArticleDetailPCActivity) {
            mArticlePCActivity = (ArticleDetailPCActivity) activity;
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new CWWebViewClient() {

            // Records whether onPageStarted switched the status to loading, so that the finish
            // step restores success only in that case.
            private boolean showLoading;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ArticleDetailPCActivity activity =
                    (ArticleDetailPCActivity) getActivity();
                // Only a visible fragment that is already in success state is switched to loading.
                // Any other status is left untouched for the refresh logic to decide.
                if (activity != null && activity.isArticlePcFragmentShowing()
                    && getFragmentStatus() == FRAGMENT_STATUS_SUCCESS) {
                    setFragmentStatus(FRAGMENT_STATUS_LOADING);
                    showLoading = true;
                } else {
                    showLoading = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The reveal is posted 200 ms later on a Handler tied to the current thread's
                // looper. By the time it runs, the activity or the views may already be gone,
                // hence the checks that follow.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!hasActivity()) return;
                        // ButterKnife.reset in onDestroyView nulls these fields, so a task that
                        // runs after teardown finds them null and stops.
                        if ((webView == null) || (mLlEndItem == null)) {
                            return;
                        }
                        if ((mDialog != null) && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // The page and the end block become visible only at this point. The
                        // following initPdfView call leaves the card hidden when mPdfUrl is empty.
                        webView.setVisibility(View.VISIBLE);
                        mLlEndItem.setVisibility(View.VISIBLE);

                        //在这里加入PDF文件的展示
                        initPdfView(mPdfName, mPdfUrl, mPdfTotalSize);

                        ArticleDetailPCActivity activity =
                            (ArticleDetailPCActivity) getActivity();
                        // Success is restored only if onPageStarted set the status to loading;
                        // otherwise the status set by the refresh stands.
                        if (showLoading && (activity != null)
                            && activity.isArticlePcFragmentShowing()) {
                            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                        }
                    }
                }, 200);
            }
        });
    }

    /**
     * A running download is cancelled before the views are released. ButterKnife.reset then nulls
     * the injected fields, and methods that check mFlPdf, webView or mLlEndItem return early from
     * then on.
     */
    @Override
    public void onDestroyView() {
        if (mPdfLoader != null) {
            mPdfLoader.cancel(true);
        }
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void showTagsSwitch() {
        btnTagsSwitch.setVisibility(View.VISIBLE);
        ivArrowSwitch.setVisibility(View.VISIBLE);
    }

    private void hideTagsSwitch() {
        btnTagsSwitch.setVisibility(View.GONE);
        ivArrowSwitch.setVisibility(View.GONE);
    }

    /**
     * Returns true only when both the body and the footer report success. With a null entity or no
     * activity it returns false without touching the views or the status. content must be non-null
     * and price must parse as a float, or this throws before any view changes.
     */
    public boolean refreshArticlePcFragmentSelf(
        ArticleContentEntity mContentEntity) {
        boolean result = false;
        if ((mContentEntity != null) && (getActivity() != null)) {
            articleOperateType = mContentEntity.content.articleOperateType;
            price = Float.valueOf(mContentEntity.content.price);
            // For a free article the price label reads as free and the unuseful caption is
            // blanked, which matches setUsefulScale blanking the negative count.
            if (price == 0) {
                articlePrice.setText("(免费)");
                tvUnusefulText.setText("");
            } else {
                // Float's string form is used, so a price of 10 shows as (价格10.0元) and 12.5 shows
                // as (价格12.5元).
                articlePrice.setText("(价格" + price + "元)");
            }
            /* 处理webview */
            boolean isBodyShowOK = initBodyWebView(mContentEntity);

            //处理评论区域
            initCommentsView(mContentEntity);

            /* 处理底部框 */
            boolean isFootShowOK = initFootShareView(mContentEntity);


            // The PDF card takes priority over the text fallback. initBodyWebView sets mPdfUrl
            // even when no HTML is loaded, and a non-empty URL counts as a body shown.
            if (!isBodyShowOK) { // body不显示，使用scrollview，必须在处理底部分享view逻辑之后执行
                webView.setVisibility(View.GONE);
                mLlEndItem.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(mPdfUrl)) {
                    initPdfView(mPdfName, mPdfUrl, mPdfTotalSize);
                    isBodyShowOK = true;
                } else {
                    // The text fallback is used only when there is neither HTML nor a PDF URL.
                    scrollView.setVisibility(View.VISIBLE);
                    isBodyShowOK = initWigetInScrollView(mContentEntity);
                }
            }

            // The status and the return value use the same test. initFootShareView returns true on
            // every path, so the body outcome decides both.
            if (isBodyShowOK && isFootShowOK) {
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            } else {
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }

            /*返回值*/
            if (isBodyShowOK && isFootShowOK) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * 初始化评论区域
     *
     * @param mContentEntity
     */
    private boolean initCommentsView(ArticleContentEntity mContentEntity) {
        // The comment block is always made visible, and the rating rows appear only when the
        // content reports a rating. The return value is always true, and the caller ignores it.
        boolean result = true;
        ArticleContentEntity.ArticleContentInfo articleDetail =
            mContentEntity.content;
        layoutFooterComments.setVisibility(View.VISIBLE);
        // commentCount is compared as text, so only the exact string "0" hides the ratings.
        if (articleDetail.isHaveRate()
            && !"0".equals(articleDetail.commentCount)) {
            layoutUseful.setVisibility(View.VISIBLE);
            layoutCommentTitle.setVisibility(View.VISIBLE);
            // A free article shows the tag caption without a good-rate figure. A paid one shows
            // positiveRate as plain text.
            if (price == 0) {
                tvCommentTip.setText("评价标签");
                tvGoodRate.setVisibility(View.GONE);
            } else {
                tvCommentTip.setText("文章好评率");
                tvGoodRate.setVisibility(View.VISIBLE);
                tvGoodRate.setText(articleDetail.positiveRate);
            }
            tvEvaluate.setText(articleDetail.commentCount.toString()
                .trim());
            // These are shown here, but setTags hides the switch and arrow again when there are no
            // labels.
            btnTagsSwitch.setVisibility(View.VISIBLE);
            ivArrowSwitch.setVisibility(View.VISIBLE);
            layoutCommentTags.setVisibility(View.VISIBLE);
            setCommentListContent(articleDetail.commentList);
            setTags(articleDetail.labelList);
        } else {
            layoutUseful.setVisibility(View.GONE);
            layoutCommentTitle.setVisibility(View.GONE);
            layoutCommentTags.setVisibility(View.GONE);
            if (price == 0) {// 免费文章
                tvCommentTip.setText("评价标签");
                tvGoodRate.setVisibility(View.GONE);
            } else {
                tvCommentTip.setText("文章好评率");
                tvGoodRate.setVisibility(View.VISIBLE);
                tvGoodRate.setText("暂无评价");
            }
            // INVISIBLE hides the switch and arrow but keeps their space in the row.
            btnTagsSwitch.setVisibility(View.INVISIBLE);
            ivArrowSwitch.setVisibility(View.INVISIBLE);
        }
        // The all-comments entry depends only on isShowAllCommentEnter, independent of the rating
        // branch above.
        if (articleDetail.isShowAllCommentEnter()) {
            btnAllComments.setVisibility(View.VISIBLE);
            btnAllComments.setOnClickListener(onAllCommentsClick);
        } else {
            btnAllComments.setVisibility(View.GONE);
        }
        // 实用度
        setUsefulScale(articleDetail);

        return result;
    }

    /**
     * 设置评价标签
     *
     * @param labelList
     */
    private void setTags(ArrayList<ArticleContentEntity.Label> labelList) {
        // With null or empty labels, the no-tag text is shown and the switch is hidden. Otherwise
        // one TextView per label is added to the flow layout.
        if (labelList == null || labelList.isEmpty()) {
            layoutTags.setVisibility(View.GONE);
            tvNoTag.setVisibility(View.VISIBLE);
            btnTagsSwitch.setVisibility(View.INVISIBLE);
            ivArrowSwitch.setVisibility(View.INVISIBLE);
        } else {
            layoutTags.setVisibility(View.VISIBLE);
            tvNoTag.setVisibility(View.GONE);
            btnTagsSwitch.setVisibility(View.VISIBLE);
            ivArrowSwitch.setVisibility(View.VISIBLE);
            int count = labelList.size();
            // The flow layout is given the label count and the no-new-line setting before any
            // child is added.
            layoutTags.setvSize(count);
            layoutTags.setNeedNewLine(false);
            // One LayoutParams instance, holding only wrap-content sizes, is shared by every tag
            // view.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            Resources resources = getResources();
            int pl = resources.getDimensionPixelSize(R.dimen.dimen_10);
            int pt = resources.getDimensionPixelSize(R.dimen.dimen_2);
            for (int i = 0; i < count; i++) {
                ArticleContentEntity.Label label = labelList.get(i);
                TextView tvTag = new TextView(getActivity());
                tvTag.setLayoutParams(lp);
                tvTag.setPadding(pl, pt, pl, pt);
                tvTag.setTextColor(0xFF333333);
                tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // A label with labelDetail A and voteCount 3 reads A(3). Positive labels get the
                // light orange background and the rest get the grey one.
                tvTag.setText(label.labelDetail + "(" + label.voteCount + ")");
                if (label.isPositive()) {
                    tvTag.setBackgroundResource(R.drawable.bg_fillet_light_orange);
                } else {
                    tvTag.setBackgroundResource(R.drawable.bg_fillet_grayf0);
                }
                layoutTags.addView(tvTag);
            }
            // The switch text and the arrow share one listener, so tapping either one toggles the
            // tags.
            btnTagsSwitch.setOnClickListener(onTagSwitchClick);
            ivArrowSwitch.setOnClickListener(onTagSwitchClick);
        }
    }

    /**
     * Opens the full comment list for the current mArticleID.
     */
    private View.OnClickListener onAllCommentsClick =
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleCommentListActivity.startActivity(getActivity(),
                    mArticleID);
            }
        };

    private View.OnClickListener onTagSwitchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A maximum of exactly 1 means collapsed, so the tap expands; any other value
            // collapses back to one line.
            int lines = layoutTags.getMaxLines();
            if (lines == 1) {
                openTags();
            } else {
                closeTags();
            }
        }
    };

    private void openTags() {
        // Integer.MAX_VALUE lifts the line limit so every tag row shows, and the label and arrow
        // switch to their collapse form.
        layoutTags.setMaxLines(Integer.MAX_VALUE);
        btnTagsSwitch.setText("收起");
        ivArrowSwitch.setImageResource(R.drawable.ic_up_blue_arrow);
    }

    private void closeTags() {
        layoutTags.setMaxLines(1);
        btnTagsSwitch.setText("展开");
        ivArrowSwitch.setImageResource(R.drawable.ic_down_blue_arrow);
    }

    /**
     * 设置实用度信息
     *
     * @param entity
     */
    private void setUsefulScale(ArticleContentEntity.ArticleContentInfo entity) {
        // Both counts default to 0. If positiveCnt fails to parse, negativeCnt is never parsed
        // either, so both stay 0.
        int left = 0;
        int right = 0;
        try {
            left = Integer.parseInt(entity.positiveCnt);
            right = Integer.parseInt(entity.negativeCnt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isFree = price == 0;
        // The raw strings are displayed, not the parsed numbers.
        tvUsefulNum.setText(entity.positiveCnt);
        if (isFree) {
            // A free article ignores negative votes, so any positive vote at all gives 100
            // percent, which the clamp below turns into 99/100.
            right = 0;
            tvUnusefulNum.setText("");
        } else {
            tvUnusefulNum.setText(entity.negativeCnt);
        }
        // With no votes, a free article shows a nearly full bar at 99/100, while a paid one shows
        // an even split at 50/51.
        if (left == 0 && right == 0) {
            if (isFree) {
                progressBarRate.setProgress(99);
                progressBarRate.setSecondaryProgress(100);
            } else {
                progressBarRate.setProgress(50);
                progressBarRate.setSecondaryProgress(51);
            }
            return;
        }
        int totalVotes = (left + right);
        // Integer division rounds down: 3 positive and 1 negative give 75 with 76 secondary, and 1
        // and 2 give 33 with 34.
        int progress = left * 100 / totalVotes;
        int secondaryProgress = progress + 1;
        // A zero result, for example 0 positive and 5 negative on a paid article, is lifted to 1/2
        // so the bar never shows fully negative.
        if (progress <= 0) {
            if (isFree) {
                progress = 99;
                secondaryProgress = 100;
            } else {
                progress = 1;
                secondaryProgress = 2;
            }
        }
        // The top end is clamped: 10 positive and 0 negative give 100 with 101 secondary, which
        // becomes 98/99 for a paid article and 99/100 for a free one.
        if (secondaryProgress >= 100) {
            if (isFree) {
                progress = 99;
                secondaryProgress = 100;
            } else {
                progress = 98;
                secondaryProgress = 99;
            }
        }
        progressBarRate.setProgress(progress);
        progressBarRate.setSecondaryProgress(secondaryProgress);
    }

    /**
     * 设置评论内容
     *
     * @param commentList
     */
    private void setCommentListContent(ArrayList<ArticleContentEntity.Comment> commentList) {
        // Each comment inflates item_artical_comment with a null parent, so the item root's layout
        // attributes are dropped and layoutComments supplies default ones. Only the name, time and
        // content are filled in.
        if ((commentList != null) && !commentList.isEmpty()) {
            layoutComments.setVisibility(View.VISIBLE);
            // 添加评论内容
            int commentCount = commentList.size();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int j = 0; j < commentCount; j++) {
                ArticleContentEntity.Comment comment = commentList.get(j);
                View item =
                    inflater.inflate(R.layout.item_artical_comment,
                        null);
                RoundCornerImageView ivFace = (RoundCornerImageView) item
                    .findViewById(R.id.ivFace);
                TextView tvPatientName = (TextView) item
                    .findViewById(R.id.tvPatientName);
                TextView tvDateTime = (TextView) item
                    .findViewById(R.id.tvDateTime);
                TextView tvCommentContent = (TextView) item
                    .findViewById(R.id.tvCommentContent);
                tvPatientName.setText(comment.userName);
                tvDateTime.setText(comment.time);
                tvCommentContent.setText(comment.content);
                layoutComments.addView(item);
            }
        } else {
            layoutComments.setVisibility(View.GONE);
        }
    }

    /**
     * 在scrollview中显示文章内容
     *
     * @param mContentEntity
     * @return
     */
    private boolean initWigetInScrollView(
        final ArticleContentEntity mContentEntity) {
        // Fills the plain-text fallback. It returns false only for a null entity or null content,
        // and otherwise returns true even when individual fields are empty.
        boolean result = false;
        if (mContentEntity == null || mContentEntity.content == null) {
            return result;
        }
        ArticleContentEntity.ArticleContentInfo content = mContentEntity.content;

        String articleTitle = content.articleTitle;
        String articleReportTimte = content.createTime;
        String articleReadCount = content.articleHits;

        // 1.设置title
        if (org.apache.commons.lang.StringUtils.isNotEmpty(articleTitle)) {
            articleTitleScroll.setText(articleTitle);
        } else {
            articleTitleScroll.setText("  ");
        }

        // 2.设置医生和医院信息
        tvDoctorInfoInScroll.setText(mContentEntity
            .getArticalDetailDoctorInfo()
            + " "
            + mContentEntity.getArticalDetailHospitalInfo());

        // 3.创建时间和阅读数
        if (org.apache.commons.lang.StringUtils
            .isNotEmpty(articleReportTimte)) {
            tvCreateDataInScroll.setText("发表于: " + articleReportTimte);

        } else {
            tvCreateDataInScroll.setText("发表于: 未知时间");
        }
        // Free status here comes from content.isFree(), not from the price field used elsewhere in
        // the class.
        boolean isFree = content.isFree();
        int hits = 0;
        // A null or non-numeric articleHits leaves hits at 0, which selects the no-readers or
        // no-purchases text.
        try {
            hits = Integer.parseInt(articleReadCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A free article counts readers and a paid one counts purchases. For example, 25600 hits
        // on a free article reads 2.6万人已读.
        if (isFree) {
            if (hits == 0) {
                tvReadHintsInScroll.setText("暂无已读");

            } else {
                tvReadHintsInScroll.setText(getHitsStringFormate(hits)
                    + "人已读");
            }
        } else {

            if (hits == 0) {
                tvReadHintsInScroll.setText("暂无购买");

            } else {
                tvReadHintsInScroll.setText(getHitsStringFormate(hits)
                    + "人已购买");
            }
        }


        // 4.scrollview的查看原文
        articleDetailShowInScrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = mContentEntity
                    .getArticalDetailTitle();
                String path = mContentEntity
                    .getArticalNetDetailURL();
                // An empty title or URL is replaced by a single space before the web page activity
                // is launched.
                if (org.apache.commons.lang.StringUtils.isEmpty(title)) {
                    title = " ";
                }
                if (org.apache.commons.lang.StringUtils.isEmpty(path)) {
                    path = " ";
                }
                WebViewActivity.startWebViewActivity(
                    getActivity(),
                    title, path);

            }
        });

        // 5.设置scrollview的footview
        if (org.apache.commons.lang.StringUtils
            .isNotEmpty(mContentEntity.getArticalDetailDoctorInfo())) {
            // Missing doctor or hospital info hides that line with INVISIBLE, which keeps its
            // space in the layout.
            articleDetailDoctorNameAndGradeScrollView.setText(mContentEntity
                .getArticalDetailDoctorInfo());
        } else {
            articleDetailDoctorNameAndGradeScrollView
                .setVisibility(View.INVISIBLE);
        }

        if (org.apache.commons.lang.StringUtils
            .isNotEmpty(mContentEntity.getArticalDetailHospitalInfo())) {
            articleDetailDoctorHospitalAndClassScrollView
                .setText(mContentEntity
                    .getArticalDetailHospitalInfo());
        } else {
            articleDetailDoctorHospitalAndClassScrollView
                .setVisibility(View.INVISIBLE);
        }

        // 6.设置文章内容
        if (mContentEntity.getNewContentInfo() != null
            && !mContentEntity.getNewContentInfo().isEmpty()
            && mContentEntity.getNewContentInfo().get(0) != null) {
            // Only the first paragraph of getNewContentInfo is shown. A null or empty list leaves
            // the view's text unchanged.
            tvContentInScrollView.setText(mContentEntity
                .getNewContentInfo().get(0).paragraphContent);
        }

        result = true;

        return result;
    }

    /**
     * 格式化阅读数，超过万显示xx.x万
     *
     * @param hits
     * @return
     */
    private String getHitsStringFormate(int hits) {
        String s;
        // 12345 gives i = 12 with remainder 345, which is below 500, so the result is 1.2万; 12560
        // has remainder 560, so it rounds up to 1.3万. Values below 10000 print as plain digits.
        // String.format uses the default locale, so the decimal separator can differ.
        if (hits >= 10000) {
            int i = (hits / 1000);
            if ((hits % 1000) >= 500) {
                s = String.format("%.1f万", (i + 1) / 10.0);
            } else {
                s = String.format("%.1f万", i / 10.0);
            }
        } else {
            s = String.valueOf(hits);
        }
        return s;
    }

    /**
     * 初始化分享区域
     *
     * @param mContentEntity
     * @return
     */
    private boolean initFootShareView(final ArticleContentEntity mContentEntity) {
        // Hides the end block and the doctor and hospital lines, and wires the view-original link.
        // When the host is ArticleDetailPCActivity, it also sets up that activity's bottom bar and
        // its share, quote and cancel-quote buttons. It returns true on every path.
        boolean result = false;

        mLlEndItem.setVisibility(View.INVISIBLE);
        mArticleDetailDoctorNameAndGrade.setVisibility(View.INVISIBLE);
        mArticleDetailDoctorHospitalAndClass.setVisibility(View.INVISIBLE);
        // Missing tips leave the tips line empty.
        tvArticleOriginalTips.setText(TextUtils.isEmpty(mContentEntity
            .getArticleTips()) ? "" : mContentEntity.getArticleTips());
        mArticleDetailShowInWebview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = mContentEntity
                    .getArticalDetailTitle();
                String path = mContentEntity
                    .getArticalNetDetailURL();
                if (org.apache.commons.lang.StringUtils.isEmpty(title)) {
                    title = " ";
                }
                if (org.apache.commons.lang.StringUtils.isEmpty(path)) {
                    path = " ";
                }

                WebViewActivity.startWebViewActivity(getActivity(), title, path);
            }
        });
        if (mArticlePCActivity != null) {
            // An empty source shows both the share button and the bottom bar. Otherwise the bottom
            // bar is hidden and share visibility is left to the price check below.
            if (TextUtils.isEmpty(source)) {
                mArticlePCActivity.mArticleDetailShareToPatientTextView
                    .setVisibility(View.VISIBLE);
                mArticlePCActivity.llBottomView.setVisibility(View.VISIBLE);
            } else {
                mArticlePCActivity.llBottomView.setVisibility(View.GONE);
            }
            // This runs after the source check and can override the share visibility it set. For
            // example, price 5 with type "1" hides the button, while price 0 or type "2" shows it
            // and wires the click.
            if ((price > 0) && !"2".equals(articleOperateType)) {
                mArticlePCActivity.mArticleDetailShareToPatientTextView
                    .setVisibility(View.GONE);
            } else {
                mArticlePCActivity.mArticleDetailShareToPatientTextView
                    .setVisibility(View.VISIBLE);
                mArticlePCActivity.mArticleDetailShareToPatientTextView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Group selection opens only when mArticleID is non-empty.
                            if (StringUtils.isNotEmpty(mArticleID)) {
                                MassSelectGroupActivity.startActivityForResult(getActivity(),
                                    65329,
                                    mArticleID,
                                    "",
                                    11,
                                    "");
                            }
                        }
                    });
            }

            mArticlePCActivity.mArticleDetailtoquoteTextView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengUtil.umengClick(getActivity(),
                            "articledetail_quote_click");

                        // Shows the progress dialog and queues a request carrying this fragment
                        // and the quote api name. refreshFootView matches that same string to swap
                        // the buttons, so the two strings must stay identical.
                        if (org.apache.commons.lang.StringUtils
                            .isNotEmpty(mArticleID)) {
                            mDialog.show();
                            AricleQuoteStateApi request =
                                new AricleQuoteStateApi(
                                    ArticleDetailPCFragment.this,
                                    mArticleID,
                                    "doctorarticle_quoteArticle");
                            HelperFactory.getInstance().getAPIHelper()
                                .putNewAPI(request);
                        }
                    }
                });

            mArticlePCActivity.mArticleDetaildeleteTextView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengUtil.umengClick(getActivity(),
                            "articledetail_canclequote_click");

                        // Same flow as quoting, but with the cancel-quote api name, which
                        // refreshFootView also matches exactly.
                        if (org.apache.commons.lang.StringUtils
                            .isNotEmpty(mArticleID)) {
                            mDialog.show();
                            AricleQuoteStateApi request =
                                new AricleQuoteStateApi(
                                    ArticleDetailPCFragment.this,
                                    mArticleID,
                                    "doctorarticle_cancelQuoteArticle");
                            HelperFactory.getInstance().getAPIHelper()
                                .putNewAPI(request);
                        }
                    }
                });

        }

        result = true;

        return result;
    }

    /**
     * 初始化webview区域
     *
     * @param mContentEntity
     * @return
     */
    private boolean initBodyWebView(final ArticleContentEntity mContentEntity) {
        // Returns true only when oldContentInfo is non-empty and has been handed to the WebView.
        // The PDF fields are updated before that test because both the caller's fallback and the
        // page-finished task read them.
        boolean result = false;

        if (mContentEntity == null || mContentEntity.content == null) {
            return result;
        }

        // The WebView stays hidden until the page-finished task reveals it.
        webView.setVisibility(View.INVISIBLE);

        //获取PDF的名称和路径
        if (mContentEntity.content.pdfInfo != null) {
            // The values are taken as given; a null file or url is passed on unchanged to
            // initPdfView.
            ArticleContentEntity.PdfInfoEntity pdfInfo = mContentEntity.content.pdfInfo;
            mPdfName = pdfInfo.file;
            mPdfUrl = pdfInfo.url;
            mPdfTotalSize = pdfInfo.getPdfSize();
        }
        else {
            // Clearing these fields ensures a PDF from an earlier article is not shown for this
            // one.
            mPdfName = "";
            mPdfUrl = "";
            mPdfTotalSize = 0;
        }

        LOAD_HTML = mContentEntity.content.oldContentInfo;
        // A null base URL makes the WebView use about:blank, so relative links in the HTML have no
        // origin to resolve against.
        if ((LOAD_HTML != null) && org.apache.commons.lang.StringUtils
            .isNotEmpty(LOAD_HTML)) {
            webView.loadDataWithBaseURL(null,
                LOAD_HTML,
                MIME_TYPE_HTML, "UTF-8", null);
            result = true;

        }

        return result;
    }

    private void initPdfView(final String name, final String url, final long totalSize)
    {
        if (mFlPdf == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            mFlPdf.setVisibility(View.GONE);
            return;
        }

        mFlPdf.setVisibility(View.VISIBLE);
        mFlPdf.setTag(url);
        mTvPdfName.setText(name);
        mIvPdfImage.setImageResource(R.drawable.icon_article_detail_pdf);

        // 500 bytes shows as 500 B and a negative size as 0 B. 2048 shows as 2.0 KB, 150000 as 146
        // KB because values of 100 or more drop the decimal, and 5242880 as 5.0 MB.
        long KB = 1024;
        long MB = KB * 1024;
        long GB = MB * 1024;
        if (totalSize < KB)
        {
            mTvPdfSize.setText(String.format(Locale.getDefault(),
                "%d B",
                totalSize < 0? 0 : totalSize));
        }
        else if (totalSize < MB)
        {
            float value = totalSize / (float)KB;
            String format = value >= 100.F ? "%.0f KB" : "%.1f KB";
            mTvPdfSize.setText(String.format(format, value));
        }
        else if (totalSize < GB)
        {
            float value = totalSize / (float)MB;
            String format = value >= 100.F ? "%.0f MB" : "%.1f MB";
            mTvPdfSize.setText(String.format(format, value));
        }
        else
        {
            float value = totalSize / (float)GB;
            mTvPdfSize.setText(String.format(Locale.getDefault(), "%.1f GB", value));
        }

        // Sets the label before the listener is wired, because the listener decides what to do
        // from that label.
        refreshPdfState();

        mTvPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The action is chosen from the button's current text, so these strings must match
                // the ones refreshPdfState and the start path set: 下载 or 重新下载 downloads, 取消
                // cancels and 查看 opens the viewer.
                CharSequence statusText = ((TextView)v).getText();
                if (("下载".equals(statusText)) || ("重新下载".equals(statusText))) {
                    // Any earlier loader is cancelled and dropped so that only one download feeds
                    // the listener.
                    if (mPdfLoader != null) {
                        mPdfLoader.cancel(true);
                        mPdfLoader = null;
                    }

                    // Progress and completion come back through mPdfDownloadListener, which keeps
                    // mPdfLoader and the labels in step.
                    mPdfLoader = PdfLoader.download(getContext(),
                        url,
                        totalSize,
                        mPdfDownloadListener);
                } else if ("取消".equals(statusText)) {
                    if (mPdfLoader != null) {
                        mPdfLoader.cancel(true);
                        mPdfLoader = null;
                    }

                    refreshPdfState();
                } else if ("查看".equals(statusText)) {
                    // Opens the viewer with the same URL and size used to download the file.
                    String title = getActivity().getString(R.string.artical_detail);
                    PdfActivity.startActivity(getActivity(), title, url, totalSize);
                }
            }
        });
    }

    /**
     * Callbacks from PdfLoader for the current download. Each one re-syncs the card, and the view
     * checks cover callbacks that arrive after teardown.
     */
    private final PdfLoader.PdfDownloadListener mPdfDownloadListener = new PdfLoader.PdfDownloadListener() {
        @Override
        public void onPdfDownloadStart(final String url) {
            refreshPdfState();
            // Resets the bar to 0 out of 100 and shows 0%.
            if (mProgressBarPdf != null) {
                mProgressBarPdf.setProgress(0);
                mProgressBarPdf.setMax(100);
                mProgressBarPdf.setVisibility(View.VISIBLE);
                mTvPdfStatus.setText("0%");
            }
        }

        @Override
        public void onPdfDownloadProgress(final String url,
            final long process,
            final long totalSize) {
            if ((totalSize > 0) && (mProgressBarPdf != null)) {
                // Computed in long arithmetic before the cast, so 300 of 1200 bytes gives 25
                // percent without overflow. A total of 0 or less skips the update rather than
                // dividing by zero.
                int percent = (int)(process * 100 / totalSize);
                mProgressBarPdf.setProgress(percent);
                mTvPdfStatus.setText(percent + "%");
            }
        }

        @Override
        public void onPdfDownloadEnd(final String url,
            final File localFile,
            final boolean success,
            final String errorMessage) {
            // The loader is cleared before the refresh so the label falls back to the downloaded
            // or not-downloaded state. Any error message is shown as a long toast.
            mPdfLoader = null;
            refreshPdfState();
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtil.longShow(errorMessage);
            }
        }

        @Override
        public void onPdfDownloadCancel(final String url) {
            // Clearing the loader lets refreshPdfState switch the button back from cancel.
            mPdfLoader = null;
            refreshPdfState();
        }
    };

    private void refreshPdfState() {
        // Also runs from onResume, so a file that appeared or disappeared while the screen was
        // away is picked up. It returns early once the views have been released.
        if (mFlPdf == null) {
            return;
        }

        // A live loader means a download is in progress: the bar stays visible and the button
        // offers cancel.
        if (mPdfLoader != null) {
            mProgressBarPdf.setVisibility(View.VISIBLE);
            mTvPdfButton.setText("取消");
        } else {
            mProgressBarPdf.setVisibility(View.INVISIBLE);
            File file = PdfLoader.convertToFileName(getContext(),
                (String)mFlPdf.getTag());
            // checkFile returning 0 for the file derived from the tagged URL marks it as
            // downloaded and switches the button to view. Any other result offers a download.
            if (PdfLoader.checkFile(file) == 0) {
                mTvPdfStatus.setText("已下载");
                mTvPdfButton.setText("查看");
            } else {
                mTvPdfStatus.setText("未下载");
                mTvPdfButton.setText("下载");
            }
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        if (mArticlePCActivity != null) {
            mArticlePCActivity.refreshContentFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPdfState();
    }

    @Override
    protected int getFragmentStatus() {
        return super.getFragmentStatus();
    }

    public int getArticlePCFragmentStatus()
    {
        return getFragmentStatus();
    }

    @Override
    protected int getErrorLayout() {
        return R.layout.article_detial_error;
    }

    /**
     * Shows the no-network view and hides the empty view, and has no effect before
     * onErrorLayoutInit has captured both.
     */
    public void setErrorViewNoNet() {
        if ((mError_view_nonet != null) && (mError_view_empty != null)) {
            mError_view_nonet.setVisibility(View.VISIBLE);
            mError_view_empty.setVisibility(View.GONE);
        }
    }

    public void setErrorViewEmpty() {
        if ((mError_view_empty != null) && (mError_view_nonet != null)) {
            mError_view_nonet.setVisibility(View.GONE);
            mError_view_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onErrorLayoutInit(View error_view) {
        super.onErrorLayoutInit(error_view);
        mError_view_nonet = error_view
            .findViewById(R.id.article_detail_error_nonet);
        mError_view_empty = error_view
            .findViewById(R.id.article_detail_error_empty);
    }

    public void refreshFootView(String api) {

        if ((mDialog != null) && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mArticlePCActivity != null) {
            if (api.equals("doctorarticle_quoteArticle")) {
                mArticlePCActivity.mArticleDetailtoquoteTextView
                    .setVisibility(View.GONE);
                mArticlePCActivity.mArticleDetaildeleteTextView
                    .setVisibility(View.VISIBLE);
            }

            if (api.equals("doctorarticle_cancelQuoteArticle")) {
                mArticlePCActivity.mArticleDetailtoquoteTextView
                    .setVisibility(View.VISIBLE);
                mArticlePCActivity.mArticleDetaildeleteTextView
                    .setVisibility(View.GONE);
            }
        }

    }

    public void errorView() {

        if ((mDialog != null) && mDialog.isShowing()) {
            mDialog.dismiss();
        }

    }

    /**
     * 通知Activity数据已改变
     */
    public void setDataChanged() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ArticleDetailPCActivity) {
            ((ArticleDetailPCActivity) activity).setDataChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }
}
