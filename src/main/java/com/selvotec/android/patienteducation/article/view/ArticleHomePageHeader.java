/*
 * Wraps the header of the article home page. The constructor inflates header_article_home_page and
 * binds its views with ButterKnife. The public methods then fill the achievement figures, switch
 * the tab highlighting and toggle the empty-state view. getContentView hands the inflated view to
 * the caller, and one click listener is shared by the header's clickable parts. Every setter uses
 * the bound fields, so none may run before the constructor finishes.
 */
package com.selvotec.android.patienteducation.article.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.entity.ArtcleAchievementsEntity;

public class ArticleHomePageHeader {
    private View contentView;
    private Activity activity;
    private ChoseArticleTypeDialog choseArticleTypeDialog;

    /**
     * The Activity is used only as the inflation context.
     */
    public ArticleHomePageHeader(Activity activity) {
        this.activity = activity;
        initContentView();
    }

    @InjectView(R.id.layoutAchievement)
    View layoutAchievement;
    @InjectView(R.id.tvHits)
    TextView tvHits;
    @InjectView(R.id.tvIncome)
    TextView tvIncome;
    @InjectView(R.id.tvIncomeRanking)
    TextView tvIncomeRanking;
    @InjectView(R.id.tvIncomeRankingChange)
    TextView tvIncomeRankingChange;
    @InjectView(R.id.ivIncomeRankingUpOrDown)
    ImageView ivIncomeRankingUpOrDown;
    @InjectView(R.id.tvGoodRate)
    TextView tvGoodRate;
    @InjectView(R.id.tvGoodRanking)
    TextView tvGoodRanking;
    @InjectView(R.id.tvTodayGood)
    TextView tvTodayGood;
    @InjectView(R.id.tvTodayBad)
    TextView tvTodayBad;
    @InjectView(R.id.btnCreatNew)
    TextView btnCreatNew;
    @InjectView(R.id.btnArticleLib)
    TextView btnArticleLib;
    @InjectView(R.id.btnMyArticle)
    TextView btnMyArticle;
    @InjectView(R.id.btnComments)
    TextView btnComments;
    @InjectView(R.id.layoutTabs)
    LinearLayout layoutTabs;
    @InjectView(R.id.lineMyArticle)
    View lineMyArticle;
    @InjectView(R.id.lineComment)
    View lineComment;

    @InjectView(R.id.layoutEmpty)
    View layoutEmpty;
    @InjectView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @InjectView(R.id.rl_comments)
    RelativeLayout rlComments;

    private void initContentView() {
        // With a null root, the view has no parent layout params until the caller attaches it.
        contentView = android.view.View.inflate(activity, R.layout.header_article_home_page, null);
        // Fills the @InjectView fields from contentView; the setters below depend on this.
        ButterKnife.inject(this, contentView);
    }

    /**
     * One listener serves all five views and receives the clicked view to tell them apart.
     * btnComments gets no listener here, while rlComments does.
     */
    public void setOnViewClickListener(View.OnClickListener listener) {
        layoutAchievement.setOnClickListener(listener);
        btnCreatNew.setOnClickListener(listener);
        btnArticleLib.setOnClickListener(listener);
        btnMyArticle.setOnClickListener(listener);
        rlComments.setOnClickListener(listener);
    }

    public void setTvCommentCountVisibility(int visibility) {
        tvCommentCount.setVisibility(visibility);
    }

    public View getContentView() {
        return contentView;
    }

    public void setAchievementContent(ArtcleAchievementsEntity.Content content) {
        // The unread badge is hidden with INVISIBLE, which keeps its space, for null, empty or
        // "0". A value of "3" is shown as 3.
        if (TextUtils.isEmpty(content.unReadCommentCnt) || "0".equals(content.unReadCommentCnt)) {
            tvCommentCount.setVisibility(View.INVISIBLE);
        } else {
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(content.unReadCommentCnt);
        }
        tvHits.setText(content.originalHits);
        // The income figure is followed by the yuan sign.
        tvIncome.setText(content.totalIncome + "元");
        tvIncomeRanking.setText(content.incomeRanking);
        // The catch covers a number parse failure in getCompareYestoday or isCompareYestodayDown.
        // Whatever was set before the failure stays, and the up/down arrow is hidden.
        try {
            tvIncomeRankingChange.setText(content.getCompareYestoday());
            if (content.isCompareYestodayDown()) {
                tvIncomeRankingChange.setTextColor(0xFF55CC22);
            } else {
                tvIncomeRankingChange.setTextColor(0xFFFF4D52);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ivIncomeRankingUpOrDown.setVisibility(View.INVISIBLE);
        }
        // Without an ok rate, the field shows a "no ratings yet" placeholder.
        if (content.isHaveOkRate()) {
            tvGoodRate.setText(content.paidArticlesOkRate);
        } else {
            tvGoodRate.setText("暂无评价");
        }
        tvGoodRanking.setText(content.goodEvalRanking);
        tvTodayGood.setText(content.todayGoodEval);
        tvTodayBad.setText(content.todayBadEval);

    }

    public void setTabNumber(String countNum, String commentNum) {
        // Only countNum is shown: "3" gives the my-articles label followed by (3).
        btnMyArticle.setText("我的文章(" + countNum + ")");
    }

    /**
     * The two tab methods mirror each other. One tab gets the highlight color and a visible
     * underline; the other gets the grey color and an INVISIBLE underline.
     */
    public void setArticleTabSelected() {
        btnMyArticle.setTextColor(0xFF48AEFF);
        btnComments.setTextColor(0xFF666666);
        lineMyArticle.setVisibility(View.VISIBLE);
        lineComment.setVisibility(View.INVISIBLE);
    }

    public void setCommentTabSelected() {
        btnMyArticle.setTextColor(0xFF666666);
        btnComments.setTextColor(0xFF48AEFF);
        lineMyArticle.setVisibility(View.INVISIBLE);
        lineComment.setVisibility(View.VISIBLE);
    }

    //这个方法返回layoutTabs到顶部的距离
    public int getTabPosition() {
        // getTop is relative to the parent and is 0 until a layout pass has run.
        return layoutTabs.getTop();
    }

    public void showEmptyView() {
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        // GONE, unlike INVISIBLE, also frees the empty view's space.
        layoutEmpty.setVisibility(View.GONE);
    }

}
