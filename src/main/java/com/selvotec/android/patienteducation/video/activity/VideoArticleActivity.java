/*
 * Shows one video article as a screen: the article id from the launching Intent drives a detail
 * request, and its response fills the title, price, view counts, rating bar, label chips, comments
 * and video cover. The open type decides whether sharing and the bottom action bar, which holds
 * quote, remove and send-to-patient, are offered at all. Quote and remove each send their own
 * request and then swap the two buttons. The activity records the net change for the caller's
 * result. Playback waits for a tap on the cover, warns before using mobile data, and moves between
 * a small and an expanded player via button, back key, orientation listener and configuration
 * changes.
 */
package com.selvotec.android.patienteducation.video.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.dialog.CommonShareDialog;
import com.android.comm.view.RoundCornerImageView;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.patientedu.entity.ArticleQuoteEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.weidgt.BaseExpandableTextView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.view.LookMoreFlowLayout;
import com.selvotec.android.patienteducation.audio.activity.ArticleCommentListActivity;
import com.selvotec.android.patienteducation.audio.entity.ChargedArticleDetailEntity;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.massopz.MassSelectGroupActivity;
import com.selvotec.libs.txcloud.superplayer.util.DensityUtil;
import com.selvotec.libs.txcloud.superplayer.view.MediaController;
import com.selvotec.libs.txcloud.superplayer.view.SuperVideoPlayer;
import com.selvotec.libs.txcloud.superplayer.view.VodRspData;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class VideoArticleActivity extends BaseActivity
{


    /**
     * Each of these fields is filled by the generated injector when onViewCreated calls
     * ButterKnife.inject, so none of them may be used before that call.
     */
    @InjectView(R.id.rl_title)
    View rl_title;
    @InjectView(R.id.action_back)
    View action_back;
    @InjectView(R.id.action_title)
    TextView action_title;
    @InjectView(R.id.ll_right)
    View ll_right;

    @InjectView(R.id.topEmptyView)
    View topEmptyView;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvPrice)
    TextView tvPrice;
    @InjectView(R.id.tvDocrorInfo)
    TextView tvDocrorInfo;
    @InjectView(R.id.tvCreateData)
    TextView tvCreateData;
    @InjectView(R.id.tvPlayTimes)
    TextView tvPlayTimes;
    @InjectView(R.id.tvGoodRate)
    TextView tvGoodRate;
    @InjectView(R.id.btnTagsSwitch)
    TextView btnTagsSwitch;
    @InjectView(R.id.ivArrowSwitch)
    ImageView ivArrowSwitch;
    @InjectView(R.id.tvNoTag)
    TextView tvNoTag;
    @InjectView(R.id.layoutTags)
    LookMoreFlowLayout layoutTags;
    @InjectView(R.id.layoutCommentTags)
    LinearLayout layoutCommentTags;
    @InjectView(R.id.layoutCommentTitle)
    View layoutCommentTitle;
    @InjectView(R.id.btnAllComments)
    TextView btnAllComments;
    @InjectView(R.id.layoutUseful)
    View layoutUseful;
    @InjectView(R.id.progressBarRate)
    ProgressBar progressBarRate;
    @InjectView(R.id.tvUsefulNum)
    TextView tvUsefulNum;
    @InjectView(R.id.tveValuate)
    TextView tveValuate;
    @InjectView(R.id.tvUnusefulNum)
    TextView tvUnusefulNum;
    @InjectView(R.id.layoutComments)
    LinearLayout layoutComments;
    @InjectView(R.id.layoutCommentTagsLine)
    View layoutCommentTagsLine;
    @InjectView(R.id.tvUnuseful)
    TextView tvUnusefulText;
    @InjectView(R.id.tv_comment_tip)
    TextView tvCommentTip;
    @InjectView(R.id.tv_artical_content)
    TextView tv_artical_content;
    @InjectView(R.id.video_player)
    SuperVideoPlayer superVideoPlayer;
    @InjectView(R.id.etv_artical_content)
    BaseExpandableTextView etv_artical_content;
    @InjectView(R.id.view_line)
    View view_line;
    @InjectView(R.id.rl_preview)
    View rl_preview;
    @InjectView(R.id.iv_preview)
    View iv_preview;
    @InjectView(R.id.iv_bg)
    View iv_bg;
    @InjectView(R.id.iv_video)
    ImageView iv_video;
    @InjectView(R.id.tv_time)
    TextView tv_time;
    @InjectView(R.id.ll_bottom)
    View ll_bottom;
    @InjectView(R.id.ll_1)
    View ll_1;
    @InjectView(R.id.ll_2)
    View ll_2;
    @InjectView(R.id.view1)
    View view1;
    @InjectView(R.id.view2)
    View view2;
    @InjectView(R.id.tv_delete)
    View tv_delete;  // 从文章列表中删除
    @InjectView(R.id.bottomEmptyView1)
    View bottomEmptyView1;  //从文章列表中删除控件隐藏时候的隐藏位置
    @InjectView(R.id.tv_quote)
    View tv_quote;  // 引用文章
    @InjectView(R.id.tv_send)
    View tv_send;  // 发给患者
    @InjectView(R.id.bottomEmptyView2)
    View bottomEmptyView2;  //引用文章控件隐藏时候的隐藏位置

    /**
     * Intent extra keys, shared by the start helpers that write them and getExtras that reads
     * them.
     */
    private static final String KEY_ARTICLE_ID = "keyArtivleId";
    private static final String KEY_OPEN_TYPE = "keyOpenType";
    /**
     * Two distinct open-type values that are compared with openType. Any other value behaves like
     * detail in most places, but it neither shows the share button nor hides the bottom bar.
     */
    public static final int VIDEO_ARTICAL_PREVIEW = 409;
    public static final int VIDEO_ARTICAL_DETAIL = 512;
    /**
     * Progress dialog shown before a quote or remove request and dismissed in both callbacks of
     * that request.
     */
    private Dialog mDialog;
    private String articleId;
    private String videoUrl;
    /**
     * Holds the id that request() returned for the detail request, so that onRequestSuccess can
     * tell that response apart from others.
     */
    private long getDataRequestId;
    private int openType; //VIDEO_ARTICAL_PREVIEW为预览 VIDEO_ARTICAL_DETAIL为查看详情
    /**
     * Set from the detail response before the views are filled. The share click checks it for
     * null, and setVideoContent reads the duration through it.
     */
    private ChargedArticleDetailEntity.Content articleEntity;//文章实体类

    /**
     * Sends no open type, so getExtras falls back to VIDEO_ARTICAL_DETAIL and the screen shows the
     * share button and the bottom bar.
     */
    public static void startActivity(Context context, String articleId) {
        Intent starter = new Intent(context, VideoArticleActivity.class);
        starter.putExtra(KEY_ARTICLE_ID, articleId);
        context.startActivity(starter);
    }

    /**
     * Like startActivity, but the caller gets RESULT_OK back from finish when a net quote or
     * remove took place.
     */
    public static void startActivityForResult(Activity context, String articleId, int requestCode) {
        Intent starter = new Intent(context, VideoArticleActivity.class);
        starter.putExtra(KEY_ARTICLE_ID, articleId);
        context.startActivityForResult(starter, requestCode);
    }

    /**
     * Only this overload lets a caller ask for the preview mode, which hides the bottom action bar
     * once data arrives.
     */
    public static void startActivity(Context context, String articleId, int openType) {
        Intent starter = new Intent(context, VideoArticleActivity.class);
        starter.putExtra(KEY_ARTICLE_ID, articleId);
        starter.putExtra(KEY_OPEN_TYPE, openType);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    /**
     * Hides the base title bar and uses the custom title row in the layout instead. The share
     * action appears only in detail mode. Preview mode uses INVISIBLE rather than GONE, so the
     * right slot keeps its space.
     */
    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.hide();
        action_title.setText("视频详情");
        if (openType == VIDEO_ARTICAL_DETAIL) {
            ll_right.setVisibility(View.VISIBLE);
            ll_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping share before the detail response arrives does nothing, because the
                    // share fields come from articleEntity.
                    if (articleEntity != null) {
                        UmengUtil.umengClick(VideoArticleActivity.this, "shiping_fenxiang");

                        CommonShareDialog mShareDialog = new CommonShareDialog(VideoArticleActivity.this);
                        mShareDialog.setTitle(articleEntity.articleTitle)
                                .setText(articleEntity.shareName)
                                .setThumb(articleEntity.doctorHeadImg)
                                .setUrl(articleEntity.articleUrl)
                                .open(getSupportFragmentManager().beginTransaction());
                    }
                }
            });
        } else {
            ll_right.setVisibility(View.INVISIBLE);
        }
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Forwards the activity's lifecycle to the player so that it can resume its own state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (superVideoPlayer != null) {
            superVideoPlayer.onResume();
        }
    }

    /**
     * Pauses playback whenever the activity leaves the foreground, in addition to forwarding
     * onPause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (superVideoPlayer != null) {
            superVideoPlayer.onPause();
            superVideoPlayer.pausePlay(true);
        }

    }

    /**
     * Releases the player and removes the connectivity receiver registered in onViewCreated.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (superVideoPlayer != null) {
            superVideoPlayer.onDestroy();
        }
        unregisterReceiver(netWorkStateReceiver);
    }


    /**
     * The order matters: getExtras must run before getDataRequest, which sends articleId, and
     * before any use of openType. ButterKnife.inject must run before the first field access, such
     * as layoutTags below.
     */
    @Override
    protected void onViewCreated(View parent) {
        getExtras();
        ButterKnife.inject(this);
        mDialog = DialogUtils.getProgressDialog(this, "");

        int horizontalSpace = getResources().getDimensionPixelSize(R.dimen.dimen_10);
        layoutTags.setHorizontalSpacing(horizontalSpace);
        layoutTags.setVerticalSpacing(horizontalSpace);
        // Starting with one line is the collapsed state; switchTags treats a max-lines value of 1
        // as closed.
        layoutTags.setMaxLines(1);

        // The flow layout's own callbacks show or hide the expand switch, separately from the
        // visibility set while the data is filled in.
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

        // Sent before the player is configured. The response arrives through onRequestSuccess and
        // fills the screen then.
        getDataRequest();


        // The callback only reacts to page-type switches, which toggle between setMax and setMin.
        superVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        //控制条自动隐藏
        superVideoPlayer.setAutoHideController(true);
        //开始播放前不显示控制条
        superVideoPlayer.setShowController(false);

        // Creates the orientation listener in a disabled state. setMax enables it.
        startOrientationChangeListener();

        // 监听网络广播
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();

            // When the isMobile callback fires during playback, the video is paused and the prompt
            // opens with isGoOn true, so confirming resumes the paused video instead of loading it
            // again.
            netWorkStateReceiver.setiNetChange(new INetChange() {
                @Override
                public void isMobile() {
                    if (superVideoPlayer != null) {
                        if (superVideoPlayer.isPlaying()) {
                            superVideoPlayer.pausePlay(true);
                            showPlayPromptDialog(true);
                        }
                    }
                }
            });
        }
        // Registers for connectivity changes. onDestroy unregisters the same receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, filter);


    }

    /**
     * Retries the detail request; it goes through the same success and failure handlers as the
     * first load.
     */
    @Override
    public void onReload() {
        getDataRequest();
    }

    private void getExtras() {
        Intent intent = getIntent();
        articleId = intent.getStringExtra(KEY_ARTICLE_ID);
        // A missing open type defaults to VIDEO_ARTICAL_DETAIL. A missing article id leaves
        // articleId null, and the quote, remove and send actions then do nothing.
        openType = intent.getIntExtra(KEY_OPEN_TYPE, VIDEO_ARTICAL_DETAIL);
    }

    /**
     * Flipped on every successful quote or remove. Quoting and then removing gives false again, so
     * finish reports RESULT_OK only when the net state differs from the start.
     */
    private boolean isDataChanged = false;//引用文章是否改变

    /**
     * One handler serves six clickable views, and the injector routes each of their clicks here by
     * view id.
     */
    @OnClick({R.id.btnAllComments, R.id.btnTagsSwitch, R.id.tv_delete, R.id.ivArrowSwitch, R.id.tv_quote, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTagsSwitch:
            case R.id.ivArrowSwitch:
                switchTags();
                break;
            case R.id.btnAllComments:
                ArticleCommentListActivity.startActivity(this, articleId);
                break;

            case R.id.tv_quote: //引用文章
                // Shows the progress dialog before the request so that the user cannot start a
                // second action. The request's callbacks dismiss it.
                if (StringUtils.isNotEmpty(articleId)) {
                    mDialog.show();
                    quote();
                }
                break;
            case R.id.tv_send:  //发给患者
                if (StringUtils.isNotEmpty(articleId)) {

                    UmengUtil.umengClick(VideoArticleActivity.this, "shipingluzhi_fageihuanzhe");
                    // Opens the patient group picker for a result, passing the article id along
                    // with fixed arguments.
                    MassSelectGroupActivity.startActivityForResult(this, 65329, articleId, "", 11, "");

                }
                break;
            case R.id.tv_delete:
                if (StringUtils.isNotEmpty(articleId)) {
                    mDialog.show();
                    delete();
                }
                break;
        }
    }

    /**
     * Sends the quote request with its own callback, not the activity's shared handlers. On
     * success the remove button and its spacer replace the quote button and its spacer. On failure
     * the server message is shown and the buttons are left as they were.
     */
    private void quote() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorarticle_quoteArticle");
        builder.put("articleId", articleId);
        builder.clazz(ArticleQuoteEntity.class);
        builder.callback(new RequestCallbackV2() {
            @Override
            public void onSuccess(long id, BaseRequest request, ResponseEntity response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // Toggled rather than set to true, so that a later remove can cancel this change.
                isDataChanged = !isDataChanged;
                ToastUtil.longShow("已引用");
                tv_quote.setVisibility(View.GONE);
                bottomEmptyView2.setVisibility(View.GONE);
                tv_delete.setVisibility(View.VISIBLE);
                bottomEmptyView1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(long id, BaseRequest request, ResponseEntity response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                ToastUtil.longShow(response.msg);
            }
        });
        builder.request();
    }

    /**
     * Mirror of quote: cancels the quote and, on success, brings the quote button back in place of
     * the remove button.
     */
    private void delete() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorarticle_cancelQuoteArticle");
        builder.put("articleId", articleId);
        builder.clazz(ArticleQuoteEntity.class);
        builder.callback(new RequestCallbackV2() {
            @Override
            public void onSuccess(long id, BaseRequest request, ResponseEntity response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                isDataChanged = !isDataChanged;
                ToastUtil.longShow("已从文章列表移除");
                tv_quote.setVisibility(View.VISIBLE);
                bottomEmptyView2.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.GONE);
                bottomEmptyView1.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(long id, BaseRequest request, ResponseEntity response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                ToastUtil.longShow(response.msg);
            }
        });
        builder.request();
    }

    /**
     * Sets RESULT_OK before finishing, because a result set after super.finish would be too late
     * to reach the caller.
     */
    @Override
    public void finish() {
        if (isDataChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * A max-lines value of 1 means the tags are collapsed; openTags lifts the limit to
     * Integer.MAX_VALUE and closeTags sets it back to 1.
     */
    private void switchTags() {
        if (layoutTags.getMaxLines() == 1) {
            openTags();
        } else {
            closeTags();
        }
    }

    private void openTags() {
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
     * Sets the base screen status before sending the request, and keeps the returned id so that
     * onRequestSuccess can pick out this response.
     */
    private void getDataRequest() {
        setStatus(2);

        BaseRequest.Builder builder = newRequestBuilder();

        builder.api("doctorarticle_getVideoArticleDetail");
        builder.clazz(ChargedArticleDetailEntity.class);
        builder.put("articleId", articleId);
        getDataRequestId = builder.request();
    }

    /**
     * The base status is updated for any successful request, but only the detail response is cast
     * and used to fill the views.
     */
    @Override
    protected void onRequestSuccess(long id, BaseRequest request, final ResponseEntity response) {

        setStatus(3);

        if (id == getDataRequestId) {
            ChargedArticleDetailEntity data = (ChargedArticleDetailEntity) response;
            onGetDataSuccess(data);

        }
    }

    /**
     * Shows the server message and switches the base status to its failure value, which is also
     * used when the detail data is null.
     */
    @Override
    protected boolean onRequestFailed(long id, BaseRequest request, ResponseEntity response) {
        ToastUtil.longShow(response.msg);
        setStatus(4);
        return true;
    }

    /**
     * Fills every section from one detail response. articleEntity is stored before setVideoContent
     * runs, because that method reads the duration through it. The divider check at the end must
     * come after setVideoContent and setCommentListContent, which set the visibilities it tests.
     */
    private void onGetDataSuccess(ChargedArticleDetailEntity data) {
        if (data == null) {
            setStatus(4);
            return;
        } else {
            articleEntity = data.content;
        }

        final ChargedArticleDetailEntity.Content articleDetail = data.content;

        tvTitle.setText(articleDetail.articleTitle);

        StringBuffer sb = new StringBuffer();
        sb.append(articleDetail.doctorInfo).append(" ");
        sb.append(articleDetail.hospitalInfo);
        tvDocrorInfo.setText(sb);

        tvCreateData.setText("发表于" + articleDetail.createTime);

        // A non-numeric or null hit count is caught and leaves 0, which shows the "none yet" text.
        // Free articles count views and paid articles count purchases; for example 12678 gives
        // "1.3万" followed by the suffix.
        int articleHits = 0;
        try {
            articleHits = Integer.parseInt(articleDetail.articleHits);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (articleDetail.isFree()) {
            if (articleHits == 0) {
                tvPlayTimes.setText("暂无观看");
            } else {
                tvPlayTimes.setText(getHitsStringFormate(articleHits) + "人已观看");
            }
        } else {
            if (articleHits == 0) {
                tvPlayTimes.setText("暂无购买");
            } else {
                tvPlayTimes.setText(getHitsStringFormate(articleHits) + "人已购买");
            }
        }

        // Ratings sections appear only when the article has a rating and the comment count is not
        // "0". showTagsSwitch here can still be undone by setTags further down when there are no
        // labels.
        if (articleDetail.isHaveRate() && !"0".equals(articleDetail.commentCount)) {
            tveValuate.setText(articleDetail.commentCount);

            if (articleDetail.isFree()) {
                tvCommentTip.setText("评价标签");
                tvGoodRate.setVisibility(View.GONE);
            } else {
                tvCommentTip.setText("文章好评率");
                tvGoodRate.setVisibility(View.VISIBLE);
                tvGoodRate.setText(articleDetail.positiveRate);
            }

            showTagsSwitch();

            layoutCommentTags.setVisibility(View.VISIBLE);
            layoutCommentTitle.setVisibility(View.VISIBLE);
            layoutUseful.setVisibility(View.VISIBLE);
        } else {
            layoutCommentTitle.setVisibility(View.GONE);
            layoutUseful.setVisibility(View.GONE);
            layoutCommentTags.setVisibility(View.GONE);
            if (articleDetail.isFree()) {
                tvCommentTip.setText("评价标签");
                tvGoodRate.setVisibility(View.GONE);
            } else {
                tvCommentTip.setText("文章好评率");
                tvGoodRate.setVisibility(View.VISIBLE);
                tvGoodRate.setText("暂无评价");
            }
            btnTagsSwitch.setVisibility(View.INVISIBLE);
            ivArrowSwitch.setVisibility(View.INVISIBLE);
        }

        // Free articles also blank the label next to the unhelpful count, and setUsefulScale
        // blanks the count itself.
        if (articleDetail.isFree()) {
            tvPrice.setText("(免费)");
            tvUnusefulText.setText("");
        } else {
            tvPrice.setText(String.format("(价格%s元)", articleDetail.price));
        }

        // These three run after the visibility choices above and can override them; setTags hides
        // the switch again when there are no labels.
        setTags(articleDetail.labelList);
        setCommentListContent(articleDetail.commentList);
        setUsefulScale(articleDetail);
        if (TextUtils.isEmpty(articleDetail.articleIntro)) {
            tv_artical_content.setVisibility(View.GONE);
        } else {
            tv_artical_content.setVisibility(View.VISIBLE);
            // The intro text is placed into HTML unescaped, so any markup in articleIntro is
            // rendered rather than shown as text.
            tv_artical_content.setText(Html.fromHtml("<font color='#333333'>内容简介</font>" + "<br/>" + articleDetail.articleIntro));
        }

        //视频播放
        setVideoContent(articleDetail.videoList);

        if (articleDetail.isShowAllCommentEnter()) {
            btnAllComments.setVisibility(View.VISIBLE);
        } else {
            btnAllComments.setVisibility(View.GONE);
        }

        //articleOperateType           文章操作方式：0:只能引用 1:可删除 2:不能删除也不能引用
        refreshButtomView(articleDetail.articleOperateType);

        // Preview mode hides the bottom bar after refreshButtomView has run, whatever buttons it
        // turned on.
        if (openType == VIDEO_ARTICAL_PREVIEW) {
            ll_bottom.setVisibility(View.GONE);
        }

        //免费文章或 articleOperateType = 2 时显示发给患者
        if (!articleDetail.isFree() && !"2".equals(articleDetail.articleOperateType)) {
            tv_send.setVisibility(View.GONE);
        } else {
            tv_send.setVisibility(View.VISIBLE);
        }
        //简介、标签和评价都隐藏时显示分隔线
        if (etv_artical_content.getVisibility() == View.GONE && layoutCommentTitle.getVisibility() == View.GONE && layoutUseful.getVisibility() == View.GONE && layoutCommentTags.getVisibility() == View.GONE && layoutComments.getVisibility() == View.GONE) {
            // Reached only when all five sections are GONE. For example, a video without intro and
            // an article without ratings, labels or comments shows the line.
            view_line.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
        }

    }

    /**
     * Counts of 10000 and up are shown in units of ten thousand with one decimal, rounded to the
     * nearest thousand. For 12678: h=12 and y=678, so 13/10 gives "1.3万". For 12345: y=345, so
     * 12/10 gives "1.2万". Counts below 10000 are shown as they are.
     */
    private String getHitsStringFormate(int hits) {
        String formate = "";
        if (hits >= 10000) {
            int h = hits / 1000;
            int y = hits % 1000;
            if (y >= 500) {
                formate = String.format("%.1f万", ((double) (h + 1)) / 10);
            } else {
                formate = String.format("%.1f万", ((double) h) / 10);
            }
        } else {
            formate = String.valueOf(hits);
        }
        return formate;
    }

    /**
     * With no labels, the flow layout is hidden, the "no tag" text is shown and the expand switch
     * becomes INVISIBLE, which keeps its space. Otherwise one chip is added per label.
     */
    private void setTags(final ArrayList<ChargedArticleDetailEntity.Label> labelList) {
        if (labelList == null || labelList.isEmpty()) {

            layoutTags.setVisibility(View.GONE);
            tvNoTag.setVisibility(View.VISIBLE);
            btnTagsSwitch.setVisibility(View.INVISIBLE);
            ivArrowSwitch.setVisibility(View.INVISIBLE);

            return;
        }

        final int MAX = labelList.size();
        // The flow layout is told the chip count and not to force new lines before the chips are
        // added.
        layoutTags.setvSize(MAX);
        layoutTags.setNeedNewLine(false);

        // A single wrap-content LayoutParams object and padding values computed once are shared by
        // every chip.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Resources res = getResources();
        int horizontalPadding = res.getDimensionPixelSize(R.dimen.dimen_10);
        int verticalPadding = res.getDimensionPixelSize(R.dimen.dimen_2);

        ChargedArticleDetailEntity.Label tagInfoEntity;
        for (int counter = 0; counter < MAX; counter++) {
            tagInfoEntity = labelList.get(counter);

            TextView tvTag = new TextView(this);

            tvTag.setLayoutParams(params);
            tvTag.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tvTag.setTextColor(0xFF333333);
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            // Shown as the label text followed by its vote count in parentheses. Positive labels
            // get the orange background and all others the grey one.
            tvTag.setText(tagInfoEntity.labelDetail + "(" + tagInfoEntity.voteCount + ")");

            if (tagInfoEntity.isPositive()) {
                tvTag.setBackgroundResource(R.drawable.bg_fillet_light_orange);
            } else {
                tvTag.setBackgroundResource(R.drawable.bg_fillet_grayf0);
            }

            layoutTags.addView(tvTag);
        }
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
     * Fills the helpful and unhelpful counts and a two-part progress bar. The primary progress is
     * the helpful share and the secondary progress sits one point above it, so a one-point sliver
     * of the secondary colour marks the boundary.
     */
    private void setUsefulScale(ChargedArticleDetailEntity.Content articleDetail) {

        int positive = 0;
        int negative = 0;

        // Both counts are parsed in one try block. If positiveCnt fails, negativeCnt is never
        // parsed and both stay 0, which takes the no-votes branch.
        try {
            positive = Integer.parseInt(articleDetail.positiveCnt);
            negative = Integer.parseInt(articleDetail.negativeCnt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvUsefulNum.setText(articleDetail.positiveCnt);
        // Free articles ignore negative votes for the bar, so any positive vote fills it.
        if (articleDetail.isFree()) {
            negative = 0;
            tvUnusefulNum.setText("");
        } else {
            tvUnusefulNum.setText(articleDetail.negativeCnt);
        }

        // With no votes, free articles show a nearly full bar (99/100) and paid ones a half bar
        // (50/51).
        if (positive == 0 && negative == 0) {
            if (articleDetail.isFree()) {
                progressBarRate.setProgress(99);
                progressBarRate.setSecondaryProgress(100);
            } else {
                progressBarRate.setProgress(50);
                progressBarRate.setSecondaryProgress(51);
            }
        } else {
            // Integer division rounds the share down. For example, 3 helpful and 1 unhelpful gives
            // 300/4 = 75, so the bar shows 75 with a secondary progress of 76.
            int total = positive + negative;
            int green = positive * 100 / total;
            int gray = green + 1;

            // A share that rounds to 0, for example 1 helpful against 200 unhelpful, is drawn as
            // 1/2 for paid articles so that some helpful part remains visible. A free article
            // cannot reach this branch, because its negative count is forced to 0.
            if (green <= 0) {
                if (articleDetail.isFree()) {
                    green = 99;
                    gray = 100;
                } else {
                    green = 1;
                    gray = 2;
                }
            }

            // Keeps the secondary progress within 100. For example, 100 helpful and 0 unhelpful
            // gives 100/101, which becomes 99/100 for free articles and 98/99 for paid ones, so
            // that the boundary stays visible.
            if (gray >= 100) {
                if (articleDetail.isFree()) {
                    green = 99;
                    gray = 100;
                } else {
                    green = 98;
                    gray = 99;
                }
            }
            progressBarRate.setProgress(green);
            progressBarRate.setSecondaryProgress(gray);
        }
    }

    /**
     * Only the first video of the list is used. An empty list, or later an empty URL, hides the
     * player, the preview, the duration and the background and shows the default cover. Otherwise
     * the cover image is loaded and a tap on the preview leads to playback.
     */
    private void setVideoContent(ArrayList<ChargedArticleDetailEntity.Video> videoList) {
        if (videoList == null || videoList.isEmpty()) {
            etv_artical_content.setVisibility(View.GONE);
            iv_video.setImageResource(R.drawable.bg_video);
            superVideoPlayer.setVisibility(View.INVISIBLE);
            iv_preview.setVisibility(View.INVISIBLE);
            tv_time.setVisibility(View.INVISIBLE);
            iv_bg.setVisibility(View.INVISIBLE);
            return;
        } else {
            superVideoPlayer.setVisibility(View.VISIBLE);
            etv_artical_content.setVisibility(View.VISIBLE);
        }
        // The URL is kept in a field because playVideo reads it later. The duration text that
        // follows is formatted through articleEntity, which onGetDataSuccess has already set.
        videoUrl = videoList.get(0).url;

        if (TextUtils.isEmpty(videoList.get(0).videoIntro)) {
            etv_artical_content.setVisibility(View.GONE);
        } else {
            etv_artical_content.setVisibility(View.VISIBLE);
            etv_artical_content.setText(videoList.get(0).videoIntro);
            etv_artical_content.setOnStateChangeListener(new BaseExpandableTextView.OnStateChangeListener() {
                @Override
                public void setCloseClickDrawable(View view) {
                    Drawable drawable = getResources().getDrawable(R.drawable.pre_jiantou_xia);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ((TextView) view).setCompoundDrawables(null, null, drawable, null);
                    ((TextView) view).setText("展开");
                }

                @Override
                public void setOpenClickDrawable(View view) {
                    Drawable drawable = getResources().getDrawable(R.drawable.pre_jiantou_shang);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ((TextView) view).setCompoundDrawables(null, null, drawable, null);
                    ((TextView) view).setText("收起");
                }
            });
        }
        //时长
        tv_time.setText(articleEntity.getDuration(videoList.get(0).duration));
        //封面
        if (TextUtils.isEmpty(videoUrl)) {
            iv_video.setImageResource(R.drawable.bg_video);
            superVideoPlayer.setVisibility(View.INVISIBLE);
            iv_preview.setVisibility(View.INVISIBLE);
            tv_time.setVisibility(View.INVISIBLE);
            iv_bg.setVisibility(View.INVISIBLE);
        } else {
            iv_video.setBackgroundResource(R.drawable.background_black);
            // A black background is set first and is also passed as the placeholder while the
            // cover image loads.
            HelperFactory.getInstance().getImaghelper().load(videoList.get(0).imageUrl, iv_video, R.drawable.background_black);
            // Playback needs a tap: with no network a toast is shown, on a connection other than
            // Wi-Fi a data-charge prompt opens with isGoOn false, and on Wi-Fi the video starts
            // right away.
            rl_preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 检测网络  1.无wifi连接  2.未连接网络
                    if (NetWorkUtil.isNetworkConnected()) {
                        if (!NetWorkUtil.isWifiConnected()) {
                            showPlayPromptDialog(false);
                        } else {
                            playVideo();
                        }
                    } else {
                        ToastUtil.longShow(R.string.no_internet);
                    }
                }
            });
        }
    }

    /**
     * With no comments, the comment list is hidden and the divider under the tags is shown in its
     * place. Otherwise one inflated row per comment is appended, in list order.
     */
    private void setCommentListContent(ArrayList<ChargedArticleDetailEntity.Comment> commentList) {
        if (commentList == null || commentList.isEmpty()) {
            layoutComments.setVisibility(View.GONE);
            layoutCommentTagsLine.setVisibility(View.VISIBLE);
            return;
        }

        layoutCommentTagsLine.setVisibility(View.GONE);
        final int MAX = commentList.size();

        LayoutInflater li = LayoutInflater.from(this);
        ChargedArticleDetailEntity.Comment entity;
        for (int counter = 0; counter < MAX; counter++) {
            entity = commentList.get(counter);
            // Inflated without a parent, so the row's root layout parameters from XML are not
            // applied when it is added.
            View view = li.inflate(R.layout.item_artical_comment, null);

            RoundCornerImageView ivFace = (RoundCornerImageView) view.findViewById(R.id.ivFace);
            TextView tvPatientName = (TextView) view.findViewById(R.id.tvPatientName);
            TextView tvDateTime = (TextView) view.findViewById(R.id.tvDateTime);
            TextView tvCommentContent = (TextView) view.findViewById(R.id.tvCommentContent);

            tvPatientName.setText(entity.userName);
            tvDateTime.setText(entity.time);
            tvCommentContent.setText(entity.content);

            layoutComments.addView(view);
        }
    }

    /**
     * Hides the cover overlay and enables the controller, which was off before playback, then
     * loads the URL from the start.
     */
    private void playVideo() {
        rl_preview.setVisibility(View.GONE);
        superVideoPlayer.setShowController(true);
        if (superVideoPlayer != null && !TextUtils.isEmpty(videoUrl)) {
            superVideoPlayer.loadAndPlay(videoUrl, 0);
        }
    }

    /**
     * This dialog is built once and reused. The isGoOn flag of the latest call is kept in
     * mPlayPromptGoOn, so confirm runs the choice of that call.
     */
    private SimpleDialog mPlayPromptDialog;
    private boolean mPlayPromptGoOn;

    /**
     * 弹出播放提示
     *
     * @param isGoOn true: 继续播放  false:开始播放
     */
    private void showPlayPromptDialog(final boolean isGoOn) {
        // Built on first use only. Later calls just update mPlayPromptGoOn and show the same
        // dialog again.
        if (mPlayPromptDialog == null) {
            mPlayPromptDialog = SimpleDialog.getDialog(this)
                    .setCotnentText("目前非wifi，播放可能由运营商收取费用")
                    .setButton1Text("确定")
                    .setButton2Text("取消")
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            // A fast repeated tap on confirm is ignored and leaves the dialog
                            // open. Otherwise it resumes the paused video or starts a fresh load,
                            // depending on the stored flag.
                            if (!Utils.isFastClick()) {
                                mPlayPromptDialog.dismissDialog();
                                if (mPlayPromptGoOn) {
                                    superVideoPlayer.goOnPlay();
                                } else {
                                    playVideo();
                                }
                            }
                        }

                        @Override
                        public void onButton2Click() {
                            mPlayPromptDialog.dismissDialog();
                        }
                    });
            // Not cancelable, so only one of the two buttons can close it.
            mPlayPromptDialog.isCancelable(false);
        }
        // Set on every call, before showing, because the confirm handler built on the first call
        // reads the field rather than this call's argument.
        mPlayPromptGoOn = isGoOn;
        mPlayPromptDialog.showDialog();
    }


    //播放器是否为小屏
    private boolean isMin = true;
    /**
     * Of these callbacks, only the page-type switch does anything. It toggles between setMax and
     * setMin and keeps isMin in step with the state shown.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
        }

        @Override
        public void onSwitchPageType() {
            if (isMin) {
                setMax();
            } else {
                setMin();
            }
            isMin = !isMin;
        }

        @Override
        public void onPlayFinish() {

        }

        @Override
        public void onBack() {
        }

        @Override
        public void onLoadVideoInfo(VodRspData vodRspData) {

        }
    };

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while expanded shrinks the player and flips isMin back to true, matching
        // onSwitchPageType. Back while small finishes, which also sends the result. The key counts
        // as handled in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isMin) {
                setMin();
                isMin = !isMin;
            } else {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    //监听屏幕方向变化
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A landscape configuration always goes to the full-screen layout. A portrait one keeps
        // the expanded layout only when the player was already expanded, and reapplies it for the
        // new screen size. isMin is not changed here.
        super.onConfigurationChanged(newConfig);
        if (superVideoPlayer != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setFull();
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!isMin) {
                    setMax();
                }
            }
        }
    }


    /**
     * @param articleOperateType 文章操作方式：0:只能引用 1:可删除 2:不能删除也不能引用
     */
    public void refreshButtomView(String articleOperateType) {
        // Values "0" and "1" only turn their own button and spacer visible and hide nothing. Value
        // "2" hides both. Null or any other value leaves the buttons as they are.
        if ("0".equals(articleOperateType)) {  //0:只能引用
            tv_quote.setVisibility(View.VISIBLE);
            bottomEmptyView2.setVisibility(View.VISIBLE);
        } else if ("1".equals(articleOperateType)) { //1:可删除
            tv_delete.setVisibility(View.VISIBLE);
            bottomEmptyView1.setVisibility(View.VISIBLE);
        } else if ("2".equals(articleOperateType)) { //2:不能删除也不能引用
            tv_quote.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            bottomEmptyView1.setVisibility(View.GONE);
            bottomEmptyView2.setVisibility(View.GONE);
        }
    }



    //全屏播放
    private void setMax() {
        // Enters the expanded mode: full-screen window flag, expanded controller, and the
        // orientation listener enabled, so that turning the device can switch to landscape.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().invalidate();
        superVideoPlayer.setPageType(MediaController.PageType.EXPAND);
        mOrientationListener.enable();

        rl_title.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        // The player takes the whole screen size in pixels, and every other section is hidden so
        // that nothing is drawn around it.
        float height = DensityUtil.getHeightInPx(this);
        float width = DensityUtil.getWidthInPx(this);
        superVideoPlayer.getLayoutParams().height = (int) height;
        superVideoPlayer.getLayoutParams().width = (int) width;
    }

    /**
     * Like setMax, but does not enable the orientation listener. It is used when a landscape
     * configuration arrives.
     */
    private void setFull() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().invalidate();
        superVideoPlayer.setPageType(MediaController.PageType.EXPAND);
        rl_title.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        float width = DensityUtil.getWidthInPx(this);
        float height = DensityUtil.getHeightInPx(this);
        superVideoPlayer.getLayoutParams().height = (int) height;
        superVideoPlayer.getLayoutParams().width = (int) width;
    }

    //竖屏
    private void setMin() {
        // Clears the full-screen flag through the window attributes, locks the screen to portrait
        // and disables the orientation listener, so that turning the device no longer rotates it.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        superVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mOrientationListener.disable();
        rl_title.setVisibility(View.VISIBLE);
        // The bottom bar comes back only outside preview mode, the same rule as in
        // onGetDataSuccess.
        if (openType == VIDEO_ARTICAL_PREVIEW) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
        }

        ll_1.setVisibility(View.VISIBLE);
        ll_2.setVisibility(View.VISIBLE);
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        float width = DensityUtil.getWidthInPx(this);
        // In the small layout the player keeps the full screen width, and its height is fixed at
        // 427 dp converted to pixels.
        float height = DensityUtil.dip2px(this, 427f);

        superVideoPlayer.getLayoutParams().height = (int) height;
        superVideoPlayer.getLayoutParams().width = (int) width;
    }


    private OrientationEventListener mOrientationListener; // 屏幕方向改变监听器
    private boolean mScreenProtrait = true; // 判断当前屏幕是否正向
    /**
     * Holds the band of the latest reading. mScreenProtrait is only changed when a reading falls
     * into the other band.
     */
    private boolean mCurrentOrient = false;

    /**
     * The listener starts disabled. Only setMax enables it, and setMin disables it again.
     */
    private final void startOrientationChangeListener() {
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {

                // The ranges 0–45, 315 and up, and 135–225 count as portrait, and the bands in
                // between count as landscape. For example, 30 requests portrait, and a later 100
                // requests landscape. Repeated readings in the same band request nothing. A
                // reading of -1, when the device lies flat, matches neither branch and is ignored.
                if (((rotation >= 0) && (rotation <= 45)) || (rotation >= 315)
                        || ((rotation >= 135) && (rotation <= 225))) {
                    mCurrentOrient = true;
                    if (mCurrentOrient != mScreenProtrait) {
                        mScreenProtrait = mCurrentOrient;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                } else if (((rotation > 45) && (rotation < 135)) || ((rotation > 225) && (rotation < 315))) {
                    mCurrentOrient = false;
                    if (mCurrentOrient != mScreenProtrait) {
                        mScreenProtrait = mCurrentOrient;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }

                }
            }
        };
        // Disabled right after creation, so that orientation readings change nothing while the
        // player is small.
        mOrientationListener.disable();
    }

    /**
     * Created once in onViewCreated, registered there for connectivity changes, and unregistered
     * in onDestroy.
     */
    private NetWorkStateReceiver netWorkStateReceiver;  // 网络变化广播
}
