/*
 * Shows one article's detail page inside a ListView that the host ArticleDetialActivity owns.
 * refreshArticleDetailFrgmentSelf takes an ArticleDetailInterface, detaches the views it added on
 * the last render, then adds title and time headers, a footer built for the given type, and an
 * adapter over the body items. The footer's rating and comment widgets are filled only when the
 * data is an ArticleContentEntity: labels become tag chips, comments become inflated rows, and
 * positive/negative counts drive a two-level progress bar. For type 512 it also wires the
 * activity's share, quote and cancel-quote buttons, whose requests show a progress dialog that
 * refreshFootView or errorView later dismiss. init must run before any refresh, because every
 * render returns early while the activity or the list is null.
 */
package com.selvotec.android.patienteducation.article.fragment;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.view.RoundCornerImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.patientedu.api.AricleQuoteStatePhoneApi;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.patienteducation.article.activities.ArticleDetialActivity;
import com.selvotec.android.patienteducation.article.adapter.ArticleDetailListViewAdapter;
import com.selvotec.android.patienteducation.article.entity.ArticleContentEntity;
import com.selvotec.android.patienteducation.article.ourinterface.ArticleDetailInterface;
import com.selvotec.android.patienteducation.article.ourinterface.IArticleDetailItem;
import com.selvotec.android.patienteducation.article.view.ArticleViewFactory;
import com.selvotec.android.patienteducation.article.view.LookMoreFlowLayout;
import com.selvotec.android.patienteducation.audio.activity.ArticleCommentListActivity;
import com.selvotec.android.prehospital.massopz.MassSelectGroupActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ArticleDetailFragment extends AbsBaseFragment {
    private ArticleDetialActivity mArticleDetialActivity;
    /**
     * Id of the article shown, assigned from outside. The share, quote, cancel-quote and
     * all-comments actions read it at click time, and the share and quote actions do nothing while
     * it is empty.
     */
    public String mArticleID;
    public boolean mIsPreview = false;
    private ListView mArticleDetialListView;
    private ArticleDetailInterface mArticleDetailData;
    private View mError_view_nonet;
    private View mError_view_empty;
    private Dialog mDialog;
    /**
     * These footer widget fields are rebound from the newly built footer by setFooterComment on
     * each render. They stay null when the data is not an ArticleContentEntity, so only the
     * footer-comment paths may touch them.
     */
    LookMoreFlowLayout layoutTags;
    LinearLayout layoutComments;

    ProgressBar progressBarRate;
    TextView tvUsefulNum;
    TextView tvUnusefulNum;

    TextView btnTagsSwitch;

    ImageView ivArrowSwitch;

    TextView btnAllComments;
    TextView tvNoTag;

    LinearLayout layoutCommentTags;

    TextView tvGoodRate;

    TextView tvEvaluate;

    View layoutCommentTitle;
    View layoutUseful;
    /**
     * Every header and footer view added to the list by the last render, so removeListExtraViews
     * can detach them. Without it, each refresh would stack another title, time row and footer.
     */
    private final List<View> mListExtraViews = new ArrayList<>();
    TextView tvUnusefulText;
    TextView tvCommentTip;

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        ButterKnife.inject(this, view);
        // A single progress dialog with an empty message, reused by both quote requests and
        // dismissed by refreshFootView or errorView.
        mDialog = DialogUtils.getProgressDialog(getActivity(), "");
        // The fragment must be hosted by ArticleDetialActivity, or this cast throws
        // ClassCastException. Every render later reads the price, the operate type and the bottom
        // button fields from it.
        mArticleDetialActivity = (ArticleDetialActivity) getActivity();
        mArticleDetialListView = (ListView) view.findViewById(R.id.article_detail_listView);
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
     * Public wrapper so code outside the fragment hierarchy can read the protected status.
     */
    public int mGetFragmentStatus() {
        return getFragmentStatus();
    }

    /**
     * Builds the whole page from the given data. Headers and footer are added before setAdapter in
     * initArticalBodyView; older ListView versions reject addHeaderView/addFooterView once an
     * adapter is set, so this order must stay. Every call first removes the headers and footer
     * added by the previous call and clears the adapter.
     */
    public void refreshArticleDetailFrgmentSelf(int type, ArticleDetailInterface mArticalDetailData) {

        if (mArticleDetialActivity == null || mArticleDetialListView == null) {
            return;
        }


        // Null data only switches the fragment to its error status; the list keeps whatever the
        // previous render added.
        if (mArticalDetailData == null) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        } else {
            mArticleDetailData = mArticalDetailData;
            removeListExtraViews();
            initArticleHeaderView();
            initArticleFootView(type);
            initArticalBodyView();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        }
    }

    /**
     * Opens the full comment list for mArticleID. It is attached only when the content says the
     * all-comments entry should show.
     */
    private View.OnClickListener onAllCommentsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            // Each click handler first passes the clicked view to the monitoring dispatcher, then
            // does its own work.
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/patienteducation/article/fragment/ArticleDetailFragment$6", "onClick",
                    "onClick(Landroid/view/View;)V");
            ArticleCommentListActivity.startActivity(getActivity(), mArticleID);
        }
    };


    /**
     * Builds the footer for the given type, fills or hides its comment block, and adds it to the
     * list. For type 512 only, it also configures the host activity's bottom buttons.
     */
    private void initArticleFootView(int type) {

        if (mArticleDetialActivity == null || mArticleDetialListView == null) {
            return;
        }
        //添加尾部
        View articleEndItemView = ArticleViewFactory.createArticleEndItem(mArticleDetailData,
                getActivity(), new View.OnClickListener() {
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/patienteducation/article/fragment/ArticleDetailFragment$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        // Title and URL are read at click time, so they reflect the latest
                        // render's data. Null or empty values become empty strings before the web
                        // view opens.
                        String title = mArticleDetailData.getArticalDetailTitle();
                        String url = mArticleDetailData.getArticalNetDetailURL();
                        if (StringUtils.isEmpty(title)) {
                            title = "";
                        }
                        if (StringUtils.isEmpty(url)) {
                            url = "";
                        }
                        WebViewActivity.startWebViewActivity(getActivity(), title, url);
                    }
                }, type);
        //底部评论
        View layoutComments = articleEndItemView.findViewById(R.id.layoutFooterComments_1);
        // Only ArticleContentEntity carries rating and comment content, so other implementations
        // get the block hidden. The local layoutComments here is the whole footer comment block,
        // not the field of the same name, which setFooterComment binds to the inner comment list.
        if (mArticleDetailData instanceof ArticleContentEntity) {
            setFooterComment(layoutComments, (ArticleContentEntity) mArticleDetailData);
        } else {
            layoutComments.setVisibility(View.GONE);
        }

        mArticleDetialListView.addFooterView(articleEndItemView);
        // Recorded so the next render detaches this footer.
        mListExtraViews.add(articleEndItemView);
        switch (type) {
            case 512:
                // Worked case: price 5 with operate type "1" hides the share button. Price 0, or
                // operate type "2" at any price, shows it and attaches the listener.
                if (mArticleDetialActivity.getPrice() > 0 && !"2".equals(mArticleDetialActivity.getArticleOperateType())) {
                    mArticleDetialActivity.mArticleDetailShareToPatientTextView.setVisibility(View.GONE);
                } else {
                    mArticleDetialActivity.mArticleDetailShareToPatientTextView.setVisibility(View.VISIBLE);
                    mArticleDetialActivity.mArticleDetailShareToPatientTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/patienteducation/article/fragment/ArticleDetailFragment$2",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            UmengUtil.umengClick(getActivity(), "articlepublishsendtopatientclick");
                            if (StringUtils.isNotEmpty(mArticleID)) {
                                MassSelectGroupActivity.startActivityForResult(getActivity(), 65329, mArticleID, "", 11, "");
                            }
                        }
                    });
                }
                mArticleDetialActivity.mArticleDetailtoquoteTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/patienteducation/article/fragment/ArticleDetailFragment$3",
                                "onClick", "onClick(Landroid/view/View;)V");
                        UmengUtil.umengClick(getActivity(), "articledetail_quote_click");
                        if (StringUtils.isNotEmpty(mArticleID)) {
                            // The action string passed below is the same one refreshFootView
                            // compares to swap the quote and cancel-quote buttons.
                            mDialog.show();
                            AricleQuoteStatePhoneApi mAricleQuoteStatePhoneApi = new AricleQuoteStatePhoneApi(ArticleDetailFragment.this, mArticleID, "doctorarticle_quoteArticle");
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(mAricleQuoteStatePhoneApi);
                        }
                    }
                });
                mArticleDetialActivity.mArticleDetaildeleteTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/patienteducation/article/fragment/ArticleDetailFragment$4",
                                "onClick", "onClick(Landroid/view/View;)V");
                        UmengUtil.umengClick(getActivity(), "articledetail_canclequote_click");
                        if (StringUtils.isNotEmpty(mArticleID)) {
                            // Same flow as quoting, with the cancel action string that
                            // refreshFootView matches.
                            mDialog.show();
                            AricleQuoteStatePhoneApi mAricleQuoteStatePhoneApi = new AricleQuoteStatePhoneApi(ArticleDetailFragment.this, mArticleID, "doctorarticle_cancelQuoteArticle");
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(mAricleQuoteStatePhoneApi);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 设置评论内容
     *
     * @param layoutCommentsVisibility
     * @param mArticleDetailData
     */
    private void setFooterComment(View layoutCommentsVisibility, ArticleContentEntity mArticleDetailData) {
        // All widget fields are rebound from the new footer first, because later steps and the
        // tag-switch callbacks use these fields rather than local lookups.
        tvGoodRate = (TextView) layoutCommentsVisibility.findViewById(R.id.tvGoodRate);
        btnTagsSwitch = (TextView) layoutCommentsVisibility.findViewById(R.id.btnTagsSwitch);
        tvEvaluate = (TextView) layoutCommentsVisibility.findViewById(R.id.tvEvaluate);
        ivArrowSwitch = (ImageView) layoutCommentsVisibility.findViewById(R.id.ivArrowSwitch);
        tvNoTag = (TextView) layoutCommentsVisibility.findViewById(R.id.tvNoTag);
        layoutCommentTags = (LinearLayout) layoutCommentsVisibility.findViewById(R.id.layoutCommentTags);
        layoutTags = (LookMoreFlowLayout) layoutCommentsVisibility.findViewById(R.id.layoutTags);
        int margin = getResources().getDimensionPixelSize(R.dimen.dimen_10);
        layoutTags.setHorizontalSpacing(margin);
        layoutTags.setVerticalSpacing(margin);
        // Tags start collapsed to one line, and onTagSwitchClick treats a maxLines of 1 as the
        // collapsed flag.
        layoutTags.setMaxLines(1);
        // The flow layout calls back to show or hide the expand switch, which can override the
        // visibility set further down.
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
        layoutCommentTitle = layoutCommentsVisibility.findViewById(R.id.layoutCommentTitle);
        layoutUseful = layoutCommentsVisibility.findViewById(R.id.layoutUseful);
        progressBarRate = (ProgressBar) layoutCommentsVisibility.findViewById(R.id.progressBarRate);
        tvUsefulNum = (TextView) layoutCommentsVisibility.findViewById(R.id.tvUsefulNum);
        tvUnusefulNum = (TextView) layoutCommentsVisibility.findViewById(R.id.tvUnusefulNum);
        btnAllComments = (TextView) layoutCommentsVisibility.findViewById(R.id.btnAllComments);
        layoutComments = (LinearLayout) layoutCommentsVisibility.findViewById(R.id.layoutComments);
        tvUnusefulText = (TextView) layoutCommentsVisibility.findViewById(R.id.tvUnuseful);
        tvCommentTip = (TextView) layoutCommentsVisibility.findViewById(R.id.tv_comment_tip);
        ArticleContentEntity.ArticleContentInfo content = mArticleDetailData.content;
        layoutCommentsVisibility.setVisibility(View.VISIBLE);

        // No rating, or a comment count of exactly "0", hides the title, the useful bar and the
        // tag block. Free articles (price 0.0) label the section as evaluation tags and hide the
        // rate; paid ones show the rate label with a no-ratings text.
        if (!content.isHaveRate() || "0".equals(content.commentCount)) {
            layoutCommentTitle.setVisibility(View.GONE);
            layoutUseful.setVisibility(View.GONE);
            layoutCommentTags.setVisibility(View.GONE);
            if (mArticleDetialActivity.getPrice() == 0.0f) {
                tvCommentTip.setText("评价标签");
                tvGoodRate.setVisibility(View.GONE);
            } else {
                tvCommentTip.setText("文章好评率");
                tvGoodRate.setVisibility(View.VISIBLE);
                tvGoodRate.setText("暂无评价");
            }
            // INVISIBLE hides the switch but keeps its space in the row.
            btnTagsSwitch.setVisibility(View.INVISIBLE);
            ivArrowSwitch.setVisibility(View.INVISIBLE);
        } else {
            layoutCommentTitle.setVisibility(View.VISIBLE);
            layoutUseful.setVisibility(View.VISIBLE);
            layoutCommentTags.setVisibility(View.VISIBLE);

            if (mArticleDetialActivity.getPrice() == 0.0f) {
                tvCommentTip.setText("评价标签");
                tvGoodRate.setVisibility(View.GONE);
            } else {
                tvCommentTip.setText("文章好评率");
                tvGoodRate.setVisibility(View.VISIBLE);
                // The positive rate string is shown exactly as delivered, without formatting.
                tvGoodRate.setText(content.positiveRate);
            }
            tvEvaluate.setText(content.commentCount);
            btnTagsSwitch.setVisibility(View.VISIBLE);
            ivArrowSwitch.setVisibility(View.VISIBLE);
        }
        // Runs after the branch above and sets the switch visibility again, this time from the
        // label list.
        setTags(content.labelList);

        if (content.isShowAllCommentEnter()) {
            btnAllComments.setVisibility(View.VISIBLE);
            btnAllComments.setOnClickListener(onAllCommentsClick);
        } else {
            btnAllComments.setVisibility(View.GONE);
        }
        setCommentListContent(content.commentList);
        // Runs last, so its free-article branch has the final say over tvCommentTip.
        setUsefulScale(content);
    }

    private View.OnClickListener onTagSwitchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/patienteducation/article/fragment/ArticleDetailFragment$7", "onClick",
                    "onClick(Landroid/view/View;)V");
            // A maxLines of 1 means collapsed; any other value, which openTags sets to
            // Integer.MAX_VALUE, counts as expanded.
            if (layoutTags.getMaxLines() == 1) {
                openTags();
            } else {
                closeTags();
            }

        }
    };

    /**
     * 设置标签
     */
    private void setTags(ArrayList<ArticleContentEntity.Label> labelList) {

        // Null or empty labels show the no-tag text and hide the switch while keeping its space.
        if(labelList==null||labelList.isEmpty()){
            layoutTags.setVisibility(View.GONE);
            tvNoTag.setVisibility(View.VISIBLE);
            btnTagsSwitch.setVisibility(View.INVISIBLE);
            ivArrowSwitch.setVisibility(View.INVISIBLE);
            return;
        }  else {
            layoutTags.setVisibility(View.VISIBLE);
            tvNoTag.setVisibility(View.GONE);
            btnTagsSwitch.setVisibility(View.VISIBLE);
            ivArrowSwitch.setVisibility(View.VISIBLE);
        }

        final int size = labelList.size();
        layoutTags.setvSize(size);
        layoutTags.setNeedNewLine(false);
        // One shared LayoutParams instance is used for every chip.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Resources resources = getResources();
        int px10 = resources.getDimensionPixelSize(R.dimen.dimen_10);
        int px2 = resources.getDimensionPixelSize(R.dimen.dimen_2);

        for (int i = 0; i < size; i++) {
            ArticleContentEntity.Label labelInfo = labelList.get(i);
            TextView tvTag = new TextView(getActivity());
            tvTag.setLayoutParams(params);
            tvTag.setPadding(px10, px2, px10, px2);
            tvTag.setTextColor(0xff333333);
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // Chip text is the label plus its vote count; for example, label "clear" with 12 votes
            // shows "clear(12)". Positive labels get the orange background, all others gray.
            tvTag.setText(labelInfo.labelDetail + "(" + labelInfo.voteCount + ")");
            if (labelInfo.isPositive()) {
                tvTag.setBackgroundResource(R.drawable.bg_fillet_light_orange);
            } else {
                tvTag.setBackgroundResource(R.drawable.bg_fillet_grayf0);
            }
            layoutTags.addView(tvTag);
        }
        // The switch text and the arrow share one listener, so tapping either toggles the tag
        // block.
        btnTagsSwitch.setOnClickListener(onTagSwitchClick);
        ivArrowSwitch.setOnClickListener(onTagSwitchClick);
    }

    //展开标签
    private void openTags() {
        layoutTags.setMaxLines(Integer.MAX_VALUE);
        btnTagsSwitch.setText("收起");
        ivArrowSwitch.setImageResource(R.drawable.ic_up_blue_arrow);
    }

    //封闭标签
    private void closeTags() {
        layoutTags.setMaxLines(1);
        btnTagsSwitch.setText("展开");
        ivArrowSwitch.setImageResource(R.drawable.ic_down_blue_arrow);
    }

    /**
     * Fills the useful and unuseful counts and sets the bar. Primary progress is the positive
     * share, and secondary progress sits one step past it.
     */
    private void setUsefulScale(ArticleContentEntity.ArticleContentInfo info) {
        boolean isFree = mArticleDetialActivity.getPrice() == 0.0f;
        int nUsefulNum = 0;
        int nUnusefulNum = 0;
        try {
            // A null or non-numeric count throws and is caught here. A count parsed before the
            // failure keeps its value; the rest stay 0.
            nUsefulNum = Integer.parseInt(info.positiveCnt);
            nUnusefulNum = Integer.parseInt(info.negativeCnt);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Free articles ignore negative votes: the unuseful count is forced to 0 and its texts are
        // blanked, so the bar reflects positives only.
        if (isFree) {
            nUnusefulNum = 0;
            tvUnusefulText.setText("");
            tvCommentTip.setText("评价标签");
            tvUnusefulNum.setText("");
        } else {
            //显示不满意个数
            tvUnusefulNum.setText(info.negativeCnt);
        }
        tvUsefulNum.setText(info.positiveCnt);

        // 设置好评率
        if (nUsefulNum == 0 && nUnusefulNum == 0) {
            if (isFree) {
                progressBarRate.setProgress(99);
                progressBarRate.setSecondaryProgress(100);

            } else {
                progressBarRate.setProgress(50);
                progressBarRate.setSecondaryProgress(51);
            }
        } else {
            int cnt = nUsefulNum + nUnusefulNum;
            // Integer percentage, rounded down. For example, 3 useful and 1 unuseful give cnt 4,
            // prg 75 and sec 76.
            int prg = nUsefulNum * 100 / cnt;
            int sec = prg + 1;

            // A zero share, such as 0 useful against 5 unuseful, becomes 1/2 for paid articles so
            // the marker stays visible; free articles get 99/100.
            if (prg <= 0) {
                if (isFree) {
                    prg = 99;
                    sec = 100;
                } else {
                    prg = 1;
                    sec = 2;
                }
            }
            // High shares are capped. Paid with 10 useful and 0 unuseful gives prg 100 and sec
            // 101, clamped to 98/99; free with any positive useful count always lands here and
            // shows 99/100.
            if (sec >= 100) {
                if (isFree) {
                    prg = 99;
                    sec = 100;
                } else {
                    prg = 98;
                    sec = 99;
                }
            }
            progressBarRate.setProgress(prg);
            progressBarRate.setSecondaryProgress(sec);
        }
    }

    private void setCommentListContent(ArrayList<ArticleContentEntity.Comment> comments) {
        // Null or empty comments hide the list. Otherwise one row per comment is appended,
        // starting from an empty list because the footer is rebuilt on every render.
        if (comments == null || comments.isEmpty()) {
            layoutComments.setVisibility(View.GONE);
            return;
        } else {
            layoutComments.setVisibility(View.VISIBLE);
        }
        final int size = comments.size();
        View view;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < size; i++) {
            ArticleContentEntity.Comment commentInfo = comments.get(i);
            // Inflated without a parent, so the XML root's layout_ attributes are dropped and
            // LinearLayout defaults apply when the row is added.
            view = inflater.inflate(R.layout.item_artical_comment, null);
            RoundCornerImageView ivFace = (RoundCornerImageView) view.findViewById(R.id.ivFace);
            TextView tvPatientName = (TextView) view.findViewById(R.id.tvPatientName);
            TextView tvDateTime = (TextView) view.findViewById(R.id.tvDateTime);
            TextView tvCommentContent = (TextView) view.findViewById(R.id.tvCommentContent);
            tvPatientName.setText(commentInfo.userName);
            tvDateTime.setText(commentInfo.time);
            tvCommentContent.setText(commentInfo.content);
            layoutComments.addView(view);
        }
    }

    /**
     * 初始化文章内容ListView
     */
    private void initArticalBodyView() {
        if (mArticleDetialActivity == null || mArticleDetialListView == null) {
            return;
        }
        // A new adapter is built over the body items on every render, after the headers and footer
        // are already attached.
        ArrayList<IArticleDetailItem> mArticalDetialContentList = mArticleDetailData.getArticalDetialContentList();
        ArticleDetailListViewAdapter mArticalDetialListViewAdapter = new ArticleDetailListViewAdapter(getActivity(), mArticalDetialContentList);
        mArticleDetialListView.setAdapter(mArticalDetialListViewAdapter);
    }

    /**
     * 初始化文章制定内容的HeaderView
     */
    private void initArticleHeaderView() {

        if (mArticleDetialActivity == null || mArticleDetialListView == null) {
            return;
        }
        // Title first, then the time and read-count row, at the top of the list.
        View titleItemView = ArticleViewFactory.createArvicalTitleItemView(mArticleDetailData, mArticleDetialActivity);
        View timeItemView = ArticleViewFactory.createArticalTimeAndReadCoundItemView(mArticleDetailData, mArticleDetialActivity);
        mArticleDetialListView.addHeaderView(titleItemView);
        mArticleDetialListView.addHeaderView(timeItemView);
        mListExtraViews.add(titleItemView);
        mListExtraViews.add(timeItemView);
    }

    /**
     * Each stored view is removed both as a header and as a footer because the list mixes the two;
     * the call for the wrong kind finds nothing. Clearing the adapter lets the next render add its
     * headers before a new adapter is set.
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
        // Reloading is delegated to the host activity; nothing happens once it is null.
        if (mArticleDetialActivity != null) {
            mArticleDetialActivity.refreshDetailFragment();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_artical_detail_fragment_linearlayout;
    }

    @Override
    protected int getFragmentStatus() {
        return super.getFragmentStatus();
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected int getErrorLayout() {
        return R.layout.article_detial_error;
    }

    public void setErrorViewNoNet() {
        // Both error views exist only after onErrorLayoutInit has run, so before that this is a
        // no-op.
        if(mError_view_nonet == null||mError_view_empty==null){
            return;
        }
        mError_view_nonet.setVisibility(View.VISIBLE);
        mError_view_empty.setVisibility(View.GONE);
    }

    public void setErrorViewEmpty() {
        if(mError_view_empty==null||mError_view_nonet==null){
            return;
        }
        mError_view_nonet.setVisibility(View.GONE);
        mError_view_empty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onErrorLayoutInit(View view) {
        super.onErrorLayoutInit(view);
        mError_view_nonet = view.findViewById(R.id.article_detail_error_nonet);
        mError_view_empty = view.findViewById(R.id.article_detail_error_empty);
    }

    /**
     * Dismisses the quote dialog first, even when the host is gone, then swaps the quote and
     * cancel-quote buttons according to which action string completed. Any other string leaves the
     * buttons unchanged.
     */
    public void refreshFootView(String apiurl) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mArticleDetialActivity == null) {
            return;
        }

        if (apiurl.equals("doctorarticle_quoteArticle")) {
            mArticleDetialActivity.mArticleDetailtoquoteTextView.setVisibility(View.GONE);
            mArticleDetialActivity.mArticleDetaildeleteTextView.setVisibility(View.VISIBLE);
        }
        if (apiurl.equals("doctorarticle_cancelQuoteArticle")) {
            mArticleDetialActivity.mArticleDetailtoquoteTextView.setVisibility(View.VISIBLE);
            mArticleDetialActivity.mArticleDetaildeleteTextView.setVisibility(View.GONE);
        }

    }

    // 通知外层刷新数据显示
    public void setDataChanged() {
        // getActivity returns null when the fragment is detached, so the instanceof check also
        // covers that case.
        FragmentActivity mActivity = getActivity();
        if (mActivity instanceof ArticleDetialActivity) {
            ((ArticleDetialActivity) mActivity).setDataChanged();
        }
    }

    public void errorView() {
        // Only dismisses the dialog; the buttons keep the state they had before the failed
        // request.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
