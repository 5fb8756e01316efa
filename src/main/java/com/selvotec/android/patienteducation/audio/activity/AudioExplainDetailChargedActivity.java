/*
 * Shows the detail of a free or priced audio explanation article and lets the doctor quote it,
 * remove the quote, send it to patients, share it, change its price or delete it. On creation it
 * requests the detail by the article id from the intent. When the reply arrives, onGetDataSuccess
 * fills the title, play count, rating bar, tag flow, comments and one player per recorded
 * paragraph. Only then is the overflow popup built, because its share and visibility logic read
 * the loaded articleEntity. Successful quote and cancel-quote requests flip isDataChanged, which
 * finish turns into RESULT_OK for the caller, and the open type selects between the full detail
 * view and a preview without bottom actions or overflow menu.
 */
package com.selvotec.android.patienteducation.audio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.dialog.CommonShareDialog;
import com.android.comm.utils.UtilsContext;
import com.android.comm.view.RoundCornerImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.patientedu.entity.ArticleQuoteEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.api.DeleteArticleFormIDAPI;
import com.selvotec.android.patienteducation.article.entity.ArticleDeleteEntity;
import com.selvotec.android.patienteducation.article.entity.ArticleIDPostEntity;
import com.selvotec.android.patienteducation.article.view.LookMoreFlowLayout;
import com.selvotec.android.patienteducation.audio.entity.ChargedArticleDetailEntity;
import com.selvotec.android.patienteducation.audio.entity.RecordingBaseEntity;
import com.selvotec.android.patienteducation.audio.manager.RecordingHelperManager;
import com.selvotec.android.patienteducation.audio.view.RecordingPlayer;
import com.selvotec.android.prehospital.massopz.MassSelectGroupActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 *付费声音讲解
 */
public class AudioExplainDetailChargedActivity extends BaseActivity {


    /**
     * These fields are filled by ButterKnife.inject(this) in onViewCreated and stay null until
     * that call.
     */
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
    @InjectView(R.id.tvDuation)
    TextView tvDuation;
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
    @InjectView(R.id.layoutRecording)
    LinearLayout layoutRecording;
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
    @InjectView(R.id.tvUnuseful)
    TextView tvUnusefulText;
    @InjectView(R.id.tvUnusefulNum)
    TextView tvUnusefulNum;
    @InjectView(R.id.layoutComments)
    LinearLayout layoutComments;
    @InjectView(R.id.ll_bottom)
    View llBottom;
    @InjectView(R.id.tv_delete)
    View tv_delete;
    @InjectView(R.id.bottomEmptyView1)
    View bottomEmptyView1;
    @InjectView(R.id.tv_quote)
    View tv_quote;
    @InjectView(R.id.tv_send)
    View tv_send;
    @InjectView(R.id.bottomEmptyView2)
    View bottomEmptyView2;
    @InjectView(R.id.tv_comment_tip)
    TextView tvCommentTip;
    @InjectView(R.id.division_line)
    View divisionLine;

    /**
     * Intent extra keys, written by the start helpers and read back in getExtras.
     */
    private static final String KEY_OPEN_TYPE = "keyOpenType";
    private static final String KEY_ARTICLE_ID = "keyArtivleId";
    public static final int AUDIO_ARTICAL_DETAIL = 0x200; //声音详情文章
    public static final int AUDIO_ARTICAL_PREVIEW = 0x199;//声音文章预览
    public static final int AUDIO_ARTICAL_REQUEST_CODE = 0x201;//声音文章请求码
    private String articleId;
    private int openType;
    /**
     * Flipped on each successful quote or cancel-quote, so a quote followed by a cancel leaves it
     * false again. Only finish reads it.
     */
    private boolean isDataChanged = false;

    /**
     * Opens the screen without an open type, so getExtras falls back to AUDIO_ARTICAL_DETAIL and
     * the overflow menu and send-button logic apply.
     */
    public static void startActivity(Context mContext,String articleId){
        Intent intent = new Intent(mContext,AudioExplainDetailChargedActivity.class);
        intent.putExtra(KEY_ARTICLE_ID,articleId);
        mContext.startActivity(intent);
    }

    /**
     * Same as the plain start but for a result. The caller gets RESULT_OK after a deletion, or
     * through finish when the quote state has a net change.
     */
    public static void startActivityForResult(Activity mContext,String articleId,int requestCode){
        Intent intent = new Intent(mContext,AudioExplainDetailChargedActivity.class);
        intent.putExtra(KEY_ARTICLE_ID,articleId);
        mContext.startActivityForResult(intent,requestCode);
    }

    /**
     * Passing AUDIO_ARTICAL_PREVIEW hides the bottom bar and skips the title-bar menu. Any value
     * other than the two constants gets no menu and no tv_send check, and its bottom bar stays
     * shown.
     */
    public static void startActivity(Context mContext, String articleId, int openType) {
        Intent intent = new Intent(mContext,AudioExplainDetailChargedActivity.class);
        intent.putExtra(KEY_ARTICLE_ID,articleId);
        intent.putExtra(KEY_OPEN_TYPE, openType);
        mContext.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_explain_detail_charged;
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("患教详情");
        // The "more" item is added only for the detail open type. Its tap shows the popup anchored
        // under topEmptyView, shifted 78dp left and 2dp down, with both offsets converted to
        // pixels for the device density.
        if (openType == AUDIO_ARTICAL_DETAIL) {
            TitleBarItem menuItem = titlebar.newRightItem();
            menuItem.setIcon(R.drawable.a_icon_more);
            menuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener first passes the clicked view and a class and method
                    // descriptor to MobileDispatcher.monitorListener, then does its own work.
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/patienteducation/audio/activity/AudioExplainDetailChargedActivity$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // mPopupWindow is created only after the detail request succeeds, so taps made
                    // before that are dropped by this null check.
                    if (mPopupWindow != null) {
                        mPopupWindow.showAsDropDown(topEmptyView, UtilsContext.dip2px( AudioExplainDetailChargedActivity.this,-78.0F),UtilsContext.dip2px( AudioExplainDetailChargedActivity.this,2.0F));
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordingHelperManager.onAppResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordingHelperManager.onAppPause();
    }

    @Override
    protected void onDestroy() {
        RecordingHelperManager.onDestory();
        super.onDestroy();
    }

    @Override
    protected void onViewCreated(View self) {
        // Runs before any RecordingPlayer is created in setRecordingListContent.
        RecordingHelperManager.initDownloader();
        // Must run before getDataRequest so that articleId is set when it is put into the request.
        getExtras();
        // Must come before every use of the bound views below, which are null until this call.
        ButterKnife.inject(this);
        // A single progress dialog, shown by the quote and cancel-quote actions and dismissed in
        // their callbacks.
        mDialog = DialogUtils.getProgressDialog(this, "");
        int spacingDimen = getResources().getDimensionPixelSize(R.dimen.dimen_10);
        layoutTags.setHorizontalSpacing(spacingDimen);
        layoutTags.setVerticalSpacing(spacingDimen);
        // Starts collapsed to one line. switchTags treats a maximum of exactly 1 as the collapsed
        // state.
        layoutTags.setMaxLines(1);
        // The flow layout reports through these callbacks when the expand text and arrow should be
        // shown or removed.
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
        // Starts the detail load. Its reply comes back through onRequestSuccess.
        getDataRequest();

    }

    /**
     * Missing extras give a null articleId and the detail open type. A null id blocks the quote,
     * cancel and send actions through their isNotEmpty checks.
     */
    private void getExtras() {
        Intent intent = getIntent();
        articleId = intent.getStringExtra(KEY_ARTICLE_ID);
        openType = intent.getIntExtra(KEY_OPEN_TYPE,AUDIO_ARTICAL_DETAIL);
    }

    /**
     * Builds the overflow menu with share, change-price and delete entries. It is called from
     * onRequestSuccess after onGetDataSuccess, so articleEntity is already set.
     */
    private void initPopupWindow() {
        View contentView = View.inflate(AudioExplainDetailChargedActivity.this, R.layout.pop_window_audio_explain, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        // Touches outside the popup close it, and the transparent background lets only the
        // inflated content show.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View tvDelete = contentView.findViewById(R.id.tv_delete);
        View tvModifyPrice = contentView.findViewById(R.id.tv_modify_price);
        View tvModifyShare  = contentView.findViewById(R.id.tv_modify_share);
        tvModifyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/audio/activity/AudioExplainDetailChargedActivity$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(AudioExplainDetailChargedActivity.this,"Yuyin_share");
                mPopupWindow.dismiss();

                // The share dialog takes its title, doctor name, head image and URL from the
                // loaded articleEntity.
                new CommonShareDialog(AudioExplainDetailChargedActivity.this)
                        .setTitle(articleEntity.articleTitle)
                        .setText(articleEntity.doctorName)
                        .setThumb(articleEntity.doctorHeadImg)
                        .setUrl(articleEntity.articleUrl)
                        .open(getSupportFragmentManager().beginTransaction());
            }
        });

        tvModifyPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/audio/activity/AudioExplainDetailChargedActivity$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(AudioExplainDetailChargedActivity.this,"Yuyin_xiugaijiage");
                mPopupWindow.dismiss();

                // ModifyPriceActivity is started without a request code. The price shown here
                // stays as it is, because nothing in this class reloads the detail on return.
                ModifyPriceActivity.startActivity(AudioExplainDetailChargedActivity.this, articleId);
            }
        });

        // This popup entry deletes the article itself through deleteArticleDialog, whereas the
        // bottom-bar tv_delete only cancels the quote.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/audio/activity/AudioExplainDetailChargedActivity$5",
                        "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(AudioExplainDetailChargedActivity.this,"Yuyin_delete");
                deleteArticleDialog();
                mPopupWindow.dismiss();
            }
        });
        // For operate types "0" and "1" the popup keeps only the share entry and hides delete,
        // change price and their divider lines.
        if ("0".equals(articleEntity.articleOperateType)||"1".equals(articleEntity.articleOperateType)){
            tvDelete.setVisibility(View.GONE);
            contentView.findViewById(R.id.line_modify).setVisibility(View.GONE);
            tvModifyPrice.setVisibility(View.GONE);
            contentView.findViewById(R.id.line_delete).setVisibility(View.GONE);
        }

    }

    /**
     * Builds the delete API call first, then a confirmation dialog that queues the call only when
     * the doctor confirms and the network check passes.
     */
    private void deleteArticleDialog() {
        final DeleteArticleFormIDAPI<Fragment, ArticleDeleteEntity> deleteArticleFormIDAPI
                = new DeleteArticleFormIDAPI<Fragment, ArticleDeleteEntity>(new Fragment(), articleId, ArticleDeleteEntity.class) {
            // A success value of "1" posts the article id on the default EventBus, sets RESULT_OK
            // and closes the screen. Any other number shows the failure toast, and a non-numeric
            // value lands in the catch with the same toast. A null entity or content shows nothing
            // at all.
            @Override
            public void onDeleteSuccess(Fragment fragment, ArticleDeleteEntity entity) {
                // setStatus(3) runs on every delete reply, pairing with the setStatus(2) call made
                // when the request was queued.
                setStatus(3);
                if (entity != null && entity.content != null) {
                    try {
                        int isSuccess = Integer.valueOf(entity.content.success);
                        switch (isSuccess) {
                            case 1:
                                EventBus.getDefault().post(new ArticleIDPostEntity(AudioExplainDetailChargedActivity.this.articleId));
                                AudioExplainDetailChargedActivity eActivity = AudioExplainDetailChargedActivity.this;
                                if (eActivity != null) {
                                    AudioExplainDetailChargedActivity.this.setResult(RESULT_OK);
                                    AudioExplainDetailChargedActivity.this.finish();
                                }
                                break;
                            default:
                                ToastUtil.shortShow(R.string.article_deletefaile);
                                break;
                        }
                    } catch (Exception e) {
                        ToastUtil.shortShow(R.string.article_deletefaile);
                    }
                }
            }

            @Override
            public boolean isNeedReference() {
                return false;
            }

            @Override
            public void onDeleteError(Fragment fragment, int errorCode, String errorMessage) {

                ToastUtil.shortShow(errorMessage);
            }
        };
        final GeneralDialog generalDialog = new GeneralDialog(this);
        generalDialog.builder();
        generalDialog.setTitle("您确定要删除吗(无法找回)? ");
        generalDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/audio/activity/AudioExplainDetailChargedActivity$7",
                        "onClick", "onClick(Landroid/view/View;)V");
            }
        });
        generalDialog.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/audio/activity/AudioExplainDetailChargedActivity$8",
                        "onClick", "onClick(Landroid/view/View;)V");
                // With no network, the dialog stays open and nothing is queued. Otherwise the
                // dialog closes, setStatus(2) is called and the API helper runs the delete.
                boolean netWorkOk = NetWorkUtil.checkNetWork();
                if (netWorkOk) {
                    generalDialog.dismiss();
                    AudioExplainDetailChargedActivity.this.setStatus(2);
                    HelperFactory.getInstance()
                            .getAPIHelper().putNewAPI(deleteArticleFormIDAPI);
                }
            }
        });
        generalDialog.show();
    }

    /**
     * One handler serves the six bound clickable views, which it tells apart by id. The view
     * injector forwards each debounced tap here.
     */
    @OnClick({R.id.btnAllComments, R.id.btnTagsSwitch, R.id.ivArrowSwitch,R.id.tv_delete,R.id.tv_quote,R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The text and the arrow both toggle the tag list.
            case R.id.btnTagsSwitch:
            case R.id.ivArrowSwitch:
                switchTags();
                break;
            case R.id.btnAllComments:
                ArticleCommentListActivity.startActivity(this, articleId);
                break;
            // The bottom-bar tv_delete cancels the quote through delete(). The progress dialog is
            // shown first and dismissed in that request's callbacks.
            case R.id.tv_delete:
                if (StringUtils.isNotEmpty(articleId)) {
                    mDialog.show();
                    delete();
                }
                break;
            // Quoting likewise needs a non-empty articleId, shows the dialog and leaves its
            // dismissal to quote()'s callbacks.
            case R.id.tv_quote:
                if ( StringUtils.isNotEmpty(articleId)) {
                    mDialog.show();
                    quote();
                }
                break;
            case R.id.tv_send:
                if (StringUtils.isNotEmpty(articleId)){
                    // Records the send click, then opens group selection for this article and
                    // waits for a result.
                    UmengUtil.umengClick(this,"Yuyin_fageihuanzhe");
                    MassSelectGroupActivity.startActivityForResult(this,65329,articleId,"",11,"");
                }
                break;
        }
    }

    /**
     * Quotes the article. On success it hides the quote button and its spacer and shows the cancel
     * (tv_delete) button and its spacer, the reverse of what delete() does.
     */
    private void quote() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorarticle_quoteArticle");
        builder.put("articleId", articleId);
        builder.clazz(ArticleQuoteEntity.class);
        builder.callback(new RequestCallbackV2() {
            @Override
            public void onSuccess(long requestId, BaseRequest request, ResponseEntity response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // Toggling instead of setting true means a quote followed by a cancel leaves
                // isDataChanged false, so finish sends no result.
                isDataChanged = !isDataChanged;
                ToastUtil.longShow("已引用");
                tv_quote.setVisibility(View.GONE);
                bottomEmptyView2.setVisibility(View.GONE);
                tv_delete.setVisibility(View.VISIBLE);
                bottomEmptyView1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(long requestId, BaseRequest request, ResponseEntity response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                ToastUtil.longShow(response.msg);
            }
        });
        builder.request();

    }

    /**
     * Cancels the quote through doctorarticle_cancelQuoteArticle, with the same dialog handling as
     * quote and the opposite button swap.
     */
    private void delete() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorarticle_cancelQuoteArticle");
        builder.put("articleId", articleId);
        builder.clazz(ArticleQuoteEntity.class);
        builder.callback(new RequestCallbackV2() {
            @Override
            public void onSuccess(long requestId, BaseRequest request, ResponseEntity response) {
                if (mDialog!=null&&mDialog.isShowing()){
                    mDialog.dismiss();
                }
                // Flips the same flag as quote, so the two actions cancel each other out in the
                // result that finish reports.
                isDataChanged = !isDataChanged;
                ToastUtil.longShow("已从文章列表移除");
                tv_quote.setVisibility(View.VISIBLE);
                bottomEmptyView2.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.GONE);
                bottomEmptyView1.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(long requestId, BaseRequest request, ResponseEntity response) {
                if (mDialog!=null&&mDialog.isShowing()){
                    mDialog.dismiss();
                }
                ToastUtil.longShow(response.msg);
            }
        });
        builder.request();
    }

    /**
     * A maximum of exactly 1 line counts as collapsed and opens on tap. Any other value, such as
     * the Integer.MAX_VALUE set by openTags, collapses on tap.
     */
    private void switchTags() {
        int maxLines = layoutTags.getMaxLines();
        if (maxLines == 1) {
            openTags();
        } else {
            closeTags();
        }
    }

    private void openTags() {
        // Integer.MAX_VALUE lets the flow layout show every tag row.
        layoutTags.setMaxLines(Integer.MAX_VALUE);
        btnTagsSwitch.setText("收起");
        ivArrowSwitch.setImageResource(R.drawable.ic_up_blue_arrow);
    }

    private void closeTags() {
        // Back to one line, which switchTags reads as the collapsed state.
        layoutTags.setMaxLines(1);
        btnTagsSwitch.setText("展开");
        ivArrowSwitch.setImageResource(R.drawable.ic_down_blue_arrow);
    }

    //================================== 获取数据 ======================================
    private long getDataRequestId;
    private ChargedArticleDetailEntity.Content articleEntity;
    private Dialog mDialog;
    private PopupWindow mPopupWindow;

    /**
     * The builder comes from newRequestBuilder without a callback of its own. The returned id is
     * stored so that onRequestSuccess can match this reply.
     */
    private void getDataRequest() {
        setStatus(2);
        BaseRequest.Builder builder = newRequestBuilder();
        builder.api("doctorarticle_getVoiceArticleDetail");
        builder.clazz(ChargedArticleDetailEntity.class);
        builder.put("id", articleId);
        getDataRequestId = builder.request();
    }

    @Override
    protected void onRequestSuccess(long requestId, BaseRequest request, ResponseEntity response) {
        // setStatus(3) runs for every successful reply, before the id is checked.
        setStatus(3);
        if (requestId == getDataRequestId) {
            ChargedArticleDetailEntity entity = (ChargedArticleDetailEntity) response;
            onGetDataSuccess(entity);
            // Must follow onGetDataSuccess, since initPopupWindow reads the articleEntity set
            // there.
            initPopupWindow();
        }
    }

    /**
     * Sets RESULT_OK only when isDataChanged is true. Otherwise any result set earlier stays, as
     * on the deletion path, which sets RESULT_OK itself before calling finish.
     */
    @Override
    public void finish() {
        if (isDataChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * Fills every section from the loaded content. A null entity calls setStatus(4) and leaves the
     * views unfilled.
     */
    private void onGetDataSuccess(ChargedArticleDetailEntity entity) {
        if (entity == null) {
            setStatus(4);
            return;
        }
        // Kept in a field for the share dialog and the operate-type check in initPopupWindow.
        articleEntity = entity.content;
        ChargedArticleDetailEntity.Content articleDetail = entity.content;

        tvTitle.setText(articleDetail.articleTitle);
        StringBuffer docInfo = new StringBuffer();
        // The doctor and hospital texts are joined by one space.
        docInfo.append(articleDetail.doctorInfo).append(" ").append(articleDetail.hospitalInfo);
        tvDocrorInfo.setText(docInfo);
        tvCreateData.setText("发表于" + articleDetail.createTime);
        tvDuation.setText("总时长" + articleDetail.getTotalLength());

        // A missing or non-numeric articleHits leaves hits at 0, which selects the no-listen or
        // no-purchase text.
        int hits = 0;
        try {
            hits = Integer.parseInt(articleDetail.articleHits);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Free articles count listeners and paid ones count buyers. Counts of 10000 or more are
        // shortened by getHitsStringFormate.
        if (articleDetail.isFree()) {
            if (hits == 0) {
                tvPlayTimes.setText("暂无收听");
            } else {
                tvPlayTimes.setText(getHitsStringFormate(hits) + "人已收听");
            }
        } else {
            if (hits == 0) {
                tvPlayTimes.setText("暂无购买");
            } else {
                tvPlayTimes.setText(getHitsStringFormate(hits) + "人已购买");
            }
        }
        // The rating section appears only when isHaveRate is true and commentCount is not the
        // string "0".
        if (articleDetail.isHaveRate() && !"0".equals(articleDetail.commentCount)) {
            tveValuate.setText(articleDetail.commentCount);
            // Free articles show the tag caption and hide the good-rate value. Paid articles show
            // the positive rate instead.
            if (articleDetail.isFree()) {
                tvCommentTip.setText("评价标签");
                tvGoodRate.setVisibility(View.GONE);
            } else {
                tvGoodRate.setVisibility(View.VISIBLE);
                tvCommentTip.setText("文章好评率");
                tvGoodRate.setText(articleDetail.positiveRate);
            }

            showTagsSwitch();
            layoutCommentTags.setVisibility(View.VISIBLE);
            layoutCommentTitle.setVisibility(View.VISIBLE);
            layoutUseful.setVisibility(View.VISIBLE);
            divisionLine.setVisibility(View.VISIBLE);
        } else {
            layoutCommentTitle.setVisibility(View.GONE);
            layoutUseful.setVisibility(View.GONE);
            layoutCommentTags.setVisibility(View.GONE);
            divisionLine.setVisibility(View.GONE);
            if (articleDetail.isFree()) {
                tvCommentTip.setText("评价标签");
                tvGoodRate.setVisibility(View.GONE);
            } else {
                tvCommentTip.setText("文章好评率");
                tvGoodRate.setVisibility(View.VISIBLE);
                tvGoodRate.setText("暂无评价");
            }
            // INVISIBLE rather than GONE keeps the switch's space in the row.
            btnTagsSwitch.setVisibility(View.INVISIBLE);
            ivArrowSwitch.setVisibility(View.INVISIBLE);
        }

        // Free articles also clear the unuseful caption, in line with setUsefulScale, which blanks
        // the unuseful count.
        if (articleDetail.isFree()) {
            tvPrice.setText("(免费)");
            tvUnusefulText.setText("");
        } else {
            tvPrice.setText(String.format("(价格%s元)", articleDetail.price));
        }
        // Each of these helpers handles a null or empty list by hiding its own section.
        setTags(articleDetail.labelList);
        setCommentListContent(articleDetail.commentList);
        setUsefulScale(articleDetail);
        setRecordingListContent(articleDetail.newContentInfo);

        if (articleDetail.isShowAllCommentEnter()) {
            btnAllComments.setVisibility(View.VISIBLE);
        } else {
            btnAllComments.setVisibility(View.GONE);
        }

        // The bottom buttons follow articleOperateType first. The send-button and preview checks
        // below then adjust the bar.
        refreshButtomView(articleDetail.articleOperateType);

        if (openType == AUDIO_ARTICAL_DETAIL) {
            // In the detail view, send is offered for free articles or for operate type "2", and
            // hidden otherwise.
            if (articleDetail.isFree()||"2".equals(articleDetail.articleOperateType)) {
                tv_send.setVisibility(View.VISIBLE);
            }else {
                tv_send.setVisibility(View.GONE);
            }
        }

        if (openType == AUDIO_ARTICAL_PREVIEW) {
            //声音文章预览界面不显示底部的引用，转发，删除按钮
            llBottom.setVisibility(View.GONE);
        }
    }

    /**
     * "0" shows quote, "1" shows cancel-quote, and "2" hides both along with their spacers. Any
     * other value leaves visibility as the layout set it.
     */
    public void refreshButtomView(String articleOperateType) {
        if ("0".equals(articleOperateType)) {
            tv_quote.setVisibility(View.VISIBLE);
            bottomEmptyView2.setVisibility(View.VISIBLE);
        } else if ("1".equals(articleOperateType)) {
            tv_delete.setVisibility(View.VISIBLE);
            bottomEmptyView1.setVisibility(View.VISIBLE);
        } else if ("2".equals(articleOperateType)) {
            tv_quote.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            bottomEmptyView1.setVisibility(View.GONE);
            bottomEmptyView2.setVisibility(View.GONE);
        }
    }

    /**
     * Numbers below 10000 are shown as they are. From 10000 up, the value is rounded to the
     * nearest thousand and shown in 万 with one decimal. For example, 12345 gives 12 thousands with
     * remainder 345, which is under 500, so the result is "1.2万". 12567 rounds up to 13 thousands,
     * giving "1.3万".
     */
    private String getHitsStringFormate(int hits) {
        String hitsStr;
        if (hits >= 10000) {
            int hundredHits = hits / 1000;
            int residueHits = hits % 1000;
            if (residueHits >= 500) {
                hundredHits++;
            }
            // Dividing the thousands by 10.0 turns them into tens of thousands with one decimal
            // place.
            hitsStr = String.format("%.1f万", hundredHits / 10.0);
        } else {
            hitsStr = String.valueOf(hits);
        }
        return hitsStr;
    }

    /**
     * With no labels, the flow is hidden, the no-tag text is shown and the switch is made
     * invisible. Otherwise one styled TextView is added per label.
     */
    private void setTags(ArrayList<ChargedArticleDetailEntity.Label> labels) {
        if (labels == null || labels.isEmpty()) {
            layoutTags.setVisibility(View.GONE);
            tvNoTag.setVisibility(View.VISIBLE);
            btnTagsSwitch.setVisibility(View.INVISIBLE);
            ivArrowSwitch.setVisibility(View.INVISIBLE);
            return;
        }
        int size = labels.size();
        layoutTags.setvSize(size);
        layoutTags.setNeedNewLine(false);
        // One WRAP_CONTENT LayoutParams instance is shared by every tag view.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);

        Resources res = getResources();
        int ph = res.getDimensionPixelSize(R.dimen.dimen_10);
        int pv = res.getDimensionPixelSize(R.dimen.dimen_2);
        for (int i = 0; i < size; i++) {
            ChargedArticleDetailEntity.Label label = labels.get(i);
            TextView tv = new TextView(this);
            tv.setLayoutParams(layoutParams);
            tv.setPadding(ph, pv, ph, pv);
            tv.setTextColor(0xff333333);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // Each tag reads as its detail text followed by its vote count in parentheses.
            tv.setText(label.labelDetail + "(" + label.voteCount + ")");

            // Positive labels get the light orange background and all others the gray one.
            if (label.isPositive()) {
                tv.setBackgroundResource(R.drawable.bg_fillet_light_orange);
            } else {
                tv.setBackgroundResource(R.drawable.bg_fillet_grayf0);
            }
            layoutTags.addView(tv);
        }
    }

    /**
     * Called by the flow layout's onShow callback and when the rating section is shown.
     */
    private void showTagsSwitch() {
        btnTagsSwitch.setVisibility(View.VISIBLE);
        ivArrowSwitch.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE, unlike the INVISIBLE used in setTags and onGetDataSuccess, so this one also frees
     * the space.
     */
    private void hideTagsSwitch() {
        btnTagsSwitch.setVisibility(View.GONE);
        ivArrowSwitch.setVisibility(View.GONE);
    }

    /**
     * Fills the useful and unuseful counts and sets the bar's primary progress to the useful
     * share, with the secondary progress always one above it. A non-numeric count stays 0, and if
     * positiveCnt fails to parse, negativeCnt is not parsed either.
     */
    private void setUsefulScale(ChargedArticleDetailEntity.Content articleDetail) {
        int usefulNum = 0, unusefulNum = 0;
        try {
            usefulNum = Integer.parseInt(articleDetail.positiveCnt);
            unusefulNum = Integer.parseInt(articleDetail.negativeCnt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvUsefulNum.setText(articleDetail.positiveCnt);
        // Free articles ignore the unuseful count, so any useful votes give a ratio of 100.
        if (articleDetail.isFree()) {
            // 免费文章不计入无用数
            unusefulNum = 0;
            tvUnusefulNum.setText("");
        } else {
            tvUnusefulNum.setText(articleDetail.negativeCnt);
        }

        int progress1, progress2;
        // With no votes at all, free articles show 99/100 and paid ones split evenly at 50/51.
        if (usefulNum == 0 && unusefulNum == 0) {

            if (articleDetail.isFree()) {
                progress1 = 99;
                progress2 = 100;
            } else {
                progress1 = 50;
                progress2 = 51;
            }
        } else {
            // For example, 3 useful and 1 unuseful give 300 / 4 = 75, with secondary progress 76.
            int total = usefulNum + unusefulNum;
            progress1 = usefulNum * 100 / total;
            progress2 = progress1 + 1;
            // A ratio of zero or below, such as 0 useful and 5 unuseful on a paid article, becomes
            // 1/2 for paid articles and 99/100 for free ones.
            if (progress1 <= 0) {
                if (articleDetail.isFree()) {
                    progress1 = 99;
                    progress2 = 100;
                } else {
                    progress1 = 1;
                    progress2 = 2;
                }
            }
            // A full ratio, such as 5 useful and 0 unuseful giving 100/101, is capped at 98/99 for
            // paid articles and 99/100 for free ones. A ratio of 99 also lands here, because its
            // secondary is 100.
            if (progress2 >= 100) {
                if (articleDetail.isFree()) {
                    progress1 = 99;
                    progress2 = 100;
                } else {
                    progress1 = 98;
                    progress2 = 99;
                }
            }
        }
        progressBarRate.setProgress(progress1);
        progressBarRate.setSecondaryProgress(progress2);
    }

    /**
     * For each paragraph, adds a subtitle and a RecordingPlayer view built from the paragraph's
     * duration and sound URL. A null or empty list hides the section.
     */
    private void setRecordingListContent(ArrayList<ChargedArticleDetailEntity.Paragraph> recordings) {
        if (recordings == null || recordings.isEmpty()) {
            layoutRecording.setVisibility(View.GONE);
            return;
        }
        layoutRecording.setVisibility(View.VISIBLE);
        int size = recordings.size();
        Resources resources = getResources();
        for (int i = 0; i < size; i++) {
            ChargedArticleDetailEntity.Paragraph paragraph = recordings.get(i);
            TextView tvSubTitle = new TextView(this);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
            // Subtitles after the first get the dimen_25 top padding to separate the paragraphs.
            if (i > 0) {
                tvSubTitle.setPadding(0, resources.getDimensionPixelOffset(R.dimen.dimen_25), 0, 0);
            }
            tvSubTitle.setLayoutParams(layoutParams);
            tvSubTitle.setTextColor(0xff000000);
            tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            tvSubTitle.setText(paragraph.subTitle);
            layoutRecording.addView(tvSubTitle);

            RecordingBaseEntity baseEntity = new RecordingBaseEntity();
            baseEntity.duration = paragraph.paragraphDuration;
            baseEntity.url = paragraph.soundUrl;
            // The player's content view is added to the layout, not the RecordingPlayer object
            // itself.
            RecordingPlayer recordingView = new RecordingPlayer(this, baseEntity);
            View contentView = recordingView.getContentView();
            // The player spans the full width (MATCH_PARENT) and sits dimen_10 below its subtitle.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_10);
            contentView.setLayoutParams(params);
            layoutRecording.addView(contentView);
        }
    }


    /**
     * Inflates one comment row per entry with the patient name, time and text. A null or empty
     * list hides the comment section.
     */
    private void setCommentListContent(ArrayList<ChargedArticleDetailEntity.Comment> comments) {
        if (comments == null || comments.isEmpty()) {
            layoutComments.setVisibility(View.GONE);
            return;
        }
        int size = comments.size();
        LayoutInflater inflater = LayoutInflater.from(this);

        for (int i = 0; i < size; i++) {
            ChargedArticleDetailEntity.Comment comment = comments.get(i);
            // Rows are inflated without a parent and added to layoutComments in list order.
            View contentView = inflater.inflate(R.layout.item_artical_comment, null);
            RoundCornerImageView ivFace = (RoundCornerImageView) contentView.findViewById(R.id.ivFace);
            TextView tvPatientName = (TextView) contentView.findViewById(R.id.tvPatientName);
            TextView tvDateTime = (TextView) contentView.findViewById(R.id.tvDateTime);
            TextView tvCommentContent = (TextView) contentView.findViewById(R.id.tvCommentContent);
            tvPatientName.setText(comment.userName);
            tvDateTime.setText(comment.time);
            tvCommentContent.setText(comment.content);

            layoutComments.addView(contentView);
        }
    }
}
