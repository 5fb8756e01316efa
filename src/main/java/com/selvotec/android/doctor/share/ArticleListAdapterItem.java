/*
 * Fills one row of an article list from an ArticleListBaseEntityInterface. After init binds the
 * views, bindData sets the activity label, the video tag and the checkbox, then picks a branch by
 * getArticleListType: 0 and 1 use injectNetView, 2 uses initLocalView, 3 uses injectNetAudioView
 * and 5 uses injectVideoView. Price and audience counts are read only from
 * ArticleSuperListEntity.ArticleListEntity items. getListenCount shortens large counts to units of
 * ten thousand.
 */
package com.selvotec.android.doctor.share;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.Eutils;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.entity.ArticleSuperListEntity;
import com.selvotec.android.patienteducation.article.ourinterface.ArticleListBaseEntityInterface;

import org.apache.commons.lang.StringUtils;

/**
 * 我的文章列表内容项
 */
public class ArticleListAdapterItem extends AbsAdapterItem<ArticleListBaseEntityInterface> {

    @InjectView(R.id.artical_list_audio_icon)
    ImageView mArticalAudioIcon;
    @InjectView(R.id.artical_list_local_lable)
    ImageView mLocalLableImageView;
    @InjectView(R.id.artical_list_read_count)
    TextView mReadCountTextView;
    @InjectView(R.id.artical_list_read_time)
    TextView mReadTimeTextView;
    @InjectView(R.id.artical_list_title)
    TextView mArticalTitleTextView;
    @InjectView(R.id.artical_list_up_lable)
    TextView mUpLableTextView;
    @InjectView(R.id.artical_list_title_linner)
    LinearLayout mTitleLinner;
    @InjectView(R.id.artical_list_quote_icon)
    TextView mArticalQuoteTextView;
    @InjectView(R.id.artical_list_phone_icon)
    ImageView mArticalPhoneIcon;
    @InjectView(R.id.pre_cb_is_select)
    CheckBox mCheckBox;
    @InjectView(R.id.yaoqi_activity)
    TextView mYaoqiActivity;
    @InjectView(R.id.artical_list_price)
    TextView mPrice;
    @InjectView(R.id.video_lable)
    ImageView mVideoLable;
    @InjectView(R.id.artical_list_video_icon)
    ImageView mVideoArticalIcon;
    private final Activity activity;
    private String activityId;//存储活动的活动id，从内容中取出

    public ArticleListAdapterItem(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemLayout() {
        return R.layout.ptt_share_artical_list_item;
    }

    @Override
    public void init(View contentView) {
        // Must run before bindData, because it fills every @InjectView field through
        // ArticleListAdapterItem$$ViewInjector.
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(ArticleListBaseEntityInterface articleListBaseEntityInterface) {
        // A null or empty activity id hides both the activity label and the video tag. Otherwise
        // the trimmed id is kept in activityId, and activity type "1" hides the video tag while
        // any other type shows it. getActivityType must be non-null whenever an id is present,
        // because it is trimmed.
        if (!TextUtils.isEmpty(articleListBaseEntityInterface.getActivityId())) {
            activityId = articleListBaseEntityInterface.getActivityId().trim();
            mYaoqiActivity.setVisibility(View.VISIBLE);
            mYaoqiActivity.setText(articleListBaseEntityInterface.getActivityName());
            if ("1".equals(articleListBaseEntityInterface.getActivityType().trim())) {
                mVideoLable.setVisibility(View.GONE);
            } else {
                mVideoLable.setVisibility(View.VISIBLE);
            }
        } else {
            mYaoqiActivity.setVisibility(View.GONE);
            mVideoLable.setVisibility(View.GONE);
        }

        mCheckBox.setChecked(articleListBaseEntityInterface.getIsSelect());
        // Type 4 and any unlisted value fall to default. Apart from the activity label, the video
        // tag and the checkbox, that leaves every view as it was last bound.
        switch (articleListBaseEntityInterface.getArticleListType()) {
            case 0:
            case 1:
                injectNetView(articleListBaseEntityInterface);
                break;
            case 2:
                initLocalView(articleListBaseEntityInterface);
                break;
            case 3:
                injectNetAudioView(articleListBaseEntityInterface);
                break;
            case 5:
                injectVideoView(articleListBaseEntityInterface);
                break;
            default:
                break;
        }
    }

    /**
     * Video branch: shows the category label, the video icon, the time, the count and the price.
     * It hides the activity label and the video tag again, so on type-5 rows those never show,
     * whatever bindData set before the switch.
     */
    private void injectVideoView(ArticleListBaseEntityInterface articleListBaseEntityInterface) {
        mUpLableTextView.setVisibility(View.VISIBLE);
        //设置视频类别
        mUpLableTextView.setText(articleListBaseEntityInterface.getArticalUpLable());
        mYaoqiActivity.setVisibility(View.GONE);
        //设置视频标题
        mArticalTitleTextView.setText(articleListBaseEntityInterface.getArticalListTitle());
        mLocalLableImageView.setVisibility(View.GONE);
        mVideoLable.setVisibility(View.GONE);
        mArticalAudioIcon.setVisibility(View.GONE);
        mVideoArticalIcon.setVisibility(View.VISIBLE);
        if (articleListBaseEntityInterface.isQuote()) {
            mArticalQuoteTextView.setVisibility(View.VISIBLE);
        } else {
            mArticalQuoteTextView.setVisibility(View.GONE);
        }
        mReadTimeTextView.setVisibility(View.VISIBLE);
        mReadTimeTextView.setText(articleListBaseEntityInterface.getArticalListTime());
        mReadCountTextView.setVisibility(View.VISIBLE);
        mArticalPhoneIcon.setVisibility(View.GONE);
        mPrice.setVisibility(View.VISIBLE);
        // Price and viewer count are filled only for ArticleListEntity. For other implementations
        // the price view stays visible with its current text, and the count keeps its previous
        // text.
        if (articleListBaseEntityInterface instanceof ArticleSuperListEntity.ArticleListEntity) {
            float price = 0;
            if (!TextUtils.isEmpty(((ArticleSuperListEntity.ArticleListEntity) articleListBaseEntityInterface).getPrice())) {
                // An empty price string counts as 0 and hides the price, while a non-numeric
                // string makes parseFloat throw NumberFormatException. For example "12.5" shows
                // 价格12.5元, and "12" shows 价格12.0元 because a float is concatenated.
                price = Float.parseFloat(((ArticleSuperListEntity.ArticleListEntity) articleListBaseEntityInterface).getPrice());
            }
            if (price == 0) {
                mPrice.setVisibility(View.GONE);
            } else {
                mPrice.setText("价格" + price + "元");
            }
            // getArticleHits must hold an integer string: null, empty or non-numeric input throws
            // NumberFormatException, whereas the price check tolerates an empty string.
            int count = Integer.parseInt(((ArticleSuperListEntity.ArticleListEntity) articleListBaseEntityInterface).getArticleHits());
            if (count == 0) {
                mReadCountTextView.setText("暂无观看");
            } else {
                // The count is first shortened by getListenCount, so 25300 becomes "2.5万", and the
                // result then goes through XString.changeCountString.
                mReadCountTextView.setText(XString.changeCountString(getListenCount(count)) + "人已观看");
            }
        }
    }

    /**
     * Same steps as injectVideoView, except that it shows the audio icon instead of the video icon
     * and words the count as listeners (收听) rather than viewers.
     */
    private void injectNetAudioView(ArticleListBaseEntityInterface articleListBaseEntityInterface) {
        mUpLableTextView.setVisibility(View.VISIBLE);
        //设置音频类别
        mUpLableTextView.setText(articleListBaseEntityInterface.getArticalUpLable());
        mYaoqiActivity.setVisibility(View.GONE);
        //设置音频标题
        mArticalTitleTextView.setText(articleListBaseEntityInterface.getArticalListTitle());
        mLocalLableImageView.setVisibility(View.GONE);
        mVideoLable.setVisibility(View.GONE);
        mArticalAudioIcon.setVisibility(View.VISIBLE);
        mVideoArticalIcon.setVisibility(View.GONE);
        if (articleListBaseEntityInterface.isQuote()) {
            mArticalQuoteTextView.setVisibility(View.VISIBLE);
        } else {
            mArticalQuoteTextView.setVisibility(View.GONE);
        }
        mReadTimeTextView.setVisibility(View.VISIBLE);
        mReadTimeTextView.setText(articleListBaseEntityInterface.getArticalListTime());
        mReadCountTextView.setVisibility(View.VISIBLE);
        mArticalPhoneIcon.setVisibility(View.GONE);
        mPrice.setVisibility(View.VISIBLE);
        if (articleListBaseEntityInterface instanceof ArticleSuperListEntity.ArticleListEntity) {
            float price = 0;
            if (!TextUtils.isEmpty(((ArticleSuperListEntity.ArticleListEntity) articleListBaseEntityInterface).getPrice())) {
                price = Float.parseFloat(((ArticleSuperListEntity.ArticleListEntity) articleListBaseEntityInterface).getPrice());
            }
            if (price == 0) {
                mPrice.setVisibility(View.GONE);
            } else {
                mPrice.setText("价格" + price + "元");
            }
            int count = Integer.parseInt(((ArticleSuperListEntity.ArticleListEntity) articleListBaseEntityInterface).getArticleHits());
            if (count == 0) {
                mReadCountTextView.setText("暂无收听");
            } else {
                mReadCountTextView.setText(XString.changeCountString(getListenCount(count)) + "人已收听");
            }
        }
    }

    /**
     * Counts below 10000 come back as plain digits, for example 9999 gives "9999". Larger counts
     * are truncated to whole thousands and shown in units of 万 with one decimal, and the decimal
     * is dropped when it is zero. For example 25300 gives 25 thousands, 2.5 and "2.5万"; 30999
     * gives 30, 3.0 and "3万". String.format uses the default locale, so the decimal separator
     * follows it.
     */
    public String getListenCount(int hints) {
        String showCounts;
        if (hints >= 10000) {//万
            int thousands = hints / 1000;
            double tenThousands = thousands / 10.0;

            if (thousands % 10 == 0) {
                showCounts = String.format("%.0f万", tenThousands);
            } else {
                showCounts = String.format("%.1f万", tenThousands);
            }

        } else {
            showCounts = hints + "";
        }
        return showCounts;
    }

    /**
     * Network article branch: it first clears the title, label and count text, sets the title
     * row's top margin to 13dp (initLocalView uses 18dp), then shows each part only when its
     * string is present.
     */
    private void injectNetView(ArticleListBaseEntityInterface articleListBaseEntityInterface) {
        mArticalAudioIcon.setVisibility(View.GONE);
        mVideoArticalIcon.setVisibility(View.GONE);
        mUpLableTextView.setVisibility(View.VISIBLE);
        mLocalLableImageView.setVisibility(View.GONE);

        mReadCountTextView.setVisibility(View.VISIBLE);
        mReadCountTextView.setText("");
        mUpLableTextView.setText("");
        mArticalTitleTextView.setText("");

        // The cast requires the title row's layout params to be LinearLayout.LayoutParams.
        // setLayoutParams is called again so the changed margin is laid out.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleLinner.getLayoutParams();
        params.setMargins(0, Eutils.getDp2Px(13), 0, 0);
        mTitleLinner.setLayoutParams(params);

        String upLableString = articleListBaseEntityInterface.getArticalUpLable();
        String quoteString = articleListBaseEntityInterface.getArticalRightLable();
        String timeString = articleListBaseEntityInterface.getArticalListTime();
        String readCountString = articleListBaseEntityInterface.getArticalReadCound();
        String titleString = articleListBaseEntityInterface.getArticalListTitle();
        articleListBaseEntityInterface.getTopLevel();

        boolean isquote = articleListBaseEntityInterface.isQuote();
        // A quoted article hides the category label and shows the quote marker. The empty-label
        // check below can hide the label again but never shows it once it is hidden here.
        if (isquote) {
            mUpLableTextView.setVisibility(View.GONE);
            mArticalQuoteTextView.setVisibility(View.VISIBLE);
        } else {
            mUpLableTextView.setVisibility(View.VISIBLE);
            mArticalQuoteTextView.setVisibility(View.GONE);
        }
        // StringUtils.isEmpty treats both null and "" as empty, but a title made only of
        // whitespace is shown as it is.
        if (StringUtils.isEmpty(titleString)) {
            mArticalTitleTextView.setText("  ");
        } else {
            mArticalTitleTextView.setText(titleString);
        }

        if (StringUtils.isEmpty(upLableString)) {
            mUpLableTextView.setVisibility(View.GONE);

        } else {
            mUpLableTextView.setText(upLableString);
        }
        if (StringUtils.isEmpty(quoteString)) {
            mArticalPhoneIcon.setVisibility(View.GONE);
        } else {
            // The phone icon appears only when the right-hand label is exactly "手机原创"; any other
            // label, or none, hides it. The label text itself is never displayed in this branch.
            if (quoteString.equals("手机原创")) {
                mArticalPhoneIcon.setVisibility(View.VISIBLE);
            } else
                mArticalPhoneIcon.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(timeString)) {
            mReadTimeTextView.setVisibility(View.GONE);
        } else {
            mReadTimeTextView.setVisibility(View.VISIBLE);
            mReadTimeTextView.setText(timeString);
        }
        // Null, empty or the literal "0" show 暂无已读. Any other value goes to
        // XString.changeCountString without being parsed, so unlike the audio and video branches
        // this one does not parse the count.
        if (StringUtils.isEmpty(readCountString) || "0".equals(readCountString)) {
            mReadCountTextView.setText("暂无已读");
        } else {
            mReadCountTextView.setText(XString.changeCountString(readCountString));
        }

        // Same price rule as the audio and video branches: only ArticleListEntity items parse a
        // price, and 0 or an empty string hides it.
        mPrice.setVisibility(View.VISIBLE);
        if (articleListBaseEntityInterface instanceof ArticleSuperListEntity.ArticleListEntity) {
            float price = 0;
            if (!TextUtils.isEmpty(((ArticleSuperListEntity.ArticleListEntity) articleListBaseEntityInterface).getPrice())) {
                price = Float.parseFloat(((ArticleSuperListEntity.ArticleListEntity) articleListBaseEntityInterface).getPrice());
            }
            if (price == 0) {
                mPrice.setVisibility(View.GONE);
            } else {
                mPrice.setText("价格" + price + "元");
            }
        }

    }

    /**
     * Local article branch: hides the label, the quote marker, the phone icon and the read count,
     * shows the local marker, and uses an 18dp top margin. It does not set the visibility of the
     * audio icon, the video icon, the price or the read time, so those keep whatever state they
     * last had.
     */
    private void initLocalView(ArticleListBaseEntityInterface articleListBaseEntityInterface) {
        mUpLableTextView.setVisibility(View.GONE);
        mArticalPhoneIcon.setVisibility(View.GONE);
        mArticalQuoteTextView.setVisibility(View.GONE);
        mLocalLableImageView.setVisibility(View.VISIBLE);
        mReadCountTextView.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleLinner.getLayoutParams();
        params.setMargins(0, Eutils.getDp2Px(18), 0, 0);
        mTitleLinner.setLayoutParams(params);
        mArticalTitleTextView.setText(articleListBaseEntityInterface.getArticalListTitle());
        mReadTimeTextView.setText(articleListBaseEntityInterface.getArticalListTime());
    }

}
