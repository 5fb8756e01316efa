/*
 * Fills one row of an article list from an ArticleListBaseEntityInterface, choosing one of two
 * arrangements of the same views by the entity's list type. init binds the views once per inflated
 * layout. bindData then runs for each entity shown: types 0 and 1 go to injectNetView and type 2
 * goes to initLocalView. Each path sets the visibility of every label view and the title block's
 * top margin itself, because a row may be reused for an entity of the other type.
 */
package com.selvotec.android.posttreatment.article.adapter.item;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.article.ourinterface.ArticleListBaseEntityInterface;

import org.apache.commons.lang.StringUtils;

/**
 * ListView item
 */
public class ArticleListItem extends AbsAdapterItem<ArticleListBaseEntityInterface> {
    private final Activity activity;
    @InjectView(R.id.artical_list_local_lable)
    ImageView mLocalLableImageView;

    @InjectView(R.id.artical_list_read_count)
    TextView mReadCountTextView;

    @InjectView(R.id.artical_list_read_time)
    TextView mReadTimeTextView;

    @InjectView(R.id.artical_list_right_lable)
    TextView mRightLableTextView;

    @InjectView(R.id.artical_list_title)
    TextView mArticalTitleTextView;

    @InjectView(R.id.artical_list_up_lable)
    TextView mUpLableTextView;

    @InjectView(R.id.artical_list_title_linner)
    LinearLayout mTitleLinner;

    public ArticleListItem(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemLayout() {
        return R.layout.ptt_artical_list_item;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(ArticleListBaseEntityInterface articleListBaseEntityInterface) {
        // A list type other than 0, 1 or 2 matches no case, so the row's views keep whatever the
        // previous bind left in them.
        switch (articleListBaseEntityInterface.getArticleListType()) {
            case 0:
            case 1:
                injectNetView(articleListBaseEntityInterface);
                break;
            case 2:
                initLocalView(articleListBaseEntityInterface);
                break;
        }
    }

    /**
     * html转化
     */
    private String htmlStringFormat(String html) {
        // A null or empty input gives a single space rather than an empty string. Otherwise
        // Html.fromHtml strips the tags and decodes entities to plain text.
        return StringUtils.isEmpty(html) ? " " : Html.fromHtml(html).toString();
    }

    private void injectNetView(ArticleListBaseEntityInterface articleListBaseEntityInterface) {
        // Visibility is restored and text cleared first, so values from an earlier bind never show
        // through. The empty checks below then hide only what this entity lacks.
        mUpLableTextView.setVisibility(View.VISIBLE);
        mRightLableTextView.setVisibility(View.VISIBLE);
        mLocalLableImageView.setVisibility(View.GONE);
        mReadCountTextView.setVisibility(View.VISIBLE);
        mReadTimeTextView.setVisibility(View.VISIBLE);

        mReadCountTextView.setText("");
        mUpLableTextView.setText("");
        mRightLableTextView.setText("");
        mArticalTitleTextView.setText("");

        // The cast requires the title block's parent to be a LinearLayout. Network rows use
        // getDptoPx(13) as the top margin, where local rows use getDptoPx(18). setLayoutParams is
        // called again so the changed margin takes effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitleLinner.getLayoutParams();
        layoutParams.setMargins(0, SelvotecApplication.getDptoPx(13), 0, 0);
        mTitleLinner.setLayoutParams(layoutParams);

        String upLable = articleListBaseEntityInterface.getArticalUpLable();
        String rightLable = articleListBaseEntityInterface.getArticalRightLable();
        String articalListTime = articleListBaseEntityInterface.getArticalListTime();
        String articalReadCound = articleListBaseEntityInterface.getArticalReadCound();
        String articalListTitle = articleListBaseEntityInterface.getArticalListTitle();
        // StringUtils.isEmpty treats null and "" alike, so both show as two spaces. A title made
        // only of spaces is not empty and is shown as it is.
        if (StringUtils.isEmpty(articalListTitle)) {
            mArticalTitleTextView.setText("  ");
        } else {
            mArticalTitleTextView.setText(articalListTitle);
        }

        // A label hides only when its text is empty. Its visibility was reset above, so a reused
        // row that hid a label for an earlier entity shows it again when this entity has text.
        if (StringUtils.isEmpty(upLable)) {
            mUpLableTextView.setVisibility(View.GONE);
        } else {
            mUpLableTextView.setText(upLable);
        }

        if (StringUtils.isEmpty(rightLable)) {
            mRightLableTextView.setVisibility(View.GONE);
        } else {
            mRightLableTextView.setText(rightLable);
        }
        // The read-time view is made visible again at the top of this method, so a recycled row
        // hidden by an earlier empty time shows its time again.
        if (StringUtils.isEmpty(articalListTime)) {
            mReadTimeTextView.setVisibility(View.GONE);
        } else {
            mReadTimeTextView.setText(articalListTime);
        }

        if (StringUtils.isEmpty(articalReadCound)) {
            mReadCountTextView.setVisibility(View.GONE);
        } else {
            mReadCountTextView.setText(articalReadCound);
        }
    }

    private void initLocalView(ArticleListBaseEntityInterface articleListBaseEntityInterface) {
        // Local rows replace the two text labels and the read count with the local image label,
        // keeping only the title and the time.
        mUpLableTextView.setVisibility(View.GONE);
        mRightLableTextView.setVisibility(View.GONE);
        mLocalLableImageView.setVisibility(View.VISIBLE);
        mReadCountTextView.setVisibility(View.GONE);
        mReadTimeTextView.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitleLinner.getLayoutParams();
        layoutParams.setMargins(0, SelvotecApplication.getDptoPx(18), 0, 0);
        mTitleLinner.setLayoutParams(layoutParams);

        // Unlike the network path, title and time are set with no empty checks. A null value
        // leaves the view blank while the read-time view stays visible.
        mArticalTitleTextView.setText(articleListBaseEntityInterface.getArticalListTitle());
        mReadTimeTextView.setText(articleListBaseEntityInterface.getArticalListTime());
    }


}
