/*
 * Fills one article row of the article library list from an ArticaleLibEntity.Articale. init
 * injects the views once per row through ButterKnife. bindData runs for each item: it sets the
 * invitation label and the title's top margin from activityId, shows the quote marker, title,
 * author and hospital, and picks a counter layout from the owning fragment's mSortType. It ends by
 * choosing an audio or video icon from isFromPhone. Every branch sets visibility explicitly,
 * because recycled rows keep the state of their previous item.
 */
package com.selvotec.android.biz.patientedu.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.Eutils;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.biz.patientedu.ArticleLibListFragment;
import com.selvotec.android.biz.patientedu.entity.ArticaleLibEntity;
import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

public class ArticaleLibAdapterItem extends AbsAdapterItem<ArticaleLibEntity.Articale> {
    private static final int COLOR_READ_NUM = 0xff8c28;
    @InjectView(R.id.layout_articlele_item)
    public View layoutItem;
    @InjectView(R.id.tv_title)
    public TextView tvTitle;//题目
    @InjectView(R.id.tv_is_quote)
    public View tvIsQuote;//引用标记
    @InjectView(R.id.iv_audio_icon)
    public ImageView audioIcon;//语音的标记
    @InjectView(R.id.iv_video_article_icon)
    public ImageView ivVideoArticleIcon;//视频的标记
    @InjectView(R.id.tv_doctor_name)
    public TextView tvDoctorName;//医生名字
    @InjectView(R.id.tv_hospital)
    public TextView tvHospital;//医院名字
    @InjectView(R.id.tv_read_num)
    public TextView tvReadNum;//阅读数量
    @InjectView(R.id.tv_read_txt)
    public TextView tvReadTxt;//人
    @InjectView(R.id.tv_times_txt)
    public TextView tvTimesTxt;//已读
    @InjectView(R.id.yaoqi_activity)
    public TextView yaoqiActivity;//文章要求邀请
    @InjectView(R.id.article_price)
    public TextView articlePrice;
    @InjectView(R.id.video_lable)
    ImageView videoLable;
    @InjectView(R.id.layout_title)
    LinearLayout layoutTitle;
    /**
     * Trimmed activity id of the most recently bound article that had one; it is not reset for
     * articles without one.
     */
    private String activityId;
    /**
     * Read in bindData for mSortType and in sortQuoteeView for string resources.
     */
    public ArticleLibListFragment mFragment;

    public ArticaleLibAdapterItem(ArticleLibListFragment mFragment) {
        this.mFragment = mFragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_aritcale_lib;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    public void bindData(ArticaleLibEntity.Articale info) {
        // Margins are given in dp and converted by Eutils.getDp2Px: left 15, top 8 when the
        // article has an activity and 18 otherwise, right 10, bottom 0.
        int padding = 15;
        int articlePadding = 0;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutTitle.getLayoutParams();
        if (!TextUtils.isEmpty(info.activityId)) {
            articlePadding = 8;
            activityId = info.activityId.trim();
            yaoqiActivity.setVisibility(View.VISIBLE);
            yaoqiActivity.setText(info.activityName);
            // An activity of type "1" hides the video label; any other type shows it.
            if ("1".equals(info.activityType.trim())) {
                videoLable.setVisibility(View.GONE);
            } else {
                videoLable.setVisibility(View.VISIBLE);
            }
        } else {
            articlePadding = 18;
            yaoqiActivity.setVisibility(View.GONE);
            videoLable.setVisibility(View.GONE);
        }

        params.setMargins(Eutils.getDp2Px(padding), Eutils.getDp2Px(articlePadding), Eutils.getDp2Px(10), 0);
        layoutTitle.setLayoutParams(params);

        if (!TextUtils.isEmpty(info.activityId)) {
            yaoqiActivity.setVisibility(View.VISIBLE);
            yaoqiActivity.setText(info.activityName);
        } else {
            yaoqiActivity.setVisibility(View.GONE);
        }

        // The quote marker follows Articale.isQuote.
        if (info.isQuote()) {
            tvIsQuote.setVisibility(View.VISIBLE);
        } else {
            tvIsQuote.setVisibility(View.GONE);
        }

        tvTitle.setText(info.title);
        tvDoctorName.setText(info.authorName);
        tvHospital.setText(info.hospitalName);

        // mSortType picks the counter layout: "utime" shows the update time, "quoteCounts" the
        // quote count and "hits" the read count. Any other value, including null, falls back to
        // the update time.
        if ("utime".equals(mFragment.mSortType)) {
            sortUtimeView(info);
        } else if ("quoteCounts".equals(mFragment.mSortType)) {
            sortQuoteeView(info);
        } else if ("hits".equals(mFragment.mSortType)) {
            sortHinsView(info);
        } else {
            sortUtimeView(info);
        }

        //播放音频图标显示隐藏
        if (StringUtils.isNotEmpty(info.isFromPhone) && "3".equals(info.isFromPhone)) {
            audioIcon.setVisibility(View.VISIBLE);
            ivVideoArticleIcon.setVisibility(View.GONE);
        } else {
            audioIcon.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(info.isFromPhone) && "5".equals(info.isFromPhone)) {
            audioIcon.setVisibility(View.GONE);
            ivVideoArticleIcon.setVisibility(View.VISIBLE);
        } else {
            ivVideoArticleIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the counter views and shows tvTimesTxt, which an earlier path may have hidden
     * with GONE.
     */
    public void sortUtimeView(ArticaleLibEntity.Articale info) {
        tvReadNum.setVisibility(View.GONE);
        tvReadTxt.setVisibility(View.GONE);
        tvTimesTxt.setVisibility(View.VISIBLE);
        tvTimesTxt.setText(info.utime);
    }

    /**
     * An empty or "0" quote count shows a placeholder in the count view and hides both suffix
     * views; otherwise the count goes through XString.changeCountString and both suffixes are
     * shown.
     */
    public void sortQuoteeView(ArticaleLibEntity.Articale info) {
        tvReadNum.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(info.quoteNum) || "0".equals(info.quoteNum)) {
            tvReadNum.setText("暂无引用");
            tvReadTxt.setVisibility(View.GONE);
            tvTimesTxt.setVisibility(View.GONE);
        } else {
            tvReadNum.setText(XString.changeCountString(info.quoteNum));
            tvReadTxt.setVisibility(View.VISIBLE);
            tvTimesTxt.setVisibility(View.VISIBLE);
        }
        // Set in both branches, so the suffix already reads correctly when a recycled row makes it
        // visible again.
        tvTimesTxt.setText(mFragment.getResources().getString(R.string.quote));
    }

    /**
     * Works like sortQuoteeView but uses the hits field and the read wording.
     */
    public void sortHinsView(ArticaleLibEntity.Articale info) {
        tvReadNum.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(info.hits) || "0".equals(info.hits)) {
            tvReadNum.setText("暂无已读");
            tvReadTxt.setVisibility(View.GONE);
            tvTimesTxt.setVisibility(View.GONE);
        } else {
            tvReadNum.setText(XString.changeCountString(info.hits));
            tvReadTxt.setVisibility(View.VISIBLE);
            tvTimesTxt.setVisibility(View.VISIBLE);
        }
        // As in sortQuoteeView, this suffix text is set even when the suffix is hidden.
        tvTimesTxt.setText("人已读");
    }
}
