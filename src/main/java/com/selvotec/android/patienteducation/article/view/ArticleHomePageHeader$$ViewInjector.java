/*
 * Binds and unbinds the views of ArticleHomePageHeader through ButterKnife. inject looks up each
 * of the header's 20 annotated fields by resource id in the given source and assigns it, casting
 * to the field's widget type. reset sets the same 20 fields back to null. The fields are
 * package-private in the header, which is why this class sits in the same package.
 */
package com.selvotec.android.patienteducation.article.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ArticleHomePageHeader$$ViewInjector {
    /**
     * The finder decides how ids are resolved in source; the header passes its inflated content
     * view. Each string names its field in the error raised when an id is missing, so a layout
     * lacking any of these ids fails here rather than later.
     */
    public static void inject(ButterKnife.Finder finder, ArticleHomePageHeader target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layoutAchievement, "field 'layoutAchievement'");
        // Fields typed as plain View need no cast.
        target.layoutAchievement = view;
        view = finder.findRequiredView(source, R.id.tvHits, "field 'tvHits'");
        // A cast fails with ClassCastException if the layout puts a different widget type behind
        // the id.
        target.tvHits = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvIncome, "field 'tvIncome'");
        target.tvIncome = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvIncomeRanking, "field 'tvIncomeRanking'");
        target.tvIncomeRanking = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvIncomeRankingChange, "field 'tvIncomeRankingChange'");
        target.tvIncomeRankingChange = (TextView) view;
        view = finder.findRequiredView(source, R.id.ivIncomeRankingUpOrDown, "field 'ivIncomeRankingUpOrDown'");
        target.ivIncomeRankingUpOrDown = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tvGoodRate, "field 'tvGoodRate'");
        target.tvGoodRate = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvGoodRanking, "field 'tvGoodRanking'");
        target.tvGoodRanking = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvTodayGood, "field 'tvTodayGood'");
        target.tvTodayGood = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvTodayBad, "field 'tvTodayBad'");
        target.tvTodayBad = (TextView) view;
        view = finder.findRequiredView(source, R.id.btnCreatNew, "field 'btnCreatNew'");
        target.btnCreatNew = (TextView) view;
        view = finder.findRequiredView(source, R.id.btnArticleLib, "field 'btnArticleLib'");
        target.btnArticleLib = (TextView) view;
        view = finder.findRequiredView(source, R.id.btnMyArticle, "field 'btnMyArticle'");
        target.btnMyArticle = (TextView) view;
        view = finder.findRequiredView(source, R.id.btnComments, "field 'btnComments'");
        target.btnComments = (TextView) view;
        view = finder.findRequiredView(source, R.id.layoutTabs, "field 'layoutTabs'");
        // layoutTabs is cast to LinearLayout to match its field type; the header reads its top
        // offset.
        target.layoutTabs = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lineMyArticle, "field 'lineMyArticle'");
        target.lineMyArticle = view;
        view = finder.findRequiredView(source, R.id.lineComment, "field 'lineComment'");
        target.lineComment = view;
        view = finder.findRequiredView(source, R.id.layoutEmpty, "field 'layoutEmpty'");
        target.layoutEmpty = view;
        view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
        target.tvCommentCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_comments, "field 'rlComments'");
        // rlComments is the comments row that receives the header's click listener.
        target.rlComments = (RelativeLayout) view;
    }

    /**
     * After reset, the header's setters would throw NullPointerException until inject runs again.
     */
    public static void reset(ArticleHomePageHeader target) {
        target.layoutAchievement = null;
        target.tvHits = null;
        target.tvIncome = null;
        target.tvIncomeRanking = null;
        target.tvIncomeRankingChange = null;
        target.ivIncomeRankingUpOrDown = null;
        target.tvGoodRate = null;
        target.tvGoodRanking = null;
        target.tvTodayGood = null;
        target.tvTodayBad = null;
        target.btnCreatNew = null;
        target.btnArticleLib = null;
        target.btnMyArticle = null;
        target.btnComments = null;
        target.layoutTabs = null;
        target.lineMyArticle = null;
        target.lineComment = null;
        target.layoutEmpty = null;
        target.tvCommentCount = null;
        target.rlComments = null;
    }
}
